/*
 * Sets up a focus layout's moving border with the home border drawable, 1.1 scale, 20 by 20 size
 * and the TV option on. It registers a callback that reacts only to children whose getvalue() is
 * "movie_hide". When focus first enters such a child, its caption is shown and an optional image
 * is scaled to 1.1. When focus leaves, the caption is removed and the image returns to its normal
 * size. All other children get only the base callback behaviour.
 */
package com.belnomex.bevatv.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.evvator.tv.erge.R;

public class BorderHelper {
	public static void initFlyBorder(FocusRelativeLayout focusView, ViewGroup vp, final ImageView iv){
		focusView.setBorderViewBg(R.drawable.ic_home_focus_border);
		focusView.setViewGroup(vp);
		focusView.setBorderScale(1.1f, 1.1f);
		focusView.setBorderViewSize(20, 20);
		focusView.setBorderTV(true);
		focusView.setBorderShow(true);
		focusView.setOnFocusRelativeLayoutCallBack(new FocusRelativeLayout.FocusRelativeLayoutCallBack() {

			@Override
			public void onFirstFocusInChild(ReflectionRelativeLayout child) {
				// Other children skip both the caption toggle and the image scaling.
				if (child.getvalue().equals("movie_hide")) {
					// Only the child at index 1 is treated as the caption. If that child is not a
					// TextView its visibility is left alone, but the image below is still scaled.
					View childAt = child.getChildAt(1);
					if (childAt instanceof TextView) {
						childAt.setVisibility(View.VISIBLE);
					}
					if (iv!=null) {
						iv.bringToFront();
						ViewPropertyAnimator.animate(iv).scaleX(1.1f).scaleY(1.1f).start();
					}
				}
				super.onFirstFocusInChild(child);
			}

			@Override
			public void onFirstFocusOutChild(ReflectionRelativeLayout child) {
				if (child.getvalue().equals("movie_hide")) {
					View childAt = child.getChildAt(1);
					if (childAt instanceof TextView) {
						// GONE, not INVISIBLE, so the hidden caption takes no layout space.
						childAt.setVisibility(View.GONE);
					}
					if (iv!=null) {
						iv.bringToFront();
						ViewPropertyAnimator.animate(iv).scaleX(1f).scaleY(1f).start();
					}
				}
				super.onFirstFocusOutChild(child);
			}
		});
	}

}
