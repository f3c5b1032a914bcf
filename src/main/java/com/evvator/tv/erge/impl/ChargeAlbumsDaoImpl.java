/*
 * Loads the paid albums on sale and marks the ones the box has already bought before handing them
 * on. The list of paid albums comes from Constant.payedAlbumBeans when that is set, otherwise from
 * the JSON kept in the preferences. When neither is available, the albums go out unmarked. The
 * matching is done by item_code after every load, on the callback's thread.
 */
package com.evvator.tv.erge.impl;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvator.tv.erge.bean.ChargeAlbumBean;
import com.evvator.tv.erge.bean.PayedAlbumBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.ChargeAlbumsDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * GET config androidPlaylistRecommendUrl
 * <br>answer: {"errorCode":0,"data":[{item_code, title, cover, fee (fen), summary, field, age,
 * items:[song names], duration (days), pid (play list of its songs)}]}.
 * <br>An album is marked paid, with its end day, when the box's paid albums hold its item_code:
 * Constant.payedAlbumBeans, or else the ergeAlbumGoods answer the home screen keeps in the
 * preferences under "payedalbum" ({"data":[{item_code, end_time_fmt}]}). A failed load answers an
 * empty array.
 */
public class ChargeAlbumsDaoImpl implements ChargeAlbumsDao {

	@Override
	public void loadAlbumsDao(final SharedPreferences preferences, final LoadChargeAlbumsDaoListener listener) {
		listener.onStart();
		String url = Constant.CONFIGBEAN == null ? null : Constant.CONFIGBEAN.getAndroidPlaylistRecommendUrl();
		HttpHelper.get(url, null, ChargeAlbumBean[].class, new HttpHelper.Callback<ChargeAlbumBean[]>() {
			@Override
			public void onEnd(ChargeAlbumBean[] beans) {
				if (beans == null) {
					// Listeners always get an array, never null, so a failed load looks the same
					// as an empty shop.
					beans = new ChargeAlbumBean[0];
				}
				List<PayedAlbumBean> payedBeans = Constant.payedAlbumBeans;
				String payed = preferences.getString("payedalbum", null);
				// The preferences copy is parsed only when the in-memory list is null; an empty
				// in-memory list takes precedence and marks nothing.
				if (payedBeans == null && !TextUtils.isEmpty(payed)) {
					try {
						// The stored text is the whole answer envelope, so org.json takes out the
						// data field before fastjson parses the array.
						payedBeans = Arrays.asList(JSON.parseObject(new JSONObject(payed).getString("data"),
								PayedAlbumBean[].class));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (payedBeans != null) {
					for (ChargeAlbumBean bean : beans) {
						for (PayedAlbumBean payedBean : payedBeans) {
							// An album with a null item_code never matches. Each match sets the
							// end day, so if several paid entries share a code, the last one wins.
							if (bean.getItem_code() != null && bean.getItem_code().equals(payedBean.getItem_code())) {
								bean.setIsPayed(true);
								bean.setEnd_time(payedBean.getEnd_time_fmt());
							}
						}
					}
				}
				listener.onEnd(beans);
			}
		});
	}
}
