/*
 * Follows a skin from the settings grid through download, hash check, unzip and switch, then shows
 * that the VIP skin is refused. The skin manager and its database are read directly to confirm
 * what each toast announces.
 */
package com.belnomex.bevatv.fragment;

import android.content.Intent;

import com.belnomex.bevaskin.BevaSkinManager;
import com.belnomex.bevaskin.bean.SkinInfoBean;
import com.belnomex.bevaskin.db.BevaSkinDBManager;
import com.belnomex.bevatv.activity.SettingActivity;
import com.belnomex.bevatv.utils.MD5Util;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SkinFragmentTest extends TvTest {

    @Test
    public void skinIsDownloadedCheckedUnzippedAndSwitched() throws Exception {
        home();
        login();
        tv.command("back");
        // as home's setting button opens it
        tv.current().startActivity(new Intent(tv.current(), SettingActivity.class));
        String screen = tv.command("wait 1");
        assertTrue(screen, screen.startsWith("== " + SettingActivity.class.getName()) && screen.contains("星空"));
        BevaSkinManager skins = BevaSkinManager.getInstants(tv.current());
        BevaSkinDBManager db = BevaSkinDBManager.getInstance(tv.current());

        // Two rights and OK on the first skin of the grid start the download of skin 901.
        tv.command("right");
        tv.command("right");
        tv.command("ok");
        tv.command("wait 2");
        assertEquals("下载成功", toast());
        SkinInfoBean saved = db.getSkinInfoById(901);
        // The zip is fetched again straight from the test server, so its MD5 can be compared with
        // the hash stored for the skin.
        File served = File.createTempFile("skin", ".zip");
        try (InputStream in = new URL(tv.server().getBaseUrl() + "/skin/901.zip").openStream()) {
            Files.write(served.toPath(), in.readAllBytes());
        }
        assertEquals(MD5Util.getFileMD5(served), saved.getZip_hash());
        // The properties file under the stored path shows the zip was unpacked there.
        assertTrue(new File(saved.getFile_path(), "skinfile.properties").isFile());
        assertEquals(131075, skins.getSkinStateById(901));

        tv.command("ok");
        assertEquals("更换成功了，快快体验一下新主题吧~", toast());
        assertEquals(901, skins.getCurrentSkinId());

        // the VIP skin, the third, opens the grid's second row (two columns); it is refused to a user without VIP
        tv.command("down");
        tv.command("ok");
        tv.command("wait 1");
        assertEquals("开通Vip会员，才可以使用该主题皮肤哦~", toast());
        // Nothing is stored for 902, so the refusal came before any download.
        assertNull(db.getSkinInfoById(902));
        // left from its left column goes back to the menu
        String left = tv.command("left");
        assertTrue(left, left.endsWith("focus: setting_nav\n"));
    }
}
