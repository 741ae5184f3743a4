/*
 * Extracts one MovieAndNews from the object under "content", storing YinP through setMusicrul
 * along with title, thumb and content. Null input, invalid JSON or a missing key yields an empty
 * list instead of a partial item.
 */
package net;

import bean.MovieAndNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseMusic {
	public static List<MovieAndNews> parsedoctor(String result) {
		List<MovieAndNews> list = new ArrayList<MovieAndNews>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("content");
				MovieAndNews movieAndNews = new MovieAndNews();
				movieAndNews.setMusicrul(jsonObject2.getString("YinP"));
				movieAndNews.setTitle(jsonObject2.getString("title"));
				movieAndNews.setThumb(jsonObject2.getString("thumb"));
				movieAndNews.setContent(jsonObject2.getString("content"));
				list.add(movieAndNews);

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return list;

	}
}
