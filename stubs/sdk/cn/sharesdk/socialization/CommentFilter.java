package cn.sharesdk.socialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ShareSDK's comment filter (no registry serves the SDK): holds the items
 * that reject a comment.
 */
public class CommentFilter {
	private List<FilterItem> items;

	private CommentFilter(List<FilterItem> items) {
		this.items = items;
	}

	public interface FilterItem {
		boolean onFilter(String comment);

		int getFilterCode();
	}

	public static class Builder {
		private List<FilterItem> items = new ArrayList<FilterItem>();

		public void append(FilterItem item) {
			items.add(item);
		}

		public CommentFilter build() {
			return new CommentFilter(items);
		}
	}
}
