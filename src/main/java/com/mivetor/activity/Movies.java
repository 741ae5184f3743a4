/*
 * Plays one video item and shows its title, time, text, a share action and a comment bar. onCreate
 * starts a worker thread that fetches the item list over HTTP using the "id" and "catid" intent
 * extras. The handler then fills in the text, starts a PlayMovie thread and posts INIT_SDK, so
 * handleMessage sets the comment topic and builds the QuickCommentBar. PlayMovie prepares the
 * shared MediaPlayer on the SurfaceView's holder; Ok starts playback once it is prepared and
 * launches upDateSeekBar, which refreshes the progress every second while flag holds. The surface
 * callback saves the position in postSize when the surface goes away and resumes from it when the
 * surface returns, and the quanping check box switches between a full-window landscape player and
 * the portrait layout.
 */
package com.mivetor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bean.MovieAndNews;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.socialization.Comment;
import cn.sharesdk.socialization.CommentFilter;
import cn.sharesdk.socialization.CommentListener;
import cn.sharesdk.socialization.LikeListener;
import cn.sharesdk.socialization.QuickCommentBar;
import cn.sharesdk.socialization.Socialization;
import cn.sharesdk.socialization.component.ReplyTooFrequentlyException;
import cn.sharesdk.socialization.sample.wxapi.MyPlatform;

import com.mivetor.medical.investment.management.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesMovieitem;

/**
 * Implements Handler.Callback so that messages sent through UIHandler, INIT_SDK and AFTER_LIKE,
 * arrive in handleMessage.
 */
public class Movies extends Activity implements View.OnClickListener, Handler.Callback {

	/**
	 * what code for like results; arg1 carries 1 for success and 2 for failure, and handleMessage
	 * treats anything other than 1 as failure.
	 */
	private static final int AFTER_LIKE = 2;
	private QuickCommentBar qcBar;

	/**
	 * what code that sets up the comment topic and bar; handleMessage acts on it only once, while
	 * topicId is still null.
	 */
	private static final int INIT_SDK = 10000;
	/**
	 * Keeps the progress loop alive: upDateSeekBar reschedules itself only while this is true. It
	 * is cleared on completion, on surface loss and when the player is null; the play button
	 * restarts the loop only when it is false, so at most that press adds a loop.
	 */
	private boolean flag = true;
	private SeekBar seekbar;
	// 播放器控件对象
	private MediaPlayer mediaPlayer;
	// 布局控件对象
	private SurfaceView pView;
	// 是否显示的标志
	private boolean display;
	private View view;
	private Button bt;
	// 更新进度条的类
	private upDateSeekBar update;
	private Context context;
	private String testImage;
	private CommentFilter filter;
	private RelativeLayout rl;

	private int mScreenWidth;
	private int item_width;

	private String topicId;
	private String topicTitle;
	private String topicAuthor;
	private String topicPublishTime;
	private DisplayMetrics dm;
	private CheckBox quanping;
	private LinearLayout movies_xiaoshi1;
	private LinearLayout moview_controlss;
	private RelativeLayout relation_title;
	private FrameLayout moview_framefsds;
	private LinearLayout xxxxqqqq;
	private LinearLayout linearLayout_fram;
	/* 屏幕宽 */
	private int mSurfaceViewWidth;
	/* 屏幕高 */
	private int mSurfaceViewHeight;
	private ImageButton movies_back;
	private ImageButton movies_share;
	private OnekeyShare oks;
	private Button backButton;
	private TextView news_time;
	private TextView news_redian;
	private TextView news_content;
	private View movies_views2;
	private TextView movies_TopicTitle;
	/**
	 * Playback position in milliseconds, saved on pause and when the surface is destroyed;
	 * surfaceCreated resumes from it and then resets it to 0.
	 */
	private int postSize;

	private LinearLayout.LayoutParams lpx;

	private LinearLayout news_linearLayout;
	private ImageButton news_back;
	String s1;
	String s3;
	List<MovieAndNews> list2;
	private String urls;
	long id = 0L;
	// 视频文件的url
	private String URL = null;

	/**
	 * Order matters here: GetDATA's result reaches handler on the main looper, so it is handled
	 * only after onCreate returns, by which time init has created mediaPlayer and setListener has
	 * attached its listeners.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.movies);
		context = this;
		ShareSDK.initSDK(this);

		ShareSDK.registerService(Socialization.class);
		Socialization service = ShareSDK.getService(Socialization.class);
		/* 屏幕的参数 */

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		/* 屏幕的参数：宽度 */
		mSurfaceViewWidth = dm.widthPixels;
		/* 屏幕的参数：高度 */
		mSurfaceViewHeight = dm.heightPixels;
		mScreenWidth = dm.widthPixels;
		// Half the screen width, for example 1080 px gives 540.
		item_width = mScreenWidth / 2;
		movies_views2 = findViewById(R.id.movies_views2);
		movies_TopicTitle = (TextView) findViewById(R.id.movies_TopicTitle);
		xxxxqqqq = (LinearLayout) findViewById(R.id.xxxxqqqq);
		linearLayout_fram = (LinearLayout) findViewById(R.id.linearLayout_fram);
		moview_framefsds = (FrameLayout) findViewById(R.id.moview_framefsds);
		moview_controlss = (LinearLayout) findViewById(R.id.moview_controlss);
		relation_title = (RelativeLayout) findViewById(R.id.relation_title);

		news_redian = (TextView) findViewById(R.id.movies_redian);
		news_back = (ImageButton) findViewById(R.id.movies_back);
		// news_back and movies_back hold the same button, so both listener registrations route to
		// the movies_back case of onClick.
		movies_back = (ImageButton) findViewById(R.id.movies_back);
		movies_share = (ImageButton) findViewById(R.id.movies_share);
		movies_back.setOnClickListener(this);
		news_content = (TextView) findViewById(R.id.movies_content);
		news_time = (TextView) findViewById(R.id.movies_time);
		news_back.setOnClickListener(this);
		movies_xiaoshi1 = (LinearLayout) findViewById(R.id.movies_xiaoshi1);
		// init must run before setListener, which needs mediaPlayer, bt, seekbar and pView to
		// exist.
		GetDATA();
		init();
		setListener();

		movies_share.setOnClickListener(this);
		// getStringRes looks the message up by resource name and returns a value above 0 only when
		// it exists, so the toast is skipped otherwise.
		Socialization.setCommentListener(new CommentListener() {

			public void onSuccess(Comment comment) {
				int resId = com.mob.tools.utils.R.getStringRes(context, "ssdk_socialization_reply_succeeded");
				if (resId > 0) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			}

			public void onFail(Comment comment) {
				Toast.makeText(context, comment.getFileCodeString(context),
						Toast.LENGTH_SHORT).show();
			}

			public void onError(Throwable e) {
				if (e instanceof ReplyTooFrequentlyException) {
					int resId = com.mob.tools.utils.R.getStringRes(context,
							"ssdk_socialization_replay_too_frequently");
					if (resId > 0) {
						Toast.makeText(context, resId, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					e.printStackTrace();
				}
			}
		});

		// Like results are not shown here but forwarded as AFTER_LIKE messages through UIHandler
		// to handleMessage.
		Socialization.setLikeListener(new LikeListener() {

			public void onSuccess(String topicId, String topicTitle,
					String commentId) {
				Message msg = new Message();
				msg.what = AFTER_LIKE;
				msg.arg1 = 1;
				UIHandler.sendMessage(msg, Movies.this);
			}

			public void onFail(String topicId, String topicTitle,
					String commentId, String errorMsg) {
				Message msg = new Message();
				msg.what = AFTER_LIKE;
				msg.arg1 = 2;
				UIHandler.sendMessage(msg, Movies.this);
			}
		});

	}

	/**
	 * 初始化控件
	 */
	public void init() {
		// 初始化播放器对象
		mediaPlayer = new MediaPlayer();
		// 创建更新进度的任务对象
		update = new upDateSeekBar();
		seekbar = (SeekBar) findViewById(R.id.seekbars);

		bt = (Button) findViewById(R.id.plays);
		// Stays disabled until Ok.onPrepared enables it, so play and pause cannot act on an
		// unprepared player.
		bt.setEnabled(false);
		pView = (SurfaceView) findViewById(R.id.mSurfaceViews);
		// 将Surface的类型设置为PUSH_BUFFERS
		pView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 保持屏幕常亮
		pView.getHolder().setKeepScreenOn(true);
		// The surface callback drives starting playback and saving the position.
		pView.getHolder().addCallback(new surFaceView());
		rl = (RelativeLayout) findViewById(R.id.rl2s);
		quanping = (CheckBox) findViewById(R.id.quanping);
		quanping.setOnCheckedChangeListener(checkChange);
		// Placeholder view shown while nothing plays; Ok hides it on preparation and
		// surfaceDestroyed shows it again.
		view = findViewById(R.id.pbs);

	}

	List<MovieAndNews> list;

	/**
	 * Fetches on a worker thread and reports to handler: message 0 when the response is null, 1
	 * when parsing yields at least one item. An empty parse sends nothing, so the screen stays
	 * unfilled.
	 */
	public void GetDATA() {
		list = new ArrayList<MovieAndNews>();
		new Thread() {
			@Override
			public void run() {
				// Both extras default to 0 when absent.
				long id = getIntent().getLongExtra("id", 0);
				long catid = getIntent().getLongExtra("catid", 0);

				String url = "http://api.medinvest.example/api.php?op=video&catid="
						+ catid + "&id=" + id;
				String result = HttpService.httpQuery(url);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					// The list field is replaced on the worker thread; handler reads it only after
					// receiving message 1.
					list = ParesMovieitem.parsedoctor(result);

					if (list.size() != 0) {
						URL = list.get(0).getShipin();
						handler.sendEmptyMessage(1);
					}

				}
				// Thread.run with no target Runnable does nothing, so this call has no effect.
				super.run();
			}
		}.start();
	}

	/**
	 * 数据显示
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				Toast.makeText(Movies.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				// Only the first item is shown and played.
				if (list.size() != 0) {
					URL = list.get(0).getShipin();
					String s1 = list.get(0).getTime();
					String s3 = list.get(0).getTitle();
					String s2 = list.get(0).getContent();
					movies_TopicTitle.setText(s3);
					// For catid 13 the content text is left unset. Concatenating with "" turns the
					// parsed HTML into a plain string, so styling spans are dropped.
					if (list.get(0).getCatid() != 13) {
						news_content.setText("" + Html.fromHtml(s2));
					}
					news_time.setText(s1);
					// The surface is usually created before the data arrives, when URL was still
					// null; playback and the comment bar start now that it is known.
					new PlayMovie(0).start();
					UIHandler.sendEmptyMessage(INIT_SDK, Movies.this);
				}
			}
		};
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.movies_back:
			finish();
			break;
		case R.id.movies_share:

			showShare();
			break;
		default:
			break;
		}
	}

	/** 缓存目录下分享图片的文件名 */
	private static final String FILE_NAME = "/pic_lovely_cats.jpg";

	/**
	 * Writes the bundled drawable as a quality-100 JPEG into the cache directory. Called on a
	 * worker thread from handleMessage; on any failure testImage becomes null.
	 */
	private void initImagePath() {
		try {
			String cachePath = com.mob.tools.utils.R.getCachePath(this, null);
			testImage = cachePath + FILE_NAME;
			File file = new File(testImage);
			// The file is only written when it does not exist yet; an existing file is reused as
			// it is.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.pic);

				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			testImage = null;
		}
	}

	/**
	 * Returns false for every message, including handled ones.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_SDK: {

			// Does nothing until the first item has loaded, or once the topic is set. The topic id
			// is the item id as text, for example 42 becomes "42".
			if (list.size() != 0 && topicId == null) {
				String s1 = list.get(0).getTime();
				String s3 = list.get(0).getTitle();
				long s4 = list.get(0).getId();
				topicId = s4 + "";
				topicTitle = s3;
				topicPublishTime = s1;
				topicAuthor = getString(R.string.comment_like_author);

				Socialization service = ShareSDK.getService(Socialization.class);

				// Runs before initQuickCommentBar, so the custom platform is set when the bar is
				// built.
				service.setCustomPlatform(new MyPlatform(Movies.this));

				new Thread() {
					@Override
					public void run() {

						initImagePath();
						// The re-sent INIT_SDK arrives after 100 ms, when topicId is already set,
						// so the branch above is skipped.
						UIHandler.sendEmptyMessageDelayed(INIT_SDK, 100,
								Movies.this);
					}
				}.start();

				// Must follow the topic assignments above, because the bar reads topicId,
				// topicTitle, topicPublishTime and topicAuthor.
				initQuickCommentBar();
			}
			break;
		}
		case AFTER_LIKE: {
			// 1 is sent by LikeListener.onSuccess, 2 by onFail.
			if (msg.arg1 == 1) {
				int resId = com.mob.tools.utils.R
						.getStringRes(context, "like_success");
				if (resId > 0) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			} else {
				int resId = com.mob.tools.utils.R
						.getStringRes(context, "like_fail");
				if (resId > 0) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

		default:
			break;
		}
		return false;
	}

	/**
	 * The share link is built from the intent extras; for example catid 5 and id 42 end the link
	 * with "catid=5&id=42".
	 */
	private void showShare() {

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 数据尚未加载时无可分享的内容
		if (list == null || list.size() == 0) {
			return;
		}
		// Only the first item's title is shared.
		String title = list.get(0).getTitle();
		long catid = getIntent().getLongExtra("catid", 0);
		long id = getIntent().getLongExtra("id", 0);
		String url = "http://app.medinvest.example/index.php?m=content&c=index&a=show&catid="
				+ catid + "&id=" + id;

		oks.setComment("");
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText("详情");
		oks.setImageUrl("http://app.medinvest.example/uploads/2015/0611/20150611050057364.png");

		// 启动分享GUI
		oks.show(Movies.this);
	}

	/**
	 * Unlike showShare, takes catid from the loaded item and does not check the list, so an item
	 * must be loaded before calling this.
	 */
	private void initOnekeyShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		
		String title = list.get(0).getTitle();
		long catid = list.get(0).getCatid();
		long id = getIntent().getLongExtra("id", 0);
		String url = "http://app.medinvest.example/index.php?m=content&c=index&a=show&catid="
				+ catid + "&id=" + id;
		
		oks.setComment("来自小石化了");
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setText("详情");

		// 启动分享GUI
		oks.show(Movies.this);
	}

	/** 初始化快速评论条 */
	private void initQuickCommentBar() {
		// Called from handleMessage once the topic fields are set, since setTopic reads them.
		qcBar = (QuickCommentBar) findViewById(R.id.movies_qcBar);
		qcBar.setTopic(topicId, topicTitle, topicPublishTime, topicAuthor);
		qcBar.setTextToShare(getString(R.string.share_content));
		qcBar.getBackButton().setOnClickListener(this);
		qcBar.setAuthedAccountChangeable(false);

		CommentFilter.Builder builder = new CommentFilter.Builder();
		// Returns true for null, empty or blank text and for the word "null" in any letter case,
		// after trimming.
		builder.append(new CommentFilter.FilterItem() {

			public int getFilterCode() {
				return 0;
			}

			public boolean onFilter(String text) {
				if (TextUtils.isEmpty(text) || text.trim().length() <= 0
						|| text.trim().toLowerCase().equals("null")) {
					return true;
				}
				return false;
			}
		});
		// Returns true when toWordText with limit 140 shortens the trimmed text, that is when the
		// text is longer than that limit allows.
		builder.append(new CommentFilter.FilterItem() {

			public int getFilterCode() {
				return 0;
			}

			public boolean onFilter(String text) {
				if (text != null) {
					text = text.trim();
					String newText = com.mob.tools.utils.R.toWordText(text,
							140);
					if (newText.length() != text.length()) {
						return true;
					}
				}
				return false;
			}
		});
		filter = builder.build();
		qcBar.setCommentFilter(filter);

		qcBar.setOnekeyShare(oks);

	}

	/**
	 * 设置控件监听器
	 */

	private void setListener() {

		// 设置缓存监听接口
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
		/*
		 * 播放完成时调用
		 */
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// Clearing flag lets the upDateSeekBar loop end; the next press of the play button
			// restarts it.
			public void onCompletion(MediaPlayer mp) {
				// 将其标志设置成false
				flag = false;
				bt.setBackgroundResource(R.drawable.xs_play_but);
			}
		});
		/*
		 * 当缓存或准备播放时调用
		 */
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
			}
		});

		// 设置播放/暂停按钮的监听器
		bt.setOnClickListener(new View.OnClickListener() {

			// Pause saves the position in postSize. Resume starts a new progress loop only if flag
			// was false, so a running loop is not doubled.
			public void onClick(View v) {
				// 判断是否正在播放
				if (mediaPlayer.isPlaying()) {
					bt.setBackgroundResource(R.drawable.xs_play_but);
					mediaPlayer.pause();
					// 记录当前位置
					postSize = mediaPlayer.getCurrentPosition();
				} else {
					if (!flag) {
						flag = true;
						// 开始播放时更新进度条
						new Thread(update).start();
					}
					mediaPlayer.start();
					bt.setBackgroundResource(R.drawable.xs_zantinganniu);
				}
			}
		});

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// 停止拖进
			public void onStopTrackingTouch(SeekBar seekBar) {
				// 播放位置 = 进度条当前进度 * 媒体播放长度/进度条最大值
				int value = (seekbar.getProgress() * mediaPlayer.getDuration())
						/ seekbar.getMax();
				mediaPlayer.seekTo(value);
			}

			// 开始拖进
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// 进度条变化 seekbar
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		// Tapping the video toggles the play button and the control bar; display tracks which
		// state is shown.
		pView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (display) {
					bt.setVisibility(View.GONE);
					rl.setVisibility(View.GONE);
					display = false;
				} else {
					rl.setVisibility(View.VISIBLE);
					bt.setVisibility(View.VISIBLE);
					pView.setVisibility(View.VISIBLE);
					pView.getLayoutParams();
					display = true;
				}

			}
		});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Sets the fullscreen flag whatever the orientation; only the landscape branch does
		// further work, rebinding qcBar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 判断当前屏幕是否横屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			qcBar = (QuickCommentBar) findViewById(R.id.movies_qcBar);

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}

		super.onConfigurationChanged(newConfig);
	}

	// 屏幕控制
	CheckBox.OnCheckedChangeListener checkChange = new CheckBox.OnCheckedChangeListener() {

		// Checked switches to a landscape player that fills the visible window and hides the text,
		// title and comment bar; unchecked restores portrait with the player at one third of the
		// height.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if (buttonView == quanping) {
				if (isChecked) {
					// Acts only when the requested orientation differs, so a repeated check does
					// not redo the layout.
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						qcBar = (QuickCommentBar) findViewById(R.id.movies_qcBar);
						relation_title.setVisibility(View.GONE);
						movies_xiaoshi1.setVisibility(View.GONE);
						movies_views2.setVisibility(View.GONE);
						movies_TopicTitle.setVisibility(View.GONE);
						news_content.setVisibility(View.GONE);
						qcBar.setVisibility(View.GONE);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moview_framefsds
								.getLayoutParams();
						Rect rect = new Rect();
						Movies.this.getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(rect);
						// rect is the visible window area. Its width and height become the player
						// size.
						int width = rect.width();
						int height = rect.height();
						params.width = width;
						params.height = height;
						// The same params object is applied to both linearLayout_fram and pView.
						linearLayout_fram.setLayoutParams(params);
						pView.setLayoutParams(params);
					}

				} else {
					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						pView = (SurfaceView) findViewById(R.id.mSurfaceViews);
						relation_title.setVisibility(View.VISIBLE);
						movies_xiaoshi1.setVisibility(View.VISIBLE);
						movies_views2.setVisibility(View.VISIBLE);
						movies_TopicTitle.setVisibility(View.VISIBLE);
						news_content.setVisibility(View.VISIBLE);
						qcBar.setVisibility(View.VISIBLE);
						final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pView
								.getLayoutParams();
						Rect rect = new Rect();
						Movies.this.getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(rect);
						int width = rect.width();
						int height = rect.height();
						linearParams.width = width;
						// For example a visible height of 1920 px gives a player 640 px high.
						linearParams.height = height * 1 / 3;

						pView.setLayoutParams(linearParams);

					}
				}
			} else if (buttonView == quanping) {
				// 隐藏上面的控制布局
				rl.setVisibility(View.GONE);
				if (isChecked) {
					mediaPlayer.pause();
				} else {
					// 从暂停状态恢复
					mediaPlayer.start();
				}
			}
		}
	};

	/**
	 * Converts dp to pixels, rounding to nearest: at density 3.0, 200 dp gives 200 * 3.0 + 0.5 =
	 * 600.5, cast to 600.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 设置控件的高度
	 */
	private void setControlsHorHeight() {
		// Lets the controls fill their parent in both directions.
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		moview_controlss.setLayoutParams(parmas);
	};

	private void setControlsVerHeight() {
		// Fixes the controls at 200 dp high, converted with dip2px.
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dip2px(context, 200));
		moview_controlss.setLayoutParams(parmas);
	}

	/**
	 * 更新进度条的类
	 * 
	 */
	class upDateSeekBar implements Runnable {
		public void run() {
			mHandler.sendMessage(Message.obtain());
			if (flag) {
				mHandler.postDelayed(update, 1000);
			}
		}
	}

	/**
	 * 刷新进度条的handler
	 */
	Handler mHandler = new Handler() {
		// Progress scales position to the bar: position 30000 ms of a 120000 ms video on a bar
		// with max 100 gives 25. A null player clears flag, ending the loop.
		public void handleMessage(Message msg) {
			if (mediaPlayer == null) {
				flag = false;
			} else if (mediaPlayer.isPlaying()) {
				flag = true;
				int position = mediaPlayer.getCurrentPosition();
				int mMax = mediaPlayer.getDuration();
				int sMax = seekbar.getMax();
				seekbar.setProgress((position * sMax) / mMax);
			}
		}
	};

	/**
	 * activity被销毁时使用
	 */
	@Override
	protected void onDestroy() {
		// Nulling the player after release makes the next mHandler refresh clear flag and end the
		// progress loop.
		super.onDestroy();
		// 判断播放器是否已经创建
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * MediaPlayer准备完成的监听
	 */
	class Ok implements MediaPlayer.OnPreparedListener {
		int postSize = 0;

		public Ok(int post) {
			postSize = post;
		}

		public void onPrepared(MediaPlayer mp) {
			view.setVisibility(View.GONE);
			// 初始不显示播放按钮以及进度条
			bt.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
			bt.setEnabled(true);
			display = false;
			// Starts first, then seeks to the saved position when one was given; 0 means play from
			// the start.
			if (mediaPlayer != null) {
				mediaPlayer.start();
				if (postSize > 0) {
					// 跳转到上次的位置
					mediaPlayer.seekTo(postSize);
				}

				// 开始播放时更新进度条
				new Thread(update).start();

			}
		}

	}

	/**
	 * 准备播放视频的线程
	 */

	public class PlayMovie extends Thread {
		int post = 0;

		public PlayMovie(int post) {
			super();
			this.post = post;

		}

		@Override
		public void run() {
			Message m = Message.obtain();
			try {
				if (list.size() != 0) {
					URL = list.get(0).getShipin();
				}
				// reset returns the player to its idle state, needed because setDataSource throws
				// on a player that already holds a source.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(URL); // 设置数据源
				// Binds video output to the SurfaceView's holder, which must exist by then.
				mediaPlayer.setDisplay(pView.getHolder());
				mediaPlayer.setOnPreparedListener(new Ok(post)); // 监听播放事件
				mediaPlayer.prepare(); // 准备播放
			} catch (Exception e) {
				m.what = 2;
			}
			super.run();

		}
	}

	/**
	 * SurfaceView对应的回调
	 * 
	 */

	private class surFaceView implements SurfaceHolder.Callback {

		/*
		 * 当SurfaceView视图创建的时候调用，在程序第一次启动时，此回调会被触发。
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			// Resumes only when a position was saved and the URL is known; otherwise playback
			// starts from the beginning.
			if (postSize > 0 && URL != null) {
				new PlayMovie(postSize).start();
				flag = true;

				int sMax = seekbar.getMax();
				int mMax = mediaPlayer.getDuration();
				// Shows the saved position on the bar at once, using the same scaling as mHandler.
				seekbar.setProgress((postSize * sMax) / mMax);

				postSize = 0;
				// 播放状态，不显示
				view.setVisibility(View.GONE);
			} else {
				new PlayMovie(0).start();
			}
		}

		/*
		 * 当SurfaceView的视图发生改变的时候调用
		 */
		public void surfaceChanged(SurfaceHolder holder, int frmat, int w, int h) {

		}

		/*
		 * 当surfaceView视图消失的时候调用
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Saves the position only while playing. The stopped player is reset by the next
			// PlayMovie before use.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				postSize = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
				flag = false;
				// 显示图片
				view.setVisibility(View.VISIBLE);
			}
		}
	}
}
