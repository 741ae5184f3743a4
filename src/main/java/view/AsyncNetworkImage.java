/*
 * Fetches a bitmap for a URL on a background thread and shows it in an ImageView only if one was
 * obtained. getBitmap tries a shared soft-reference map, then a file named after the URL in the
 * cache directory, then downloads into that file, decodes it and stores the result in the map.
 */
package view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;

import utils.FileUtils;

/**
 * 异步線程加載netIamge
 * 
 */
public class AsyncNetworkImage extends
		AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;
	private Map<String, SoftReference<Bitmap>> cacheList;
	private String cachePath;
	private final int TEMP_CACHE_NUM=12;
	private Options options;
	
	/**
	 * options为空时使用默认的Options
	 */
	public AsyncNetworkImage(ImageView imageView, String cachePath,
			Map<String, SoftReference<Bitmap>> cacheList, Options options) {
		this.imageView = imageView;
		this.cachePath = cachePath;
		this.cacheList = cacheList;
		if(options == null){
			this.options = new Options();
		}else{
			this.options = options;
		}
	}

	@Override
	protected Bitmap doInBackground(String... url) {
		return getBitmap(url[0]);
	}

	/**
	 * 在这个地方来设置加载完图片后的View变化
	 */
	@Override
	protected void onPostExecute(Bitmap result) {
		if(result!=null){
			imageView.setImageBitmap(result);
		}
	}
	
	private Bitmap getBitmap(String url){
		Log.i("", "Open image file:" + url);
		Bitmap bm = null;
		// The map key and the file name both come from the URL's hash, so a hash of -42 gives
		// "-42.png".
		String aFileName = url.hashCode() + ".png";
		// Once the map holds more than TEMP_CACHE_NUM entries, say 13, only this URL's own entry
		// is dropped, so it is reloaded from file or network.
		if (cacheList != null && cacheList.size() > TEMP_CACHE_NUM) {
			cacheList.remove(aFileName);
		}

		// Lookup order: in-memory soft reference, then the cache file, then a download. A cleared
		// reference counts as not cached.
		if (cacheList != null && cacheList.containsKey(aFileName) && cacheList.get(aFileName).get() != null) {
			bm = cacheList.get(aFileName).get();

		} else if (cachePath != null
				&& FileUtils.isImageExisit(cachePath, aFileName)) {
			bm = BitmapFactory.decodeFile(cachePath + File.separator
					+ aFileName, options);

		} else {
			try{
				File mFile = new File(cachePath, aFileName);
				// A return of -1 from the download means failure, and returning null leaves the
				// view's current image in place.
				if (FileUtils.downFile(url, cachePath, aFileName) == -1) {
					return null;
				}
				bm = BitmapFactory.decodeFile(mFile.getAbsolutePath(),
						options);
				cacheList.put(aFileName, new SoftReference<Bitmap>(bm));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return bm;
	}
}
