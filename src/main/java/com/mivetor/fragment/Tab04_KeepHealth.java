/*
 * Shows a health-news screen with one featured item at the top and a paged list below, both
 * fetched from a web API on background threads. gettitle and getdata each start a thread that
 * fetches and parses, then post a code to handler, which updates the views on the main thread. A
 * footer click fetches further pages and posts a short page to handler (code 200) and a full page
 * to myHandler (LOAD_MORE_SUCCESS). The fields list, list_two and page are shared between those
 * threads and the handlers. Tapping the featured image or a list row opens News with an id and
 * catid.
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

public class Tab04_KeepHealth extends Fragment implements AdapterView.OnItemClickListener {
	private RTPullListView tab_4_listview_2;
	private ImageButton tab_4_2;
	private TextView tab_4_text_2;

	private ProgressBar moreProgressBar;

	private Tab_2BaseAdapter adapter;

	private TextView foot_text_view;

	/**
	 * Items shown in the list; getdata's thread replaces it wholesale and load-more messages
	 * append to it.
	 */
	List<MovieAndNews> list;
	/**
	 * Holds the parsed featured item; only index 0 is ever read.
	 */
	List<MovieAndNews> list_two;

	/**
	 * Number of the last list page fetched; the first load asks for page 1 without reading this
	 * field.
	 */
	int page = 1;

	private static final int INTERNET_FAILURE = -1;
	private static final int LOAD_SUCCESS = 1;
	private static final int NO_MORE_INFO = 4;
	/**
	 * Of these codes only LOAD_MORE_SUCCESS and LOAD_NEW_INFO are sent, both to myHandler.
	 */
	private static final int LOAD_MORE_SUCCESS = 100000;
	private static final int LOAD_NEW_INFO = 5;

	/**
	 * Sets list_two to an empty list before the thread starts, so the image button's click sees
	 * size 0 until parsing ends. On failure it posts 0, which falls to handler's default case, so
	 * nothing changes on screen.
	 */
	public void gettitle() {

		list_two = new ArrayList<MovieAndNews>();
		Thread thread = new Thread() {
			public void run() {
				String URL = "http://api.cqbdyg.com/api.php?op=content&catid=9&id=234";
				String result = HttpService.httpQuery(URL);

				if (result == null) {
					handler.sendEmptyMessage(0);

				} else {
					list_two = ParesItem.parsedoctor(result);
					handler.sendEmptyMessage(1);
				}
				super.run();
			}
		};
		thread.start();
	}

	/**
	 * Runs the worker threads' codes on the main thread: 1 means the featured item is ready, 2 the
	 * first page, 3 a network failure, and 200 a short, last page of more items.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The page may be gone before a request ends.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Shows nothing unless list_two holds a parsed item.
				if (list_two.size() == 0) {
					break;
				}
				final String thumb = list_two.get(0).getThumb();
				String title = list_two.get(0).getTitle();

				tab_4_text_2.setText(title);
				
				// A new Volley queue is made each time the featured item arrives; with 0 and 0 as
				// the size limits the image is decoded unscaled, and any error shows the
				// placeholder drawable instead.
				RequestQueue queue = Volley
						.newRequestQueue(Tab04_KeepHealth.this.getActivity());
				ImageRequest imageRequest = new ImageRequest(thumb,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap bitmap) {
								tab_4_2.setImageBitmap(bitmap);
							}
						}, 0, 0, null, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								tab_4_2.setImageResource(R.drawable.xs_jiazaida);
							}
						});
				queue.add(imageRequest);

				break;

			case 2:

				// getdata replaced the field with a new list object, so it is handed to the
				// adapter again before the redraw.
				adapter.updataList(list);
				adapter.notifyDataSetChanged();
				break;

			case 3:
				moreProgressBar.setVisibility(View.GONE);
				Toast.makeText(Tab04_KeepHealth.this.getActivity(),
						"网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;

			case 200:
				// msg.obj is the page list posted by the footer thread; the cast is unchecked.
				list.addAll((List<MovieAndNews>) msg.obj);
				foot_text_view.setVisibility(View.GONE);
				adapter.updataList(list);
				moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				tab_4_listview_2.setSelectionfoot();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Second main-thread handler, receiving full pages of more items and the end of a pull
	 * refresh.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_SUCCESS:
				list.addAll((List<MovieAndNews>) msg.obj);
				adapter.updataList(list);
				moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				tab_4_listview_2.setSelectionfoot();
				break;

			// The refresh fetches nothing; it only redraws and ends the pull state after the
			// delay.
			case LOAD_NEW_INFO:
				tab_4_listview_2.finishrefla();
				adapter.notifyDataSetChanged();
				tab_4_listview_2.onRefreshComplete();
				break;

			default:
				break;

			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.tab_4_2, container, false);

		tab_4_listview_2 = (RTPullListView) view1
				.findViewById(R.id.tab_4_listview_2);
		tab_4_2 = (ImageButton) view1.findViewById(R.id.tab_4_2);
		tab_4_text_2 = (TextView) view1.findViewById(R.id.tab_4_text_2);
		// gettitle runs before the listener is set, so list_two is already a non-null list when
		// the button can be tapped.
		gettitle();
		tab_4_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list_two.size() != 0) {
					MovieAndNews data = list_two.get(0);
					long s = data.getId();
					long ss = data.getCatid();
					// Opens News with the fixed id 234 and catid 9, the same values as the title
					// request, rather than the parsed item's fields.
					Intent intent = new Intent(getActivity(), News.class);
					intent.putExtra("id", 234l);
					intent.putExtra("catid", 9l);
					startActivity(intent);
				}
			}
		});
		// getdata first makes list a fresh empty list, so the adapter built next starts empty
		// until message 2 arrives.
		getdata();
		adapter = new Tab_2BaseAdapter(getActivity(), list);

		tab_4_listview_2.setAdapter(adapter);
		// The footer row holds the progress bar and the text that 200 hides once the last page has
		// loaded.
		View views = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_footview, null);
		RelativeLayout footerView = (RelativeLayout) views
				.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) views
				.findViewById(R.id.footer_progress);
		foot_text_view = (TextView) views.findViewById(R.id.foot_text_view);
		tab_4_listview_2.addFooterView(footerView);
		tab_4_listview_2.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits 2 seconds on a separate thread, then tells myHandler the refresh is done.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			}
		});

		footerView.setOnClickListener(new View.OnClickListener() {
			// Shared by every click on the footer; each successful request overwrites it with the
			// newly parsed page.
			List<MovieAndNews> lists = new ArrayList<MovieAndNews>();

			@Override
			public void onClick(View v) {

				moreProgressBar.setVisibility(View.VISIBLE);
				// The outer thread sleeps 2 seconds and then starts a second thread that makes the
				// request.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							Thread thread = new Thread() {
								public void run() {
									// page starts at 1 and is advanced before the request, so the
									// first click asks for page 2. It goes back when the request
									// returns null.
									page++;
									String URL = "http://api.cqbdyg.com/api.php?op=list&catid=9&pagesize=10&page="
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
											// For example, a page 2 with 7 items goes to handler
											// as 200, which also hides the footer text; a page
											// with 10 items goes to myHandler.
											handler.sendMessage(handler.obtainMessage(200, lists));

										} else {

											myHandler.sendMessage(myHandler.obtainMessage(LOAD_MORE_SUCCESS, lists));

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
		tab_4_listview_2.setOnItemClickListener(this);
		return view1;
	}

	/**
	 * Always requests page 1 and does not touch page. A null result posts 3, which hides the
	 * footer progress bar and shows a toast; success posts 2.
	 */
	public void getdata() {

		list = new ArrayList<MovieAndNews>();
		Thread thread = new Thread() {
			public void run() {
				String URLs = "http://api.cqbdyg.com/api.php?op=list&catid=9&pagesize=10&page=1";
				String result = HttpService.httpQuery(URLs);

				if (result == null) {
					handler.sendEmptyMessage(3);

				} else {
					list = ParseNews.parsedoctor(result);

					handler.sendEmptyMessage(2);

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
		intent.putExtra("catid", ss);
		intent.putExtra("id", s);
		startActivity(intent);
	}

}
