package cn.sharesdk.socialization.component;

/**
 * Stand-in for ShareSDK's error for replies sent too often (no registry serves the SDK).
 */
public class ReplyTooFrequentlyException extends Exception {
	private static final long serialVersionUID = 1L;
}
