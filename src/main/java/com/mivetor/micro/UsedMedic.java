/*
 * Fetches the entries for catid 49 and lists them with checkboxes through Popoluaradapter. The
 * worker thread started in getdata downloads and parses the list, then hands off to the handler
 * with message 1 so the adapter is set on the main thread. The back button closes the activity.
 */
package com.mivetor.micro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import bean.Hobbit;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseHobbit;

/**
 * 常用药品
 * 
 */
public class UsedMedic extends Activity implements View.OnClickListener {

	private ImageButton medic_back;
	private Popoluaradapter adapter;
	List<Hobbit> list;
	private ListView list_usermedic;
	/**
	 * Bound to the main thread's looper because the field is set during construction. A null
	 * response sends message 0, which reaches only the default case.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list.size() != 0) {
					adapter = new Popoluaradapter(UsedMedic.this,list);
					list_usermedic.setAdapter(adapter);
				}
				adapter.updataList(list);
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usedmedic);
		init();
		getdata();
	}

	public void init() {
		medic_back = (ImageButton) findViewById(R.id.medic_back);
		medic_back.setOnClickListener(this);
		list_usermedic = (ListView) findViewById(R.id.list_usermedic);
	}

	public void getdata() {
		list = new ArrayList<Hobbit>();
		new Thread() {
			@Override
			public void run() {
				String URL = "http://api.backend.example/api.php?op=list&catid=49";
				String result = HttpService.httpQuery(URL);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					// The list field is replaced here on the worker thread and read later by the
					// handler.
					list = ParseHobbit.parsedoctor(result);
					if (list.size() != 0) {
						handler.sendEmptyMessage(1);
					}
				}
				super.run();
			}
		}.start();

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.medic_back:
			finish();
			break;

		default:
			break;
		}
	}
}
