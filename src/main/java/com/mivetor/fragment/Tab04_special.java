/*
 * Shows a second news screen built the same way with catid 10 and featured id 214, but one handler
 * receives every code. gettitle and getdata each run a fetch on their own thread and post a code,
 * and handler updates the views on the main thread. The footer click runs a delayed request for
 * the next page and posts a short page as 200 and a full page as LOAD_MORE_SUCCESS. The fields
 * list, list_two and page are shared between those threads and the handler. Tapping the featured
 * image or a row opens News.
 */
package com.mivetor.fragment;

import adapter.Tab_2BaseAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.MovieAndNews;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mivetor.activity.News;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesItem;
import net.ParseNews;

import view.RTPullListView;

public class Tab04_special extends Fragment implements AdapterView.OnItemClickListener {
	private RTPullListView tab_4_listview_4;
	private ImageButton tab_4_4;
	private TextView tab_4_text_4;
	private ProgressBar moreProgressBar;

	private Tab_2BaseAdapter adapter;

	private TextView foot_text_view;
	
	/**
	 * Last page fetched; getdata builds its URL from it, and the footer threads advance it or take
	 * it back.
	 */
	int page = 1;

	/**
	 * Replaced by getdata's thread and grown by load-more messages.
	 */
	List<MovieAndNews> list;
	/**
	 * Holds the parsed featured item; only index 0 is read.
	 */
	List<MovieAndNews> list_two;

	/**
	 * Only these two codes have names; the other codes appear as plain numbers in handler.
	 */
	private static final int LOAD_MORE_SUCCESS = 100000;
	private static final int LOAD_NEW_INFO = 5;

	/**
	 * Runs on the main thread. Codes: 0 is a network failure for the title or first page, 1 means
	 * the first page parsed, 14 the title parsed, LOAD_NEW_INFO refresh done, 200 the last page
	 * loaded, LOAD_MORE_SUCCESS more items loaded.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The page may be gone before a request ends.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {

			case 0:
				Toast.makeText(Tab04_special.this.getActivity(),
						"网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;

			// getdata replaced the field with a new list object, so it is passed to the adapter
			// again.
			case 1:
				adapter.updataList(list);
				break;

			// Sent when a load-more request returns null: the progress bar goes and a toast
			// tells of the failure.
			case 3:
				adapter.notifyDataSetChanged();
				moreProgressBar.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case LOAD_NEW_INFO:
				tab_4_listview_4.finishrefla();
				adapter.notifyDataSetChanged();
				tab_4_listview_4.onRefreshComplete();
				break;
			case 14:
				// Shows nothing unless list_two holds a parsed item.
				if (list_two.size() == 0) {
					break;
				}
				final String thumb = list_two.get(0).getThumb();
				String title = list_two.get(0).getTitle();
				
				tab_4_text_4.setText(title);
				// A new Volley queue is made for each featured item; with 0 and 0 as the size
				// limits the image is decoded unscaled, and an error shows the placeholder
				// drawable.
				RequestQueue queue = Volley
						.newRequestQueue(Tab04_special.this.getActivity());
				ImageRequest imageRequest = new ImageRequest(thumb,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap bitmap) {
								tab_4_4.setImageBitmap(bitmap);
							}
						}, 0, 0, null, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								tab_4_4.setImageResource(R.drawable.xs_jiazaida);
							}
						});
				queue.add(imageRequest);
				break;
			
			case 200:
				// msg.obj is the page list posted by the footer thread; the cast is unchecked.
				list.addAll((List<MovieAndNews>) msg.obj);
				foot_text_view.setVisibility(View.GONE);
				adapter.updataList(list);
				moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				tab_4_listview_4.setSelectionfoot();
				break;
			// Same as 200 except that the footer text stays visible, so the user can ask for yet
			// another page.
			case LOAD_MORE_SUCCESS:
				list.addAll((List<MovieAndNews>) msg.obj);
				adapter.updataList(list);
				moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				tab_4_listview_4.setSelectionfoot();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.tab_4_4, container, false);

		tab_4_listview_4 = (RTPullListView) view1.findViewById(R.id.tab_4_listview_4);
		tab_4_4 = (ImageButton) view1.findViewById(R.id.tab_4_4);
		tab_4_text_4 = (TextView) view1.findViewById(R.id.tab_4_text_4);

		// Both loads start before the adapter exists; getdata first sets list to an empty list, so
		// the adapter below is built from that empty list.
		gettitle();
		getdata();
	
		tab_4_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list_two.size() != 0) {
					MovieAndNews data = list_two.get(0);
					long s = data.getId();
					long ss = data.getCatid();
					// Opens News with the fixed id 214 and catid 10, matching the title request,
					// rather than the parsed item's fields.
					Intent intent = new Intent(getActivity(), News.class);
					intent.putExtra("id", 214l);
					intent.putExtra("catid", 10l);
					startActivity(intent);
				}
			}
		});

		adapter = new Tab_2BaseAdapter(getActivity(), list);

		tab_4_listview_4.setAdapter(adapter);
		View views = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview,
				null);
		RelativeLayout footerView = (RelativeLayout) views.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) views.findViewById(R.id.footer_progress);
		foot_text_view = (TextView) views.findViewById(R.id.foot_text_view);
		tab_4_listview_4.addFooterView(footerView);
		tab_4_listview_4.setOnItemClickListener(this);
		tab_4_listview_4.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The refresh reloads nothing; it waits 2 seconds, then posts LOAD_NEW_INFO to end
				// the pull state.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							handler.sendEmptyMessage(LOAD_NEW_INFO);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			}
		});
		footerView.setOnClickListener(new View.OnClickListener() {
			// Shared by every footer click; each successful request overwrites it with the parsed
			// page.
			List<MovieAndNews> lists = new ArrayList<MovieAndNews>();

			@Override
			public void onClick(View v) {

				moreProgressBar.setVisibility(View.VISIBLE);
				// The outer thread sleeps 2 seconds before starting the thread that makes the
				// request.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							Thread thread = new Thread() {
								public void run() {
									// Advanced before the request, so the first click fetches page
									// 2. A null result takes it back.
									page++;
									String URL = "http://api.cqbdyg.com/api.php?op=list&catid=10&pagesize=10&page="
											+ page;
									String result = HttpService.httpQuery(URL);
									if (result == null) {
										page--;
										handler.sendEmptyMessage(3);
									} else {
										lists = ParseNews.parsedoctor(result);

										// pagesize is 10, so a shorter page, empty included, counts
										// as the last. The page is added to the list on the main
										// thread.
										if (lists.size() < 10) {
											// For example, page 3 with 4 items posts 200 and hides
											// the footer text, while 10 items post
											// LOAD_MORE_SUCCESS.
											handler.sendMessage(handler.obtainMessage(200, lists));

										} else {
											handler.sendMessage(handler.obtainMessage(LOAD_MORE_SUCCESS, lists));

										}

									}

									super.run();
								}
							};
							thread.start();

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			}
		});

		return view1;
	}

	/**
	 * A null result posts 0, a toast; success posts 14, which fills the featured title and image.
	 */
	public void gettitle() {
		list_two = new ArrayList<MovieAndNews>();
		Thread thread = new Thread() {
			public void run() {
				String URL = "http://api.cqbdyg.com/api.php?op=content&catid=10&id=214";
				String result = HttpService.httpQuery(URL);

				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					list_two = ParesItem.parsedoctor(result);
					handler.sendEmptyMessage(14);
				}
				super.run();
			}
		};
		thread.start();
	}

	/**
	 * Builds the URL from page, which is still 1 when onCreateView calls this before any footer
	 * click. An empty parsed page posts no message, so the list stays empty and no toast appears.
	 */
	public void getdata() {
		list = new ArrayList<MovieAndNews>();
		Thread thread = new Thread() {
			public void run() {
				String URLs = "http://api.cqbdyg.com/api.php?op=list&catid=10&pagesize=10&page="+page;
				String result = HttpService.httpQuery(URLs);

				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					list = ParseNews.parsedoctor(result);
					if(list.size()!=0)
					{
						handler.sendEmptyMessage(1);
					}

				}

				super.run();
			}
		};
		thread.start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position runs one ahead of the list index, so position 1 opens item 0.
		MovieAndNews data = list.get(position - 1);
		long s = data.getId();
		long ss = data.getCatid();
		Intent intent = new Intent(getActivity(), News.class);
		intent.putExtra("id", s);
		intent.putExtra("catid", ss);
		startActivity(intent);
	}

}
