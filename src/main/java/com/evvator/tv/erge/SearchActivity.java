/*
 * Handles searches: a query from the search button or from SearchInitFragment's onSearchInit
 * callback is saved through SearchRecordDao, then posted as SEARCH_MSG to EventHandler on a
 * background HandlerThread. EventHandler calls SearchDao.loadSearch. Its onEnd refills the shared
 * mVideoBeans list and posts SEARCH_MSG to mUIHandler. mUIHandler builds a new
 * SearchResultFragment from the edit text and that list and puts it in the content area. Back
 * returns from results to the init fragment, or closes the screen when the init fragment is
 * already showing. The thread is started in initWidgets and quit in onDestroy.
 */
package com.evvator.tv.erge;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.fragment.SearchInitFragment;
import com.evvator.tv.erge.fragment.SearchResultFragment;
import com.evvator.tv.erge.interfaces.SearchDao;
import com.evvator.tv.erge.interfaces.SearchRecordDao;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseFragmentActivity implements
        SearchInitFragment.OnSearchInitLinsterner {
    /**
     * One code used by both handlers: on EventHandler it means "run this query", on mUIHandler it
     * means "show the results".
     */
    private static final int SEARCH_MSG = 100;


    private EditText mSearchEt;
    private Button mSearchBtn;

    private FragmentManager mFragmentManager;
    private SearchInitFragment mSearchInitFragment;
    private SearchResultFragment mSearchResultFragment;

    private SearchRecordDao mSearchRecordDao;

    /**
     * Cleared and refilled by each search reply, then passed to the result fragment under "beans".
     */
    private ArrayList<VideoBean> mVideoBeans = new ArrayList<VideoBean>();

    /**
     * Analytics parameters reused across clicks. "query_str" is overwritten by each search.
     */
    HashMap<String,String> type = new HashMap<>();
    // EventHandler处理线程执行耗时任务
    private HandlerThread mEventThread;
    /**
     * Bound to mEventThread's looper, so its handleMessage runs on that background thread.
     */
    private EventHandler mEventHandler;

    /**
     * Main-thread handler. Fragment transactions are done here, not on the event thread.
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SEARCH_MSG :

                    Log.i(TAG, "mUIHandler SEARCH_MSG");

                    mSearchResultFragment = new SearchResultFragment();
                    Bundle bundle = new Bundle();
                    // The query text is read from the edit box when results are shown.
                    // onSearchInit writes its keyword into the box first, so the text matches the
                    // keyword there too.
                    bundle.putString("query_str", mSearchEt.getText().toString());
                    bundle.putSerializable("beans", mVideoBeans);
                    mSearchResultFragment.setArguments(bundle);

                    FragmentTransaction fragmentTransaction = mFragmentManager
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.searchContentLayout,
                            mSearchResultFragment, "SearchResultFragment");
                    fragmentTransaction.commit();
                    break;
            }
        }


    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void findViewById() {
        mSearchEt = (EditText) findViewById(R.id.searchEt);
        mSearchBtn = (Button) findViewById(R.id.searchBtn);
        mSearchEt.requestFocus();
    }

    @Override
    public void initWidgets() {
        Log.i(TAG, "initWidgets");

        mFragmentManager = getSupportFragmentManager();

        // Must be started before getLooper, which EventHandler needs.
        mEventThread = new HandlerThread("SearchActivity Event Thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        mEventThread.start();
        mEventHandler = new EventHandler(mEventThread.getLooper());

        mSearchRecordDao = DaoFactory.getInstance().getDao(
                SearchRecordDao.class);

        mSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.i(TAG, "mSearchBtn.onClick");

                // Only zero-length text is rejected with a toast. Text of spaces only is recorded
                // and searched.
                if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                    Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_LONG).show();
                } else {
                    type.put("query_str",mSearchEt.getText().toString());
                    MobclickAgent.onEvent(SearchActivity.this,"search_btn_click",type);
                    // The click is always reported to MobclickAgent; it is also sent to
                    // MiStatInterface only when the Umeng channel equals "XIAOMI".
                    if("XIAOMI".equals(ChanelUtils.getUmengChannel()) ){
                        MiStatInterface.recordCountEvent("search_btn_click","search_btn_click",type);
                    }
                    mSearchRecordDao.insert(mSearchEt.getText().toString());

                    Message message = mEventHandler.obtainMessage();
                    message.obj = mSearchEt.getText().toString();

                    message.what = SEARCH_MSG;
                    mEventHandler.sendMessage(message);
                }
            }
        });

        // Shows SearchInitFragment under the tag that onBackPressed looks for.
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        mSearchInitFragment = new SearchInitFragment();
        mSearchInitFragment.setOnSearchInitLinsterner(this);
        fragmentTransaction.replace(R.id.searchContentLayout,
                mSearchInitFragment, "SearchInitFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public void onBackPressed() {

        Fragment fragment = mFragmentManager
                .findFragmentByTag("SearchInitFragment");
        // After a result fragment has replaced it, no fragment has the init tag, so Back brings
        // the kept mSearchInitFragment back instead of leaving the screen.
        if (fragment == null) {

            Log.i(TAG, "SSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSSS");

            FragmentTransaction fragmentTransaction = mFragmentManager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.searchContentLayout,
                    mSearchInitFragment, "SearchInitFragment");
            fragmentTransaction.commit();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        mUIHandler.removeCallbacksAndMessages(null);
        // Pending messages are removed before the looper quits, so no queued search starts on a
        // stopping thread.
        mEventHandler.removeCallbacksAndMessages(null);
        mEventThread.quit();
        super.onDestroy();
    }

    @Override
    public void onSearchInit(String query) {
        // The keyword is trimmed before it is shown, recorded and searched.
        String keyword = query.toString().trim();
        mSearchEt.setText(keyword);
        mSearchRecordDao.insert(keyword);

        Message message = mEventHandler.obtainMessage();
        message.obj = keyword;

        message.what = SEARCH_MSG;
        mEventHandler.sendMessage(message);
    }

    /**
     * Runs only the search request on the background looper. It posts to mUIHandler to change the
     * UI.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SEARCH_MSG:
                    Log.i(TAG, "EventHandler SEARCH_MSG");

                    final String query_str = (String) msg.obj;

                    final SearchDao searchDao = DaoFactory.getInstance().getDao(SearchDao.class);
                    searchDao.loadSearch(query_str, new SearchDao.LoadSearchListener() {

                        @Override
                        public void onStart() {
                            PromptManager.showProgressDialog(SearchActivity.this);
                        }

                        @Override
                        public void onEnd(VideoBean[] beans) {

                            Log.i(TAG, "EventHandler onEnd()");

                            // Results are replaced, never added to. A null or empty reply gives an
                            // empty list, and the result fragment is still shown.
                            mVideoBeans.clear();
                            if (beans != null && beans.length > 0) {
                                for (VideoBean bean : beans) {
                                    mVideoBeans.add(bean);
                                }
                            }
                            mUIHandler.sendEmptyMessage(SEARCH_MSG);
                            PromptManager.closeProgressDialog();
                        }
                    });
                    break;

            }
        }
    }

}
