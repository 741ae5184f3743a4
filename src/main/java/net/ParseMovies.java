/*
 * Reads list entries that arrive as a "content" object keyed by index strings rather than as an
 * array. Each entry becomes one MovieAndNews with thumb, title, update time, catid, id and url.
 */
package net;

import bean.MovieAndNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseMovies {
	public static List<MovieAndNews> parsedoctor(String result) {
		List<MovieAndNews> list = new ArrayList<MovieAndNews>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("content");
				for (int i = 0; i < jsonObject2.length(); i++) {
					MovieAndNews movieAndNews = new MovieAndNews();
					// Keys are looked up as "0", "1" and so on, up to the object's size. Keys "0"
					// and "2" have size 2, so "1" is looked up, throws, and only the first entry
					// is kept.
					JSONObject jsonObject3 = jsonObject2.getJSONObject(i+"");
					movieAndNews.setThumb(jsonObject3.getString("thumb"));
					movieAndNews.setTitle(jsonObject3.getString("title"));
					movieAndNews.setTime(jsonObject3.getString("updatetime"));
					movieAndNews.setCatid(jsonObject3.getLong("catid"));
					movieAndNews.setId(jsonObject3.getLong("id"));
					movieAndNews.setUrl(jsonObject3.getString("url"));
					list.add(movieAndNews);

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return list;

	}
}
