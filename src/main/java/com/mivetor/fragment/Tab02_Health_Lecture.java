/*
 * Shows a header entry and a paged list of entries from category 11, fetched over HTTP on worker
 * threads and applied to the views through two Handlers. gettitle fetches the header entry for
 * code 300; getdata fetches page 1 and sends LOAD_SUCCESS only when that page is not empty. A
 * footer click waits two seconds and then fetches the next page, which is appended by handler
 * (short page) or myHandler (full page). Pull to refresh fetches nothing and only ends its
 * animation. Tapping an entry or the header button opens Movies with an id and catid.
 */
package com.mivetor.fragment;

import adapter.Tab_2BaseAdapter;

import android.app.ProgressDialog;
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
import com.mivetor.activity.Movies;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesMovieitem;
import net.ParseMovies;

import view.RTPullListView;

public class Tab02_Health_Lecture extends Fragment implements AdapterView.OnItemClickListener{

    private RTPullListView  tab_2_listview;
	/**
	 * getdata replaces this list from a worker thread, the handlers append to it and onItemClick
	 * indexes it.
	 */
	private List<MovieAndNews>   list ;
	/** Header item shown above the list **/
	private List<MovieAndNews>  list_three ;
	private Tab_2BaseAdapter adapter;
	int pageNumber=1;
	private ProgressDialog progressDialog;
	private ImageButton  tab0201_chair;
	  private TextView tab_2_intruduce,foot;
	private RelativeLayout footerView;
	  private ProgressBar moreProgressBar;
	  static int refreshCount = 0;
	private static final int LOAD_SUCCESS = 1;
	/** Current page of the list **/
	int page = 1;
	List<MovieAndNews> list_two ;
	/**
	 * handler reads CONNECTION_FAILED and LOAD_SUCCESS, plus the literals 3, 200 and 300;
	 * LOAD_NEW_INFO and LOAD_MORE_SUCCESS go to myHandler.
	 */
	static final int CONNECTION_FAILED = 0;
	static final int SERVER_SUCCESS = 1;
	private static final int NO_MORE_INFO = 4;
	private static final int INTERNET_FAILURE = -1;
	private static final int LOAD_NEW_INFO = 5;
	private static final int LOAD_MORE_SUCCESS = 100000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tab_02_health, container, false);
		// Both loads start before any view or the adapter is looked up; their results touch views
		// only when handler processes the messages.
		gettitle();
		  getdata();

		tab_2_listview=(RTPullListView) view.findViewById(R.id.tab_2_listview);
		tab_2_intruduce=(TextView) view.findViewById(R.id.tab_2_intruduce);
	      tab0201_chair=(ImageButton)view.findViewById(R.id.tab0201_chair) ;
		  tab0201_chair.setOnClickListener(new View.OnClickListener(){
			 @Override
			 public void onClick(View arg0) {
			 	// The header is fetched again on each click, so its text and picture reload while
			 	// Movies opens for id 4 in catid 11, the entry gettitle asks for.
			 	gettitle();
				Intent intent = new Intent(getActivity(),Movies.class);
				intent.putExtra("id",(long)4);
				intent.putExtra("catid", (long) 11);
				startActivity(intent);
			}
		 });
		// The adapter starts on the empty list that getdata just assigned; the parsed page reaches
		// it through updataList on LOAD_SUCCESS.
		adapter = new Tab_2BaseAdapter(getActivity(), list);
		tab_2_listview.setAdapter(adapter);
		// The footer is inflated without a parent and added below the list; its text is hidden
		// once a short last page arrives.
		View views = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
		footerView = (RelativeLayout) views.findViewById(R.id.list_footview);
		moreProgressBar = (ProgressBar) views.findViewById(R.id.footer_progress);
		foot=(TextView) views.findViewById(R.id.foot_text_view);

		tab_2_listview.addFooterView(footerView);
		tab_2_listview.setOnItemClickListener(this);

		 /** Pull to refresh **/
	    	tab_2_listview.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			 @Override
			 public void onRefresh() {
				 // A thread waits two seconds and sends LOAD_NEW_INFO so myHandler ends the
				 // refresh animation; nothing is fetched.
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
		/** Load the next page when the footer is clicked **/
		footerView.setOnClickListener(new View.OnClickListener() {
			// Holds the page most recently parsed by a load-more thread and is shared by every
			// click on this footer.
			List<MovieAndNews> lists = new ArrayList<MovieAndNews>();
		@Override
		public void onClick(View v) {
			moreProgressBar.setVisibility(View.VISIBLE);
			// The outer thread only sleeps, then starts a second thread that makes the request;
			// page is shared by every such thread.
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
								// For example, with page at 1 this asks for page=2; a failed
								// request puts it back to 1.
								String URL = "http://api.medical.example/api.php?op=video_list&catid=11&pagesize=10&page="+page;
								String result = HttpService.httpQuery(URL);
								if (result == null) {
									page = page - 1;
									// Code 3 hides the progress bar and shows a toast.
									handler.sendEmptyMessage(3);
								} else {
									lists = ParseMovies.parsedoctor(result);
									// Fewer than 10 items (the page size), none included, marks the
									// last page. The page is added to the list on the main thread.
									if (lists.size() < 10) {
										// Only code 200 hides the footer text; a full page of 10
										// goes to myHandler and keeps paging open.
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
	public void gettitle(){
			 // Asks for entry id 4 of category 11. A failed request sends CONNECTION_FAILED;
			 // otherwise code 300 fills the header.
			 list_three = new ArrayList<MovieAndNews>();
			Thread thread = new Thread(){
				@Override
				public void run() {
					String URLs= "http://api.medical.example/api.php?op=video&catid=11&id=4";
					String result = HttpService.httpQuery(URLs);
					if (result == null) {
						handler.sendEmptyMessage(CONNECTION_FAILED);
					} else {
						list_three = ParesMovieitem.parsedoctor(result);
						handler.sendEmptyMessage(300);
					}
					super.run();
				}	
			};
				thread.start();
		}
		/** Loads the first page of the list **/
          public void getdata(){
        	  // Assigned synchronously, so the adapter starts on this empty list until the thread
        	  // assigns the parsed page.
        	  list = new ArrayList<MovieAndNews>();
	  	    	Thread thread = new Thread(){
	  	    		@Override
					public void run() {
					String URLs= "http://api.medical.example/api.php?op=video_list&catid=11&pagesize=10&page="+page;
					String result = HttpService.httpQuery(URLs);
					if(result==null){
							handler.sendEmptyMessage(CONNECTION_FAILED);
					}else{
						list = ParseMovies.parsedoctor(result);
						// An empty first page sends no message, so the adapter keeps its empty
						// list and no toast appears.
						if(list.size()==0){

						}else{
							handler.sendEmptyMessage(LOAD_SUCCESS);
						}
					         }
							super.run();
						}
			};
						thread.start();
		          	}
			
	  	  /**
	  	   * Handles every background result: CONNECTION_FAILED, LOAD_SUCCESS for page 1, 200 for a
	  	   * short page, 3 for a failed load-more and 300 for the header entry.
	  	   */
	  	  Handler handler=new Handler(){
				public void handleMessage(Message msg) {
					// The page may be gone before a request ends.
					if (getActivity() == null) {
						return;
					}
					switch (msg.what) {
				        case CONNECTION_FAILED:
						Toast.makeText(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
					      break;
				        case LOAD_SUCCESS:
					    adapter.updataList(list);
					    adapter.notifyDataSetChanged();
						break;
					
					    case 200:
						list.addAll((List<MovieAndNews>) msg.obj);
                        foot.setVisibility(View.GONE);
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
								// Only the first parsed entry is used; an empty parse leaves the
								// header unchanged.
								if(list_three.size()!=0){
									String url=list_three.get(0).getThumb();
									String title=list_three.get(0).getTitle();
									tab_2_intruduce.setText(title);
									RequestQueue queue=Volley.newRequestQueue(getActivity());
									// A max width and height of 0 make Volley decode the image
									// without scaling; on error the button shows a local drawable.
									ImageRequest imageRequest=new ImageRequest(url,
											new Response.Listener<Bitmap>() {
												@Override
												public void onResponse(Bitmap arg0) {
													tab0201_chair.setImageBitmap(arg0);
												}
											},0,0,null,
											new Response.ErrorListener() {
												@Override
												public void onErrorResponse(VolleyError arg0) {
													tab0201_chair.setImageResource(R.drawable.xs_jiazaida);
												}
											});
									queue.add(imageRequest);
								}
							break;
					}
				}

				;
			};
	 /** Handler for refresh and load-more results **/
	Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what)
			{
				case LOAD_NEW_INFO:
					// Ends the pull started in onRefresh; the list data is unchanged.
					tab_2_listview.finishrefla();
					adapter.notifyDataSetChanged();
					tab_2_listview.onRefreshComplete();
					break;
				case LOAD_MORE_SUCCESS:
					// Appends a full page like code 200 but leaves the footer text visible for
					// further clicks.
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
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			// position runs one ahead of the list index, so position 1 opens list item 0.
			MovieAndNews movieAndNews = list.get(position-1);
			long id_one = movieAndNews.getId();
			long catid =movieAndNews.getCatid();
			Intent intent = new Intent(getActivity(),Movies.class);
			intent.putExtra("id",id_one);
			intent.putExtra("catid", catid);
			startActivity(intent);
		}

	}
