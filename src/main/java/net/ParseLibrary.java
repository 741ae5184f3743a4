/*
 * Maps each element of the "content" array to a MovieAndNews with thumb, title, update time,
 * catid, id and url.
 */
package net;

import bean.MovieAndNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseLibrary {
	public static List<MovieAndNews> parsedoctor(String result) {
		List<MovieAndNews> list = new ArrayList<MovieAndNews>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);
				JSONArray jsonObject2 = jsonObject.getJSONArray("content");
				// Elements are added one at a time. An element missing any of these six keys ends
				// parsing, and the list keeps only the elements before it. Null input gives an
				// empty list.
				for (int i = 0; i < jsonObject2.length(); i++) {
					MovieAndNews movieAndNews = new MovieAndNews();
					JSONObject jsonObject3 = jsonObject2.getJSONObject(i);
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
