package com.mob.tools.utils;

import android.content.Context;

/**
 * Stand-in for Mob's resource helpers (no registry serves them).
 */
public class R {
	/** The id of the app's string resource of that name, or 0 when there is none. */
	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/** The app's cache folder, or the folder of that name inside it. */
	public static String getCachePath(Context context, String folder) {
		String path = context.getCacheDir().getAbsolutePath();
		return folder == null ? path : path + "/" + folder;
	}

	/** The text cut to at most count characters. */
	public static String toWordText(String text, int count) {
		return text.length() > count ? text.substring(0, count) : text;
	}
}
