/*
 * Loads a list of articles for the category passed in the "catid" extra and opens one in News when
 * tapped. getdata fetches the list URL on a background thread with HttpService, parses the reply
 * into list with ParseLibrary, and signals handler, which builds the Libraryadapter on the main
 * thread. onItemClick reads the same list field, so a tapped row matches its element once handler
 * has shown that list.
 */
package com.mivetor.activity;

import adapter.Libraryadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import bean.MovieAndNews;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseLibrary;

public class Library_List extends Activity implements OnClickListener,
		OnItemClickListener {

	private ListView library_listview;
	private Libraryadapter adapter;
	private ImageButton library_list_back;
	private List<MovieAndNews> list;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Toast.makeText(Library_List.this, "网络连接失败，请检查网络！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 1:
				// When the parsed list is empty, no adapter is set and the view stays blank with
				// no message.
				if (list.size() != 0) {
					adapter = new Libraryadapter(Library_List.this, list);
					library_listview.setAdapter(adapter);
					adapter.updataList(list);
				}
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 调用页面布局文件
		setContentView(R.layout.liarary_list);

		list = new ArrayList<MovieAndNews>();
		library_listview = (ListView) findViewById(R.id.library_listview);
		library_list_back = (ImageButton) findViewById(R.id.library_list_back);
		// 获取数据
		getdata();
		library_list_back.setOnClickListener(this);
		library_listview.setOnItemClickListener(this);
	}

	public void getdata() {
		list = new ArrayList<MovieAndNews>();
		new Thread() {
			public void run() {

				// A missing extra gives 0, so the request still goes out and ends in catid=0.
				long s = getIntent().getLongExtra("catid", 0);
				String URLs = "http://api.medicalnews.example/api.php?op=list&catid="
						+ s;
				String result = HttpService.httpQuery(URLs);
				// A null reply counts as a network failure. Any non-null string is handed to the
				// parser.
				if (result == null) {
					// 通知界面提示
					handler.sendEmptyMessage(0);

				} else {
					list = ParseLibrary.parsedoctor(result);
					handler.sendEmptyMessage(1);

				}
				super.run();
			}
		}.start();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter was built from this list, so row n is list element n. Both values go to News
		// as long extras under "id" and "catid".
		MovieAndNews movieAndNews = list.get(position);
		long s = movieAndNews.getId();
		long ss = movieAndNews.getCatid();
		Intent intent = new Intent(this, News.class);
		intent.putExtra("id", s);
		intent.putExtra("catid", ss);
		startActivity(intent);

	}

}
