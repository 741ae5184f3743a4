package net;

import bean.Doctor_Infor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {
	/**
	 * Builds one Doctor_Infor from the object under "content". A JSONException from a missing key
	 * gives an empty list.
	 */
	public static List<Doctor_Infor> parsedoctor(String result) {
		List<Doctor_Infor> list = new ArrayList<Doctor_Infor>();
		if (result != null) {
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(result);

			} catch (JSONException e) {
				e.printStackTrace();
				return list;
			}
			try {
				JSONObject jsonObject2 = jsonObject.getJSONObject("content");
				Doctor_Infor post = new Doctor_Infor();
				post.setTitle(jsonObject2.getString("title"));
				 // Keywords are words split by single spaces. "a b c" gives keyword1 "a" and
				 // keyword2 "b", and "c" is dropped; a single word leaves keyword2 empty.
				 String string=jsonObject2.getString("keywords");
				 String[] split=string.split(" ");
				 post.setKeyword1(split[0]);
				 post.setKeyword2(split.length > 1 ? split[1] : "");
				 post.setDescription(jsonObject2.getString("description"));
				 post.setContent(jsonObject2.getString("content"));
				 post.setThumb(jsonObject2.getString("thumb"));
				 post.setId(jsonObject2.getLong("id"));
				 post.setCopyfrom(jsonObject2.getString("copyfrom"));
				list.add(post);

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return list;

	}
}
