/*
 * Shows a header entry and a paged list of entries from category 12, fetched over HTTP on worker
 * threads and applied to the views through two Handlers. gettitle fetches the header entry and
 * sends code 300, so handler sets its title and loads its thumbnail with Volley; getdata fetches
 * page 1 into list and sends LOAD_SUCCESS. A footer click waits two seconds and then fetches the
 * next page, which is appended by handler (short page) or myHandler (full page). Pull to refresh
 * fetches nothing and only ends its animation. Tapping an entry or the header picture opens Music
 * with an id and catid.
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
import com.mivetor.activity.Music;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesMovieitem;
import net.ParseMovies;

import view.RTPullListView;

public class Tab02_Expert_Interviews extends Fragment implements AdapterView.OnItemClickListener , View.OnClickListener {

	private static final int INTERNET_FAILURE = -1;
	/**
	 * Message codes: LOAD_NEW_INFO and LOAD_MORE_SUCCESS go to myHandler and LOAD_SUCCESS to
	 * handler, which also reads the literals 0, 3, 200 and 300.
	 */
	private static final int LOAD_MORE_SUCCESS = 100000;
	private static final int LOAD_NEW_INFO = 5;
	private static final int LOAD_SUCCESS = 1;
	private static final int NO_MORE_INFO = 4;
	static int refreshCount = 0;
    private Tab_2BaseAdapter adapter;
	private RTPullListView  tab_2_listview;
	/**
	 * getdata replaces this list from a worker thread, both handlers append to it, and onItemClick
	 * indexes it, so all of them must see the same reference that the adapter was last given.
	 */
	private List<MovieAndNews>  list ;
	private TextView foot_text_view;
	private ProgressBar moreProgressBar ;
	/** Current page of the list **/
	int page = 1;
	private ImageButton tab_02_pic;
	private TextView tab_2_2intruduce;
	/** Header item shown above the list **/
	List<MovieAndNews> list_three;
	List<MovieAndNews> list_two;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.main_tab_02_expert_interviews, container, false);
        tab_02_pic = (ImageButton) view.findViewById(R.id.tab_02_pic);
        tab_02_pic.setOnClickListener(this);
        tab_2_2intruduce = (TextView) view.findViewById(R.id.tab_2_2intruduce);
        // Both loads start before the list view and adapter exist; their results touch views only
        // when handler processes the messages.
        gettitle();
        list = new ArrayList<MovieAndNews>();
        getdata();
        tab_2_listview = (RTPullListView) view.findViewById(R.id.tab02_list_02);
        // The adapter starts on the empty list that getdata just assigned; the parsed page reaches
        // it later through updataList on LOAD_SUCCESS.
        adapter = new Tab_2BaseAdapter(getActivity(), list);
        tab_2_listview.setAdapter(adapter);
        tab_2_listview.setOnItemClickListener(this);

        // The footer is inflated without a parent and added below the list. Its progress bar shows
        // while a page loads, and its text is hidden once a short last page arrives.
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
        final RelativeLayout footerView = (RelativeLayout) views.findViewById(R.id.list_footview);
        moreProgressBar = (ProgressBar) views.findViewById(R.id.footer_progress);
        foot_text_view = (TextView) views.findViewById(R.id.foot_text_view);

        tab_2_listview.addFooterView(footerView);
        tab_2_listview.setOnItemClickListener(this);
       /** Pull to refresh */
        tab_2_listview.setonRefreshListener(new RTPullListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A thread waits two seconds and then sends LOAD_NEW_INFO so myHandler can end the
                // refresh animation; no data is requested.
                new Thread(new Runnable() {

                    @SuppressWarnings("unused")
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
        /** Load the next page when the footer is clicked */
        footerView.setOnClickListener(new View.OnClickListener() {
            // Holds the page most recently parsed by a load-more thread and is shared by every
            // click on this footer.
            List<MovieAndNews> lists = new ArrayList<MovieAndNews>();

            public void onClick(View v) {

                // The bar is hidden again by code 200, code 3 or LOAD_MORE_SUCCESS.
                moreProgressBar.setVisibility(View.VISIBLE);

                // The outer thread only sleeps, then starts a second thread that makes the
                // request; the page field is shared by every such thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(2000);
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    // page advances before the request and goes back when it fails,
                                    // so the next click asks for the same page again.
                                    page = page + 1;
                                    // For example, after one successful load-more, page goes from
                                    // 2 to 3 and this asks for page=3.
                                    String URL = "http://api.medical.example/api.php?op=video_list&catid=12&pagesize=10&page=" + page;
                                    String result = HttpService.httpQuery(URL);
                                    if (result == null) {
                                        page = page - 1;
                                        // Code 3 hides the progress bar and shows a toast; page
                                        // has already been rolled back.
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        lists = ParseMovies.parsedoctor(result);
                                        // pagesize=10 in the URL, so fewer than 10 items, none
                                        // included, marks the last page. The page is added to the
                                        // list on the main thread.
                                        if (lists.size() < 10) {
                                            // Both paths append the page the same way, but only
                                            // code 200 also hides the footer text, so a page of 4
                                            // items ends paging while a page of 10 keeps it going.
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
        return view;
    }

	/** Loads the header item **/
	public void gettitle() {
		// Asks for entry id 20 of category 12, the same entry the header picture opens in onClick.
		// No response gives code 0; otherwise code 300 fills the header.
		list_three = new ArrayList<MovieAndNews>();
		Thread thread = new Thread() {
			@Override
			public void run() {
				String URLs= "http://api.medical.example/api.php?op=video&catid=12&id=20";
				String result = HttpService.httpQuery(URLs);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					// Assigned on the worker thread and read by handler on code 300 after the
					// message is sent.
					list_three = ParesMovieitem.parsedoctor(result);
					handler.sendEmptyMessage(300);
				}
				super.run();
			}
		};
		thread.start();
	}
	    /** Loads the first page of the list **/
	    public void getdata() {
	    	// Assigned synchronously, so onCreateView gives the adapter this empty list; the
	    	// thread later assigns the parsed page before sending LOAD_SUCCESS.
	    	list = new ArrayList<MovieAndNews>();
	    	Thread thread = new Thread() {
	    		@Override
	    		public void run() {
	    			// page is 1 on the first call, so this fetches the first ten entries.
	    			String URLs = "http://api.medical.example/api.php?op=video_list&catid=12&pagesize=10&page=" + page;
					String result = HttpService.httpQuery(URLs);
					if (result == null) {
						handler.sendEmptyMessage(0);
					} else {
						list = ParseMovies.parsedoctor(result);
						handler.sendEmptyMessage(LOAD_SUCCESS);
					}
					super.run();
				}
			};
			thread.start();
		}

		/**
		 * Handles every background result: 0 for a failed header or first-page request,
		 * LOAD_SUCCESS for page 1, 200 for a short page, 3 for a failed load-more and 300 for the
		 * header entry.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// The page may be gone before a request ends.
				if (getActivity() == null) {
					return;
				}
				switch (msg.what) {
					case 0:
						Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
						break;
					case LOAD_SUCCESS:
						// list was reassigned after the adapter was built, so the new reference
						// has to be passed in before the refresh.
						adapter.updataList(list);
						adapter.notifyDataSetChanged();
						break;
					case 200:
						// The cast holds because code 200 is only sent with the parsed page as
						// obj.
						list.addAll((List<MovieAndNews>) msg.obj);
						foot_text_view.setVisibility(View.GONE);
						adapter.updataList(list);
						moreProgressBar.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						tab_2_listview.setSelectionfoot();
						break;
					// A load-more request got no response.
					case 3:
						moreProgressBar.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "刷新失败，请重试", Toast.LENGTH_SHORT).show();
						break;
					case 300:
						// Only the first parsed entry is used; an empty parse leaves the header
						// text and picture as they were.
						if(list_three.size()!=0){
							String url=list_three.get(0).getThumb();
							String title=list_three.get(0).getTitle();
							tab_2_2intruduce.setText(title);
							// A new Volley queue is created for each header load.
							RequestQueue queue=Volley.newRequestQueue(getActivity());
							// A max width and height of 0 make Volley decode the image without
							// scaling; on error the picture shows a local drawable instead.
							ImageRequest imageRequest=new ImageRequest(url,
									new Response.Listener<Bitmap>() {
										@Override
										public void onResponse(Bitmap arg0) {
											tab_02_pic.setImageBitmap(arg0);
										}
									},0,0,null,
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError arg0) {
											tab_02_pic.setImageResource(R.drawable.xs_jiazaida);
										}
									});
							queue.add(imageRequest);
						}
						break;
				}
			}
		};

		/** Handler for refresh and load-more results **/
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_NEW_INFO:
					// Ends the pull started in onRefresh; list and adapter data are unchanged.
					tab_2_listview.finishrefla();
					adapter.notifyDataSetChanged();
					tab_2_listview.onRefreshComplete();
					break;
				case LOAD_MORE_SUCCESS:
					// Appends a full page like code 200 but keeps the footer text visible, so the
					// next click asks for a further page.
					list.addAll((List<MovieAndNews>) msg.obj);
					adapter.updataList(list);
					moreProgressBar.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					tab_2_listview.setSelectionfoot();
					break;
			}
		}
	};



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// position runs one ahead of the list index, so position 1 opens list item 0.
			MovieAndNews movieAndNews = list.get(position-1);

		Intent intent=new Intent(getActivity(), Music.class);
			   intent.putExtra("id",movieAndNews.getId());
			   intent.putExtra("catid",movieAndNews.getCatid());
			   startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tab_02_pic:
				Intent intent=new Intent(getActivity(), Music.class);
				// Opens the same entry gettitle loads, catid 12 and id 20, with both extras cast
				// to long.
				intent.putExtra("catid", (long) 12);
				intent.putExtra("id", (long) 20);
				startActivity(intent);
				break;
		}
	}

}
