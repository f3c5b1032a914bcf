/*
 * LeTvUtils.getTvClazzFromServer calls it to report whether its request succeeded or failed.
 */
package com.letv.tvos.paysdk.interfaces;

public interface OnRequestTvClazzListener {

	void onResponseTvClazzSuccess();

	void onResponseTvClazzFailure(int requestCode);
}
