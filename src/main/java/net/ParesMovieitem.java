/*
 * Reads the single object under "content" into one MovieAndNews with its url, thumb, input time,
 * YinP, shipin, content and title. The result has one item or none: null input, bad JSON or a
 * missing key leaves the list empty, because the add comes after the last field.
 */
package net;

import bean.MovieAndNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParesMovieitem {
	public static List<MovieAndNews> parsedoctor(String result) {
		List<MovieAndNews> list = new ArrayList<MovieAndNews>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				MovieAndNews movieAndNews = new MovieAndNews();
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("content");
				movieAndNews.setUrl(jsonObject2.getString("url"));
				movieAndNews.setThumb(jsonObject2.getString("thumb"));
				movieAndNews.setTime(jsonObject2.getString("inputtime"));
				movieAndNews.setYinp(jsonObject2.getString("YinP"));
				movieAndNews.setShipin(jsonObject2.getString("shipin"));
				movieAndNews.setContent(jsonObject2.getString("content"));
				movieAndNews.setTitle(jsonObject2.getString("title"));
				list.add(movieAndNews);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;

	}
}
