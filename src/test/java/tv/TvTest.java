/*
 * Base for every test here: it runs under Robolectric, holds the Tv each test starts and stops it
 * after the test. Before each test it clears the process-wide statics of both apps, so no config,
 * login or database is carried over from the last test. Helpers then start one of the two apps
 * (home for the newer one, g0Home for the G0 one), log in through the QR flow, run key commands in
 * turn and poll the screen dump. Each command returns the dump as a string that begins with "== "
 * and the current activity's class name, which tests match on.
 */
package tv;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.belnomex.bevatv.activity.UserCenterActivity;
import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.db.AppDatabase;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.evvator.tv.erge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A test that drives the app as the TV does: started by {@link Tv}, stopped after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTest {

    /**
     * Set by a helper or by the test itself; it stays null until the app is started, which stopTv
     * checks.
     */
    protected Tv tv;

    /**
     * The app's config, login, user manager and Room database are one per process: each test's TV starts with none
     * kept from the last (whose server had another port), as a new install would; nor with the G0 home's last tile.
     */
    @Before
    public void freshDatabase() throws Exception {
        Constant.CONFIGBEAN = null;
        com.evvator.tv.erge.constant.Constant.RECENTLY_HOME_CLICK_VIEW = null;
        Constant.accesstoken = null;
        Constant.userInfoDataBean = null;
        // Both are private static singletons reached by reflection, so renaming either field fails
        // every test before it runs.
        for (Field f : new Field[]{AppDatabase.class.getDeclaredField("mAppDatabase"), UserManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The user manager reads its (absent) user from the new install's database, as the splash does. */
    protected static void freshInstall() throws Exception {
        // Runs initManager on a new thread and blocks on get until it is done. This keeps its
        // database read off the main thread, where Room refuses queries by default, and finishes
        // it before the test goes on.
        Executors.newSingleThreadExecutor().submit(() -> UserManager.getInstance().initManager()).get();
    }

    /** Signs in as the phone would: a QR code of the app's login API, scanned, picked up by the login polling service. */
    protected void signIn() throws Exception {
        // blockingGet and blockingFirst wait on the RxJava calls, so the QR code exists on the
        // server before it is scanned.
        String url = ConfigManager.getUrl("a_login_qrcode").blockingGet();
        Map<String, String> params = new HashMap<>();
        params.put("platform", NetConstant.getPlatform());
        BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class).getLoginQcode(url, params).blockingFirst();
        // scanLatest marks the newest code as scanned on the server, and its result goes into the
        // polling service's intent, started here directly.
        RouteManager.actionStartService(tv.current(), RouteManager.getLoginPollingInfo(tv.server().scanLatest()));
        // At most three one-second waits for the polling; the assertion after makes a slow login
        // fail here.
        for (int i = 0; i < 3 && !UserManager.getInstance().isLogined(); i++) {
            tv.command("wait 1");
        }
        assertTrue(UserManager.getInstance().isLogined());
    }

    /** Waits up to five seconds for the text to show; returns the screen. */
    protected String waitFor(String text) throws Exception {
        String screen = tv.screen();
        // At most five one-second waits; the screen is returned whether or not the text appeared,
        // so the caller has to check it.
        for (int i = 0; i < 5 && !screen.contains(text); i++) {
            screen = tv.command("wait 1");
        }
        return screen;
    }

    /** Runs the commands in turn (Tv runs the services they start); returns the screen after the last. */
    protected String run(String... commands) throws Exception {
        // Stays null if no commands are given.
        String screen = null;
        for (String c : commands) {
            screen = tv.command(c);
        }
        return screen;
    }

    /** Sets the UMENG_CHANNEL meta-data, as the channel's build of the app would carry it. */
    protected static void channel(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes into Robolectric's package info for the app's own package, where the app reads
        // its meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", name);
    }

    /** The text of the last bottom toast. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Empty when no toast was shown; otherwise the text is read from the toast_content view of
        // the app's own toast layout.
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /** Starts the program at its launcher and closes the update offer its home shows. */
    protected void home() throws Exception {
        tv = new Tv();
        // The result is not checked: back is pressed whether or not the update offer appeared
        // within five seconds.
        waitFor("发现新版本");
        tv.command("back");
    }

    /** From the program's home: the user centre, as home's header opens it, and its login box. */
    protected void openLogin() throws Exception {
        // Started by intent rather than by clicking the header; after a second, OK opens the login
        // box.
        tv.current().startActivity(new Intent(tv.current(), UserCenterActivity.class));
        tv.command("wait 1");
        tv.command("ok");
    }

    /** Logs in through the QR code: shown, scanned by the phone, then found by the polling; returns the screen. */
    protected String login() throws Exception {
        openLogin();
        run("wait 1");
        tv.command("scan");
        return run("wait 2", "wait 2", "wait 1");
    }

    /** From the start: signs in as a user without VIP and buys the user centre's first VIP offer; returns the screen after. */
    protected String buyVip() throws Exception {
        home();
        String screen = login();
        // The account has no VIP, so down then OK picks the first VIP offer of the user centre.
        assertTrue(screen, screen.contains("未开通会员"));
        return run("down", "ok", "wait 1");
    }

    /** Starts the older (G0) app at its splash and goes on to its home, loaded; returns the home screen. */
    protected String g0Home() throws Exception {
        tv = new Tv("com.evvator.tv.erge.SplashActivity");
        String screen = tv.command("wait 2");
        // the splash goes home through the guide's advert when one is recommended: its skip button goes on at once
        for (int i = 0; i < 4 && !screen.startsWith("== com.evvator.tv.erge.HomeActivity"); i++) {
            if (screen.startsWith("== com.evvator.tv.erge.GuideActivity")) {
                tv.command("up");
                screen = tv.command("ok");
            } else {
                screen = tv.command("wait 1");
            }
        }
        // the home's first load (加载中…) takes the first key: the remote starts once it is done
        for (int i = 0; i < 5 && screen.contains("加载中…"); i++) {
            screen = tv.command("wait 1");
        }
        return screen;
    }

    @After
    public void stopTv() {
        // A test that fails before starting the app leaves tv null.
        if (tv != null) {
            tv.stop();
        }
    }
}
