/*
 * Shows the detail screen for one hobbit, driven by the "hobbit", "id" and "catid" extras of the
 * launching intent. getdata fetches the item's content on a worker thread and posts message 0 or 1
 * to handler, which shows either a toast or the HTML text. The check-in box reads and rewrites the
 * time and count columns of the student_info rows whose hobbies equals the hobbit name. The delete
 * icon removes those rows, and the alarm icon picks a time and passes it to
 * ObjectPool.mAlarmHelper.
 */
package com.mivetor.micro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Time;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import bean.MovieAndNews;

import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.hobbit.data.SqlHelper;
import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.HttpService;
import net.ParesItem;

import other.AlarmHelper;

public class Dianzan extends Activity implements View.OnClickListener {
	private ImageButton mdianzan_back;
	private TextView title;
	private TextView dianzan_content;
	private CheckBox dianzan_qiandao;
	private List<MovieAndNews> list;
	private TextView dianzan_name;
	private SqlHandler sqlHandler;
	private AlertDialog dig;

	String hobbitName;
	private SqlHelper mSqlHelper;
	private ImageView shanchu;

	private SQLiteDatabase sql;
	String times;
	Calendar mCalendar = Calendar.getInstance();
	private ImageView naozhong;
	private TimePicker tPicker;
	private int time1;
	private int time2;
	int count = 0;
	private String hobbit;
	MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean isqiandao;
	AlarmManager alarmManager;
	private Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dianzan);
		// Stored in the shared ObjectPool slot that the alarm icon's listener reads, so it must be
		// set before that listener fires.
		ObjectPool.mAlarmHelper=new AlarmHelper(this);
		Intent intent = getIntent();
		intent.getStringExtra("hobbit");
		mediaPlayer = MediaPlayer.create(this, R.raw.music);
		mediaPlayer.setLooping(true);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		init();
	}

	public void init() {
		mdianzan_back = (ImageButton) findViewById(R.id.mdianzan_back);
		title = (TextView) findViewById(R.id.dianzan_name);

		dianzan_content = (TextView) findViewById(R.id.dianzan_content);
		dianzan_qiandao = (CheckBox) findViewById(R.id.dianzan_qiandao);
		shanchu = (ImageView) findViewById(R.id.dianzan_shanchu);
		naozhong = (ImageView) findViewById(R.id.dianzan_naozhong);
		mdianzan_back.setOnClickListener(this);
		dianzan_name = (TextView) findViewById(R.id.dianzan_name);
		getdata();
		shanchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = getIntent();
				String hobbitName = intent.getStringExtra("hobbit");
				mSqlHelper = SqlHelper.getSqlHelper(Dianzan.this);
				sql = mSqlHelper.getReadableDatabase();
				// Removes every row whose hobbies equals the name, so duplicate rows go together;
				// the name is bound as an argument.
				sql.execSQL(" DELETE FROM student_info WHERE hobbies =?",
						new Object[] { hobbitName });
				Toast.makeText(Dianzan.this, "删除成功", Toast.LENGTH_SHORT).show();
				Intent in = new Intent(Dianzan.this, Micro_remind.class);
				in.putExtra("update", 1);
				finish();
			}
		});
		naozhong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at the current hour and minute, in 24-hour form.
				mCalendar.setTimeInMillis(System.currentTimeMillis());
				int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
				int mMinute = mCalendar.get(Calendar.MINUTE);
				new TimePickerDialog(Dianzan.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Rebuilds today's date with the chosen hour and minute and zero
								// seconds, so picking 07:30 gives today at 07:30:00.000 in
								// milliseconds.
								mCalendar.setTimeInMillis(System
										.currentTimeMillis());

								mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
								mCalendar.set(Calendar.MINUTE, minute);
								mCalendar.set(Calendar.SECOND, 0);
								mCalendar.set(Calendar.MILLISECOND, 0);
								ObjectPool.mAlarmHelper.openAlarm(32,"333", "000",mCalendar.getTimeInMillis());
							}
						}, mHour, mMinute, true).show();
			}
		});
		dianzan_qiandao
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton checkbox,
							boolean arg1) {
						// The checked flag is not read, so checking and unchecking run the same
						// steps.
						sqlHandler = SqlHandler.getSqlHandler(Dianzan.this);
						Intent intent = getIntent();
						hobbit = intent.getStringExtra("hobbit");
						mSqlHelper = SqlHelper.getSqlHelper(Dianzan.this);
						sql = mSqlHelper.getReadableDatabase();
						Time t = new Time();
						t.setToNow();
						// Only the day of the month is kept, e.g. "15" on the 15th, and it is
						// compared with the stored time column.
						String time = t.monthDay + "";
						String sql1 = " SELECT * FROM student_info WHERE hobbies=?";
						Cursor cursorq = sql.rawQuery(sql1,
								new String[] { hobbit });
						// With no matching row, times keeps its value from an earlier call, or
						// null the first time, and null sends the flow to the last branch.
						if (cursorq.moveToFirst()) {
							times = cursorq.getString(cursorq
									.getColumnIndex(SqlHelper.SQL_ATTR_TIME));
						}
						cursorq.close();

						// A stored time of "32" writes today's day and sets count to this
						// activity's own counter plus one. The first check-in here therefore
						// stores "1", whatever the row held, and the box is then disabled.
						if (times != null && times.equals("32")) {
							ContentValues contentValues = new ContentValues();
							contentValues.put(SqlHelper.SQL_ATTR_TIME, time);
							sqlHandler.update(contentValues,
									SqlHelper.SQL_ATTR_HOBBIES, hobbit);
							ContentValues cv = new ContentValues();
							count++;
							cv.put(SqlHelper.SQL_ATTR_COUNT, count + "");
							sqlHandler.update(cv, SqlHelper.SQL_ATTR_HOBBIES,
									hobbit);
							dianzan_qiandao.setEnabled(false);
							dianzan_qiandao
									.setBackgroundResource(R.drawable.xs_tixingqiandao1);
						} else if (times != null && times.equals(time)) {
							// Today is already stored, so the box is only disabled and nothing is
							// written.
							dianzan_qiandao
									.setBackgroundResource(R.drawable.xs_tixingqiandao1);
							dianzan_qiandao.setEnabled(false);
							dianzan_qiandao.setFocusable(false);
						} else {
							// Otherwise the stored count goes up by one modulo 7, so "2" becomes
							// "3" and "6" becomes "0". A null or non-numeric count makes
							// Integer.parseInt throw NumberFormatException.
							String sql10 = " SELECT * FROM student_info WHERE hobbies=?";
							Cursor cursorw = sql.rawQuery(sql10,
									new String[] { hobbit });
							if (cursorw.moveToFirst()) {
								String count_before = cursorw.getString(cursorw
										.getColumnIndex(SqlHelper.SQL_ATTR_COUNT));
								int a = Integer.parseInt(count_before);
								int s = (a + 1) % 7;
								ContentValues cv = new ContentValues();
								cv.put(SqlHelper.SQL_ATTR_COUNT, s + "");
								// Today is stored too, so the same day counts only once.
								cv.put(SqlHelper.SQL_ATTR_TIME, time);
								sqlHandler.update(cv,
										SqlHelper.SQL_ATTR_HOBBIES, hobbit);
							}
							cursorw.close();
						}
					}

				});
	}

	public void getdata() {
		list = new ArrayList<MovieAndNews>();
		// Runs the network call off the main thread. dianzan_name is set through runOnUiThread
		// because views may only be touched on the main thread.
		new Thread() {
			public void run() {
				Intent intent = getIntent();
				String id = intent.getStringExtra("id");
				String catid = intent.getStringExtra("catid");
				String hobbit = intent.getStringExtra("hobbit");
				runOnUiThread(new Runnable() { public void run() { dianzan_name.setText(hobbit); } });
				String url = "http://api.service.example/api.php?op=content&catid="
						+ catid + "&id=" + id;
				// A null result means the request failed and sends message 0. Otherwise list is
				// replaced by the parsed items before message 1 is sent, so the handler sees the
				// new list.
				String result = HttpService.httpQuery(url);
				if (result == null) {
					handler.sendEmptyMessage(0);
				} else {
					list = ParesItem.parsedoctor(result);
					handler.sendEmptyMessage(1);
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so its
	 * messages are handled on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Dianzan.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Only the first item's content is shown; an empty list leaves the text as it was.
				if (list.size() != 0) {
					dianzan_content.setText(Html.fromHtml(list.get(0)
							.getContent()));
				}
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mdianzan_back:
			// Back starts Micro_remind and closes this screen.
			Intent intent = new Intent(Dianzan.this, Micro_remind.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

}
