package tv;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test that drives the app as the TV does: started by {@link Tv}, stopped after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTest {

    protected Tv tv;

    @After
    public void stopTv() {
        if (tv != null) {
            tv.stop();
        }
    }
}
