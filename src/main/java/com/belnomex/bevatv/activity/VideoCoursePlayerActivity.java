/*
 * Plays the lessons of one video course on a TV, in a small embedded player beside a lesson list
 * or in a full-screen mode steered by remote keys. The album is fetched by the intent's id and
 * turned into OTTVideoBean lessons, and refreshView fills the mini list, the full-screen list and
 * the menu, then starts playback. Each lesson start checks purchase or VIP state, requests a
 * signed play URL, builds the definition list and hands the chosen URL to an IMsonPlayer. A 500 ms
 * handler loop keeps the progress bars and analytics current. mCurrentPosition (lesson index),
 * lastPosition (seconds to restore) and startTime (watch-time clock) are shared by all these
 * paths, and the player is destroyed in onPause and rebuilt in onResume.
 */
package com.belnomex.bevatv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.bean.content.OTTVideoCourseBean;
import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.bean.content.VideoBean;
import com.belnomex.bevatv.bean.content.VideoCourseBean;
import com.belnomex.bevatv.bean.content.VideoPlayBean;
import com.belnomex.bevatv.bean.player.FullNaviBean;
import com.belnomex.bevatv.bean.player.VideoSizeBean;
import com.belnomex.bevatv.bevaplayer.exoplayer.MExoPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.IMsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayerListener;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.db.DBManager;
import com.belnomex.bevatv.exception.CourseErrorException;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.CourseManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.manager.VideoSizeManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.player.CourseFullVideoListPresenter;
import com.belnomex.bevatv.presenter.player.CourseFullVideoSizePresenter;
import com.belnomex.bevatv.presenter.player.CourseVideoListPresenter;
import com.belnomex.bevatv.presenter.player.MenuNaviPresenter;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.utils.AnalyticUmengUtil;
import com.belnomex.bevatv.utils.ContentParseUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.SignUtil;
import com.belnomex.bevatv.utils.StringUtil;
import com.belnomex.bevatv.utils.SystemUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.FocusRelativeLayout;
import com.belnomex.bevatv.view.TypesetTextView;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, key and focus listener. All three are attached to the player container in
 * initView, and clicks also arrive from the description, pay and full-screen buttons, so onClick
 * switches on the view id.
 */
public class VideoCoursePlayerActivity extends BaseFragmentActivity implements View.OnClickListener,View.OnKeyListener,View.OnFocusChangeListener {

    /**
     * Request code used by gotoDetail when it opens the course detail screen.
     */
    public static final int REQUEST_COURSE_DETAIL = 401;

    private SurfaceView mSurfaceView;
    private RelativeLayout mPlayerContainer, mMiniPlayerLeft,mMiniPayinfo;
    private ImageView mFocus, mMiniBorder;

    private HorizontalGridView mMiniPlayerList;

    /**
     * Filled from each play-URL response by VideoSizeManager. startPlay() reuses it when only the
     * definition changes, so a definition switch needs no new URL request.
     */
    private List<VideoSizeBean> mVideoSizes; //比特率集合
    /**
     * One decoration instance is shared by the mini and full lists. It is kept in a field so
     * refreshView can remove it from both lists before adding a new one.
     */
    private RecyclerView.ItemDecoration mItemDecoration;
    private ItemBridgeAdapter mItemBirdgeAdapter;// 中心列表
    private ArrayObjectAdapter mArrayObjectAdapter;// 中心列表

    private RelativeLayout mFullTools, mFullMenu,mVideoProgress;
    private ImageView mFullPlay;
    private TextView mListTitle;
    private HorizontalGridView mFullMenuNavi,mFullVideoSize; // 全屏模式下 顶部导航列表
    private ItemBridgeAdapter mFullMenuItemAdapter,mFullVideoSizeItemAdapter; //full menu navi adapter
    private CourseFullVideoSizePresenter mFullVideoSizePresent;
    private ArrayObjectAdapter mFullMenuObjectAdapter,mFullVideoSizeObjectAdapter; // 全屏模式下 顶部导航数据: 播放列表 清晰度

    private HorizontalGridView mFullPlayerList; // 播放列表
    private ItemBridgeAdapter mFullPlayerItemAdapter;
    private ArrayObjectAdapter mFullPlayerObjectAdapter;

    private RelativeLayout mDesc;        //课程介绍
    private TypesetTextView mDescText;
    private TextView mVideoProgressTitle;

    private TextView mTimeProgress,mTimeDuration;
    private TextView mTitle, mFullTitle,mPrice,mOriginPrice; // video title
    private SeekBar mProgress, mMiniSeekBar;
    private FocusRelativeLayout mFullScreen;
    private FocusRelativeLayout mMiniPay;

    /**
     * Either MsonPlayer or MExoPlayer, chosen in initPlayer. It is destroyed in onPause and
     * replaced by a new instance in onResume.
     */
    private IMsonPlayer mPlayer;
    private String title;
    /**
     * mDuration and mCurrPosition are whole seconds and are refreshed only while the player
     * reports playing. mCurrentPosition is an index into mVideos and decides which lesson every
     * callback and analytics event refers to.
     */
    private int mDuration, mCurrPosition, mWidth, mHeight, mMarginLeft, mMarginTop,
            mCurrentPosition = 0;//当前播放视频在数组中的位置
    /**
     * Raw player position in milliseconds, as last read by getPosition. updatePlayPosition uses it
     * for the two-second start report.
     */
    private long mCurrPositionMilli;
    private boolean isFullScreen = false;
    /**
     * Seconds to seek to once the next playback starts; 0 means there is nothing to restore.
     * onPause and a definition change set it, and startPlay() or the onStart callback consume it
     * and reset it to 0.
     */
    private int lastPosition = 0;//当前播放位置
    /**
     * Wall-clock milliseconds at which the current URL was handed to the player. A value above 0
     * means a watch-time measurement is open and reportPlayDuring must close it.
     */
    private long startTime = 0;//播放开始时间

    /**
     * Result of checkPlay for the current lesson. When it is false, clicking the player opens the
     * detail screen instead of toggling full screen.
     */
    private boolean isCurrentVideoCanPlay = true;

    private List<OTTVideoBean> mVideos;
    private OTTVideoCourseBean mAlbum;

    private int mAlbumId;

    /**
     * One subscription per request kind: album details, play URL, and the background record of a
     * VIP course. Each field is passed to dispose before it is replaced, and all three are
     * disposed in onDestroy.
     */
    private Disposable mAlbumDisposable,mVideoUrlDisposable,mMyCourseDisposable;

    private static final int UPDATE_CURRPOSITION_CURRTIME = 1;

    /**
     * Drives the progress refresh. Each UPDATE_CURRPOSITION_CURRTIME message updates the UI and
     * posts the next message 500 ms later. Once started, the chain runs until removeMessages is
     * called in startPlay() or onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            msg.getData();
            if (msg.what == UPDATE_CURRPOSITION_CURRTIME) {
                updatePlayPosition();
                mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_course_player);
        // The order matters. Views must exist before initPlayer passes mSurfaceView to the player,
        // and the player must exist before initData's request ends in refreshView, which starts
        // playback.
        initView();
        initPlayerSize();
        initPlayer();
        initData();
    }

    /**
     * Binds every view once. All three lists use the same chain: presenter, then
     * ArrayObjectAdapter, then ItemBridgeAdapter set on a HorizontalGridView, with 14 units of
     * spacing converted by UIUtils.mm2px.
     */
    private void initView() {
        mMiniPlayerList = (HorizontalGridView) findViewById(R.id.course_player_mini_list);
        mMiniPlayerList.setHorizontalSpacing(UIUtils.mm2px(14));
        CourseVideoListPresenter miniListPresenter = new CourseVideoListPresenter();
        // Clicking the lesson that is already playing is ignored. Otherwise the clicked lesson
        // becomes current and playback restarts with the selection marks moved. indexOf works
        // because refreshView adds the same mVideos objects to both adapters.
        miniListPresenter.setOnItemClickListener(new CourseVideoListPresenter.OnItemClickListener() {
            @Override
            public void onClick(OTTVideoBean data) {
                if (mCurrentPosition == mVideos.indexOf(data)){
                    return;
                }
                mCurrentPosition = mVideos.indexOf(data);
                startPlay(mCurrentPosition,true);
            }
        });
        // The mini and full adapters both hold the mVideos bean objects, so a flag changed on a
        // bean appears in both lists once each adapter replaces that row.
        mArrayObjectAdapter = new ArrayObjectAdapter(miniListPresenter);
        mItemBirdgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter);
        mMiniPlayerList.setAdapter(mItemBirdgeAdapter);
        mMiniPlayerLeft = (RelativeLayout) findViewById(R.id.course_player_mini_left);

        mTitle = (TextView) findViewById(R.id.course_player_mini_title);
        mDesc = (RelativeLayout) findViewById(R.id.course_player_mini_desc_root);
        mDescText = (TypesetTextView) findViewById(R.id.course_player_mini_desc_text);
        mListTitle = (TextView)findViewById(R.id.course_player_mini_list_title);

        mMiniSeekBar = (SeekBar) findViewById(R.id.course_player_mini_progress);
        mMiniPayinfo = (RelativeLayout)findViewById(R.id.course_player_mini_payinfo);
        mMiniBorder = (ImageView) findViewById(R.id.course_player_mini_border);

        mPlayerContainer = (RelativeLayout) findViewById(R.id.course_player_container);
        mFocus = (ImageView) findViewById(R.id.course_player_focus);

        mSurfaceView = (SurfaceView) findViewById(R.id.course_player_surfaceview);

        mFullPlay = (ImageView) findViewById(R.id.course_player_full_play);
        mTimeProgress = (TextView)findViewById(R.id.course_player_time);
        mTimeDuration = (TextView)findViewById(R.id.course_player_duration);
        mProgress = (SeekBar)findViewById(R.id.course_player_full_progress);
        mFullTools = (RelativeLayout) findViewById(R.id.course_player_full_tools);

        mFullTitle = (TextView) findViewById(R.id.course_player_full_title);
        mFullMenu = (RelativeLayout) findViewById(R.id.course_player_full_menu);

        mFullMenuNavi = (HorizontalGridView)findViewById(R.id.course_player_full_menu_navi);
        mFullMenuNavi.setHorizontalSpacing(UIUtils.mm2px(14));
        mFullMenuObjectAdapter = new ArrayObjectAdapter(new MenuNaviPresenter());
        mFullMenuItemAdapter = new ItemBridgeAdapter(mFullMenuObjectAdapter);
        mFullMenuNavi.setAdapter(mFullMenuItemAdapter);
        // The selection listener swaps the full-screen panel between the lesson list and the
        // definition list as focus moves between the two menu entries.
        mFullMenuNavi.setOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);

        mFullPlayerList = (HorizontalGridView)findViewById(R.id.course_player_full_list);
        mFullPlayerList.setHorizontalSpacing(UIUtils.mm2px(14));
        CourseFullVideoListPresenter fullVideoListPresenter = new CourseFullVideoListPresenter();
        // Same rule as the mini list: reselecting the current lesson does nothing.
        fullVideoListPresenter.setOnItemClickListener(new CourseFullVideoListPresenter.OnItemClickListener() {
            @Override
            public void onClick(OTTVideoBean data) {
                if (mCurrentPosition == mVideos.indexOf(data)){
                    return;
                }
                mCurrentPosition = mVideos.indexOf(data);
                startPlay(mCurrentPosition,true);
            }
        });
        mFullPlayerObjectAdapter = new ArrayObjectAdapter(fullVideoListPresenter);
        mFullPlayerItemAdapter = new ItemBridgeAdapter(mFullPlayerObjectAdapter);
        mFullPlayerList.setAdapter(mFullPlayerItemAdapter);

        mFullVideoSize = (HorizontalGridView)findViewById(R.id.course_player_full_videosize);
        mFullVideoSize.setHorizontalSpacing(UIUtils.mm2px(14));
        mFullVideoSizePresent = new CourseFullVideoSizePresenter();
        mFullVideoSizePresent.setOnItemClickListener(new CourseFullVideoSizePresenter.OnItemClickListener() {
            // Stores the chosen definition title as the preference and redraws the size list so
            // its marks follow it. It then saves the current second in lastPosition and restarts
            // through startPlay() with the URLs already held in mVideoSizes. The saved second is
            // sought once the new stream starts.
            @Override
            public void onClick(VideoSizeBean data) {
                //记录全屏状态下选择的清晰度
                SharedPreferencesUtil.setCourseVideoSize(data.getTitle());

                mFullVideoSizeItemAdapter.notifyDataSetChanged();
                lastPosition = getPosition();
                startPlay();
            }
        });
        mFullVideoSizeObjectAdapter = new ArrayObjectAdapter(mFullVideoSizePresent);

        mFullVideoSizeItemAdapter = new ItemBridgeAdapter(mFullVideoSizeObjectAdapter);
        mFullVideoSize.setAdapter(mFullVideoSizeItemAdapter);
        mVideoProgress = (RelativeLayout) findViewById(R.id.course_player_progress);
        mVideoProgressTitle = (TextView)findViewById(R.id.course_player_progress_title);
        // The container receives click, key and focus events. A click toggles full screen or opens
        // details, keys steer full-screen playback, and focus shows the mini-mode frame.
        mPlayerContainer.setOnClickListener(this);
        mPlayerContainer.setOnKeyListener(this);
        mPlayerContainer.setOnFocusChangeListener(this);

        TextView mMiniDesc = (TextView)findViewById(R.id.course_player_mini_desc);
        mMiniDesc.setOnClickListener(this);

        mFullScreen = (FocusRelativeLayout)findViewById(R.id.course_player_mini_fullscreen);
        mFullScreen.setOnClickListener(this);
        mMiniPay = (FocusRelativeLayout)findViewById(R.id.course_player_mini_pay);
        mMiniPay.setOnClickListener(this);

        mPrice = (TextView)findViewById(R.id.course_player_price);
        mOriginPrice = (TextView)findViewById(R.id.course_player_origin_price);
    }

    private void initPlayerSize() {
        // The mini player is 865 by 487 design units (865/487 ≈ 1.78, close to 16:9), placed 80
        // units from the left and 100 from the top. The values are converted to pixels once and
        // reused by setSmallScreen, setInitScreen and switchScreen.
        mWidth = UIUtils.mm2px(865f);
        mHeight = UIUtils.mm2px(487f);
        mMarginTop = UIUtils.mm2px(100f);
        mMarginLeft = UIUtils.mm2px(80f);
    }

    private void initPlayer() {
        // A stored decode mode of 3 selects MsonPlayer, and any other value selects MExoPlayer.
        // startPlay() checks the same stored value again for its layout workaround.
        int decodeMode = SharedPreferencesUtil.getDecodeMode();
        if (decodeMode == 3) {
            mPlayer = MsonPlayer.createPlayer();
        }else{
            mPlayer = MExoPlayer.createPlayer();
        }
        // A new listener is built with every new player, so a player created again in onResume
        // gets the same handling.
        mPlayer.initPlayer(this, mSurfaceView, new MsonPlayerListener() {

            @Override
            public void onUrlError() {
                // A URL failure closes the screen and records the failure against the current
                // lesson. finish only schedules teardown, so mVideos can still be read on the
                // following lines.
                finish();
                AnalyticUmengUtil.onCoursePlay(VideoCoursePlayerActivity.this, title, mVideos.get(mCurrentPosition).getTitle(), "failed");
                AnalyticDataRangerUtil.onContentPlayFail(DataRangersEventConstants.Value.ContentType.VIDEO, mVideos.get(mCurrentPosition).getId(), mVideos.get(mCurrentPosition).getTitle(), false, "net_error");

                ToastManager.showBottomShortMessage("网络异常，请检查网络后重试");
            }

            @Override
            public void onPlayError() {
                // Same handling as onUrlError, but tagged player_error and shown with a
                // player-error message.
                finish();
                AnalyticUmengUtil.onCoursePlay(VideoCoursePlayerActivity.this, title, mVideos.get(mCurrentPosition).getTitle(), "failed");
                AnalyticDataRangerUtil.onContentPlayFail(DataRangersEventConstants.Value.ContentType.VIDEO, mVideos.get(mCurrentPosition).getId(), mVideos.get(mCurrentPosition).getTitle(), false, "player_error");
                ToastManager.showBottomShortMessage("播放器异常，请重试");
            }

            @Override
            public void onCompleted() {
                // Records the end of the lesson and clears any pending restore so the next lesson
                // starts at 0. It then notifies the application's rest helper and advances with
                // playNext, which wraps from the last lesson to the first.
                AnalyticDataRangerUtil.onContentPlayEnd(null, DataRangersEventConstants.Value.ContentType.VIDEO,
                        mVideos.get(mCurrentPosition).getId(), mVideos.get(mCurrentPosition).getTitle(),
                        DataRangersEventConstants.Value.ContentAlbumType.VIDEOCOURSE, mAlbumId, title,
                        DataRangersEventConstants.Value.ContentPlayMode.VIDEO_FOREGROUND,
                        DataRangersEventConstants.Value.ContentResState.ONLINE);
                lastPosition = 0;
                BVApplication.getInstance().getRegularRestHelper().onPlayComplate();
                playNext();
                reportPlayDuring();
            }

            @Override
            public void onStart() {
                // Hides the buffering overlay. If startPlay() left lastPosition set, which happens
                // when play() returned false, it seeks there now and clears the value so the seek
                // is not repeated.
                cancelVideoProgress();
                //切换清晰度
                if (lastPosition != 0) {
                    mPlayer.seek(lastPosition);
                    lastPosition = 0;
                }
            }

            @Override
            public void changeSize(int width, int height) {
                // On devices whose Build.MODEL contains the checked marker, startPlay() collapses
                // the surface to 0×0 before playing in mini mode. This size callback restores the
                // mini dimensions and leaves the full-screen layout alone.
                if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.contains("17TV")) {
                    if (!isFullScreen) {
                        setSmallScreen();
                    }
                }
            }

            @Override
            public void buffering() {
                // buffering and ready switch the overlay that shows the current lesson's title
                // while the stream loads.
                showVideoProgress();
            }

            @Override
            public void ready() {
                cancelVideoProgress();
            }
        });
    }

    private void initData() {
        // The album id comes from the launching intent and is 0 when absent. mVideos starts empty,
        // so the lifecycle code that checks its size sees no lessons before the album arrives.
        mAlbumId = getIntent().getIntExtra("id", 0);
        mVideos = new ArrayList<>();
        requestAlbumData();
    }

    private void requestAlbumData() {
        // Hands the previous album subscription to dispose before the field is replaced. It then
        // shows the loading indicator; the chain runs on the io scheduler and delivers on the main
        // thread.
        dispose(mAlbumDisposable);
        showPorgress();
        mAlbumDisposable = ConfigManager.getUrl("c_videocourse_info")
                .toObservable().flatMap(new Function<String, Observable<NetBaseBean<VideoCourseBean>>>() {
                    @Override
                    public Observable<NetBaseBean<VideoCourseBean>> apply(@NonNull String url) throws Exception {
                        // The configured URL has an {id} placeholder that is replaced by the album
                        // id. For example, id 12 turns .../{id} into .../12.
                        url = url.replace("{id}", String.valueOf(mAlbumId));

                        return BVApplication.getInstance().getNetHelper()
                                .getRetrofit().create(Api.class)
                                .getVideoCourseDetail(url);
                    }
                }).flatMap(new Function<NetBaseBean<VideoCourseBean>, Observable<VideoCourseBean>>() {
                    @Override
                    public Observable<VideoCourseBean> apply(@NonNull NetBaseBean<VideoCourseBean> bean) throws Exception {
                        // Turns the response envelope into stream errors. A null body gives
                        // NetErrorException, a non-zero error code gives DataErrorException with
                        // code and message, and missing data gives a plain DataErrorException. Any
                        // charge pattern other than 3 or 4 gives CourseErrorException, because
                        // checkPlay, refreshView and the price text handle only those two.
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        if (bean.getData() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        if (bean.getData().getNode_object_data().getCharge_pattern() != 3 && bean.getData().getNode_object_data().getCharge_pattern() != 4) {
                            return Observable.error(new CourseErrorException());
                        }
                        return Observable.just(bean.getData());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoCourseBean>() {
                    @Override
                    public void accept(@NonNull VideoCourseBean videoCourseBean) throws Exception {
                        hiddenProgress();

                        mAlbum = ContentParseUtil.getOttCourseVideo(videoCourseBean);

                        title = mAlbum.getTitle();
                        List<VideoBean> rVideos = videoCourseBean.getNode_relation_children();
                        // Rebuilt from scratch so a retry does not append duplicates. The order
                        // follows node_relation_children.
                        mVideos.clear();
                        VideoBean rVideo;
                        for (int i = 0; i < rVideos.size(); i++) {
                            rVideo = rVideos.get(i);
                            mVideos.add(ContentParseUtil.getOttVideo(rVideo));
                        }
                        refreshView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A course with an unsupported charge pattern gets its own message, and
                        // every other failure shows the empty view with an empty message. The user
                        // continues from there through onEmptyRetry or onEmptyCancel.
                        if (throwable instanceof CourseErrorException) {
                            showEmptyView("课程类型错误，暂不支持该课程");
                        }else{
                            showEmptyView("");
                        }
                    }
                });
    }

    private void refreshView(){
        // Runs after the album loads and again on every onResume. It does nothing until the album
        // has arrived.
        if (mAlbum == null)
            return;
        mListTitle.setText("全部" + mVideos.size() + "个");
        // Pattern 3 marks the album paid when it is in CourseManager.mPaidCourse, and pattern 4
        // marks it paid when the user is VIP. This is recomputed on every call, so a purchase made
        // on the detail screen takes effect when this screen resumes.
        if (mAlbum.getCharge_pattern() == 3) {
            mAlbum.setPaid(CourseManager.mPaidCourse.contains(mAlbum));
        }else if (mAlbum.getCharge_pattern() == 4) {
            mAlbum.setPaid(UserManager.getInstance().isVip());
        }
        // Lesson 0 is always marked free, so checkPlay lets it play without purchase, and it
        // starts out selected. setCurrentPlayView later moves the mark to mCurrentPosition. Every
        // lesson also copies the album's VIP-free and paid flags for the list presenters.
        for (int i = 0; i < mVideos.size(); i++) {
            final OTTVideoBean video = mVideos.get(i);
            if (i == 0) {
                video.setSelected(true);
                video.setFree(true);
            }
            video.setVipFree(mAlbum.getCharge_pattern() == 4);
            video.setPaid(mAlbum.isPaid());
        }

        // RecyclerView adds up the offsets of every attached decoration. Without removing the old
        // one, each resume would add another 70-unit gap after the last lesson.
        if (mItemDecoration != null) {
            mMiniPlayerList.removeItemDecoration(mItemDecoration);
            mFullPlayerList.removeItemDecoration(mItemDecoration);
        }
        mArrayObjectAdapter.clear();
        mArrayObjectAdapter.addAll(0, mVideos);
        // Pads only the last lesson on the right. With 8 lessons, position 7 gets the extra
        // 70-unit offset. The same instance serves both lists because both hold mVideos.
        mItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == mVideos.size() - 1)
                    outRect.right = UIUtils.mm2px(70);
            }
        };
        mMiniPlayerList.addItemDecoration(mItemDecoration);
        mFullPlayerObjectAdapter.clear();
        mFullPlayerObjectAdapter.addAll(0, mVideos);
        mFullPlayerList.addItemDecoration(mItemDecoration);
        mTitle.setText(title);

        // The full-screen menu has two entries. Action 0 is the lesson list, carrying the lesson
        // count, and action 1 is the definition list. Their positions match the 0 and 1 branches
        // of onChildViewHolderSelected.
        List<FullNaviBean> navi = new ArrayList<>();
        FullNaviBean navi0 = new FullNaviBean();
        navi0.setTitle("播放列表");
        navi0.setAction(0);
        navi0.setItemCount(mVideos.size());
        navi.add(navi0);
        FullNaviBean navi1 = new FullNaviBean();
        navi1.setTitle("清晰度");
        navi1.setAction(1);
        navi.add(navi1);
        mFullMenuObjectAdapter.clear();
        mFullMenuObjectAdapter.addAll(0,navi);

        // Playback starts here after every refresh that has lessons. That includes onResume,
        // which calls refreshView.
        if (mVideos.size() > 0)
            startPlay(mCurrentPosition,true);

        mDesc.setVisibility(View.VISIBLE);
        String albumDesc = mAlbum.getDetail_introduction();
        if (TextUtils.isEmpty(albumDesc)) {
            albumDesc = mAlbum.getTitle();
        }
        // Uses the album title when the introduction is empty, then passes the text with mDescText
        // to StringUtil.getSubString4VideoDesc to get the displayed string.
        String desc = StringUtil.getSubString4VideoDesc(mDescText, albumDesc);

        mDescText.setText(desc);

        // The pay button shows unless the album is in the paid list, or it is a pattern-4 album
        // and the user is VIP. For example, a pattern-3 album that is not bought shows the button
        // even to a VIP user, because VIP status only unlocks pattern 4.
        if (!CourseManager.mPaidCourse.contains(mAlbum) && !(mAlbum.getCharge_pattern() == 4 && UserManager.getInstance().isVip())) {
            mMiniPay.setVisibility(View.VISIBLE);
        }else{
            mMiniPay.setVisibility(View.GONE);
        }

        // Pattern 3 shows the member price from getPrice and pattern 4 shows the member-free
        // label. The original price is always drawn struck through.
        if (mAlbum.getCharge_pattern() == 3) {
            mPrice.setText("会员价" + StringUtil.formatPrice(mAlbum.getPrice())+ "元");
        } else if (mAlbum.getCharge_pattern() == 4) {
            mPrice.setText("会员免费学");
        }

        mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOriginPrice.setText("原价"+StringUtil.formatPrice(mAlbum.getOriginal_price())+"元");

        // Focus lands on the full-screen button after every refresh, including each resume.
        mFullScreen.requestFocus();
    }

    @Override
    public void onEmptyRetry() {
        requestAlbumData();
    }

    @Override
    public void onEmptyCancel() {
        finish();
    }

    /**
     * Reads mVideos at mCurrentPosition, so it can run only after lessons are loaded. startPlay
     * and the buffering callback call it.
     */
    private void showVideoProgress(){
        mVideoProgressTitle.setText(mVideos.get(mCurrentPosition).getTitle());
        mVideoProgress.setVisibility(View.VISIBLE);
    }

    private void cancelVideoProgress(){
        mVideoProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // On the player container, a playable lesson toggles full screen and a locked lesson opens
        // the detail screen. The description and pay buttons always open the detail screen.
        switch (v.getId()){
            case R.id.course_player_container:
                if (isCurrentVideoCanPlay){
                    switchScreen();
                }else{
                    gotoDetail();
                }
                break;
            case R.id.course_player_mini_desc:
            case R.id.course_player_mini_pay:
                gotoDetail();
                break;
            case R.id.course_player_mini_fullscreen:
                switchScreen();
                break;
        }
    }

    private void gotoDetail(){
        // Passes the album bean as the "course" extra and waits for a result under
        // REQUEST_COURSE_DETAIL.
        Intent intent = new Intent(this,VideoCourseDetailAcitvity.class);
        intent.putExtra("course",mAlbum);
        startActivityForResult(intent,REQUEST_COURSE_DETAIL);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys are handled only in full screen and only on ACTION_DOWN. In mini mode, or on
        // key-up, returning false lets normal focus navigation run.
        if (!isFullScreen) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

            // While the menu is open, left and right belong to the menu grids, so the event is
            // passed on unconsumed.
            if (mFullMenu.getVisibility() == View.VISIBLE) {
                return false;
            }

            if (mFullTools.getVisibility() == View.GONE)
                mFullTools.setVisibility(View.VISIBLE);

            // Seeks in whole seconds: at 125 s, left goes to 115 and right goes to 135. Nothing
            // seeks while paused, but the tools bar still appears and the key is consumed.
            if (isPlaying()) {
                seekTo(getPosition() -  10);
            }
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

            if (mFullMenu.getVisibility() == View.VISIBLE) {
                return false;
            }

            if (mFullTools.getVisibility() == View.GONE)
                mFullTools.setVisibility(View.VISIBLE);

            if (isPlaying()) {
                seekTo(getPosition() +  10);
            }
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            // Center or Enter closes the menu, shows the tools bar and toggles the play state,
            // changing the play-button background before the call.
            if (mFullMenu.getVisibility() == View.VISIBLE) {
                mFullMenu.setVisibility(View.GONE);
            }

            if (mFullTools.getVisibility() == View.GONE) {
                mFullTools.setVisibility(View.VISIBLE);
            }

            if (isPlaying()) {
                mFullPlay.setBackgroundResource(R.mipmap.ic_player_full_pause);
                pausePlay();
            } else {
                mFullPlay.setBackgroundResource(R.mipmap.ic_player_full_play);
                resumePlay();
            }
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

            // Up, Down and Menu all open the menu with its first entry, the lesson list, selected,
            // and they hide the tools bar so the two overlays do not appear together.
            if (mFullMenu.getVisibility() == View.GONE) {
                mFullMenu.setVisibility(View.VISIBLE);
                mFullMenu.requestFocus();
                mFullMenuNavi.setSelectedPositionSmooth(0);
            }

            if (mFullTools.getVisibility() == View.VISIBLE) {
                mFullTools.setVisibility(View.GONE);
            }
            return true;

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { //显示菜单

            if (mFullMenu.getVisibility() == View.GONE) {
                mFullMenu.setVisibility(View.VISIBLE);
                mFullMenu.requestFocus();
                mFullMenuNavi.setSelectedPositionSmooth(0);
            }

            if (mFullTools.getVisibility() == View.VISIBLE) {
                mFullTools.setVisibility(View.GONE);
            }
            return true;

        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focus frame around the player shows only when the container gains focus in mini
        // mode. In full screen, or when focus leaves, it is hidden.
        if (hasFocus){
            if (isFullScreen){
                mFocus.setVisibility(View.GONE);
            }else {
                mFocus.setVisibility(View.VISIBLE);
            }
        }else{
            mFocus.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Closes any open watch-time measurement, saves the position, then destroys the player and
        // hides the surface. onResume builds a new player.
        super.onPause();
        if (startTime > 0) {
            // startTime is above 0 only while a measurement is open, so pausing before playback
            // began reports nothing.
            reportPlayDuring();
        }
        if (mPlayer != null) {
            // Save the position, playing or paused, so it can be resumed after the player is
            // destroyed and rebuilt in onResume.
            int position = mPlayer.isDestory() ? 0 : (int) (mPlayer.getPosition() / 1000);
            if (position > 0) {
                lastPosition = position;
            }
            mPlayer.destory();
            mSurfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // refreshView re-checks the paid state and calls startPlay for the current lesson. When
        // onPause destroyed the player, a new one is built and the current lesson restarts on it.
        // The startPlay() that follows seeks to the lastPosition saved in onPause.
        super.onResume();
        refreshView();
        if (mVideos != null && mVideos.size() > 0 && mPlayer.isDestory()) {
            initPlayer();
            startPlay(mCurrentPosition,true);
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back removes one layer per press: the tools bar first, then the menu
        // (returning focus to the player), then full screen itself. Only in mini mode does it
        // close the screen.
        if (isFullScreen) {
            if (mFullTools.getVisibility() == View.VISIBLE) {
                mFullTools.setVisibility(View.GONE);
            }else if(mFullMenu.getVisibility() == View.VISIBLE){
                mFullMenu.setVisibility(View.GONE);
                mPlayerContainer.requestFocus();
            } else {
                switchScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes all three subscriptions and stops the self-reposting progress loop, which would
        // otherwise keep posting after the screen is destroyed.
        super.onDestroy();
        dispose(mAlbumDisposable,mVideoUrlDisposable,mMyCourseDisposable);
        if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME)){
            mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
        }
    }

    /*
    当前播放标识
     */
    private void setCurrentPlayView(boolean update){
        // With update false, nothing changes. Otherwise the selected flag moves to
        // mCurrentPosition, and only rows whose flag changed plus the current row are replaced in
        // both adapters so they rebind. For example, moving from lesson 2 to lesson 5 replaces
        // rows 2 and 5 and scrolls both lists to 5.
        if (update){
            for(int i = 0;i < mVideos.size();i++){
                OTTVideoBean video = mVideos.get(i);
                if (i != mCurrentPosition){
                    if (video.isSelected()){
                        video.setSelected(false);
                        mArrayObjectAdapter.replace(i,video);
                        mFullPlayerObjectAdapter.replace(i,video);
                    }
                }else{
                    video.setSelected(true);
                    mArrayObjectAdapter.replace(i,video); //设置播放标识
                    mFullPlayerObjectAdapter.replace(i,video);
                }
            }
            mFullPlayerList.setSelectedPositionSmooth(mCurrentPosition);
            mMiniPlayerList.setSelectedPositionSmooth(mCurrentPosition);
        }
    }

    /*以下是播放UI更新*/
    private void updatePlayPosition() {
        // Skipped while paused, so the bars keep their last values. The message loop keeps running
        // regardless.
        if (!mPlayer.isPlaying())
            return;
        // 底部播放条
        mMiniSeekBar.setMax(getDuration());
        // Both bars use seconds for max and progress. A 600 s lesson at 90 s gets max 600 and
        // progress 90.
        mMiniSeekBar.setProgress(getPosition());
        mTimeProgress.setText(StringUtil.getTimeFormat(getPosition()));
        mTimeDuration.setText(StringUtil.getTimeFormat(getDuration()));
        // 全屏播放条
        mProgress.setMax(getDuration());
        mProgress.setProgress(getPosition());

        // 播放到第2秒时上报播放开始
        if (getPositionMilli()>=2000 && getPositionMilli() < 2500){
            // getPositionMilli returns the value read by getPosition just above. The window is as
            // wide as the 500 ms tick, so usually a single tick falls inside it. A seek back
            // across the 2 s mark can report the start again.
            AnalyticUmengUtil.onCoursePlay(VideoCoursePlayerActivity.this, title, mVideos.get(mCurrentPosition).getTitle(), "success");
            AnalyticDataRangerUtil.onContentPlayStart(null, DataRangersEventConstants.Value.ContentType.VIDEO, mVideos.get(mCurrentPosition).getId(), mVideos.get(mCurrentPosition).getTitle(),
                    DataRangersEventConstants.Value.ContentAlbumType.VIDEOCOURSE, mAlbumId, title, DataRangersEventConstants.Value.ContentPlayMode.VIDEO_FOREGROUND, DataRangersEventConstants.Value.ContentResState.ONLINE);

            dispose(mMyCourseDisposable);
            // For a pattern-4 album and a non-free lesson, writes a PaidVideoCourseBean into
            // DBManager on the io scheduler, stamped with the current time as its active time.
            mMyCourseDisposable = Observable.just("ok").flatMap(new Function<String, Observable<String>>() {
                @Override
                public Observable<String> apply(@NonNull String s) throws Exception {
                    if (mAlbum.getCharge_pattern() == 4 && !mVideos.get(mCurrentPosition).isFree()){
                        PaidVideoCourseBean paidVideoCourseBean = new PaidVideoCourseBean();
                        paidVideoCourseBean.setId(mAlbum.getId());
                        paidVideoCourseBean.setTitle(mAlbum.getTitle());
                        paidVideoCourseBean.setDescription(mAlbum.getDetail_introduction());
                        paidVideoCourseBean.setCharge_pattern(mAlbum.getCharge_pattern());
                        paidVideoCourseBean.setPicture_vert(mAlbum.getPicture_vert());
                        paidVideoCourseBean.setActive_time(System.currentTimeMillis());
                        DBManager.addVideoCourse(paidVideoCourseBean);
                    }
                    return Observable.just(s);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * Entry point for switching lessons. It closes the previous watch-time measurement, pauses,
     * shows the loading overlay, closes full-screen overlays and, when change is true, moves the
     * selection mark. A locked lesson stops here. Otherwise the signed play-URL request runs and
     * its result flows into startPlay().
     */
    private void startPlay(final int position, boolean change) {
        if (startTime > 0) {
            reportPlayDuring();
        }

        if (isPlaying()) {
            pausePlay();
        }

        showVideoProgress();

        if (mFullTools.getVisibility() == View.VISIBLE)
            mFullTools.setVisibility(View.GONE);
        if (mFullMenu.getVisibility() == View.VISIBLE)
            mFullMenu.setVisibility(View.GONE);

        final OTTVideoBean video = mVideos.get(position);

        setCurrentPlayView(change);
        mFullTitle.setText(video.getTitle());

        isCurrentVideoCanPlay = checkPlay(video);
        // A locked lesson leaves full screen, shows the pay info and requests no URL. The previous
        // lesson stays paused.
        if (!isCurrentVideoCanPlay){
            if (isFullScreen)
                switchScreen();
            mMiniPayinfo.setVisibility(View.VISIBLE);
            return;
        }
        mMiniPayinfo.setVisibility(View.GONE);

        dispose(mVideoUrlDisposable);
        mVideoUrlDisposable = ConfigManager.getUrl("c_video_playurl").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<VideoPlayBean>>>() {
                    @Override
                    public Observable<NetBaseBean<VideoPlayBean>> apply(@NonNull String url) throws Exception {
                        // The parameters identify the lesson, album, user, VIP flag, platform and
                        // channel, and nonce_str is the current Unix time in seconds. The sign is
                        // computed over all of them before sign itself is added, so it never
                        // covers its own value.
                        Map<String, String> params = new HashMap<>();
                        params.put("vu", video.getRes_identifier());
                        params.put("vid", String.valueOf(video.getId()));
                        // A null lesson title makes URLEncoder.encode throw NullPointerException,
                        // which also skips albumId and albumTitle. A null album title skips only
                        // albumTitle. Either way the request is still sent.
                        try {
                            params.put("videoTitle", URLEncoder.encode(video.getTitle(), "utf-8"));
                            params.put("albumId", String.valueOf(mAlbumId));
                            params.put("albumTitle", URLEncoder.encode(title, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }
                        params.put("uid", UserManager.getInstance().getUidStr());
                        params.put("vip", UserManager.getInstance().isVip() ? "1" : "0");
                        params.put("platform", NetConstant.getPlatform());
                        params.put("channel", SystemUtil.getUmengChannel(BVApplication.getContext()));
                        params.put("nonce_str", String.valueOf(System.currentTimeMillis() / 1000));
                        String sign = SignUtil.getSign(params);
                        params.put("sign", sign);
                        return BVApplication.getInstance().getNetHelper()
                                .getRetrofit().create(Api.class)
                                .getVideoPlayInfo(url, params);
                    }
                }).flatMap(new Function<NetBaseBean<VideoPlayBean>, Observable<VideoPlayBean>>() {
                    @Override
                    public Observable<VideoPlayBean> apply(@NonNull NetBaseBean<VideoPlayBean> videoPlayBeanNetBaseBean) throws Exception {
                        // Applies the same envelope checks as the album request, without the
                        // charge-pattern check.
                        if (videoPlayBeanNetBaseBean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (videoPlayBeanNetBaseBean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(videoPlayBeanNetBaseBean.getErrorCode(), videoPlayBeanNetBaseBean.getMessage()));
                        }
                        if (videoPlayBeanNetBaseBean.getData() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(videoPlayBeanNetBaseBean.getData());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(@NonNull VideoPlayBean videoPlayBean) throws Exception {
                        // The size list is kept in mVideoSizes so a later definition change can
                        // replay without another request.
                        mVideoSizes = VideoSizeManager.getVideoCourseSizes(videoPlayBean);
                        startPlay();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any failure of the URL request, including the envelope errors above, is
                        // logged as get_url_failed with the throwable's message. It then shows a
                        // toast and closes the screen.
                        AnalyticUmengUtil.onCoursePlay(VideoCoursePlayerActivity.this, title, mVideos.get(mCurrentPosition).getTitle(), "get_url_failed");
                        AnalyticDataRangerUtil.onContentPlayFail(DataRangersEventConstants.Value.ContentType.VIDEO, mVideos.get(mCurrentPosition).getId(), mVideos.get(mCurrentPosition).getTitle(), true, throwable.getMessage());
                        ToastManager.showBottomShortMessage("播放失败");
                        finish();
                    }
                });
    }

    /*
    判断课程能否播放
     */
    private boolean checkPlay(OTTVideoBean video){
        // Free lessons always play. Otherwise pattern 3 needs the album in
        // CourseManager.mPaidCourse, and pattern 4 needs VIP status. For example, lesson 3 of a
        // pattern-4 album for a non-VIP user returns false. Other patterns return true, although
        // requestAlbumData already rejects them.
        if (video.isFree())
            return true;
        if (mAlbum.getCharge_pattern() == 3)
            return CourseManager.mPaidCourse.contains(mAlbum);
        else if (mAlbum.getCharge_pattern() == 4)
            return UserManager.getInstance().isVip();
        return true;
    }

    private void startPlay() {
        // Checks whether the stored definition preference matches the title of any available size
        // and tells the size presenter through setHasHd. It then refills the size list from
        // mVideoSizes.
        int selectSize = SharedPreferencesUtil.getCourseVideoSize();
        boolean isHighReslution = false;
        for (VideoSizeBean bean : mVideoSizes){
            if (bean.getTitle() == selectSize) {
                isHighReslution = true;
                break;
            }
        }
        mFullVideoSizePresent.setHasHd(isHighReslution);
        mFullVideoSizeObjectAdapter.clear();
        mFullVideoSizeObjectAdapter.addAll(0,mVideoSizes);
        // startTime opens a new watch-time measurement. The pending tick is removed before one new
        // tick is posted at the end, so only one update chain ever runs.
        startTime = System.currentTimeMillis();
        if (mUIHandler.hasMessages(UPDATE_CURRPOSITION_CURRTIME))
            mUIHandler.removeMessages(UPDATE_CURRPOSITION_CURRTIME);
        // With decode mode 3 on devices whose model matches, the surface is collapsed to 0×0 in
        // mini mode, and the player's changeSize callback later restores it.
        if (SharedPreferencesUtil.getDecodeMode() == 3) {
            if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.contains("17TV")) {
                if (!isFullScreen) {
                    setInitScreen();
                }
            }

        }

        String url = VideoSizeManager.getCourseVideoPlayUrl(mVideoSizes);
        // When play accepts the URL, a pending lastPosition from onPause or a definition change is
        // sought and cleared. Otherwise it stays set for the onStart callback.
        if (mPlayer.play(this, url)) {
            if (lastPosition != 0) {
                seekTo(lastPosition);
                lastPosition = 0;
            }
        }

        mUIHandler.sendEmptyMessageDelayed(UPDATE_CURRPOSITION_CURRTIME, 500);
    }

    /**
     * Duration in whole seconds, refreshed only while playing. Otherwise it returns the last value
     * read, which is 0 before any read.
     */
    private int getDuration() {
        if (mPlayer.isPlaying()) {
            mDuration = (int) (mPlayer.getDuration() / 1000);
        }
        return mDuration;
    }

    /**
     * Position in whole seconds; 65432 ms gives 65. While paused it returns the value cached at
     * the last read, which is what a definition change saves as lastPosition.
     */
    private int getPosition() {
        if (mPlayer.isPlaying()) {
            mCurrPositionMilli = mPlayer.getPosition();
            mCurrPosition = (int) (mCurrPositionMilli / 1000);
        }
        return mCurrPosition;
    }

    private long getPositionMilli(){
        return mCurrPositionMilli;
    }

    private boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    private void pausePlay() {
        mPlayer.pause();
    }

    private void resumePlay() {
        mPlayer.resume();
    }

    /**
     * Takes seconds, since every caller here passes values derived from getPosition or
     * lastPosition.
     */
    private void seekTo(int position) {
        mPlayer.seek(position);
    }

    /**
     * Advances to the next lesson and wraps: with 5 lessons, index 4 goes back to 0. The next
     * lesson still goes through checkPlay, so playback may stop on the pay info.
     */
    private void playNext(){
        if (mCurrentPosition + 1 < mVideos.size()){
            mCurrentPosition++;
        }else{
            mCurrentPosition = 0;
        }
        startPlay(mCurrentPosition,true);
    }

    /**
     * Restores the container and surface to the mini size and position and refocuses the
     * container. changeSize calls it after setInitScreen has collapsed the surface.
     */
    private void setSmallScreen(){
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(mWidth, mHeight);

        containerParams.topMargin = mMarginTop;
        containerParams.leftMargin = mMarginLeft;

        mPlayerContainer.setLayoutParams(containerParams);
        mSurfaceView.setLayoutParams(playerParams);
        mPlayerContainer.requestFocus();
    }

    /**
     * Keeps the container at mini size but gives the surface 0×0, which hides the video until
     * changeSize fires.
     */
    private void setInitScreen(){
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(0, 0);
        containerParams.topMargin = mMarginTop;
        containerParams.leftMargin = mMarginLeft;
        mPlayerContainer.setLayoutParams(containerParams);
        mSurfaceView.setLayoutParams(playerParams);
        mPlayerContainer.requestFocus();
    }

    /**
     * Toggles the layout between mini and full screen. Both branches end by applying the new
     * layout params and focusing the container so key events reach onKey.
     */
    private void switchScreen() {
        RelativeLayout.LayoutParams containerParams = null;
        RelativeLayout.LayoutParams playerParams = null;

        if (isFullScreen){
            isFullScreen = false;

            // Leaving full screen resumes a paused, playable lesson. It then restores the mini
            // size and decorations, hides the full-screen overlays and scrolls the mini list to
            // the current lesson.
            if (isCurrentVideoCanPlay){
                if (!isPlaying()){
                    resumePlay();
                }
            }

            containerParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
            playerParams = new RelativeLayout.LayoutParams(mWidth, mHeight);

            containerParams.topMargin = mMarginTop;
            containerParams.leftMargin = mMarginLeft;

            mMiniSeekBar.setVisibility(View.VISIBLE);
            mMiniBorder.setVisibility(View.VISIBLE);
            mFocus.setVisibility(View.VISIBLE);

            if (mFullTools.getVisibility() == View.VISIBLE){
                mFullTools.setVisibility(View.GONE);
            }
            if (mFullMenu.getVisibility() == View.VISIBLE){
                mFullMenu.setVisibility(View.GONE);
            }

            mMiniPlayerList.setVisibility(View.VISIBLE);
            mMiniPlayerLeft.setVisibility(View.VISIBLE);

            mMiniPlayerList.setSelectedPositionSmooth(mCurrentPosition);

        }else{
            // Entering full screen is refused with a toast unless something is playing. The -1
            // sizes are MATCH_PARENT for both the container and the surface.
            if (!isPlaying()){
                ToastManager.showBottomShortMessage("请先开始播放");
                return;
            }

            isFullScreen = true;
            containerParams = new RelativeLayout.LayoutParams(-1, -1);
            playerParams = new RelativeLayout.LayoutParams(-1, -1);

            mMiniSeekBar.setVisibility(View.GONE);
            mMiniBorder.setVisibility(View.GONE);
            mFocus.setVisibility(View.GONE);
            mMiniPlayerLeft.setVisibility(View.GONE);
            mMiniPlayerList.setVisibility(View.GONE);
        }

        mPlayerContainer.setLayoutParams(containerParams);
        mSurfaceView.setLayoutParams(playerParams);
        mPlayerContainer.requestFocus();
    }

    /**
     * Resets the background of every attached menu entry and highlights the selected one. It then
     * shows that entry's panel: position 0 shows the lesson list scrolled to the current lesson,
     * and position 1 shows the definition list.
     */
    private OnChildViewHolderSelectedListener onChildViewHolderSelectedListener = new OnChildViewHolderSelectedListener(){
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);

            for (int i = 0; i < parent.getChildCount(); i++) {
                TextView title = (TextView) parent.getChildAt(i).findViewById(R.id.full_menu_navi_item);
                title.setBackgroundResource(R.drawable.shape_full_menu_navi_unselect);
            }
            View title = child.itemView.findViewById(R.id.full_menu_navi_item);
            title.setBackgroundResource(R.drawable.shape_full_menu_navi_selected);

            if (position == 0) {
                mFullPlayerList.setVisibility(View.VISIBLE);
                mFullPlayerList.setSelectedPositionSmooth(mCurrentPosition);
                mFullVideoSize.setVisibility(View.GONE);
            }else if(position == 1){
                mFullPlayerList.setVisibility(View.GONE);
                mFullVideoSize.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Watch time is elapsed seconds plus one. 1.5 s gives 2 and is dropped, while 3.2 s gives 4
     * and is reported. Only values from 3 to 7199 are sent, and startTime is cleared either way so
     * the same span is never reported twice.
     */
    private void reportPlayDuring() {
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000) + 1;
        if (duration > 2 && duration < 7200) {
            int contentId = mVideos.get(mCurrentPosition).getId();
            String contentTitle = mVideos.get(mCurrentPosition).getTitle();
            int albumId = mAlbumId;
            AnalyticDataRangerUtil.onContentPlayValidDuration(DataRangersEventConstants.Value.ContentType.VIDEO, contentId, contentTitle,
                    DataRangersEventConstants.Value.ContentAlbumType.VIDEOCOURSE, albumId, title, duration);
        }
        startTime = 0;
    }

    /**
     * The result is not read here. Returning from the detail screen still runs onResume, whose
     * refreshView re-reads purchase and VIP state and re-checks the current lesson.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

}
