/*
 * Supplies a fixed list of five reminder templates to a list widget, each row an icon, a title and
 * a short description. getCount reports five rows, and getItem and getItemId both return the
 * position itself. getView fills a row only when it inflates a new one, choosing the picture and
 * both texts by position 0 to 4. A recycled convertView is returned as it stands.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetor.medical.investment.management.R;

public class AddcloclAdapter extends BaseAdapter {
	/**
	 * Context kept from the constructor; getView needs it to get the inflater and reach the layout
	 * resources.
	 */
	private Context c = null;
	private LayoutInflater myInflater = null;


	public AddcloclAdapter(Context myContext) {
		c = myContext;
	}

	public int getCount() {
		// Fixed at five so that positions 0 to 4 line up with the five cases in getView.
		return 5;
	}
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder=new ViewHolder();
		// Only a newly inflated row gets its image and texts. A recycled view skips this block and
		// keeps whatever it was first built with.
		if (convertView == null) {
			myInflater=LayoutInflater.from(c);
			convertView=myInflater.inflate(R.layout.add_listitem, null);
			viewHolder.Image=(ImageView) convertView.findViewById(R.id.addclock_img);
			viewHolder.text1=(TextView) convertView.findViewById(R.id.addclocktext2);
			// The ids cross over: text1 is addclocktext2 and text2 is addclocktext1. The title
			// goes to text1 and the description to text2.
			viewHolder.text2=(TextView) convertView.findViewById(R.id.addclocktext1);
			convertView.setTag(viewHolder);
			if(position==0){
				viewHolder.Image.setImageResource(R.drawable.xs_tianjiatixingzshy);
				viewHolder.text1.setText("最受欢迎");
				viewHolder.text2.setText("坚持吃早饭，每天7点起床...");
			}
			if(position==1){
				viewHolder.Image.setImageResource(R.drawable.xs_tiajiatixingwsjh);
				viewHolder.text1.setText("无石计划");
				viewHolder.text2.setText("规律代谢不憋尿，慎食菠菜...");
			}
			if(position==2){
				viewHolder.Image.setImageResource(R.drawable.xs_tianjiatixingyytx);
				viewHolder.text1.setText("用药提醒");
				viewHolder.text2.setText("一日一次，一次一片/颗...");
			}
			if(position==3){
				viewHolder.Image.setImageResource(R.drawable.xs_tianjiatixingjsdl);
				viewHolder.text1.setText("锻炼身体");
				viewHolder.text2.setText("跑步 仰卧起坐 俯卧撑 哑铃锻炼...");
			}
			if(position==4){
				viewHolder.Image.setImageResource(R.drawable.xs_tianjiatixingysbj);
				viewHolder.text1.setText("养生保健");
				viewHolder.text2.setText("每天喝一杯牛奶 少喝碳酸饮料...");
			}
		} 
		return convertView;
	}
	/**
	 * Holds the three views looked up once per inflation. It is stored as the row's tag.
	 */
	private class ViewHolder{
		ImageView Image;
		TextView text1;
		TextView text2;
	}
}
