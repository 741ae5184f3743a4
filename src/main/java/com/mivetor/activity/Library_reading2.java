/*
 * Shows three fragment pages in a swipeable ViewPager, with a three-button RadioGroup acting as
 * the tab bar. onCreate removes the title bar, inflates the layout, runs the KFAPIs visitor login,
 * then wires the tabs and builds the pager. Tapping a radio button moves the pager to its page
 * through MyOnClickListener, and swiping the pager re-checks the matching button in
 * onPageSelected. The back image button closes the activity.
 */
package com.mivetor.activity;

import adapter.MyFragmentAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.appkefu.lib.interfaces.KFAPIs;
import com.mivetor.fragment.Tab05_01;
import com.mivetor.fragment.Tab05_02;
import com.mivetor.fragment.Tab05_03;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

public class Library_reading2 extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	Tab05_01 tab_05_1;
	Tab05_02 tab_05_2;
	Tab05_03 tab_05_3;

	private ViewPager mViewPager;
	private ImageButton librayr_back;
	private List<Fragment> mFragments;
	private FragmentManager fragmentManager;

	private RadioGroup radiogroup;
	private RadioButton radiobutton1;
	private RadioButton radiobutton2;
	private RadioButton radiobutton3;

	// 3个fragment的对象
	Tab05_01 tab05_01;
	Tab05_02 tab05_02;
	Tab05_03 tab05_03;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除默认的titlebar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, and every findViewById below
		// depends on this layout already being inflated.
		setContentView(R.layout.disearlibrary);
		KFAPIs.visitorLogin(this);
		// 初始化RadioButton
		initRadioButton();
		// 初始化ViewPager
		initViewPager();

	}

	public void initRadioButton() {
		librayr_back = (ImageButton) findViewById(R.id.librayr_back);
		librayr_back.setOnClickListener(this);
		radiogroup = (RadioGroup) findViewById(R.id.dradioGroup);
		radiobutton1 = (RadioButton) findViewById(R.id.dtext1);
		radiobutton2 = (RadioButton) findViewById(R.id.dtext2);
		radiobutton3 = (RadioButton) findViewById(R.id.dtext3);
		radiobutton1.setOnClickListener(new MyOnClickListener(0));
		radiobutton2.setOnClickListener(new MyOnClickListener(1));
		radiobutton3.setOnClickListener(new MyOnClickListener(2));
		// Checking the first button matches the pager's starting page 0, so the tab bar and the
		// content agree before any input.
		radiobutton1.setChecked(true);
	}

	public void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.library_viewpager);
		// With only three pages, a limit of 3 keeps every fragment alive while the user switches
		// tabs, instead of destroying and recreating the far page.
		mViewPager.setOffscreenPageLimit(3);

		// 实例化fragment
		tab_05_1 = new Tab05_01();
		tab_05_2 = new Tab05_02();
		tab_05_3 = new Tab05_03();

		mFragments = new ArrayList<Fragment>();
		// List order is the page index: 0, 1 and 2 must line up with dtext1, dtext2 and dtext3 in
		// the click listeners and in onPageSelected.
		mFragments.add(tab_05_1);
		mFragments.add(tab_05_2);
		mFragments.add(tab_05_3);

		// 获取fragment集合的管理者
		fragmentManager = getSupportFragmentManager();
		mViewPager.setAdapter(new MyFragmentAdapter(fragmentManager,
				mFragments));
		mViewPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so the initial page is not reported
		// through onPageSelected.
		mViewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors the current page on the tab bar, for example swiping to page 1 checks dtext2;
		// any other position leaves the check unchanged.
		switch (position) {
		case 0:
			radiogroup.check(R.id.dtext1);
			break;
		case 1:
			radiogroup.check(R.id.dtext2);
			break;
		case 2:
			radiogroup.check(R.id.dtext3);
			break;
		default:
			break;
		}

	}



	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.dtext1:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.dtext2:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.dtext3:
			mViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Inner class so it can reach mViewPager, and each instance is fixed to one page index (0 to
	 * 2) when initRadioButton creates it.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mViewPager.setCurrentItem(index);

		}
	}

	/**
	 * The activity is set as the click listener only on the back button, so any click arriving
	 * here ends the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}


}
