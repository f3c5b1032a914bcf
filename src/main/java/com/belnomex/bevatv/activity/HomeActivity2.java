/*
 * Builds the home screen: a horizontal navigation row on top and a vertical list of recommendation
 * rows below. requestNavi loads the navigation entries from stored options, first fetching the
 * configuration from the network if none are stored, and then selects the first entry. selectNavi
 * turns the selected entry's link into a page id, and requestRecommend fetches that page. showRows
 * then maps each row to a presenter by its show_type and appends a footer. mCurrentNavi is shared
 * by these steps: it suppresses duplicate loads for an already selected entry, and it is reset to
 * -1 whenever a reload must be forced.
 */
package com.belnomex.bevatv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.home.SubNaviBean;
import com.belnomex.bevatv.bean.recommend.FooterBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowDataBean;
import com.belnomex.bevatv.bean.recommend.RecommendSpaceRowDataExtendBean;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.OptionCommonManager;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.home.HomeNaviPresenter;
import com.belnomex.bevatv.presenter.recommend.content.CourseContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.FourContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.FourContentTitlePresenter;
import com.belnomex.bevatv.presenter.recommend.content.IpPresenter;
import com.belnomex.bevatv.presenter.recommend.content.RankPresenter;
import com.belnomex.bevatv.presenter.recommend.content.ThreeContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.TwoContentPresenter;
import com.belnomex.bevatv.presenter.recommend.content.TwoContentTitlePresenter;
import com.belnomex.bevatv.presenter.recommend.seletor.ListRowPresenterSeletor;
import com.belnomex.bevatv.utils.ContentParseUtil;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 首页：顶部是 app_navi_v2 的导航，选中一项后按其链接里的 id 取 c_recommend_category 推荐页，逐行展示。
 */
public class HomeActivity2 extends BaseFragmentActivity {

    public HorizontalGridView mHomeNavi;
    private VerticalGridView mContent;
    private ArrayObjectAdapter mNaviAdapter;
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * -1 means nothing is selected yet, so any valid position passes the equality check in
     * selectNavi.
     */
    private int mCurrentNavi = -1;
    private Disposable mNaviDisposable, mRecommendDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        initView();
        requestNavi();
    }

    private void initView() {
        mHomeNavi = (HorizontalGridView) findViewById(R.id.home2_navi);
        mNaviAdapter = new ArrayObjectAdapter(new HomeNaviPresenter());
        mHomeNavi.setAdapter(new ItemBridgeAdapter(mNaviAdapter));
        mHomeNavi.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // Every selection change in the navigation row may start a page load; selectNavi
                // filters out repeats.
                selectNavi(position);
            }
        });

        mContent = (VerticalGridView) findViewById(R.id.home2_content);
        // The outer adapter holds ListRows, raw header rows and a footer, so a presenter selector
        // rather than a single presenter renders it.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenterSeletor());
        ItemBridgeAdapter rowsAdapter = new ItemBridgeAdapter(mRowsAdapter);
        rowsAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
                // 行标题只在展开的行上显示
                if (viewHolder.getPresenter() instanceof RowPresenter) {
                    ((RowPresenter) viewHolder.getPresenter()).setRowViewExpanded(viewHolder.getViewHolder(), true);
                }
            }
        });
        mContent.setAdapter(rowsAdapter);
    }

    /**
     * 导航取自库里的配置；库里没有时先从网络拉一次配置。
     */
    private void requestNavi() {
        // Disposed first so that a retry does not leave two navigation loads running.
        dispose(mNaviDisposable);
        mNaviDisposable = Observable.just("navi")
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String s) throws Exception {
                        // Loads the stored options first, and getHomeNavi then reads from what was
                        // loaded.
                        OptionCommonManager.getInstance().getOption();
                        if (OptionCommonManager.getInstance().getHomeNavi() == null) {
                            // The configuration is pulled from the network only when nothing is
                            // stored. The emitted string is ignored, and the subscriber reads the
                            // navigation again afterwards.
                            return ConfigManager.getUrlFromNet();
                        }
                        return Observable.just(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        List<SubNaviBean> navis = OptionCommonManager.getInstance().getHomeNavi();
                        // A list that is still null after the network fetch, or that is empty,
                        // leads to the empty view rather than a blank screen.
                        if (navis == null || navis.isEmpty()) {
                            showEmptyView("");
                            return;
                        }
                        mNaviAdapter.clear();
                        mNaviAdapter.addAll(0, navis);
                        // Reset so that selectNavi(0) loads its page even if position 0 was
                        // already selected before this reload.
                        mCurrentNavi = -1;
                        selectNavi(0);
                        mHomeNavi.requestFocus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showEmptyView("");
                    }
                });
    }

    private void selectNavi(int position) {
        // Returns early for the entry already shown and for positions outside the list, so
        // repeated callbacks for one position start only one load.
        if (position == mCurrentNavi || position < 0 || position >= mNaviAdapter.size()) {
            return;
        }
        mCurrentNavi = position;
        SubNaviBean navi = (SubNaviBean) mNaviAdapter.get(position);
        requestRecommend(getPageId(navi.getSchema()));
    }

    /**
     * 导航链接形如 beva://page?id=501，取其中的 id。
     */
    private int getPageId(String schema) {
        String id = TextUtils.isEmpty(schema) ? null : Uri.parse(schema).getQueryParameter("id");
        return TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id) ? 0 : Integer.parseInt(id);
    }

    private void requestRecommend(final int pageId) {
        // Disposing the previous page request means that after fast navigation moves, only the
        // latest page reaches the rows.
        dispose(mRecommendDisposable);
        showPorgress();
        mRecommendDisposable = ConfigManager.getUrl("c_recommend_category").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<RecommendSpaceBean>>>() {
                    @Override
                    public Observable<NetBaseBean<RecommendSpaceBean>> apply(String url) throws Exception {
                        // The page id fills the {id} placeholder of the configured URL; for
                        // example, 501 turns .../{id} into .../501.
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getRecommendInfo(url.replace("{id}", String.valueOf(pageId)));
                    }
                })
                .flatMap(new Function<NetBaseBean<RecommendSpaceBean>, Observable<RecommendSpaceBean>>() {
                    @Override
                    public Observable<RecommendSpaceBean> apply(NetBaseBean<RecommendSpaceBean> bean) throws Exception {
                        // All failure cases become error signals, so the single error consumer
                        // shows the empty view for each. Unlike the category screen, a page
                        // without rows is not an error here.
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
                .subscribe(new Consumer<RecommendSpaceBean>() {
                    @Override
                    public void accept(RecommendSpaceBean bean) throws Exception {
                        hiddenProgress();
                        // The row list passes through ContentParseUtil.clearData before showRows,
                        // and showRows itself accepts a null result.
                        showRows(ContentParseUtil.clearData(bean.getNode_relation_children()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showEmptyView("");
                    }
                });
    }

    /**
     * 头部推荐区（show_type 27）原样交给选择器，其余各行按 show_type 配内容 Presenter 组成 ListRow，
     * 行头的名字是行标题、描述是专区头部图；最后加页脚。
     */
    private void showRows(List<RecommendSpaceRowBean> rows) {
        mRowsAdapter.clear();
        if (rows != null) {
            for (RecommendSpaceRowBean row : rows) {
                RecommendSpaceRowDataBean rowData = row.getNode_object_data();
                // A show_type 27 row goes into the outer adapter unchanged, so its presenter comes
                // from the selector rather than from getContentPresenter.
                if (rowData.getShow_type() == 27) {
                    mRowsAdapter.add(row);
                    continue;
                }
                RecommendSpaceRowDataExtendBean extend = rowData.getExtend_extra();
                // Only tv_show_content_title equal to 1 asks for titled cells; a missing extend
                // block means no titles.
                Presenter presenter = getContentPresenter(rowData.getShow_type(),
                        extend != null && extend.getTv_show_content_title() == 1);
                // Rows whose show_type has no presenter, or that have no children, are dropped
                // instead of being shown as empty rows.
                if (presenter == null || row.getNode_relation_children() == null || row.getNode_relation_children().isEmpty()) {
                    continue;
                }
                ArrayObjectAdapter items = new ArrayObjectAdapter(presenter);
                items.addAll(0, row.getNode_relation_children());
                HeaderItem header = new HeaderItem(rowData.getTitle());
                String headerImage = extend != null ? extend.getTv_special_area_header_image() : null;
                // A null header image becomes an empty description, so the row presenter always
                // receives a string.
                header.setDescription(headerImage != null ? headerImage : "");
                mRowsAdapter.add(new ListRow(header, items));
            }
        }
        // The footer is added even when there are no rows, so an empty page still ends with it.
        mRowsAdapter.add(new FooterBean());
    }

    /**
     * show_type 到内容 Presenter 的对应（ContentParseUtil.showTypes 里除 27 外的各类）；
     * withTitle 时四格、两格行用带标题的样式。
     */
    private Presenter getContentPresenter(int showType, boolean withTitle) {
        // Types 5 and 6 have titled and untitled variants chosen by withTitle, and the other types
        // ignore it. An unlisted type returns null, which showRows skips.
        switch (showType) {
            case 5:
                return withTitle ? new TwoContentTitlePresenter() : new TwoContentPresenter();
            case 6:
                return withTitle ? new FourContentTitlePresenter() : new FourContentPresenter();
            case 8:
                return new CourseContentPresenter();
            case 20:
                return new ThreeContentPresenter();
            case 23:
                return new IpPresenter();
            case 28:
                return new RankPresenter();
        }
        return null;
    }

    public void scrollToTop() {
        // Smoothly moves the selection back to the first row; the navigation selection is left as
        // it is.
        mContent.setSelectedPositionSmooth(0);
    }

    @Override
    public void onEmptyRetry() {
        // If the navigation never loaded, the whole chain restarts; otherwise only the current
        // page is fetched again.
        if (mNaviAdapter.size() == 0) {
            requestNavi();
        } else {
            int position = mCurrentNavi;
            // Clearing mCurrentNavi first is what lets selectNavi reload the same position instead
            // of returning early.
            mCurrentNavi = -1;
            selectNavi(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both chains are disposed, so neither a navigation result nor a page result reaches the
        // views after destruction.
        dispose(mNaviDisposable, mRecommendDisposable);
    }
}
