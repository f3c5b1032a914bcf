/*
 * Lists the user's favourites on a TV screen: a two-entry left column switches between albums and
 * videos, and a four-column grid shows the favourites of that kind. loadCollect reads two stores
 * on an io thread, first the SyncDBOptions entries and then the CollectManager ones, and puts the
 * combined list into the grid on the main thread. It runs on every onResume and whenever the left
 * selection changes. The edit button toggles isEdit, which decides whether a click opens the item
 * through playCollect or removes it through deleteCollect. Removal updates the grid at once and
 * deletes from the store in the background.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.bean.collect.CollectNaviBean;
import com.belnomex.bevatv.bean.collect.CollectVideoAlbumBean;
import com.belnomex.bevatv.bean.collect.CollectVideoBean;
import com.belnomex.bevatv.bean.content.OTTVideoBean;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.manager.CollectManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.presenter.collect.CollectNaviPresenter;
import com.belnomex.bevatv.presenter.collect.CollectPresenter;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.ContentParseUtil;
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
 * 我的收藏：左边分专辑、视频两栏，右边是库里的收藏（先是 SyncDBOptions 的，即账户或本机的收藏，再是 CollectManager 的）；
 * 点选打开，编辑状态下点选删除该条。
 */
public class CollectActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Position of the albums entry in the left column; any other position means videos.
     */
    private static final int NAVI_ALBUM = 0;

    /**
     * 编辑状态，CollectView 据此显示选中标记。
     */
    public boolean isEdit;

    private TextView mEdit, mEmpty;
    private ArrayObjectAdapter mNaviAdapter, mAdapter;
    /**
     * Starts at the albums entry, so a selection callback for position 0 does not start a second
     * load beside the one from onResume.
     */
    private int mCurrentNavi = NAVI_ALBUM;
    private Disposable mCollectDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect2);
        mEdit = (TextView) findViewById(R.id.collect2_edit);
        mEdit.setOnClickListener(this);
        mEmpty = (TextView) findViewById(R.id.collect2_empty);

        VerticalGridView navi = (VerticalGridView) findViewById(R.id.collect2_navi);
        mNaviAdapter = new ArrayObjectAdapter(new CollectNaviPresenter());
        CollectNaviBean album = new CollectNaviBean();
        album.setTitle("专辑");
        CollectNaviBean video = new CollectNaviBean();
        video.setTitle("视频");
        mNaviAdapter.add(album);
        mNaviAdapter.add(video);
        navi.setAdapter(new ItemBridgeAdapter(mNaviAdapter));
        navi.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                // Reloading only on a real change avoids refetching when the grid reports the same
                // position again.
                if (position != mCurrentNavi) {
                    mCurrentNavi = position;
                    loadCollect();
                }
            }
        });

        VerticalGridView list = (VerticalGridView) findViewById(R.id.collect2_list);
        list.setNumColumns(4);
        CollectPresenter presenter = new CollectPresenter();
        // isEdit is read at the moment of each click, so toggling edit mode changes what the next
        // click does without rebuilding the list.
        presenter.setOnItemClickListener(new CollectPresenter.OnItemClickListener() {
            @Override
            public void onClick(Object item) {
                if (isEdit) {
                    deleteCollect(item);
                } else {
                    playCollect(item);
                }
            }
        });
        mAdapter = new ArrayObjectAdapter(presenter);
        list.setAdapter(new ItemBridgeAdapter(mAdapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on each resume picks up favourites that were added or removed on other screens
        // while this one was hidden.
        loadCollect();
    }

    private void loadCollect() {
        dispose(mCollectDisposable);
        // The current tab is captured when the chain is built, and the previous load is disposed
        // first, so after a quick tab switch an older result cannot overwrite the newer one.
        mCollectDisposable = Observable.just(mCurrentNavi)
                .map(new Function<Integer, List<?>>() {
                    @Override
                    public List<?> apply(Integer navi) throws Exception {
                        List<Object> list = new ArrayList<>();
                        if (navi == NAVI_ALBUM) {
                            // The order matters downstream: SyncDBOptions items come first, then
                            // CollectManager items, and playCollect builds its play lists in this
                            // order.
                            list.addAll(SyncDBOptions.newInstansce().getAlbumList(2));
                            list.addAll(CollectManager.getAllCollectAlbum());
                        } else {
                            list.addAll(SyncDBOptions.newInstansce().getVideoList(2));
                            list.addAll(CollectManager.getAllCollectVideo());
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(List<?> list) throws Exception {
                        mAdapter.clear();
                        mAdapter.addAll(0, list);
                        // The empty hint shows only when both sources returned nothing.
                        mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * SyncDBOptions 的专辑打开详情、视频按其收藏列表连播；CollectManager 的专辑从第一集播放，视频按其收藏列表连播。
     */
    private void playCollect(Object item) {
        // Each branch matches one of four item types. An object of any other type falls through,
        // and the click does nothing.
        if (item instanceof AlbumBean) {
            VideoClickManger.getInstance(this).albumClick((AlbumBean) item);
        } else if (item instanceof VideoBean) {
            // The play list holds only the VideoBean items in the grid, in grid order, so the
            // index passed on is the item's place among them. With grid [V1, V2, C1] and V2
            // clicked, the list is [V1, V2] and the index is 1.
            ArrayList<VideoBean> videos = new ArrayList<>();
            for (int i = 0; i < mAdapter.size(); i++) {
                if (mAdapter.get(i) instanceof VideoBean) {
                    videos.add((VideoBean) mAdapter.get(i));
                }
            }
            VideoClickManger.getInstance(this).videoClick(videos.indexOf(item), videos);
        } else if (item instanceof CollectVideoAlbumBean) {
            RouteManager.actionStartActivity(this, RouteManager.getMediaPlayerRouteInfo(((CollectVideoAlbumBean) item).getId(), 0));
        } else if (item instanceof CollectVideoBean) {
            List<OTTVideoBean> videos = new ArrayList<>();
            // position is read before the clicked item is added, so it equals the number of
            // CollectVideoBean items ahead of it, which is its index in videos. The match uses ==,
            // so only the exact clicked object counts. With grid [V1, C1, C2] and C2 clicked, C1
            // is already in videos when i is 2, so position becomes 1 and then C2 is added.
            int position = 0;
            for (int i = 0; i < mAdapter.size(); i++) {
                if (mAdapter.get(i) == item) {
                    position = videos.size();
                }
                if (mAdapter.get(i) instanceof CollectVideoBean) {
                    videos.add(ContentParseUtil.getCollectOttVideo((CollectVideoBean) mAdapter.get(i)));
                }
            }
            RouteManager.actionStartActivity(this,
                    RouteManager.getMediaPlayerVideoRouteInfo("我的收藏", position, videos));
        }
    }

    private void deleteCollect(Object item) {
        // The grid and the empty hint change at once on the main thread. The store deletion runs
        // afterwards on an io thread, and nothing observes whether it succeeds.
        mAdapter.remove(item);
        mEmpty.setVisibility(mAdapter.size() == 0 ? View.VISIBLE : View.GONE);
        Observable.just(item)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object collect) throws Exception {
                        // SyncDBOptions items are deleted locally, and the removal is also sent
                        // through uploadCollect with OP_DEL. CollectManager items are deleted only
                        // from their own store.
                        if (collect instanceof AlbumBean) {
                            SyncDBOptions.newInstansce().deleteOneAlbum((AlbumBean) collect, 2);
                            SyncDBOptions.newInstansce().uploadCollect(String.valueOf(((AlbumBean) collect).getId()), 2, SyncDBOptions.OP_DEL);
                        } else if (collect instanceof VideoBean) {
                            SyncDBOptions.newInstansce().deleteOneVideo((VideoBean) collect, 2);
                            SyncDBOptions.newInstansce().uploadCollect(String.valueOf(((VideoBean) collect).getId()), 1, SyncDBOptions.OP_DEL);
                        } else if (collect instanceof CollectVideoAlbumBean) {
                            CollectManager.deleteCollectAlbum((CollectVideoAlbumBean) collect);
                        } else {
                            CollectManager.deleteCollectVideo((CollectVideoBean) collect);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the edit button is registered with this listener, so every call toggles the mode.
        // The label switches between the edit and done strings.
        isEdit = !isEdit;
        mEdit.setText(isEdit ? R.string.screens_edit_done : R.string.screens_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose(mCollectDisposable);
    }
}
