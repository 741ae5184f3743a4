/*
 * Plays one audio item fetched from a server, showing its title, HTML text and thumbnail with a
 * seek bar and three check-box controls. onCreate starts a background request built from the
 * intent's id and catid extras, and the parsed list reaches the main thread as message 1 on
 * handler. That message fills the views, loads the image with Volley and starts the player.
 * Preparing and starting run on their own thread, while a one-second upDateSeekBar loop keeps
 * posting messages so handler rescales the player position onto the seek bar. onDestroy clears the
 * handler queue before releasing the player.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import bean.MovieAndNews;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseMusic;

public class Music extends Activity implements View.OnClickListener {
	private TextView music_title, music_textview;// 标题,内容
	private SeekBar music_progressbar;// 播放滚动时间
	private ImageButton music_back;// 退出
	private MediaPlayer mediaPlayer;// 音乐
	private boolean isReleased = false;// 表示资源是否已释放
	/**
	 * Starts false before playback begins, so the first press of the play/pause box takes the
	 * pause branch.
	 */
	private boolean isPaused = false;// 表示是否已暂停
	/**
	 * Filled from the first parsed item's music URL in message 1 and handed to playVideo.
	 */
	private String strVideoURL = "";
	private ImageView music_imageview;//视频图片
	private String currentFilePath = "";// 当前播放的文件的路径
	private String currentTempFilePath = ""; // 当前播放的临时文件的路径
	/**
	 * Created in init and first run on a worker thread when data arrives; after that it reposts
	 * itself on handler, so later runs happen on the main thread.
	 */
	private upDateSeekBar update;
	private CheckBox shang, xia, start;//回到开头，快进，播放/暂停



	/**
	 * Replaced by the parser's result on the fetch thread, and read by handler only after message
	 * 1 has been sent.
	 */
	private List<MovieAndNews> list;
	/**
	 * Runs on the main thread. Message 1 means data loaded, and 1024 is a one-off progress
	 * refresh. Any other message only reaches the playing check after the switch: the 0 from a
	 * failed fetch or the empty messages from upDateSeekBar.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (list.size() != 0) {
					strVideoURL = list.get(0).getMusicrul();
					music_title.setText(list.get(0).getTitle());
					String thumbs = list.get(0).getThumb();
					music_textview.setText(Html.fromHtml(list.get(0).getContent()));	
						
					// A new queue is made each time data arrives; a maxWidth and maxHeight of 0
					// tell Volley to keep the decoded size, and the error listener swaps in a
					// placeholder drawable.
					RequestQueue queue = Volley.newRequestQueue(Music.this);
					ImageRequest imageRequest = new ImageRequest(thumbs,
							new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap arg0) {
							music_imageview.setImageBitmap(arg0);
						}
					}, 0, 0, null, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							music_imageview.setImageResource(R.drawable.xs_jiazaida);
						}
					});
					queue.add(imageRequest);
					playVideo(strVideoURL);
					// Starting the loop here means the steady refresh begins only once there is
					// something to play.
					new Thread(update).start();

				}

				break;
			case 1024:
				// Maps milliseconds onto the bar's range: at 29999 ms of a 120000 ms track with
				// max 100, (29999+1)*100/120000 gives 25. A zero duration skips the update rather
				// than divide by zero.
				int position = mediaPlayer.getCurrentPosition()+1;
				int total = mediaPlayer.getDuration();
				int max = music_progressbar.getMax();
				if (position >= 0 && total != 0) {
					music_progressbar.setProgress(position * max / total);
				}
				break;
			}
			// Runs after every message, including the unmatched ones from upDateSeekBar, which is
			// what moves the bar once a second while audio plays.
			if (mediaPlayer.isPlaying()) {
				int position = mediaPlayer.getCurrentPosition()+1;
				int total = mediaPlayer.getDuration();
				int max = music_progressbar.getMax();
				if (position >= 0 && total != 0) {
					music_progressbar.setProgress(position * max / total);
				}
			}
		};

	};
	Handler handlers = new Handler();
	// 每100毫秒按播放位置刷新进度条
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			music_progressbar.setProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(updateThread, 100);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music);
		music_title = (TextView) findViewById(R.id.music_title);
		// 播放控件treekbar
		music_progressbar = (SeekBar) findViewById(R.id.music_progressbar);
		// 返回输出
		music_back = (ImageButton) findViewById(R.id.music_back);
		// 视频介绍
		music_textview = (TextView) findViewById(R.id.music_textview);
		music_back.setOnClickListener(this);
		mediaPlayer = new MediaPlayer();
		getdata();
		init();
		currentSeekbar();
		// 进度条
		music_progressbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
						// Inverse of the handler's scaling, applied only when the thumb is
						// released: progress 25 of max 100 on a 120000 ms track seeks to 30000 ms.
						int x = (int) (music_progressbar.getProgress()
								* mediaPlayer.getDuration() / music_progressbar
								.getMax());
						mediaPlayer.seekTo(x); // 调节滚动条 播放的进度

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
						
					}

					@Override
					public void onProgressChanged(SeekBar arg0, int arg1,
							boolean arg2) {
						
					}
				});

	}

	// 视频控制开始
	public void getprogressbar() {
		// Unlike the onCreate listener, this one treats the bar value as milliseconds, seeks while
		// the user drags, and jumps to 0 when a touch begins; the closing sleep blocks the calling
		// thread for one second.
		music_progressbar.setProgress(mediaPlayer.getCurrentPosition());
		music_progressbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						mediaPlayer.seekTo(0);
						mediaPlayer.getCurrentPosition();
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {
							mediaPlayer.seekTo(progress);
						}
					}
				});

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	// 视频控制结束

	// 获取列表数据开始
	public void getdata() {
		list = new ArrayList<MovieAndNews>();
		new Thread() {

			public void run() {
				// Both extras default to 0 when the starting intent omits them, and go into the
				// query string as catid and id.
				long id = getIntent().getLongExtra("id", 0);
				long catid = getIntent().getLongExtra("catid", 0);
				String URLs = "http://api.sample-media.example/api.php?op=video" + "&catid="
						+ catid + "&id=" + id;

				String result = HttpService.httpQuery(URLs);
				if (result == null) {
					// Message 0 matches no case in handler, so the views stay empty and nothing is
					// played.
					handler.sendEmptyMessage(0);
				} else {
					list = ParseMusic.parsedoctor(result);

					handler.sendEmptyMessage(1);
				}

				super.run();
			}

		}.start();

	}

	// 刷新播放进度
	public void currentSeekbar() {
		handler.sendEmptyMessage(1024);
	}

	// 初始化
	public void init() {
		// The check boxes share this activity's onClick with the back button.
		update = new upDateSeekBar();
		//视频图片
		music_imageview = (ImageView) findViewById(R.id.music_imageview);
		//视频拖动
		music_progressbar = (SeekBar) findViewById(R.id.music_progressbar);
		//菜单设置
		shang = (CheckBox) findViewById(R.id.music_shang);
		xia = (CheckBox) findViewById(R.id.music_xia);
		start = (CheckBox) findViewById(R.id.music_start);
		shang.setOnClickListener(this);
		xia.setOnClickListener(this);
		start.setOnClickListener(this);

	}

	/*
	 * music_start 播放/暂停 music_shang 回到开头 music_xia 快进
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_back:
			// Stops before finishing; the player itself is released later in onDestroy.
			mediaPlayer.stop();
			this.finish();
			break;
		case R.id.music_shang:
			Toast.makeText(this, "返回一点点", Toast.LENGTH_SHORT).show();
			if (!isReleased && mediaPlayer != null) {
				mediaPlayer.seekTo(0); // 调节 开始重播

			}
			break;
		case R.id.music_start:
			if (mediaPlayer != null && !isReleased) {
				// The flag, not the player's state, picks the branch, so it has to stay in step
				// with every pause and start made here.
				if (!isPaused) {
					mediaPlayer.pause();
					Toast.makeText(Music.this, "暂停中......", Toast.LENGTH_SHORT).show();
					isPaused = true;// 修改暂停标志
				} else if (isPaused) {
					// 已经暂停的话
					mediaPlayer.start(); // 继续播放
					isPaused = false;// 修改暂停标志
				}
			}
			break;
		case R.id.music_xia:
			if (!isReleased && mediaPlayer != null) {
				// seekTo takes milliseconds, so each press moves the position on by 10 ms.
				mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 10);

			}
			break;
		}

	}

	// 视频开始设置
	private void playVideo(String strPath) {

		try {
			// setDataSource is accepted only in the idle state, so this works once per player.
			// Preparing and starting are left to the thread below, so the main thread does not
			// wait for the stream.
			mediaPlayer.setDataSource(strPath);
			// 错误监听
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});

			mediaPlayer
					.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

						@Override
						public void onBufferingUpdate(MediaPlayer arg0, int arg1) {

						}
					});

			// 播放结束后回到开头
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer arg0) {
					// isPaused is left false here, so the next play/pause press goes to the pause
					// branch.
					mediaPlayer.seekTo(0);

				}
			});

			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer arg0) {

						}
					});
			// 启动一个新的线程，播放音频
			Runnable r = new Runnable() {
				public void run() {
					// prepare blocks until the stream is ready, which is why it runs off the main
					// thread; any failure is swallowed and playback never starts.
					try {
						// 同步准备播放资源
						mediaPlayer.prepare();
						// 开始播放
						mediaPlayer.start();
						// 修改资源已经释放的标志
						isReleased = false;
					} catch (Exception e) {
					}
				}
			};
			new Thread(r).start();// 启动线程开始播放资源
		} catch (Exception e) {
			// The player goes back to idle, where the seek bar refresh can still ask it; onDestroy
			// releases it.
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}
			e.printStackTrace();
		}
	}

	// 视频结束设置

	class upDateSeekBar implements Runnable {

		@Override
		public void run() {
			// Message.obtain carries what 0, so handler only runs its trailing playing check; the
			// repost keeps this going every second until onDestroy clears the queue.
			handler.sendMessage(Message.obtain());
			handler.postDelayed(update, 1000);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
		// Clearing the queue first stops the one-second loop and any pending message before the
		// player is released.
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}

		// Finishing on stop means leaving the screen ends this activity instead of pausing it.
		this.finish();
	}

}
