package com.appkefu.lib.interfaces;

import android.content.Context;

/**
 * Stand-in for the customer-service SDK (no registry serves it; its sign-in service is not
 * rebuilt): visitor login does nothing.
 */
public class KFAPIs {
	public static void visitorLogin(Context context) {
	}
}
