package cn.sharesdk.socialization;

/**
 * Stand-in for ShareSDK's like callbacks (no registry serves the SDK).
 */
public interface LikeListener {
	void onSuccess(String topicId, String topicTitle, String commentId);

	void onFail(String topicId, String topicTitle, String commentId, String error);
}
