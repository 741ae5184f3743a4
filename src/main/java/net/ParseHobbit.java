/*
 * Builds the Hobbit list that both activities show. Each element of the "content" array supplies
 * its title as the hobbit text, plus catid and id, both read as strings.
 */
package net;

import bean.Hobbit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseHobbit {
	public static List<Hobbit> parsedoctor(String result) {
		List<Hobbit> list = new ArrayList<Hobbit>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);
				JSONArray jsonObject2 = jsonObject.getJSONArray("content");
				// A JSONException stops the loop and returns the elements read so far.
				for (int i = 0; i < jsonObject2.length(); i++) {
					
					Hobbit movieAndNews = new Hobbit();
					JSONObject jsonObject3 = jsonObject2.getJSONObject(i);
					movieAndNews.setHobbit(jsonObject3.getString("title"));
					movieAndNews.setCatid(jsonObject3.getString("catid"));
					movieAndNews.setId(jsonObject3.getString("id"));
					list.add(movieAndNews);

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return list;

	}
}
