/*
 * Obtains a device code and builds strings for a partner request. initDevice reads the device from
 * DeviceFactory, or falls back to a content provider query, then stores the code under "devcode"
 * in the given preferences and sends the caller's Handler an empty message with the given what.
 * genToken signs a map as an MD5 digest of its sorted key=value pairs plus a key. The getJson
 * methods build JSON bodies that differ by srcType. The device and deviceCode fields are shared
 * between initDevice and the background thread started by getDeviceCode.
 */
package com.belnomex.bevatv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dravazo.devicesinfo.devices.Device;
import com.dravazo.devicesinfo.devices.DeviceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DomyPayInfo {

	private Context mContext;

	/**
	 * Sent as bundle_id in getJsonApp; it is separate from getPackageName(), which reads the
	 * running app's real package.
	 */
	private String packageName = "com.evvator.tv.erge";

	private String companyName = "Example Corp";

	private String appName = "贝瓦儿歌TV版";

	/**
	 * Set by either the DeviceFactory path or the content provider path before it is saved under
	 * "devcode".
	 */
	private String deviceCode;

	private static final String TAG = "DomyPayInfo";

	private Device device;

	public DomyPayInfo(Context context) {
		this.mContext = context;
	}

	/**
	 * 初始化设备信息，获取设备号
	 */
	public void initDevice(final SharedPreferences mSharedPreferences,
			final Handler mHandler, final int what) {
		// A null device selects the content provider fallback in the else branch.
		device = DeviceFactory.getInstance().getDevice();
		if (device != null) {
			device.initDeviceInfo(mContext);
			device.getModel();
			String mac = device.getMac();
			Log.d(TAG, "---mac:" + mac);
			String sn = device.getSN();
			Log.d(TAG, "---sn:" + sn);
			// The code is fetched on another thread, so initDevice returns before the Handler
			// message is sent.
			getDeviceCode(mSharedPreferences, mHandler, what);

		} else {
			ContentResolver cr = mContext.getContentResolver();
			Cursor cursor = null;
			try {
				cursor = cr
						.query(Uri
								.parse("content://DravaZoAuthoritiesDataProvider/TABLE_DEVICE_INFO"),
								null, null, null, null);
				// An empty or null cursor sends no message, so the caller gets no signal in that
				// case.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					String deviceName = cursor.getString(cursor
							.getColumnIndex("deviceName"));
					Log.d(TAG, "---deviceName:" + deviceName);
					String sn = cursor.getString(cursor.getColumnIndex("sn"));
					Log.d(TAG, "---sn:" + sn);
					String model = cursor
							.getString(cursor.getColumnIndex("model"));
					Log.d(TAG, "---model:" + model);
					deviceCode = cursor.getString(cursor
							.getColumnIndex("deviceCode"));
					// commit writes synchronously, so when the Handler message is sent next,
					// "devcode" can already be read.
					mSharedPreferences.edit().putString("devcode", deviceCode)
							.commit();
					mHandler.sendEmptyMessage(what);
					Log.d(TAG, "--deviceCode:" + deviceCode);
				}
			} catch (Exception e) {
				// Any exception, such as a missing column or provider, is swallowed, and no
				// message is sent.
				Log.i(TAG, "Get deviceInfo error !");
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * 申请设备号
	 */
	private void getDeviceCode(final SharedPreferences mSharedPreferences,
			final Handler mHandler, final int what) {
		// device.getDeviceCode runs off the caller's thread; the message is delivered on the
		// Handler's own looper.
		new Thread() {
			public void run() {
				try {
					deviceCode = device.getDeviceCode();
					Log.i(TAG, "deviceCode===" + deviceCode);
					mSharedPreferences.edit().putString("devcode", deviceCode)
							.commit();
					mHandler.sendEmptyMessage(what);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 获取应用设备版本号
	 */
	public String getAppVersion() {
		String version = null;
		try {
			// packagemanager可以得到AndroidManifest.xml中的内容
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packinfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			Log.i(TAG, "packinfo.versionName" + packinfo.versionName);
			version = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// 获取应用版本号异常
			e.printStackTrace();
			// On failure callers get this fixed text in place of a version name, not null.
			version = "获取版本号异常";
		}
		return version;
	}

	/**
	 * 获取应用包名
	 */
	public String getPackageName() {
		String packageName = null;
		try {
			// packagemanager可以得到AndroidManifest.xml中的内容
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packinfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			Log.i(TAG, "packinfo.packageName" + packinfo.packageName);
			packageName = packinfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// As in getAppVersion, a fixed text is returned in place of null.
			packageName = "获取包名异常";
		}
		return packageName;
	}

	/**
	 * 生成sign串
	 */
	public String genToken(Map<String, String> packMap, String paternerKey) {
		// Keys are sorted in natural String order, and each pair is written as "&key=value". The
		// key is appended with no separator, and the leading "&" is cut. Example: {b=2, a=1} with
		// key K gives "a=1&b=2K", which is then hashed. A null value is appended as "null".
		String sign = "";
		try {
			Set<String> keysSet = packMap.keySet();

			List<String> keysList = new ArrayList<String>(keysSet);

			Collections.sort(keysList);

			StringBuffer temp = new StringBuffer();

			// 拼接字符串
			for (String key : keysList) {
				String val = packMap.get(key);
				temp.append("&").append(key).append("=").append(val);
			}
			temp.append(paternerKey);

			String parm = temp.substring(1, temp.length());
			sign = MD5Utils.getStringMD5(parm);

			Log.i(TAG, sign);
		} catch (Exception e) {
			// MD5加密异常
			e.printStackTrace();
			// Any exception, including from the MD5 step, gives an empty string.
			return "";
		}
		return sign;
	}

	/**
	 * app类型
	 */
	public String getJsonApp(String parterId) {
		// srcType "4" marks the app type; appId is filled with the version name from
		// getAppVersion.
		JSONObject rootJsonOblect = new JSONObject();
		JSONObject appJsonOblect = new JSONObject();
		try {
			rootJsonOblect.put("srcType", "4");

			rootJsonOblect.put("partner_name", companyName);

			appJsonOblect.put("appId", getAppVersion());

			appJsonOblect.put("appName", appName);

			appJsonOblect.put("bundle_id", packageName);

			appJsonOblect.put("partner_id", parterId);

			appJsonOblect.put("category_id", "2");

			rootJsonOblect.putOpt("appInfo", appJsonOblect);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return rootJsonOblect.toString();
	}

	/**
	 * 专题类型
	 */
	public String getJsonTopic() {
		// srcType "3"; every field is a fixed literal, and none depend on arguments or device
		// state.
		JSONObject rootJsonOblect = new JSONObject();
		JSONObject topicJsonOblect = new JSONObject();
		try {
			rootJsonOblect.put("srcType", "3");

			rootJsonOblect.put("partner_name", "测试");

			topicJsonOblect.put("subject_id", "1");

			topicJsonOblect.put("subject_name", "1");

			topicJsonOblect.put("cpId", "1");

			topicJsonOblect.put("cpName", "极清测试");

			rootJsonOblect.putOpt("topicsInfo", topicJsonOblect);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return rootJsonOblect.toString();
	}

	/**
	 * 单片类型
	 */
	public String getJsonMovie() {
		// srcType "2"; as in getJsonTopic, all values are fixed literals.
		JSONObject rootJsonOblect = new JSONObject();
		JSONObject movieJsonOblect = new JSONObject();
		try {
			rootJsonOblect.put("srcType", "2");

			rootJsonOblect.put("partner_name", "测试");

			movieJsonOblect.put("contentType", "1");

			movieJsonOblect.put("albumId", "1");

			movieJsonOblect.put("videoId", "1");

			movieJsonOblect.put("albumName", "极清测试");

			movieJsonOblect.put("videoName", "极清测试");

			movieJsonOblect.put("cpId", "1");

			movieJsonOblect.put("cpName", "极清测试");
			rootJsonOblect.putOpt("movieInfo", movieJsonOblect);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return rootJsonOblect.toString();
	}

	/**
	 * 影院类型
	 */
	public String getJsonMovieTheaterInfo() {
		// srcType "1", with only cpId and cpName inside movieTheaterInfo.
		JSONObject rootJsonOblect = new JSONObject();
		JSONObject movieJsonOblect = new JSONObject();
		try {
			rootJsonOblect.put("srcType", "1");

			rootJsonOblect.put("partner_name", "测试");

			movieJsonOblect.put("cpId", "1");

			movieJsonOblect.put("cpName", "极清测试");
			rootJsonOblect.putOpt("movieTheaterInfo", movieJsonOblect);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return rootJsonOblect.toString();
	}
}
