/*
 * A horizontal row with its content on the left and a delete area on the right, which shows when
 * the row is scrolled left. It does not handle touches itself: ListViewCompat passes them to
 * onRequireTouchEvent, and the listener hears when a drag starts and whether the row ended open or
 * closed.
 */
package deletelistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivetor.medical.investment.management.R;

/**
 * 可左滑的列表行：内容在左，删除区(holderxxxx)在右，滑开后露出删除区
 */
public class SlideView extends LinearLayout {
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	/** 完全滑开 */
	public static final int SLIDE_STATUS_ON = 2;

	private FrameLayout viewContent;
	private View holder;
	private OnSlideListener onSlideListener;
	private float lastX;

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, R.layout.privatelisting_delete_merge, this);
		viewContent = (FrameLayout) findViewById(R.id.view_content);
		holder = findViewById(R.id.holderxxxx);
	}

	public void setContentView(View view) {
		viewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	/** 收起删除区 */
	public void shrink() {
		scrollTo(0, 0);
	}

	/**
	 * ListViewCompat hands the touches of this row here. The row follows the finger; on release it
	 * opens fully when dragged past half the delete area, otherwise it closes.
	 */
	public void onRequireTouchEvent(MotionEvent event) {
		int width = holder.getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			if (onSlideListener != null) {
				onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left lowers getX, so the scroll grows and more of the delete area
			// shows, clamped to 0..width. Example: width 200, scroll 50, lastX 300 and getX 260
			// give 90.
			int x = getScrollX() + (int) (lastX - event.getX());
			scrollTo(Math.max(0, Math.min(width, x)), 0);
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// The row opens only when strictly past half: with width 200, a scroll of 101 snaps to
			// 200 and a scroll of 100 snaps to 0.
			int status = getScrollX() > width / 2 ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF;
			scrollTo(status == SLIDE_STATUS_ON ? width : 0, 0);
			if (onSlideListener != null) {
				onSlideListener.onSlide(this, status);
			}
			break;
		}
	}

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}
}
