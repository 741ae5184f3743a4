/*
 * Lists Hobbit entries as rows of a title and a checkbox, and inserts an entry into the database
 * through SqlHandler the first time its box is checked. getView binds each row, restoring its
 * checked and disabled state from the set of stored positions, and installs a listener that writes
 * the row and records the position in that set. updataList swaps in a new list; the caller then
 * calls notifyDataSetChanged, as the two activities here do.
 */
package com.mivetor.micro;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bean.Hobbit;

import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Popoluaradapter extends BaseAdapter {
	private List<Hobbit> list = new ArrayList<Hobbit>();
	private LayoutInflater li;
	SqlHandler sqlHandler;
	private Context context;
    private SQLiteDatabase sql;
	// Positions whose item has been stored.
	private Set<Integer> stored = new HashSet<Integer>();

	public Popoluaradapter(Context context, List<Hobbit> list) {
		this.list = list;
		this.context = context;
		li = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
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
		ViewHolder1 viewHolder1;
		if (convertView == null) {
			viewHolder1 = new ViewHolder1();
			convertView = li.inflate(R.layout.popu_listitem, null);
			viewHolder1.text1 = (TextView) convertView
					.findViewById(R.id.add_text1_go1);
			
			viewHolder1.go1 = (CheckBox) convertView.findViewById(R.id.go1);
			convertView.setTag(viewHolder1);
		} else {
			viewHolder1 = (ViewHolder1) convertView.getTag();
		}
		// The tag must hold an int's decimal text, because the listener reads it back with
		// Integer.parseInt. A recycled checkbox shows whether this row's item was stored.
		viewHolder1.go1.setTag(position);
		// Detach the old listener first, or setChecked on a recycled row would fire the listener
		// bound for an earlier position and insert that item again.
		viewHolder1.go1.setOnCheckedChangeListener(null);
		viewHolder1.go1.setChecked(stored.contains(position));
		viewHolder1.go1.setEnabled(!stored.contains(position));
		final	Hobbit hobbit = list.get(position);
		viewHolder1.text1.setText(hobbit.getHobbit());
		// Only a change to checked does anything. The box is then disabled, so each position
		// inserts at most once while this adapter lives. The stored set is keyed by position, not
		// by item, so it still applies after updataList changes the list.
		viewHolder1.go1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			  if(arg1){
				  Time time = new Time();
				  time.setToNow();
				  
				  String date = time.monthDay + "";
				  CheckBox cb = (CheckBox) arg0;
				  int check = Integer.parseInt(cb.getTag().toString());
				  cb.setEnabled(false);
				  stored.add(check);
				  sqlHandler=SqlHandler.getSqlHandler(context);
				  ContentValues cv = new ContentValues();
				  cv.put("hobbies",hobbit.getHobbit().toString());
				  cv.put("catid",hobbit.getCatid().toString());
				  cv.put("urlid",hobbit.getId().toString());
				  // A new row starts with count 0, and catid and urlid are copied from the item's
				  // catid and id.
				  cv.put("count",0);
				  cv.put("time", "32");
				  sqlHandler.insert(cv);
				  
			  }
				
			}
		});
		return convertView;
	}

	public void updataList(List<Hobbit> list) {
		this.list = list;
	}

	public class ViewHolder1 {
		TextView text1;
		CheckBox go1;
	}

}
