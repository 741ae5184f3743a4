/*
 * Loads habits from the same web endpoint under a different catid and lists them with
 * Popoluaradapter. getdata runs the request on a background thread, parses the reply and posts
 * message 1 only when something was parsed; the handler then builds the adapter on the main
 * thread. A null response posts message 0, which the handler does not handle, so a failed request
 * leaves the list empty. The back button finishes the activity.
 */
package com.mivetor.micro;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import bean.Hobbit;

import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.hobbit.data.SqlHelper;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseHobbit;

public class Noshitouplane extends Activity implements View.OnClickListener {
	
	private List<Hobbit> list;
	private Popoluaradapter adapter;
	private ListView list_noplan;
	private ImageButton noplanseeting_back;
	
	private SqlHandler sqlHandler;
	private String ALL_DATA = "all";
	int isOneStart ;
	private SqlHelper mSqlHelper;
	private SQLiteDatabase sql;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noplan);
		init();
		getdata();
	}

	public void init() {
		list_noplan = (ListView) findViewById(R.id.list_noplan);
		noplanseeting_back = (ImageButton) findViewById(R.id.noplanseeting_back);
		noplanseeting_back.setOnClickListener(this);

		
		
	}

	
	public void getdata() {

		list = new ArrayList<Hobbit>();
		new Thread() {
			@Override
			public void run() {
				String URL = "http://api.medical-app.example/api.php?op=list&catid=48";
				String result = HttpService.httpQuery(URL);

				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					// The parsed list replaces the field, so the handler reads whatever the latest
					// request produced.
					list = ParseHobbit.parsedoctor(result);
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
			case 1:
				if (list.size() != 0) {
					adapter = new Popoluaradapter(Noshitouplane.this, list);
					list_noplan.setAdapter(adapter);
				}
				adapter.updataList(list);
				adapter.notifyDataSetChanged();
				break;
			}
		};

	};

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {

		case R.id.noplanseeting_back:
			finish();
			break;

		}

	}

	
	
}
