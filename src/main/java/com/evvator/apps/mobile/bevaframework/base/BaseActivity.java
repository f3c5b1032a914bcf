/*
 * Gives plain activities a fixed setup order and small helpers for checking the network and
 * opening screens, all built on the activity's own context.
 */
package com.evvator.apps.mobile.bevaframework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Template for the plain screens: onCreate runs setContentLayout, findViewById and initWidgets in
 * that order; each screen calls getDataFromServer itself when it wants its data.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    public String TAG = getClass().getSimpleName();
    protected ImageLoader imgLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first so the window exists before setContentLayout sets a layout and
        // findViewById looks up views in it.
        super.onCreate(savedInstanceState);
        setContentLayout();
        findViewById();
        initWidgets();
    }

    public abstract void setContentLayout();

    public abstract void findViewById();

    public abstract void initWidgets();

    public abstract void getDataFromServer();

    public boolean isNetWorkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only with an active network that is connected; a missing service or no active
        // network gives false.
        return info != null && info.isConnected();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void defaultFinish() {
        finish();
    }
}
