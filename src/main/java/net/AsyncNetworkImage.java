/*
 * Loads a bitmap for one URL off the UI thread and sets it on the given ImageView, leaving the
 * view unchanged when nothing could be loaded. getBitmap looks first in the shared soft-reference
 * map, then in a file named after the URL's hash under cachePath, and last downloads that file
 * with FileUtils and decodes it.
 */
package net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;

import utils.FileUtils;

public class AsyncNetworkImage extends AsyncTask<String, Void, Bitmap> {

	private final int TEMP_CACHE_NUM = 12;
	private ImageView imageView;
	private String cachePath;
	private Map<String, SoftReference<Bitmap>> cacheList;
	private BitmapFactory.Options options;

	public AsyncNetworkImage(ImageView imageView, String cachePath,
			Map<String, SoftReference<Bitmap>> cacheList,
			BitmapFactory.Options options) {
		this.imageView = imageView;
		this.cachePath = cachePath;
		this.cacheList = cacheList;
		if (options == null) {
			this.options = new BitmapFactory.Options();
		} else {
			this.options = options;
		}
	}

	@Override
	protected Bitmap doInBackground(String... url) {
		return getBitmap(url[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}

	private Bitmap getBitmap(String url) {
		String fileName = url.hashCode() + ".png";
		Bitmap bm = null;

		// With more than 12 entries, only the requested URL's own entry is dropped. At 13 entries,
		// for example, a memory hit is forced to reload from disk, and the map is not trimmed any
		// other way.
		if (cacheList.size() > TEMP_CACHE_NUM) {
			cacheList.remove(fileName);
		}
		// A cleared soft reference counts as not cached, so the disk file or a download is used.
		if (cacheList != null && cacheList.containsKey(fileName) && cacheList.get(fileName).get() != null) {
			bm = cacheList.get(fileName).get();
		} else {
			if (cachePath != null && FileUtils.isImageExisit(cachePath, fileName)) {
				bm = BitmapFactory.decodeFile(cachePath + File.separator + fileName, options);
			} else {
				try {
					File mFile = new File(cachePath, fileName);
					if (FileUtils.downFile(url, cachePath, fileName) == -1) {
						bm = null;
					} else {
						bm = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
						// Only a download adds to the memory map; a bitmap decoded from an
						// existing disk file is not stored there.
						cacheList.put(fileName, new SoftReference<Bitmap>(bm));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bm;
	}

}
