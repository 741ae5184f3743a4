package cn.sharesdk.socialization;

import android.content.Context;

/**
 * Stand-in for ShareSDK's comment (no registry serves the SDK).
 */
public class Comment {
	/** Text telling why the comment failed. */
	public String getFileCodeString(Context context) {
		return "";
	}
}
