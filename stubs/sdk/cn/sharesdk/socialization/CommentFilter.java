package cn.sharesdk.socialization;

/**
 * Stand-in for ShareSDK's comment filter (no registry serves the SDK; no comment server is
 * rebuilt, so nothing is filtered).
 */
public class CommentFilter {
	public interface FilterItem {
		boolean onFilter(String comment);

		int getFilterCode();
	}

	public static class Builder {
		public void append(FilterItem item) {
		}

		public CommentFilter build() {
			return new CommentFilter();
		}
	}
}
