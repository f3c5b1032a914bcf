/*
 * Resolves resource ids at run time by name and type against the calling app's package, so the SDK
 * finds its layouts and views inside whatever app bundles them.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package; 0 when a name is missing.
 */
public class ResUtil {

	private static int getIdentifier(Context context, String name, String type) {
		// The package searched is the context's own, so an SDK resource resolves only when the
		// host app's build includes it.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Each typed getter only fixes the resource type and passes the name through unchanged.
	 */
	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDimenId(Context context, String name) {
		return getIdentifier(context, name, "dimen");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}
}
