/*
 * A ListView with a pull-to-refresh header kept above the top by a negative top padding. A drag
 * that starts while the header row is first visible moves the header down by half the finger
 * distance. Releasing far enough sets REFRESHING and calls the listener, and onRefreshComplete
 * hides the header again.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetor.medical.investment.management.R;

/**
 * 下拉刷新列表。下拉提示是第0行，所以数据的第i项显示在第i+1行。
 */
public class RTPullListView extends ListView {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/**
	 * Indexed by the state value, so the order must stay DONE, PULL, RELEASE, REFRESHING.
	 */
	private static final int[] TIPS = { R.string.pull_to_refresh, R.string.pull_to_refresh,
			R.string.release_to_refresh, R.string.refreshing };

	private View headView;
	private TextView tipsTextView;
	private int headHeight;
	private int state = DONE;
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.pulllist_head, null);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		// 50 dp in pixels, for example 100 at density 2; the header is hidden by shifting it up by
		// this much.
		headHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headView.setPadding(0, -headHeight, 0, 0);
		addHeaderView(headView, null, false);
	}

	/**
	 * Pulling down from the top shows the header; releasing it past its height starts a refresh.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0 && state != REFRESHING) {
				// Half the drag, truncated: with headHeight 100, a 250 px drag gives 125, so the
				// state becomes RELEASE and the header's top padding becomes 25.
				int pull = (int) (event.getY() - startY) / 2;
				if (pull > 0) {
					setState(pull >= headHeight ? RELEASE : PULL);
					headView.setPadding(0, pull - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE) {
				// The state stays REFRESHING, and later drags are ignored, until onRefreshComplete
				// is called.
				setState(REFRESHING);
				headView.setPadding(0, 0, 0, 0);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				onRefreshComplete();
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}

	private void setState(int state) {
		this.state = state;
		tipsTextView.setText(TIPS[state]);
	}

	/** 刷新结束，收起下拉提示 */
	public void onRefreshComplete() {
		setState(DONE);
		headView.setPadding(0, -headHeight, 0, 0);
	}

	/** 回到列表顶部 */
	public void finishrefla() {
		setSelection(0);
	}

	/** 滚动到底部的“加载更多” */
	public void setSelectionfoot() {
		setSelection(getCount() - 1);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
