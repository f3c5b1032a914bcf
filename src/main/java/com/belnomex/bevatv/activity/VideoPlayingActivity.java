/*
 * Runs full-screen playback of a playlist on a remote-driven screen, rendering through the TX live
 * player and falling back to an HTTP caching proxy for backup addresses. The playlist comes either
 * from the launching intent or from a detail request by video or album id. Posting
 * START_PLAY_VIDEO to mUIHandler then runs checkPlay, which gates paid items behind login, VIP or
 * purchase dialogs before play fetches the play addresses and posts TXPLAY. Playback state is kept
 * in mPlayerContext.STATUS (0 stopped, 1 playing, 2 paused) and is changed only through txplay,
 * txPause, txResume and txStop, so every path has to go through them to keep the UI and the player
 * in step. Player events drive progress, completion and the address fallback, while commands from
 * a networked client arrive through update as three-digit codes.
 */
package com.belnomex.bevatv.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.AlbumInfoBean;
import com.belnomex.bevatv.bean.DialogInfo;
import com.belnomex.bevatv.bean.PushPlayInfoBean;
import com.belnomex.bevatv.bean.RateTypeItemBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.bean.VideoInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.db.DBThreadManager;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.enumeration.PlayMode;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpMessageCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.player.Entity.VideoDataEntity;
import com.belnomex.bevatv.player.Listener.RateTypeChangeListener;
import com.belnomex.bevatv.player.TXPlayerContext;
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
import com.belnomex.bevatv.utils.UrlSchemeUtils;
import com.belnomex.bevatv.view.CommonDialog;
import com.belnomex.bevatv.view.CustomRateBtn;
import com.belnomex.bevatv.view.RatetypePop;
import com.belnomex.nsdLib.Manager.Utils.NSDConstants;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.evvator.tv.erge.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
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
 * 视频播放器
 */
public class VideoPlayingActivity extends BaseFragmentActivity implements View.OnClickListener, ITXLivePlayListener, Observer, AudioManager.OnAudioFocusChangeListener {

    /**
     * The handler reposts this message every 500 ms, so one send starts a refresh loop that runs
     * until the pending message is removed. Seek-bar drags, key seeks and onDestroy remove it; the
     * first rendered frame and the end of a seek start it again.
     */
    private static final int UPDATE_CURRPOSITION_CURRTIME = 1;// 更新已播放时长
    /**
     * 更新闹钟显示
     */
    private static final int UPDATE_ALARM_TIMER = 2;
    /**
     * Posted BOTTOM_SHOW_TIME after each interaction. Senders remove any pending copy first, so
     * the timeout restarts instead of stacking several hides.
     */
    private static final int HIDE_BOTTOM_CONTROL = 3;

    /**
     * 显示播放视频名称
     */
    private static final int SHOW_PLAY_VIDEO_NAME = 4;
    /**
     * 更新界面状态
     */
    private static final int UI_UPDATE_VIEW_STATE = 5;

    /**
     * 显示视频播放数据
     */
    private static final int START_PLAY_VIDEO = 10;

    /**
     * Sent when the playlist detail request returns no parsed bean; the handler then calls
     * showError from the base activity.
     */
    private static final int SHOW_NET_ERROR = 11;

    /**
     * 打开用户中心界面，提示vip，购买高清晰度
     */
    private static final int OPEN_USER_CENTER_CODE = 12;
    /**
     * The touch area over the video. Its listener toggles pause or resume while the control bar is
     * hidden, and otherwise only restarts the bar's hide timeout.
     */
    private RelativeLayout mPlayerLayoutView;
    private ListView mPlayListView;
    /**
     * Loading spinner. checkPlay and the buffering event 2007 show it; the first frame (2004)
     * hides it, and so does every error or paywall message before its dialog appears.
     */
    private ProgressBar mCacheProcessBar;
    private TextView mCacheProcessTv;

    // 腾讯播放控件
    TXCloudVideoView mPlayerView;
    // 播放器
    TXLivePlayer mPlayer;
    // 视频播放器上下文
    TXPlayerContext mPlayerContext;
    /**
     * Message that runs txplay on the UI thread. txplay only starts from STATUS 0, so the senders
     * here reset the player with txDestory beforehand, either directly or through checkPlay.
     */
    private static final int TXPLAY = 13;
    /**
     * Position and duration from the last progress event (2005), formatted as seconds by
     * updateTextViewWithTimeFormat. updatePlayPosition copies these values to the seek bar; it
     * never queries the player itself.
     */
    private int mCurrPosition;
    private int mDuration;
    /**
     * 用于代理的cache
     */
    private HttpProxyCacheServer mProxy;
    /**
     * Registered for each proxied URL in proxyPlay and removed in onDestroy; it only logs how much
     * of the file is cached.
     */
    private CacheListener mCacheListener;

    /**
     * 显示错误信息退出
     */
    private static final int SHOW_LOAD_ERROR_FINISH = 14;

    /**
     * 重新加载界面
     */
    private static final int SHOW_LOAD_ERROR_RELOAD = 15;

    /**
     * 播放下一个
     */
    private static final int SHOW_LOAD_ERROR_NEXT = 16;


    /**
     * 展示底部播放控制条时间
     */
    private static final int BOTTOM_SHOW_TIME = 5000;

    /**
     * 展示登录弹出框
     */
    private static final int SHOW_LOGIN_DIALOG = 20;

    /**
     * 展示购买vip弹出框
     */
    private static final int SHOW_BUY_VIP_DIALOG = 21;

    /**
     * 展现购买专辑
     */
    private static final int SHOW_BUY_ALBUM_DIALOG = 22;


    private Button mPreBtn;

    /**
     * Gets focus whenever the control bar opens and on resume. Its background switches between the
     * pause and play selectors to mirror the state set by pausePlay and resumePlay.
     */
    private Button mPlayBtn;

    private Button mNextBtn;

    /**
     * Cycles playMode on click; its background comes from the new mode's checked icon.
     */
    private Button mLoopBtn;
    /**
     * Floating play/pause indicator. Its visibility also serves as state: a resume from touch, the
     * center key or the play button happens only while it is visible, which pausePlay guarantees.
     */
    private ImageView mPlayStateIV;
    /**
     * The bottom bar and the left playlist are shown and hidden together by the three-argument
     * updateControlView. The bar's visibility decides whether keys and touches act on playback or
     * on the controls.
     */
    private RelativeLayout mBottomControl;
    private LinearLayout mLeftPlaylist;
    private TextView mModeNameTV;
    private TextView mCurrTimeTV;
    private TextView mTotalTimeTV;
    private TextView mPlayNameTV;
    /**
     * D-pad key listeners let focus wrap between this button and mPreBtn at the two ends of the
     * bar.
     */
    private Button mCollectBtn;
    private TextView mCollectTV;

    /**
     * Shows the current rate name. play hides it at the start of each item, and it is shown again
     * once getVideoUrl has built the rate list.
     */
    private CustomRateBtn mRatetypeBtn;
    /**
     * The maximum is the duration and the progress is the position, both taken from player events.
     * Each D-pad press moves it by one unit, and the actual seek happens on key release.
     */
    private SeekBar mSeekBar;
    /**
     * Set for album playlists. When its id is nonzero, that id replaces the video's own album id
     * in analytics and dialogs.
     */
    private AlbumBean mAlbumBean;
    private LinearLayout mADFindDetailsLlyt;
    private LinearLayout mADJoinVipLlyt;
    private TextView mADJoinVipTv;
    private TimerTask mADPlayTask;
    private AdInfoDataBean mADBean;


    /**
     * Current playlist. Almost every consumer reads mPlayList.get(mPlayPoint), so mPlayPoint must
     * stay within 0..size-1 whenever the list is replaced.
     */
    private ArrayList<VideoBean> mPlayList;
    /**
     * Index of the playing item. playNext and playPre wrap it around both ends, and list clicks
     * set it directly.
     */
    private int mPlayPoint;
    /**
     * On completion, LOOPMODE advances to the next item and SINGLEMODE restarts the same one.
     * onLoopClick rotates the mode with nextMode.
     */
    private PlayMode playMode = PlayMode.LOOPMODE;

    private PlaylistAdapter mAdapter;

    /**
     * Previous progress value. The progress handler uses it to notice the position stepping back
     * by one or two near the end; getVideoUrl seeks to it once when it is nonzero and then resets
     * it to 0.
     */
    private int mLastPlayPos = 0;

    /**
     * Last visibility set by updateControlView. onTouchEvent shows or hides the bar from its
     * inverse on a short tap.
     */
    private boolean barShow = true;
    // 自定义dialog
    private Dialog mAlarmDlg;
    /**
     * Whether the current video is collected. UI_UPDATE_VIEW_STATE loads it from the database,
     * onCollectClick toggles it, and the client push reports it as 1 or 0.
     */
    private boolean isChecked = false;
    private SyncDBOptions mOptions;

    /**
     * Parameters for getPlayList: mode 0 loads one video by id, mode 1 loads an album's videos by
     * id, and any other mode requests nothing. playPushContent overwrites both before reloading.
     */
    private int id;
    private int mode;
    /**
     * Shared timer for the reminder countdown. onDestroy cancels it and sets it to null, and later
     * scheduling is skipped while it is null.
     */
    private Timer timer;
    private TimerTask mAlarmTask;
    /**
     * Rate choices rebuilt for each video from its definitions map, keeping only ids up to 252.
     * Lookups by id return null when an id is absent, and the button and toast code checks for
     * that null.
     */
    private List<RateTypeItemBean> rateTypeItems;
    /**
     * Analytics parameter maps kept as fields and reused; each event overwrites the same key
     * before sending.
     */
    HashMap<String, String> playVideo = new HashMap<>();
    HashMap<String, String> type = new HashMap<>();
    HashMap<String, String> collect = new HashMap<>();
    HashMap<String, String> play_pay_video = new HashMap<>();
    /**
     * Fetched lazily by requestAudioFocus and also used to give the focus back.
     */
    private AudioManager mAudioManager;
    /**
     * Set from the result of the focus request and from focus-change callbacks. txplay and
     * txResume request focus only while it is false, and abandonAudioFocus clears it on every
     * teardown.
     */
    private boolean hasAudioFocus;
    /**
     * Launch mode read from the playtype extra: 0 takes the playlist from the extras, 1 fetches it
     * from the server, and any other value starts nothing.
     */
    private int mPlayType;

    /**
     * While true, dispatchKeyEvent consumes left, right and menu key-downs and skips all of its
     * own key handling.
     */
    private boolean isADPlaying = false;
    /**
     * Time of the last ACTION_DOWN. onTouchEvent counts an ACTION_UP within 400 ms of it as a tap.
     */
    private long mTouchTime;
    /**
     * Time of the last accepted progress event or key seek. Progress events within 500 ms of it
     * are dropped, which both throttles seek-bar updates and keeps a stale position from
     * overwriting a fresh seek.
     */
    private long mTrackingTouchTS = 0;
    /**
     * True while a D-pad left or right key is held on the seek bar. Progress events are ignored in
     * full during that time, so the bar follows only the keys.
     */
    private boolean isTouchSeek = false;
    private String localCacheUrl = "";
    /**
     * Set at the start of onDestroy. txplay, play and showCommonDlg return early once it is set,
     * so late network or handler callbacks neither start playback nor show dialogs.
     */
    private boolean isDestory = false;
    /**
     * Plays the purchase prompt sound. A new instance is built for each prompt, and it is released
     * on completion, before the next prompt and on destroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The most recent shared dialog. Each show method replaces it, so dismissDlg and checkDlgShow
     * only reach the latest one.
     */
    private CommonDialog commonDialog;

    /**
     * Runs on the main thread and serializes UI and player work: network callbacks, timer tasks
     * and player events post here instead of touching views. Each message is read through getData,
     * which yields an empty Bundle when the sender set none, so the error text falls back to the
     * default string.
     */
    private final Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle dlgErrorBundle = msg.getData();
            String dlgErrorMsg = dlgErrorBundle.getString("dlgErrorMsg", "播放失败，请稍后重试");
            switch (msg.what) {
                case UPDATE_CURRPOSITION_CURRTIME:
                    Logger.i("playtime", "mUIHandler=====UPDATE_CURRPOSITION_CURRTIME");
                    updatePlayPosition();
                    // Reposting at the end of handling is what keeps the 500 ms position loop
                    // alive.
                    mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
                    break;
                case UPDATE_ALARM_TIMER:
                    Logger.i(TAG, "mUIHandler=====UPDATE_ALARM_TIMER");
                    // Counts down Constant.COUNT once per second. At 0 the task is cancelled, the
                    // count resets to 60, the dialog closes and playback resumes; the label then
                    // reads 60 and the decrement leaves 59.
                    if (Constant.COUNT == 0) {
                        if (mAlarmTask != null) {
                            mAlarmTask.cancel();
                        }
                        Constant.COUNT = 60;
                        mAlarmDlg.dismiss();
                        txResume();
                        mPlayStateIV.setVisibility(View.GONE);
                    }
                    TextView countTV = (TextView) mAlarmDlg.findViewById(R.id.count_tv);
                    // Two-digit seconds, e.g. a count of 5 is shown as 05 followed by the seconds
                    // suffix.
                    countTV.setText(String.format("%02d", Constant.COUNT) + "秒");
                    Constant.COUNT--;
                    break;
                case HIDE_BOTTOM_CONTROL:
                    Logger.i(TAG, "mUIHandler=====HIDE_BOTTOM_CONTROL");
                    // Only fades while the bar is still visible, so a late timeout after a manual
                    // hide changes nothing.
                    if (mBottomControl.getVisibility() == View.VISIBLE) {
                        dimissView(mBottomControl);
                        mBottomControl.setVisibility(View.GONE);
                        dimissView(mLeftPlaylist);
                        mLeftPlaylist.setVisibility(View.GONE);
                    }
                    break;
                case SHOW_PLAY_VIDEO_NAME:
                    Logger.i(TAG, "mUIHandler=====SHOW_PLAY_VIDEO_NAME");
                    // The displayed title drops its index through
                    // StringUtils.getTitleWithoutIndex.
                    mPlayNameTV.setText(getResources().getString(R.string.video_playname, StringUtils.getTitleWithoutIndex(mPlayList.get(mPlayPoint).getTitle())));
                    break;
                case UI_UPDATE_VIEW_STATE:
                    Logger.i(TAG, "mUIHandler=====UI_UPDATE_VIEW_STATE");
                    mPlayNameTV.setText(getResources().getString(R.string.video_playname, StringUtils.getTitleWithoutIndex(mPlayList.get(mPlayPoint).getTitle())));
                    // If the video is in the local collection (type 2), the button shows checked
                    // and the row is updated with type 2 again; otherwise the unchecked look is
                    // set.
                    if (mOptions.isVideoCollect(mPlayList.get(mPlayPoint))) {
                        isChecked = true;
                        mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_check_selector);
                        mOptions.updateOneVideo(mPlayList.get(mPlayPoint), 2);
                    } else {
                        isChecked = false;
                        mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_unchecked_selector);
                    }
                    break;
                case START_PLAY_VIDEO:
                    // Drops duplicate start requests still queued, so a burst of list clicks
                    // starts playback once, for the last index chosen.
                    if (mUIHandler.hasMessages(START_PLAY_VIDEO)) {
                        mUIHandler.removeMessages(START_PLAY_VIDEO);
                    }
                    // The list highlight is set before checkPlay, so it matches the item even when
                    // a paywall dialog stops playback.
                    mAdapter.setCurPlayPosition(mPlayPoint);
                    mAdapter.setDataList(mPlayList);
                    checkPlay();
                    break;
                case SHOW_NET_ERROR:
                    showError();
                    break;
                case TXPLAY:
                    txplay();
                    break;
                // Each error and paywall case hides the spinner before showing its dialog.
                case SHOW_LOAD_ERROR_FINISH:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showErrorDlgFinish(dlgErrorMsg);
                    break;
                case SHOW_LOAD_ERROR_RELOAD:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showErrorDlgReload(dlgErrorMsg);
                    break;
                case SHOW_LOAD_ERROR_NEXT:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showErrorDlgNext(dlgErrorMsg);
                    break;
                case SHOW_LOGIN_DIALOG: {
                    mCacheProcessBar.setVisibility(View.GONE);
                    showLoginDlg();
                    break;
                }
                case SHOW_BUY_VIP_DIALOG:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showBuyVipDlg();
                    break;
                case SHOW_BUY_ALBUM_DIALOG:
                    mCacheProcessBar.setVisibility(View.GONE);
                    showBuyAlbumDlg();
                    break;
            }
        }
    };
    HashMap<String, String> playAd = new HashMap<>();
    private int firstPlay = 0;
    /**
     * Gates list clicks and previous/next: while false, those inputs are ignored. It starts true
     * and is set true after each successful address lookup and after a VIP upgrade.
     */
    private boolean isComplete = true;

    /**
     * Called by the base activity to build the screen. Keeps the screen on, sets the layout and
     * creates the player before any view lookups or playback messages run.
     */
    @Override
    public void setContentLayout() {
        Logger.i(TAG, "setContentLayout====");
        // 应用运行时，保持屏幕高亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        // Registers with the application's activity queue; onDestroy removes it again.
        BaseApplication.addToActivityQueque(this);
        // Runs after setContentView because initPlayer looks up the video view from the layout.
        initPlayer();
        mOptions = SyncDBOptions.newInstansce();
        // Global flag that this playing page is up; onDestroy clears it.
        Constant.IS_PLAYING_PAGE = true;
        timer = new Timer();
        isDestory = false;

    }

    /**
     * True after the rate VIP dialog has sent the user to the user center. While set, onResume
     * does not resume playback; onActivityResult or the cancel button clears it.
     */
    private boolean isRateShow = false;
    private boolean isChangeRate = false; // 在弹出框的时候，如果点击升级vip，那么播放的时候则显示切换高清文字


    /**
     * Binds views and attaches the playlist adapter, then reads the launch extras. With playtype 0
     * the list, album and start index come from the intent and START_PLAY_VIDEO is posted; with
     * playtype 1 mode and id are read and the list is requested from the server.
     */
    @Override
    public void findViewById() {
        Logger.i(TAG, "findViewById==");
        mPlayBtn = (Button) findViewById(R.id.play_btn);
        mPreBtn = (Button) findViewById(R.id.pre_btn);
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mCollectBtn = (Button) findViewById(R.id.collect);
        mLoopBtn = (Button) findViewById(R.id.loop_btn);
        mRatetypeBtn = (CustomRateBtn) findViewById(R.id.btn_change_play_rate_view);
        // Stays hidden until the current video's rate list is known.
        mRatetypeBtn.setVisibility(View.GONE);

        mADJoinVipTv = (TextView) findViewById(R.id.tv_ad_join_vip);
        mADJoinVipLlyt = (LinearLayout) findViewById(R.id.llyt_ad_join_vip);
        mADFindDetailsLlyt = (LinearLayout) findViewById(R.id.llyt_ad_find_details);

        mSeekBar = (SeekBar) findViewById(R.id.seek_media_progress_view);
        mTotalTimeTV = (TextView) findViewById(R.id.time_total);
        mCurrTimeTV = (TextView) findViewById(R.id.time_current);
        mPlayNameTV = (TextView) findViewById(R.id.playname_tv);

        mPlayStateIV = (ImageView) findViewById(R.id.iv_float_playstate_view);
        mPlayStateIV.setOnClickListener(this);

        mBottomControl = (RelativeLayout) findViewById(R.id.rlyt_bottom_control_view);
        mLeftPlaylist = (LinearLayout) findViewById(R.id.llyt_left_play_listview);

        mCacheProcessBar = (ProgressBar) findViewById(R.id.cacheProcessBar);
        mCacheProcessTv = (TextView) findViewById(R.id.cacheProcessTv);

        mPlayerLayoutView = (RelativeLayout) findViewById(R.id.rlyt_video_play_view);
        mPlayListView = (ListView) findViewById(R.id.video_play_list_view);

        mAdapter = new PlaylistAdapter(this);
        mPlayListView.setAdapter(mAdapter);

        // mIntent comes from the base activity, and its extras must be present here.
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
     * Called by the base activity after the views are bound. Sets up the reminder dialog and
     * control listeners, then the touch, playlist, ad and rate-button handlers.
     */
    @Override
    public void initWidgets() {
        Logger.i(TAG, "initWidgets==");
        initAlarmDialog();
        registerControlListener();

        mPlayerLayoutView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.i(TAG, "mPlayerLayoutView.setOnTouchListener==");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.i(TAG, "MotionEvent.ACTION_DOWN");
                        // While the bar is hidden, a touch toggles playback: pausing also opens
                        // the bar and the playlist. The event is consumed so the activity's
                        // onTouchEvent does not toggle the bar a second time.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && mBottomControl.getVisibility() == View.GONE) {
                            if (mPlayer.isPlaying()) {
                                pausePlay();
                                updateControlView(mBottomControl,mLeftPlaylist,true);
                                txPause();
                            } else if (mPlayStateIV.getVisibility() == View.VISIBLE) {
                                resumePlay();
                                hidePlayState();
                                txResume();
                            }
                            mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                            mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                            return true;
                        }
                        // With the bar already visible, a touch only restarts its hide timeout and
                        // returns false unconsumed.
                        mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                        mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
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


        mPlayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.i(TAG, "mPlayListView===onItemClick===" + position);
                // Ignored unless isComplete. The old playback is torn down before the index
                // changes, so its late events cannot act on the new item.
                if (isComplete) {
                    txDestory();
                    mPlayPoint = position;
                    mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
                }
            }
        });
        mADFindDetailsLlyt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mADFindDetailsLlyt.setBackgroundResource(R.mipmap.bg_xiangqing_focus);
                } else {
                    mADFindDetailsLlyt.setBackgroundResource(0);
                }
            }
        });
        mADJoinVipLlyt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mADJoinVipLlyt.setBackgroundResource(R.mipmap.bg_ad_foucs);
                } else {
                    mADJoinVipLlyt.setBackgroundResource(0);
                }
            }
        });

        mADFindDetailsLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mADBean != null) {
                    UrlSchemeUtils.parseUrl(mADBean.getUrl(), VideoPlayingActivity.this);
                    AnalyticManager.onEvent(VideoPlayingActivity.this, "TV3_ad_find_details_click");

                }
            }
        });


        mADJoinVipLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user center without waiting for a result, unlike the rate VIP dialog.
                openActivity(UserCenterActivity.class);
                AnalyticManager.onEvent(VideoPlayingActivity.this, "TV3_ad_join_vip_click");
            }
        });

        // Fires when the rate button asks for a VIP prompt; showRateBuyVipDlg pauses a playing
        // video while the dialog is up.
        mRatetypeBtn.setOnShowListener(new RatetypePop.OnShowDialogListener() {
            @Override public void onShow() {
                showRateBuyVipDlg();
                AnalyticUtils.onRateVipShow(VideoPlayingActivity.this,
                        mPlayList.get(mPlayPoint).getTitle());
            }
        });


    }

    /**
     * Requests the playlist from the server using the current mode and id fields.
     */
    @Override
    public void getDataFromServer() {
        getPlayList();
    }

    /**
     * Creates the TX player bound to the layout's video view, picks hardware decoding when the
     * saved decode mode is 1 and software for any other value, and creates a fresh playback
     * context. The caching proxy is the application's shared instance, and its listener only logs.
     */
    private void initPlayer() {
        Logger.i(TAG, "initPlayer====");
        Log.w("playerror", "initplayer:" + mPlayer);

        mPlayerView = (TXCloudVideoView) findViewById(R.id.player_video_view);
        mPlayer = new TXLivePlayer(this);

        // 将videoView与player绑定
        mPlayer.setPlayerView(mPlayerView);
        mPlayer.setRenderMode(1);
        mPlayer.setRenderRotation(0);

        // 1：硬解
        int decodeMode = SharedPreferencesUtils.getDecodeMode();
        if (decodeMode == 1) {
            mPlayer.enableHardwareDecode(true);
        } else {
            mPlayer.enableHardwareDecode(false);
        }
        mPlayerContext = new TXPlayerContext();
        mProxy = BaseApplication.getProxy(this);
        mCacheListener = new CacheListener() {
            @Override public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                Log.w("videocache", url + "=========" + percentsAvailable);
            }
        };

    }

    /**
     * Builds the analytics label for the current source. The prefix depends on backup and
     * canPlayLocal, then h is added for rate 252 and n for any other rate, then _mp4, then _ and
     * the vid when hasVid is true. For example, a proxied backup at a non-252 rate with vid v1
     * gives local_n_mp4_v1, or local_n_mp4 without the vid.
     */
    private String getPlayValues(boolean hasVid) {
        StringBuffer stringBuffer = new StringBuffer();
        if (mPlayerContext.backup) {
            if (mPlayerContext.canPlayLocal) {//local_n_mp4_VID
                stringBuffer.append("local_");
                if (mPlayerContext.getLeDecode() == 252) {
                    stringBuffer.append("h");
                } else {
                    stringBuffer.append("n");
                }
                stringBuffer.append("_mp4");
                if (hasVid) {
                    stringBuffer.append("_").append(mPlayerContext.vid);
                }
            } else {//beva_n_mp4_VID
                stringBuffer.append("beva_");
                if (mPlayerContext.getLeDecode() == 252) {
                    stringBuffer.append("h");
                } else {
                    stringBuffer.append("n");
                }
                stringBuffer.append("_mp4");
                if (hasVid) {
                    stringBuffer.append("_").append(mPlayerContext.vid);
                }
            }
        } else {//le_n_mp4_VID
            stringBuffer.append("le_");
            if (mPlayerContext.getLeDecode() == 252) {
                stringBuffer.append("h");
            } else {
                stringBuffer.append("n");
            }
            stringBuffer.append("_mp4");

            if (hasVid) {
                stringBuffer.append("_").append(mPlayerContext.vid);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Handles player events by code: 2004 first frame, 2006 end of play, -2301 failure, 2005
     * progress and 2007 loading; other codes are ignored.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event) {
            case 2004:
                Logger.i(TAG, "MEDIA_EVENT_FIRST_RENDER===视频第一帧数据绘制");
                Log.w("playererror", "MEDIA_EVENT_FIRST_RENDER===视频第一帧数据绘制");
                // Remote playback commands are accepted only from the first frame on; checkPlay
                // clears this flag again for each new item.
                isCanOption = true;
                SendMsgUtils.sendCanPushMusic();
                // Pushes the now-playing state to a connected client, but only if that client is
                // on its play page.
                sendVideoToCliend();

                mCacheProcessBar.setVisibility(View.GONE);
                mPlayBtn.setBackgroundResource(R.drawable.btn_play_pause_selector);
                mPlayStateIV.setBackgroundResource(R.mipmap.float_play);
                mPlayStateIV.setVisibility(View.VISIBLE);
                hidePlayState();
                // Starts the 500 ms position refresh loop for this item.
                mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
                // If the bar is open, its hide timeout restarts from the first frame.
                if (mBottomControl.getVisibility() == View.VISIBLE) {
                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                }

                Log.w("playstatus", "playsuccess:" + getPlayValues(true));
                // Both a per-vid success label and a vid-less counter label are recorded.
                HashMap<String, String> playSucMap = new HashMap<>();
                playSucMap.put("perform", getPlayValues(true));
                AnalyticManager.onEvent(this, "TV3_txplayer_play_success", playSucMap);
                HashMap<String, String> playSuccessEventCountMap = new HashMap<>();
                playSuccessEventCountMap.put("success", getPlayValues(false));
                AnalyticManager.onEvent(this, "TV3_txplayer_event_count", playSuccessEventCountMap);
                break;
            case 2006:
                // 播放结束
                playCompleteAndSelectNext();
                break;
            case -2301:
                // 播放失败，依次尝试备用地址和缓存
                HashMap<String, String> playFailedMap = new HashMap<>();
                playFailedMap.put("perform", getPlayValues(true));
                AnalyticManager.onEvent(this, "TV3_txplayer_play_failed", playFailedMap);
                HashMap<String, String> playFailedEventCountMap = new HashMap<>();
                playFailedEventCountMap.put("failed", getPlayValues(false));
                AnalyticManager.onEvent(this, "TV3_txplayer_event_count", playFailedEventCountMap);

                // The failed attempt is torn down first so STATUS returns to 0 and the retry
                // through txplay can start.
                txDestory();
                // Fallback order: after the primary fails, backup is set and the retry plays the
                // backup address (proxied when canPlayLocal). After the proxied backup fails,
                // canPlayLocal is cleared and the backup address is retried directly. After the
                // direct backup fails, a dialog offers the next item.
                if (mPlayerContext.backup) {
                    if (mPlayerContext.canPlayLocal) {
                        mPlayerContext.canPlayLocal = false;
                        Log.w("playstatus", "playCacheFailed:" + getPlayValues(true));
                        mUIHandler.sendEmptyMessage(TXPLAY);
                    } else {
                        mCacheProcessBar.setVisibility(View.GONE);
                        sendErrorDlgMsg("小朋友，贝瓦播放失败咯", SHOW_LOAD_ERROR_NEXT);
                        HashMap<String, String> finallyFailed = new HashMap<>();
                        finallyFailed.put("perform", getPlayValues(true));
                        AnalyticManager.onEvent(this, "TV3_txplayer_finally_failed", finallyFailed);
                        Log.w("playstatus", "playBevaFailed:" + getPlayValues(true));
                    }
                } else {
                    mPlayerContext.backup = true;
                    mUIHandler.sendEmptyMessage(TXPLAY);
                    Log.w("playstatus", "playLetvFailed:" + getPlayValues(true));
                }

                break;
            case 2005:
                // 播放进度
                if (!isTouchSeek) {
                    int progress = param.getInt("EVT_PLAY_PROGRESS");
                    int duration = param.getInt("EVT_PLAY_DURATION");
                    // Stored before the throttle check, so updatePlayPosition sees the latest
                    // values even when the bar update is skipped.
                    mCurrPosition = progress;
                    mDuration = duration;
                    long curTS = System.currentTimeMillis();
                    // 避免滑动进度条松开的消息仍然会接收到
                    if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                        return;
                    }
                    // Each accepted event restarts the 500 ms window, so the seek bar moves at
                    // most about twice a second from this path.
                    mTrackingTouchTS = curTS;

                    if (mSeekBar != null) {
                        mSeekBar.setProgress(progress);
                    }
                    if (mSeekBar != null) {
                        mSeekBar.setMax(duration);
                    }
                    // 进度回退一两秒且接近结尾时视为播放完成
                    if (progress > 0 && (progress == mLastPlayPos - 2 || progress == mLastPlayPos - 1)) {
                        // Example: last 120, now 119, duration 123 gives 123 - 119 = 4, which is
                        // under 5, so the item counts as finished. With duration 200 the event is
                        // only dropped, and mLastPlayPos keeps 120.
                        if (duration - progress < 5) {
                            playCompleteAndSelectNext();
                        }
                        return;
                    } else if (duration > 0 && progress == duration) {
                        playCompleteAndSelectNext();
                        return;
                    }
                    // Records the video in local history (type 1) when progress reads exactly 2.
                    if (progress == 2) {
                        insertRecods(mPlayList.get(mPlayPoint));
                    }
                    // Only a normal progress event updates mLastPlayPos; the completion returns
                    // above leave it unchanged.
                    mLastPlayPos = progress;
                }
                break;
            case 2007:
                // 视频播放loading
                mCacheProcessBar.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onNetStatus(Bundle bundle) {

    }


    // STATUS：0 停止，1 播放，2 暂停
    private void txplay() {
        // Runs only before destroy, and starts a source only from STATUS 0. It marks STATUS 1 and
        // shows the rate label before the address checks. DECODE 10 uses the playStandard
        // addresses and 11 the playHigh ones; any other value starts nothing but is still left at
        // STATUS 1.
        if (!isDestory) {
            if (!hasAudioFocus) {
                requestAudioFocus();
            }
            if (mPlayer != null && mPlayerContext.STATUS == 0) {
                // The listener is attached again on each start because txStop detaches it.
                mPlayer.setPlayListener(this);
                mPlayerContext.STATUS = 1;
                setRateType(mPlayerContext.getLeDecode());
                if (mPlayerContext.DECODE == 10) {
                    if (mPlayerContext.backup || TextUtils.isEmpty(mPlayerContext.playStandard.getUrl())) {// 判断是否播放备用地址
                        // With no backup address there is nothing left to try, so the error path
                        // offering the next item is taken and STATUS stays 1.
                        if (TextUtils.isEmpty(mPlayerContext.playStandard.getBackupUrl())) {
                            HashMap<String, String> nullMap = new HashMap<>();
                            nullMap.put("perform", "beva_n_mp4_" + mPlayerContext.vid);
                            AnalyticManager.onEvent(BaseApplication.getInstance().getApplicationContext(),
                                    "TV3_txplayer_null_url", nullMap);
                            sendErrorDlgMsg("小朋友，贝瓦播放失败咯", SHOW_LOAD_ERROR_NEXT);
                            return;
                        }
                        // 可使用本地缓存时通过代理播放，否则直接播放备用地址
                        if (mPlayerContext.canPlayLocal) {
                            // backup is set here even when this branch was reached only because
                            // the primary address was empty. A failure then takes the backup side
                            // of the fallback in onPlayEvent.
                            mPlayerContext.backup = true;
                            proxyPlay(mPlayerContext.playStandard.getBackupUrl());
                            Log.w("playstatus", "playCache:" +
                                    mProxy.getProxyUrl(mPlayerContext.playStandard.getBackupUrl()));
                        } else {
                            mPlayer.startPlay(mPlayerContext.playStandard.getBackupUrl(), mPlayerContext.playStandard.getType());
                            Log.w("playstatus", "playBeva:" + mPlayerContext.playStandard.getBackupUrl());
                        }
                    } else {
                        // Primary address with the type given by the address entry.
                        mPlayer.startPlay(mPlayerContext.playStandard.getUrl(), mPlayerContext.playStandard.getType());
                        Log.w("playstatus", "playLetv:" + mPlayerContext.playStandard.getUrl());
                    }
                } else if (mPlayerContext.DECODE == 11) {
                    // Same selection as the branch above, applied to the playHigh addresses with
                    // its own error text and label.
                    if (mPlayerContext.backup || TextUtils.isEmpty(mPlayerContext.playHigh.getUrl())) {// 判断是否播放备用地址
                        if (TextUtils.isEmpty(mPlayerContext.playHigh.getBackupUrl())) {
                            HashMap<String, String> nullMap = new HashMap<>();
                            nullMap.put("perform", "beva_h_mp4_" + mPlayerContext.vid);
                            AnalyticManager.onEvent(BaseApplication.getInstance().getApplicationContext(),
                                    "TV3_txplayer_null_url", nullMap);
                            sendErrorDlgMsg("小朋友，贝瓦播放高清失败咯", SHOW_LOAD_ERROR_NEXT);
                            return;
                        }
                        // 可使用本地缓存时通过代理播放，否则直接播放备用地址
                        if (mPlayerContext.canPlayLocal) {
                            mPlayerContext.backup = true;
                            proxyPlay(mPlayerContext.playHigh.getBackupUrl());
                            Log.w("playstatus", "playHighCache:" +
                                    mProxy.getProxyUrl(mPlayerContext.playHigh.getBackupUrl()));
                        } else {
                            mPlayer.startPlay(mPlayerContext.playHigh.getBackupUrl(), mPlayerContext.playHigh.getType());
                            Log.w("playstatus", "playHighBeva:" + mPlayerContext.playHigh.getBackupUrl());
                        }
                    } else {
                        mPlayer.startPlay(mPlayerContext.playHigh.getUrl(), mPlayerContext.playHigh.getType());
                        Log.w("playstatus", "playHighLetv:" + mPlayerContext.playHigh.getUrl());
                    }
                }
            }
        }
    }

    /**
     * Plays through the local caching proxy: the address is rewritten to the proxy URL, and the
     * logging listener is registered under the original address. Direct plays pass the address
     * entry's type to startPlay, while this path passes 6.
     */
    private void proxyPlay(String url) {
        String playUrl = mProxy.getProxyUrl(url);
        mProxy.registerCacheListener(mCacheListener, url);
        mPlayer.startPlay(playUrl, 6);
    }

    /**
     * Pauses only a playing player (STATUS 1), so a repeated call changes nothing.
     */
    private void txPause() {
        if (mPlayer != null && mPlayerContext.STATUS == 1) {
            mPlayerContext.STATUS = 2;
            mPlayer.pause();
        }
    }

    /**
     * Requests audio focus if it is not held, then resumes only from STATUS 2. From STATUS 0 or 1
     * only the focus request happens.
     */
    private void txResume() {
        if (!hasAudioFocus) {
            requestAudioFocus();
        }

        if (mPlayer != null && mPlayerContext.STATUS == 2) {
            mPlayerContext.STATUS = 1;
            mPlayer.resume();
        }
    }

    /**
     * Passes the seek-bar position straight to the player, in the same units the progress events
     * report.
     */
    private void txSeek(int progress) {
        if (mPlayer != null) {
            mPlayer.seek(progress);
        }

    }

    /**
     * Resets STATUS to 0 and detaches the listener before stopping, so events from the stopped
     * playback no longer reach onPlayEvent.
     */
    private void txStop() {
        if (mPlayer != null && mPlayerContext != null) {
            mPlayerContext.STATUS = 0;
            mPlayer.setPlayListener(null);
            mPlayer.stopPlay(true);
        }
    }

    /**
     * Full teardown used before every new start: stop, release the video view through onDestroy,
     * and give up audio focus, which the next txplay requests again.
     */
    private void txDestory() {
        txStop();
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
        abandonAudioFocus();
    }

    /**
     * Resumes playback unless the rate VIP flow is pending. Registers for remote commands and
     * tells clients that the player is available and that music can be pushed.
     */
    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume====");
        super.onResume();
        mPlayBtn.requestFocus();
        if (mPlayer != null && mPlayerContext != null) {
            if (!isRateShow) {// 如果不是弹出框等待状态
                txResume();
            }
        }
        // Observer registration is paired with deleteObserver in onPause, so remote commands
        // arrive only while this page is in the foreground.
        BaseApplication.getInstance().getMultiCastObserable().addObserver(this);
        SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_PLAYER_ENABLE, null);
        SendMsgUtils.sendCanPushMusic();
    }

    /**
     * Mirror of onResume: pauses the player, cancels the ad task, stops receiving remote commands
     * and reports the player as unavailable.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG, "onPause====");
        if (mPlayer != null && mPlayerContext != null) {
            txPause();
        }
        cancelAdPlayTask();
        BaseApplication.getInstance().getMultiCastObserable().deleteObserver(this);
        SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_PLAYER_DISABLE, null);
        SendMsgUtils.sendCanPushMusic();
    }

    /**
     * 申请音频焦点
     */
    private boolean requestAudioFocus() {
        // The audio service is fetched lazily. If it is unavailable the result stays 0, which is
        // not AUDIOFOCUS_REQUEST_GRANTED, so hasAudioFocus becomes false and the next start asks
        // again.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        int requestAudioFocusResult = 0;
        if (mAudioManager != null) {
            requestAudioFocusResult =
                    mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                                                    AudioManager.AUDIOFOCUS_GAIN);
        }
        hasAudioFocus = requestAudioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasAudioFocus;
    }

    /**
     * Clears the flag even when no manager was ever fetched, so the next start always asks for
     * focus.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        hasAudioFocus = false;
    }

    /**
     * Every kind of focus loss, including a duckable one, pauses the player through txPause; the
     * buttons and the indicator keep their playing look. Regaining focus only sets the flag and
     * does not resume.
     */
    @Override
    public void onAudioFocusChange(int focus) {
        switch (focus) {
            // 失去焦点时暂停播放
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                hasAudioFocus = false;
                if (mPlayer != null) {
                    txPause();
                }
                break;
            // 长期获得焦点
            case AudioManager.AUDIOFOCUS_GAIN:
                hasAudioFocus = true;
                break;
        }
    }

    /**
     * Runs on the database thread pool to keep the UI thread free. It inserts the video with type
     * 1, then calls getVideoList(1).
     */
    private void insertRecods(final VideoBean videoBean) {
        DBThreadManager.getThreadProxyPool().submit(new Runnable() {
            @Override public void run() {
                SyncDBOptions.newInstansce().insertOneVideo(videoBean, 1);
                SyncDBOptions.newInstansce().getVideoList(1);
            }
        });

    }

    /**
     * Sets isDestory first so callbacks still queued will see it. Then it stops the prompt sound,
     * unhooks the cache listener, tears the player down, drops the context, cancels the countdown
     * and the timer, and clears the handler before the base class runs.
     */
    @Override protected void onDestroy() {
        Logger.i(TAG, "onDestroy====");
        isDestory = true;
        stopAudioPlayer();
        mProxy.unregisterCacheListener(mCacheListener);
        txDestory();
        Constant.IS_PLAYING_PAGE = false;
        if (mPlayerContext != null) {
            mPlayerContext = null;
        }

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
        // Removes every remaining message, including TXPLAY and the dialog messages, so none of
        // them run after destroy.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

        BaseApplication.removeActivity(this);
    }

    /**
     * Rebuilds rateTypeItems from the definitions map, keeping keys up to 252 in the map's
     * iteration order; for example keys 251, 252 and 253 keep two items. A null map leaves the
     * previous list in place.
     */
    public void setRateTypeItems(Map<Integer, String> ratetypes) {
        if (ratetypes != null) {
            rateTypeItems = new ArrayList<>();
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

    /**
     * Non-VIP users, or users without VIP info, always get decode 10. For VIP users the saved rate
     * decides: up to 251 gives 10, and above that 11 only when the saved id appears in
     * rateTypeItems, otherwise the context keeps its decode. For example, a saved 252 with 252
     * listed gives 11.
     */
    private void setCurRatetype() {
        if (mPlayerContext != null) {
            if (Constant.userInfoDataBean == null || Constant.userInfoDataBean.getVip_info() == null || !"Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                mPlayerContext.changeDecode(10);
            } else {
                Constant.Rate_Type = SharedPreferencesUtils.getPlayRate();
                if (Constant.Rate_Type <= 251) {
                    mPlayerContext.changeDecode(10);
                } else {
                    if (rateTypeItems != null && rateTypeItems.size() > 0) {
                        for (RateTypeItemBean bean : rateTypeItems) {
                            if (Constant.Rate_Type == bean.getTypeId()) {
                                if (Constant.Rate_Type == 251) {
                                    mPlayerContext.changeDecode(10);
                                } else {
                                    mPlayerContext.changeDecode(11);
                                }
                            }
                        }
                    }
                }
            }

            // getLeDecode reports the rate id for the chosen decode; ids 251 and 252 send
            // different analytics events.
            int rate = mPlayerContext.getLeDecode();
            if (rate == 251) {
                AnalyticManager.onEvent(this, "TV3_rate_biao_qing_play");
            } else if (rate == 252) {
                int albumId = mPlayList.get(mPlayPoint).getAlbum();
                if (mAlbumBean != null && mAlbumBean.getId() != 0) {
                    albumId = mAlbumBean.getId();
                }
                String albumIdStr = String.valueOf(albumId);
                AnalyticUtils.onRateSuccess(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
            }
        }
    }

    /**
     * Handles a rate request from a client. VIP users get the decode switched and playback
     * restarted from a teardown, then a toast naming the resulting rate. Other users are forced to
     * decode 10 with no restart. In both cases the resulting rate goes back to the client as JSON
     * with a rate field.
     */
    private void changeRatetype(int typeId) {
        if (mPlayerContext != null && mPlayer != null) {
            if (Constant.userInfoDataBean != null && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                if (typeId <= 251) {
                    mPlayerContext.changeDecode(10);
                    // 切换完之后播放
                    txDestory();
                    mUIHandler.sendEmptyMessage(TXPLAY);
                } else {
                    // An id above 251 that is not in rateTypeItems changes nothing and does not
                    // restart playback.
                    if (rateTypeItems != null && rateTypeItems.size() > 0) {
                        for (RateTypeItemBean bean : rateTypeItems) {
                            if (typeId == bean.getTypeId()) {
                                if (typeId == 251) {
                                    mPlayerContext.changeDecode(10);
                                } else {
                                    mPlayerContext.changeDecode(11);
                                }
                                // 切换完之后播放
                                txDestory();
                                mUIHandler.sendEmptyMessage(TXPLAY);
                            }
                        }
                    }
                }
                // The toast names the rate the context ended up with, which can differ from the
                // requested id.
                RateTypeItemBean item = getRateTypeItemById(mPlayerContext.getLeDecode());
                if (item != null) {
                    PromptManager.showBottomMessage(this, item.getName() + "播放");
                }
            } else {
                mPlayerContext.changeDecode(10);
                PromptManager.showBottomMessage(this, "您还不是VIP会员,暂时不能观看高清资源！");
            }
            sendCmdToClient(NSDConstants.SERVER_CUR_RATE + "{\"rate\":"+mPlayerContext.getLeDecode()+"}");
        } else {
            PromptManager.showBottomMessage(this, "播放器未初始化,暂不能进行码率切换!");
        }

    }

    /**
     * Reports the rate to the client and labels the rate button. An id missing from rateTypeItems
     * hides the button as INVISIBLE, which keeps its space in the layout.
     */
    private void setRateType(int state) {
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

    /**
     * Linear search by type id; returns null when the list is unset or has no match.
     */
    public RateTypeItemBean getRateTypeItemById(int id) {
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

    /**
     * 初始化闹钟弹出框
     */
    private void initAlarmDialog() {
        // Builds the reminder dialog once. The back key stops the countdown, resets it to 60 and
        // resumes playback; returning false then lets the dialog's own back handling close it. A
        // tip sound plays each time it is shown.
        Logger.i(TAG, "initAlarmDialog====");
        mAlarmDlg = new Dialog(this, R.style.dialog);
        mAlarmDlg.setContentView(R.layout.dialog_alarm_layout);
        mAlarmDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Acts on key down only, so the matching key up does not repeat the reset.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (mAlarmTask != null) {
                                mAlarmTask.cancel();
                            }
                            Constant.COUNT = 60;
                            txResume();
                            mPlayStateIV.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
        mAlarmDlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SoundManager.getInstance().playSound(R.raw.tip);
            }
        });
    }

    /**
     * 消除 Dialog
     */
    private void dismissDlg() {
        if (mAlarmDlg != null) {
            mAlarmDlg.dismiss();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    /**
     * Skipped after destroy. Otherwise it shows the dialog and tells clients that music can be
     * pushed.
     */
    private void showCommonDlg() {
        if (!isDestory && commonDialog != null) {
            commonDialog.show();
            SendMsgUtils.sendCanPushMusic();
        }
    }

    private void dismissCommonDlg() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    /**
     * Refreshed by checkDlgShow before each remote playback command. While it is true, those
     * commands get a dialog-open reply instead of acting.
     */
    private boolean isDialogShow = false;

    /**
     * True when either the reminder dialog or the latest shared dialog is showing.
     */
    private void checkDlgShow() {
        if (mAlarmDlg != null && mAlarmDlg.isShowing()) {
            isDialogShow = true;
        } else {
            isDialogShow = false;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            isDialogShow = true;
        }
    }

    /**
     * Loads the playlist by mode and id, and disables music push while it loads. A null bean posts
     * SHOW_NET_ERROR. A bean without data closes the progress dialog and does nothing more; a good
     * one sets the list, resets the index to 0 and posts START_PLAY_VIDEO.
     */
    private void getPlayList() {
        SendMsgUtils.sendCanNotPushMusic();
        // Closes open dialogs first, since a pushed play request can arrive while one is shown.
        dismissDlg();
        if (mode == 0) {
            //视频播放
            String url = Constant.getVideoDetailUrl(id);
            Logger.i(TAG, "url ==" + url);
            BeanParser<VideoInfoBean> parser = new BeanParser<>(VideoInfoBean.class);
            HttpAsyncUtils.get(Constant.getVideoDetailUrl(id), new HttpCallback(parser) {
                @Override
                public void onStart() {
                    PromptManager.showProgressDialog(VideoPlayingActivity.this);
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
            String url = Constant.getAlbumsDetailUrl(id, 1);
            Logger.i(TAG, "url==" + url);
            BeanParser<AlbumInfoBean> parser = new BeanParser<>(AlbumInfoBean.class);
            HttpAsyncUtils.get(url, new HttpCallback(parser) {

                @Override
                public void onStart() {
                    PromptManager.showProgressDialog(VideoPlayingActivity.this);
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


    private void cancelAdPlayTask() {
        if (mADPlayTask != null) {
            mADPlayTask.cancel();
        }
    }


    /**
     * LOOPMODE moves to the next item, wrapping to the first. SINGLEMODE tears down and restarts
     * the same index through START_PLAY_VIDEO, which fetches its address again.
     */
    private void playCompleteAndSelectNext() {
        Logger.i(TAG, "playCompleteAndSelectNext");
        switch (playMode) {
            case LOOPMODE:
                playNext();
                break;
            case SINGLEMODE:
                txDestory();
                mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
                break;
        }
    }


    /**
     * Receives touches that no view consumed. A down followed by an up within 400 ms toggles the
     * bar and the playlist from barShow. It always returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.i(TAG, "onTouchEvent====");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - mTouchTime < 400) {
                updateControlView(mBottomControl,mLeftPlaylist,!barShow);
            }
        }
        return true;
    }


    /**
     * Routes the bar buttons and the floating indicator to onClick, closes the focus loop across
     * the bar, and wires seek-bar dragging, the reminder counter and key seeking.
     */
    private void registerControlListener() {
        Logger.i(TAG, "registerControlListener====");
        mPlayBtn.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mCollectBtn.setOnClickListener(this);
        mLoopBtn.setOnClickListener(this);
        mPlayStateIV.setOnClickListener(this);

        mCollectBtn.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "mCollectBtn.setOnKeyListener");
                // Right from the collect button jumps to the previous button, and left from the
                // previous button jumps back, so focus wraps around the bar's ends.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mPreBtn.requestFocus();
                    return true;
                }
                return false;
            }
        });
        mPreBtn.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "mPreBtn.setOnKeyListener");
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCollectBtn.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // 视频进度滑动条
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // After a drag ends, the refresh loop restarts 500 ms later.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.i("mSeekBar", "onStopTrackingTouch====" + seekBar.getProgress());
                if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                    mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
                }
                mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
            }

            // Stops the refresh loop so it cannot move the bar during the drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.i("mSeekBar", "onStartTrackingTouch====" + seekBar.getProgress());
                if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                    mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.i("mSeekBar", "onProgressChanged====" + progress + "===fromUser====" + fromUser);
                // 一次闹钟定时增加当前计数
                if (!fromUser) {
                    // Constant.TIME counts the bar's progress changes made by code (player events
                    // and the refresh loop), not seconds of play, and it is a global that outlives
                    // this activity. When it reaches 1800 the count starts over and the reminder
                    // begins.
                    if (Constant.TIME == 1800) { // 计数到达后暂停并弹出休息提示
                        if (mAlarmTask != null) {
                            mAlarmTask.cancel();
                        }
                        txPause();
                        Constant.TIME = 0;
                        mAlarmDlg.show();
                        mAlarmTask = new TimerTask() {
                            @Override
                            public void run() {
                                mUIHandler.sendEmptyMessage(UPDATE_ALARM_TIMER);
                            }
                        };
                        if (timer != null) {
                            // Starts at once and then ticks each second. Each tick posts to the UI
                            // handler because a TimerTask runs on the timer's thread.
                            timer.schedule(mAlarmTask, 0, 1000);
                        }
                    } else {
                        Constant.TIME++;
                    }
                } else {
                    // A user drag only updates the labels; the player seeks only on key release.
                    if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                        mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
                    }
                    updateTextViewWithTimeFormat(mCurrTimeTV, progress);
                    updateTextViewWithTimeFormat(mTotalTimeTV, mDuration);
                }

            }
        });

        mSeekBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PromptManager.showBottomMessage(VideoPlayingActivity.this, "按左右键快进快退");
                }
            }
        });

        mSeekBar.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each key down moves the bar by one unit and suspends progress events. On key up
                // the player seeks to the bar position, the labels update and the refresh loop
                // resumes after 500 ms.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        isTouchSeek = true;
                        mSeekBar.setProgress(mSeekBar.getProgress() - 1);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        isTouchSeek = true;
                        mSeekBar.setProgress(mSeekBar.getProgress() + 1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        Logger.i("mSeekBar", "ACTION_UP====KEYCODE_DPAD_LEFT || KEYCODE_DPAD_RIGHT");
                        isTouchSeek = false;
                        // Marks the seek time so progress events in the next 500 ms, which may
                        // still carry the old position, are dropped.
                        mTrackingTouchTS = System.currentTimeMillis();
                        if (mPlayer != null) {
                            int duration = mDuration;
                            int position = mSeekBar.getProgress();
                            // At or past the end, one specific channel and device model treat the
                            // seek as finishing the item instead of seeking.
                            if (position >= duration) {
                                String channel = ChannelUtils.getUmengChannel();
                                if ("CANTV".equals(channel)) {
                                    String model = Build.MODEL;
                                    if ("C43".equals(model)) {
                                        playCompleteAndSelectNext();
                                        return false;
                                    }
                                }
                            }
                            txSeek(mSeekBar.getProgress());
                        }
                        updateTextViewWithTimeFormat(mCurrTimeTV, mSeekBar.getProgress());
                        updateTextViewWithTimeFormat(mTotalTimeTV, mDuration);
                        if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)) {
                            mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
                        }
                        mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Hides the rate button, then, unless destroyed, stores the current item's vid in the context
     * and starts the address lookup. An empty vid only sends an analytics event and goes no
     * further.
     */
    private void play() {
        mRatetypeBtn.setVisibility(View.GONE);
        Logger.i(TAG, "play()=======");
        if(isDestory || mPlayer == null){
            return;
        }
        // Every caller reaches this through checkPlay, which has already checked that the list is
        // non-empty.
        if (TextUtils.isEmpty(mPlayList.get(mPlayPoint).getVid())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("vid_null", mPlayList.get(mPlayPoint).getId() + "_"
                    + mPlayList.get(mPlayPoint).getTitle() + "_"
                    + mPlayList.get(mPlayPoint).getVid());
            AnalyticManager.onEvent(this, "TV3_play_vid_is_null", map);
        } else {
            mPlayerContext.vid = mPlayList.get(mPlayPoint).getVid();
            getVideoUrl();
        }
    }

    /**
     * Requests play address data for the current vid. With errorCode 0 it loads the context,
     * builds the rate items, picks the rate, wires the rate button, then posts TXPLAY, the view
     * refresh and the bar timeout. A null bean offers a reload, and a nonzero errorCode offers the
     * next item with the code in the text.
     */
    private void getVideoUrl() {
        HashMap<String, String> reuqestMap = new HashMap<>();
        reuqestMap.put("perform", mPlayList.get(mPlayPoint).getVid());
        AnalyticManager.onEvent(this, "TV3_txplayer_request_url", reuqestMap);
        HashMap<String, String> requestEventCountMap = new HashMap<>();
        requestEventCountMap.put("request", getPlayValues(false));
        AnalyticManager.onEvent(this, "TV3_txplayer_event_count", requestEventCountMap);

        BeanParser<VideoDataEntity> parser = new BeanParser<>(VideoDataEntity.class);
        String url = Constant.getVideoPlayUrl(mPlayList.get(mPlayPoint).getVid());
        // An empty request URL fails at once with the next-item dialog, marked -1 in its text.
        if (TextUtils.isEmpty(url)) {
            HashMap<String, String> mVuFailed = new HashMap<>();
            mVuFailed.put("perform", String.valueOf(1));
            AnalyticManager.onEvent(this, "TV3_txplayer_request_url_failed", mVuFailed);
            sendErrorDlgMsg("小朋友，贝瓦播放失败咯-1", SHOW_LOAD_ERROR_NEXT);
        } else {
            HttpAsyncUtils.getWithMessage(
                    url,
                    new HttpMessageCallback(parser) {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd(Object bean, String message) {
                            if (mPlayerContext == null) {// 播放器未初始化，出现异常，弹出对话框
                                sendErrorDlgMsg("小朋友，贝瓦播放器初始化失败咯", SHOW_LOAD_ERROR_FINISH);
                            } else {
                                VideoDataEntity videoData = (VideoDataEntity) bean;
                                if (videoData != null && videoData.getErrorCode() == 0) {
                                    mPlayerContext.setVideoDecode(videoData.getData());
                                    Map<Integer, String> definationsMap = mPlayerContext.getDefinationsMap();
                                    setRateTypeItems(definationsMap); // 初始化码率数据集合
                                    setCurRatetype(); // 设置播放码率
                                    mRatetypeBtn.setDataAndPlayer(rateTypeItems, mPlayerContext, new RateTypeChangeListener() {
                                        @Override public void changeRateType() {
                                            txDestory();
                                            mUIHandler.sendEmptyMessage(TXPLAY);
                                        }
                                    });
                                    mRatetypeBtn.setVisibility(View.VISIBLE);
                                    // A nonzero mLastPlayPos is sought to once and then cleared
                                    // before the start is posted.
                                    if (mLastPlayPos > 0) {
                                        mPlayer.seek(mLastPlayPos);
                                        mLastPlayPos = 0;
                                    }
                                    if (firstPlay == 0) {
                                        firstPlay++;
                                    }
                                    isComplete = true;
                                    mUIHandler.sendEmptyMessage(TXPLAY);
                                    mUIHandler.sendEmptyMessage(UI_UPDATE_VIEW_STATE);
                                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                                    // 播放统计 播放新视频的数量
                                    playVideo.put("TV3_playvideo_play", mPlayList.get(mPlayPoint).getTitle());
                                    AnalyticManager.onEvent(VideoPlayingActivity.this, "TV3_play_video", playVideo);
                                    analyticVipAlbum(mPlayList.get(mPlayPoint));
                                } else if (videoData == null) {
                                    HashMap<String, String> mVuFailed = new HashMap<>();
                                    mVuFailed.put("perform", String.valueOf(2));
                                    mVuFailed.put("message", message);
                                    AnalyticManager.onEvent(VideoPlayingActivity.this, "TV3_txplayer_request_url_failed", mVuFailed);
                                    sendErrorDlgMsg("小朋友,贝瓦播放失败咯-2", SHOW_LOAD_ERROR_RELOAD);
                                } else {
                                    HashMap<String, String> mVuFailed = new HashMap<>();
                                    mVuFailed.put("perform", String.valueOf(videoData.getErrorCode()));
                                    mVuFailed.put("message", message);
                                    AnalyticManager.onEvent(VideoPlayingActivity.this, "TV3_txplayer_request_url_failed", mVuFailed);
                                    sendErrorDlgMsg("小朋友,贝瓦获取播放地址失败咯" + videoData.getErrorCode(), SHOW_LOAD_ERROR_NEXT);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 播放上一个
     */
    private void playPre() {
        // Tears down first, then steps back, wrapping from 0 to the last index; for example size 5
        // at index 0 goes to 4. A null list only tears down.
        txDestory();
        Logger.i(TAG, "playPre()=======");
        if (mPlayList != null) {
            if (mPlayPoint > 0) {
                mPlayPoint--;
            } else {
                mPlayPoint = mPlayList.size() - 1;
            }
            mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
        }
    }

    /**
     * 播放下一个
     */
    private void playNext() {
        // Tears down first, then steps forward, wrapping past the end; for example size 5 at index
        // 4 goes to 0. A null list only tears down.
        txDestory();
        Logger.i(TAG, "playNext()=======");
        if (mPlayList != null) {
            if ((mPlayPoint + 1) < (mPlayList.size())) {
                mPlayPoint++;
            } else {
                mPlayPoint = 0;
            }
            mUIHandler.sendEmptyMessage(START_PLAY_VIDEO);
        }
    }

    /**
     * 获取可以播放的视频列表，根据paid判断不同情况，并设置全局参数
     */
    private void checkPlay() {
        // Clears remote control until the first frame, shows the spinner, tears down any playback
        // and queues the title. The item's paid value then decides: 0 and 1 play at once, 2 needs
        // a logged-in VIP, and 3 needs the item to be paid for. Otherwise a login, VIP or
        // album-purchase dialog is queued, and any other value does nothing.
        Logger.i(TAG, "checkPlay==========");
        isCanOption = false;
        if (mPlayList != null && mPlayList.size() > 0) {
            mCacheProcessBar.setVisibility(View.VISIBLE);
            if (mPlayer != null) {
                txDestory();
            }
            mUIHandler.sendEmptyMessage(SHOW_PLAY_VIDEO_NAME);
            if (mPlayList.get(mPlayPoint) != null) {// 1-免费、2-VIP、3-付费单集

                switch (mPlayList.get(mPlayPoint).getPaid()) {
                    case 0:
                        play();
                        break;
                    case 1:// 免费
                        play();
                        break;
                    case 2:// VIP
                        // A missing user means not logged in, so the login dialog comes before any
                        // VIP check.
                        if (Constant.userInfoDataBean == null) {
                            mUIHandler.sendEmptyMessage(SHOW_LOGIN_DIALOG);
                        } else if ("Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                            play();
                            int albumId = mPlayList.get(mPlayPoint).getAlbum();
                            if (mAlbumBean != null && mAlbumBean.getId() != 0) {
                                albumId = mAlbumBean.getId();
                            }
                            String albumIdStr = String.valueOf(albumId);
                            AnalyticUtils.onPlayVipVideo(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                        } else {
                            mUIHandler.sendEmptyMessage(SHOW_BUY_VIP_DIALOG);
                        }
                        break;
                    case 3:// 付费单集
                        if (Constant.userInfoDataBean == null) {
                            mUIHandler.sendEmptyMessage(SHOW_LOGIN_DIALOG);
                        } else if (mPlayList.get(mPlayPoint).isPayed()) {
                            play();
                            play_pay_video.put("title", mPlayList.get(mPlayPoint).getTitle());
                            AnalyticManager.onEvent(this, "TV3_play_pay_video", play_pay_video);
                        } else {
                            mUIHandler.sendEmptyMessage(SHOW_BUY_ALBUM_DIALOG);
                        }
                        break;
                }
            }
        } else {
            Logger.i(TAG, "mPlayList == null");
        }
    }

    /**
     * Left opens the user center for a result and sets isRateShow, so onResume holds playback.
     * Right closes the dialog, resumes only from STATUS 2 and restarts the bar timeout. Showing
     * the dialog pauses a playing video and switches the UI to paused.
     */
    private void showRateBuyVipDlg() {
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_buy_vip_and_play_gao_qing_video);
        info.leftBtnText = getString(R.string.join_beva_btn_name);
        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;
        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                Intent mIntent = new Intent(VideoPlayingActivity.this, UserCenterActivity.class);
                startActivityForResult(mIntent, OPEN_USER_CENTER_CODE);
                isRateShow = true;
                AnalyticUtils.onRateVipClick(VideoPlayingActivity.this, mPlayList.get(mPlayPoint).getTitle(), "购买VIP");
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                // STATUS 2 means the dialog itself paused playback, so only then is it resumed.
                if (mPlayer != null && mPlayerContext.STATUS == 2) {
                    resumePlay();
                    hidePlayState();
                    txResume();
                }
                isRateShow = false;
                mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                AnalyticUtils.onRateVipClick(VideoPlayingActivity.this, mPlayList.get(mPlayPoint).getTitle(), "取消");
            }
        });
        if (commonDialog != null) {
            commonDialog.show();
            SendMsgUtils.sendCanPushMusic();
            // Pauses only a playing video; STATUS 0 or 2 is left as it is.
            if(mPlayer!=null && mPlayerContext.STATUS == 1){
                txPause();
                pausePlay();
            }
        }
    }

    /**
     * Both buttons finish the activity; the left button opens the user center first. The analytics
     * album id prefers the loaded album's id.
     */
    private void showLoginDlg() {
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
            @Override public void onLeftClick() {
                dismissDlg();
                AnalyticUtils.onPlayLoginClick(VideoPlayingActivity.this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                openActivity(UserCenterActivity.class);
                finish();
            }

            @Override public void onRightClick() {
                dismissDlg();
                AnalyticUtils.onPlayLoginCancel(VideoPlayingActivity.this, mPlayList.get(mPlayPoint).getTitle(),
                        albumIdStr);
                finish();
            }
        });
        showCommonDlg();
        AnalyticUtils.onPlayLoginShow(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
    }

    /**
     * Plays the purchase prompt sound and then shows the dialog. Both buttons finish the activity,
     * and the left button opens the user center first.
     */
    private void showBuyVipDlg() {
        int albumId = mPlayList.get(mPlayPoint).getAlbum();
        if (mAlbumBean != null && mAlbumBean.getId() != 0) {
            albumId = mAlbumBean.getId();
        }
        final String albumIdStr = String.valueOf(albumId);

        playBuyPrompt();
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_pay_for_vip_and_join_beva);
        info.leftBtnText = getString(R.string.join_beva_btn_name);
        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;
        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override public void onLeftClick() {
                dismissDlg();
                AnalyticUtils.onPlayVipClick(VideoPlayingActivity.this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
                openActivity(UserCenterActivity.class);
                finish();
            }

            @Override public void onRightClick() {
                dismissDlg();
                AnalyticUtils.onPlayVipCancel(VideoPlayingActivity.this, mPlayList.get(mPlayPoint).getTitle(),
                        albumIdStr);
                finish();
            }
        });
        showCommonDlg();
        AnalyticUtils.onPlayVipShow(this, mPlayList.get(mPlayPoint).getTitle(), albumIdStr);
    }

    /**
     * Packs the text under dlgErrorMsg, the key handleMessage reads, and queues the message so the
     * dialog is built on the UI thread even from network callbacks.
     */
    private void sendErrorDlgMsg(final String dlgErrorMsg, int msgId) {
        Message message = mUIHandler.obtainMessage();
        message.what = msgId;
        Bundle bundle = new Bundle();
        bundle.putString("dlgErrorMsg", dlgErrorMsg);
        message.setData(bundle);
        message.sendToTarget();
    }

    /**
     * Single-button dialog: the right button is hidden, so exiting is the only choice.
     */
    private void showErrorDlgFinish(String dlgErrorMsg) {
        DialogInfo info = new DialogInfo();
        info.body = dlgErrorMsg;
        info.leftBtnText = "退出播放";
        info.isRightBtnShow = false;
        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                finish();
            }

            @Override public void onRightClick() {

            }
        });
        showCommonDlg();
    }

    /**
     * Left plays the next item with wrap-around through playNext; right finishes.
     */
    private void showErrorDlgNext(String dlgErrorMsg) {
        DialogInfo info = new DialogInfo();
        info.body = dlgErrorMsg;
        info.leftBtnText = "播放下一首";
        info.rightBtnText = "退出播放";
        info.isRightBtnShow = true;
        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dismissDlg();
                playNext();
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                finish();
            }
        });
        showCommonDlg();
    }

    /**
     * Retrying asks again for the same item's address, without a teardown or the paid check.
     */
    private void showErrorDlgReload(String dlgErrorMsg) {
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
                // Calls getVideoUrl directly, so the paid check is not repeated and mLastPlayPos
                // is restored on success.
                getVideoUrl();
            }

            @Override
            public void onRightClick() {
                dismissDlg();
                finish();
            }
        });
        showCommonDlg();
    }

    /**
     * Left records analytics with the loaded album's id when set, hands the video's own album id
     * to the album purchase flow, and finishes. Right only finishes.
     */
    private void showBuyAlbumDlg() {
        DialogInfo info = new DialogInfo();
        info.body = getString(R.string.please_buy_album_and_play);
        info.leftBtnText = getString(R.string.pay_fee_btn_name);

        info.rightBtnText = getString(R.string.please_cancel_btn_name);
        info.isRightBtnShow = true;
        commonDialog = new CommonDialog(this, info);
        commonDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override public void onLeftClick() {
                dismissDlg();
                HashMap<String, String> purchase_album_video = new HashMap<>();
                purchase_album_video.put("purchase_album_video_name", mPlayList.get(mPlayPoint).getTitle());
                int albumId = mPlayList.get(mPlayPoint).getAlbum();
                if (mAlbumBean != null && mAlbumBean.getId() != 0) {
                    albumId = mAlbumBean.getId();
                }
                purchase_album_video.put("purchase_album_album_id", String.valueOf(albumId));
                AnalyticManager.onEvent(VideoPlayingActivity.this, "TV3_play_page_purchase_album_click", purchase_album_video);
                // The purchase flow always receives the video's album id, even when the analytics
                // above used the loaded album's id.
                VideoClickManger.getInstance(VideoPlayingActivity.this).payAlbumClick(
                        mPlayList.get(mPlayPoint).getAlbum()
                );
                finish();
            }

            @Override public void onRightClick() {
                dismissDlg();
                finish();
            }
        });
        showCommonDlg();
    }

    // 分析是否为vip专辑
    private void analyticVipAlbum(VideoBean videoBean) {
        // Sends one event with a key chosen by the album's paid value: 2 and 3 each have their own
        // key and every other value shares a third. Without an album, the video's album id is sent
        // under a fourth key.
        if (mAlbumBean != null) {
            if (mAlbumBean.getPaid() == 2) {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("player_play_vip_album", mAlbumBean.getTitle());
                AnalyticManager.onEvent(this, "TV3_play_video_event", map);
            } else if (mAlbumBean.getPaid() == 3) {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("player_play_paid_album", mAlbumBean.getTitle());
                AnalyticManager.onEvent(this, "TV3_play_video_event", map);
            } else {
                HashMap<String, String> map = new HashMap<>(1);
                map.put("player_play_album", mAlbumBean.getTitle());
                AnalyticManager.onEvent(this, "TV3_play_video_event", map);
            }
        } else {
            HashMap<String, String> map = new HashMap<>(1);
            map.put("player_play_local_playlist", String.valueOf(videoBean.getAlbum()));
            AnalyticManager.onEvent(this, "TV3_play_video_event", map);
        }
    }

    /**
     * Creates a player for the vip.mp3 asset and stops it again on completion. Any failure while
     * opening the asset or setting the source leaves mediaPlayer null.
     */
    private void initAudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudioPlayer();
            }
        });

        AssetManager am = getAssets();
        try {
            AssetFileDescriptor afd = am.openFd("vip.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (Exception e) {
            mediaPlayer = null;
        }
    }

    /**
     * 提示购买
     */
    private void playBuyPrompt() {
        // Releases any earlier prompt, builds a new player, and prepares it synchronously before
        // starting.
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

    /**
     * Stops the player if it is still playing, then releases it and clears the field, so a later
     * call does nothing.
     */
    private void stopAudioPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only the user-center result counts, and only if the user is now a VIP. The saved rate
     * becomes 252, the context switches to decode 11 and the rate label updates. Because
     * isRateShow is cleared just above, playback then restarts from a teardown and a toast reports
     * the switch.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_USER_CENTER_CODE) {
            if (Constant.userInfoDataBean != null && Constant.userInfoDataBean.getVip_info() != null && "Y".equals(
                    Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                dismissCommonDlg();
                Constant.Rate_Type = 252;
                isChangeRate = true;
                SharedPreferencesUtils.setPlayRate(252);
                isRateShow = false;
                isComplete = true;
                if (mPlayerContext != null) {
                    mPlayerContext.changeDecode(11);
                    setRateType(mPlayerContext.getLeDecode());
                }
                if (mPlayer != null) {
                    // isRateShow was set false above, so the else branch is the one taken here.
                    if (isRateShow) { // 如果在弹出框的状态下
                        mCacheProcessBar.setVisibility(View.GONE);
                        txPause();
                    } else { // 发送播放请求
                        txDestory();
                        mUIHandler.sendEmptyMessage(TXPLAY);
                        String channel = ChannelUtils.getUmengChannel();
                        // For one channel with decode mode 3, the spinner is hidden straight away
                        // after the restart is queued.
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
        }
    }

    /**
     * A playing video (STATUS 1) is paused. Otherwise playback resumes only when the floating
     * indicator is visible; if neither holds, nothing happens.
     */
    private void changePlayState() {
        Logger.i(TAG, "changePlayState==========" + mPlayerContext.STATUS);
        if (mPlayerContext.STATUS == 1) {
            pausePlay();
            txPause();
        } else if (mPlayStateIV.getVisibility() == View.VISIBLE) {
            resumePlay();
            hidePlayState();
            txResume();
        }
    }

    /**
     * UI only: sets the paused look on the button and the indicator and tells the client. Callers
     * pair it with txPause.
     */
    private void pausePlay() {
        Logger.i(TAG, "pausePlay");
        mPlayBtn.setBackgroundResource(R.drawable.btn_play_style_selector);
        mPlayStateIV.setBackgroundResource(R.mipmap.float_stop);
        mPlayStateIV.setVisibility(View.VISIBLE);

        sendCmdToClient(NSDConstants.SERVER_IS_PAUSE);
    }

    /**
     * UI only: sets the playing look and tells the client. Callers pair it with hidePlayState and
     * txResume.
     */
    private void resumePlay() {
        Logger.i(TAG, "resumePlay");
        mPlayBtn.setBackgroundResource(R.drawable.btn_play_pause_selector);
        mPlayStateIV.setBackgroundResource(R.mipmap.float_play);
        mPlayStateIV.setVisibility(View.VISIBLE);

        sendCmdToClient(NSDConstants.SERVER_IS_PLAYING);
    }

    /**
     * Fades the indicator from opaque to clear over 500 ms and sets it GONE at the same time. The
     * play button is unclickable only while the animation runs.
     */
    private void hidePlayState() {
        Logger.i(TAG, "hidePlayState==========");
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.getFillAfter();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The play button takes no click during the 500 ms fade so repeated presses cannot
                // toggle twice; it keeps the focus.
                mPlayBtn.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPlayBtn.setClickable(true);
            }
        });
        mPlayStateIV.startAnimation(animation);
        mPlayStateIV.setVisibility(View.GONE);
    }

    /**
     * The floating indicator and the play button share the same play/pause toggle.
     */
    @Override
    public void onClick(View v) {
        Logger.i(TAG, "onClick==========");
        switch (v.getId()) {
            case R.id.iv_float_playstate_view:
            case R.id.play_btn:
                Logger.i(TAG, "onClick=======play_btn");
                onPlayClick();
                break;
            case R.id.pre_btn:
                Logger.i(TAG, "onClick=======pre_btn");
                onPreClick();
                break;
            case R.id.next_btn:
                Logger.i(TAG, "onClick=======next_btn");
                onNextClick();
                break;
            case R.id.collect:
                Logger.i(TAG, "onClick=======collect");
                onCollectClick();
                break;
            case R.id.loop_btn:
                Logger.i(TAG, "onClick=======loop_btn");
                onLoopClick();
                break;
            default:
                break;
        }
    }

    /**
     * Ignored while isComplete is false; otherwise moves to the previous item and records the
     * click.
     */
    private void onPreClick() {
        if (isComplete) {
            playPre();
            AnalyticManager.onEvent(this, "TV3_playvideo_last_click");
        }
    }

    /**
     * Not gated by isComplete; it goes straight to the play/pause toggle.
     */
    private void onPlayClick() {
        Logger.i(TAG, "onPlayClick");
        changePlayState();
        AnalyticManager.onEvent(this, "TV3_playvideo_pause_click");
    }

    private void onNextClick() {
        if (isComplete) {
            playNext();
            AnalyticManager.onEvent(this, "TV3_playvideo_next_click");
        }
    }

    /**
     * Moves to the next mode, updates the icon, tells the client loop or single, shows a toast and
     * records the mode name.
     */
    private void onLoopClick() {
        playMode = playMode.nextMode();
        mLoopBtn.setBackgroundResource(playMode.getCheckedIconResources());
        if (playMode == PlayMode.LOOPMODE) {
            sendCmdToClient(NSDConstants.SERVER_IS_LOOP_MODE);
        } else {
            sendCmdToClient(NSDConstants.SERVER_IS_SINGLE_MODE);
        }

        Toast.makeText(VideoPlayingActivity.this, getResources().getString(playMode.getModeName()),
                Toast.LENGTH_SHORT).show();
        type.put("play_mode_type", "TV3_" + getResources().getString(playMode.getModeName()));
        AnalyticManager.onEvent(this, "TV3_playvideo_mode_click", type);
    }

    private Handler collectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dimissView(mCollectTV, 300);
            mCollectTV.setVisibility(View.INVISIBLE);
        }
    };

    private int errorTimes = 0;

    /**
     * Flips isChecked first. The video is then stored locally with type 2 and an add is uploaded
     * for its id, or it is deleted and a del is uploaded. The button, client message and toast
     * follow the new state.
     */
    private void onCollectClick() {
        collectHandler.removeMessages(0);
        isChecked = !isChecked;
        if (isChecked) {
            mOptions.insertOneVideo(mPlayList.get(mPlayPoint), 2);
            mOptions.uploadCollect(String.valueOf(mPlayList.get(mPlayPoint).getId()), 1, "add");
            mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_check_selector);
            sendCmdToClient(NSDConstants.SERVER_COLLECT_SUC);
            Toast.makeText(VideoPlayingActivity.this, getResources().getString(R.string.add_collect),
                           Toast.LENGTH_SHORT).show();
            collect.put("collect_action", "TV3_add");
        } else {
            mOptions.deleteOneVideo(mPlayList.get(mPlayPoint), 2);
            mOptions.uploadCollect(String.valueOf(mPlayList.get(mPlayPoint).getId()), 1, "del");
            mCollectBtn.setBackgroundResource(R.drawable.btn_play_collect_unchecked_selector);
            sendCmdToClient(NSDConstants.SERVER_CANCEL_COLLECT);
            Toast.makeText(VideoPlayingActivity.this, getResources().getString(R.string.remove_collect),
                           Toast.LENGTH_SHORT).show();
            collect.put("collect_action", "TV3_remove");
        }
        AnalyticManager.onEvent(this, "TV3_collect_click", collect);
    }

    /**
     * 当用户点击home键的时候，会走该方法
     */

    @Override
    protected void onUserLeaveHint() {
        // Closing the reminder here resets the countdown to 60 but, unlike the back key, does not
        // resume playback.
        Logger.i(TAG, "onUserLeaveHint========");
        super.onUserLeaveHint();
        if (mAlarmDlg != null && mAlarmDlg.isShowing()) {
            if (mAlarmTask != null) {
                mAlarmTask.cancel();
            }
            Constant.COUNT = 60;
            mAlarmDlg.dismiss();
        }
    }

    /**
     * Copies the position and duration stored by the last progress event into the labels and the
     * seek bar.
     */
    private void updatePlayPosition() {
        if (mPlayer != null) {
            int position = mCurrPosition;
            int duration = mDuration;
            updateTextViewWithTimeFormat(mCurrTimeTV, position);
            updateTextViewWithTimeFormat(mTotalTimeTV, duration);

            int max = duration;
            int progress = position;

            mSeekBar.setMax(max);
            mSeekBar.setProgress(progress);
        }
    }

    /**
     * Formats seconds as mm:ss, adding hours only when nonzero; for example 3725 gives 01:02:05
     * and 125 gives 02:05.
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
     * Handles keys before focus dispatch. Menu toggles the bar. An arrow key while the bar is
     * hidden only opens it. Center or enter while the bar is hidden toggles playback. With the bar
     * open, arrows and center restart the hide timeout and pass on to the focused view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.i(TAG, "dispatchKeyEvent========");
        // While isADPlaying is true, none of the handling below runs.
        if (!isADPlaying) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    Logger.i(TAG, "dispatchKeyEvent========KEYCODE_MENU");
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Toggles on key down only, yet both the down and the up restart the timer
                        // and are consumed.
                        updateControlView(mBottomControl,mLeftPlaylist,!isVisible(mBottomControl));
                    }
                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    Logger.i(TAG, "dispatchKeyEvent========KEYCODE_DPAD_RIGHT");
                    // The key that opens the bar is consumed, so it does not also move focus or
                    // seek.
                    if (mBottomControl.getVisibility() == View.GONE) {
                        updateControlView(mBottomControl,mLeftPlaylist,!isVisible(mBottomControl));
                        return true;
                    }
                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    Logger.i(TAG, "dispatchKeyEvent========KEYCODE_ENTER====KEYCODE_DPAD_CENTER");
                    Logger.i(TAG, "KEYCODE_DPAD_CENTER event.getRepeatCount() " + event.getRepeatCount());
                    // Acts on key down only. The up event falls through, restarts the timer and
                    // reaches the focused view.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && mBottomControl.getVisibility() == View.GONE) {
                        Logger.i(TAG, "mBottomControl  GONE");
                        Logger.i(TAG, "getCurrentPlayState====" + mPlayerContext.STATUS);

                        // This path reads STATUS, while the touch path asks the player's
                        // isPlaying.
                        if (mPlayerContext.STATUS == 1) {
                            Logger.i(TAG, "getCurrentPlayState  PLAYER_VIDEO_PLAY");
                            pausePlay();
                            updateControlView(mBottomControl,mLeftPlaylist,true);
                            txPause();
                        } else if (mPlayStateIV.getVisibility() == View.VISIBLE) {
                            Logger.i(TAG, "mPlayStateIV  VISIBLE    ");
                            resumePlay();
                            hidePlayState();
                            txResume();
                        }
                        return true;
                    }
                    mUIHandler.removeMessages(HIDE_BOTTOM_CONTROL);
                    mUIHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_CONTROL, BOTTOM_SHOW_TIME);
                    break;
            }
        } else {
            // Left, right and menu key-downs are consumed here; every other key goes to the base
            // dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * The first back press hides the bar; back leaves the page only when the bar is already
     * hidden.
     */
    @Override
    public void onBackPressed() {
        Logger.i(TAG, "onBackPressed========");
        if (mBottomControl.getVisibility() == View.VISIBLE) {
            updateControlView(mBottomControl,mLeftPlaylist,!isVisible(mBottomControl));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts a fade-out of one second by default. The animation does not change visibility, so
     * callers set it themselves.
     */
    public void dimissView(View view) {
        dimissView(view, 1000);
    }

    public void dimissView(View view, long durationMillis) {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(durationMillis);
        anim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(anim);
    }

    public void showView(View view) {
        showView(view, 1000);
    }

    /**
     * A fade-in from clear to opaque with a decelerating curve of factor 4, so most of the change
     * happens early.
     */
    public void showView(View view, long durationMillis) {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(durationMillis);
        anim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(anim);
    }

    public void updateControlView(View view, boolean show) {
        Logger.i(TAG, "updateBottomControl========");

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

    /**
     * Shows or hides both views with 300 ms fades, moves focus to the play button when showing,
     * and records the state in barShow.
     */
    public void updateControlView(View view1,View view2,  boolean show) {
        Logger.i(TAG, "updateBottomControl========");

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
     * Runs only when the client reports being on its play page. It fills in the current list item
     * with the rate map, current rate, collect state, play flag and loop flag, then pushes it. The
     * item in mPlayList is changed in place.
     */
    private void sendVideoToCliend() {
        if (Constant.isClientOnPlayPage) { // 界面在播放界面
            if (mPlayList != null && mPlayList.size() > 0) {
                if (mPlayerContext != null) {
                    VideoBean videoBean = mPlayList.get(mPlayPoint);
                    videoBean.setRateMap(mPlayerContext.getDefinationsMap());
                    videoBean.setCurRateType(mPlayerContext.getLeDecode());
                    videoBean.setIscollect(isChecked ? 1 : 0);

                    // Flags are inverted from what one might expect: isplay is 0 when STATUS is 1,
                    // and isloop is 0 in LOOPMODE.
                    videoBean.setIsplay(mPlayerContext.STATUS == 1 ? 0 : 1);
                    videoBean.setIsloop(playMode == PlayMode.LOOPMODE ? 0 : 1);

                    SendMsgUtils.sendMsgCommand(NSDConstants.PUSH_VIDEO_INFO, videoBean);
                }
            }
        }
    }

    /**
     * Sent only while the client reports being on its play page; otherwise the command is dropped.
     */
    private void sendCmdToClient(String cmd) {
        Logger.i(TAG, "sendCmdToClient====" + Constant.isClientOnPlayPage);
        if (Constant.isClientOnPlayPage) {
            SendMsgUtils.sendMsgCommand(cmd, null);
        }
    }

    /**
     * Reply for a remote command that cannot act: a dialog-open code when a dialog is showing,
     * otherwise a not-responding code.
     */
    private void sendErrorMsg() {
        if (isDialogShow) {
            SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_POP_DIALOG, null);
        } else {
            SendMsgUtils.sendMsgCommand(NSDConstants.SERVER_NOT_RESPONSE, null);
        }
    }

    /**
     * True from the first rendered frame until checkPlay starts the next item; remote commands 20
     * to 25 need it.
     */
    private boolean isCanOption = false;

    /**
     * Remote messages are strings whose first three characters are a decimal command; for example
     * 025 followed by a JSON body holding a rate gives command 25. Command 2 asks for the state
     * push and 30 plays pushed content, whatever the state. Commands 20 to 25 act only after the
     * first frame with no dialog showing, and otherwise the client gets an error reply.
     */
    @Override
    public void update(Observable observable, Object data) {
        Logger.i(TAG, "update===" + data);
        if (!(data instanceof String)) {
            return;
        }
        String msg = (String) data;
        // Strings shorter than three characters, non-strings and non-numeric prefixes are ignored
        // with no reply.
        if (msg.length() < 3) {
            return;
        }
        int command;
        try {
            command = Integer.parseInt(msg.substring(0, 3));
        } catch (NumberFormatException e) {
            return;
        }
        // Commands 2 and 30 skip the dialog and readiness checks.
        if (command == 2) { // 客户端发送过来在播放界面显示数据
            sendVideoToCliend();
        } else if (command == 30) {
            String str = msg.substring(3);
            PushPlayInfoBean bean = HttpSyncUtils.parseJson(str.trim(), PushPlayInfoBean.class);
            if (bean != null) {
                playPushContent(bean);
            }
        } else {
            checkDlgShow();
            // Unknown codes do nothing when control is allowed, but still get an error reply when
            // it is not.
            if (isCanOption && !isDialogShow) {
                switch (command) {
                    case 20:
                        onPlayClick();
                        break;
                    case 21:
                        onPreClick();
                        break;
                    case 22:
                        onNextClick();
                        break;
                    case 23:
                        onCollectClick();
                        break;
                    case 24:
                        onLoopClick();
                        break;
                    case 25:
                        try {
                            JSONObject jobect = new JSONObject(msg.substring(3));
                            int rateType = jobect.getInt("rate");
                            changeRatetype(rateType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            } else {
                sendErrorMsg();
            }

        }
    }

    /**
     * Type 0 loads a single video by id and any other type loads an album by id. getPlayList then
     * closes dialogs and replaces the playlist.
     */
    private void playPushContent(PushPlayInfoBean bean) {
        Logger.i(TAG, "playPushContent---" + bean.getId());
        if (bean.getType() == 0) {
            id = bean.getId();
            mode = 0;
        } else {
            id = bean.getId();
            mode = 1;
        }
        getPlayList();
    }


}
