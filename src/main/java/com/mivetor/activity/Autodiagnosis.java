/*
 * Self-diagnosis screen that only inflates its layout and has no listeners, fields or network
 * calls.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mivetor.medical.investment.management.R;

/**
 * 自诊页面
 * 
 * 类名: Autodiagnosis
 * 
 * 类功能描述: 只加载布局，暂无其他逻辑。
 */
public class Autodiagnosis extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autodiagnosis);
	}
}
