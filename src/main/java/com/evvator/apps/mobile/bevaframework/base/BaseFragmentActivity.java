/*
 * Base for fragment-hosting screens: onCreate first stores the launch intent, the default shared
 * preferences and a local broadcast manager, then runs the three setup hooks. Because the fields
 * are set before any hook runs, subclasses may read them in setContentLayout, findViewById and
 * initWidgets.
 */
package com.evvator.apps.mobile.bevaframework.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Template for the fragment screens: onCreate runs setContentLayout, findViewById and initWidgets
 * in that order; each screen calls getDataFromServer itself. Screens that pass "this" as a click
 * listener override onClick.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    public String TAG = getClass().getSimpleName();
    /**
     * The intent as of onCreate; nothing in this class refreshes it later.
     */
    protected Intent mIntent;
    protected SharedPreferences mSharedPreferences;
    protected LocalBroadcastManager mLocalBroadcastManager;
    protected ImageLoader imgLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // The app-wide default preferences file, the same one every other screen gets from
        // getDefaultSharedPreferences.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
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
        // False when the service or the active network is missing, or when the network is not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onClick(View v) {
    }
}
