/*
 * A ListView that passes each event of a gesture to the SlideView row where the gesture began,
 * found through that row's Hobbit item.
 */
package deletelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import bean.Hobbit;

/**
 * 让 SlideView 行可以左右滑动的列表。其数据项为 Hobbit，其 slideView 是显示它的行。
 */
public class ListViewCompat extends ListView {
	private SlideView mFocusedItemView;

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch outside any row clears the focus, so the rest of that gesture goes only to
			// the list.
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			mFocusedItemView = position == INVALID_POSITION ? null
					: ((Hobbit) getItemAtPosition(position)).slideView;
		}
		if (mFocusedItemView != null) {
			// The row settles on ACTION_UP before the check below, so a drag that snaps back to
			// closed still ends as an ordinary click.
			mFocusedItemView.onRequireTouchEvent(event);
			// 滑开的行不再当作点击
			if (event.getAction() == MotionEvent.ACTION_UP && mFocusedItemView.getScrollX() != 0) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}
}
