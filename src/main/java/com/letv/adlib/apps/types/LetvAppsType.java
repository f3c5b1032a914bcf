/*
 * Enumerates the app types, each paired with a fixed string code that value() returns for that
 * constant.
 */
package com.letv.adlib.apps.types;

public enum LetvAppsType {
	UNKNOWN("unknown"), LETV_VIDEO("letvVideo"), DAKA("daKa"), TV("tv"), BAIDU_SDK("baidu"), QIHU_SDK("qihu"), LOOPING(
			"looping"), LETV_CLOUD("leCloud"), LE_GAME("leGame"), LE_PE("lePE");
	private String _value;

	private LetvAppsType(String _value) {
		this._value = _value;
	}

	public String value() {
		return _value;
	}
}
