/*
 * Collects an appointment form and posts it through HttpUtils on a worker thread, then reports the
 * outcome on the main thread. A click on guahao_jiami starts a new Thread running network, which
 * reads the form fields, checks the phone number, and either submits the form or picks an error
 * code. handler turns each code into a toast, and code 4 also closes the screen. onCheckedChanged
 * keeps sex in step with the radio group, so the value sent is the current choice, with "男" as the
 * default.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.mivetor.medical.investment.management.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.HttpUtils;

public class Guahao extends Activity implements OnClickListener,
		OnCheckedChangeListener {
	private ImageButton miceo_remind_back;
	private EditText guahao_name, guahao_age, guahao_phone_number,
			guahao_reason, guahao_time, guahao_beizhu;
	private Button guahao_jiami, guahao_cancel;
	private RadioGroup guahao_radiogroup;
	// 存储性别的变量
	private String sex = "男";
	private RadioButton radiobutton1, radiobutton2;
	private LinearLayout time_date;
	String check;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 调用页面布局文件
		setContentView(R.layout.guahao);
		init();
	}

	public void init() {
		time_date = (LinearLayout) findViewById(R.id.time_date);
		miceo_remind_back = (ImageButton) findViewById(R.id.miceo_remind_back);
		guahao_jiami = (Button) findViewById(R.id.guahao_jiami);
		guahao_cancel = (Button) findViewById(R.id.guahao_cancel);
		guahao_name = (EditText) findViewById(R.id.guahao_name);
		guahao_age = (EditText) findViewById(R.id.guahao_age);
		guahao_reason = (EditText) findViewById(R.id.guahao_reason);
		guahao_phone_number = (EditText) findViewById(R.id.guahao_phone_number);
		guahao_time = (EditText) findViewById(R.id.guahao_time);
		guahao_beizhu = (EditText) findViewById(R.id.guahao_beizhu);
		guahao_radiogroup = (RadioGroup) findViewById(R.id.guahao_radiogroup);
		radiobutton1 = (RadioButton) findViewById(R.id.man);
		radiobutton2 = (RadioButton) findViewById(R.id.woman);
		guahao_radiogroup.setOnCheckedChangeListener(this);
		// 设置监听任务
		miceo_remind_back.setOnClickListener(this);
		guahao_cancel.setOnClickListener(this);
		// This sets only the keyboard type for age and phone. The phone text is still checked
		// against a pattern in network before anything is sent.
		guahao_age.setInputType(InputType.TYPE_CLASS_PHONE);
		guahao_phone_number.setInputType(InputType.TYPE_CLASS_PHONE);
		guahao_jiami.setOnClickListener(this);
	}

	/**
	 * Created on the main thread, so toasts and finish run there while network only sends codes.
	 * The codes network sends are 0 for a malformed phone, 1 for an incomplete form, 4 for a
	 * successful post and 8 for an empty server answer.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Guahao.this, "输入的号码不符合规范", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(Guahao.this, "请完善资料再提交", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(Guahao.this, "预约成功", Toast.LENGTH_SHORT).show();
				// After a successful post the form closes, so nothing stays on screen to be sent
				// again.
				finish();
				break;
			case 5:
				Toast.makeText(Guahao.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(Guahao.this, "请输入年龄", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(Guahao.this, "请预约一个时间", Toast.LENGTH_SHORT)
						.show();
				break;
			case 8:
				Toast.makeText(Guahao.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	Runnable network = new Runnable() {

		@Override
		public void run() {
			Map<String, String> params = new HashMap<String, String>();
			String name = guahao_name.getText().toString();
			String age = guahao_age.getText().toString();
			String reason = guahao_reason.getText().toString();
			String phone = guahao_phone_number.getText().toString();
			String time = guahao_time.getText().toString();
			String beizhu = guahao_beizhu.getText().toString();
			// Accepts exactly 11 digits: 13, 14, 17 or 18 plus any digit, or 15 plus any digit but
			// 4, then 8 more digits. For example, 13812345678 passes and 15412345678 fails.
			Pattern p = Pattern
					.compile("^((13[0-9])|(14[0-9])|(15[^4\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(phone);
			// The phone check comes first. A matching number submits even when other fields are
			// empty; for example, phone 13812345678 with an empty name is sent with username "". A
			// number that is empty or malformed falls through to the checks below.
			if (m.matches()) {
				params.put("tel", phone);
				params.put("age", age);
				params.put("content", reason);
				params.put("remarks", beizhu);
				params.put("sex", sex);
				// The time text is sent under the key creat_at, spelled exactly as here.
				params.put("creat_at", time);
				params.put("username", name);
				// An empty answer means the form did not reach the server.
				if (HttpUtils.submitPostData(params, "utf-8").length() > 0) {
					handler.sendEmptyMessage(4);
				} else {
					handler.sendEmptyMessage(8);
				}

			} else if (phone.length() != 0 && age.length() != 0
					&& reason.length() != 0 && beizhu.length() != 0
					&& time.length() != 0 && name.length() != 0) {
				// Reached only when the phone fails the pattern. If every field is filled, the
				// number itself is at fault and code 0 is sent; for example, a full form with
				// phone 12345678901 gets code 0. If any field is empty, code 1 reports an
				// incomplete form.
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);

			}

		}
	};

	// 点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.miceo_remind_back:
			finish();
			break;
		case R.id.guahao_cancel:
			finish();
			break;
		// The post runs on a fresh thread for each click so the network call stays off the main
		// thread. Only handler touches the views afterwards.
		case R.id.guahao_jiami:
			// 利用线程提交数据
			new Thread(network).start();
			
			break;
		}

	}

	/**
	 * sex becomes "男" only when checkedId equals R.id.man. Any other checked id sets "女".
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.man) {
			sex = "男";
		} else {
			sex = "女";
		}
	}

}
