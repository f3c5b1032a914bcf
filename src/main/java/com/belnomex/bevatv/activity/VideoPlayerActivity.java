/*
 * Plays a list of episodes full screen, either from an album fetched by id or from a list passed
 * in the intent. At startup, onCreate builds the views and loads data, and onResume creates the
 * player. startPlay then selects an episode, checks the rest lock and membership, records history
 * and fetches play info, whose sizes playUrl turns into a stream URL. onPause destroys the player
 * and saves the position in lastPosition, so the next onResume builds a new player and resumes
 * from there. A handler ticks every second to refresh progress and feed the rest timer. When the
 * rest helper locks, onRegularRest pauses playback and shows LockView until it is opened.
 */
package com.belnomex.bevatv.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.bean.content.VideoAlbumBean;
import com.belnomex.bevatv.bean.content.VideoBean;
import com.belnomex.bevatv.bean.content.VideoPlayBean;
import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.bean.player.FullNaviBean;
import com.belnomex.bevatv.bean.player.VideoSizeBean;
import com.belnomex.bevatv.bevaplayer.exoplayer.MExoPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.IMsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayer;
import com.belnomex.bevatv.bevaplayer.mediaplayer.MsonPlayerListener;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.helper.RegularRestHelper;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.HistoryManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.manager.VideoSizeManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.player.FullVideoListPresenter;
import com.belnomex.bevatv.presenter.player.FullVideoSizePresenter;
import com.belnomex.bevatv.presenter.player.MenuNaviPresenter;
import com.belnomex.bevatv.utils.ContentParseUtil;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.SignUtil;
import com.belnomex.bevatv.utils.StringUtil;
import com.belnomex.bevatv.utils.SystemUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.LockView;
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
 * 全屏播放器。extras：id（专辑）与 position（第几集）或 video（视频 id）；或 title、position 与 videos（视频列表）。
 * 会员视频（charge_pattern 2）只给会员播放；定时休息到点后锁屏，答对 LockView 的题才继续。
 */
public class VideoPlayerActivity extends BaseFragmentActivity implements RegularRestHelper.OnRegularRestListener {

    /**
     * The only message type mUIHandler handles; each one schedules the next, one second later.
     */
    private static final int UPDATE_PROGRESS = 1;

    private SurfaceView mSurfaceView;
    private TextView mTitle, mTime, mDuration, mLoading, mPayInfo;
    private SeekBar mProgress;
    private View mTools, mMenu;
    private HorizontalGridView mMenuNavi, mMenuList, mMenuSize;
    private ArrayObjectAdapter mNaviAdapter, mListAdapter, mSizeAdapter;
    private ItemBridgeAdapter mSizeBridgeAdapter;
    private FullVideoSizePresenter mSizePresenter;
    private LockView mLockView;

    /**
     * Recreated in each onResume after onPause has destroyed it, which is why the code checks
     * isDestory before using it.
     */
    private IMsonPlayer mPlayer;
    private OTTVideoAlbumBean mAlbum;
    /**
     * Read from the "id" extra, or 0 if that extra is missing; it is sent with play requests
     * either way.
     */
    private int mAlbumId;
    private String mAlbumTitle;
    private List<OTTVideoBean> mVideos = new ArrayList<>();
    /**
     * Filled by each successful play-info fetch, and reused by playUrl when only the size changes.
     */
    private List<VideoSizeBean> mVideoSizes;
    /**
     * Index into mVideos of the episode being played; refreshList clamps it into range.
     */
    private int mCurrentPosition;
    /**
     * 换清晰度或回到前台后要跳到的秒数，用过一次即清零。
     */
    private int lastPosition;
    /**
     * False when the current episode is pattern 2 and the user is not a member; the center key
     * then opens the membership screen instead of toggling pause.
     */
    private boolean isCurrentVideoCanPlay = true;
    private Disposable mAlbumDisposable, mVideoUrlDisposable;

    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick reschedules itself, so the loop stops only when removeMessages is called
            // in playUrl, onPause or onDestroy.
            if (msg.what == UPDATE_PROGRESS) {
                updateProgress();
                mUIHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_media_player);
        initView();
        initData();
    }

    private void initView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.media_player_surface);
        mTitle = (TextView) findViewById(R.id.media_player_title);
        mTime = (TextView) findViewById(R.id.media_player_time);
        mDuration = (TextView) findViewById(R.id.media_player_duration);
        mProgress = (SeekBar) findViewById(R.id.media_player_progress);
        mLoading = (TextView) findViewById(R.id.media_player_loading);
        mPayInfo = (TextView) findViewById(R.id.media_player_payinfo);
        mTools = findViewById(R.id.media_player_tools);
        mMenu = findViewById(R.id.media_player_menu);
        mLockView = (LockView) findViewById(R.id.media_player_lock);
        mLockView.setOnLockOpenListener(new LockView.OnLockOpenListener() {
            @Override
            public void onLockOpen() {
                // The rest helper is told the lock is open before playback resumes, because
                // startPlay returns at once while the helper still reports locked.
                BVApplication.getInstance().getRegularRestHelper().setLockOpen();
                mLockView.setVisibility(View.GONE);
                // Restarts the current episode; if onRegularRest saved a lastPosition, onStart
                // seeks back to it.
                startPlay(mCurrentPosition);
            }
        });

        mMenuNavi = (HorizontalGridView) findViewById(R.id.media_player_menu_navi);
        mMenuNavi.setHorizontalSpacing(UIUtils.mm2px(14));
        mNaviAdapter = new ArrayObjectAdapter(new MenuNaviPresenter());
        mMenuNavi.setAdapter(new ItemBridgeAdapter(mNaviAdapter));
        mMenuNavi.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // 0 播放列表，1 清晰度
                mMenuList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mMenuSize.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });

        mMenuList = (HorizontalGridView) findViewById(R.id.media_player_menu_list);
        mMenuList.setHorizontalSpacing(UIUtils.mm2px(14));
        FullVideoListPresenter listPresenter = new FullVideoListPresenter();
        listPresenter.setOnItemClickListener(new FullVideoListPresenter.OnItemClickListener() {
            @Override
            public void onClick(OTTVideoBean videoBean) {
                // Clicking the current episode does nothing. A different episode starts from its
                // beginning, which is why lastPosition is reset.
                int position = mVideos.indexOf(videoBean);
                if (position != mCurrentPosition) {
                    mCurrentPosition = position;
                    lastPosition = 0;
                    startPlay(mCurrentPosition);
                }
            }
        });
        mListAdapter = new ArrayObjectAdapter(listPresenter);
        mMenuList.setAdapter(new ItemBridgeAdapter(mListAdapter));

        mMenuSize = (HorizontalGridView) findViewById(R.id.media_player_menu_size);
        mMenuSize.setHorizontalSpacing(UIUtils.mm2px(14));
        mSizePresenter = new FullVideoSizePresenter();
        mSizePresenter.setOnItemClickListener(new FullVideoSizePresenter.OnItemClickListener() {
            @Override
            public void onClick(VideoSizeBean bean) {
                // 720P、1080P 为会员清晰度
                if (VideoSizeManager.isVipVideosize(bean) && !UserManager.getInstance().isVip()) {
                    ToastManager.showBottomShortMessage("开通会员即可观看" + bean.getTitle() + "P");
                    UserManager.getInstance().gotoVipActivity(VideoPlayerActivity.this);
                    return;
                }
                // The choice is saved before replaying so that playUrl and the presenter see the
                // new size; notifyDataSetChanged redraws the marks.
                SharedPreferencesUtil.setVideoSize(bean.getTitle());
                mSizeBridgeAdapter.notifyDataSetChanged();
                // Captures the current second so onStart can seek back to it once the new stream
                // starts.
                lastPosition = getPosition();
                playUrl();
            }
        });
        mSizeAdapter = new ArrayObjectAdapter(mSizePresenter);
        mSizeBridgeAdapter = new ItemBridgeAdapter(mSizeAdapter);
        mMenuSize.setAdapter(mSizeBridgeAdapter);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        mAlbumId = getIntent().getIntExtra("id", 0);
        // A list in the "videos" extra takes priority. No album fetch happens then, and mAlbum
        // stays null, so addHistory records nothing.
        List<OTTVideoBean> videos = (List<OTTVideoBean>) getIntent().getSerializableExtra("videos");
        if (videos != null) {
            mAlbumTitle = getIntent().getStringExtra("title");
            mVideos.addAll(videos);
            // refreshList clamps an out-of-range position to 0.
            mCurrentPosition = getIntent().getIntExtra("position", 0);
            // 播放在 onResume 建好播放器后开始
            refreshList();
        } else {
            requestAlbumData();
        }
    }

    private void requestAlbumData() {
        dispose(mAlbumDisposable);
        // The loading label also serves as the progress indicator for the fetch.
        mLoading.setVisibility(View.VISIBLE);
        mAlbumDisposable = ConfigManager.getUrl("c_videoalbum_info").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<VideoAlbumBean>>>() {
                    @Override
                    public Observable<NetBaseBean<VideoAlbumBean>> apply(String url) throws Exception {
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getVideoAlbumInfo(url.replace("{id}", String.valueOf(mAlbumId)));
                    }
                })
                .flatMap(new Function<NetBaseBean<VideoAlbumBean>, Observable<VideoAlbumBean>>() {
                    @Override
                    public Observable<VideoAlbumBean> apply(NetBaseBean<VideoAlbumBean> bean) throws Exception {
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        // An album with no episodes counts as an error here, so the success path
                        // always has at least one entry in mVideos.
                        if (bean.getData() == null || bean.getData().getNode_relation_children() == null
                                || bean.getData().getNode_relation_children().isEmpty()) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(bean.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoAlbumBean>() {
                    @Override
                    public void accept(VideoAlbumBean bean) throws Exception {
                        mAlbum = ContentParseUtil.getOttVideoAlbum(bean);
                        // The title may be null if parsing failed, and it is then passed on to the
                        // play request.
                        mAlbumTitle = mAlbum != null ? mAlbum.getTitle() : null;
                        mVideos.clear();
                        for (VideoBean video : bean.getNode_relation_children()) {
                            mVideos.add(ContentParseUtil.getOttVideo(video));
                        }
                        // The position defaults from the "position" extra, and a "video" extra can
                        // then override it.
                        mCurrentPosition = getIntent().getIntExtra("position", 0);
                        // 带 video 时从这个视频开始播
                        if (getIntent().hasExtra("video")) {
                            // The loop scans every episode without breaking, so with duplicate ids
                            // the last match wins; if nothing matches, the position extra is kept.
                            int videoId = getIntent().getIntExtra("video", 0);
                            for (int i = 0; i < mVideos.size(); i++) {
                                if (mVideos.get(i).getId() == videoId) {
                                    mCurrentPosition = i;
                                }
                            }
                        }
                        refreshList();
                        // onResume skips startPlay while mVideos is empty, so the fetched path
                        // starts playback here.
                        startPlay(mCurrentPosition);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showEmptyView("");
                    }
                });
    }

    private void refreshList() {
        // For example, position 7 with 5 episodes becomes 0, and a negative position also becomes
        // 0.
        if (mCurrentPosition < 0 || mCurrentPosition >= mVideos.size()) {
            mCurrentPosition = 0;
        }
        mListAdapter.clear();
        mListAdapter.addAll(0, mVideos);
        // Two tabs in a fixed order. The navi listener maps index 0 to the episode row and 1 to
        // the size row, so this order and the action values must stay in step.
        List<FullNaviBean> navi = new ArrayList<>();
        FullNaviBean navi0 = new FullNaviBean();
        navi0.setTitle("播放列表");
        navi0.setAction(0);
        // Only the playlist tab carries an item count.
        navi0.setItemCount(mVideos.size());
        navi.add(navi0);
        FullNaviBean navi1 = new FullNaviBean();
        navi1.setTitle("清晰度");
        navi1.setAction(1);
        navi.add(navi1);
        mNaviAdapter.clear();
        mNaviAdapter.addAll(0, navi);
    }

    private void initPlayer() {
        // 解码方式 3 用系统播放器，其余用 ExoPlayer
        mPlayer = SharedPreferencesUtil.getDecodeMode() == 3 ? MsonPlayer.createPlayer() : MExoPlayer.createPlayer();
        // This listener drives the loading label and the chain that advances to the next episode.
        mPlayer.initPlayer(this, mSurfaceView, new MsonPlayerListener() {
            @Override
            public void ready() {
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void changeSize(int width, int height) {
            }

            @Override
            public void buffering() {
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                mLoading.setVisibility(View.GONE);
                // Applies a pending resume point once; zero means playback starts from the
                // beginning.
                if (lastPosition != 0) {
                    mPlayer.seek(lastPosition);
                    lastPosition = 0;
                }
            }

            @Override
            public void onPlayError() {
                ToastManager.showBottomShortMessage("播放器异常，请重试");
                // Player errors and URL errors both close the screen after a toast rather than
                // retrying.
                finish();
            }

            @Override
            public void onUrlError() {
                ToastManager.showBottomShortMessage("网络异常，请检查网络后重试");
                finish();
            }

            @Override
            public void onCompleted() {
                lastPosition = 0;
                RegularRestHelper helper = BVApplication.getInstance().getRegularRestHelper();
                // Completion is reported to the rest helper first, so a limit reached on this
                // episode locks before the next one starts.
                helper.onPlayComplate();
                if (helper.getLocked()) {
                    onRegularRest();
                    return;
                }
                // 最后一集播完回到第一集
                mCurrentPosition = mCurrentPosition + 1 < mVideos.size() ? mCurrentPosition + 1 : 0;
                // For example, with 5 episodes, index 2 moves to 3 and index 4 wraps to 0.
                startPlay(mCurrentPosition);
            }
        });
    }

    /**
     * 换到第 position 集：标出当前集，检查锁屏与会员，记入播放历史，再取播放地址。
     */
    private void startPlay(int position) {
        // Does nothing before onResume creates the player or after onPause destroys it; onResume
        // calls back into this method.
        if (mPlayer == null || mPlayer.isDestory()) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mMenu.setVisibility(View.INVISIBLE);
        // Only episodes whose selected flag changes are replaced in the adapter, so just the old
        // and new items redraw.
        for (int i = 0; i < mVideos.size(); i++) {
            OTTVideoBean video = mVideos.get(i);
            if (video.isSelected() != (i == position)) {
                video.setSelected(i == position);
                mListAdapter.replace(i, video);
            }
        }
        final OTTVideoBean video = mVideos.get(position);
        mTitle.setText(video.getTitle());

        // When locked, this stops here and shows the lock; the lock listener calls startPlay again
        // once the lock is opened.
        if (BVApplication.getInstance().getRegularRestHelper().getLocked()) {
            onRegularRest();
            return;
        }
        // Pattern 2 episodes need membership, and all others always play. A blocked episode shows
        // the pay info and fetches nothing.
        isCurrentVideoCanPlay = video.getCharge_pattern() != 2 || UserManager.getInstance().isVip();
        if (!isCurrentVideoCanPlay) {
            mLoading.setVisibility(View.GONE);
            mPayInfo.setVisibility(View.VISIBLE);
            return;
        }
        mPayInfo.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        // History is written before the URL fetch, so the entry is recorded even if the fetch then
        // fails.
        addHistory(position, video);

        // A newer episode cancels an older pending play-info request, so only the latest one is
        // played.
        dispose(mVideoUrlDisposable);
        mVideoUrlDisposable = ConfigManager.getUrl("c_video_playurl").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<VideoPlayBean>>>() {
                    @Override
                    public Observable<NetBaseBean<VideoPlayBean>> apply(String url) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        // The request parameters are collected in a map that SignUtil signs as a
                        // whole, which is why "sign" is added last.
                        params.put("vu", video.getRes_identifier());
                        params.put("vid", String.valueOf(video.getId()));
                        // Text values are URL-encoded as UTF-8. If a title is null, encode throws
                        // and the catch below swallows it, so the keys after the failing call in
                        // this block are left out of the signed set.
                        try {
                            params.put("videoTitle", URLEncoder.encode(video.getTitle(), "utf-8"));
                            params.put("albumId", String.valueOf(mAlbumId));
                            params.put("albumTitle", URLEncoder.encode(mAlbumTitle, "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        params.put("uid", UserManager.getInstance().getUidStr());
                        params.put("vip", UserManager.getInstance().isVip() ? "1" : "0");
                        params.put("platform", NetConstant.getPlatform());
                        params.put("channel", SystemUtil.getUmengChannel(BVApplication.getContext()));
                        // The nonce is the current Unix time in seconds.
                        params.put("nonce_str", String.valueOf(System.currentTimeMillis() / 1000));
                        params.put("sign", SignUtil.getSign(params));
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getVideoPlayInfo(url, params);
                    }
                })
                .flatMap(new Function<NetBaseBean<VideoPlayBean>, Observable<VideoPlayBean>>() {
                    @Override
                    public Observable<VideoPlayBean> apply(NetBaseBean<VideoPlayBean> bean) throws Exception {
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        if (bean.getData() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(bean.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean videoPlayBean) throws Exception {
                        // The parsed size list is kept so that a later size change can replay
                        // without another request.
                        mVideoSizes = VideoSizeManager.getVideoSizes(videoPlayBean);
                        playUrl();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastManager.showBottomShortMessage("播放失败");
                        // Any fetch error closes the player.
                        finish();
                    }
                });
    }

    /**
     * 按所选清晰度播放当前的 mVideoSizes。
     */
    private void playUrl() {
        // Loops over the sizes to set hasSize, which is passed to the size presenter through
        // setHasHd.
        boolean hasSize = false;
        for (VideoSizeBean bean : mVideoSizes) {
            if (bean.getTitle() == SharedPreferencesUtil.getVideoSize()) {
                hasSize = true;
            }
        }
        mSizePresenter.setHasHd(hasSize);
        mSizeAdapter.clear();
        mSizeAdapter.addAll(0, mVideoSizes);
        // The tick is stopped while streams switch and restarted a second later, so only one loop
        // ever runs.
        mUIHandler.removeMessages(UPDATE_PROGRESS);
        // VideoSizeManager picks the URL from the size list; seeking to lastPosition waits until
        // onStart.
        mPlayer.play(this, VideoSizeManager.getVideoPlayUrl(mVideoSizes));
        mUIHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
    }

    /**
     * 专辑播放时记入播放历史（库操作在后台线程）。
     */
    private void addHistory(int position, OTTVideoBean video) {
        // No album object means no history, for example when the list came from the "videos" extra
        // or parsing failed.
        if (mAlbum == null) {
            return;
        }
        final HistoryVideoAlbumBean history = new HistoryVideoAlbumBean();
        history.setId(mAlbum.getId());
        history.setTitle(mAlbum.getTitle());
        history.setCover(mAlbum.getPicture_hori());
        // Stores both the index and the video id so the entry points back to this episode.
        history.setPosition(position);
        history.setVideoId(video.getId());
        history.setVideoTitle(video.getTitle());
        history.setTimestamp(System.currentTimeMillis());
        // The write runs on io and its Disposable is not kept.
        Observable.just(history)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HistoryVideoAlbumBean>() {
                    @Override
                    public void accept(HistoryVideoAlbumBean bean) throws Exception {
                        HistoryManager.addHistory(bean);
                    }
                });
    }

    /**
     * 每秒一次：更新进度；播放中给定时休息计时。
     */
    private void updateProgress() {
        // While nothing is playing, no views update and the rest timer does not advance.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return;
        }
        // Both values are divided by 1000; for example, 1500000 becomes 1500, and the bar then
        // counts in those units.
        int duration = (int) (mPlayer.getDuration() / 1000);
        int position = getPosition();
        mProgress.setMax(duration);
        mProgress.setProgress(position);
        mTime.setText(StringUtil.getTimeFormat(position));
        mDuration.setText(StringUtil.getTimeFormat(duration));
        // Called once per tick, so the rest helper is fed about once per second of playback.
        BVApplication.getInstance().getRegularRestHelper().addTime();
    }

    private int getPosition() {
        // Returns 0 when there is no live player, which onPause reads as nothing to save.
        return mPlayer != null && !mPlayer.isDestory() ? (int) (mPlayer.getPosition() / 1000) : 0;
    }

    @Override
    public void onRegularRest() {
        // The position is saved only while playing. A lock that arrives while paused or blocked
        // resumes from whatever lastPosition already held.
        if (mPlayer != null && mPlayer.isPlaying()) {
            lastPosition = getPosition();
            mPlayer.pause();
        }
        mMenu.setVisibility(View.INVISIBLE);
        mTools.setVisibility(View.GONE);
        mLockView.setVisibility(View.VISIBLE);
        // Focus moves to the lock so remote keys reach it.
        mLockView.requestFirstFoces();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 锁屏和菜单打开时按键交给它们自己
        if (mLockView.getVisibility() == View.VISIBLE || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // With the menu open, only back and menu are handled here, and both close the menu; other
        // keys go on to the menu's rows.
        if (mMenu.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                mMenu.setVisibility(View.INVISIBLE);
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Center or enter toggles pause and shows the tools bar while paused; for a
                // blocked episode it opens the membership screen instead.
                if (!isCurrentVideoCanPlay) {
                    UserManager.getInstance().gotoVipActivity(this);
                } else if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mTools.setVisibility(View.VISIBLE);
                } else if (mPlayer != null) {
                    mPlayer.resume();
                    mTools.setVisibility(View.GONE);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mTools.setVisibility(View.VISIBLE);
                    // Seeks ten seconds from the current position; at 125, right seeks to 135 and
                    // left to 115. Nothing happens while paused.
                    mPlayer.seek(getPosition() + (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10));
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MENU:
                // Opening the menu always lands on the playlist tab, with the current episode
                // selected and focused.
                if (!mVideos.isEmpty()) {
                    mTools.setVisibility(View.GONE);
                    mMenu.setVisibility(View.VISIBLE);
                    mMenuNavi.setSelectedPosition(0);
                    mMenuList.setSelectedPosition(mCurrentPosition);
                    mMenuList.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // The first back press hides the tools bar; only a back press with the tools
                // hidden falls through and leaves the screen.
                if (mTools.getVisibility() == View.VISIBLE) {
                    mTools.setVisibility(View.GONE);
                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rest helper reports only to the foreground player, so the listener is set here and
        // cleared in onPause.
        BVApplication.getInstance().getRegularRestHelper().setListener(this);
        // A new player is built on the first resume and after every pause, because onPause
        // destroys it.
        if (mPlayer == null || mPlayer.isDestory()) {
            initPlayer();
            // Skipped while the album fetch is pending, because the fetch starts playback itself.
            if (!mVideos.isEmpty()) {
                startPlay(mCurrentPosition);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BVApplication.getInstance().getRegularRestHelper().setListener(null);
        // Stops the tick before the player goes away, so updateProgress never runs against a
        // destroyed player.
        mUIHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            int position = getPosition();
            // A position of 0 keeps any earlier lastPosition, such as one saved by a lock or a
            // size change that had not yet been applied.
            if (position > 0) {
                lastPosition = position;
            }
            mPlayer.destory();
        }
    }

    @Override
    public void onEmptyRetry() {
        // Retry reloads only the album.
        requestAlbumData();
    }

    @Override
    public void onEmptyCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUIHandler.removeMessages(UPDATE_PROGRESS);
        // Both requests are dropped so that neither callback touches the views or the player after
        // destroy.
        dispose(mAlbumDisposable, mVideoUrlDisposable);
    }
}
