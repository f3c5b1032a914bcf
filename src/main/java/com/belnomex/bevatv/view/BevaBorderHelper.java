/*
 * Sets up a focus layout's moving border with a fixed drawable, 1.1 scale, 20 by 20 border size,
 * reflection padding 5 and the TV option off. It also registers a focus callback that enlarges an
 * optional extra view when focus first enters a child and restores it when focus leaves.
 */
package com.belnomex.bevatv.view;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.evvator.tv.erge.R;

public class BevaBorderHelper {
	public static void initFlyBorder(FocusRelativeLayout focusView, ViewGroup vp, final View iv){
		focusView.setBorderViewBg(R.drawable.ic_focus_border);
		focusView.setViewGroup(vp);
		focusView.setBorderScale(1.1f, 1.1f);
		focusView.setBorderViewSize(20, 20);
		focusView.setReflectPadding(5);
		focusView.setBorderTV(false);
		focusView.setBorderShow(true);
		focusView.setOnFocusRelativeLayoutCallBack(new FocusRelativeLayout.FocusRelativeLayoutCallBack() {

			@Override
			public void onFirstFocusInChild(ReflectionRelativeLayout child) {
				// The extra view may be null. Raising it to the front keeps the enlarged view from
				// being hidden under its siblings.
				if (iv!=null) {
					iv.bringToFront();
					ViewPropertyAnimator.animate(iv).scaleX(1.1f).scaleY(1.1f).start();
				}
				super.onFirstFocusInChild(child);
			}

			@Override
			public void onFirstFocusOutChild(ReflectionRelativeLayout child) {
				if (iv!=null) {
					iv.bringToFront();
					ViewPropertyAnimator.animate(iv).scaleX(1f).scaleY(1f).start();
				}
				super.onFirstFocusOutChild(child);
			}
		});
	}

}
