/*
 * Shows one topic: a header image and a horizontal row of child items for the topic whose id comes
 * in the "id" extra. onCreate links the grid to an ArrayObjectAdapter through an
 * ItemBridgeAdapter, then calls requestTopic. requestTopic resolves the configured URL, fills in
 * the id, fetches on the io scheduler and delivers the unwrapped data on the main thread. If any
 * step fails, the base empty view is shown, and its retry and cancel callbacks re-run the request
 * or close the screen. The one in-flight request is held in mTopicDisposable and is dropped before
 * each new request and on destroy.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.widget.ImageView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.topic.TopicBean;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.topic.TopicContentPresenter;
import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题页：extra id。展示专题头图和专题里的专辑。
 */
public class TopicActivity extends BaseFragmentActivity {

    private ImageView mHeader;
    private HorizontalGridView mList;
    private ArrayObjectAdapter mListAdapter;
    private int mId;
    private Disposable mTopicDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // A missing extra yields 0, which is still put into the URL.
        mId = getIntent().getIntExtra("id", 0);
        mHeader = (ImageView) findViewById(R.id.topic_header);
        mList = (HorizontalGridView) findViewById(R.id.topic_list);
        mList.setHorizontalSpacing(UIUtils.mm2px(30));
        mListAdapter = new ArrayObjectAdapter(new TopicContentPresenter());
        mList.setAdapter(new ItemBridgeAdapter(mListAdapter));
        requestTopic();
    }

    private void requestTopic() {
        // Dropping the previous subscription first keeps a retry from leaving two requests racing
        // to fill the same adapter.
        dispose(mTopicDisposable);
        showPorgress();
        // The config value is a template in which "{id}" is replaced with mId; for id 12, a
        // template ending in "/{id}" becomes ".../12".
        mTopicDisposable = ConfigManager.getUrl("c_recommend_category").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<TopicBean>>>() {
                    @Override
                    public Observable<NetBaseBean<TopicBean>> apply(String url) throws Exception {
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getTopicInfo(url.replace("{id}", String.valueOf(mId)));
                    }
                })
                .flatMap(new Function<NetBaseBean<TopicBean>, Observable<TopicBean>>() {
                    @Override
                    public Observable<TopicBean> apply(NetBaseBean<TopicBean> bean) throws Exception {
                        // Three failure cases reach the error consumer: a null envelope as
                        // NetErrorException, a non-zero error code carrying the server code and
                        // message, and a null payload as a bare DataErrorException.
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
                .subscribe(new Consumer<TopicBean>() {
                    @Override
                    public void accept(TopicBean bean) throws Exception {
                        hiddenProgress();
                        // Either nested object can be absent, and the header image is then left as
                        // the layout set it.
                        if (bean.getNode_object_data() != null && bean.getNode_object_data().getExtend_extra() != null) {
                            ImageUtil.loadImage(TopicActivity.this, mHeader,
                                    bean.getNode_object_data().getExtend_extra().getTv_topic_header_image());
                        }
                        // Clearing before adding makes a retry replace the row rather than append
                        // to it; a null children list leaves the row empty.
                        mListAdapter.clear();
                        if (bean.getNode_relation_children() != null) {
                            mListAdapter.addAll(0, bean.getNode_relation_children());
                        }
                        // Focus goes to the row so the remote can move through the items right
                        // away.
                        mList.requestFocus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, network or data, ends here with an empty message; the retry
                        // and cancel hooks below decide what happens next.
                        showEmptyView("");
                    }
                });
    }

    @Override
    public void onEmptyRetry() {
        requestTopic();
    }

    @Override
    public void onEmptyCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose(mTopicDisposable);
    }
}
