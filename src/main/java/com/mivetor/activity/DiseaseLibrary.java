/*
 * Builds a fixed disease catalogue in memory and shows it as a two-level expandable list. loadData
 * makes one parent group holding three child groups, each with its own disease names. initEList
 * hands that tree to ParentAdapter, expands every top-level group and registers this activity for
 * child clicks. A click resolves the name through parents by its three positions, opens Quick_call
 * with it under the key "result" and finishes this screen.
 */
package com.mivetor.activity;

import adapter.ParentAdapter;
import adapter.ParentAdapter.OnChildTreeViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;

import bean.ChildEntity;
import bean.ParentEntity;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;

/**
 * 疾病库
 * 
 * 类名: DiseaseLibrary
 * 
 * 类功能描述: 里面有一个Expandablelistview我进行了二级展开。adapter在adapter包里面
 */
public class DiseaseLibrary extends Activity implements
		OnGroupExpandListener, OnChildTreeViewClickListener, OnClickListener {
	private ArrayList<ParentEntity> parents;
	private ExpandableListView eList;
	private ParentAdapter adapter;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = DiseaseLibrary.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.diseaselibrary);
		loadData();
		initEList();
	}

	private void loadData() {
		parents = new ArrayList<ParentEntity>();
		// The outer loop runs once, so parents holds a single group named 疾病库.
		for (int i = 0; i < 1; i++) {
			ParentEntity parent = new ParentEntity();
			parent.setGroupName("疾病库");

			ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
			// j picks the child group's name here and its disease names below, so the two sets of
			// j branches must stay matched.
			for (int j = 0; j < 3; j++) {

				ChildEntity child = new ChildEntity();
				if (j == 0) {
					child.setGroupName("泌尿结石");
				}
				if (j == 1) {
					child.setGroupName("肝胆结石");
				}
				if (j == 2) {
					child.setGroupName("肝胆疾病");
				}
				ArrayList<String> childNames = new ArrayList<String>();
				ArrayList<Integer> childColors = new ArrayList<Integer>();
				// This loop also runs once; the j branches add 6, 3 and 3 names to the three child
				// groups.
				for (int k = 0; k < 1; k++) {
					if (j == 0) {
						childNames.add("肾结石");
						childNames.add("输尿管结石");
						childNames.add("尿道结石");
						childNames.add("膀胱结石");
						childNames.add("前列腺结石");
						childNames.add("精囊结石");
						childColors.add(Color.BLACK);
					}
					if (j == 1) {
						childNames.add("胆囊结石");
						childNames.add("胆总管结石");
						childNames.add("胆内管结石");
					}
					if (j == 2) {
						childNames.add("肾积水");
						childNames.add("肾肿囊");
						childNames.add("胆囊炎");
					}
				}

				child.setChildNames(childNames);
				childs.add(child);
			}
			parent.setChilds(childs);
			parents.add(parent);
		}
	}

	private void initEList() {
		eList = (ExpandableListView) findViewById(R.id.eList);
		eList.setOnGroupExpandListener(this);
		adapter = new ParentAdapter(mContext, parents);
		eList.setAdapter(adapter);
		// Before anything is expanded, getCount equals the number of top-level groups, here one,
		// so each of them gets expanded.
		int groupCount = eList.getCount();
		for (int i = 0; i < groupCount; i++) {
			eList.expandGroup(i);
		}
		adapter.setOnChildTreeViewClickListener(this);
	}

	@Override
	public void onClickPosition(int parentPosition, int groupPosition,
			int childPosition) {
		// For example, positions (0, 1, 0) resolve to the first name of the second child group,
		// 胆囊结石.
		String childName = parents.get(parentPosition).getChilds()
				.get(groupPosition).getChildNames().get(childPosition)
				.toString();
		Intent intent = new Intent(this, Quick_call.class);
		Bundle bundle = new Bundle();
		bundle.putString("result", childName);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing removes the library from the back stack, so going back from Quick_call skips
		// this screen.
		finish();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Expanding one top-level group collapses every other one, so at most one stays open.
		for (int i = 0; i < parents.size(); i++) {
			if (i != groupPosition) {
				eList.collapseGroup(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
