/*
 * Fetches a habit list from a fixed web endpoint on a background thread, parses it with
 * ParseHobbit and shows it with Popoluaradapter. A null response shows a network error toast. The
 * worker reaches the main thread only through handler messages 0 and 1, and the back button closes
 * the screen.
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

public class MostPopular extends Activity implements View.OnClickListener {

	private List<Hobbit> list;
	private ListView listview;
	Popoluaradapter adapter;
	private ImageButton popueeting_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popu_listitem2);
		listview = (ListView) findViewById(R.id.popu_listview);
		popueeting_back = (ImageButton) findViewById(R.id.popueeting_back);

		popueeting_back.setOnClickListener(this);
		getdata();

	}

	public void getdata() {

		list = new ArrayList<Hobbit>();
		// Network work stays off the main thread, and views are touched only from the handler. An
		// empty parse result sends no message, so the list stays blank.
		new Thread() {
			@Override
			public void run() {
				String URL = "http://api.medical-app.example/api.php?op=list&catid=47";
				String result = HttpService.httpQuery(URL);

				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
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
			case 0:
				Toast.makeText(MostPopular.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				break;
			// A new adapter is built for each result; message 1 is only sent for a nonempty list,
			// so the adapter exists before updataList.
			case 1:
				if (list.size() != 0) {
					adapter = new Popoluaradapter(MostPopular.this, list);
					listview.setAdapter(adapter);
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
		case R.id.popueeting_back:
			finish();
			break;
		}
	}

}
