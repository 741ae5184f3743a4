/*
 * Lists preset reminder categories and lets the user create a custom reminder. AddcloclAdapter
 * fills the list, and tapping rows 0 to 4 opens MostPopular, Noshitouplane, UsedMedic, Exercise or
 * TakeCare while this screen stays open. Typing a name and pressing create inserts a row through
 * SqlHandler, then opens Micro_remind. The back button opens Micro_remind too, and both paths
 * finish this activity so it does not stay on the back stack.
 */
package com.mivetor.activity;

import adapter.AddcloclAdapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.medical.investment.management.R;
import com.mivetor.micro.Exercise;
import com.mivetor.micro.Micro_remind;
import com.mivetor.micro.MostPopular;
import com.mivetor.micro.Noshitouplane;
import com.mivetor.micro.TakeCare;
import com.mivetor.micro.UsedMedic;

/**
 * 闹钟列表界面
 * 
 * 类名： ClockAdd
 * 
 * 类功能描述： 本类继承了Activity,创建默认情况下的闹钟信息。
 */
public class ClockAdd extends Activity implements OnClickListener, OnItemClickListener {
	private ImageButton add_back;
	private ListView add_listview;
	private AddcloclAdapter addcli;
	private EditText add_alarmclock_creat_qian;
	private Button add_alarmclock_creat_hou;
	SqlHandler sqlHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add);
		add_back = (ImageButton) findViewById(R.id.add_back);
		add_listview = (ListView) findViewById(R.id.add_listviewxxxxxxxxxxxxxxxxxx);
		add_alarmclock_creat_hou = (Button) findViewById(R.id.add_alarmclock_creat_hou);
		add_alarmclock_creat_qian = (EditText) findViewById(R.id.add_alarmclock_creat_qian);
		add_alarmclock_creat_hou.setOnClickListener(this);
		addcli = new AddcloclAdapter(this);
		add_listview.setAdapter(addcli);
		add_listview.setOnItemClickListener(this);
		add_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_back:
			// 返回小石
			Intent intents = new Intent(this, Micro_remind.class);
			startActivity(intents);
			finish();
			break;
		case R.id.add_alarmclock_creat_hou:
			/*
			 * 空闹钟点击后触发该事件
			 */
			String edit = add_alarmclock_creat_qian.getText().toString();
			// 判空处理
			if (edit != null && !edit.equals("")) {
				// The SqlHandler is obtained through its getSqlHandler factory only once the input
				// has passed the check.
				sqlHandler = SqlHandler.getSqlHandler(this);
				ContentValues cv = new ContentValues();
				// The new row stores the typed name under hobbies, the literal string "32" under
				// time and a count of 0.
				cv.put("hobbies", edit);
				cv.put("time", "32");
				cv.put("count", 0);
				sqlHandler.insert(cv);
				Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, Micro_remind.class);
				startActivity(intent);
				finish();

			} else {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row position; any position outside 0 to 4 does nothing.
		switch (arg2) {
		case 0:
			Intent intentsss = new Intent(this, MostPopular.class);
			startActivity(intentsss);
			break;
		case 1:
			Intent intent = new Intent(this, Noshitouplane.class);
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(this, UsedMedic.class);
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(this, Exercise.class);
			startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(this, TakeCare.class);
			startActivity(intent4);
			break;
		}
	}
}
