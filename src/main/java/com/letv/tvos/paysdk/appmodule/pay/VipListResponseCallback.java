/*
 * Fills the VIP screen's pager with one adapter built from the answered list and moves focus to
 * the pager; on failure it shows the activity's error toast. The loading circle is hidden in both
 * cases, before anything else runs.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.ResponseCallback;
import com.letv.tvos.paysdk.appmodule.pay.adapter.VipPagerAdapter;
import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

import java.lang.reflect.Type;
import java.util.List;

class VipListResponseCallback extends ResponseCallback<List<VipModel>> {

	private final VipChooseActivity activity;

	VipListResponseCallback(VipChooseActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<VipModel> vips) {
		activity.hideLoading();
		activity.viewPager.setAdapter(new VipPagerAdapter(activity, vips, activity));
		activity.viewPager.requestFocus();
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		activity.hideLoading();
		activity.showErrorToast(errorCode, errorMessage);
	}
}
