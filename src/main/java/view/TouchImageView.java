/*
 * ImageView subclass with no added behaviour, built in code through its one constructor.
 */
package view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 可触摸的图片控件
 */
public class TouchImageView extends ImageView {
	public TouchImageView(Context context) {
		super(context);
	}
}
