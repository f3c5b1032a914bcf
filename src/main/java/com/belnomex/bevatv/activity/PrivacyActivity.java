/*
 * Shows two navigation entries, privacy policy and member agreement, beside a WebView. loadUrls
 * loads the option config on an io thread. Back on the main thread it builds the url array in the
 * same order as the entries and selects the entry given by the position extra. It then loads that
 * entry's page, and from then on loads the page of each newly selected entry. The disposable is
 * released in onDestroy.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.manager.OptionCommonManager;
import com.belnomex.bevatv.presenter.home.PrivacyNaviPresenter;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 隐私政策与会员协议：左边两项，右边打开 app_view_h5 里对应的页面。extra position 为先选中的一项（0 隐私政策，1 会员协议）。
 */
public class PrivacyActivity extends BaseFragmentActivity {

    private VerticalGridView mNavi;
    private WebView mWebView;
    /**
     * Indexed by navigation position, 0 privacy and 1 member agreement. It stays null until
     * loadUrls delivers, which is why the selection listener is only attached inside that
     * callback.
     */
    private String[] mUrls;
    private Disposable mOptionDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        mWebView = (WebView) findViewById(R.id.privacy_web);
        // With a WebViewClient set, links open inside this WebView instead of being handed to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mNavi = (VerticalGridView) findViewById(R.id.privacy_navi);
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new PrivacyNaviPresenter());
        // The order of these labels must match the order of mUrls.
        adapter.add("隐私政策");
        adapter.add("会员协议");
        mNavi.setAdapter(new ItemBridgeAdapter(adapter));
        loadUrls();
    }

    /**
     * 链接取自库里的 app_view_h5 配置，没有时用 OptionCommonManager 的默认页面。
     */
    private void loadUrls() {
        mOptionDisposable = Observable.just("option")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Loads the stored option values into the manager, so the getters called
                        // on the main thread see them.
                        OptionCommonManager.getInstance().getOption();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mUrls = new String[]{OptionCommonManager.getInstance().getPrivacy(), OptionCommonManager.getInstance().getMembers()};
                        int position = getIntent().getIntExtra("position", 0);
                        // Out-of-range extras fall back to 0. For example, position 5 with two
                        // urls shows the privacy page.
                        if (position < 0 || position >= mUrls.length) {
                            position = 0;
                        }
                        mNavi.setSelectedPosition(position);
                        mNavi.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                // The listener's own position parameter shadows the outer one and
                                // indexes mUrls for the entry now selected.
                                mWebView.loadUrl(mUrls[position]);
                            }
                        });
                        // The starting page is loaded directly here, and the listener handles
                        // later moves.
                        mWebView.loadUrl(mUrls[position]);
                        mNavi.requestFocus();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose(mOptionDisposable);
    }
}
