package cn.sharesdk.socialization;

/**
 * Stand-in for ShareSDK's comment callbacks (no registry serves the SDK).
 */
public interface CommentListener {
	void onSuccess(Comment comment);

	void onFail(Comment comment);

	void onError(Throwable throwable);
}
