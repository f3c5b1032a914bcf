/*
 * Shows the fragment_user layout as this fragment's view, inflated at most once per instance.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.base.BaseFragment;
import com.evvator.tv.erge.R;

public class UserFragment extends BaseFragment {
    private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container the fragment gets no view.
		if (container==null) {
			return null;
		}
		if (mView==null) {
			mView = inflater.inflate(R.layout.fragment_user, container, false);
		}
		return mView;
	}
}
