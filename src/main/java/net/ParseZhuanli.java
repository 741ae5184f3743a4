/*
 * Reads thumb, description and content from the object under "content" into one Doctor_Infor.
 * Parsing and field extraction sit in separate try blocks, but both failures end with an empty
 * list, and null input does too.
 */
package net;

import bean.Doctor_Infor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseZhuanli {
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
				post.setThumb(jsonObject2.getString("thumb"));
				 post.setDescription(jsonObject2.getString("description"));
				 post.setContent(jsonObject2.getString("content"));
				list.add(post);

			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return list;

	}
}
