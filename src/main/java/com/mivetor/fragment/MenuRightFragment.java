/*
 * Shows a right-side menu panel: a button that opens a popup menu and a list filled by
 * Right_adapter. The view is inflated once and kept in mView, so later onCreateView calls return
 * the same view with its adapter and click listener already set.
 */
package com.mivetor.fragment;

import adapter.Right_adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.mivetor.medical.investment.management.R;

public class MenuRightFragment extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

	private View mView;// 缓存视图
	private Button right_news;
	private ListView right_listview;
	private long id;
	private long catid;
	private Right_adapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SharedPreferences sharePreferences = getActivity().getSharedPreferences("tuisong", Context.MODE_PRIVATE);

		String title = sharePreferences.getString(id * 10 + catid + "content", "");
		// Inflated with attachToRoot false, because the fragment manager adds the returned view to
		// the container itself.
		if (mView == null) {
			mView = inflater.inflate(R.layout.right_menu, container, false);
			right_news = (Button) mView.findViewById(R.id.right_news);
			right_listview = (ListView) mView.findViewById(R.id.right_listviews);
			right_news.setOnClickListener(this);
			adapter = new Right_adapter(getActivity());
			right_listview.setAdapter(adapter);
		}
		return mView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each click builds a new popup anchored to the clicked view from the main menu resource;
		// the listener is set right after show, before any item can be tapped.
		PopupMenu popup = new PopupMenu(getActivity(), v);
		popup.inflate(R.menu.main);
		popup.show();
		popup.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// No item ids are handled, so every click returns false and the item is left for other
		// handlers.
		switch (item.getItemId()) {
		default:
			return false;
		}
	}
}
