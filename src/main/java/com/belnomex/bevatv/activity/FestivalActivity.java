/*
 * Shows a festive screen with a frame animation, looping star bursts from two anchor views, and a
 * five-second countdown that then opens HomeActivity and closes this screen. setContentLayout runs
 * setup in a fixed order: views are looked up first, because the listener, animation, particle and
 * countdown steps all use them. A Timer thread sends the remaining seconds to timerHandler on the
 * main thread, which updates the label and navigates at zero. Each round of bursts waits for the
 * anchors' layout, and the end of pinkStars2 starts the next round through emiterHandler.
 * onDestroy cancels the timer, the particle systems and the animation.
 */
package com.belnomex.bevatv.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.plattysoft.leonids.ParticleSystem;
import com.evvator.tv.erge.R;

import java.util.Timer;
import java.util.TimerTask;

public class FestivalActivity extends BaseFragmentActivity {

    private ImageView mIvAnimNewyear;
    private TextView mTvTimer;
    private ImageView mIvGoHome;
    private AnimationDrawable anim;
    private Timer timer;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread and
     * lets the Timer's background thread update the TextView safely.
     */
    private Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 is the seconds left. Ticks arrive as 5, 4, 3, 2, 1, 0 one second apart, so
            // navigation happens about five seconds after the countdown starts.
            int time = msg.arg1;

            mTvTimer.setText(time + "秒");
            if(time == 0){
                if(timer != null){
                    // Cancelling before navigating stops later ticks, so negative counts are never
                    // shown.
                    timer.cancel();
                    goHomeActivity();
                }
            }
        }
    };
    private ParticleSystem pinkStars1;
    private ParticleSystem whiteStars2;
    private ParticleSystem whiteStars1;
    private ParticleSystem pinkStars2;
    private TextView mTvGoHome;
    /**
     * Restarts both bursts each time pinkStars2 finishes emitting, so the fireworks loop until onDestroy
     * cancels them.
     */
    private Handler emiterHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            emit1();
            emit2();
        }
    };

    private void goHomeActivity() {
        openActivity(HomeActivity.class);
        // Finishing removes this screen from the back stack, so Back from home does not return
        // here.
        finish();
    }

    /**
     * Anchor views whose on-screen position is where each burst starts.
     */
    private View emiter1;
    private View emiter2;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_festival);

        // Must run first, because every later step reads the view fields it assigns.
        initViews();
        initListener();

        initAnimation();

        initParticle();

        countdown();
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void initWidgets() {

    }

    @Override
    public void getDataFromServer() {

    }

    //开启帧动画
    private void initAnimation() {
        // The cast requires the layout to give this ImageView an AnimationDrawable background. Any
        // other drawable type throws ClassCastException.
        anim = (AnimationDrawable) mIvAnimNewyear.getBackground();
        anim.start();
    }

    //开启定时
    private void countdown() {
        timer = new Timer();
        // A delay of 0 and a period of 1000 ms make the first tick fire at once, so the label
        // shows 5秒 immediately.
        timer.schedule(new TimerTask() {
                    // The counter lives in the task and is touched only on the timer thread. The
                    // handler receives a copy through arg1.
                    private int count = 5;
                    @Override
                    public void run() {
                        // A new Message is built on every tick, because a Message cannot be reused
                        // once it has been sent.
                        Message msg = new Message();
                        msg.arg1 = count;
                        count--;
                        timerHandler.sendMessage(msg);
                    }
                }
                , 0,1000);
    }

    //初始化监听
    private void initListener() {
        mIvGoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timer != null){
                    timer.cancel();
                }
                goHomeActivity();
            }
        });

        // On the timer label, down, up and right first make the home button focusable and then
        // give it focus. Left makes the label itself unfocusable. Returning false lets the default
        // key handling run as well.
        mTvTimer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)){
                    mIvGoHome.setFocusableInTouchMode(true);
                    mIvGoHome.setFocusable(true);
                    mIvGoHome.requestFocus();
                }else if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)){
                    mTvTimer.setFocusableInTouchMode(false);
                    mTvTimer.setFocusable(false);
                    mIvGoHome.requestFocus();
                }
                return false;
            }
        });

        // This mirrors the label's listener. Down, left and up send focus back to the timer label,
        // and right makes the home button unfocusable.
        mIvGoHome.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP)){
                    mTvTimer.setFocusableInTouchMode(true);
                    mTvTimer.setFocusable(true);
                    mTvTimer.requestFocus();
                }else if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)){
                    mIvGoHome.setFocusableInTouchMode(false);
                    mIvGoHome.setFocusable(false);
                    mTvTimer.requestFocus();
                }
                return false;
            }
        });

    }

    //礼花
    private void initParticle() {
        emiter1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The anchor has no valid position until it is laid out. Removing the listener
                // inside its first callback means the first burst fires only once.
                emiter1.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                emit1();

            }
        });

        emiter2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                emiter2.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                emit2();
            }
        });

    }

    private void emit1() {
        // Each system holds up to 100 particles that live 2000 ms. They get a random scale between
        // 0.7 and 1.3, speed between 0.1 and 0.25 and rotation speed between 90 and 180. Each
        // particle fades out over its final 200 ms.
        pinkStars1 = new ParticleSystem(this, 100, R.mipmap.star_pink, 2000);
        pinkStars1.setScaleRange(0.7f,1.3f);
        pinkStars1.setSpeedRange(0.1f, 0.25f);
        pinkStars1.setRotationSpeedRange(90, 180);
        pinkStars1.setFadeOut(200, new AccelerateInterpolator());
        // A single burst of 100 particles is released from emiter1's position.
        pinkStars1.oneShot(emiter1,100);

        whiteStars1 = new ParticleSystem(this, 100, R.mipmap.star_white, 2000);
        whiteStars1.setScaleRange(0.7f,1.3f);
        whiteStars1.setSpeedRange(0.1f, 0.25f);
        whiteStars1.setRotationSpeedRange(90, 180);
        whiteStars1.setFadeOut(200, new AccelerateInterpolator());
        whiteStars1.oneShot(emiter1,100);

    }

    private void emit2() {
        whiteStars2 = new ParticleSystem(this, 100, R.mipmap.star_white, 2000);
        whiteStars2.setScaleRange(0.7f,1.3f);
        whiteStars2.setSpeedRange(0.1f, 0.25f);
        whiteStars2.setRotationSpeedRange(90, 180);
        whiteStars2.setFadeOut(200, new AccelerateInterpolator());
        // Bursts at emiter2 release 70 of the 100 allotted particles.
        whiteStars2.oneShot(emiter2,70);

        pinkStars2 = new ParticleSystem(this, 100, R.mipmap.star_pink, 2000);
        pinkStars2.setScaleRange(0.7f, 1.3f);
        pinkStars2.setSpeedRange(0.1f, 0.25f);
        pinkStars2.setRotationSpeedRange(90, 180);
        pinkStars2.setFadeOut(200, new AccelerateInterpolator());
        // Only pinkStars2 reports its end, and emit2 is what restarts both emitters; adding a listener to
        // another system would double the loop.
        pinkStars2.setEmitListener(new ParticleSystem.EmiterListener() {
            @Override
            public void onEmitEnd() {

                emiterHandler.sendEmptyMessage(1);
            }
        });
        pinkStars2.oneShot(emiter2,70);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        emiter1 = findViewById(R.id.view_emiter1);
        emiter2 = findViewById(R.id.view_emiter2);
        mIvAnimNewyear = (ImageView) findViewById(R.id.iv_anim_new_year);
        mTvTimer = (TextView) findViewById(R.id.tv_festival_timer);

        mIvGoHome = (ImageView) findViewById(R.id.iv_festival_go_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pinkStars1 != null && whiteStars2 != null && pinkStars2 != null && whiteStars1!=null){
            pinkStars1.cancel();
            whiteStars2.cancel();
            whiteStars1.cancel();
            pinkStars2.cancel();
        }
        // Cancelling here keeps a pending tick from opening HomeActivity after this screen has
        // been destroyed.
        if(timer != null){
            timer.cancel();
        }
        // Stops the frame animation that initAnimation started.
        anim.stop();
    }

}
