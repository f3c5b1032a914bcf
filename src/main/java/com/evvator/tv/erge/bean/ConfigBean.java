/*
 * Holds configuration values as plain properties: nineteen strings, most named as URLs, and four
 * int settings. Each field has one getter and one setter, which store and return the value with no
 * checks or conversion. Nothing in the class ties fields together or fixes an order for setting
 * them.
 */
package com.evvator.tv.erge.bean;

/**
 * 配置信息
 *
 */
public class ConfigBean {
	/**
	 * Like every String field here, this stays null until its setter is called, so any caller
	 * reading it must handle null.
	 */
	private String packageId;
	private String channel;
	private String keyword;
	/**
	 * The version is held as a string, so any comparison of versions is left to callers; this
	 * class never parses it.
	 */
	private String version;
	private String vipOrderUrl;
	private String packageDataUrl;
	private String playlistDataUrl;
	private String topDataUrl;
	private String searchUrl;
	private String androidBannerRecommendUrl;
	private String androidPlaylistRecommendUrl;
	private String tvSplashRecommendUrl;
	private String androidAppstoreRecommendUrl;
	private String mobileAppRecommendUrl;
	private String uuidUrl;
	private String loginCheckUrl;
	private String statUrl;
	private String bevaPayTip;
	private String bevaAppUrl;
	/**
	 * The four int fields use underscore names, and their accessors keep them, as in
	 * getTop_type_history, so renaming a field means renaming its accessor pair to match.
	 */
	private int top_type_history;
	private int top_type_week;
	/**
	 * Defaults to 0 when never set, and no getter here tells an unset id apart from a real 0.
	 */
	private int hot_playlist_id;
	private int new_playlist_id;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPackageDataUrl() {
		return packageDataUrl;
	}

	public void setPackageDataUrl(String packageDataUrl) {
		this.packageDataUrl = packageDataUrl;
	}

	public String getPlaylistDataUrl() {
		return playlistDataUrl;
	}

	public void setPlaylistDataUrl(String playlistDataUrl) {
		this.playlistDataUrl = playlistDataUrl;
	}

	public String getSearchUrl() {
		return searchUrl;
	}

	public void setSearchUrl(String searchUrl) {
		this.searchUrl = searchUrl;
	}

	public String getAndroidBannerRecommendUrl() {
		return androidBannerRecommendUrl;
	}

	public void setAndroidBannerRecommendUrl(String androidBannerRecommendUrl) {
		this.androidBannerRecommendUrl = androidBannerRecommendUrl;
	}

	public String getAndroidPlaylistRecommendUrl() {
		return androidPlaylistRecommendUrl;
	}

	public String getTvSplashRecommendUrl() {
		return tvSplashRecommendUrl;
	}

	public void setTvSplashRecommendUrl(String tvSplashRecommendUrl) {
		this.tvSplashRecommendUrl = tvSplashRecommendUrl;
	}

	/**
	 * This setter sits apart from its getter but writes the same androidPlaylistRecommendUrl
	 * field.
	 */
	public void setAndroidPlaylistRecommendUrl(String androidPlaylistRecommendUrl) {
		this.androidPlaylistRecommendUrl = androidPlaylistRecommendUrl;
	}

	public String getTopDataUrl() {
		return topDataUrl;
	}

	public void setTopDataUrl(String topDataUrl) {
		this.topDataUrl = topDataUrl;
	}

	public String getStatUrl() {
		return statUrl;
	}

	public void setStatUrl(String statUrl) {
		this.statUrl = statUrl;
	}

	public int getTop_type_history() {
		return top_type_history;
	}

	public void setTop_type_history(int top_type_history) {
		this.top_type_history = top_type_history;
	}

	public int getTop_type_week() {
		return top_type_week;
	}

	public void setTop_type_week(int top_type_week) {
		this.top_type_week = top_type_week;
	}

	public int getHot_playlist_id() {
		return hot_playlist_id;
	}

	public void setHot_playlist_id(int hot_playlist_id) {
		this.hot_playlist_id = hot_playlist_id;
	}

	public int getNew_playlist_id() {
		return new_playlist_id;
	}

	public void setNew_playlist_id(int new_playlist_id) {
		this.new_playlist_id = new_playlist_id;
	}

	public String getAndroidAppstoreRecommendUrl() {
		return androidAppstoreRecommendUrl;
	}

	public void setAndroidAppstoreRecommendUrl(String androidAppstoreRecommendUrl) {
		this.androidAppstoreRecommendUrl = androidAppstoreRecommendUrl;
	}

	public String getMobileAppRecommendUrl() {
		return mobileAppRecommendUrl;
	}

	public void setMobileAppRecommendUrl(String mobileAppRecommendUrl) {
		this.mobileAppRecommendUrl = mobileAppRecommendUrl;
	}

	/**
	 * Returns the stored string as it is, with no default filled in when it was never set.
	 */
	public String getVipOrderUrl() {
		return vipOrderUrl;
	}

	public void setVipOrderUrl(String vipOrderUrl) {
		this.vipOrderUrl = vipOrderUrl;
	}

	public String getUuidUrl() {
		return uuidUrl;
	}

	public void setUuidUrl(String uuidUrl) {
		this.uuidUrl = uuidUrl;
	}

	public String getLoginCheckUrl() {
		return loginCheckUrl;
	}

	public void setLoginCheckUrl(String loginCheckUrl) {
		this.loginCheckUrl = loginCheckUrl;
	}

	public String getBevaAppUrl() {
		return bevaAppUrl;
	}

	public void setBevaAppUrl(String bevaAppUrl) {
		this.bevaAppUrl = bevaAppUrl;
	}

	public String getBevaPayTip() {
		return bevaPayTip;
	}

	/**
	 * Stores the reference given, including null, and replaces any earlier value.
	 */
	public void setBevaPayTip(String bevaPayTip) {
		this.bevaPayTip = bevaPayTip;
	}
}
