/*
 * Shows a paged video list for category 13 in a pull-to-refresh list, with a header button showing
 * one featured item. onCreateView starts two background HTTP requests: getdata fetches page 1 of
 * the list and gettitle fetches the featured item. Each worker thread parses its reply into a
 * field and posts a message code to handler, which then updates the adapter or loads the thumbnail
 * with Volley. A footer click fetches the next page and posts it to handler for a short page or to
 * myHandler for a full one; both append it to list. The fields page, list and list_three are
 * written by worker threads and read by the handlers.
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
import com.mivetor.activity.Movies;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesMovieitem;
import net.ParseMovies;

import view.RTPullListView;

public class Tab02_PPH extends Fragment implements AdapterView.OnItemClickListener
{	
	private ImageButton chair;
    private TextView tab_2_3_intruduce;
	private RTPullListView tab_2_listview;
	private Tab_2BaseAdapter adapter;
	/**
	 * Items shown by the adapter. getdata replaces it with the parsed first page, and footer pages
	 * are appended to it. onItemClick reads it at position minus one.
	 */
	private List<MovieAndNews>list;
	private static final int LOAD_SUCCESS=1;
	private static final int INTERNET_FAILURE=-1;
	List<MovieAndNews>list_three;
	List<MovieAndNews>list_two;
	private TextView foot_text_view;
	private ProgressBar moreProgressBar;
	/**
	 * The last page asked of the list API. getdata uses it as it stands (1 at first), and each
	 * footer click changes it as described below.
	 */
	int page=1;
	//底部加载更多
	private static final int LOAD_MORE_SUCCESS=100000;
	//刷新最新数据
	private static final int LOAD_NEW_INFO=5;
	//没有多余的数据可加载
	private static final int NO_MORE_INFO=4;
	//刷新次数计数器
	static int refreshCount = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.main_tab_02_pph, container,false);
		tab_2_listview=(RTPullListView) view.findViewById(R.id.pullListView_2_3);
		chair=(ImageButton) view.findViewById(R.id.tab0203chair);
		tab_2_3_intruduce=(TextView) view.findViewById(R.id.tab_2_3_intruduce);
		// Tapping the featured button reloads the title through gettitle and opens Movies with the
		// fixed id 7 and catid 13, the same ids gettitle requests.
		chair.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				gettitle();
				Intent intent=new Intent(getActivity(),Movies.class);
				intent.putExtra("id",7L);
				intent.putExtra("catid",13L);
				startActivity(intent);
			}
		});
		// Both requests run before the adapter exists, so the adapter is built on the empty list
		// getdata has just made. LOAD_SUCCESS later passes it the parsed list that replaced that
		// one.
		getdata();
		gettitle();
		adapter=new Tab_2BaseAdapter(getActivity(),list);
		tab_2_listview.setAdapter(adapter);
		//依赖于listview的列表项
				 View views = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
				 RelativeLayout footerView = (RelativeLayout)views.findViewById(R.id.list_footview);
				 moreProgressBar = (ProgressBar)views.findViewById(R.id.footer_progress);
				 foot_text_view = (TextView)views.findViewById(R.id.foot_text_view);

				 // The footer is a separate view, so rows added to list never push it out; its
				 // click is the only way to load further pages.
				 tab_2_listview.addFooterView(footerView);
		tab_2_listview.setOnItemClickListener(this);
		//刷新
		tab_2_listview.setonRefreshListener(new RTPullListView.OnRefreshListener() 
		{
			 public void onRefresh() 
			 {		
				 // A refresh fetches no data. The thread waits two seconds and posts
				 // LOAD_NEW_INFO, and myHandler then closes the refresh header and footer and
				 // redraws the current list.
				 new Thread(new Runnable()
				 {
					@Override
					public void run() 
					{
						try 
						{
							Thread.sleep(2000);
							//发消息
							myHandler.sendEmptyMessage(LOAD_NEW_INFO);
						} 
						catch (InterruptedException e) 
							{
								e.printStackTrace();
							}
					}
				}).start();			
				}
		});
		
		footerView.setOnClickListener(new View.OnClickListener()
		 {
		// A field of the listener, so each click's worker overwrites it. The handlers get the page
		// through the message object, not through this field.
		List<MovieAndNews>lists=new ArrayList<MovieAndNews>();
			@Override
			public void onClick(View v)
			{
				// The spinner stays visible until message 200, LOAD_MORE_SUCCESS or 3 hides it.
				moreProgressBar.setVisibility(View.VISIBLE);
				// 模拟耗时操作
							new Thread(new Runnable() {
								
								public void run() {
									try {
										Thread.sleep(2000);
										// The outer thread only waits two seconds; this inner
										// thread does the request.
										new Thread()
										{	
												public void run() 
												{	page++;
													// page is raised before the URL is built, so the
													// first click asks for page 2 (page starts at 1). If
													// the request gets no response, it is lowered again so
													// the next click asks for the same page.
													String URL="http://api.site.example/api.php?op=video_list&catid=13&pagesize=8&page="+page;
													String result=HttpService.httpQuery(URL);
													if(result==null)
													{page--;
													// Message 3 hides the spinner and shows a retry
													// toast.
													handler.sendEmptyMessage(3);}
													else
													{
														lists=ParseMovies.parsedoctor(result);
														// A page holds at most 8 items. A shorter page,
														// empty included, is taken as the last one and goes
														// to message 200, which hides the footer text. The
														// page is added to the list on the main thread.
														if(lists.size()<8)
														{
															handler.sendMessage(handler.obtainMessage(200, lists));
														}
														else
														{
															myHandler.sendMessage(myHandler.obtainMessage(LOAD_MORE_SUCCESS, lists));
														}
													}
													super.run();
												};
										}.start();	
									} catch (InterruptedException e) 
									{
										e.printStackTrace();
									}
	
									
									
								}
							}).start();
			}});
		tab_2_listview.setOnItemClickListener(this);
		return view;
		}
	/**
	 * Fetches the featured item. list_three is first set to an empty list, so case 300 sees size 0
	 * if it runs before parsing ends. With no reply, message 0 shows the network toast.
	 */
	public void gettitle() 
	{
		list_three=new ArrayList<MovieAndNews>();
		new Thread()
		{
			public void run() {
				String URLs="http://api.site.example/api.php?op=video&catid=13&id=7";
				String result=HttpService.httpQuery(URLs);
				if(result==null)
				{
					handler.sendEmptyMessage(0);
				}
				else
				{
					 list_three=ParesMovieitem.parsedoctor(result);
					 handler.sendEmptyMessage(300);
				}
				super.run();
			}
		}.start();
		
	}
	/**
	 * Requests the page held in page, with a page size of 8. With no reply, message 0 is posted. A
	 * parsed page with no items posts nothing, so the list stays empty and no toast appears.
	 */
	public void getdata()
	{
		list=new ArrayList<MovieAndNews>();
		new Thread()
		{
			public void run() {
				String URLs="http://api.site.example/api.php?op=video_list&catid=13&pagesize=8&page="+page;
				String result=HttpService.httpQuery(URLs);
				if(result==null)
				{
					handler.sendEmptyMessage(0);
				}
				else
				{
					 list=ParseMovies.parsedoctor(result);
					 if(list.size()!=0)
					 {
					 handler.sendEmptyMessage(LOAD_SUCCESS);}
				}
				super.run();
			}
		}.start();
		
	}
	/**
	 * Built as a field, so it is tied to the thread that constructs the fragment, and message
	 * handling runs on that thread. Codes: 0 is network failure, LOAD_SUCCESS is the first page,
	 * 300 is the featured item, 200 is the last page and 3 is a failed footer load.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// The page may be gone before a request ends.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) 
			{
			case 0:
			{
				Toast.makeText(getActivity(), "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
			case LOAD_SUCCESS:
			{
				adapter.updataList(list);
				adapter.notifyDataSetChanged();
			}
				break;
			case 300:
				// Only the first parsed item is used, for both the title text and the button
				// image.
				if(list_three.size()!=0)
				{
				String pic=list_three.get(0).getThumb();
				String title=list_three.get(0).getTitle();
				tab_2_3_intruduce.setText(title);
				// A new request queue is made for each load. Width and height 0 and a null config
				// ask Volley for the image at its own size. If the load fails, the button shows
				// the xs_jiazaida drawable.
				RequestQueue queue=Volley.newRequestQueue(getActivity());
				ImageRequest imageRequest=new ImageRequest(pic, new Response.Listener<Bitmap>()
				{
					public void onResponse(Bitmap arg0) 
					{
						chair.setImageBitmap(arg0);
						
					}
				}, 0, 0, null, new Response.ErrorListener() 
				{
					public void onErrorResponse(VolleyError arg0)
					{
						chair.setImageResource(R.drawable.xs_jiazaida);
					}
				});
				queue.add(imageRequest);
				}
				break;
			case 200:
				 // The page arrives in msg.obj and is appended on this thread, so list is only
				 // changed where the adapter reads it.
				 list.addAll((List<MovieAndNews>) msg.obj);
				 foot_text_view.setVisibility(View.GONE);//没有更多信息
				 adapter.updataList(list);
				 moreProgressBar.setVisibility(View.GONE);
				 adapter.notifyDataSetChanged();
				 tab_2_listview.setSelectionfoot();
				break;
			case 3:
			moreProgressBar.setVisibility(View.GONE);
			Toast.makeText(getActivity(), "刷新失败，请重试", Toast.LENGTH_SHORT).show();
			break;
		   default:
			 break;
			 }
	
		}
	};
	/**
	 * Handles the full-page and refresh codes. Unlike handler, it does not check getActivity
	 * before touching views.
	 */
	Handler myHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			//底部加载更多
			case LOAD_MORE_SUCCESS:
				// The page is appended and the footer text stays visible, so the user can click
				// again for the next page.
				list.addAll((List<MovieAndNews>) msg.obj);
				adapter.updataList(list);
				 moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				tab_2_listview.setSelectionfoot();
				break;
			//刷新最新数据
			case LOAD_NEW_INFO:
				tab_2_listview.finishrefla();//刷新底部
				adapter.notifyDataSetChanged();
				tab_2_listview.onRefreshComplete();//刷新顶部
				break;
			}
		
		}
	};
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		
		
		// Row position 1 maps to list item 0.
		MovieAndNews movies=list.get(position-1);
		long s=movies.getId();
		long ss=movies.getCatid();
		Intent intent=new Intent(getActivity(),Movies.class);
		intent.putExtra("id", s);
		intent.putExtra("catid", ss);
		startActivity(intent);
	}
}
