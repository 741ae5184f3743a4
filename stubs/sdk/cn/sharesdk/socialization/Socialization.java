package cn.sharesdk.socialization;

import cn.sharesdk.socialization.sample.wxapi.MyPlatform;

/**
 * Stand-in for ShareSDK's comment and like service (no registry serves the SDK; no comment or like
 * server is rebuilt): it keeps what the app sets.
 */
public class Socialization {
	private static CommentListener commentListener;
	private static LikeListener likeListener;
	private MyPlatform platform;

	public void setCustomPlatform(MyPlatform platform) {
		this.platform = platform;
	}

	public static void setCommentListener(CommentListener listener) {
		commentListener = listener;
	}

	public static void setLikeListener(LikeListener listener) {
		likeListener = listener;
	}
}
