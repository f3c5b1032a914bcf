/*
 * Plays a list of videos full-screen, driven by remote D-pad keys, touch, and commands from a
 * client reached through the network-service messages. The list comes either from the launching
 * intent or from a detail request for one video or one album. checkPlay gates each entry on login,
 * VIP or purchase, then getVideoUrl asks the server for stream addresses and play hands one of
 * them to the player. Nearly all view work goes through mUIHandler messages, so network and player
 * callbacks post a code instead of touching views. Shared state links these paths: mPlayPoint, the
 * stored play rate and isCanOption. isDestory tells onPause to release the player, the timer and
 * audio focus.
 */
package com.belnomex.bevatv.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnomex.bevatv.adapter.PlaylistAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumInfoBean;
import com.belnomex.bevatv.bean.DialogInfo;
import com.belnomex.bevatv.bean.PushPlayInfoBean;
import com.belnomex.bevatv.bean.RateTypeItemBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.bean.VideoInfoBean;
import com.belnomex.bevatv.bevaplayer.mediaplayer.IMsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayerListener;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.db.DBThreadManager;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.enumeration.PlayMode;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.player.Entity.VideoDataEntity;
import com.belnomex.bevatv.player.Listener.RateTypeChangeListener;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.SoundManager;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.AlbumUtils;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.SendMsgUtils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.utils.StringUtils;
import com.belnomex.bevatv.view.CommonDialog;
import com.belnomex.bevatv.view.CustomRateBtn;
import com.belnomex.bevatv.view.RatetypePop;
import com.belnomex.nsdLib.Manager.Utils.NSDConstants;
import com.evvator.tv.erge.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放页
 */
public class VideoPlayActivity extends BaseFragmentActivity implements View.OnClickListener, Observer, AudioManager.OnAudioFocusChangeListener {
    /**
     * Message codes for mUIHandler. Each what value selects one case in handleMessage, and senders
     * such as sendErrorDlgMsg and sendSurfaceViewSize rely on these exact constants.
     */
    private static final int UPDATE_CURRPOSITION_CURRTIME = 0x01;
    private static final int HIDE_BOTTOM_CONTROL = 0x03;
    private static final int UPDATE_ALARM_TIMER = 0x02;
    private static final int SHOW_PLAY_VIDEO_NAME = 0x04;
    private static final int UI_UPDATE_VIEW_STATE = 0x05;
    private static final int START_PLAY_VIDEO = 0x0a;
    private static final int SHOW_NET_ERROR = 0x0b;
    private static final int VIDOE_PLAY = 0x0d;
    private static final int SHOW_LOAD_ERROR_RELOAD = 0x0f;
    private static final int SHOW_LOAD_ERROR_NEXT = 0x10;
    private static final int SHOW_LOGIN_DIALOG = 0x14;
    private static final int SHOW_BUY_VIP_DIALOG = 0x15;
    /**
     * Request code for startActivityForResult, not a handler message; onActivityResult matches it.
     */
    private static final int OPEN_USER_CENTER_CODE = 0x0c;
    private static final int SHOW_BUY_ALBUM_DIALOG = 0x16;
    /**
     * Direction arguments for changeVideo, not handler messages.
     */
    private static final int PLAY_PREVIOUS = 0x64;
    private static final int PLAY_NEXT = 0x65;
    private static final int SHOW_PLAYER_ERROR = 0x17;
    private static final int RESIZE_SURCAFEVIEW = 0x18;
    /**
     * Milliseconds the bottom panel and side playlist stay up after the last interaction before
     * HIDE_BOTTOM_CONTROL hides them.
     */
    private static final int BOTTOM_SHOW_TIME = 5000;
    public int devode = SharedPreferencesUtils.getPlayRate();
    SurfaceHolder mSurfaceHolder;
    TXCloudVideoView mPlayerView;
    SurfaceView mSurfaceView;
    /**
     * Where the playlist comes from: 0 means the list travels in the intent extras, 1 means it is
     * fetched by mode and id.
     */
    private int mPlayType;
    private int id;
    /**
     * Selects the request in getPlayList: 0 fetches one video by id, 1 fetches an album by id;
     * playPushContent also sets it.
     */
    private int mode;
    /**
     * Index into mPlayList of the video being shown or fetched. changeVideo and playlist clicks
     * move it, and most handlers read the entry at this index.
     */
    private int mPlayPoint;
    private Button mPlayBtn;
    private Button mPreBtn;
    private Button mNextBtn;
    private Button mCollectBtn;
    private Button mLoopBtn;
    private SeekBar mSeekBar;
    private TextView mTotalTimeTV;
    private TextView mCurrTimeTV;
    private TextView mPlayNameTV;
    private TextView mCollectTV;
    private TextView mModeNameTV;
    /**
     * Rate options built by setRateTypeItems, used for the picker and for getRateTypeItemById
     * lookups.
     */
    private List<RateTypeItemBean> rateTypeItems;
    private CustomRateBtn mRatetypeBtn;
    /**
     * Videos to play, set from the intent or by getPlayList and indexed by mPlayPoint.
     */
    private ArrayList<VideoBean> mPlayList;
    /**
     * Album the list came from, or null for a list passed without one; its non-zero id takes
     * priority over a video's own album id in analytics and dialogs.
     */
    private AlbumBean mAlbumBean;
    private PlaylistAdapter mAdapter;
    /**
     * Time of the last touch-down, used by onTouchEvent to tell a tap from a longer press.
     */
    private long mTouchTime;
    /**
     * Last duration and position in seconds. They refresh only while the player reports playing,
     * so a paused screen keeps the previous values.
     */
    private int mDuration;
    private int mCurrPosition;
    /**
     * Stream addresses from the last successful play-URL response; play chooses between them by
     * the stored rate.
     */
    public String standardUrl;
    public String highUrl;
    /**
     * Rest-alarm dialog and the countdown task that ticks it once a second on timer.
     */
    private Dialog mAlarmDlg;
    private TimerTask mAlarmTask;
    private Timer timer;
    /**
     * Database access for the history list (list 1) and the collection list (list 2).
     */
    private SyncDBOptions mOptions;
    IMsonPlayer mPlayer;
    private AudioManager mAudioManager;
    private RelativeLayout mBottomControl;
    private LinearLayout mLeftPlaylist;
    private ProgressBar mCacheProcessBar;
    private TextView mCacheProcessTv;
    private RelativeLayout mPlayerLayoutView;
    private ListView mPlayListView;
    private ImageView mPlayStateIV;
    /**
     * Separate short-lived player for the prompt sound in playBuyPrompt, unrelated to mPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Most recently created prompt dialog. Each show method replaces it, so checkDlgShow and
     * dismissDlg see only this one.
     */
    private CommonDialog commonDialog;
    /**
     * Whether audio focus is held. requestAudioFocus and onAudioFocusChange set it, and play and
     * resume check it first.
     */
    private boolean hasAudioFocus;
    /**
     * Position passed to mPlayer.seek once the next play URL arrives; getVideoUrl consumes it and
     * resets it to 0.
     */
    private int mLastPlayPos = 0;
    /**
     * Gates playlist clicks in onItemClick; getVideoUrl and onActivityResult set it to true.
     */
    private boolean isComplete = true;
    /**
     * Whether the current video is in the collection list. It drives the collect button image and
     * the iscollect flag sent to the client.
     */
    private boolean isChecked = false;
    /**
     * True while the high-rate VIP flow is open, so onResume does not resume playback behind it.
     */
    private boolean isRateShow = false;
    /**
     * Set before a post-purchase switch to the high rate, and cleared after the bottom message
     * announcing it.
     */
    private boolean isChangeRate = false;
    /**
     * Remembered visibility of the control panels. updateControlView sets it, and the quick-tap
     * toggle in onTouchEvent flips it.
     */
    private boolean barShow = true;
    /**
     * Current repeat mode. changeVideo advances on completion or next only in LOOPMODE, and
     * onLoopClick cycles it.
     */
    private PlayMode playMode = PlayMode.LOOPMODE;
    /**
     * Rate id to label map from the last URL response: 251 is present after every success, 252
     * only when a high address exists. It is also sent to the client.
     */
    HashMap<Integer, String> definationsMap = new HashMap<Integer, String>();
    /**
     * False from checkPlay until the player's onStart callback. While it is false, remote control
     * commands are answered with an error message instead of acting.
     */
    private boolean isCanOption = false;
    /**
     * Shared by timed updates and user drags. Programmatic changes drive the thirty-minute rest
     * alarm; drags only move the time labels.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set by updatePlayPosition arrives with fromUser false. SeekBar notifies
            // only when the value changes and the position is in whole seconds, so each step of
            // Constant.TIME is about one second of playback and 30*60 = 1800 steps is about thirty
            // minutes.
            if (!fromUser) {
                // At the limit: pause, reset the counter, show the alarm dialog and tick its
                // countdown once a second. The timer thread posts UPDATE_ALARM_TIMER so the dialog
                // changes on the main thread.
                if (Constant.TIME == 30 * 60) {
                    // Cancel an earlier countdown first so it does not keep posting ticks
                    // alongside the new one.
                    if (mAlarmTask != null) {
                        mAlarmTask.cancel();
                    }
                    pause();
                    Constant.TIME = 0;
                    mAlarmDlg.show();
                    mAlarmTask = new TimerTask() {
                        public void run() {
                            mUIHandler.sendEmptyMessage(UPDATE_ALARM_TIMER);
                        }
                    };
                    // timer is null after releasePage, so no countdown is scheduled on a released
                    // page.
                    if (timer != null) {
                        timer.schedule(mAlarmTask, 0, 1000);
                    }
                } else {
                    Constant.TIME++;
                }
            } else {
                // While dragging, stop the periodic refresh so it does not pull the thumb back to
                // the player position. The labels show the dragged second against the total.
                if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                    mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
                }
                updateTextViewWithTimeFormat(mCurrTimeTV, progress);
                updateTextViewWithTimeFormat(mTotalTimeTV, mDuration);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger.i("mSeekBar", "onStartTrackingTouch====" + seekBar.getProgress());
            if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Logger.i("mSeekBar", "onStopTrackingTouch====" + seekBar.getProgress());
            if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
            }
            // Restarts the half-second refresh 500 ms after release; the thumb then follows the
            // player position again.
            mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
        }
    };
    /**
     * Set by finishPage. onPause releases the page when it is true, and getVideoUrl, showCommonDlg
     * and the surface callback check it.
     */
    private boolean isDestory = false;
    /**
     * Reused analytics parameter maps; each event overwrites its single key before sending.
     */
    HashMap<String, String> playVideo = new HashMap<>();
    HashMap<String, String> type = new HashMap<>();
    HashMap<String, String> collect = new HashMap<>();
    HashMap<String, String> play_pay_video = new HashMap<>();

    @SuppressLint("HandlerLeak")
    private final Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Messages sent without data get an empty bundle, so the default text is used and the
            // size keys read as 0. Only RESIZE_SURCAFEVIEW uses the sizes.
            String dlgErrorMsg = bundle.getString("dlgErrorMsg", "播放失败，请稍后重试");
            int width = bundle.getInt("surfaceWidth");
            // The key spelling must match sendSurfaceViewSize, which writes the same serfaceHeight
            // key.
            int height = bundle.getInt("serfaceHeight");

            switch (msg.what) {
                case UPDATE_CURRPOSITION_CURRTIME:
                    // Self-rescheduling tick: each run refreshes the labels and seek bar, then
                    // posts itself again 500 ms later until a drag or releasePage removes it.
                    updatePlayPosition();
                    mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
                    break;

                case UPDATE_ALARM_TIMER:
                    // At zero the countdown ends the forced pause: the task stops, the count
                    // returns to 60, the dialog closes and playback resumes.
                    if (Constant.COUNT == 0) {
                        if (mAlarmTask != null) {
                            mAlarmTask.cancel();
                        }
                        Constant.COUNT = 60;
                        mAlarmDlg.dismiss();
                        resume();
                        mPlayStateIV.setVisibility(View.GONE);
                    }
                    ((TextView) mAlarmDlg.findViewById(R.id.count_tv)).setText(String.format("%02d", Constant.COUNT) + "秒");
                    Constant.COUNT--;
                    break;

                case HIDE_BOTTOM_CONTROL:
                    // Hides the bottom panel and the side playlist only when the panel is showing.
                    // The fade starts and visibility is set to GONE at once.
                    if (mBottomControl.getVisibility() == View.VISIBLE) {
                        dimissView(mBottomControl);
                        mBottomControl.setVisibility(View.GONE);
                        dimissView(mLeftPlaylist);
                        mLeftPlaylist.setVisibility(View.GONE);
                    }
                    break;

                // Both load errors show the same dialog, whose left button retries getVideoUrl for
                // the current index.
                case SHOW_LOAD_ERROR_NEXT:
                case SHOW_LOAD_ERROR_RELOAD:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showErrorDlgReload(dlgErrorMsg);
                    break;
                case SHOW_NET_ERROR:
                    showError();
                    break;
                case START_PLAY_VIDEO:
                    // Drop queued duplicates so several quick requests start only one checkPlay.
                    if (mUIHandler.hasMessages(START_PLAY_VIDEO)) {
                        mUIHandler.removeMessages(START_PLAY_VIDEO);
                    }
                    // Highlight the current index and refresh the list before checkPlay starts
                    // loading it.
                    mAdapter.setCurPlayPosition(mPlayPoint);
                    mAdapter.setDataList(mPlayList);
                    checkPlay();
                    break;
                case VIDOE_PLAY:
                    play();
                    break;
                case SHOW_PLAY_VIDEO_NAME:
                    mPlayNameTV.setText(getResources().getString(R.string.video_playname, StringUtils.getTitleWithoutIndex(mPlayList.get(mPlayPoint).getTitle())));
                    break;
                case UI_UPDATE_VIEW_STATE:
                    mPlayNameTV.setText(getResources().getString(R.string.video_playname, StringUtils.getTitleWithoutIndex(mPlayList.get(mPlayPoint).getTitle())));
                    // Checks the collection list to set isChecked and the button image. When the
                    // video is collected, its collection entry is also updated.
                    if (mOptions.isVideoCollect(mPlayList.get(mPlayPoint))) {
                        isChecked = true;
                        mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_check_selector);
                        mOptions.updateOneVideo(mPlayList.get(mPlayPoint), 2);
                    } else {
                        isChecked = false;
                        mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_unchecked_selector);
                    }
                    break;
                case SHOW_LOGIN_DIALOG:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showLoginDlg();
                    break;
                case SHOW_BUY_VIP_DIALOG:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showBuyVipDlg();
                    break;
                case SHOW_BUY_ALBUM_DIALOG:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showBuyAlbumDlg();
                    break;
                case SHOW_PLAYER_ERROR:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showErrorDlgReload(dlgErrorMsg);
                    break;
                case RESIZE_SURCAFEVIEW:
                    // Ignored while the surface view is absent.
                    if (mSurfaceView == null) {
                        return;
                    }
                    mSurfaceView.setVisibility(View.VISIBLE);
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // Fits the surface to the screen height and scales the width by the frame's
                    // aspect ratio, centered horizontally. A 1280x720 frame on a 1080-pixel-high
                    // screen gives 1080*1280/720 = 1920, so a 1920x1080 surface.
                    int screenHeight = dm.heightPixels;
                    int screenWidth = screenHeight * width / height;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mSurfaceView.setLayoutParams(params);
                    break;
            }
        }
    };

    /**
     * Prepares the window and the shared fields: keeps the screen on, registers the activity,
     * marks the playing page, creates the alarm timer and builds the player.
     */
    public void setContentLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        BaseApplication.addToActivityQueque(this);
        mOptions = SyncDBOptions.newInstansce();
        Constant.IS_PLAYING_PAGE = true;
        // Owned by this page and cancelled in releasePage; the alarm countdown is scheduled on it.
        timer = new Timer();
        isDestory = false;
        initPlayer();
    }

    /**
     * 初始化播放器view
     */
    private void initPlayer() {
        // Chooses the rendering path from the stored decode mode. Only decode mode 3 creates a
        // player in this class and shows the surface view. In other modes mPlayer is not assigned
        // here, and getVideoUrl then returns without a request.
        mPlayerView = (TXCloudVideoView) findViewById(R.id.player_video_view);
        mSurfaceView = (SurfaceView) findViewById(R.id.player_surface_view);
        if (SharedPreferencesUtils.getDecodeMode() == 3) {
            mPlayerView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mPlayer = MsonPlayer.createPlayer();
            //回调：URL错误、播放错误、画面尺寸变化、播放完成、开始播放
            mPlayer.initPlayer(this, mSurfaceView, new MsonPlayerListener() {
                @Override
                public void ready() {
                }

                @Override
                public void buffering() {
                }

                @Override
                public void onUrlError() {
                    sendErrorDlgMsg("获取URL失败", SHOW_PLAYER_ERROR);
                    Log.w("PlayError","UrlError");
                }

                @Override
                public void onPlayError() {
                    sendErrorDlgMsg("播放器错误", SHOW_PLAYER_ERROR);
                    Log.w("PlayError","PlayError");
                }

                @Override
                public void changeSize(int width, int height) {
                    sendSurfaceViewSize(width, height);
                }

                @Override
                public void onCompleted() {
                    // Completion moves by the repeat mode: LOOPMODE advances with wrap-around,
                    // other modes reload the same index.
                    changeVideo(PLAY_NEXT);
                }

                @Override
                public void onStart() {
                    // Playback has begun. Remote commands are now accepted, the list highlight and
                    // the client are updated, the spinner hides, the play-state icon flashes and
                    // the half-second progress tick starts.
                    isCanOption = true;
                    mAdapter.setCurPlayPosition(mPlayPoint);
                    mAdapter.setDataList(mPlayList);
                    SendMsgUtils.sendCanPushMusic();
                    sendVideoToCliend();
                    mCacheProcessBar.setVisibility(View.GONE);
                    mPlayBtn.setBackgroundResource(R.drawable.btn_play_pause_selector);
                    mPlayStateIV.setBackgroundResource(R.mipmap.float_play);
                    mPlayStateIV.setVisibility(View.VISIBLE);
                    hidePlayState();
                    mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
                    // Restart the auto-hide countdown only if the panel is up.
                    if (mBottomControl.getVisibility() == View.VISIBLE) {
                        mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                        mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                    }
                }
            });
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    // When the surface goes away during playback on a page that is not finishing,
                    // the player is destroyed and the field cleared. Paths that check mPlayer for
                    // null then skip player calls.
                    if(!isDestory&&mPlayer!=null){
                        if(!isDestory&&mPlayer.isPlaying()){
                            mPlayer.destory();
                            mPlayer = null;
                        }
                    }
                }
            });
        } else {
            mSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, then reads the launching extras. Playtype 0 takes the list, album and start
     * index from the extras and posts START_PLAY_VIDEO. Playtype 1 takes a mode and id and fetches
     * the list. Other values leave mPlayList unset.
     */
    public void findViewById() {
        mPlayBtn = (Button) findViewById(R.id.play_btn);
        mPreBtn = (Button) findViewById(R.id.pre_btn);
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mCollectBtn = (Button) findViewById(R.id.collect);
        mLoopBtn = (Button) findViewById(R.id.loop_btn);
        mRatetypeBtn = (CustomRateBtn) findViewById(R.id.btn_change_play_rate_view);
        // The rate button stays hidden until a play URL with rate options arrives.
        mRatetypeBtn.setVisibility(View.GONE);
        mSeekBar =  (SeekBar) findViewById(R.id.seek_media_progress_view);
        mTotalTimeTV = (TextView) findViewById(R.id.time_total);
        mCurrTimeTV = (TextView) findViewById(R.id.time_current);
        mPlayNameTV = (TextView) findViewById(R.id.playname_tv);
        mPlayStateIV = (ImageView) findViewById(R.id.iv_float_playstate_view);
        mPlayStateIV.setOnClickListener(this);
        //底部平台布局
        mBottomControl = (RelativeLayout) findViewById(R.id.rlyt_bottom_control_view);
        //左侧列表布局
        mLeftPlaylist = (LinearLayout) findViewById(R.id.llyt_left_play_listview);
        mCacheProcessBar = (ProgressBar) findViewById(R.id.cacheProcessBar);
        mCacheProcessTv = (TextView) findViewById(R.id.cacheProcessTv);
        //控制播放平台
        mPlayerLayoutView = (RelativeLayout) findViewById(R.id.rlyt_video_play_view);
        //左侧列表
        mPlayListView = (ListView) findViewById(R.id.video_play_list_view);
        mAdapter = new PlaylistAdapter(this);
        mPlayListView.setAdapter(mAdapter);
        // mIntent comes from the base activity; its extras are dereferenced directly, so the
        // launching intent must carry them.
        Bundle bundle = mIntent.getExtras();
        mPlayType = bundle.getInt("playtype", -1);
        if (mPlayType == 0) {
            mPlayList = (ArrayList<VideoBean>) bundle.getSerializable("playlist");
            mAlbumBean = (AlbumBean) bundle.getSerializable("playalbum");
            mPlayPoint = bundle.getInt("playpoint", 0);
            mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
        } else if (mPlayType == 1) {
            mode = bundle.getInt("mode", -1);
            id = bundle.getInt("id", -1);
            getPlayList();
        }
    }

    /**
     * 获取播放列表
     */
    private void getPlayList() {
        // First tells the client that pushing is blocked and closes open dialogs. Success resets
        // mPlayPoint to 0 and posts START_PLAY_VIDEO; a null parse result posts SHOW_NET_ERROR; a
        // response without data changes nothing.
        SendMsgUtils.sendCanNotPushMusic();
        dismissDlg();
        // Mode 0 wraps the single returned video in a one-element list.
        if (mode == 0) {
            String url = Constant.getVideoDetailUrl(id);
            Logger.i(TAG, "url ==" + url);
            BeanParser<VideoInfoBean> parser = new BeanParser<>(VideoInfoBean.class);
            HttpAsyncUtils.get(Constant.getVideoDetailUrl(id), new HttpCallback(parser) {

                @Override
                public void onStart() {
                    PromptManager.showProgressDialog(VideoPlayActivity.this);
                }

                @Override
                public void onEnd(Object bean) {
                    PromptManager.closeProgressDialog();
                    if (bean != null) {
                        VideoInfoBean infoBean = (VideoInfoBean) bean;
                        if (infoBean.getData() != null) {
                            VideoBean videoBean = infoBean.getData();
                            mPlayList = new ArrayList<>();
                            mPlayList.add(videoBean);
                            mPlayPoint = 0;
                            mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
                        }
                    } else {
                        mUIHandler.sendEmptyMessage(SHOW_NET_ERROR);
                    }
                }
            });
        } else if (mode == 1) {
            // Mode 1 loads an album and expands it to its videos with AlbumUtils.getVideos. The
            // album is kept in mAlbumBean for album ids in analytics and dialogs.
            String url = Constant.getAlbumsDetailUrl(id, 1);
            Logger.i(TAG, "url==" + url);
            BeanParser<AlbumInfoBean> parser = new BeanParser<>(AlbumInfoBean.class);
            HttpAsyncUtils.get(url, new HttpCallback(parser) {

                @Override
                public void onStart() {
                    PromptManager.showProgressDialog(VideoPlayActivity.this);
                }

                @Override
                public void onEnd(Object bean) {
                    PromptManager.closeProgressDialog();
                    if (bean != null) {
                        AlbumInfoBean infoBean = (AlbumInfoBean) bean;

                        if (infoBean != null && infoBean.getData() != null) {
                            mAlbumBean = infoBean.getData();
                            mPlayList = null;
                            mPlayList = AlbumUtils.getVideos(mAlbumBean);
                            mPlayPoint = 0;
                            mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
                        }
                    } else {
                        mUIHandler.sendEmptyMessage(SHOW_NET_ERROR);
                    }
                }
            });
        }
    }

    /**
     * 更新播放的时间
     */
    private void updatePlayPosition() {
        // Reads position and duration in seconds, then writes both labels and the seek bar.
        // Setting the progress also feeds the rest-alarm counter in onProgressChanged.
        if (mPlayer != null) {
            int progress = getPosition();
            int druation = getDuration();
            updateTextViewWithTimeFormat(mCurrTimeTV, progress);
            updateTextViewWithTimeFormat(mTotalTimeTV, druation);
            mSeekBar.setMax(druation);
            mSeekBar.setProgress(progress);

            // 缓存到本地
            if (progress == 2) {
                insertRecods(mPlayList.get(mPlayPoint));
            }
        }
    }

    /**
     * Returns the duration in whole seconds, truncating the rest: 125000 ms becomes 125, 125999 ms
     * also 125.
     */
    private int getDuration() {
        // Returns the cached value when the player is absent or not playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            // Player times are in milliseconds; the screen counts seconds.
            mDuration = (int) (mPlayer.getDuration() / 1000);
        }

        return mDuration;
    }

    /**
     * Same caching as getDuration for the playback position; the value refreshes only while
     * playing.
     */
    private int getPosition() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mCurrPosition = (int) (mPlayer.getPosition() / 1000);
        }

        return mCurrPosition;
    }

    /**
     * Formats seconds as mm:ss, or as hh:mm:ss from one hour up. For example 125 gives 02:05 and
     * 3725 gives 01:02:05.
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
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

    /**
     * Fades a view out over 1000 ms. Only the animation runs here; callers set visibility
     * themselves.
     */
    public void dimissView(final View view) {
        dimissView(view, 1000);
    }

    public void dimissView(final View view, long duration) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);
        anim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(anim);
    }

    /**
     * 更新控制页面状态
     *
     * @param view
     * @param show
     */
    public void updateControlView(View view, boolean show) {
        // Fades one view in or out over 300 ms and records the state in barShow. Showing also
        // moves focus to the play button so remote keys land on the controls.
        if (show) {
            showView(view, 300);
            view.setVisibility(View.VISIBLE);
            mPlayBtn.requestFocus();
        } else {
            dimissView(view, 300);
            view.setVisibility(View.GONE);
        }
        barShow = show;
    }

    public void showView(final View view, long duration) {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        anim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(anim);
    }

    /**
     * Two-view form used for the bottom panel and side playlist together, with the same 300 ms
     * fades, focus move and barShow update.
     */
    public void updateControlView(View view1, View view2, boolean show) {
        if (show) {
            showView(view1, 300);
            view1.setVisibility(View.VISIBLE);
            showView(view2, 300);
            view2.setVisibility(View.VISIBLE);
            mPlayBtn.requestFocus();
        } else {
            dimissView(view1, 300);
            view1.setVisibility(View.GONE);
            dimissView(view2, 300);
            view2.setVisibility(View.GONE);
        }
        barShow = show;
    }

    /**
     * Posts an error text to mUIHandler under the key the handler reads, so the dialog opens on
     * the main thread; what picks the error case.
     */
    private void sendErrorDlgMsg(String dlgErrorMsg, int what) {
        Message message = mUIHandler.obtainMessage();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("dlgErrorMsg", dlgErrorMsg);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Posts the frame size for RESIZE_SURCAFEVIEW under the two keys handleMessage reads.
     */
    private void sendSurfaceViewSize(int width, int height) {
        Message message = mUIHandler.obtainMessage();
        message.what = RESIZE_SURCAFEVIEW;
        Bundle bundle = new Bundle();
        bundle.putInt("surfaceWidth", width);
        bundle.putInt("serfaceHeight", height);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Closes the alarm dialog and the last common dialog if they exist.
     */
    private void dismissDlg() {
        if (mAlarmDlg != null) {
            mAlarmDlg.dismiss();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    @Override
    public void initWidgets() {
        // The alarm dialog and the click listeners need the views bound in findViewById.
        initAlarmDialog();

        registerControlListener();

        // 播放区域触摸
        mPlayerLayoutView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Logger.i(TAG, "mPlayerLayoutView.setOnTouchListener==");
                // A press on the video area while the panel is hidden toggles playback. If
                // playing, it pauses and raises the panel; if paused, it resumes only when the
                // state icon is still showing. The touch is then consumed; otherwise the auto-hide
                // countdown restarts and the event goes on.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.i(TAG, "MotionEvent.ACTION_DOWN");
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mPlayer != null && mBottomControl.getVisibility() == View.GONE) {
                                if (mPlayer.isPlaying()) {
                                    pausePlay();
                                    // 显示平台
                                    updateControlView(mBottomControl, mLeftPlaylist, true);
                                    pause();
                                } else {
                                    if (mPlayStateIV.getVisibility() == View.VISIBLE) {
                                        resumePlay();
                                        hidePlayState();
                                        resume();
                                    }
                                }

                                mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                                mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                                return true;
                            } else {
                                mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                                mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.i(TAG, "MotionEvent.ACTION_UP");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.i(TAG, "MotionEvent.ACTION_MOVE");
                        break;
                }
                return false;
            }
        });

        // 点击事件
        mPlayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click replaces the index and restarts loading through START_PLAY_VIDEO; it is
                // ignored while isComplete is false.
                if (isComplete) {
                    mPlayPoint = position;
                    mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
                }
            }
        });

        // 清晰度选择
        mRatetypeBtn.setOnShowListener(new RatetypePop.OnShowDialogListener() {
            @Override
            public void onShow() {
                // Opening the rate picker shows the VIP purchase dialog, which pauses playback.
                showRateBuyVipDlg();
                AnalyticUtils.onRateVipShow(VideoPlayActivity.this, mPlayList.get(mPlayPoint).getTitle());
            }
        });
    }

    private void registerControlListener() {
        // Routes the five buttons and the state icon to onClick.
        mPlayBtn.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mLoopBtn.setOnClickListener(this);
        mPlayStateIV.setOnClickListener(this);

        mCollectBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean result = false;
                // Focus wraps between the collect button and the previous button with the D-pad.
                // The key is consumed so the default focus search does not run.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    mPreBtn.requestFocus();
                    result = true;
                }

                return result;
            }
        });

        mPreBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    mCollectBtn.requestFocus();
                    result = true;
                }

                return result;
            }
        });

        // seekbar
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSeekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        mSeekBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Left and right are consumed on both press and release, so remote keys cannot
                // move the seek bar.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        result = true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        result = true;
                    }
                }
                return result;
            }
        });
    }

    private void initAlarmDialog() {
        // Rest-alarm dialog; its count_tv shows the countdown that UPDATE_ALARM_TIMER writes.
        mAlarmDlg = new Dialog(this, R.style.dialog);
        mAlarmDlg.setContentView(R.layout.dialog_alarm_layout);
        mAlarmDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back ends the rest early: the countdown stops, the count resets to 60 and
                // playback resumes. Returning false lets the dialog also handle back in its usual
                // way.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mAlarmTask != null) {
                        mAlarmTask.cancel();
                    }
                    Constant.COUNT = 60;
                    resume();
                    mPlayStateIV.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mAlarmDlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Plays a tip sound each time the dialog appears.
                SoundManager.getInstance().playSound(R.raw.tip);
            }
        });
    }

    @Override
    public void getDataFromServer() {
        // Fetches by the current mode and id, the same path findViewById takes for playtype 1.
        getPlayList();
    }

    private void checkPlay() {
        // Blocks remote playback commands until the player's onStart fires for the new video.
        isCanOption = false;
        // For a non-empty list, shows the spinner and title, then gates the entry by its paid
        // value. Values 0 and 1 fetch the URL directly; 2 needs a logged-in user whose VIP flag is
        // Y; 3 needs a logged-in user and a purchased video. A missing user posts the login
        // dialog, and a failed check posts the VIP or album purchase dialog.
        if (mPlayList != null && mPlayList.size() > 0) {
            mCacheProcessBar.setVisibility(View.VISIBLE);
            mUIHandler.sendEmptyMessage(SHOW_PLAY_VIDEO_NAME);
            if (mPlayList.get(mPlayPoint) != null) {
                switch (mPlayList.get(mPlayPoint).getPaid()) {
                    case 0:
                        getVideoUrl();
                        break;
                    case 1:
                        getVideoUrl();
                        break;
                    case 2:
                        if (Constant.userInfoDataBean == null) {
                            mUIHandler.sendEmptyMessage(SHOW_LOGIN_DIALOG);
                        } else {
                            if (!"Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                                mUIHandler.sendEmptyMessage(SHOW_BUY_VIP_DIALOG);
                            } else {
                                // Album id for analytics: a loaded album's non-zero id wins over
                                // the video's own album.
                                int albumId = mPlayList.get(mPlayPoint).getAlbum();
                                if (mAlbumBean != null && mAlbumBean.getId() != 0) {
                                    albumId = mAlbumBean.getId();
                                }
                                String albumIdStr = String.valueOf(albumId);
                                AnalyticUtils.onPlayVipVideo(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                                getVideoUrl();
                            }
                        }
                        break;
                    case 3:
                        if (Constant.userInfoDataBean == null) {
                            mUIHandler.sendEmptyMessage(SHOW_LOGIN_DIALOG);
                        } else {
                            if (mPlayList.get(mPlayPoint).isPayed()) {
                                getVideoUrl();
                                play_pay_video.put("title", mPlayList.get(mPlayPoint).getTitle());
                                AnalyticManager.onEvent(this, "TV3_play_pay_video", play_pay_video);
                            } else {
                                mUIHandler.sendEmptyMessage(SHOW_BUY_ALBUM_DIALOG);
                            }
                        }
                        break;
                }
            }
        }
    }

    private void getVideoUrl() {
        // Hides the rate button, then asks the server for the current video's stream addresses.
        // Nothing happens on a finishing page or without a player, and an empty vid is only logged
        // to analytics.
        mRatetypeBtn.setVisibility(View.GONE);
        if (isDestory) {
            return;
        }
        if (mPlayer != null) {
            String vid = mPlayList.get(mPlayPoint).getVid();
            if (TextUtils.isEmpty(vid)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("vid_null", mPlayList.get(mPlayPoint).getId() + "_" + mPlayList.get(mPlayPoint).getTitle());
                AnalyticManager.onEvent(this, "TV3_play_vid_is_null", map);
            } else {
                HashMap<String, String> reuqestMap = new HashMap<String, String>();
                reuqestMap.put("perform", mPlayList.get(mPlayPoint).getVid());
                AnalyticManager.onEvent(this, "TV3_txplayer_request_url", reuqestMap);

                BeanParser<VideoDataEntity> parser = new BeanParser<>(VideoDataEntity.class);
                String url = Constant.getVideoPlayUrl(mPlayList.get(mPlayPoint).getVid());
                // An empty request URL shows the load-error dialog at once with reason 1.
                if (TextUtils.isEmpty(url)) {
                    HashMap<String, String> mVuFailed = new HashMap<String, String>();
                    mVuFailed.put("perform", "1");
                    AnalyticManager.onEvent(this, "TV3_txplayer_request_url_failed", mVuFailed);
                    sendErrorDlgMsg("小朋友，贝瓦播放失败咯-1", SHOW_LOAD_ERROR_NEXT);
                } else {
                    HttpAsyncUtils.get(url, new HttpCallback(parser) {
                        @Override
                        public void onStart() {
                            PromptManager.showProgressDialog(VideoPlayActivity.this);
                        }

                        @Override
                        public void onEnd(Object bean) {
                            PromptManager.closeProgressDialog();
                            VideoDataEntity videoData = (VideoDataEntity) bean;
                            // Error code 0 counts as success. The normal address is preferred,
                            // with the low one filling in when it is empty; the high address is
                            // kept as given and may be empty.
                            if (videoData != null && videoData.getErrorCode() == 0) {
                                standardUrl = videoData.getData().getMp4().getNormal();
                                if (TextUtils.isEmpty(standardUrl)) {
                                    standardUrl = videoData.getData().getMp4().getLow();
                                }

                                highUrl = videoData.getData().getMp4().getHigh();

                                // Rebuilds the rate options: 251 always, 252 only with a high
                                // address. setCurRatetype may then drop a stored 252 back to 251
                                // for a non-VIP user before play reads it.
                                definationsMap.clear();
                                definationsMap.put(251, "标清");
                                if (!TextUtils.isEmpty(highUrl)) {
                                    definationsMap.put(252, "高清");
                                }
                                setRateTypeItems(definationsMap);
                                setCurRatetype();
                                // Choosing a rate in the button's picker replays through
                                // VIDOE_PLAY, which reads the stored rate again.
                                mRatetypeBtn.setDataAndPlayer(rateTypeItems, new RateTypeChangeListener() {
                                    @Override
                                    public void changeRateType() {
                                        mUIHandler.sendEmptyMessage(VIDOE_PLAY);
                                    }
                                });
                                mRatetypeBtn.setVisibility(View.VISIBLE);
                                // A pending resume position is applied and cleared before play is
                                // posted.
                                if (mLastPlayPos > 0) {
                                    mPlayer.seek(mLastPlayPos);
                                    mLastPlayPos = 0;
                                }
                                // Allows playlist clicks, posts play and the title/collect
                                // refresh, restarts the auto-hide countdown and logs the play
                                // events.
                                isComplete = true;
                                mUIHandler.sendEmptyMessage(VIDOE_PLAY);
                                mUIHandler.sendEmptyMessage(UI_UPDATE_VIEW_STATE);
                                mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                                mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                                playVideo.put("TV3_playvideo_play", mPlayList.get(mPlayPoint).getTitle());
                                AnalyticManager.onEvent(VideoPlayActivity.this, "TV3_play_video", playVideo);
                                analyticVipAlbum(mPlayList.get(mPlayPoint));
                            } else if (videoData == null) {
                                HashMap<String, String> mVuFailed2 = new HashMap<String, String>();
                                mVuFailed2.put("perform", "2");
                                AnalyticManager.onEvent(VideoPlayActivity.this, "TV3_txplayer_request_url_failed", mVuFailed2);
                                // A failed request offers reload, while a server error code (and
                                // an empty URL above) uses SHOW_LOAD_ERROR_NEXT, which
                                // handleMessage shows with the same reload dialog.
                                sendErrorDlgMsg("小朋友,贝瓦播放失败咯-2", SHOW_LOAD_ERROR_RELOAD);
                            } else {
                                // Any other error code is logged and shown with the code appended
                                // to the message.
                                HashMap<String, String> mVuFailed3 = new HashMap<String, String>();
                                mVuFailed3.put("perform", String.valueOf(videoData.getErrorCode()));
                                AnalyticManager.onEvent(VideoPlayActivity.this, "TV3_txplayer_request_url_failed", mVuFailed3);
                                sendErrorDlgMsg("小朋友,贝瓦获取播放地址失败咯" + videoData.getErrorCode(), SHOW_LOAD_ERROR_NEXT);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * api返回的清晰度信息设置进实体类
     *
     * @param ratetypes
     */
    public void setRateTypeItems(Map<Integer, String> ratetypes) {
        // Turns the id-to-label map into RateTypeItemBean entries, keeping keys up to 252; a null
        // map leaves the previous list. Order follows the HashMap iteration. For example, {251,
        // 252} yields both items.
        if (ratetypes != null) {
            rateTypeItems = new ArrayList<RateTypeItemBean>();
            Iterator<Map.Entry<Integer, String>> iterator = ratetypes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                if (entry.getKey() <= 252) {
                    RateTypeItemBean item = new RateTypeItemBean();
                    item.setTypeId(entry.getKey());
                    item.setName(entry.getValue());
                    Logger.i(TAG, "清晰度key==" + item.getTypeId() + "====value==" + item.getName());
                    rateTypeItems.add(item);
                }
            }
        }
    }

    private void play() {
        // Reads the stored rate on every call, so a rate change needs only a VIDOE_PLAY message.
        // 251 plays standardUrl; 252 plays highUrl, or standardUrl when no high address exists.
        // Audio focus is requested first if not held.
        int decode = SharedPreferencesUtils.getPlayRate();
        setRateType(decode);
        if (!hasAudioFocus) {
            requestAudioFocus();
        }
        if (decode == 251) {
            mPlayer.play(this, standardUrl);
        } else if (decode == 252) {
            if (TextUtils.isEmpty(highUrl)) {
                mPlayer.play(this, standardUrl);
            } else {
                mPlayer.play(this, highUrl);
            }
        }
    }

    private void pause() {
        mPlayer.pause();
    }

    private void resume() {
        // Regains audio focus before resuming, because a focus loss clears hasAudioFocus and
        // pauses.
        if (!hasAudioFocus) {
            requestAudioFocus();
        }
        mPlayer.resume();
    }

    private void seek(int progress) {
        mPlayer.seek(progress);
    }


    /**
     * 切换播放视频进度
     *
     * @param mode
     */
    private void changeVideo(int mode) {
        // The parameter mode hides the mode field that getPlayList uses. Next wraps from the last
        // index to 0 in LOOPMODE and leaves the index unchanged in other modes, so the same video
        // reloads. Previous wraps from 0 to the last index in every mode. With 5 videos, next from
        // 4 gives 0 and previous from 0 gives 4. Either way checkPlay reloads through the paid
        // checks.
        if (mPlayList != null) {
            if (mode == PLAY_NEXT) {
                if (playMode == PlayMode.LOOPMODE) {
                    if (mPlayPoint + 1 < mPlayList.size()) {
                        ++mPlayPoint;
                    } else {
                        mPlayPoint = 0;
                    }
                }
            } else if (mode == PLAY_PREVIOUS) {
                if (mPlayPoint > 0) {
                    --mPlayPoint;
                } else {
                    mPlayPoint = mPlayList.size() - 1;
                }
            }

            checkPlay();

        }
    }

    public void onClick(View v) {
        // The floating state icon and the play button share the same toggle.
        switch (v.getId()) {
            case R.id.iv_float_playstate_view:
            case R.id.play_btn:
                onPlayClick();
                break;
            case R.id.pre_btn:
                onPreClick();
                break;
            case R.id.next_btn:
                onNextClick();
                break;
            case R.id.collect:
                onCollectClick();
                break;
            case R.id.loop_btn:
                onLoopClick();
                break;
        }
    }

    /**
     * 上一集
     */
    private void onPreClick() {
        AnalyticManager.onEvent(this, "TV3_playvideo_last_click");
        changeVideo(PLAY_PREVIOUS);
    }

    /**
     * 播放
     */
    private void onPlayClick() {
        AnalyticManager.onEvent(this, "TV3_playvideo_pause_click");
        // Toggles by asking the player. pausePlay and resumePlay update icons and the client,
        // while pause and resume drive the player; resuming also fades the state icon out.
        if (mPlayer.isPlaying()) {
            pausePlay();
            pause();
        } else {
            resumePlay();
            hidePlayState();
            resume();
        }
    }

    /**
     * 下一集
     */
    private void onNextClick() {
        AnalyticManager.onEvent(this, "TV3_playvideo_next_click");
        changeVideo(PLAY_NEXT);
    }

    /**
     * 收藏
     */
    @SuppressLint("HandlerLeak")
    private Handler collectHandler = new Handler() {
        // Hides the collect hint with a 300 ms fade when message 0 arrives; onCollectClick clears
        // any pending 0 first.
        public void handleMessage(Message msg) {
            dimissView(mCollectTV, 300);
            mCollectTV.setVisibility(View.INVISIBLE);
        }

        ;
    };

    private void onCollectClick() {
        collectHandler.removeMessages(0);
        // Flips the collected state and mirrors it to the collection list (list 2), the server,
        // the client, the button image and a toast.
        isChecked = !isChecked;
        if (isChecked) {
            mOptions.insertOneVideo(mPlayList.get(mPlayPoint), 2);
            // 上传到服务器收藏
            mOptions.uploadCollect(String.valueOf(mPlayList.get(mPlayPoint).getId()), 1, "add");
            mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_check_selector);
            // 向客户端发送命令“收藏列表增加节目”
            sendCmdToClient(NSDConstants.SERVER_COLLECT_SUC);

            Toast.makeText(this, getResources().getString(R.string.add_collect), Toast.LENGTH_SHORT).show();
            collect.put("collect_action", "TV3_add");
        } else {
            mOptions.deleteOneVideo(mPlayList.get(mPlayPoint), 2);
            // 服务器删除收藏
            mOptions.uploadCollect(String.valueOf(mPlayList.get(mPlayPoint).getId()), 1, "del");
            mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_unchecked_selector);
            // 向客户端发送命令“收藏列表删除节目”
            sendCmdToClient(NSDConstants.SERVER_CANCEL_COLLECT);
            Toast.makeText(this, getResources().getString(R.string.remove_collect), Toast.LENGTH_SHORT).show();
            collect.put("collect_action", "TV3_remove");
        }
        AnalyticManager.onEvent(this, "TV3_collect_click", collect);
    }

    private void onLoopClick() {
        // Cycles the repeat mode through PlayMode.nextMode and updates the icon. The client learns
        // only loop or single, and analytics gets the mode name.
        playMode = playMode.nextMode();
        mLoopBtn.setBackgroundResource(playMode.getCheckedIconResources());
        if (playMode == PlayMode.LOOPMODE) {
            sendCmdToClient(NSDConstants.SERVER_IS_LOOP_MODE);
        } else {
            sendCmdToClient(NSDConstants.SERVER_IS_SINGLE_MODE);
        }
        Toast.makeText(this, getResources().getString(playMode.getModeName()), Toast.LENGTH_SHORT).show();
        type.put("play_mode_type", "TV3_" + getResources().getString(playMode.getModeName()));
        AnalyticManager.onEvent(this, "TV3_playvideo_mode_click", type);
    }

    private void pausePlay() {
        // UI and client side of a pause; the caller pauses the player itself through pause().
        mPlayBtn.setBackgroundResource(R.drawable.btn_play_style_selector);
        mPlayStateIV.setBackgroundResource(R.mipmap.float_stop);
        mPlayStateIV.setVisibility(View.VISIBLE);
        sendCmdToClient(NSDConstants.SERVER_IS_PAUSE);
    }

    private void resumePlay() {
        // UI and client side of a resume: play icons and SERVER_IS_PLAYING, with no player call.
        mPlayBtn.setBackgroundResource(R.drawable.btn_play_pause_selector);
        mPlayStateIV.setBackgroundResource(R.mipmap.float_play);
        mPlayStateIV.setVisibility(View.VISIBLE);
        sendCmdToClient(NSDConstants.SERVER_IS_PLAYING);
    }

    /**
     * Fades out the state icon over 500 ms; the play button takes no click during the fade, so a
     * quick repeat press does not toggle twice, and it keeps the focus.
     */
    private void hidePlayState() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.getFillAfter();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mPlayBtn.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPlayBtn.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mPlayStateIV.startAnimation(animation);
        mPlayStateIV.setVisibility(View.GONE);
    }

    private void showLoginDlg() {
        // Login prompt for paid content. Both buttons finish the page; login first opens the user
        // center.
        int albumId = mPlayList.get(mPlayPoint).getAlbum();
        if (mAlbumBean != null && mAlbumBean.getId() != 0) {
            albumId = mAlbumBean.getId();
        }
        final String albumIdStr = String.valueOf(albumId);
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_login_and_enjoy_more_content);
        info.leftBtnText = getString(R.string.please_login_btn_name);
        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;

        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                AnalyticUtils.onPlayLoginClick(VideoPlayActivity.this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                openActivity(UserCenterActivity.class);
                finishPage(true);
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                AnalyticUtils.onPlayLoginCancel(VideoPlayActivity.this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                finishPage(true);
            }
        });
        showCommonDlg();
        AnalyticUtils.onPlayLoginShow(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
    }

    private void showBuyVipDlg() {
        int albumId = mPlayList.get(mPlayPoint).getAlbum();
        if (mAlbumBean != null && mAlbumBean.getId() != 0) {
            albumId = mAlbumBean.getId();
        }
        final String albumIdStr = String.valueOf(albumId);
        // Plays the VIP prompt sound before showing the VIP dialog.
        playBuyPrompt();
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_pay_for_vip_and_join_beva);
        info.leftBtnText = getString(R.string.join_beva_btn_name);
        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;

        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                AnalyticUtils.onPlayVipClick(VideoPlayActivity.this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                openActivity(UserCenterActivity.class);
                finishPage(true);
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                AnalyticUtils.onPlayVipCancel(VideoPlayActivity.this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                finishPage(true);
            }
        });
        showCommonDlg();
        AnalyticUtils.onPlayVipShow(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
    }

    /**
     * 显示播放错误
     */
    private void showErrorDlgReload(String dlgErrorMsg) {
        // Retry-or-exit dialog. Retry calls getVideoUrl again for the same index without repeating
        // the paid checks.
        DialogInfo info = new DialogInfo();
        info.body = dlgErrorMsg;
        info.leftBtnText = "重新播放";
        info.rightBtnText = "退出播放";
        info.isRightBtnShow = true;

        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                getVideoUrl();
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                finishPage(true);
            }
        });
        showCommonDlg();
    }

    /**
     * 显示错误
     */
    private void showErrorMessage(String errorMsg) {
        // Single-button error dialog that finishes the page; the right handler only closes the
        // dialog.
        DialogInfo info = new DialogInfo();
        info.body = errorMsg;
        info.leftBtnText = "退出播放";
        info.isRightBtnShow = false;

        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                finishPage(true);
            }

            @Override
            public void onRightClick() {
                dismissDlg();
            }
        });
        showCommonDlg();
    }

    private void showBuyAlbumDlg() {
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_buy_album_and_play);
        info.leftBtnText = getString(R.string.pay_fee_btn_name);
        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;

        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                // Logs the purchase with title and album id, hands the video's own album id to
                // VideoClickManger, then finishes the page.
                HashMap<String, String> purchase_album_video = new HashMap<String, String>();
                purchase_album_video.put("purchase_album_video_name", mPlayList.get(mPlayPoint).getTitle());
                int albumId = mPlayList.get(mPlayPoint).getAlbum();
                if (mAlbumBean != null && mAlbumBean.getId() != 0) {
                    albumId = mAlbumBean.getId();
                }
                purchase_album_video.put("purchase_album_album_id", String.valueOf(albumId));
                AnalyticManager.onEvent(VideoPlayActivity.this, "TV3_play_page_purchase_album_click", purchase_album_video);
                VideoClickManger.getInstance(VideoPlayActivity.this).payAlbumClick(mPlayList.get(mPlayPoint).getAlbum());
                finishPage(true);
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                finishPage(true);
            }
        });
        showCommonDlg();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the return from the user center opened by the rate dialog. If the user is now
        // VIP, the stored rate becomes 252, playback restarts at that rate and a bottom message
        // announces it. A user who is still not VIP leaves the dialog as it was.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OPEN_USER_CENTER_CODE:
                if (Constant.userInfoDataBean != null && Constant.userInfoDataBean.getVip_info() != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                    dismissCommonDlg();
                    isChangeRate = true;
                    SharedPreferencesUtils.setPlayRate(252);
                    isRateShow = false;
                    isComplete = true;
                    setRateType(SharedPreferencesUtils.getPlayRate());
                    if (mPlayer != null) {
                        if (isRateShow) {
                            mCacheProcessBar.setVisibility(View.GONE);
                            pause();
                        } else {
                            mUIHandler.sendEmptyMessage(VIDOE_PLAY);
                            String channel = ChannelUtils.getUmengChannel();
                            // For one named channel in decode mode 3, the spinner is hidden right
                            // away.
                            if ("DAMAI".equals(channel) && SharedPreferencesUtils.getDecodeMode() == 3) {
                                mCacheProcessBar.setVisibility(View.GONE);
                            }
                        }
                        isCanOption = true;
                        if (isChangeRate) {
                            PromptManager.showBottomMessage(this, "切换为高清播放");
                            isChangeRate = false;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void dismissCommonDlg() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    private void showCommonDlg() {
        // No dialog is shown on a finishing page; once one is shown, the client is told music
        // pushing is allowed again.
        if (!isDestory) {
            if (commonDialog != null) {
                commonDialog.show();
                SendMsgUtils.sendCanPushMusic();
            }
        }

    }

    private void showRateBuyVipDlg() {
        // Offered from the rate picker; playback pauses while it is open. Join starts the user
        // center for a result and sets isRateShow so onResume does not resume. Cancel resumes and
        // restarts the auto-hide countdown.
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_buy_vip_and_play_gao_qing_video);
        info.leftBtnText = getString(R.string.join_beva_btn_name);
        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;

        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                Intent mIntent = new Intent(VideoPlayActivity.this,UserCenterActivity.class);
                startActivityForResult(mIntent, OPEN_USER_CENTER_CODE);
                isRateShow = true;
                AnalyticUtils.onRateVipClick(VideoPlayActivity.this,mPlayList.get(mPlayPoint).getTitle(),"购买VIP");
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                if (mPlayer != null) {
                    resumePlay();
                    hidePlayState();
                    resume();
                }
                isRateShow = false;
                mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                AnalyticUtils.onRateVipClick(VideoPlayActivity.this,mPlayList.get(mPlayPoint).getTitle(),"取消");
            }
        });
        if (commonDialog != null) {
            commonDialog.show();
            SendMsgUtils.sendCanPushMusic();
            if (mPlayer != null) {
                pause();
                pausePlay();
            }
        }
    }

    private void playBuyPrompt() {
        // Releases a previous prompt player first, then creates, prepares and starts a new one
        // synchronously.
        if (mediaPlayer != null) {
            stopAudioPlayer();
        }

        try {
            initAudioPlayer();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initAudioPlayer() {
        // Loads vip.mp3 from the assets; on any failure mediaPlayer becomes null. The completion
        // listener releases the player when the sound ends.
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopAudioPlayer();
            }
        });
        AssetManager assets = getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assets.openFd("vip.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
        } catch (Exception e) {
            mediaPlayer = null;
        }
    }

    private void stopAudioPlayer() {
        // Stops if playing, releases and clears the field, so repeated calls are harmless.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setRateType(int state) {
        // Tells the client the rate as JSON after the command prefix; 252 gives {"rate":252}. The
        // button shows the matching label, or becomes INVISIBLE, keeping its space, when the id is
        // not among the current options.
        sendCmdToClient(NSDConstants.SERVER_CUR_RATE + "{\"rate\":" + state + "}");
        RateTypeItemBean item = getRateTypeItemById(state);
        if (item != null) {
            String name = item.getName();
            mRatetypeBtn.setText(name);
            mRatetypeBtn.setVisibility(View.VISIBLE);
        } else {
            mRatetypeBtn.setVisibility(View.INVISIBLE);
        }
    }

    public RateTypeItemBean getRateTypeItemById(int id) {
        // Linear search of the current options. Returns null before the first successful URL
        // response or when the id is absent.
        if (rateTypeItems != null) {
            for (int i = 0; i < rateTypeItems.size(); i++) {
                RateTypeItemBean bean = rateTypeItems.get(i);
                if (id == bean.getTypeId()) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void finishPage(boolean finishPage) {
        // Marks the page as finishing even when finish is not called here, so the next onPause
        // runs releasePage. onBackPressed relies on this before the base class finishes.
        if (finishPage) {

            finish();
        }
        isDestory = true;
    }

    private void releasePage() {
        // Tears down in order: prompt sound, alarm task and timer, all handler messages, the
        // player, audio focus, then the global playing flag. The progress dialog shown here is
        // closed in onDestroy.
        PromptManager.showProgressDialog(this);
        stopAudioPlayer();
        if (mAlarmTask != null) {
            mAlarmTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
            mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
        }
        mUIHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.destory();
            mPlayer = null;
        }
        abandonAudioFocus();// 释放音频焦点
        Constant.IS_PLAYING_PAGE = false;
    }

    /**
     * vip or 付费 专辑
     */
    private void analyticVipAlbum(VideoBean videoBean) {
        // Logs one play event keyed by the album's paid value (2, 3 or other). A list without an
        // album is logged by the video's album id instead.
        if (mAlbumBean != null) {
            if (mAlbumBean.getPaid() == 2) {
                HashMap<String, String> map = new HashMap<String, String>(1);
                map.put("player_play_vip_album", mAlbumBean.getTitle());
                AnalyticManager.onEvent(this, "TV3_play_video_event", map);
            } else if (mAlbumBean.getPaid() == 3) {
                HashMap<String, String> map = new HashMap<String, String>(1);
                map.put("player_play_paid_album", mAlbumBean.getTitle());
                AnalyticManager.onEvent(this, "TV3_play_video_event", map);
            } else {
                HashMap<String, String> map = new HashMap<String, String>(1);
                map.put("player_play_album", mAlbumBean.getTitle());
                AnalyticManager.onEvent(this, "TV3_play_video_event", map);
            }
        } else {
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put("player_play_local_playlist", String.valueOf(videoBean.getAlbum()));
            AnalyticManager.onEvent(this, "TV3_play_video_event", map);
        }
    }

    @Override
    public void onBackPressed() {
        // With the panel up, back hides it; isVisible is true on this path, so show becomes false.
        // Otherwise the page finishes and releases in onPause.
        if (mBottomControl.getVisibility() == View.VISIBLE) {
            boolean show = true;
            if (isVisible(mBottomControl)) {
                show = false;
            }
            updateControlView(mBottomControl, mLeftPlaylist, show);
        } else {
            finishPage(false);
            super.onBackPressed();
        }
    }

    private boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPlayBtn.requestFocus();
        // Resumes only a started player that is not behind the rate purchase flow. Then it listens
        // for client messages again and tells the client the player is in front.
        if (mPlayer != null && !isRateShow && isCanOption) {
            resume();
        }
        BaseApplication.getInstance().getMultiCastObserable().addObserver(this);
        // 向客户端发送消息“播放器进入前台”
        SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_PLAYER_ENABLE, null);
        SendMsgUtils.sendCanPushMusic();
    }

    @Override
    protected void onPause() {
        // Pauses any player and stops listening to client messages when leaving the front; a page
        // marked by finishPage also releases its resources here.
        super.onPause();
        Logger.i(TAG, "onPause====");
        if (mPlayer != null) {
            pause();
        }
        BaseApplication.getInstance().getMultiCastObserable().deleteObserver(this);
        // 向客户端发送消息“播放器进入后台”
        SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_PLAYER_DISABLE, null);
        SendMsgUtils.sendCanPushMusic();
        if (isDestory) {
            releasePage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog that releasePage opened and removes the activity from the
        // application's list.
        PromptManager.closeProgressDialog();
        BaseApplication.removeActivity(this);
    }

    /**
     * 将播放过的视频插入到数据库
     *
     * @param videoBean VideoBean
     */
    private void insertRecods(final VideoBean videoBean) {
        // Writes the video to the history list (list 1) on the database thread pool, so the main
        // thread does not block.
        DBThreadManager.getThreadProxyPool().submit(new Runnable() {
            @Override
            public void run() {
                SyncDBOptions.newInstansce().insertOneVideo(videoBean, 1);
                SyncDBOptions.newInstansce().getVideoList(1);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down and up within 400 ms counts as a tap and toggles the panels: an up 250 ms after
        // the down toggles, 600 ms does nothing. Every touch reaching the activity is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - mTouchTime < 400) {
                updateControlView(mBottomControl, mLeftPlaylist, !barShow);
            }
        }

        return true;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app during the rest alarm cancels the countdown, resets it to 60 and closes
        // the dialog without resuming.
        if (mAlarmDlg != null && mAlarmDlg.isShowing()) {
            if (mAlarmTask != null) {
                mAlarmTask.cancel();
            }
            Constant.COUNT = 60;
            mAlarmDlg.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Remote keys. D-pad keys first raise a hidden panel and are consumed; while it is up they
        // restart the auto-hide countdown and move focus normally. Enter or center toggles
        // playback when the panel is hidden, otherwise it goes to the focused control. Menu
        // toggles the panel on press.
        boolean result = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // isVisible is false on this path, so show stays true. Both press and release
                // arrive here, and the release finds the panel already up.
                if (mBottomControl.getVisibility() == View.GONE) {
                    boolean show = true;
                    if (isVisible(mBottomControl)) {
                        show = false;
                    }

                    updateControlView(mBottomControl, mLeftPlaylist, show);
                } else {
                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                    result = super.dispatchKeyEvent(event);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Same toggle as a touch on the video area. Only the press is handled here, so the
                // release goes to super.
                if (mPlayer != null && event.getAction() == KeyEvent.ACTION_DOWN && mBottomControl.getVisibility() == View.GONE) {
                    if (mPlayer.isPlaying()) {
                        pausePlay();
                        // 显示平台
                        updateControlView(mBottomControl, mLeftPlaylist, true);
                        pause();
                    } else {
                        if (mPlayStateIV.getVisibility() == View.VISIBLE) {
                            resumePlay();
                            hidePlayState();
                            resume();
                        }
                    }
                } else {
                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                    result = super.dispatchKeyEvent(event);
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // 显示平台
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    updateControlView(mBottomControl, mLeftPlaylist, !isVisible(mBottomControl));
                }

                // Menu restarts the auto-hide countdown on both press and release.
                mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                break;
            default:
                result = super.dispatchKeyEvent(event);
                break;
        }

        return result;
    }

    private boolean requestAudioFocus() {
        // Gets the AudioManager lazily and requests lasting focus for the music stream;
        // hasAudioFocus is true only when the request is granted.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        int requestAudioFocusResult = 0;
        if (mAudioManager != null) {
            // 请求音频焦点
            requestAudioFocusResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        hasAudioFocus = requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasAudioFocus;
    }

    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            // 放弃音频焦点
            mAudioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any loss, transient or not, pauses the player. Regaining focus only sets the flag and
        // does not resume, so playback waits for the next play or resume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                hasAudioFocus = false;
                if (mPlayer != null) {
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                hasAudioFocus = true;
                break;
        }
    }


    /**
     * 向客户端发送命令
     *
     * @param command
     */
    private void sendCmdToClient(String command) {
        // Commands go out only while the client reports being on its play page.
        if (Constant.isClientOnPlayPage) {
            SendMsgUtils.sendMsgCommand(command, null);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.i(TAG, "update===" + data);

        // Text from the client carries a three-digit decimal command first and its payload after.
        // For example, 025{"rate":252} parses to 25 with a JSON body. Non-text, shorter or
        // non-numeric messages are ignored.
        if (!(data instanceof String)) {
            return;
        }
        String msg = (String) data;
        String str = null;
        if (msg.length() < 3) {
            return;
        }
        int command; // 大屏端接到的命令类型
        try {
            command = Integer.parseInt(msg.substring(0, 3));
        } catch (NumberFormatException e) {
            Logger.i(TAG, "update command format error===" + msg);
            return;
        }
        // Info requests and pushed content are handled at any time. Control commands act only
        // after playback has started and while no dialog is open; otherwise the client gets an
        // error reply.
        if (command == 2) { // 2=信息
            sendVideoToCliend(); // 发送播放数据
        } else if (command == 30) { // 30=推送播放的内容
            // Pushed content reloads the list by id through playPushContent.
            str = msg.substring(3);
            PushPlayInfoBean bean = HttpSyncUtils.parseJson(str.trim(), PushPlayInfoBean.class);
            if (bean != null) {
                playPushContent(bean);
            }

        } else {
            checkDlgShow();
            if (isCanOption && !isDialogShow) {
                switch (command) {

                    case 20: // 播放/暂停
                        onPlayClick();
                        break;
                    case 21: // 上一首
                        onPreClick();
                        break;
                    case 22: // 下一首
                        onNextClick();
                        break;
                    case 23: // 收藏/取消收藏
                        onCollectClick();
                        break;
                    case 24: // 切换播放模式
                        onLoopClick();
                        break;
                    case 25: // 切换清晰度
                        try {
                            // Reads rate from the JSON after the prefix; a malformed body is
                            // printed and ignored.
                            int rateType = new JSONObject(msg.substring(3)).getInt("rate");
                            changeRatetype(rateType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                sendErrorMsg();
            }
        }
    }

    /**
     * 向客户端发送播放数据
     */
    private void sendVideoToCliend() {
        // Sends the current video with the page state attached to the bean in mPlayList. isplay is
        // 0 while playing and 1 otherwise; isloop is 1 when not in LOOPMODE.
        if (Constant.isClientOnPlayPage && mPlayList != null && mPlayList.size() > 0) {
            VideoBean videoBean = mPlayList.get(mPlayPoint);
            videoBean.setRateMap(definationsMap);
            videoBean.setCurRateType(SharedPreferencesUtils.getPlayRate());
            videoBean.setIscollect(isChecked ? 1 : 0);
            videoBean.setIsplay(mPlayer.isPlaying() ? 0 : 1);
            videoBean.setIsloop(playMode != PlayMode.LOOPMODE ? 1 : 0);
            SendMsgUtils.sendMsgCommand(NSDConstants.PUSH_VIDEO_INFO, videoBean);
        }
    }

    /**
     * 向客户端发送错误码
     */
    private void sendErrorMsg() {
        // Tells the client why its command was refused: a dialog is open, or playback has not
        // started.
        if (isDialogShow) {
            SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_POP_DIALOG, null);
        } else {
            SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_NOT_RESPONSE, null);
        }
    }

    /**
     * 播放推送的视频
     */
    private void playPushContent(PushPlayInfoBean bean) {
        // Type 0 loads a single video and any other type loads an album; the fetch then restarts
        // at index 0.
        if (bean.getType() == 0) {
            id = bean.getId();
            mode = 0;
        } else {
            id = bean.getId();
            mode = 1;
        }
        getPlayList();
    }

    /**
     * Set by checkDlgShow just before update and sendErrorMsg read it.
     */
    private boolean isDialogShow;

    private void checkDlgShow() {
        // True when the alarm dialog or the last common dialog is showing.
        if (mAlarmDlg != null && mAlarmDlg.isShowing()) {
            isDialogShow = true;
        } else {
            isDialogShow = false;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            isDialogShow = true;
        }

    }

    private void setCurRatetype() {
        // 如果当前是高清模式，重新进去需要检查是否vip 返回标清
        if (SharedPreferencesUtils.getPlayRate() == 252) {
            // A stored 252 stays only for a VIP user, which is logged as a successful high-rate
            // play. Anyone else is reset to 251 before play reads the rate.
            if (Constant.userInfoDataBean != null && Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                int albumId = mPlayList.get(mPlayPoint).getAlbum();
                if (mAlbumBean != null && mAlbumBean.getId() != 0) {
                    albumId = mAlbumBean.getId();
                }
                String albumIdStr = String.valueOf(albumId);
                AnalyticUtils.onRateSuccess(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
            } else {
                SharedPreferencesUtils.setPlayRate(251);
            }
        }
    }

    private void changeRatetype(int typeId) {
        // Without a player, no switch happens and nothing is sent to the client.
        if (mPlayer == null) {
            PromptManager.showBottomMessage(this, "播放器未初始化,暂不能进行码率切换!");
            return;
        }

        // Non-VIP users are forced to 251 with a message and no replay. For VIP users, 251 or
        // lower stores 251 and replays. A higher id replays only if it is among the current
        // options, so 252 with a high address present stores 252. The resulting label is shown,
        // and the stored rate is echoed to the client.
        if (Constant.userInfoDataBean == null || !"Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
            SharedPreferencesUtils.setPlayRate(251);
            PromptManager.showBottomMessage(this, "您还不是VIP会员,暂时不能观看高清资源！");
        } else {
            if (typeId <= 251) {
                SharedPreferencesUtils.setPlayRate(251);
                mUIHandler.sendEmptyMessage(VIDOE_PLAY);
            } else {
                if (rateTypeItems != null && rateTypeItems.size() > 0) {
                    for (RateTypeItemBean bean : rateTypeItems) {
                        if (typeId == bean.getTypeId()) {
                            if (typeId == 251) {
                                SharedPreferencesUtils.setPlayRate(251);
                            } else {
                                SharedPreferencesUtils.setPlayRate(252);
                            }
                            mUIHandler.sendEmptyMessage(VIDOE_PLAY);
                        }
                    }
                }
            }
            RateTypeItemBean item = getRateTypeItemById(SharedPreferencesUtils.getPlayRate());
            if (item != null) {
                PromptManager.showBottomMessage(this, item.getName() + "播放");
            }
        }
        sendCmdToClient(NSDConstants.SERVER_CUR_RATE + "{\"rate\":" + SharedPreferencesUtils.getPlayRate() + "}");
    }
}
