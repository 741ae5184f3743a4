/*
 * Lists the rows of the local student_info table whose hobbies column is set, using Me_adapter.
 * onCreate calls init before getSQLdate because getSQLdate fills the list that init creates.
 * getSQLdate then posts code 0 to handler, which hides the placeholder image and attaches the
 * adapter only if rows were found. The back button opens Micro_remind and closes this screen.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import bean.Hobbit;

import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.hobbit.data.SqlHelper;
import com.mivetor.medical.investment.management.R;
import com.mivetor.micro.Me_adapter;
import com.mivetor.micro.Micro_remind;

import java.util.ArrayList;
import java.util.List;

public class Me extends Activity implements OnClickListener {
	private List<Hobbit> list;
	private ListView me_list;

	private SqlHelper mSqlHelper;
	private SqlHandler sqlHandler;
	private SQLiteDatabase sql;
	private ImageButton me_back;
	private Me_adapter adapter;
	private ImageView me_background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 调用页面布局文件
		setContentView(R.layout.me);
		init();
		getSQLdate();
	}

	public void init() {
		list = new ArrayList<Hobbit>();
		me_list = (ListView) findViewById(R.id.me_list);
		me_background = (ImageView) findViewById(R.id.me_background);
		me_back = (ImageButton) findViewById(R.id.mex_back);
		me_back.setOnClickListener(this);
	}

	/**
	 * getSQLdate sends to this handler from the main thread, so the message is queued and handled
	 * after onCreate returns.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// With no rows, the background image stays visible and no adapter is set.
				if (list.size() != 0) {
					me_background.setVisibility(View.GONE);
					adapter = new Me_adapter(Me.this, list);
					me_list.setAdapter(adapter);
					
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mex_back:
			Intent ss = new Intent(Me.this, Micro_remind.class);
			startActivity(ss);
			// Because this screen finishes after starting Micro_remind, going back from
			// Micro_remind does not return here.
			finish();
			break;

		}
	}

	public void getSQLdate() {
		// 实例化
		mSqlHelper = SqlHelper.getSqlHelper(this);
		sql = mSqlHelper.getReadableDatabase();
		// 获取数据
		Cursor cursor = sql.rawQuery(" SELECT * FROM " + "student_info ", null);
		// The list is cleared before reading, so each call rebuilds it from the table instead of
		// appending.
		list.clear();
		while (cursor.moveToNext()) {
			Hobbit student = new Hobbit();
			student.setHobbit(cursor.getString(cursor
					.getColumnIndex("hobbies")));
			student.setCount(cursor.getString(cursor.getColumnIndex("count")));

			// A row with a null hobbies value is built but not added, so the list holds only rows
			// that name a hobby.
			if (cursor.getString(cursor.getColumnIndex("hobbies")) != null) {
				list.add(student);
			}

		}
		// 关闭
		cursor.close();
		handler.sendEmptyMessage(0);
	}
}
