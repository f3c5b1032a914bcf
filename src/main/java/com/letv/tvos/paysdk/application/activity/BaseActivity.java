/*
 * Subclasses implement onClickEvent and register the activity itself as the click listener of
 * their views. showLoading and hideLoading may be called any number of times, in any order.
 */
package com.letv.tvos.paysdk.application.activity;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Base of the pay screens: clicks go to onClickEvent, and a progress circle shows while they wait
 * for the server.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	private ProgressBar loadingView;

	public abstract void onClickEvent(View view);

	@Override
	public void onClick(View view) {
		onClickEvent(view);
	}

	public void showLoading() {
		// The progress bar is made on the first show and afterwards only toggled, so repeated
		// calls add just one centred view.
		if (loadingView == null) {
			loadingView = new ProgressBar(this);
			addContentView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
