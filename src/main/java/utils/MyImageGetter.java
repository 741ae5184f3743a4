/*
 * Html.fromHtml calls getDrawable for each image. It returns an empty LevelListDrawable at once
 * and fills it in later, so the text shows before its images.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * 加载正文中的<img>图片：先返回空图，下载完成后显示到 TextView 中
 */
public class MyImageGetter implements Html.ImageGetter {
	private Context context;
	private TextView textView;

	public MyImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(final String source) {
		final LevelListDrawable drawable = new LevelListDrawable();
		// Each image gets its own download thread; a failed download or data that can't be decoded
		// leaves the drawable empty.
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(source).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) {
						return;
					}
					textView.post(new Runnable() {
						public void run() {
							// The text already set on the view holds this same drawable object, so
							// changing its level and bounds here changes what that text draws.
							drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
							drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
							drawable.setLevel(1);
							// 重新设置文字，使图片显示出来
							textView.setText(textView.getText());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return drawable;
	}
}
