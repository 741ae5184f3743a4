/*
 * Lists the disease names of one group under the first Library_reading entry, and subclasses
 * choose the group by overriding group(). Tapping a name passes that name to
 * Library_reading.openList.
 */
package com.mivetor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivetor.activity.Library_reading;

import java.util.List;

/**
 * 疾病库的一组疾病（第一页：泌尿结石）。点击疾病打开其文章列表。
 */
public class Tab05_01 extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Kept so that a clicked position maps back to the name shown there; the ListView has no
	 * header, so positions equal list indices.
	 */
	private List<String> names;

	/** 该页显示 Library_reading 疾病树中的第几组 */
	int group() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		names = Library_reading.loadData().get(0).getChilds().get(group()).getChildNames();
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Library_reading.openList(getActivity(), names.get(position));
	}
}
