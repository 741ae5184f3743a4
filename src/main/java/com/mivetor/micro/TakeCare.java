/*
 * Shows the entries for catid 51 in a checkable list. onCreate binds the views, then getdata
 * fetches the list on a worker thread, parses it with ParseHobbit and posts message 1 to the
 * handler, which builds a Popoluaradapter on the main thread. The back button finishes the
 * activity.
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
 * 饮食起居
 * 
 */
public class TakeCare extends Activity implements View.OnClickListener {
	private ImageButton takecareeting_back;
	List<Hobbit> list;
	Popoluaradapter adapter;
	private ListView list_takecare;
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch the ListView. Message 0, sent when the request returns null, falls to the
	 * default case and changes nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list.size() != 0) {
					adapter = new Popoluaradapter(TakeCare.this,list);
					list_takecare.setAdapter(adapter);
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
		setContentView(R.layout.takecare);
		init(); 
		getdata();
	}

	public void init() {
		takecareeting_back = (ImageButton) findViewById(R.id.takecareeting_back);
		list_takecare = (ListView) findViewById(R.id.list_takecare);
		takecareeting_back.setOnClickListener(this);
	}

	public void getdata() {
		list = new ArrayList<Hobbit>();
		new Thread() {
			@Override
			public void run() {
				String URL = "http://api.backend.example/api.php?op=list&catid=51";
				String result = HttpService.httpQuery(URL);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					// Message 1 is posted only for a non-empty list, so the handler's size check
					// holds on that path.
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
		case R.id.takecareeting_back:
			finish();
			break;

		default:
			break;
		}
	}
}
