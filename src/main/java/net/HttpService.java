package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 以GET方式请求内容接口
 */
public class HttpService {
	/**
	 * Returns the response body read as UTF-8, or null when the request fails or the server
	 * answers with a status other than 200. Characters outside ASCII, such as Chinese search words,
	 * are sent UTF-8 encoded.
	 */
	public static String httpQuery(String url) {
		try {
			StringBuilder ascii = new StringBuilder();
			for (char c : url.toCharArray()) {
				ascii.append(c < 128 ? String.valueOf(c) : URLEncoder.encode(String.valueOf(c), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(ascii.toString()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readText(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	static String readText(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
