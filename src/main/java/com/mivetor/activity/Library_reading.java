/*
 * Shows a fixed two-level disease tree in an ExpandableListView and opens Library_List for the
 * chosen disease. loadData builds the tree in memory, and initEList hands it to ParentAdapter and
 * registers this activity for taps on the inner names. onClickPosition looks up the tapped name in
 * parents, and openList maps that name to a category number. openList matches names by exact
 * string, so the names built in loadData and the names tested in openList must stay identical.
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
import android.widget.ImageButton;

import bean.ChildEntity;
import bean.ParentEntity;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;

public class Library_reading extends Activity implements
		OnGroupExpandListener, OnChildTreeViewClickListener, OnClickListener {
	/** 二級列表 */
	private ExpandableListView eList;
	private ParentAdapter adapter;
	private Context mContext;
	private ArrayList<ParentEntity> parents;
	private ImageButton select_disear_backs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = Library_reading.this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.diseaselibrary);

		select_disear_backs = (ImageButton) findViewById(R.id.select_disear_back);

		select_disear_backs.setOnClickListener(this);
		// parents must be filled before initEList runs, because the adapter is built from it and
		// onClickPosition later indexes into it.
		parents = loadData();
		initEList();
	}

	/**
	 * 设置两级内容
	 */
	public static ArrayList<ParentEntity> loadData() {
		ArrayList<ParentEntity> parents = new ArrayList<ParentEntity>();
		// 第一个Entity对象
		for (int parentPosition = 0; parentPosition < 1; parentPosition++) {
			ParentEntity parent = new ParentEntity();
			parent.setGroupName("疾病库");

			// 每个Entity存储对应的所有子对象
			ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
			for (int childPositon = 0; childPositon < 3; childPositon++) {
				ChildEntity child = new ChildEntity();
				if (childPositon == 0) {
					child.setGroupName("泌尿结石");
				}
				if (childPositon == 1) {
					child.setGroupName("肝胆结石");
				}
				if (childPositon == 2) {
					child.setGroupName("肝胆疾病");
				}
				ArrayList<String> childNames = new ArrayList<String>();
				ArrayList<Integer> childColors = new ArrayList<Integer>();

				for (int childTwoPosition = 0; childTwoPosition < 1; childTwoPosition++) {
					if (childPositon == 0) {
						childNames.add("肾结石");
						childNames.add("输尿管结石");
						childNames.add("尿道结石");
						childNames.add("膀胱结石");
						childNames.add("前列腺结石");
						childNames.add("精囊结石");
						childColors.add(Color.parseColor("#000000"));
					}
					if (childPositon == 1) {
						childNames.add("胆囊结石");
						childNames.add("胆总管结石");
						childNames.add("胆内管结石");
					}
					if (childPositon == 2) {
						childNames.add("肾积水");
						childNames.add("肾肿囊");
						childNames.add("胆囊炎");
					}

				}
				// Each child keeps its own list of names. The order in which names are added here
				// is the childPosition that onClickPosition later receives.
				child.setChildNames(childNames);
				childs.add(child);

			}
			parent.setChilds(childs);
			parents.add(parent);
		}
		return parents;
	}

	/**
	 * 初始化二级列表
	 */
	private void initEList() {
		eList = (ExpandableListView) findViewById(R.id.eList);
		eList.setOnGroupExpandListener(this);
		adapter = new ParentAdapter(mContext, parents);
		eList.setAdapter(adapter);
		// The expand listener is set before this loop, so each expandGroup call also runs
		// onGroupExpand, which collapses the other groups.
		int groupCount = eList.getCount();
		for (int i = 0; i < groupCount; i++) {
			eList.expandGroup(i);
		}
		// Taps on the inner names reach onClickPosition only through this listener on the adapter.
		adapter.setOnChildTreeViewClickListener(this);
	}

	/**
	 * parentPosition：上级列表Position childPosition:所选子类的内容 groupPosition：<br />
	 * 点击下级列表，所属上级列表的位置<br />
	 * Parent参数都是针对选中结果所对应的集合
	 */

	@Override
	public void onClickPosition(int parentPosition, int groupPosition,
			int childPosition) {
		// The three positions index parents, then that parent's children, then that child's names.
		// For example, (0, 1, 0) reaches the "肝胆结石" child, whose first name is "胆囊结石", so openList
		// sends catid 34.
		String name = parents.get(parentPosition).getChilds()
				.get(groupPosition).getChildNames().get(childPosition)
				.toString();
		openList(this, name);
	}

	/**
	 * Opens Library_List for a disease name of the tree. Library_reading2's pages open their
	 * diseases through this too.
	 */
	public static void openList(Context context, String name) {
		// Each known name maps to one catid from 28 to 39, in the order the names are added in
		// loadData. catid is put as a long, which matches the getLongExtra call in Library_List. A
		// name with no match starts nothing.
		long catid = 0;
		// Each name is tested on its own, but the names are distinct, so at most one activity is
		// started per call.
		if (name.equals("肾结石")) {
			catid = 28;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("输尿管结石")) {
			catid = 29;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("尿道结石")) {
			catid = 30;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("膀胱结石")) {
			catid = 31;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("前列腺结石")) {
			catid = 32;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("精囊结石")) {
			catid = 33;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("胆囊结石")) {
			catid = 34;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("胆总管结石")) {
			catid = 35;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("胆内管结石")) {
			catid = 36;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("肾积水")) {
			catid = 37;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("肾肿囊")) {
			catid = 38;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
		if (name.equals("胆囊炎")) {
			catid = 39;
			Intent intent = new Intent(context, Library_List.class);
			intent.putExtra("catid", catid);
			context.startActivity(intent);
		}
	}

	/**
	 * 展开二级列表时执行的操作，将其他列表收缩
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses every group index below parents.size() except the one just expanded. With a
		// single parent there is nothing else to collapse.
		for (int i = 0; i < parents.size(); i++) {
			if (i != groupPosition) {
				eList.collapseGroup(i);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// The back button only closes this screen.
		switch (v.getId()) {
		case R.id.select_disear_back:
			finish();
			break;
		}
	}

}
