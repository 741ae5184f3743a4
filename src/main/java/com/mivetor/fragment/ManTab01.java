/*
 * Builds the home screen: a three-page image pager kept in step with a radio group, feature
 * buttons and text labels that each open another screen, and four image views that open a doctor
 * screen with a fixed id each. onCreateView inflates the layout, then initView finds the views and
 * creates the pager images, setViewPager fills the pager with placeholders, and getdata starts the
 * network work; each step uses fields the one before it set, so the order matters. A worker thread
 * fetches three articles and collects their thumbnail URLs, and a second thread downloads the
 * pictures and posts them to myhandler, which swaps the loaded pages into the adapter. Tapping a
 * pager image opens the first article of its list, and the back key needs two presses within two
 * seconds to exit.
 */
package com.mivetor.fragment;

import adapter.ViewPagerAdapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import bean.Doctor_Infor;
import bean.MovieAndNews;

import com.mivetor.activity.AttentionDoctor;
import com.mivetor.activity.Free;
import com.mivetor.activity.Guahao;
import com.mivetor.activity.News;
import com.mivetor.activity.Quick_call;
import com.mivetor.medical.investment.management.R;
import com.mivetor.micro.Micro_remind;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesItem;

import view.NImageView;

/**
 * 首页
 * */
public class ManTab01 extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Set on the first back press and cleared by mHandler two seconds later; being static, it is
	 * shared by every instance of this fragment.
	 */
	private static boolean isExit;
	ViewPagerAdapters adapter;
	View view;
	NImageView img1, img2, img3, img4;

	ViewPager viewPager;
	RadioGroup radioGroup;

	TextView doctor_text1;
	String thumb, title;

	private ImageView liguangming;
	private ImageView huangzineng;
	private ImageView liuhongchun;
	private ImageView milei;
	private TextView doctor_text;
	private TextView hobbit_text;
	private TextView fast_text;
	private TextView yuyue_text;
	List<Doctor_Infor> list;
	// 获取图文专栏的信息
	List<MovieAndNews> list_one;
	List<MovieAndNews> list_two;
	List<MovieAndNews> list_three;
	// 创建存放专家信息的链表
	List<Doctor_Infor> lists = new ArrayList<Doctor_Infor>();
	/**
	 * listPager holds the three placeholder pages given to the adapter at first; listnewPager
	 * collects loaded pages in the order their downloads succeed and replaces them once loading
	 * ends.
	 */
	List<View> listPager;
	List<View> listnewPager;
	Doctor_Infor doctor_Infor;
	/**
	 * Thumbnail URLs, filled on the worker thread and read by the download thread; index i is the
	 * what of the message that fills pager slot i.
	 */
	List<String> listImg;
	private ImageButton hobit_Ima;
	private ImageButton doctor_Ima;
	private ImageButton fast_Ima;
	private ImageButton yuyue_Ima;

	static String s;

	/**
	 * Any message ends the two-second window opened by exit().
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters are not resolved against the
		// container.
		view = inflater.inflate(R.layout.main_tab_01, null);
		// Must run first: setViewPager and getdata use the views and lists it creates.
		initView(inflater);
		this.setViewPager();
		this.getdata();
		return view;
	};

	/**
	 * Back is consumed by exit() and false is returned; every other key is passed to the
	 * activity's own onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.getActivity().onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first press sets isExit, shows a toast and schedules mHandler to clear the flag after
	 * 2000 ms; a second press inside that window finishes the activity and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getActivity().getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			getActivity().finish();
			System.exit(0);
		}
	}

	public void initView(LayoutInflater inflater) {
		
		//初始化悬浮按钮
		yuyue_Ima = (ImageButton) view.findViewById(R.id.yuyue_Ima);
		yuyue_Ima.setOnClickListener(this);
		hobit_Ima = (ImageButton) view.findViewById(R.id.hobit_Ima);
		hobit_Ima.setOnClickListener(this);
		doctor_Ima = (ImageButton) view.findViewById(R.id.doctor_Ima);
		doctor_Ima.setOnClickListener(this);
		fast_Ima = (ImageButton) view.findViewById(R.id.fast_Ima);
		fast_Ima.setOnClickListener(this);
		// 初始化文字板
		hobbit_text = (TextView) view.findViewById(R.id.hobit_text);
		doctor_text = (TextView) view.findViewById(R.id.doctor_text);
		fast_text = (TextView) view.findViewById(R.id.fast_text);
		yuyue_text = (TextView) view.findViewById(R.id.yuyue_text);
		hobbit_text.setOnClickListener(this);
		doctor_text.setOnClickListener(this);
		fast_text.setOnClickListener(this);
		yuyue_text.setOnClickListener(this);
		//初始化专家按钮
		milei = (ImageView) view.findViewById(R.id.milei);
		liuhongchun = (ImageView) view.findViewById(R.id.liuhongchun);
		liguangming = (ImageView) view.findViewById(R.id.liguangming);
		huangzineng = (ImageView) view.findViewById(R.id.huangzineng);
		milei.setOnClickListener(this);
		liuhongchun.setOnClickListener(this);
		liguangming.setOnClickListener(this);
		huangzineng.setOnClickListener(this);

		// Created here, not at declaration, so each newly built view starts with empty lists.
		listPager = new ArrayList<View>();
		listnewPager = new ArrayList<View>();
		listImg = new ArrayList<String>();
		viewPager = (ViewPager) view.findViewById(R.id.maincommend_pager);
		radioGroup = (RadioGroup) view.findViewById(R.id.maincommend_ridio);
		radioGroup.setOnCheckedChangeListener(this);
		// Pager pages are built in code with no view id; this fragment listens to them so onClick
		// can match them by reference.
		img1 = new NImageView(getActivity());
		img2 = new NImageView(getActivity());
		img3 = new NImageView(getActivity());
		img4 = new NImageView(getActivity());

		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
	}

	/**
	 * Runs on the fragment's creating thread, so views are touched there. what 0 to 2 is the index
	 * of the loaded thumb and picks its slot, with the bitmap in obj; 3 means loading ended.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				img1.setImageBitmap((Bitmap) msg.obj);
				listnewPager.add(img1);
				break;
			case 1:
				img2.setImageBitmap((Bitmap) msg.obj);
				listnewPager.add(img2);
				break;
			case 2:
				img3.setImageBitmap((Bitmap) msg.obj);
				listnewPager.add(img3);
				break;
			case 3:
				// Replaces the placeholders with listnewPager; if no thumb loaded, that list is
				// empty and the pager is left with no pages.
				adapter.updatList(listnewPager);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// 图文专栏多线程
	public void getdata() {
		// Empty lists until the worker thread replaces them, so a tap before loading finishes, or
		// after it fails, finds no entry.
		list_one = new ArrayList<MovieAndNews>();
		list_two = new ArrayList<MovieAndNews>();
		list_three = new ArrayList<MovieAndNews>();
		new Thread() {
			@Override
			public void run() {
				//线上接口
				String URL = "http://api.example/api.php?op=content&catid=10&id=297";
				String URL2 = "http://api.example/api.php?op=content&catid=8&id=143";
				String URL3 = "http://api.example/api.php?op=content&catid=8&id=49";
				// The three queries run one after another on this thread, and a null result from
				// any of them makes the whole load count as failed.
				String result = HttpService.httpQuery(URL);
				String result2 = HttpService.httpQuery(URL2);
				String result3 = HttpService.httpQuery(URL3);

				if (result != null && result2 != null && result3 != null) {
					list_one = ParesItem.parsedoctor(result);
					list_two = ParesItem.parsedoctor(result2);
					list_three = ParesItem.parsedoctor(result3);
					// A thumb is added only when its list has an entry, giving zero to three URLs
					// in the order list_two, list_one, list_three; that matches img1, img2 and
					// img3 and the lists onClick reads for them.
					if (list_two.size() > 0) {
						String s2 = list_two.get(0).getThumb();
						listImg.add(s2);
					}
					if (list_one.size() > 0) {
						String s1 = list_one.get(0).getThumb();
						listImg.add(s1);
					}
					if (list_three.size() > 0) {
						String s3 = list_three.get(0).getThumb();
						listImg.add(s3);
					}

					new Thread() {
						public void run() {
							// 每张图片放在自己的位置，与点击打开的文章一致
							// At most three thumbs are fetched. A bad URL or failed read is
							// skipped, so its slot stays out of the pager and the others keep
							// their own articles.
							for (int i = 0; i < 3 && i < listImg.size(); i++) {
								URL url;
								try {
									url = new URL(listImg.get(i));
									InputStream in = url.openStream();
									Bitmap bitmap = BitmapFactory.decodeStream(in);
									in.close();
									// obtainMessage(i, bitmap) puts the index in what and the
									// bitmap in obj; if decodeStream cannot decode the data it
									// yields null and that slot shows no picture.
									myhandler.sendMessage(myhandler.obtainMessage(i, bitmap));
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Sent after the loop whatever happened to each download; because
							// messages from one thread arrive in order, the adapter refresh always
							// follows every bitmap already posted.
							myhandler.sendEmptyMessage(3);
							super.run();
						};
					}.start();

				} else {
					// Passed to handler because the toast must be shown from the thread that
					// created it, not from this worker.
					handler.sendEmptyMessage(10);
				}
				super.run();
			}
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				// The screen may have been left before the requests failed.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * All three pages show the same placeholder until myhandler swaps in loaded pictures; FIT_XY
	 * stretches each one to fill its page.
	 */
	public void setViewPager() {

		img1.setImageResource(R.drawable.xs_jiazaida);
		img2.setImageResource(R.drawable.xs_jiazaida);
		img3.setImageResource(R.drawable.xs_jiazaida);
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);
		img3.setScaleType(ImageView.ScaleType.FIT_XY);

		listPager.add(img1);
		listPager.add(img2);
		listPager.add(img3);

		adapter = new ViewPagerAdapters(listPager);
		viewPager.setAdapter(adapter);
		// Lets swipes move the radio selection through onPageSelected.
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		// Pager images are matched by reference first: img1 uses list_two, img2 list_one, img3
		// list_three, and each opens News with the id and catid of that list's first entry. For
		// example, if list_one is empty, s stays 0 and tapping img2 shows a network-failure toast
		// instead; an entry whose id is 0 gives the same toast.
		Intent intent;
		if (v == img2) {
			intent = new Intent(getActivity(), News.class);
			long s = 0;
			if (list_one.size() == 0) {
				s = 0;
			} else {
				s = list_one.get(0).getId();
				intent.putExtra("id", list_one.get(0).getId());
				intent.putExtra("catid", list_one.get(0).getCatid());
			}
			if (s == 0) {
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(intent);
			}
		}
		if (v == img1) {
			intent = new Intent(getActivity(), News.class);
			long s = 0;
			if (list_two.size() == 0) {
				s = 0;
			} else {
				s = list_two.get(0).getId();
				intent.putExtra("id", list_two.get(0).getId());
				intent.putExtra("catid", list_two.get(0).getCatid());
			}
			if (s == 0) {
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(intent);
			}
		}
		if (v == img3) {
			intent = new Intent(getActivity(), News.class);
			long s = 0;
			if (list_three.size() == 0) {
				s = 0;
			} else {
				s = list_three.get(0).getId();
				intent.putExtra("id", list_three.get(0).getId());
				intent.putExtra("catid", list_three.get(0).getCatid());
			}
			if (s == 0) {
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(intent);
			}
		}
		// The image button and text label of each feature open the same screen, and each doctor
		// view opens AttentionDoctor with its own fixed id extra. Pager images have no id, so they
		// match no case here.
		switch (v.getId()) {

		case R.id.hobit_Ima:
			Intent intent10 = new Intent(getActivity(), Micro_remind.class);
			startActivity(intent10);
			break;
		case R.id.hobit_text:
			Intent intent1 = new Intent(getActivity(), Micro_remind.class);
			startActivity(intent1);
			break;
		case R.id.doctor_Ima:
			Intent intent20 = new Intent(getActivity(), Free.class);
			startActivity(intent20);
			break;
		case R.id.doctor_text:

			Intent intent2 = new Intent(getActivity(), Free.class);
			startActivity(intent2);
			break;
		case R.id.fast_Ima:
			Intent intent30 = new Intent(getActivity(), Quick_call.class);
			startActivity(intent30);
			break;
		case R.id.fast_text:
			Intent intent3 = new Intent(getActivity(), Quick_call.class);
			startActivity(intent3);
			break;
		case R.id.yuyue_Ima:
			Intent intent40 = new Intent(getActivity(), Guahao.class);
			startActivity(intent40);
			break;
		case R.id.yuyue_text:

			Intent intent4 = new Intent(getActivity(), Guahao.class);
			startActivity(intent4);
			break;
		case R.id.milei:
			Intent intent5 = new Intent(getActivity(), AttentionDoctor.class);
			intent5.putExtra("id", 3);
			startActivity(intent5);
			break;
		case R.id.liuhongchun:
			Intent intent6 = new Intent(getActivity(), AttentionDoctor.class);
			intent6.putExtra("id", 254);
			startActivity(intent6);
			break;
		case R.id.liguangming:

			Intent intent8 = new Intent(getActivity(), AttentionDoctor.class);
			intent8.putExtra("id", 256);
			startActivity(intent8);
			break;
		case R.id.huangzineng:
			Intent intent7 = new Intent(getActivity(), AttentionDoctor.class);
			intent7.putExtra("id", 255);
			startActivity(intent7);
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio buttons 1 to 3 select pages 0 to 2, the reverse of onPageSelected; selecting the
		// item already shown does not fire selection again, so the two listeners do not loop.
		switch (checkedId) {
		case R.id.maincommend_ridiobtn1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.maincommend_ridiobtn2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.maincommend_ridiobtn3:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions beyond 2 leave the radio group unchanged.
		switch (position) {
		case 0:
			radioGroup.check(R.id.maincommend_ridiobtn1);
			break;
		case 1:
			radioGroup.check(R.id.maincommend_ridiobtn2);
			break;
		case 2:
			radioGroup.check(R.id.maincommend_ridiobtn3);
			break;
		default:
			break;
		}
	}

}
