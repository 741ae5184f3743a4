/*
 * Turns a response whose "content" is a single object into a list of at most one MovieAndNews with
 * its title, content, input time, thumb, id and catid. Null input, unparsable text or any missing
 * field gives an empty list, because the item is added only after every field is read.
 */
package net;

import bean.MovieAndNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParesItem {
	public static List<MovieAndNews> parsedoctor(String result) {
		List<MovieAndNews> list = new ArrayList<MovieAndNews>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("content");
				MovieAndNews movieAndNews = new MovieAndNews();
				movieAndNews.setTitle(jsonObject2.getString("title"));
				movieAndNews.setContent(jsonObject2.getString("content"));
				movieAndNews.setTime(jsonObject2.getString("inputtime"));
				movieAndNews.setThumb(jsonObject2.getString("thumb"));
				movieAndNews.setId(jsonObject2.getLong("id"));
				movieAndNews.setCatid(jsonObject2.getLong("catid"));
				list.add(movieAndNews);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		return list;

	}
}
