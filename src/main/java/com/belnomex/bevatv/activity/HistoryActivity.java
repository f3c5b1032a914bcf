/*
 * Shows the play history in a four-column grid, read through HistoryManager on an io thread each
 * time the screen resumes. The edit button toggles isEdit, and a click then either resumes
 * playback of the album at its saved position or removes that entry. Removal updates the grid at
 * once and deletes from the store in the background.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.history.HistoryVideoAlbumBean;
import com.belnomex.bevatv.manager.HistoryManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.presenter.history.HistoryPresenter;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 播放历史：从库里读出，点选接着播放；编辑状态下点选删除该条。
 */
public class HistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 编辑状态，HistoryView 据此显示选中标记。
     */
    public boolean isEdit;

    private TextView mEdit, mEmpty;
    private ArrayObjectAdapter mAdapter;
    private Disposable mHistoryDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        mEdit = (TextView) findViewById(R.id.history_edit);
        mEdit.setOnClickListener(this);
        mEmpty = (TextView) findViewById(R.id.history_empty);
        VerticalGridView list = (VerticalGridView) findViewById(R.id.history_list);
        list.setNumColumns(4);
        HistoryPresenter presenter = new HistoryPresenter();
        presenter.setOnItemClickListener(new HistoryPresenter.OnItemClickListener() {
            @Override
            public void onClick(HistoryVideoAlbumBean bean) {
                // isEdit is read per click, so switching modes takes effect on the next click.
                if (isEdit) {
                    deleteHistory(bean);
                } else {
                    // The saved position is passed with the album id so that playback continues
                    // where it stopped.
                    RouteManager.actionStartActivity(HistoryActivity.this,
                            RouteManager.getMediaPlayerRouteInfo(bean.getId(), bean.getPosition()));
                }
            }
        });
        mAdapter = new ArrayObjectAdapter(presenter);
        list.setAdapter(new ItemBridgeAdapter(mAdapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows entries added by playback on other screens.
        loadHistory();
    }

    private void loadHistory() {
        // The previous load is disposed first, so two loads never race to fill the grid.
        dispose(mHistoryDisposable);
        // The string only seeds the chain, so that the database read in map runs on the io thread.
        mHistoryDisposable = Observable.just("history")
                .map(new Function<String, List<HistoryVideoAlbumBean>>() {
                    @Override
                    public List<HistoryVideoAlbumBean> apply(String s) throws Exception {
                        return HistoryManager.getHistory();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HistoryVideoAlbumBean>>() {
                    @Override
                    public void accept(List<HistoryVideoAlbumBean> list) throws Exception {
                        mAdapter.clear();
                        // clear followed by addAll replaces the whole list, and the empty hint
                        // follows the size of the new list.
                        mAdapter.addAll(0, list);
                        mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void deleteHistory(final HistoryVideoAlbumBean bean) {
        // The grid and the empty hint update before the deletion. The deletion runs on an io
        // thread, with no subscription kept and no result observed.
        mAdapter.remove(bean);
        mEmpty.setVisibility(mAdapter.size() == 0 ? View.VISIBLE : View.GONE);
        Observable.just(bean)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HistoryVideoAlbumBean>() {
                    @Override
                    public void accept(HistoryVideoAlbumBean history) throws Exception {
                        HistoryManager.deleteHistory(history);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every click on the edit button flips the mode, and the label shows the done string while
        // editing.
        isEdit = !isEdit;
        mEdit.setText(isEdit ? R.string.screens_edit_done : R.string.screens_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending load from reaching the views of a destroyed activity.
        dispose(mHistoryDisposable);
    }
}
