/*
 * Unlike Instrumentation, which waits until the key is handled, this returns at once: the key is
 * only posted to the main looper, and it is dropped when no Tv is running.
 */
package tv;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Part of the TV's stand-in: a key that the app injects through {@link Instrumentation} (the phone remote's keys)
 * reaches the screen in front, as the TV's input system delivers it.
 */
@Implements(Instrumentation.class)
public class ShadowTvInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected void sendKeyDownUpSync(int code) {
        Tv tv = Tv.running;
        if (tv != null) new Handler(Looper.getMainLooper()).post(() -> tv.key(code));
    }
}
