/*
 * Loads the doctor column on a background thread and fills the screen on the main thread. getdata
 * fetches and parses the text, then sends the handler what 0 on failure or 1 on success. On
 * success the handler shows the first entry's description and HTML content and loads its thumb
 * with Volley.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Doctor_Infor;
import bean.ShareUrl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseZhuanli;

/**
 * 医教专栏：图片、简介和正文
 */
public class Zhuanli extends Activity implements View.OnClickListener {
	private ImageView zhuanlitupian1;
	private TextView zhuanlixinxi1, zhuanlixinxi2;
	private List<Doctor_Infor> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuanli);
		findViewById(R.id.zhaunli_back).setOnClickListener(this);
		zhuanlitupian1 = (ImageView) findViewById(R.id.zhuanlitupian1);
		zhuanlixinxi1 = (TextView) findViewById(R.id.zhuanlixinxi1);
		zhuanlixinxi2 = (TextView) findViewById(R.id.zhuanlixinxi2);
		getdata();
	}

	public void getdata() {
		// Reset before each fetch; the worker thread assigns the parsed list before it sends
		// message 1, so case 1 reads the new list.
		list = new ArrayList<Doctor_Infor>();
		new Thread() {
			public void run() {
				String result = HttpService.httpQuery(ShareUrl.URL_Doctor_Milei);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					list = ParseZhuanli.parsedoctor(result);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs on that thread and may touch
	 * the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Zhuanli.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// An empty parse result leaves the screen unchanged; only the first entry is ever
				// shown.
				if (list.size() != 0) {
					zhuanlixinxi1.setText(list.get(0).getDescription());
					zhuanlixinxi2.setText(Html.fromHtml(list.get(0).getContent()));
					// A maximum width and height of 0 tell Volley to decode without scaling; on
					// failure a bundled placeholder image is shown.
					Volley.newRequestQueue(Zhuanli.this).add(new ImageRequest(list.get(0).getThumb(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap bitmap) {
									zhuanlitupian1.setImageBitmap(bitmap);
								}
							}, 0, 0, null, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									zhuanlitupian1.setImageResource(R.drawable.xs_jiazaida);
								}
							}));
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		finish();
	}
}
