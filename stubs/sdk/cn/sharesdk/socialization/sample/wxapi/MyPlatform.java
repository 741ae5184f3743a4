package cn.sharesdk.socialization.sample.wxapi;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sample's custom account platform (no registry serves the SDK; no
 * sign-in service is rebuilt).
 */
public class MyPlatform {
	public MyPlatform(Context context) {
	}
}
