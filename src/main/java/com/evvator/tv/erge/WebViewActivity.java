/*
 * Shows the page named by the url intent extra in a WebView with JavaScript enabled and keeps link
 * navigation inside it. On back it may route to HomeActivity when Constant.sflash_jump is set.
 */
package com.evvator.tv.erge;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvator.apps.mobile.bevaframework.base.BaseActivity;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.constant.Constant;

public class WebViewActivity extends BaseActivity {

    private WebView webview;
    MyWebViewClient myWebViewClient = new MyWebViewClient();
    private String url;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void findViewById() {
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void initWidgets() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(myWebViewClient);
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        if(url != null){
            webview.loadUrl(url);
            Logger.i(TAG, "地址:" + url);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        //重写shouldOverrideUrlLoading方法， 使点击链接后不使用其他的浏览器打开
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the navigation was handled here, after the same url
            // is loaded into this view.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
        	// When the flag is set, back opens HomeActivity and clears the flag so this happens
        	// once. super.onKeyDown still runs afterward for every key.
        	if(Constant.sflash_jump){
        		startActivity(new Intent(this,HomeActivity.class));
        		Constant.sflash_jump = false;
        		finish();
        	}
        }
        return super.onKeyDown(keyCode, event);
    }
}
