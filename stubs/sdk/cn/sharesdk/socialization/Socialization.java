package cn.sharesdk.socialization;

import cn.sharesdk.socialization.sample.wxapi.MyPlatform;

/**
 * Stand-in for ShareSDK's comment and like service (no registry serves the SDK; no comment or like
 * server is rebuilt): it accepts what the app sets.
 */
public class Socialization {
	public void setCustomPlatform(MyPlatform platform) {
	}

	public static void setCommentListener(CommentListener listener) {
	}

	public static void setLikeListener(LikeListener listener) {
	}
}
