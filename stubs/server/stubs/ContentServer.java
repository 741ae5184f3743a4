package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the clinic's content API (api.php on every host name the app calls), answered
 * from the sample items in content.json beside it. The app reaches it through the JVM settings
 * http.proxyHost / http.proxyPort, so its URLs stay as written. It also serves a placeholder PNG
 * for every picture address and appends each posted form, decoded, to the store file.
 */
public class ContentServer {
	private final JSONArray items;
	private final String store;
	private HttpServer server;

	public ContentServer(String data, String store) throws IOException, JSONException {
		this.items = new JSONArray(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
		this.store = store;
	}

	/** Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public ContentServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.endsWith(".png")) {
				body = picture(path);
				type = "image/png";
			} else if ("POST".equals(exchange.getRequestMethod())) {
				body = storeForm(exchange.getRequestBody()).getBytes(StandardCharsets.UTF_8);
			} else {
				body = answer(query).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			body = e.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The JSON answer of api.php for the query. */
	String answer(Map<String, String> query) throws JSONException {
		String op = query.get("op");
		if ("content".equals(op) || "video".equals(op)) {
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (item.getString("catid").equals(query.get("catid")) && item.getString("id").equals(query.get("id"))) {
					return new JSONObject().put("content", full(item)).toString();
				}
			}
			return "{\"content\":false}";
		}
		JSONArray found = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			boolean match;
			if ("search".equals(op)) {
				String q = query.containsKey("q") ? query.get("q") : "";
				match = !q.isEmpty() && (item.getString("title").contains(q) || item.optString("keywords").contains(q));
			} else {
				match = item.getString("catid").equals(query.get("catid"));
			}
			if (match) {
				found.put(full(item));
			}
		}
		if (!query.containsKey("pagesize")) {
			return new JSONObject().put("content", found).toString();
		}
		int size = Integer.parseInt(query.get("pagesize"));
		int first = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * size;
		JSONObject page = new JSONObject();
		for (int i = first; i < found.length() && i < first + size; i++) {
			page.put(String.valueOf(i - first), found.get(i));
		}
		return new JSONObject().put("content", page).toString();
	}

	/** The item with the fields the data file leaves out filled from its ids. */
	private static JSONObject full(JSONObject item) throws JSONException {
		JSONObject full = new JSONObject(item.toString());
		String name = item.getString("catid") + "_" + item.getString("id");
		String time = item.optString("time", "2015-06-11 08:00");
		full.put("inputtime", time).put("updatetime", time);
		full.put("thumb", "http://api.example/uploads/" + name + ".png");
		full.put("url", "http://app.example/show/" + name + ".html");
		full.put("YinP", "http://api.example/media/" + name + ".mp3");
		full.put("shipin", "http://api.example/media/" + name + ".mp4");
		full.put("keywords", item.optString("keywords", item.getString("title") + " 结石"));
		full.put("description", item.optString("description", item.getString("title")));
		full.put("copyfrom", item.optString("copyfrom", "本院 |本院"));
		return full;
	}

	/** A small PNG whose colour comes from its address. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Appends the decoded form as one line of the store file. */
	private synchronized String storeForm(InputStream in) throws IOException {
		Map<String, String> form = decode(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		try (Writer writer = new FileWriter(store, StandardCharsets.UTF_8, true)) {
			writer.write(new JSONObject(form).toString() + "\n");
		}
		return "{\"code\":1}";
	}

	private static Map<String, String> decode(String raw) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return map;
	}
}
