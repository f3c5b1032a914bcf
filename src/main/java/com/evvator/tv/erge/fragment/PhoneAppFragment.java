/*
 * Shows a horizontal row of phone app entries fetched through PhoneAppDao. Both the success and
 * failure callbacks store the list in mBeans and build one item view per bean into the
 * ZoomLinearLayout. Focusing an item updates the container's current position, records the view in
 * Constant.TAB3_RECENT_FOCUS_VIEW, shows the bean's recommend picture in the large detail image,
 * zooms the item and logs analytics. When the fragment is shown again, the recorded view regains
 * focus, and a missing or empty list triggers a new fetch.
 */
package com.evvator.tv.erge.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvator.apps.mobile.bevaframework.base.BaseFragment;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.PhoneAppBean;
import com.evvator.tv.erge.constant.Constant;
import com.belnomex.bevatv.view.ScaleBitmapDisplayer;
import com.evvator.tv.erge.interfaces.PhoneAppDao;
import com.evvator.tv.erge.ui.ZoomLinearLayout;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.List;

public class PhoneAppFragment extends BaseFragment {
	private ZoomLinearLayout mContainerLayout;
	private ImageView mDetailIv;
	/**
	 * Null or empty means nothing was loaded, which makes onHiddenChanged fetch again.
	 */
	private List<PhoneAppBean> mBeans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_phone_app, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		getDataFromServer();
	}

	private void initView(View view) {
		mDetailIv = (ImageView) view.findViewById(R.id.tab3DetailIv);
		mContainerLayout = (ZoomLinearLayout) view.findViewById(R.id.tab3Container);
	}

	private void checkNet() {
		if (!isNetWorkAvailable()) {
			PromptManager.showBottomMessage(getActivity(), "无网络请检查网络连接");
		}
	}

	@Override
	public void getDataFromServer() {
		// The offline check only shows a message; the fetch still goes ahead.
		checkNet();

		PhoneAppDao phoneAppDao = DaoFactory.getInstance().getDao(PhoneAppDao.class);
		phoneAppDao.loadApp(new PhoneAppDao.LoadPhoneAppListener() {

			@Override
			public void onStart() {
				PromptManager.showProgressDialog(getActivity());
			}

			@Override
			public void onEnd(List<PhoneAppBean> beans) {
				PromptManager.closeProgressDialog();

				mBeans = beans;
				if (beans != null && beans.size() > 0) {
					loadTemporaryDate(beans);
				}
			}

			@Override
			public void onFail(List<PhoneAppBean> beans) {
				// A failure callback can still carry beans, and they are rendered exactly as on
				// success.
				PromptManager.closeProgressDialog();
				
				mBeans = beans;
				if (beans != null && beans.size() > 0) {
					loadTemporaryDate(beans);
				}
			}
		});
	}

	private void loadTemporaryDate(List<PhoneAppBean> beans) {
		// Returns when detached, since building the options needs getActivity().getResources().
		if (getActivity() == null) {
			return;
		}
		// Both option sets cache in memory and on disc. The logo is scaled to the phone_apk_img
		// dimensions; the detail image is scaled to the center_img dimensions and shows a
		// placeholder while loading.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new ScaleBitmapDisplayer(getActivity().getResources().getDimension(R.dimen.phone_apk_img_width),
						getActivity().getResources().getDimension(R.dimen.phone_apk_img_height))).build();
		
		final DisplayImageOptions detailOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.displayer(new ScaleBitmapDisplayer(getActivity().getResources().getDimension(R.dimen.center_img_width),
						getActivity().getResources().getDimension(R.dimen.center_img_height))).showImageOnLoading(R.drawable.ic_phone_apk_detail_bg).build();

		for (int i = 0; i < beans.size(); i++) {
			final View view = View.inflate(getActivity(), R.layout.phone_apk_item, null);
			view.setFocusable(true);
			view.setClickable(true);
			ImageView apkimg = (ImageView) view.findViewById(R.id.imgIv);
			final ImageView focusBg = (ImageView) view.findViewById(R.id.focusBg);
			TextView apkTitileTv = (TextView) view.findViewById(R.id.textTv);
			final PhoneAppBean bean = beans.get(i);
			
			try {
				// Any exception from displayImage is printed, and the item still gets its title
				// and listeners.
				ImageLoader.getInstance().displayImage(bean.getLogo(), apkimg, options, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// This view is the listener's parameter, the logo image view, not the
						// item; it gets the background only after a successful load.
						view.setBackgroundResource(R.drawable.ic_phone_app_bg);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			apkTitileTv.setText(bean.getName());
			
			// The loop index is copied to a final local so the focus listener can pass it to
			// setCurrentPosition.
			final int index = i;
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						mContainerLayout.setCurrentPosition(index);
						Constant.TAB3_RECENT_FOCUS_VIEW = v;
						// The large detail image is replaced on every focus gain with the focused
						// bean's recommend picture.
						ImageLoader.getInstance().displayImage(bean.getRecommend_pic(), mDetailIv, detailOptions);
						focusBg.setBackgroundResource(R.drawable.ic_phone_app_focus);
						
						Animation zoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.phone_item_zoom_in);
						// setFillAfter keeps the zoomed scale after the animation ends; the
						// zoom-out below restores it on focus loss.
						zoomIn.setFillAfter(true);
						view.startAnimation(zoomIn);
						
						MobclickAgent.onEvent(getActivity(), "see_phone_apk", bean.getName());
						if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
							MiStatInterface.recordCountEvent("see_phone_apk", bean.getName());
						}
					}else {
						focusBg.setBackgroundColor(Color.TRANSPARENT);
						
						Animation zoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.phone_item_zoom_out);
						zoomOut.setFillAfter(true);
						view.startAnimation(zoomOut);
					}
				}
			});
			
			// The first item swallows DPAD_LEFT and plays left_trans on the container; the last
			// item does the same with DPAD_RIGHT. With a single bean, the second listener replaces
			// the first, so only right is handled.
			if (i == 0) {
				view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean ret = false;
						// Only ACTION_DOWN is consumed; the matching up event returns false.
						if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
							Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_trans);
							mContainerLayout.startAnimation(animation);
							ret = true;
						}

						return ret;
					}
				});
			}
			
			if (i == beans.size() - 1) {
				view.setOnKeyListener(new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean ret = false;
						if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
							Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_trans);
							mContainerLayout.startAnimation(animation);
							ret = true;
						}

						return ret;
					}
				});
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
					R.dimen.phone_apk_item_width), getResources().getDimensionPixelSize(R.dimen.phone_apk_item_height));

			// Every item except the last gets a right margin, so no gap trails the row.
			if (i == beans.size() - 1) {
				params.setMargins(0, 0, 0, 0);
			} else {
				params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.phone_apk_item_margin), 0);
			}

			params.gravity = Gravity.CENTER_VERTICAL;
			
			// The initial animation is started before the item is added, so each item starts at
			// the phone_item_zoom_init state.
			Animation initAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.phone_item_zoom_init);
			initAnimation.setFillAfter(true);
			view.startAnimation(initAnimation);
			
			mContainerLayout.addView(view, params);
			
			// The first item takes focus and is recorded as the view to restore in
			// onHiddenChanged.
			if (i == 0) {
				view.requestFocus();
				Constant.TAB3_RECENT_FOCUS_VIEW = view;
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// When shown again, focus returns to the last focused item.
		if (!hidden && Constant.TAB3_RECENT_FOCUS_VIEW != null) {
			Constant.TAB3_RECENT_FOCUS_VIEW.requestFocus();
		}
		
		// Refetches only when nothing was loaded; a non-empty list is not reloaded.
		if (!hidden && (mBeans == null || mBeans.size() ==0)) {
			getDataFromServer();
		}
	}
}
