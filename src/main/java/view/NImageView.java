/*
 * An ImageView that loads its picture asynchronously, handing a local path to AsyncLocalImage or a
 * URL and cache directory to AsyncNetworkImage, each with this view's decode Options.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class NImageView extends ImageView {

	private Context mContext;
	/**
	 * Static, so every NImageView and each network task it starts share one soft-reference cache
	 * keyed by hashed URL.
	 */
	private static Map<String, SoftReference<Bitmap>> cacheMap = new HashMap<String, SoftReference<Bitmap>>();
	private Options options=new Options();

	public NImageView(Context context) {
		super(context);
		mContext = context;
	}

	public NImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * 首次调用setImageXXX方法之前设置此参数
	 * @param options
	 */
	public void setImageOptions(Options options){
		this.options = options;
	}

	/**
	 * 设置本地图片
	 * 
	 * @param filePath
	 */
	public void setImagePath(String filePath) {
		new AsyncLocalImage(mContext, this,options).execute(filePath);
	}

	/**
	 * 设置网络图片
	 * 
	 * @param netPath
	 * @param cachePath
	 */
	public void setImageURL(String netPath,String cachePath){
		// Each call starts a new task, so when calls overlap, the last task to finish with a
		// bitmap decides the image.
		new AsyncNetworkImage(this, cachePath, cacheMap,options).execute(netPath);
	}
}
