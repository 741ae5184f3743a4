/*
 * Plays a fixed web video onto a SurfaceView as soon as the screen is created. onCreate configures
 * the surface holder and calls videoplay, which hands only http URLs on to play. play resets the
 * player, sets the source and display and prepares asynchronously, and PreparedListener starts
 * playback when preparation finishes. The play/pause button toggles on the player's own state, and
 * onDestroy releases the player.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.mivetor.medical.investment.management.R;

/**实现播放后出现播放界面
 * */
public class Myplayer extends Activity implements View.OnClickListener{
	private ImageButton up,PlayAndPause,next;
	private SurfaceView video;
	private String videourl,path;
	private MediaPlayer mediaPlayer; //媒体播放对象
	/**
	 * Set on each play/pause press to mirror the new state; the button logic reads the player, not
	 * this flag.
	 */
	Boolean pause = true;//定义一个变量，用来在播放和暂停之间进行切换
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myplayer);
		videourl="http://player.juhe.phpcms.cn/player.php/vid/5DLGEJGhDE6BYn1C/style/-7B0yucb64o./v.swf";
		up=(ImageButton)findViewById(R.id.up);
		PlayAndPause=(ImageButton)findViewById(R.id.PlayAndPause);
		next=(ImageButton)findViewById(R.id.next);
		video=(SurfaceView)findViewById(R.id.surfaceview);
		// All three buttons share onClick, which acts only on the play/pause id.
		next.setOnClickListener(this);
		PlayAndPause.setOnClickListener(this);
		up.setOnClickListener(this);
		mediaPlayer=new MediaPlayer();//新创建一个视频播放器
		video.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at 176 by 144 pixels whatever size the view is laid out at.
		video.getHolder().setFixedSize(176, 144);  // 设置播放时画面的大小
		video.getHolder().setKeepScreenOn(true);   // 播放时保持屏幕常亮
		videoplay();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.PlayAndPause:
			// When not playing, paused or played to the end, a press starts playback.
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();
				pause=true;
			}else{
				mediaPlayer.start();
				pause=false;
			}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		mediaPlayer.release();    //因为播放时会起后台线程来播放视频并和SurfaceView进行同步，所以视频播放完毕时
								  // 程序员需调用MediaPlayer的release()方法来释放资源和停止后台线程。
		mediaPlayer=null;
		super.onDestroy();
	}
	public void videoplay(){   //播放视频
		// A URL not starting with http leaves path unset and nothing is played.
		if(videourl.startsWith("http")){   //startsWith() 方法用于检测字符串是否以指定的子字符串开始。
			path=videourl;
			play();
		}
	}
	private void play(){
		try {
			// reset returns the player to idle, the only state that accepts setDataSource, so play
			// can be called again for a new path.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(video.getHolder());//将视频输出到SurfaceView
			// prepareAsync returns at once; the listener set on the next line is what starts
			// playback when the stream is ready.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new PreparedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private final class PreparedListener implements MediaPlayer.OnPreparedListener{

		@Override
		public void onPrepared(MediaPlayer mp) {
			mediaPlayer.start();
		}
		
	}
}
