package bean;

import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import io.vov.vitamio.MediaPlayer;

/**
 * @ClassName VideoPlayerInterface
 * @Description 视频控制接口，汇总播放器所需的各类回调接口
 */
public interface VideoPlayerInterface extends SurfaceHolder.Callback,
		MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnCompletionListener,View.OnClickListener,View.OnLongClickListener,MediaPlayer.OnHWRenderFailedListener,
		GestureDetector.OnGestureListener,AdapterView.OnItemClickListener,SeekBar.OnSeekBarChangeListener,MediaPlayer.OnInfoListener{

}
