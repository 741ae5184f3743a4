/*
 * Posts a form to one fixed address and returns the reply body. Values are URL-encoded in the
 * given encoding, but keys are sent exactly as given.
 */
package net;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以POST方式向服务器提交表单
 */
public class HttpUtils {
	/** 表单提交地址 */
	private static final String SUBMIT_URL = "http://api.hospital.example/api.php?op=submit";

	/**
	 * Posts the parameters URL-encoded in the given encoding. Returns the response body, or ""
	 * when the request fails.
	 */
	public static String submitPostData(Map<String, String> params, String encode) {
		try {
			StringBuffer body = new StringBuffer();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(), encode));
			}
			// An unknown encoding name, or a null value in the loop above, throws and ends in the
			// catch, which gives an empty string.
			byte[] data = body.toString().getBytes(encode);
			HttpURLConnection conn = (HttpURLConnection) new URL(SUBMIT_URL).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The reply is read as UTF-8 whatever encoding the request used; any other status
				// falls through to the empty result.
				return HttpService.readText(conn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
