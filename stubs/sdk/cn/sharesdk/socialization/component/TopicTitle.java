package cn.sharesdk.socialization.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for ShareSDK's topic title view (no registry serves the SDK): shows the title, the
 * publish time and the author it is given.
 */
public class TopicTitle extends LinearLayout {
	private TextView title;
	private TextView publishTime;
	private TextView author;

	public TopicTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		title = new TextView(context);
		title.setTextSize(20);
		publishTime = new TextView(context);
		author = new TextView(context);
		addView(title);
		addView(publishTime);
		addView(author);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setPublishTime(String text) {
		publishTime.setText(text);
	}

	public void setAuthor(String text) {
		author.setText(text);
	}
}
