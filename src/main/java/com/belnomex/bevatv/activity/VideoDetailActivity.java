/*
 * Shows an album detail page for the album passed in the "album" extra: cover, title, description,
 * episode row, a play button and a favourite toggle. onCreate fills the views, then starts two
 * independent background jobs, the album fetch and a favourite-state read, and both use mAlbum.
 * When parsing succeeds, the fetch replaces mAlbum with the server's album. It also rebuilds
 * mVideos, which feeds both the episode adapter and the play targets. Episode clicks and the play
 * button pass the album id and an index into mVideos to RouteManager. Each job keeps its own
 * Disposable, so re-running one cancels only its own earlier run.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;
import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.bean.content.VideoAlbumBean;
import com.belnomex.bevatv.bean.content.VideoBean;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.CollectManager;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.player.VideoListPresenter;
import com.belnomex.bevatv.utils.ContentParseUtil;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情：取 c_videoalbum_info，展示封面、简介与剧集列表；可播放、收藏专辑。
 */
public class VideoDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mCover;
    private TextView mTitle, mDesc, mListTitle, mCollect;
    private ArrayObjectAdapter mListAdapter;

    /**
     * Starts as the intent's album and is later swapped for the server's version. Its id is used
     * before the fetch returns, so the extra must be present.
     */
    private OTTVideoAlbumBean mAlbum;
    /**
     * Episodes in server order; an episode's index in this list is the position passed to the
     * player route.
     */
    private List<OTTVideoBean> mVideos = new ArrayList<>();
    private Disposable mAlbumDisposable, mCollectDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        mAlbum = (OTTVideoAlbumBean) getIntent().getSerializableExtra("album");
        initView();
        requestAlbumData();
        // false only reads the stored state to label the button; nothing is changed.
        refreshCollect(false);
    }

    private void initView() {
        mCover = (ImageView) findViewById(R.id.detail_cover);
        mTitle = (TextView) findViewById(R.id.detail_title);
        mDesc = (TextView) findViewById(R.id.detail_desc);
        mListTitle = (TextView) findViewById(R.id.detail_list_title);
        mCollect = (TextView) findViewById(R.id.detail_collect);
        mCollect.setOnClickListener(this);
        findViewById(R.id.detail_play).setOnClickListener(this);

        HorizontalGridView list = (HorizontalGridView) findViewById(R.id.detail_list);
        list.setHorizontalSpacing(UIUtils.mm2px(14));
        VideoListPresenter presenter = new VideoListPresenter();
        presenter.setOnItemClickListener(new VideoListPresenter.OnItemClickListener() {
            @Override
            public void onClick(OTTVideoBean videoBean) {
                // indexOf turns the clicked item back into its position. This relies on the
                // presenter handing back the same objects that refreshView added.
                RouteManager.actionStartActivity(VideoDetailActivity.this,
                        RouteManager.getMediaPlayerRouteInfo(mAlbum.getId(), mVideos.indexOf(videoBean)));
            }
        });
        mListAdapter = new ArrayObjectAdapter(presenter);
        list.setAdapter(new ItemBridgeAdapter(mListAdapter));
    }

    private void requestAlbumData() {
        // The same single-request rule as the favourite job: a retry cancels any earlier load.
        dispose(mAlbumDisposable);
        showPorgress();
        mAlbumDisposable = ConfigManager.getUrl("c_videoalbum_info").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<VideoAlbumBean>>>() {
                    @Override
                    public Observable<NetBaseBean<VideoAlbumBean>> apply(String url) throws Exception {
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getVideoAlbumInfo(url.replace("{id}", String.valueOf(mAlbum.getId())));
                    }
                })
                .flatMap(new Function<NetBaseBean<VideoAlbumBean>, Observable<VideoAlbumBean>>() {
                    @Override
                    public Observable<VideoAlbumBean> apply(NetBaseBean<VideoAlbumBean> bean) throws Exception {
                        // A null envelope, a non-zero server code and a null payload each become
                        // an error; an empty children list is still accepted here.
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
                .subscribe(new Consumer<VideoAlbumBean>() {
                    @Override
                    public void accept(VideoAlbumBean bean) throws Exception {
                        hiddenProgress();
                        // If parsing returns null, the intent's album stays, so the title and
                        // cover still show.
                        OTTVideoAlbumBean album = ContentParseUtil.getOttVideoAlbum(bean);
                        if (album != null) {
                            mAlbum = album;
                        }
                        // Clearing first means a retry rebuilds the list instead of appending
                        // duplicates.
                        mVideos.clear();
                        if (bean.getNode_relation_children() != null) {
                            for (VideoBean video : bean.getNode_relation_children()) {
                                mVideos.add(ContentParseUtil.getOttVideo(video));
                            }
                        }
                        // The views are filled only after both mAlbum and mVideos are in place,
                        // because refreshView reads both.
                        refreshView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showEmptyView("");
                    }
                });
    }

    private void refreshView() {
        mTitle.setText(mAlbum.getTitle());
        String desc = mAlbum.getDetail_introduction();
        mDesc.setText(TextUtils.isEmpty(desc) ? mAlbum.getTitle() : desc);
        ImageUtil.loadImage(this, mCover, mAlbum.getPicture_hori());
        // The count label uses the converted list; 24 episodes gives "全部24集".
        mListTitle.setText("全部" + mVideos.size() + "集");
        // Clear then addAll replaces the whole row in one pass.
        mListAdapter.clear();
        mListAdapter.addAll(0, mVideos);
    }

    /**
     * 在后台读（toggle 为 true 时先切换）专辑的收藏状态，再更新按钮。
     */
    private void refreshCollect(final boolean toggle) {
        // Only the latest favourite job reports back to the button.
        dispose(mCollectDisposable);
        mCollectDisposable = Observable.just(toggle)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean change) throws Exception {
                        // A fresh record is built each time from mAlbum's current id, title and
                        // cover; the timestamp is stored with it if it gets added.
                        CollectVideoAlbumBean collect = new CollectVideoAlbumBean();
                        collect.setId(mAlbum.getId());
                        collect.setTitle(mAlbum.getTitle());
                        collect.setCover(mAlbum.getPicture_hori());
                        collect.setTimestamp(System.currentTimeMillis());
                        boolean collected = CollectManager.isAlbumCollect(collect);
                        // With toggle set, the stored state is flipped and the flipped value is
                        // returned. For example, an album that is already a favourite is deleted
                        // and false is returned, so the button reads "收藏" and the toast reports
                        // the removal.
                        if (change) {
                            if (collected) {
                                CollectManager.deleteCollectAlbum(collect);
                            } else {
                                CollectManager.addCollectAlbum(collect);
                            }
                            collected = !collected;
                        }
                        return collected;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean collected) throws Exception {
                        // Runs on the main thread because it changes the button.
                        mCollect.setText(collected ? "已收藏" : "收藏");
                        // Without toggle this is a silent refresh, so no toast appears when the
                        // screen opens.
                        if (toggle) {
                            ToastManager.showBottomShortMessage(collected ? "收藏成功" : "已取消收藏");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_play:
                // Play starts from episode 0, and only once episodes have loaded; pressing earlier
                // does nothing.
                if (!mVideos.isEmpty()) {
                    RouteManager.actionStartActivity(this, RouteManager.getMediaPlayerRouteInfo(mAlbum.getId(), 0));
                }
                break;
            case R.id.detail_collect:
                refreshCollect(true);
                break;
        }
    }

    @Override
    public void onEmptyRetry() {
        // Retry re-runs only the album fetch; the favourite state was already read in onCreate.
        requestAlbumData();
    }

    @Override
    public void onEmptyCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both jobs are disposed so that neither updates views after the screen is gone.
        dispose(mAlbumDisposable, mCollectDisposable);
    }
}
