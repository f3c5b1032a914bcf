package tv;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test that drives the app as the TV does: started by {@link Tv}, stopped after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTest {

    protected Tv tv;

    /** Waits up to five seconds for the text to show; returns the screen. */
    protected String waitFor(String text) throws Exception {
        String screen = tv.screen();
        for (int i = 0; i < 5 && !screen.contains(text); i++) {
            screen = tv.command("wait 1");
        }
        return screen;
    }

    @After
    public void stopTv() {
        if (tv != null) {
            tv.stop();
        }
    }
}
