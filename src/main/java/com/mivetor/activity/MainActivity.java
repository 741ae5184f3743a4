/*
 * Hosts four tab fragments in one container and a right-hand menu fragment, and switches tabs from
 * a RadioGroup. All four tabs are added once and afterwards only hidden or shown. current names
 * the tab this activity last showed, which both onCheckedChanged and onKeyDown rely on. Back
 * presses are passed on to that tab.
 */
package com.mivetor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;

import com.mivetor.fragment.MainTab02;
import com.mivetor.fragment.MainTab03;
import com.mivetor.fragment.MainTab4;
import com.mivetor.fragment.ManTab01;
import com.mivetor.fragment.MenuRightFragment;
import com.mivetor.medical.investment.management.R;

/**
 * 主界面：首页、视频、疾病库、资讯四个标签，右侧为推送消息菜单
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
	private ManTab01 tab01;
	private MainTab02 tab02;
	private MainTab03 tab03;
	private MainTab4 tab04;
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// 重建时沿用已恢复的标签页和菜单，不再叠加新的
		if (savedInstanceState != null) {
			// These tags are the ones given in the add transaction below; renaming a tag in only
			// one of the two places breaks this lookup after recreation.
			tab01 = (ManTab01) getSupportFragmentManager().findFragmentByTag("tab01");
			tab02 = (MainTab02) getSupportFragmentManager().findFragmentByTag("tab02");
			tab03 = (MainTab03) getSupportFragmentManager().findFragmentByTag("tab03");
			tab04 = (MainTab4) getSupportFragmentManager().findFragmentByTag("tab04");
		} else {
			tab01 = new ManTab01();
			tab02 = new MainTab02();
			tab03 = new MainTab03();
			tab04 = new MainTab4();
			// 标签只隐藏和显示，各自保留状态
			getSupportFragmentManager().beginTransaction().add(R.id.main_container, tab01, "tab01")
					.add(R.id.main_container, tab02, "tab02").add(R.id.main_container, tab03, "tab03")
					.add(R.id.main_container, tab04, "tab04").hide(tab02).hide(tab03).hide(tab04)
					.add(R.id.id_right_menu_frame, new MenuRightFragment()).commit();
		}
		current = tab01;
		((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than text2, text3 or text4 falls back to tab01.
		Fragment next = tab01;
		switch (checkedId) {
		case R.id.text2:
			next = tab02;
			break;
		case R.id.text3:
			next = tab03;
			break;
		case R.id.text4:
			next = tab04;
			break;
		}
		// current must still name the old tab here; it is updated only after the transaction is
		// committed.
		getSupportFragmentManager().beginTransaction().hide(current).show(next).commit();
		current = next;
	}

	/**
	 * Back goes to the shown tab, which asks for a second press before exiting.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is routed to a tab, and the tab's return value tells the system
		// whether the press was consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (current == tab01) {
				return tab01.onKeyDown(keyCode, event);
			}
			if (current == tab02) {
				return tab02.onKeyDown(keyCode, event);
			}
			if (current == tab03) {
				return tab03.onKeyDown(keyCode, event);
			}
			return tab04.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
