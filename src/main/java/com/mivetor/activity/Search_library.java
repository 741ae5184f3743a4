/*
 * Runs a keyword search, lists the hits and opens a tapped hit in News. onCreate calls getdata,
 * then binds the adapter to the still-empty list. The background thread replaces list with the
 * parsed results and signals handler, which pushes the new list into the adapter. Each hit passes
 * its id and catid to News as extras.
 */
package com.mivetor.activity;

import adapter.Libraryadapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import bean.MovieAndNews;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesSearch;

public class Search_library extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView search_listview;
	private List<MovieAndNews> list;
	private Libraryadapter adapter;
	private ImageButton search_t_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_library);
		search_listview=(ListView) findViewById(R.id.search_listview);
		search_t_back=(ImageButton) findViewById(R.id.search_t_back);
		search_t_back.setOnClickListener(this);
		getdata();
		// The adapter starts with the empty list made by getdata; the results reach it later
		// through updataList.
		adapter=new Libraryadapter(this,list);
		search_listview.setAdapter(adapter);
		search_listview.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_t_back:
			finish();
			break;
        default:
        	break;
		}
	}
	public void getdata() {
		list=new ArrayList<MovieAndNews>();
		new Thread(){
			public void run() {
				Intent intent=getIntent();
				String keywords=intent.getStringExtra("keywords");
				// Keywords are appended URL-encoded. A missing extra is concatenated as the text
				// "null".
				String URLs = "http://api.healthnews.example/api.php?op=search&typeid=1&siteid=1&q="+Uri.encode(keywords)+"";
				String json=HttpService.httpQuery(URLs);
				if (json==null) {
					// what 0 means no response; 1 means list now holds parsed results.
					handler.sendEmptyMessage(0);
				} else {
					list=ParesSearch.parsedsearch(json);
					handler.sendEmptyMessage(1);
				}
				super.run();
				} 
			}.start();
	}
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Search_library.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
             case 1:
            	 // Hands over the new list object, because list was replaced rather than filled in
            	 // place.
            	 adapter.updataList(list);
            	 adapter.notifyDataSetChanged();
            	 
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same list the adapter last received.
		MovieAndNews movieAndNews=list.get(position);
		long s=movieAndNews.getId();
		long ss=movieAndNews.getCatid();
		Intent intent=new Intent(Search_library.this,News.class);
		intent.putExtra("id", s);
		intent.putExtra("catid", ss);
		startActivity(intent);
	}
}
