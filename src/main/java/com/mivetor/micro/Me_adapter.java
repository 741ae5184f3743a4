/*
 * Backs the habit list: each Hobbit becomes a row showing its text and its count string. Rows are
 * inflated once and then recycled, with both texts rewritten each time, so a reused row shows only
 * its current item.
 */
package com.mivetor.micro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.Hobbit;

import com.mivetor.medical.investment.management.R;

import java.util.List;

/**
 * 我的习惯：每行显示习惯及其签到次数
 */
public class Me_adapter extends BaseAdapter {
	private Context context;
	private List<Hobbit> list;

	public Me_adapter(Context context, List<Hobbit> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.me_item, null);
		}
		// Both fields are Strings, so the count reaches setText as text and is never taken for a
		// resource id.
		Hobbit hobbit = list.get(position);
		((TextView) convertView.findViewById(R.id.me_item_text1)).setText(hobbit.getHobbit());
		((TextView) convertView.findViewById(R.id.me_item_text2)).setText(hobbit.getCount());
		return convertView;
	}
}
