/*
 * Shows a grid of images, one per Doctor_Infor, with each item's thumb text parsed as a drawable
 * resource id. Cells are plain ImageViews built in code, so a recycled convertView can be reused
 * as is.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import bean.Doctor_Infor;

import java.util.List;

/**
 * 症状图片网格。每项的 thumb 是图片资源id的十进制文字。
 */
public class MainTab_03adapter extends BaseAdapter {
	private Context context;
	private List<Doctor_Infor> list;

	public MainTab_03adapter(Context context, List<Doctor_Infor> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
		}
		// A thumb that is not a decimal integer makes Integer.parseInt throw NumberFormatException
		// here, while the grid is being laid out.
		imageView.setImageResource(Integer.parseInt(list.get(position).getThumb()));
		return imageView;
	}
}
