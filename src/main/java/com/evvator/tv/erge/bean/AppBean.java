/*
 * Describes a store app together with this box's download and install state. DownLoadInfoDao
 * stores the whole object as JSON, so every getter-backed field here is saved with a download row.
 */
package com.evvator.tv.erge.bean;

/**
 * An app of the app store. "url" is the apk to download; local_path, hasInstall and hasDownLoad are this box's state.
 */
public class AppBean {
	/**
	 * The key of Config.DOWNTASKS, Config.DOWNLOADERS, Constant.tempSaveBeans and the
	 * download_info rows.
	 */
	private int appid;
	private String name;
	private String logo;
	private String package_name;
	private String url;
	private String md5;
	private String local_path;
	/**
	 * Both flags default to 0 until set.
	 */
	private int hasInstall;
	private int hasDownLoad;

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}

	public int getHasInstall() {
		return hasInstall;
	}

	public void setHasInstall(int hasInstall) {
		this.hasInstall = hasInstall;
	}

	public int getHasDownLoad() {
		return hasDownLoad;
	}

	public void setHasDownLoad(int hasDownLoad) {
		this.hasDownLoad = hasDownLoad;
	}
}
