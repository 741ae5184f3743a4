/*
 * Feedback screen. The submit button starts the network Runnable on a new thread, which posts the
 * typed text and a fixed remarks label through HttpUtils. The outcome reaches the handler as
 * message 0 (empty text), 1 (non-empty answer) or 2 (empty answer), and it shows the matching
 * toast. Unlike Consult, success leaves the screen open.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.mivetor.medical.investment.management.R;

import java.util.HashMap;
import java.util.Map;

import net.HttpUtils;

/**
 * 反馈页
 * 
 * 类名: Feedback
 * 
 * 类功能描述: 用HttpUtils类提交反馈内容。handler通过handleMessage来处理收到的消息
 */
public class Feedback extends Activity implements OnClickListener {
	private EditText feedback_edittext;
	private ImageButton feedback_back;
	private Button feedback_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		init();
	}

	public void init() {
		feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
		feedback_back = (ImageButton) findViewById(R.id.feedback_back);
		feedback_submit = (Button) findViewById(R.id.feedback_submit);
		feedback_back.setOnClickListener(this);
		feedback_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			finish();
			break;
		// 提交按钮
		case R.id.feedback_submit:
			new Thread(network).start();
			break;
		}
	}

	/**
	 * 网络线程
	 */
	Runnable network = new Runnable() {
		@Override
		public void run() {
			Map<String, String> params = new HashMap<String, String>();
			String s = feedback_edittext.getText().toString();
			// Only an empty string is rejected; spaces alone are sent as they are.
			if (s == null || s.equals("")) {
				handler.sendEmptyMessage(0);
			} else {
				String ss = "小石反馈模块";
				// remarks labels the post with this module's name; Consult uses the same key with
				// a different label.
				params.put("remarks", ss);
				params.put("content", s);
				// An empty answer means the feedback did not reach the server.
				if (HttpUtils.submitPostData(params, "utf-8").length() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}

			}
		}
	};
	/**
	 * The handler is created during field initialization on the activity's thread, so the toasts
	 * run there although the worker thread sends the messages.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Feedback.this, "说点什么吧", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(Feedback.this, "提交成功，您的意见我们会用心改善", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(Feedback.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
