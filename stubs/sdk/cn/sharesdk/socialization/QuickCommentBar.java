package cn.sharesdk.socialization;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Stand-in for ShareSDK's quick comment bar (no registry serves the SDK; no comment server is
 * rebuilt): a back button and the title of the topic it was set to.
 */
public class QuickCommentBar extends LinearLayout {
	private Button back;
	private TextView topic;

	public QuickCommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		back = new Button(context);
		back.setText("返回");
		topic = new TextView(context);
		addView(back);
		addView(topic);
	}

	public void setTopic(String topicId, String topicTitle, String publishTime, String author) {
		topic.setText(topicTitle);
	}

	public void setTextToShare(String text) {
	}

	public View getBackButton() {
		return back;
	}

	public void setAuthedAccountChangeable(boolean changeable) {
	}

	public void setCommentFilter(CommentFilter filter) {
	}

	public void setOnekeyShare(OnekeyShare share) {
	}
}
