/*
 * Collects only the title of each element in the "content" array into MovieAndNews objects.
 */
package net;

import bean.MovieAndNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseMicro {
	public static List<MovieAndNews> parsedoctor(String result) {
		List<MovieAndNews> list = new ArrayList<MovieAndNews>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);
				JSONArray jsonObject2 = jsonObject.getJSONArray("content");
				// Stops at the first element without a title and returns those already collected.
				// The list is empty for null or invalid input.
				for (int i = 0; i < jsonObject2.length(); i++) {
					MovieAndNews movieAndNews = new MovieAndNews();
					JSONObject jsonObject3 = jsonObject2.getJSONObject(i);
					movieAndNews.setTitle(jsonObject3.getString("title"));
					list.add(movieAndNews);

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return list;

	}
}
