/*
 * Search screen with a text input, a row of hot keywords and a four-column result grid.
 * showOptions loads the stored search options, first fetching the config from the network when no
 * hot words are stored, then fills the input hint and the hot row. search resolves the c_search
 * url and sends the keywords. It turns a null body or a nonzero error code into an error, and
 * shows the result children or the empty label. Each new search disposes the previous one.
 * openResult routes a clicked result by its object class. A non-empty keywords extra starts a
 * search on launch.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.content.OTTVideoAlbumBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.bean.search.SearchBean;
import com.belnomex.bevatv.bean.search.SearchItemBean;
import com.belnomex.bevatv.bean.search.SearchItemDataBean;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.OptionCommonManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.search.SearchContentPresenter;
import com.belnomex.bevatv.presenter.search.SearchHotPresenter;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页：输入框、热搜词（app_view_search）和 c_search 的结果。extra keywords 有值时直接搜索。
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText mInput;
    private TextView mEmpty;
    /**
     * Hot-word row and result grid. Results are replaced whole on each search.
     */
    private ArrayObjectAdapter mHotAdapter, mResultAdapter;
    /**
     * Both are disposed in onDestroy; mSearchDisposable is also disposed before every new search.
     */
    private Disposable mOptionDisposable, mSearchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        mInput = (EditText) findViewById(R.id.search2_input);
        mEmpty = (TextView) findViewById(R.id.search2_empty);
        findViewById(R.id.search2_btn).setOnClickListener(this);

        HorizontalGridView hot = (HorizontalGridView) findViewById(R.id.search2_hot);
        SearchHotPresenter hotPresenter = new SearchHotPresenter();
        hotPresenter.setOnItemClickListener(new SearchHotPresenter.OnItemClickListener() {
            @Override
            public void onClick(String hotKey) {
                // Writing the word into the input makes a later button press search the same word.
                mInput.setText(hotKey);
                // true marks a search from a suggested word for analytics, while typed and
                // launched searches pass false.
                search(hotKey, true);
            }
        });
        mHotAdapter = new ArrayObjectAdapter(hotPresenter);
        hot.setAdapter(new ItemBridgeAdapter(mHotAdapter));

        VerticalGridView result = (VerticalGridView) findViewById(R.id.search2_result);
        result.setNumColumns(4);
        SearchContentPresenter resultPresenter = new SearchContentPresenter();
        resultPresenter.setOnItemClickListener(new SearchContentPresenter.OnItemClickListener() {
            @Override
            public void onClick(SearchItemBean bean) {
                openResult(bean.getNode_object_data());
            }
        });
        mResultAdapter = new ArrayObjectAdapter(resultPresenter);
        result.setAdapter(new ItemBridgeAdapter(mResultAdapter));

        // Loading the hint and hot words runs independently of the launching search below; neither
        // waits for the other.
        showOptions();
        String keywords = getIntent().getStringExtra("keywords");
        if (!TextUtils.isEmpty(keywords)) {
            mInput.setText(keywords);
            search(keywords, false);
        }
    }

    /**
     * 默认词与热搜词取自库里的 app_view_search 配置；库里没有时（如从节目首页进来）先从网络拉一次配置。
     */
    private void showOptions() {
        mOptionDisposable = Observable.just("option")
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String s) throws Exception {
                        OptionCommonManager.getInstance().getOption();
                        // A null list means no search config is stored, so the config is
                        // requested. Its failure becomes the "failed" item, so the chain still
                        // reaches the subscriber and shows whatever is stored.
                        if (OptionCommonManager.getInstance().getSearchOptional() == null) {
                            return ConfigManager.getUrlFromNet().onErrorReturnItem("failed");
                        }
                        return Observable.just(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Read after the possible refresh, so freshly fetched values are used.
                        mInput.setHint(OptionCommonManager.getInstance().getSearchText());
                        List<String> optional = OptionCommonManager.getInstance().getSearchOptional();
                        mHotAdapter.clear();
                        // A null list leaves the hot row empty.
                        if (optional != null) {
                            mHotAdapter.addAll(0, optional);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // For example, "  abc " becomes "abc", while blank input falls through to the hint.
        String keywords = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(keywords)) {
            // Empty input searches the hint as the default word; with no hint, nothing is
            // searched.
            keywords = mInput.getHint() != null ? mInput.getHint().toString() : "";
        }
        if (!TextUtils.isEmpty(keywords)) {
            search(keywords, false);
        }
    }

    private void search(final String keywords, boolean suggest) {
        AnalyticDataRangerUtil.onContentSearch(keywords, suggest);
        // Cancels a pending earlier search so its late results cannot overwrite the new ones.
        dispose(mSearchDisposable);
        showPorgress();
        mSearchDisposable = ConfigManager.getUrl("c_search").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<SearchBean>>>() {
                    @Override
                    public Observable<NetBaseBean<SearchBean>> apply(String url) throws Exception {
                        // The keywords are the only request parameter and are passed as given,
                        // without trimming on this path.
                        Map<String, String> params = new HashMap<>();
                        params.put("keywords", keywords);
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getSearchResult(url, params);
                    }
                })
                .flatMap(new Function<NetBaseBean<SearchBean>, Observable<List<SearchItemBean>>>() {
                    @Override
                    public Observable<List<SearchItemBean>> apply(NetBaseBean<SearchBean> bean) throws Exception {
                        // A null body becomes NetErrorException, and a nonzero error code becomes
                        // DataErrorException with the server message. Both reach the error
                        // consumer, which hides the progress and shows a retry toast.
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        // Missing data or missing children become an empty list, so the success
                        // path shows the empty label instead of failing.
                        List<SearchItemBean> list = bean.getData() != null ? bean.getData().getNode_relation_children() : null;
                        return Observable.just(list != null ? list : new ArrayList<SearchItemBean>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchItemBean>>() {
                    @Override
                    public void accept(List<SearchItemBean> list) throws Exception {
                        hiddenProgress();
                        mResultAdapter.clear();
                        mResultAdapter.addAll(0, list);
                        mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hiddenProgress();
                        // The previous results stay in the grid after a failure.
                        ToastManager.showBottomShortMessage("搜索失败，请重试");
                    }
                });
    }

    /**
     * 专辑进详情，课程进课程播放，单个视频直接播放。
     */
    private void openResult(SearchItemDataBean data) {
        // The object class decides the route. CmsVideoAlbum builds an album bean for the detail
        // page, CmsVideoCourse goes to the course player by id, and any other class is played as a
        // one-item video list.
        if ("CmsVideoAlbum".equals(data.getObj_class())) {
            OTTVideoAlbumBean album = new OTTVideoAlbumBean();
            album.setId(data.getId());
            album.setTitle(data.getTitle());
            album.setPicture_hori(data.getPicture_hori());
            album.setCharge_pattern(data.getCharge_pattern());
            RouteManager.actionStartActivity(this, RouteManager.getVideoDetailInfo(album));
        } else if ("CmsVideoCourse".equals(data.getObj_class())) {
            RouteManager.actionStartActivity(this, RouteManager.getVideoCoursePlayerRouteInfo(data.getId()));
        } else {
            // Only the id, title, horizontal picture, resource identifier and charge pattern are
            // copied from the search item.
            OTTVideoBean video = new OTTVideoBean();
            video.setId(data.getId());
            video.setTitle(data.getTitle());
            video.setPicture_hori(data.getPicture_hori());
            video.setRes_identifier(data.getRes_identifier());
            video.setCharge_pattern(data.getCharge_pattern());
            List<OTTVideoBean> videos = new ArrayList<>();
            videos.add(video);
            RouteManager.actionStartActivity(this, RouteManager.getMediaPlayerVideoRouteInfo(data.getTitle(), 0, videos));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions may still be running when the screen closes.
        dispose(mOptionDisposable, mSearchDisposable);
    }
}
