/*
 * Lists the user's purchased courses in a five-column grid. When a user is logged in, loadCourse
 * first runs the network refresh; otherwise it emits a fixed marker, and refresh errors become the
 * same marker. It then reads the stored list on an io thread and fills the adapter on the main
 * thread. The empty label shows when the list is empty, with the login hint when no user is logged
 * in. Clicking a course routes to the course player by its id, and the subscription is disposed in
 * onDestroy.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.content.PaidVideoCourseBean;
import com.belnomex.bevatv.manager.CourseManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.presenter.course.MyCoursePresenter;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的课程：登录时先从 my_course_list 刷新，再展示库里的已购课程；点选进入课程播放。
 */
public class MyCourseActivity extends BaseFragmentActivity {

    /**
     * Empty-state label, whose text is replaced by the login hint when no user is logged in.
     */
    private TextView mEmpty;
    private ArrayObjectAdapter mAdapter;
    /**
     * Kept so onDestroy can dispose a load that is still running.
     */
    private Disposable mCourseDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        mEmpty = (TextView) findViewById(R.id.my_course_empty);
        VerticalGridView list = (VerticalGridView) findViewById(R.id.my_course_list);
        list.setNumColumns(5);
        MyCoursePresenter presenter = new MyCoursePresenter();
        presenter.setOnItemClickListener(new MyCoursePresenter.OnItemClickListener() {
            @Override
            public void onClick(PaidVideoCourseBean courseBean) {
                RouteManager.actionStartActivity(MyCourseActivity.this,
                        RouteManager.getVideoCoursePlayerRouteInfo(courseBean.getId()));
            }
        });
        mAdapter = new ArrayObjectAdapter(presenter);
        // ItemBridgeAdapter bridges the leanback ArrayObjectAdapter to the grid's RecyclerView.
        list.setAdapter(new ItemBridgeAdapter(mAdapter));
        loadCourse();
    }

    private void loadCourse() {
        // The emitted string is never read downstream; it only signals that the stored list can
        // now be read, so a logged-out user goes straight to the database read.
        Observable<String> update = UserManager.getInstance().isLogined()
                ? CourseManager.updateMyCourseFromNet() : Observable.just("local");
        showPorgress();
        mCourseDisposable = update
                // 刷新失败时仍展示库里已有的课程
                .onErrorResumeNext(new Function<Throwable, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Throwable throwable) throws Exception {
                        return Observable.just("local");
                    }
                })
                .map(new Function<String, List<PaidVideoCourseBean>>() {
                    @Override
                    public List<PaidVideoCourseBean> apply(String s) throws Exception {
                        // Runs on the io thread because subscribeOn applies to the whole chain, so
                        // the stored-list read stays off the main thread.
                        return CourseManager.getMyCourse();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PaidVideoCourseBean>>() {
                    @Override
                    public void accept(List<PaidVideoCourseBean> list) throws Exception {
                        hiddenProgress();
                        // Clearing before adding keeps a reload from duplicating items.
                        mAdapter.clear();
                        mAdapter.addAll(0, list);
                        mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        // The text changes even when courses are listed, but it is only seen when
                        // the label is visible, that is when the list is empty.
                        if (!UserManager.getInstance().isLogined()) {
                            mEmpty.setText(R.string.screens_my_course_login);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose(mCourseDisposable);
    }
}
