/*
 * Base fragment with no-op default hooks, a local broadcast manager taken in onCreate, and a
 * network check that goes through the host activity.
 */
package com.evvator.apps.mobile.bevaframework.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the home and search fragments; each fragment calls getDataFromServer itself, usually
 * from onViewCreated.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    public String TAG = getClass().getSimpleName();
    /**
     * Null until onCreate, so it cannot be used from a constructor or a field initializer.
     */
    protected LocalBroadcastManager mLocalBroadcastManager;
    protected ImageLoader imgLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    /**
     * Empty by default; a fragment that needs data overrides it and calls it itself.
     */
    public void getDataFromServer() {
    }

    public boolean isNetWorkAvailable() {
        // Needs the fragment to be attached, since getActivity() supplies the system service.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onClick(View v) {
    }
}
