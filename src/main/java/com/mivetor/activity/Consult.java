/*
 * Consultation booking form. init binds the fields and listeners, and the radio group keeps sex as
 * 男 or 女, starting at 男. Submit runs the network Runnable on a new thread. It reads the fields,
 * checks them in a fixed order, posts the form through HttpUtils and reports each outcome to the
 * handler by message code. The handler shows the matching toast and closes the screen only on
 * success.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

/**
 * 小石咨询模块
 * 
 * 类名: Consult
 * 
 * 类功能描述: 预约咨询表单，校验手机号后把性别、年龄、QQ、病情描述提交到服务器。
 */
public class Consult extends Activity implements OnClickListener,
		OnCheckedChangeListener {
	private ImageButton consult_back;
	private EditText consult_edit;
	private RadioGroup consult_radiogroup;
	private RadioButton sex_man;
	private RadioButton sex_woman;
	private EditText age;
	private Button consult_commit;
	private EditText QQ;
	private EditText pohonenumber;
	private String sex = "男";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult);
		init();
	}

	public void init() {
		consult_back = (ImageButton) findViewById(R.id.consult_back);
		consult_back.setOnClickListener(this);
		consult_edit = (EditText) findViewById(R.id.consult_edit);
		sex_man = (RadioButton) findViewById(R.id.consult_man);
		sex_woman = (RadioButton) findViewById(R.id.consult_woman);
		age = (EditText) findViewById(R.id.consult_age);
		// The phone input type gives age, QQ and phone a phone-style keypad.
		age.setInputType(InputType.TYPE_CLASS_PHONE);
		QQ = (EditText) findViewById(R.id.consult_QQnumber);
		QQ.setInputType(InputType.TYPE_CLASS_PHONE);
		consult_radiogroup = (RadioGroup) findViewById(R.id.consult_radiogroup);
		consult_radiogroup.setOnCheckedChangeListener(this);
		pohonenumber = (EditText) findViewById(R.id.consult_phonenumber);
		pohonenumber.setInputType(InputType.TYPE_CLASS_PHONE);
		consult_commit = (Button) findViewById(R.id.consult_commit);
		consult_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.consult_back:
			finish();
			break;
		// 点击提交要在子线程中完成
		case R.id.consult_commit:
			new Thread(network).start();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Any checked id other than consult_man, including -1 when the group is cleared, maps to
		// 女.
		if (arg1 == R.id.consult_man) {
			sex = "男";
		} else {
			sex = "女";
		}
	}

	// 提交咨询的网络任务
	Runnable network = new Runnable() {
		@Override
		public void run() {
			Map<String, String> params = new HashMap<String, String>();
			String wentimiaoshu = consult_edit.getText().toString();
			String ages = age.getText().toString() + "";
			String QQs = QQ.getText().toString();
			String phone = pohonenumber.getText().toString();
			// Accepts 11 digits that begin 13, 14, 17 or 18 plus any digit, or 15 plus any digit
			// except 4. For example 15012345678 matches, 15412345678 fails, and the 10-digit
			// 1381234567 fails.
			Pattern p = Pattern
					.compile("^((13[0-9])|(14[0-9])|(15[^4\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(phone);
			// The checks run as empty age (100), then empty description (2), then phone format
			// (0). The first failure ends the thread before any network call.
			if (ages.length() == 0) {
				handler.sendEmptyMessage(100);
				return;
			}
			if (wentimiaoshu.length() == 0) {
				handler.sendEmptyMessage(2);
				return;
			}
			if (m.matches()) {
				String s = "小石咨询模块";
				params.put("sex", sex);
				params.put("tel", phone);
				params.put("age", ages);
				params.put("content", wentimiaoshu);
				params.put("qq_s", QQs);
				params.put("sex", sex);
				// remarks carries a fixed module label; Feedback posts through the same helper
				// under the same key with its own label.
				params.put("remarks", s);
				// An empty answer means the form did not reach the server.
				if (HttpUtils.submitPostData(params, "utf-8").length() > 0) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(4);
				}
			} else {
				handler.sendEmptyMessage(0);
			}

		}
	};
	/**
	 * The handler is created during field initialization on the activity's thread, so the toasts
	 * and finish run there even though the messages come from the worker thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Consult.this, "输入的号码不符合规范", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(Consult.this, "请输入手机号码", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(Consult.this, "医生想了解下您的大概病情",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(Consult.this, "预约成功", Toast.LENGTH_SHORT).show();
				// finish runs only on success, so after a failed submission the form stays filled
				// in for another try.
				finish();
				break;
			case 4:
				Toast.makeText(Consult.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				Toast.makeText(Consult.this, "年龄不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
}
