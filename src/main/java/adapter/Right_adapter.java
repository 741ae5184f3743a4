/*
 * Feeds ten rows of a two-text layout to a list widget, and only the first row has content.
 * getItem and getItemId return the position. getView reuses a ViewHolder kept as the view's tag
 * and clears both texts on every bind. Only after that does it fill row 0 with a fixed message and
 * the current date and time.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetor.medical.investment.management.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Right_adapter extends BaseAdapter {
	private Context c = null;
	private LayoutInflater myInflater = null;


	public Right_adapter(Context myContext) {
		c = myContext;
	}

	public int getCount() {
		// Fixed at ten rows. No data list sits behind them.
		return 10;
	}
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but for a recycled view it is replaced by the one
		// stored in the tag.
		ViewHolder viewHolder=new ViewHolder();
		if (convertView == null) {
			myInflater=LayoutInflater.from(c);
			convertView=myInflater.inflate(R.layout.right_listitem, null);
			viewHolder.text1=(TextView) convertView.findViewById(R.id.right_listview_text);
			viewHolder.time=(TextView) convertView.findViewById(R.id.right_listview_time);
			viewHolder.view=convertView.findViewById(R.id.view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// A recycled row is cleared first. Row 0 gets a placeholder message and the current time,
		// formatted like 2:05:09 PM as "14:05:09" after the date, read each time the row is bound.
		viewHolder.text1.setText("");
		viewHolder.time.setText("");
		if(position==0){
			@SuppressWarnings("deprecation")
			SimpleDateFormat   dateFormat24   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String  ss=dateFormat24.format(Calendar.getInstance().getTime());
			// Logs the same formatted string under the tag "tag" each time row 0 is bound.
			Log.i("tag", ""+ss);
			viewHolder.text1.setText("服务器暂缺");
			viewHolder.time.setText(ss);
			viewHolder.view.setBackgroundColor(c.getResources().getColor(R.color.transparent));
		}
		return convertView;
	}

	/**
	 * References looked up once per inflated row, so later binds skip findViewById.
	 */
	private class ViewHolder{
		TextView text1,time;
		View view;
	}
}
