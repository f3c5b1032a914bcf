// Stand-in for the Leonids ParticleSystem: a burst draws no particles; once the particles'
// time to live has passed the emission is over and the emit listener is told.
package com.plattysoft.leonids;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {

    public interface EmiterListener {
        void onEmitEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long timeToLive;
    private EmiterListener emitListener;

    /**
     * This stub ignores the activity, the particle count and the drawable. Leonids draws up to
     * maxParticles copies of that drawable over the activity's content.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.timeToLive = timeToLive;
    }

    public void setScaleRange(float minScale, float maxScale) {
    }

    public void setSpeedRange(float speedMin, float speedMax) {
    }

    public void setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
    }

    public void setFadeOut(long milliseconds, Interpolator interpolator) {
    }

    public void setEmitListener(EmiterListener listener) {
        emitListener = listener;
    }

    public void oneShot(View emitter, int numParticles) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (emitListener != null) {
                    emitListener.onEmitEnd();
                }
            }
        }, timeToLive);
    }

    /**
     * Ends the burst early; the emit listener is not told.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
