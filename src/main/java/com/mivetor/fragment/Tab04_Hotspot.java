/*
 * Shows a paged news list for category 8 in a pull-to-refresh list, with a header button for the
 * fixed article 130. onCreateView starts gettitle and getdata on background threads. Each parses
 * its reply into list_two or list and posts a code to handler, which then sets the title and
 * Volley thumbnail or refreshes the adapter. A footer click fetches further pages of 10, which
 * handler or myHandler append to list. The fields page, list and list_two are written by worker
 * threads and read by the handlers and click listeners.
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

public class Tab04_Hotspot extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener
{
	private static final int LOAD_SUCCESS=1;
	private static final int INTERNET_FAILURE=-1;
	/**
	 * Items shown by the adapter. getdata replaces it with the parsed first page, and footer pages
	 * are appended to it.
	 */
	List<MovieAndNews>list;
	List<MovieAndNews>list_two;
	List<MovieAndNews>list_three;
	private RTPullListView pullListView01;
	private Tab_2BaseAdapter adapter;
	private ImageButton tab_4_1;
	private TextView tab_4_text_1;
	private TextView foot_text_view;
	private ProgressBar moreProgressBar;
	int pagesize=10;
	/**
	 * The last page asked of the list API. It is 1 for getdata and is changed by each footer
	 * click.
	 */
	int page=1;
	int count;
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
		View view=inflater.inflate(R.layout.tab_4_1, container,false);
		tab_4_1=(ImageButton) view.findViewById(R.id.tab_4_1);
		pullListView01=(RTPullListView) view.findViewById(R.id.pullListView01);
		tab_4_text_1=(TextView) view.findViewById(R.id.tab_4_text_1);
		// The adapter below receives the empty list getdata has just made; message 2 later passes
		// it the parsed one.
		gettitle();
		getdata();
		// The fragment's own onClick handles the header button.
		tab_4_1.setOnClickListener(this);
		adapter=new Tab_2BaseAdapter(getActivity(),list);
		pullListView01.setAdapter(adapter);
		    //依赖于listview的列表项
		 	View views = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview, null);
		 	RelativeLayout footerView = (RelativeLayout)views.findViewById(R.id.list_footview);
		 	foot_text_view = (TextView)views.findViewById(R.id.foot_text_view);
		 	moreProgressBar = (ProgressBar)views.findViewById(R.id.footer_progress);
		 	pullListView01.addFooterView(footerView);
		    pullListView01.setOnItemClickListener(this);
		    // A refresh waits two seconds and posts LOAD_NEW_INFO without fetching anything, so
		    // the list is only redrawn.
		    pullListView01.setonRefreshListener(new RTPullListView.OnRefreshListener() 
			{
				 public void onRefresh() 
				 {		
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
			 // Overwritten by each click's worker; the page reaches the handlers through the
			 // message object.
			 List<MovieAndNews>lists=new ArrayList<MovieAndNews>();
				@Override
				public void onClick(View v)
				{
					// Hidden again by message 200, LOAD_MORE_SUCCESS or 3.
					moreProgressBar.setVisibility(View.VISIBLE);
					// 模拟耗时操作
								new Thread(new Runnable() {
									
									public void run() {
										try {
											Thread.sleep(2000);
											new Thread()
											{	
													public void run() 
													{	page++;
														// page is raised before the request, so the first
														// click asks for page 2. If there is no response,
														// it is lowered again.
														String URL="http://api.site.example/api.php?op=list&catid=8&pagesize=10&page="+page;
														String result=HttpService.httpQuery(URL);
														if(result==null)
														{page--;
														// Message 3 hides the spinner and shows the network
														// toast.
														handler.sendEmptyMessage(3);}
														else
														{
															lists=ParseNews.parsedoctor(result);
															// A page of fewer than 10 items, none included,
															// counts as the last and goes to message 200, which
															// hides the footer text. The page is added to the
															// list on the main thread.
															if(lists.size()<10)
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
		    return view;
	}
	/**
	 * Fetches the page held in page, with a page size of 10. With no reply it posts 3. Any reply,
	 * even one with no items, posts 2, which hands the parsed list to the adapter.
	 */
	public void getdata()
	{
		list=new ArrayList<MovieAndNews>();
		list.clear();
		new Thread()
		{
			@Override
			public void run() 
			{
				String URL="http://api.site.example/api.php?op=list&catid=8&pagesize=10&page="+page;
				String result=HttpService.httpQuery(URL);
				if(result==null)
				{
					handler.sendEmptyMessage(3);
				}
				else
				{
					 list=ParseNews.parsedoctor(result);
					handler.sendEmptyMessage(2);
				}
				super.run();
			}
		}.start();
		
	}
	/**
	 * Fetches article 130 of category 8 into list_two. With no reply it posts 0, which falls to
	 * the default case of handler and changes nothing on screen.
	 */
	public void gettitle() 
	{
		list_two=new ArrayList<MovieAndNews>();
		new Thread()
		{
			@Override
			public void run() 
			{
				String URL="http://api.site.example/api.php?op=content&catid=8&id=130";
				String result=HttpService.httpQuery(URL);
				if(result==null)
				{
					handler.sendEmptyMessage(0);
				}
				else
				{
					 list_two=ParesItem.parsedoctor(result);
					handler.sendEmptyMessage(1);
				}
				super.run();
			}
		}.start();
		
	}
	/**
	 * Tied to the thread that constructs the fragment, so view changes happen there. It returns
	 * early when the fragment has no activity.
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
			switch(msg.what)
			{
			case 200:
				 list.addAll((List<MovieAndNews>) msg.obj);
				 foot_text_view.setVisibility(View.GONE);//没有更多信息
				 adapter.updataList(list);
				 moreProgressBar.setVisibility(View.GONE);
				 adapter.notifyDataSetChanged();
				 pullListView01.setSelectionfoot();
				break;
			case 1:
				// Only the first parsed item gives the title and the image URL; if the list is
				// empty, the button and text keep their layout values.
				if(list_two.size()!=0)
				{
				String thumb=list_two.get(0).getThumb();
				String title=list_two.get(0).getTitle();
				tab_4_text_1.setText(title);
				// Width and height 0 and a null config ask Volley for the image at its own size.
				// If the load fails, the button shows the xs_jiazaida drawable.
				RequestQueue queue=Volley.newRequestQueue(getActivity());
				ImageRequest imageRequest=new ImageRequest(thumb, new Response.Listener<Bitmap>()
				{
					@Override
					public void onResponse(Bitmap arg0) 
					{
						tab_4_1.setImageBitmap(arg0);
						
					}
				}, 0, 0, null, new Response.ErrorListener() 
				{
					@Override
					public void onErrorResponse(VolleyError arg0)
					{
						tab_4_1.setImageResource(R.drawable.xs_jiazaida);
					}
				});
				queue.add(imageRequest);
				}
				break;
			case 3:
				moreProgressBar.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			// Passes the list parsed by getdata to the adapter; its items appear only after this
			// message.
			case 2:
				adapter.updataList(list);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			} 
		}
	};
	/**
	 * Full pages are appended here and the footer text stays visible, so another click can ask for
	 * the next page. LOAD_NEW_INFO only closes the refresh views and redraws.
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
				list.addAll((List<MovieAndNews>) msg.obj);
				adapter.updataList(list);
				 moreProgressBar.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				pullListView01.setSelectionfoot();
				break;
			//刷新最新数据
			case LOAD_NEW_INFO:
				pullListView01.finishrefla();//刷新底部
				adapter.notifyDataSetChanged();
				pullListView01.onRefreshComplete();//刷新顶部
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
		Intent intent=new Intent(getActivity(),News.class);
		intent.putExtra("id", s);
		intent.putExtra("catid", ss);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) 
	{
		// Works only once gettitle has parsed a non-empty list_two. The extras are the fixed ids
		// 130 and 8, the same ids gettitle requests.
		if(list_two.size()!=0)
		{
		MovieAndNews movies=list_two.get(0);
		long s=movies.getId();
		long ss=movies.getCatid();
		Intent intent=new Intent(getActivity(),News.class);
		intent.putExtra("id", 130L);
		intent.putExtra("catid", 8L);
		startActivity(intent);
		}
	}
}
