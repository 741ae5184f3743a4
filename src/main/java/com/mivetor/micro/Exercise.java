/*
 * Lists hobbits from catid 50 in a ListView. getdata fetches and parses the list on a worker
 * thread. It posts message 0 to handler on failure, or message 1 on a non-empty result, and the
 * handler then shows a toast or binds a new Popoluaradapter.
 */
package com.mivetor.micro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import bean.Hobbit;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseHobbit;

public class Exercise extends Activity implements View.OnClickListener {
	private ImageButton ezercise_back;
	private ListView list_exercise;
	List<Hobbit> list;
	Popoluaradapter adapter;
	private boolean isChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise);
		init();
		getdata();
	}

	public void init() {
		ezercise_back = (ImageButton) findViewById(R.id.ezercise_back);
		ezercise_back.setOnClickListener(this);
		list_exercise = (ListView) findViewById(R.id.list_exercise);
	}

	public void getdata() {
		list = new ArrayList<Hobbit>();
		new Thread() {
			@Override
			public void run() {
				String URL = "http://api.service.example/api.php?op=list&catid=50";
				String result = HttpService.httpQuery(URL);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					list = ParseHobbit.parsedoctor(result);
					// Message 1 is sent only for a non-empty list, which keeps adapter non-null
					// when the handler reaches updataList.
					if (list.size() != 0) {
						handler.sendEmptyMessage(1);
					}
				}
				super.run();
			}

		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Exercise.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				if (list.size() != 0) {
					// A new adapter is built for each message 1 and replaces the one set before.
					adapter = new Popoluaradapter(Exercise.this, list);
					list_exercise.setAdapter(adapter);
				}
				adapter.updataList(list);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ezercise_back:
			// Back just closes the screen.
			finish();
			break;
		}
	}
}
