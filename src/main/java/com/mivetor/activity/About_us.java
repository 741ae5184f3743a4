/*
 * Shows the hospital introduction. onCreate wires the back button and calls getdata, which fetches
 * one content record on a worker thread and parses it with ParseZhuanli into a Doctor_Infor list.
 * It then posts message 0 or 1 to the handler, which shows either a network toast or the first
 * record's content as HTML.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import bean.Doctor_Infor;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseZhuanli;

/**
 * 介绍医院信息activity
 * 类名: About_us
 * 
 * 类功能描述: 医院信息展示。 HttpService类请求网络.
 */
public class About_us extends Activity implements OnClickListener {
	private TextView about_us_textview;
	private ImageButton about_us_back;
	List<Doctor_Infor> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		about_us_textview = (TextView) findViewById(R.id.about_us_textview);
		about_us_back = (ImageButton) findViewById(R.id.about_us_back);
		about_us_back.setOnClickListener(this);
		getdata();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 返回键
		case R.id.about_us_back:
			finish();
			break;
		}
	}

	// 得到爬下的医院信息String
	public void getdata() {
		// The worker thread replaces the list. The handler reads it only after message 1, which is
		// sent after that assignment.
		list = new ArrayList<Doctor_Infor>();
		Thread t = new Thread() {
			@Override
			public void run() {
				String url = "http://api.hospital.example/api.php?op=content&catid=42&id=2";
				String result = HttpService.httpQuery(url);
				// A null result counts as a network failure (message 0). A non-empty parse sends
				// message 1, and an empty parse sends nothing, so the text view stays unchanged.
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					list = ParseZhuanli.parsedoctor(result);
					if (list.size() != 0) {
						handler.sendEmptyMessage(1);
					}
				}
				super.run();
			}
		};
		t.start();
	}

	/**
	 * The handler is built during field initialization on the thread that creates the activity, so
	 * handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 网络没有给力
			case 0:
				Toast.makeText(About_us.this, "网络不给力哟", Toast.LENGTH_SHORT)
						.show();
				break;
			// 取到医院信息
			case 1:
				// Only the first parsed record is shown. Html.fromHtml turns its markup into
				// styled text.
				about_us_textview.setText(Html.fromHtml(list.get(0)
						.getContent()));
				break;
			}
		}
	};

}
