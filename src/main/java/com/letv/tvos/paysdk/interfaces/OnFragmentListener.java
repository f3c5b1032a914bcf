/*
 * Lets a fragment report focus changes of its views to the host and ask the host to close its
 * dialog.
 */
package com.letv.tvos.paysdk.interfaces;

import android.view.View;

/**
 * The cashier's side of its payment fragments.
 */
public interface OnFragmentListener {

	void onFragmentFocusChange(View view, boolean hasFocus);

	void dismissActivityDialog();
}
