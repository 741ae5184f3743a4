package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ShareSDK's one-key share (no registry serves the SDK): show() hands the title,
 * link and text to Android's share chooser.
 */
public class OnekeyShare {
	private String title = "";
	private String titleUrl = "";
	private String text = "";

	public void disableSSOWhenAuthorize() {
	}

	public void setComment(String comment) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + titleUrl);
		context.startActivity(Intent.createChooser(send, title));
	}
}
