package utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片缓存文件的读写
 */
public class FileUtils {

	public static boolean isImageExisit(String path, String fileName) {
		return new File(path, fileName).exists();
	}

	/**
	 * Saves the file at url as path/fileName. Returns 0 when done and -1 on any failure.
	 */
	public static int downFile(String url, String path, String fileName) {
		try {
			new File(path).mkdirs();
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(new File(path, fileName));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Opens a local file, or returns null when it can't be read.
	 */
	public static InputStream getInputStreamFromPath(Context context, String path) {
		try {
			return new FileInputStream(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
