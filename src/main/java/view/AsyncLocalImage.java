/*
 * Decodes an image from a local path on a background thread, opening it through FileUtils and
 * BitmapFactory with the caller's or default Options, then sets the result on the given ImageView.
 */
package view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import utils.FileUtils;

public class AsyncLocalImage extends
		AsyncTask<String, Void, Bitmap> {

	private ImageView mImageView;
	private Context mContext;
	private Options options;
	
	public AsyncLocalImage(Context context, ImageView imageView, Options options){
		mImageView = imageView;
		mContext = context;
		if(options == null){
			this.options = new Options();
		}else{
			this.options = options;
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		try (InputStream fis = FileUtils.getInputStreamFromPath(mContext, params[0])) {
			return BitmapFactory.decodeStream(fis, null, options);
		} catch (IOException e) {
			// A failed open, read or close yields null, which onPostExecute still sets, clearing
			// the view's image.
			return null;
		}
	}

	/**
	 * 在这个地方来设置加载完图片后的View变化
	 */
	@Override
	protected void onPostExecute(Bitmap result) {
		mImageView.setImageBitmap(result);
	}
}
