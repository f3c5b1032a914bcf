/*
 * Keeps process-wide static state that screens read and write directly, with no locking or
 * lifecycle of its own. Loading this class also builds the cookie store from
 * BaseApplication.getInstance(), so the application object must exist before anything here is
 * touched. The two config getters spare callers a null check on a config that has not been loaded
 * yet.
 */
package com.evvator.tv.erge.constant;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import com.evvator.apps.mobile.bevaframework.base.BaseApplication;
import com.evvator.tv.erge.bean.Account;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.bean.ConfigBean;
import com.evvator.tv.erge.bean.PayedAlbumBean;
import com.evvator.tv.erge.bean.SplashRecommendBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state of the screens: the config, the account, the play list and the views that keep
 * focus between screens.
 */
public class Constant {
	/** ACache key of the config answer; the bundled asset has the same name. */
	public static final String CONFIG = "config";
	/**
	 * Null until the config is loaded; the getters below return null in that case.
	 */
	public static ConfigBean CONFIGBEAN;
	public static SplashRecommendBean SPLASHRECOMMENDBEAN;
	/**
	 * Null until an account is set.
	 */
	public static Account account;
	/** Session cookies of every G0 request; cleared on logout. */
	public static PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getInstance());
	/** The list the player plays; the grids index into it. Always an ArrayList. */
	public static List<VideoBean> PLAYLIST = new ArrayList<VideoBean>();
	/**
	 * Null until paid albums are fetched, unlike PLAYLIST and tempSaveBeans, which start empty.
	 */
	public static List<PayedAlbumBean> payedAlbumBeans;
	/** Apps downloaded in this run without an md5 to check, by appid. */
	public static Map<Integer, AppBean> tempSaveBeans = new HashMap<Integer, AppBean>();

	/**
	 * These hold views across screens; a held view keeps its activity in memory until the field is
	 * cleared or replaced.
	 */
	public static View SELECTVIEW;
	public static View SELECTOPTVIEW;
	public static View RECENTLY_SELECT_TOP_VIEW;
	public static View RECENTLY_HOME_CLICK_VIEW;
	public static View TAB3_RECENT_FOCUS_VIEW;
	public static ImageView FOCUSE;

	/** "weather/city"; empty while no weather is known. */
	public static String WEATHER;
	public static boolean sflash_jump = false;
	public static boolean mIsHwDecode = false;
	public static boolean IS_DEVICE_ACTIVTOR = false;
	/**
	 * Flags start false and are never reset here; whatever sets one must clear it.
	 */
	public static boolean IS_GET_PAYED_ALBUM = false;
	/** Seconds left in the rest reminder countdown. */
	public static int COUNT = 60;
	/** Playback progress ticks since the last rest reminder. */
	public static int TIME = 0;

	public static String getBevaAppUrl() {
		// Null when no config is loaded or when the config itself has no value.
		return CONFIGBEAN == null ? null : CONFIGBEAN.getBevaAppUrl();
	}

	public static String getBevaPayTip() {
		return CONFIGBEAN == null ? null : CONFIGBEAN.getBevaPayTip();
	}

	/**
	 * The typeface of the select boxes. No font is bundled, so this is the system default.
	 */
	public static Typeface loadFont(Context context) {
		// The context is not used; every call returns the same Typeface.DEFAULT.
		return Typeface.DEFAULT;
	}
}
