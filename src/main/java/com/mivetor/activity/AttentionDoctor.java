/*
 * Shows the profile of one doctor, whose id arrives as the intent extra "id". getdata fetches that
 * content record on a worker thread and ParseJSON turns it into a Doctor_Infor list. The handler
 * fills the name, a fixed unit label, the keyword and a unit cut from copyfrom, then loads the
 * thumb URL into the portrait with Volley. If that load fails, a placeholder drawable is shown;
 * message 0 reports a null response as a connection failure.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import bean.Doctor_Infor;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParseJSON;

import view.NImageView;

/**
 * 关注的医生简介
 *  类名: AttentionDoctor
 * 
 * 类功能描述: HttpService类请求网络爬下数据。 ParseJSON
 * 类 解析爬下的JSON文件。
 */
public class AttentionDoctor extends Activity implements OnClickListener {
	List<Doctor_Infor> list;
	private TextView xxdanweia;
	private TextView xxnamea;
	private NImageView xxtouxianga;
	private TextView xxworka;
	private ImageButton attention_back;
	private TextView attendoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attentiondoctor);
		attention_back = (ImageButton) findViewById(R.id.attention_back);
		xxnamea = (TextView) findViewById(R.id.xxnamea);
		xxworka = (TextView) findViewById(R.id.xxworka);
		xxdanweia = (TextView) findViewById(R.id.xxdanweia);
		xxtouxianga = (NImageView) findViewById(R.id.xxtouxianga);
		attendoctor = (TextView) findViewById(R.id.attendoctor);
		getdata();
		attention_back.setOnClickListener(this);

	}

	/*
	 * 获取网络数据
	 */
	public void getdata() {
		list = new ArrayList<Doctor_Infor>();
		Thread t = new Thread() {
			public void run() {
				// A missing extra yields 0, so the request then asks for id=0.
				int id = getIntent().getIntExtra("id", 0);
				String URL = "http://api.hospital.example/api.php?op=content&catid=41&"
						+ "id=" + id;
				String result = HttpService.httpQuery(URL);
				if (result != null) {
					list = ParseJSON.parsedoctor(result);
					// Message 1 is sent even if parsing gives an empty list. The handler checks
					// the size before touching any view.
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}

				super.run();
			}

		};
		t.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(AttentionDoctor.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				if (list.size() != 0) {
					xxnamea.setText(list.get(0).getTitle());
					xxdanweia.setText("示例医疗中心");
					xxworka.setText(list.get(0).getKeyword1());
					// For example, copyfrom "外科|主任" gives "外科", and "外科" with no bar gives the
					// whole trimmed string.
					String str = list.get(0).getCopyfrom();
					int i = str.indexOf("|");
					// The unit is the text before "|", or all of it when there is no "|".
					String str1 = (i < 0 ? str : str.substring(0, i)).trim();
					attendoctor.setText(str1);
					String url = list.get(0).getThumb();
					/*
					 * 获取网络图片运行框架
					 */
					RequestQueue mQueue = Volley.newRequestQueue(AttentionDoctor.this);
					// Max width and height of 0 mean Volley decodes the image without resizing. A
					// null config leaves the decoding config at its default.
					ImageRequest imageRequest = new ImageRequest(
							url,// 图片URL
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap arg0) {
									xxtouxianga.setImageBitmap(arg0);
								}
							}, 0, 0, null, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							// On any load error the portrait falls back to the bundled placeholder
							// image.
							xxtouxianga.setImageResource(R.drawable.xs_jiazaida);
						}
					});
					mQueue.add(imageRequest);// 请求队列
				}
				break;
			}
		}
	};


	public void onClick(View arg0) {
		switch (arg0.getId()) {
		//返回键
		case R.id.attention_back:
			finish();
			break;
		}

	}

}
