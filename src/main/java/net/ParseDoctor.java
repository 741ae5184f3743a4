/*
 * Wraps the string at content.content of a response in a single Doctor_Infor. Null input, invalid
 * JSON or a missing field returns an empty list.
 */
package net;

import bean.Doctor_Infor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseDoctor {
	public static List<Doctor_Infor> parsedoctor(String result) {
		List<Doctor_Infor> list = new ArrayList<Doctor_Infor>();
		if (result != null) {
			JSONObject jsonObject = null;
			// Built before parsing but added only once its field has been read.
			Doctor_Infor post = new Doctor_Infor();
			try {
				 jsonObject = new JSONObject(result);
				 JSONObject jsonObject2=jsonObject.getJSONObject("content");
				 post.setContent(jsonObject2.getString("content"));
				 list.add(post);
			} catch (JSONException e1) {
				
				e1.printStackTrace();
			}

			
		}
		return list;

	}
}
