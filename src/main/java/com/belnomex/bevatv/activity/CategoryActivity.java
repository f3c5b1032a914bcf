/*
 * Shows one category node as a two-pane TV screen: the left grid lists the node's child
 * categories, and the right four-column grid shows the albums under whichever child is selected.
 * onCreate reads the node id and a starting position from the intent, builds both adapters and
 * calls requestCategory. requestCategory resolves the c_recommend_category URL, fetches the node
 * on an io thread and fills the left pane on the main thread. Selecting a left item, whether by
 * the user or by setSelectedPosition, calls showItem to swap the right pane's contents. Failures
 * show the empty view, whose retry repeats the request and whose cancel closes the screen.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.category.CategoryBean;
import com.belnomex.bevatv.bean.category.CategoryItemBean;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.category.CategoryContentPresenter;
import com.belnomex.bevatv.presenter.category.CategoryNaviPresenter;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 分类页：extras id（分类节点）与 position（先选中的子分类）。左边是子分类，右边是选中子分类的专辑。
 */
public class CategoryActivity extends BaseFragmentActivity {

    private VerticalGridView mNavi;
    private ArrayObjectAdapter mNaviAdapter, mContentAdapter;
    private int mId, mPosition;
    private Disposable mCategoryDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Both extras default to 0 when absent. mPosition is checked against the list only after
        // the children arrive, since it cannot be checked before.
        mId = getIntent().getIntExtra("id", 0);
        mPosition = getIntent().getIntExtra("position", 0);

        mNavi = (VerticalGridView) findViewById(R.id.category_navi);
        mNaviAdapter = new ArrayObjectAdapter(new CategoryNaviPresenter());
        mNavi.setAdapter(new ItemBridgeAdapter(mNaviAdapter));
        // Each selection change in the left grid refills the right grid, so the content always
        // matches the selected child.
        mNavi.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                showItem(position);
            }
        });
        VerticalGridView content = (VerticalGridView) findViewById(R.id.category_content);
        content.setNumColumns(4);
        mContentAdapter = new ArrayObjectAdapter(new CategoryContentPresenter());
        content.setAdapter(new ItemBridgeAdapter(mContentAdapter));
        requestCategory();
    }

    private void requestCategory() {
        // Dropping the previous subscription first keeps a retry from leaving two requests whose
        // results could both land in the adapters.
        dispose(mCategoryDisposable);
        showPorgress();
        mCategoryDisposable = ConfigManager.getUrl("c_recommend_category").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<CategoryBean>>>() {
                    @Override
                    public Observable<NetBaseBean<CategoryBean>> apply(String url) throws Exception {
                        // The configured URL is a template whose {id} placeholder becomes the node
                        // id; for example, mId 12 turns .../{id} into .../12.
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getCategoryInfo(url.replace("{id}", String.valueOf(mId)));
                    }
                })
                .flatMap(new Function<NetBaseBean<CategoryBean>, Observable<CategoryBean>>() {
                    @Override
                    public Observable<CategoryBean> apply(NetBaseBean<CategoryBean> bean) throws Exception {
                        // Every failure becomes an error signal so that the single error consumer
                        // below handles all of them. The failures are: no body, a nonzero
                        // errorCode (passed on with its message), or a node without children,
                        // which would leave nothing to show.
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        if (bean.getData() == null || bean.getData().getNode_relation_children() == null
                                || bean.getData().getNode_relation_children().isEmpty()) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(bean.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CategoryBean>() {
                    @Override
                    public void accept(CategoryBean bean) throws Exception {
                        hiddenProgress();
                        // Cleared before adding so that a retry replaces the child list rather
                        // than appending to it.
                        mNaviAdapter.clear();
                        mNaviAdapter.addAll(0, bean.getNode_relation_children());
                        // An out-of-range position from the intent falls back to the first child;
                        // with three children, position 5 or -1 becomes 0.
                        if (mPosition < 0 || mPosition >= mNaviAdapter.size()) {
                            mPosition = 0;
                        }
                        // showItem is also called directly below, so the right pane is filled even
                        // if no selection callback follows setSelectedPosition.
                        mNavi.setSelectedPosition(mPosition);
                        showItem(mPosition);
                        mNavi.requestFocus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error, network or data, ends here. The empty view's retry and cancel
                        // are handled by onEmptyRetry and onEmptyCancel.
                        showEmptyView("");
                    }
                });
    }

    private void showItem(int position) {
        // Guards against positions outside the loaded list, such as a selection callback that
        // arrives while the adapter is still empty.
        if (position < 0 || position >= mNaviAdapter.size()) {
            return;
        }
        CategoryItemBean item = (CategoryItemBean) mNaviAdapter.get(position);
        mContentAdapter.clear();
        // A child without albums leaves the right pane empty rather than failing.
        if (item.getNode_relation_children() != null) {
            mContentAdapter.addAll(0, item.getNode_relation_children());
        }
    }

    @Override
    public void onEmptyRetry() {
        requestCategory();
    }

    @Override
    public void onEmptyCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending request from touching the views of a destroyed activity.
        dispose(mCategoryDisposable);
    }
}
