/*
 * Plays a list of videos full screen with BVideoView, driven by touch and D-pad keys. checkPlay
 * gates each item: free items, or any item when playtype is 1, play at once; others need a
 * logged-in VIP account or start the login or payment screen. To play, checkPlay queues EVENT_PLAY
 * to EventHandler, which runs play() on a background HandlerThread and wraps playPoint for
 * previous and next. Player callbacks update mPlayerStatus and post to mUIHandler, which redraws
 * position, buffering, title and collect state on the main thread and finishes the activity if
 * buffering stalls. Skips take two steps: a control sets isCut and isPre and stops playback, then
 * onCompletion queues PRE_PLAY or NEXT_PLAY, or follows playMode when an item ends by itself.
 */
package com.evvator.tv.erge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.enumeration.PlayMode;
import com.belnomex.bevatv.enumeration.PlayState;
import com.evvator.tv.erge.interfaces.CollectDao;
import com.evvator.tv.erge.interfaces.PlayRecordDao;
import com.evvator.tv.erge.receive.ConsumeDownLoadAppFinishReceive;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.PromptManager;
import com.belnomex.bevatv.ui.SoundManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself for prepared, completion, error and info events in initWidgets; the
 * buffer-cache listener is attached again for each source inside play().
 */
public class VideoViewPlayingActivity extends BaseFragmentActivity implements BVideoView.OnPreparedListener, BVideoView.OnCompletionListener
        , BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener {
    private final String TAG = "VideoPlayingActivity";
    /**
     * Request codes for startActivityForResult in checkPlay; onActivityResult finishes this
     * activity when either returns RESULT_CANCELED.
     */
    private static final int PAY_REQUEST_CODE = 100;
    private final static int LOGIN_REQUEST_CODE = 101;
    //播放列表
    private ArrayList<VideoBean> list;
    private CollectDao mCollectDao;
    private PlayRecordDao mPlayRrecordDao;
    //百度云の参数
    private String AK = "YOUR_BAIDU_AK";
    private String SK = "YOUR_BAIDU_SK";

    /**
     * Set in onBackPressed and never cleared; while true, onCompletion does nothing, so no further
     * item is queued while the activity closes.
     */
    private boolean isBackPressed;
    //播放列表指针
    private int playPoint;
    /**
     * Direction of the last manual skip, where true means previous. onCompletion and onError read
     * it to choose PRE_PLAY or NEXT_PLAY, and onError clears it afterwards.
     */
    private boolean isPre;
    /**
     * True when the current item was stopped by a user skip rather than ending by itself.
     * onCompletion then moves in the isPre direction instead of following playMode, and clears it.
     */
    private boolean isCut;

    //视频播放地址
    private String mVideoSource = null;
    private Button mPlaybtn = null;
    private Button mPrebtn = null;
    private Button mForwardbtn = null;
    private Button mCollectBtn = null;
    private SeekBar mProgress = null;
    private TextView mDuration = null;
    private TextView mCurrPostion = null;
    private Button loop_btn;
    /**
     * Starts in LOOPMODE. On a natural end, SINGLEMODE replays the same index and LOOPMODE
     * advances to the next; any other value queues nothing.
     */
    private PlayMode playMode = PlayMode.LOOPMODE;
    // 记录播放位置
    private int mLastPos = 0;
    private ImageView float_playstate;// 中间和暂停按钮
    private RelativeLayout bottom_controlbar;//底部工具栏
    private TextView collect_tv;
    private TextView modename;

    /**
     * True while the HIDE_PLAYSTATE fade runs; dispatchKeyEvent then swallows every key and the
     * play button ignores clicks.
     */
    private boolean stopKeyAction = false;

    /**
     * PREPARING after play() starts the player, PREPARED in onPrepared, IDLE after completion or
     * error. onPause, the skip methods and the left and right keys stop playback only when it is
     * PREPARED.
     */
    private PlayState mPlayerStatus = PlayState.PLAYER_IDLE;

    private BVideoView mVV = null;
    //定时锁屏
    private Dialog alarm_dialog;

    /**
     * Monitor for play() on the event thread: when software decoding is in use and the player is
     * not idle, play() waits here until onCompletion or onError calls notify.
     */
    private final Object SYNC_Playing = new Object();

    /**
     * Created and started in setContentLayout and quit in onDestroy. Its looper runs EventHandler,
     * so play(), which may block on SYNC_Playing, never blocks the main thread.
     */
    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    /**
     * Message codes for mEventHandler.
     */
    private final int EVENT_PLAY = 0;
    // 上一集
    private final int PRE_PLAY = 1;
    // 下一集
    private final int NEXT_PLAY = 2;
    private TextView time_current;

    /**
     * Message codes for mUIHandler. They share its what space with the 1000 to 1005 constants
     * below, and every value is distinct.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 11;
    private final int UI_UPDATE_VIEW_STATE = 12;
    private final int CHECK_UI_UPDATE_VIEW = 13;

    /**
     * Buffering indicator pair: CACHE_PROGRESS_START shows both, and CACHE_PROGRESS_END hides
     * both.
     */
    private ProgressBar cacheProcessBar;
    private TextView cacheProcessTv;

    /**
     * Parameter maps reused for statistics events; each event overwrites its single key
     * ("playvideo_play", "type" or "action") before sending.
     */
    HashMap<String, String> playVideo = new HashMap<>();
    HashMap<String, String> type = new HashMap<>();
    HashMap<String, String> collect = new HashMap<>();
    private static final String POWER_LOCK = "VideoViewPlayingActivity";
    /**
     * Set by onPause and onUserLeaveHint. When it is set, a completion that was not a user skip
     * starts nothing and only clears the flag.
     */
    private boolean isHomePress;
    /**
     * From the "playtype" extra. Value 1 skips the fee and login check in checkPlay and turns the
     * collect button into a prompt.
     */
    private int playtype;
    /**
     * Last percent from onPlayingBufferCache. The CHECK_LOAD_PERCENT stall check compares a saved
     * copy of it with this field.
     */
    private int mCurrentPercent = 0;
    // 自定义格式
    private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Milliseconds between the Date header fetched in initTime and the device clock. It stays 0 if
     * the fetch fails, and the fetch runs only while it is zero or negative.
     */
    public long mTimeoffset = 0;
    private static final int UPDATE_TIME = 1001;
    private static final int CACHE_PROGRESS_START = 1002;
    private static final int CACHE_PROGRESS_END = 1003;
    private static final int CACHE_PROGRESS_UPDATE = 1004;
    private static final int CHECK_LOAD_PERCENT = 1005;
    private static final int HIDE_PLAYSTATE = 1000;
    /**
     * Created on the thread that builds the activity, the main thread, so every view change
     * requested by player callbacks or by the event thread is made here.
     */
    Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Re-posts itself every second and only logs; initTime's thread starts the loop,
                // and onDestroy's removeCallbacksAndMessages ends it.
                case UPDATE_TIME:
                    Logger.i(TAG, "mUIHandler UPDATE_TIME");
                    mUIHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                    break;
                case UI_EVENT_UPDATE_CURRPOSITION:
                    Logger.i(TAG, "mUIHandler UI_EVENT_UPDATE_CURRPOSITION");
                    // Positions come straight from the player. updateTextViewWithTimeFormat treats
                    // them as seconds, and the seek bar max and progress use the same unit, so
                    // onStopTrackingTouch can pass progress to seekTo unchanged.
                    int currPosition = mVV.getCurrentPosition();
                    int duration = mVV.getDuration();
                    updateTextViewWithTimeFormat(mCurrPostion, currPosition);
                    updateTextViewWithTimeFormat(mDuration, duration);
                    mProgress.setMax(duration);
                    mProgress.setProgress(currPosition);

                    // A moving position means playback has resumed, so a buffering indicator that
                    // is still visible is hidden one second later.
                    if (cacheProcessBar.getVisibility() == View.VISIBLE
                            || cacheProcessTv.getVisibility() == View.VISIBLE) {
                        mUIHandler.sendEmptyMessageDelayed(CACHE_PROGRESS_END, 1000);
                    }

                    // Removing before re-posting keeps a single pending tick, so the 200 ms
                    // polling loop never doubles up when several callbacks restart it.
                    if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                    }
                    mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                    break;
                case UI_UPDATE_VIEW_STATE:
                    Logger.i(TAG, "mUIHandler UI_UPDATE_VIEW_STATE");
                    // Shows the current item's name, then reads the collect store so that
                    // isChecked and the collect icon match this item.
                    playname_tv.setText(getResources().getString(R.string.video_playname, list.get(playPoint).getName()));
                    if (mCollectDao.isCollect(list.get(playPoint))) {
                        isChecked = true;
                        mCollectBtn.setBackgroundResource(R.drawable.play_collect_checked_select);
                    } else {
                        isChecked = false;
                        mCollectBtn.setBackgroundResource(R.drawable.play_collect_unchecked_select);
                    }
                    // changePlayState pauses or resumes depending on mVV.isPlaying() and the
                    // floating icon's visibility at the moment this message is handled.
                    changePlayState();
                    break;
                case CHECK_UI_UPDATE_VIEW:
                    Logger.i(TAG, "mUIHandler CHECK_UI_UPDATE_VIEW");
                    playname_tv.setText(getResources().getString(R.string.video_playname, list.get(playPoint).getName()));
                    break;
                case HIDE_PLAYSTATE:
                    Logger.i(TAG, "mUIHandler HIDE_PLAYSTATE");
                    // Fades the floating play/pause icon out over 500 ms; its listener disables
                    // the play button and, through stopKeyAction, all keys until the fade ends.
                    AlphaAnimation anim = new AlphaAnimation(1, 0);
                    anim.setDuration(500);
                    anim.getFillAfter();
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mPlaybtn.setClickable(false);
                            stopKeyAction = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mPlaybtn.setClickable(true);
                            stopKeyAction = false;
                        }
                    });
                    float_playstate.startAnimation(anim);
                    float_playstate.setVisibility(View.GONE);
                    break;
                case CACHE_PROGRESS_START:
                    Log.i(TAG, "CACHE_PROGRESS_START");
                    cacheProcessBar.setVisibility(View.VISIBLE);
                    cacheProcessTv.setVisibility(View.VISIBLE);
                    break;
                case CACHE_PROGRESS_END:
                    Log.i(TAG, "CACHE_PROGRESS_END");
                    cacheProcessBar.setVisibility(View.INVISIBLE);
                    cacheProcessTv.setVisibility(View.INVISIBLE);
                    if (mUIHandler.hasMessages(CHECK_LOAD_PERCENT)) {
                        mUIHandler.removeMessages(CHECK_LOAD_PERCENT);
                    }
                    break;
                case CACHE_PROGRESS_UPDATE:
                    // Shows the percent carried in msg.obj and re-arms a single 60 s stall check
                    // whose arg1 holds mCurrentPercent at this moment.
                    cacheProcessTv.setText("加载中" + msg.obj + "%...");
                    if (mUIHandler.hasMessages(CHECK_LOAD_PERCENT)) {
                        mUIHandler.removeMessages(CHECK_LOAD_PERCENT);
                    }
                    Message msg2 = mUIHandler.obtainMessage();
                    msg2.what = CHECK_LOAD_PERCENT;
                    msg2.arg1 = mCurrentPercent;
                    mUIHandler.sendMessageDelayed(msg2, 60000);
                    break;

                case CHECK_LOAD_PERCENT:
                    // If the buffer percent has not moved since the check was armed, playback is
                    // abandoned with a toast and the activity finishes. Example: armed with 35,
                    // still 35 one minute later, so finish() runs; at 36 nothing happens.
                    if (mCurrentPercent == msg.arg1) {
                        Toast.makeText(VideoViewPlayingActivity.this, "亲，你的网络连接缓慢，请检查后重新播放", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the sleep countdown once per second from the Timer thread's messages, so the dialog is
     * changed on the main thread. It writes COUNT as two digits and decrements it. When COUNT
     * reaches 0, it stops the timer, resets COUNT to 60, closes the dialog and resumes playback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Constant.COUNT == 0) {
                if (timer != null) {
                    timer.cancel();
                }
                if (task != null) {
                    task.cancel();
                }
                Constant.COUNT = 60;
                alarm_dialog.dismiss();
                // 再播放
                mVV.resume();
            }
            ((TextView) alarm_dialog.findViewById(R.id.count_tv)).setText(String.format("%02d", Constant.COUNT) + "秒");
            Constant.COUNT--;
        }
    };
    /**
     * Single message code for HindHandler. Each input removes it and posts it again 3 s ahead, so
     * the bar hides 3 s after the last input.
     */
    private final int msgKey = 1;
    private TimerTask task;
    private Timer timer;
    /**
     * Constant.TIME must reach ALARM_MINUTE * 60 = 1800 onProgressChanged calls before the
     * countdown dialog appears.
     */
    private final int ALARM_MINUTE = 30;
    /**
     * Hides the bottom bar if it is visible. fullScreen already fades it and sets it GONE, so the
     * inner check fails right after that call.
     */
    private Handler HindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (bottom_controlbar.getVisibility() == View.VISIBLE) {  //隐藏进度条的条件
                        fullScreen();
                        if (bottom_controlbar.getVisibility() == View.VISIBLE) {
                            dimissView(bottom_controlbar);
                            bottom_controlbar.setVisibility(View.GONE);
                        }
                    }

                    break;
            }
        }
    };

    ConsumeDownLoadAppFinishReceive consumeDownLoadAppFinishReceive;

    @Override
    public void setContentLayout() {
        Logger.i(TAG, "setContentLayout");
        // Window features must be requested before the content view is set, so these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(R.layout.controllerplaying);
        // The "playlist" extra must hold an ArrayList of VideoBean. If it is absent, list stays
        // null and checkPlay finishes the activity; getExtras itself must not be null.
        list = (ArrayList<VideoBean>) mIntent.getExtras().getSerializable("playlist");
        playPoint = mIntent.getExtras().getInt("playpoint", 0);
        playtype = mIntent.getExtras().getInt("playtype", 0);
        Logger.i(TAG, "当前播放指针:" + playPoint);
        // start() runs before getLooper(), which waits until the thread's looper exists, so
        // EventHandler is bound to the new thread.
        this.mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.mHandlerThread.start();
        this.mEventHandler = new EventHandler(mHandlerThread.getLooper());
        initAlarmDialog();
    }

    /**
     * The connection runs on a new thread because the main thread may not do network I/O. When the
     * network is up and no offset is known, mTimeoffset becomes the server's Date header minus the
     * local clock; a header of 10:00:05 against a local 10:00:00 gives 5000. getDate returns 0
     * when the header is absent. Failures are only printed, and the UPDATE_TIME loop starts in
     * every case.
     */
    private void initTime() {
        Logger.i(TAG, "initTime");
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isNetWorkAvailable() && mTimeoffset <= 0) {
                    URL url = null;
                    try {
                        url = new URL("http://www.bjtime.cn");//取得资源对象
                        URLConnection uc = url.openConnection();//生成连接对象
                        uc.connect(); //发出连接
                        long ld = uc.getDate(); //取得网站日期时间
                        Date date = new Date(ld); //转换为标准时间对象
                        mTimeoffset = date.getTime() - System.currentTimeMillis();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mUIHandler.sendEmptyMessage(UPDATE_TIME);
            }
        });
        th.start();
    }

    /**
     * Built once. The back key cancels the countdown, resets Constant.COUNT to 60 and resumes
     * playback; returning false then lets the dialog's own back handling close it.
     */
    private void initAlarmDialog() {
        Logger.i(TAG, "initAlarmDialog");
        alarm_dialog = new Dialog(this, R.style.dialog);
        alarm_dialog.setContentView(R.layout.dialog_alarm_layout);
        alarm_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (task != null) {
                        task.cancel();
                    }
                    Constant.COUNT = 60;
                    // 再播放
                    mVV.resume();
                }
                return false;
            }
        });

        alarm_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SoundManager.getInstance().playSound(R.raw.tip);
            }
        });
    }

    /**
     * Caches views and DAOs, so it needs the layout set in setContentLayout. The floating icon,
     * and the buttons wired later, use this activity as their click listener, and onClick
     * dispatches by view id.
     */
    @Override
    public void findViewById() {
        Logger.i(TAG, "findViewById");
        mPlaybtn = (Button) findViewById(R.id.play_btn);
        mPrebtn = (Button) findViewById(R.id.pre_btn);
        mForwardbtn = (Button) findViewById(R.id.next_btn);
        mCollectBtn = (Button) findViewById(R.id.collect);
        mProgress = (SeekBar) findViewById(R.id.media_progress);
        mDuration = (TextView) findViewById(R.id.time_total);
        mCurrPostion = (TextView) findViewById(R.id.time_current);
        playname_tv = (TextView) findViewById(R.id.playname_tv);
        loop_btn = (Button) findViewById(R.id.loop_btn);
        float_playstate = (ImageView) findViewById(R.id.float_playstate);
        float_playstate.setOnClickListener(this);
        bottom_controlbar = (RelativeLayout) findViewById(R.id.bottom_controlbar);
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        modename = (TextView) findViewById(R.id.modename);
        modename.setText(playMode.getModeName());
        cacheProcessBar = (ProgressBar) findViewById(R.id.cacheProcessBar);
        cacheProcessTv = (TextView) findViewById(R.id.cacheProcessTv);

        mVV = (BVideoView) findViewById(R.id.video_view);

        // Play history and collect stores, used by onPrepared, the UI_UPDATE_VIEW_STATE message
        // and onClick.
        mPlayRrecordDao = DaoFactory.getInstance().getDao(PlayRecordDao.class);
        mCollectDao = DaoFactory.getInstance().getDao(CollectDao.class);
        initTime();

    }

    @Override
    public void initWidgets() {
        Logger.i(TAG, "initWidgets");

        // Registered at priority 1000 for the download-finished action and unregistered in
        // onDestroy.
        consumeDownLoadAppFinishReceive = new ConsumeDownLoadAppFinishReceive();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.evvator.tv.erge.receive.DownLoadAppFinishReceive");
        registerReceiver(consumeDownLoadAppFinishReceive, filter);

        registerCallbackForControl();

        // 设置有关参数
        BVideoView.setAKSK(AK, SK);

        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        Logger.i(TAG, "是否采用硬解码" + Constant.mIsHwDecode);
        // Decode mode is fixed at 1. Constant.mIsHwDecode is only logged here, though play() reads
        // it to decide whether to wait for the player to go idle.
        mVV.setDecodeMode(1);
        // KeyEvent.ACTION_DOWN and ACTION_UP share the values 0 and 1 with MotionEvent's, so these
        // cases match touch down and up. A tap with the bar hidden toggles pause and resume like
        // the center key, and every down restarts the 3 s hide timer. The event is consumed only
        // when the bar was hidden.
        mVV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isTouch = false;
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN && bottom_controlbar.getVisibility() == View.GONE) {
                            if (mVV.isPlaying()) {
                                mPlaybtn.setBackgroundResource(R.drawable.play_btn_style);
                                //中间暂停按钮出现
                                float_playstate.setBackgroundResource(R.drawable.float_play);
                                float_playstate.setVisibility(View.VISIBLE);
                                updateControlBar(true);
                                mVV.pause();
                            } else if (float_playstate.getVisibility() == View.VISIBLE) {
                                mPlaybtn.setBackgroundResource(R.drawable.pause_btn_style);
                                //中间暂停按钮消失
                                float_playstate.setBackgroundResource(R.drawable.float_stop);
                                float_playstate.setVisibility(View.VISIBLE);
                                hidePlayState();
                                mVV.resume();
                            }
                            HindHandler.removeMessages(msgKey);
                            HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                            isTouch = true;
                        } else {
                            HindHandler.removeMessages(msgKey);
                            HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                        }
                        break;
                    case KeyEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return isTouch;
            }
        });

    }

    @Override
    public void getDataFromServer() {
    }

    private void registerCallbackForControl() {
        Logger.i(TAG, "registerCallbackForControl");

        mPlaybtn.setOnClickListener(this);
        mPrebtn.setOnClickListener(this);
        mForwardbtn.setOnClickListener(this);
        loop_btn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mProgress.setOnSeekBarChangeListener(osbc);
        // D-pad right on the collect button moves focus to mPrebtn and consumes the key; other
        // keys keep normal focus handling.
        mCollectBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isKey = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mPrebtn.requestFocus();
                    isKey = true;
                }
                return isKey;
            }
        });
    }

    /**
     * Splits a seconds count into hours, minutes and seconds and drops the hour field when it is
     * zero. Example: 3725 gives 1, 2, 5 and shows "01:02:05"; 125 shows "02:05".
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        Logger.i(TAG, "updateTextViewWithTimeFormat");
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag keeps a completion that arrives while the activity is away from
        // advancing the playlist. A prepared item's position goes into mLastPos, and play() seeks
        // back to it when onResume runs checkPlay.
        isHomePress = true; //home键的标记
        if (mPlayerStatus == PlayState.PLAYER_PREPARED) {
            mLastPos = mVV.getCurrentPosition();
            mVV.stopPlayback();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cancels the pending stall check so it cannot finish the activity while it is in the
        // background.
        if (mUIHandler.hasMessages(CHECK_LOAD_PERCENT)) {
            mUIHandler.removeMessages(CHECK_LOAD_PERCENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPlaybtn.requestFocus();

        Log.v(TAG, "onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every resume, the first included, goes through checkPlay, so the fee and login check
        // runs again and the item restarts from mLastPos when one is saved.
        checkPlay();
    }

    private long mTouchTime;
    /**
     * Mirrors the last value given to updateControlBar and drives the tap toggle in onTouchEvent.
     */
    private boolean barShow = true;

    /**
     * A press released within 400 ms counts as a tap and toggles the bar: down at t and up at
     * t+250 toggles, up at t+600 does nothing. Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            long diff = System.currentTimeMillis() - mTouchTime;
            if (diff < 400) {
                updateControlBar(!barShow);
            }
        }

        return true;
    }

    /**
     * 显示或隐藏控制条
     */
    public void updateControlBar(boolean show) {
        // Showing also moves focus to the play button, so D-pad input starts there.
        if (show) {
            showView(bottom_controlbar, 300);
            bottom_controlbar.setVisibility(View.VISIBLE);
            mPlaybtn.requestFocus();
        } else {
            dimissView(bottom_controlbar, 300);
            bottom_controlbar.setVisibility(View.GONE);
        }
        barShow = show;
    }

    /**
     * Runs on mHandlerThread. PRE_PLAY and NEXT_PLAY wrap playPoint around the list and then run
     * checkPlay, so the fee check applies to the new item. With 5 items, previous from 0 gives 4
     * and next from 4 gives 0.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 播放
                case EVENT_PLAY:
                    play();
                    break;
                // 上一集
                case PRE_PLAY:
                    if (playPoint > 0) {
                        playPoint -= 1;
                    } else {
                        playPoint = list.size() - 1;
                    }
                    checkPlay();
                    break;
                // 下一集
                case NEXT_PLAY:
                    if (playPoint + 1 < list.size()) {
                        playPoint += 1;
                    } else {
                        playPoint = 0;
                    }
                    checkPlay();
                    break;
                default:
                    break;
            }

        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        unregisterReceiver(consumeDownLoadAppFinishReceive);
        if (mUIHandler.hasMessages(CHECK_LOAD_PERCENT)) {
            mUIHandler.removeMessages(CHECK_LOAD_PERCENT);
        }
        // Pending messages on both handlers are dropped before the event thread quits, so no
        // queued play() or view update runs after destruction.
        mUIHandler.removeCallbacksAndMessages(null);
        mEventHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mHandlerThread.quit();
    }

    @Override
    public boolean onInfo(int what, int extra) {
        Log.i(TAG, "onInfo");
        switch (what) {
            case BVideoView.MEDIA_INFO_BUFFERING_START:
                Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
                mUIHandler.sendEmptyMessage(CACHE_PROGRESS_START);
                if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                    mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                }
                break;
            case BVideoView.MEDIA_INFO_BUFFERING_END:
                Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
                mUIHandler.sendEmptyMessage(CACHE_PROGRESS_END);
                if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                    mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                }
                mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                break;
        }
        return true;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        mCurrentPercent = percent;
        Message msg = mUIHandler.obtainMessage();
        msg.what = CACHE_PROGRESS_UPDATE;
        msg.obj = percent;
        mUIHandler.sendMessage(msg);

        if (percent == 100) {
            mUIHandler.sendEmptyMessage(CACHE_PROGRESS_END);
            if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            }
            mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        Log.v(TAG, "onError");
        synchronized (SYNC_Playing) {
            SYNC_Playing.notify();
        }
        mPlayerStatus = PlayState.PLAYER_IDLE;

        if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        }
        if (errorTimes <= 2) {//error错误后继续播放
            ++errorTimes;
            checkPlay();
        } else {
            errorTimes = 0;
            if (isPre) {
                mEventHandler.sendEmptyMessage(PRE_PLAY);
            } else {
                mEventHandler.sendEmptyMessage(NEXT_PLAY);
            }
        }

        isPre = false;
        return true;
    }

    @Override
    public void onCompletion() {
        Log.v(TAG, "onCompletion");
        Logger.i(TAG, "isCut:" + isCut);
        if (!isBackPressed) {
            synchronized (SYNC_Playing) {
                SYNC_Playing.notify();
            }
            if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            }
            mPlayerStatus = PlayState.PLAYER_IDLE;
            if (!isHomePress && !isCut) {
                Logger.i(TAG, "完全播放完,播放下一首");
                switch (playMode) {
                    case SINGLEMODE:
                        // Removing before sending keeps at most one pending request of each kind
                        // on the event queue.
                        if (mEventHandler.hasMessages(EVENT_PLAY)) {
                            mEventHandler.removeMessages(EVENT_PLAY);
                        }
                        mEventHandler.sendEmptyMessage(EVENT_PLAY);
                        break;
                    case LOOPMODE:
                        if (mEventHandler.hasMessages(NEXT_PLAY)) {
                            mEventHandler.removeMessages(NEXT_PLAY);
                        }
                        mEventHandler.sendEmptyMessage(NEXT_PLAY);
                        break;
                    default:
                        break;
                }
            } else if (isCut && !isPre) {
                if (mEventHandler.hasMessages(NEXT_PLAY)) {
                    mEventHandler.removeMessages(NEXT_PLAY);
                }
                mEventHandler.sendEmptyMessage(NEXT_PLAY);
            } else if (isCut && isPre) {
                if (mEventHandler.hasMessages(PRE_PLAY)) {
                    mEventHandler.removeMessages(PRE_PLAY);
                }
                mEventHandler.sendEmptyMessage(PRE_PLAY);
            } else {
                isHomePress = false;
            }
            isCut = false;
        }
    }

    @Override
    public void onPrepared() {
        // 存储播放数据
        Log.v(TAG, "onPrepared");
        mPlayerStatus = PlayState.PLAYER_PREPARED;
        if (mUIHandler.hasMessages(CACHE_PROGRESS_START)) {
            mUIHandler.removeMessages(CACHE_PROGRESS_START);
        }
        mUIHandler.sendEmptyMessage(CACHE_PROGRESS_END);
        if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        }
        mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
        mPlayRrecordDao.insert(list.get(playPoint));
        // If the bar is showing, its 3 s hide timer restarts from now.
        if (bottom_controlbar.getVisibility() == View.VISIBLE) {
            HindHandler.removeMessages(msgKey);
            HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
        }
    }

    private int errorTimes = 1;


    /**
     * When playing, shows the play icons and pauses. When paused with the floating icon visible,
     * shows the pause icons, fades the icon out and resumes. In any other state it does nothing.
     */
    private void changePlayState() {
        if (mVV.isPlaying()) {
            mPlaybtn.setBackgroundResource(R.drawable.play_btn_style);
            //中间暂停按钮出现
            float_playstate.setBackgroundResource(R.drawable.float_play);
            float_playstate.setVisibility(View.VISIBLE);
            mVV.pause();
        } else if (float_playstate.getVisibility() == View.VISIBLE) {
            mPlaybtn.setBackgroundResource(R.drawable.pause_btn_style);
            //中间暂停按钮消失
            float_playstate.setBackgroundResource(R.drawable.float_stop);
            float_playstate.setVisibility(View.VISIBLE);
            hidePlayState();
            mVV.resume();
        }
    }

    private void hidePlayState() {
        Message msg = Message.obtain();
        msg.what = HIDE_PLAYSTATE;
        mUIHandler.sendMessage(msg);
    }

    /**
     * 播下一集
     */
    private void playNext() {
        // Only sets the direction flags and stops a prepared player; the change of item happens
        // when onCompletion sees isCut. Any play request already queued is dropped, so the stopped
        // item is not started again.
        isPre = false;
        isCut = true;
        Logger.i(TAG, "playNext ----> isCut:" + isCut);
        if (mPlayerStatus == PlayState.PLAYER_PREPARED && mPlayerStatus != PlayState.PLAYER_IDLE) {
            mVV.stopPlayback();
            if (mEventHandler.hasMessages(EVENT_PLAY)) {
                mEventHandler.removeMessages(EVENT_PLAY);
            }
        }
    }

    /**
     * 播上一集
     */
    private void playPre() {
        // Same as playNext but with isPre set, so onCompletion queues PRE_PLAY.
        isPre = true;
        isCut = true;
        if (mPlayerStatus == PlayState.PLAYER_PREPARED && mPlayerStatus != PlayState.PLAYER_IDLE) {
            mVV.stopPlayback();
            if (mEventHandler.hasMessages(EVENT_PLAY)) {
                mEventHandler.removeMessages(EVENT_PLAY);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each control's action also reports a statistics event, plus a second MiStatInterface
        // call when ChanelUtils reports that one channel name.
        switch (v.getId()) {
            case R.id.float_playstate:
            case R.id.play_btn:
                changePlayState();
                MobclickAgent.onEvent(this, "playvideo_pause_click");
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordCountEvent("playvideo_pause_click",
                            "playvideo_pause_click");
                }
                break;
            case R.id.pre_btn:
                playPre();
                MobclickAgent.onEvent(this, "playvideo_last_click");
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordCountEvent("playvideo_pre_click",
                            "playvideo_pre_click");
                }
                break;
            case R.id.next_btn:
                playNext();
                MobclickAgent.onEvent(this, "playvideo_next_click");
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordCountEvent("playvideo_next_click",
                            "playvideo_next_click");
                }
                break;
            case R.id.loop_btn:
                // Cycles playMode and updates the icon and the mode label. Removing the pending
                // hide first means quick repeated presses keep the label up for 3 s after the last
                // press.
                modeHandler.removeMessages(0);
                playMode = playMode.nextMode();
                loop_btn.setBackgroundResource(playMode.getCheckedIconResources());

                modename.setText(getResources().getString(playMode.getModeName()));
                modename.setVisibility(View.VISIBLE);
                modeHandler.sendEmptyMessageDelayed(0, 3000);
                type.put("type", getResources().getString(playMode.getModeName()));
                Toast.makeText(this,
                        getResources().getString(playMode.getModeName()),
                        Toast.LENGTH_SHORT).show();
                MobclickAgent.onEvent(this, "playvideo_mode_click", type);
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordCountEvent("playvideo_mode_click",
                            "playvideo_mode_click", type);
                }
                break;
            case R.id.collect:
                // For playtype 1 collecting is replaced by a prompt. Otherwise isChecked flips and
                // the item is inserted into or deleted from the collect store; collectHandler
                // hides the label 3 s later.
                if (playtype == 1) {
                    PromptManager.showBottomMessage(this,
                            "不用收藏，您可以返回播放列表直接播放");
                } else {
                    collectHandler.removeMessages(0);
                    isChecked = !isChecked;
                    if (isChecked) {
                        mCollectDao.insert(list.get(playPoint));
                        mCollectBtn
                                .setBackgroundResource(R.drawable.play_collect_checked_select);
                        collect_tv.setText(R.string.add_collect);
                        collectHandler.sendEmptyMessageDelayed(0, 3000);
                        collect.put("action", "add");
                        Toast.makeText(this,
                                getResources().getString(R.string.add_collect),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        mCollectDao.delete(list.get(playPoint));
                        mCollectBtn
                                .setBackgroundResource(R.drawable.play_collect_unchecked_select);
                        collect_tv.setText(R.string.remove_collect);
                        collectHandler.sendEmptyMessageDelayed(0, 3000);
                        collect.put("action", "remove");
                        Toast.makeText(this,
                                getResources().getString(R.string.remove_collect),
                                Toast.LENGTH_SHORT).show();
                    }
                    collect_tv.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(this, "collect_click", collect);
                    if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                        MiStatInterface.recordCountEvent("collect_click",
                                "collect_click", collect);
                    }
                }
                break;
        }
    }

    /**
     * Any message fades the mode label and hides it.
     */
    private Handler modeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dimissView(modename, 300);
            modename.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Any message fades the collect label and hides it.
     */
    private Handler collectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dimissView(collect_tv, 300);
            collect_tv.setVisibility(View.INVISIBLE);
        }
    };


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        isHomePress = true;
        if (alarm_dialog != null && alarm_dialog.isShowing()) {
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
            Constant.COUNT = 60;
            alarm_dialog.dismiss();
        }
        Logger.i(TAG, "onUserLeaveHint");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag keeps onCompletion from queuing another item while the activity closes.
        isBackPressed = true;
        if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
            mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        }
    }

    public void dimissView(View view) {
        dimissView(view, 1000);
    }

    /**
     * Only starts a 1 to 0 alpha animation with strong deceleration; callers set visibility
     * themselves.
     */
    public void dimissView(View view, long timeMillis) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(timeMillis);
        anim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(anim);
    }

    public void showView(View view) {
        showView(view, 1000);
    }

    /**
     * Only starts a 0 to 1 alpha animation; callers make the view visible.
     */
    public void showView(View view, long timemillis) {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(timemillis);
        anim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(anim);
    }

    // 全屏播放

    private void fullScreen() {
        // Uses the default 1 s fade, then hides the bar at once.
        dimissView(bottom_controlbar);
        bottom_controlbar.setVisibility(View.GONE);
    }

    /**
     * Progress values here are player positions, because the max is set from getDuration in the
     * tick.
     */
    private SeekBar.OnSeekBarChangeListener osbc = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the released position and restarts position ticks after 200 ms. Ticks are
            // stopped when a drag starts so they do not move the thumb under the finger.
            int iseekPos = seekBar.getProgress();
            mVV.seekTo(iseekPos);
            Log.v(TAG, "seek to " + iseekPos);
            // 实际播放时间
            if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            }
            mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
                mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 每次进度变化累加计数，达到定时上限后暂停并弹出倒计时对话框
            if (Constant.TIME == ALARM_MINUTE * 60) {
                if (task != null) {
                    task.cancel();
                }
                if (timer != null) {
                    timer.cancel();
                }
                // 先暂停
                mVV.pause();
                Constant.TIME = 0;
                alarm_dialog.show();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
                timer = new Timer();
                timer.schedule(task, 0, 1000);
            } else {
                Constant.TIME++;
            }
        }
    };

    private boolean isChecked = false;

    private void play() {
        Log.i("VideoPlayingActivity", "click play()");
        // Prefers the 720p bcsurl and falls back to url only when bcsurl is null.
        String bcsurl = list.get(playPoint).getMp4_720p().getBcsurl();
        String url = list.get(playPoint).getMp4_720p().getUrl();
        if (bcsurl != null) {
            mVideoSource = bcsurl;
        } else {
            mVideoSource = url;
        }
        System.out.println(mVideoSource);
        // Runs on the event thread. With software decoding and a player that is not idle, it
        // blocks until onCompletion or onError calls notify; an interrupt is printed and play
        // continues.
        if (mPlayerStatus != PlayState.PLAYER_IDLE) {
            if (!Constant.mIsHwDecode) {
                synchronized (SYNC_Playing) {
                    try {
                        SYNC_Playing.wait();
                        Log.v(TAG, "wait player status to idle");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mVV.setVideoPath(mVideoSource);
        mVV.setOnPlayingBufferCacheListener(this);
        // A position saved in onPause is used once and then cleared, so later items start from the
        // beginning.
        if (mLastPos > 0) {
            mVV.seekTo(mLastPos);
            mLastPos = 0;
        }
        mVV.showCacheInfo(false);
        mVV.start();
        playVideo.put("playvideo_play", list.get(playPoint).getName());
        MobclickAgent.onEvent(this, "play_video", playVideo);

        if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
            MiStatInterface.recordCountEvent("play_video", "play_video", playVideo);
        }

        // 播放器的状态为正在准备
        mPlayerStatus = PlayState.PLAYER_PREPARING;
        // Marks the player preparing, shows buffering and arms a 90 s stall check with the current
        // percent; onPrepared or a buffer update cancels or replaces it.
        mUIHandler.sendEmptyMessage(CACHE_PROGRESS_START);
        Log.i(TAG, "click play() CACHE_PROGRESS_START");
        Message msg = mUIHandler.obtainMessage();
        msg.what = CHECK_LOAD_PERCENT;
        msg.arg1 = mCurrentPercent;
        mUIHandler.sendMessageDelayed(msg, 90000);
        // Refreshes title and collect state and runs changePlayState, then starts the 3 s bar hide
        // timer.
        mUIHandler.sendEmptyMessage(UI_UPDATE_VIEW_STATE);

        HindHandler.removeMessages(msgKey);
        HindHandler.sendEmptyMessageDelayed(msgKey, 3000);

    }

    private TextView playname_tv;

    /**
     * Called by onResume, onError and EventHandler. A null or empty list finishes the activity.
     * playtype 1 or fee_type 1 plays at once; otherwise no account opens login, a non-VIP account
     * opens payment, and a VIP account plays. Every playing path queues EVENT_PLAY to
     * mEventHandler instead of calling play() directly.
     */
    private void checkPlay() {
        Logger.i(TAG, "#################################");
        if (list != null && list.size() != 0) {//网络加载播放
            mUIHandler.sendEmptyMessage(CHECK_UI_UPDATE_VIEW);
            if (playtype == 1) {
                mEventHandler.sendEmptyMessage(EVENT_PLAY);
            } else {
                if (list.get(playPoint).getFee_type() == 1) {
                    mEventHandler.sendEmptyMessage(EVENT_PLAY);
                } else {
                    // 判断是否登录
                    if (Constant.account == null) {
                        Intent intent_login = new Intent(VideoViewPlayingActivity.this, LoginActivity.class);
                        Bundle bundlelogin = new Bundle();
                        bundlelogin.putSerializable("from", LoginActivity.START_FROM.notfirst);
                        bundlelogin.putBoolean("isToPlay", true);
                        intent_login.putExtras(bundlelogin);
                        startActivityForResult(intent_login, LOGIN_REQUEST_CODE);
                    } else {
                        // 判断是不是会员,不是会员，跳转到付费页面
                        if (!Constant.account.isVip()) {
                            Bundle bundle = new Bundle();
                            // The payment screen receives Constant.PLAYLIST rather than this
                            // activity's list, along with the current playPoint.
                            bundle.putSerializable("playlist", (ArrayList) Constant.PLAYLIST);
                            bundle.putBoolean("isToPlay", true);
                            bundle.putInt("playpoint", playPoint);
                            Intent intent = new Intent(VideoViewPlayingActivity.this, PaymentFeeActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, PAY_REQUEST_CODE);
                        } else {
                            mEventHandler.sendEmptyMessage(EVENT_PLAY);
                        }
                    }
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment or login ends the player. Other results leave it open, and the
        // onResume that follows runs checkPlay again with the updated account.
        if (resultCode == RESULT_CANCELED && requestCode == PAY_REQUEST_CODE) {
            finish();
        }
        if (resultCode == RESULT_CANCELED && requestCode == LOGIN_REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, "按下返回键");
            Log.i(TAG, "Constant.flash_jump ==" + Constant.sflash_jump);
            // When the flag is set, back opens HomeActivity and clears the flag before finishing;
            // the key still goes to super afterwards.
            if (Constant.sflash_jump) {
                startActivity(new Intent(this, HomeActivity.class));
                Constant.sflash_jump = false;
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While stopKeyAction is set, every key is swallowed.
        if (!stopKeyAction) {
            switch (event.getKeyCode()) {
                // Left and right do not check the action. When the player is prepared and the bar
                // hidden, the down event stops playback as a cut and shows the bar, and the up
                // event then finds the bar visible and goes to normal focus handling. When the
                // player is not prepared, both keys are swallowed, though isPre is still set.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    isPre = true;
                    if (mPlayerStatus == PlayState.PLAYER_PREPARED) {
                        if (bottom_controlbar.getVisibility() == View.GONE) {
                            if (mPlayerStatus != PlayState.PLAYER_IDLE) {
                                isCut = true;
                                if (mPlayerStatus != PlayState.PLAYER_IDLE) {
                                    mVV.stopPlayback();
                                }
                                if (mEventHandler.hasMessages(EVENT_PLAY)) {
                                    mEventHandler.removeMessages(EVENT_PLAY);
                                }
                            }
                            updateControlBar(!isVisible(bottom_controlbar));
                            HindHandler.removeMessages(msgKey);
                            HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                            return true;
                        } else {
                            HindHandler.removeMessages(msgKey);
                            HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                        }
                    } else {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    isPre = false;
                    if (mPlayerStatus == PlayState.PLAYER_PREPARED) {
                        if (bottom_controlbar.getVisibility() == View.GONE) {
                            if (mPlayerStatus != PlayState.PLAYER_IDLE) {
                                isCut = true;
                                if (mPlayerStatus != PlayState.PLAYER_IDLE) {
                                    mVV.stopPlayback();
                                }
                                if (mEventHandler.hasMessages(EVENT_PLAY)) {
                                    mEventHandler.removeMessages(EVENT_PLAY);
                                }
                            }
                            updateControlBar(!isVisible(bottom_controlbar));
                            return true;
                        } else {
                            HindHandler.removeMessages(msgKey);
                            HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                        }
                    } else {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Only a press with the bar hidden toggles pause. Releases, and presses with
                    // the bar shown, restart the hide timer and reach super, so the focused button
                    // gets its click.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && bottom_controlbar.getVisibility() == View.GONE) {
                        if (mVV.isPlaying()) {
                            mPlaybtn.setBackgroundResource(R.drawable.play_btn_style);
                            //中间暂停按钮出现
                            float_playstate.setBackgroundResource(R.drawable.float_play);
                            float_playstate.setVisibility(View.VISIBLE);
                            updateControlBar(true);
                            mVV.pause();
                        } else if (float_playstate.getVisibility() == View.VISIBLE) {
                            mPlaybtn.setBackgroundResource(R.drawable.pause_btn_style);
                            //中间暂停按钮消失
                            float_playstate.setBackgroundResource(R.drawable.float_stop);
                            float_playstate.setVisibility(View.VISIBLE);
                            hidePlayState();
                            mVV.resume();
                        }
                        return true;
                    }
                    HindHandler.removeMessages(msgKey);
                    HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                    break;
                case KeyEvent.KEYCODE_MENU:
                    // Toggles the bar on press only, but both press and release are consumed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        updateControlBar(!isVisible(bottom_controlbar));
                    }
                    HindHandler.removeMessages(msgKey);
                    HindHandler.sendEmptyMessageDelayed(msgKey, 3000);
                    return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    private boolean isVisible(View controlbar) {
        return controlbar.getVisibility() == View.VISIBLE ? true : false;
    }
}
