package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK (no registry serves it; no push server is rebuilt): the keys of
 * the extras a push notification opens a screen with.
 */
public class JPushInterface {
	public static final String EXTRA_NOTIFICATION_TITLE = "push.notification.title";
	public static final String EXTRA_EXTRA = "push.extra";
	public static final String EXTRA_ALERT = "push.alert";
	public static final String EXTRA_NOTIFICATION_ID = "push.notification.id";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
