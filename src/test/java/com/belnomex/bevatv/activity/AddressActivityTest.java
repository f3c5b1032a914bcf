/*
 * Starts a doll exchange in the gold market with no saved address. It checks that the address form
 * refuses a missing region, then picks a region and completes the exchange, ending with the
 * exchange history.
 */
package com.belnomex.bevatv.activity;

import org.junit.Test;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressActivityTest extends TvTest {

    @Test
    public void anAddressWithoutItsRegionIsRefusedAndWithItTakesTheExchangedDoll() throws Exception {
        home();
        login();
        // the gold market's 贝瓦玩偶 for 150 coins, with no address yet: 新增收货地址
        run("down", "down", "right", "ok", "wait 1", "left", "down", "wait 1", "right", "down", "ok", "wait 1", "ok");
        // Right then ok chooses to add an address, which opens the address form.
        String screen = run("right", "ok", "wait 1");
        assertTrue(screen, screen.startsWith("== " + AddressActivity.class.getName()));
        // The name and phone are filled in and the region is skipped; the final ok presses save,
        // and the toast complains about the empty region.
        run("down", "text 张三", "down", "text 13912345678", "down", "down", "down", "ok");
        assertEquals("所在区域不能为空!", toast());

        // the region from the picker, its first province, city and district
        screen = run("up", "up", "ok", "wait 1", "ok");
        assertTrue(screen, screen.contains("北京市北京市东城区"));
        screen = run("down", "text 朝阳区建国路1号", "down", "ok", "wait 1");
        // A successful save returns to the gold market, which now shows the new name and street.
        assertTrue(screen, screen.startsWith("== " + GoldMarketActivity.class.getName()) && screen.contains("[toast] 保存地址成功"));
        assertTrue(screen, screen.contains("张三") && screen.contains("朝阳区建国路1号"));
        run("ok", "wait 1");
        assertEquals("恭喜您兑换成功,可在兑换历史中查看详细信息", toast());
        // the exchange history lists it
        screen = run("left", "down", "down", "wait 1");
        // The history lines are read after the wait so that the list has loaded.
        assertTrue(screen, screen.contains("\n  50\n") && screen.contains("贝瓦玩偶"));
    }
}
