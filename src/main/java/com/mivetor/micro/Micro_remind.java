/*
 * Shows the user's saved habits from student_info in a swipeable list, with buttons that open
 * alarm creation, the profile screen or the main screen. On each resume GetSQLData refills lists
 * with habit text and list_text with catid and urlid, keeping only rows whose hobbies is not null.
 * It then posts message 0 so the handler shows either the list or the empty-state layout. The
 * adapter is built once in init over the same lists object, so refilling that list and notifying
 * updates the rows. Tapping a row rereads catid and urlid and opens Dianzan. The delete dialog
 * removes the habit from the table and from lists, then posts message 100 to refresh the adapter.
 */
package com.mivetor.micro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.Hobbit;

import com.mivetor.activity.ClockAdd;
import com.mivetor.activity.MainActivity;
import com.mivetor.activity.Me;
import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.hobbit.data.SqlHelper;
import com.mivetor.medical.investment.management.R;

import deletelistview.ListViewCompat;

import java.util.ArrayList;
import java.util.List;

public class Micro_remind extends Activity implements View.OnClickListener {


	private SqlHelper mSqlHelper;
	private ListViewCompat micro_listview;
	private ImageButton miceo_remind_back;
	private TextView micri_remind_Notforget;
	private List<String> list;
	String list_01;
	private SQLiteDatabase sql;
	private LinearLayout micro_linear;
	private SqlHandler sqlHandler;
	Micro_daapter adapter;
	private Button more_micro;
	int isOneStart;
	private Button creat_micro;
	View v;
	/**
	 * catid and urlid for each row with non-null hobbies, in table order, so its indices line up
	 * with lists.
	 */
	private List<Hobbit> list_text = new ArrayList<Hobbit>();
	/**
	 * Habit rows shown by the adapter. The same object is passed to Micro_daapter, so it is
	 * changed in place; reassigning the field would leave the adapter on the old list.
	 */
	private List<Hobbit> lists = new ArrayList<Hobbit>();
	/**
	 * Type value for which getData runs the unfiltered query.
	 */
	private String ALL_DATA = "hobbies";
	List<Hobbit> list_catid = new ArrayList<Hobbit>();
	List<Hobbit> list_id = new ArrayList<Hobbit>();
	private TextView micrro_wode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.micro_remind);
		list = new ArrayList<String>();
		micrro_wode = (TextView) findViewById(R.id.micrro_wode);
		micrro_wode.setOnClickListener(this);
		init();

	}

	public void init() {
		// Wires the views and buttons and attaches the adapter while lists is still empty; rows
		// appear once onResume has filled it.
		list = new ArrayList<String>();
		micro_linear = (LinearLayout) findViewById(R.id.micro_linear);
		micro_listview = (ListViewCompat) findViewById(R.id.micro_listview);
		miceo_remind_back = (ImageButton) findViewById(R.id.miceo_remind_back);
		micri_remind_Notforget = (TextView) findViewById(R.id.micri_remind_Notforget);
		more_micro = (Button) findViewById(R.id.more_micro);
		more_micro.setOnClickListener(this);
		creat_micro = (Button) findViewById(R.id.creat_micro);
		creat_micro.setOnClickListener(this);
		miceo_remind_back.setOnClickListener(this);
		micri_remind_Notforget.setOnClickListener(this);
		micro_listview = (ListViewCompat) findViewById(R.id.micro_listview);
		adapter = new Micro_daapter(Micro_remind.this, lists);	
		
		micro_listview.setAdapter(adapter);
	
		micro_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Each click reads the rows again into list_text, leaving out those without
				// hobbies as the shown list does. catid and id are then read at the clicked position.
				sqlHandler = SqlHandler.getSqlHandler(Micro_remind.this);
				Cursor cursor = sqlHandler.queryAll();
				list_text.clear();

				while (cursor.moveToNext()) {
					Hobbit student = new Hobbit();
					student.setCatid(cursor.getString(cursor
							.getColumnIndex("catid")));
					
					student.setId(cursor.getString(cursor
							.getColumnIndex("urlid")));

					if (cursor.getString(cursor.getColumnIndex("hobbies")) != null) {
						list_text.add(student);
					}
				}
				cursor.close();

				// The click position indexes both lists. This works because list_text is read in
				// the same order and with the same null filter as lists: position 2 gives the
				// third habit's text and the catid and urlid of the third row with non-null
				// hobbies.
				String hobbit = lists.get(arg2).getHobbit();
				String catid = list_text.get(arg2).getCatid();
				String id = list_text.get(arg2).getId();
				Intent intent = new Intent(Micro_remind.this, Dianzan.class);
				intent.putExtra("id", id);
				intent.putExtra("catid", catid);
				intent.putExtra("hobbit", hobbit);
				// Also passes the raw list position.
				intent.putExtra("number", arg2);
				startActivity(intent);

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Three buttons open ClockAdd. Back opens MainActivity and finishes this screen so it does
		// not stay beneath it.
		switch (v.getId()) {
		case R.id.miceo_remind_back:
			Intent intent = new Intent(Micro_remind.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.micri_remind_Notforget:
			Intent intent2 = new Intent(Micro_remind.this, ClockAdd.class);
			startActivity(intent2);
			break;
		case R.id.more_micro:
			Intent intent3 = new Intent(Micro_remind.this, ClockAdd.class);
			startActivity(intent3);
			break;
		case R.id.creat_micro:
			Intent intent1 = new Intent(Micro_remind.this, ClockAdd.class);
			startActivity(intent1);
			break;		
		case R.id.micrro_wode:
			Intent intent4 = new Intent(Micro_remind.this, Me.class);
			startActivity(intent4);
			break;
		}
	}


	@SuppressLint("ResourceAsColor")
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// The table is reread on every return to this screen, so the database handle GetSQLData
		// uses is fetched here first.
		mSqlHelper = SqlHelper.getSqlHelper(Micro_remind.this);
		sql = mSqlHelper.getReadableDatabase();
		// Run on the main thread, as the list it refills backs the adapter.
		new GetSQLData().run();
	}

	class GetSQLData extends Thread {
		@SuppressLint("ResourceAsColor")
		@Override
		public void run() {
			// Views are touched only through handler message 0.
			Cursor cursor = sql.rawQuery(" SELECT * FROM student_info ", null);
			// Both lists are cleared together, and each row adds to both or to neither, so their
			// indices stay aligned.
			lists.clear();
			list_text.clear();
			while (cursor.moveToNext()) {
				Hobbit student = new Hobbit();
				Hobbit student_micro = new Hobbit();
				student.setHobbit(cursor.getString(cursor
						.getColumnIndex("hobbies")));
				student_micro.setCatid(cursor.getString(cursor
						.getColumnIndex("catid")));
				student_micro.setId(cursor.getString(cursor
						.getColumnIndex("urlid")));
				if ((cursor.getString(cursor.getColumnIndex("hobbies")) != null)) {
					lists.add(student);
					list_text.add(student_micro);

				}
			}
			cursor.close();
			handlder.sendEmptyMessage(0);
		}

		/**
		 * With ALL_DATA it runs the plain query. Any other type runs a NAME LIKE search sorted by
		 * hobbies, so "tea" becomes the pattern "%tea%", and list is cleared.
		 */
		private void getData(String type) {
			if (type.equals(ALL_DATA)) {
				sql.rawQuery(" SELECT * FROM student_info ", null);
			} else {
				sql.rawQuery(" SELECT * FROM student_info WHERE NAME LIKE ? ORDER BY hobbies ASC ",
						new String[] { "%" + type + "%" });
				list.clear();
			}
		}
	}

	/**
	 * Adds to lists, without clearing it first, each habit whose text is not empty.
	 */
	class GetSqlDatabase extends Thread {
		@Override
		public void run() {
			Cursor cursor = sqlHandler.queryAll();
			while (cursor.moveToNext()) {
				Hobbit student = new Hobbit();
				student.setHobbit(cursor.getString(cursor
						.getColumnIndex("hobbies")));
				if (!student.getHobbit().toString().equals("")) {
					lists.add(student);
				}
			}
		}
	}

	/**
	 * Delete callback that stores the habit and position, then shows a confirmation dialog; the
	 * confirmed delete rereads the habit from lists at the stored position instead of using the
	 * passed object.
	 */
	class OnDeleteClick implements Micro_daapter.OnDeleteListener {

		private Hobbit student;
		private int postion;
		/**
		 * One dialog per callback object, reused for every delete request.
		 */
		private DeleteDialog dig = new DeleteDialog(Micro_remind.this);

		@Override
		public void delete(Hobbit student, int postion) {
			this.student = student;
			this.postion = postion;
			dig.show();
		}

		class DeleteDialog extends AlertDialog implements android.view.View.OnClickListener {

			private TextView message;

			public DeleteDialog(Context mContext) {
				super(mContext);
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.delecte_dialog);
				init();
			}

			private void init() {
				
				
				findViewById(R.id.ok).setOnClickListener(this);
				findViewById(R.id.cancel).setOnClickListener(this);
				message = (TextView) findViewById(R.id.message);
			}

			@Override
			protected void onStart() {
				super.onStart();

			}

			/**
			 * Only ok deletes, and every button, cancel included, dismisses the dialog. The table
			 * delete comes before the list removal because sqlDelete reads the habit from lists at
			 * postion, and the removal shifts later entries.
			 */
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ok:
					sqlDelete();
					lists.remove(postion);
					handlder.sendEmptyMessage(100);
					break;
				}
				dismiss();
			}
			private void sqlDelete() {
				student = lists.get(postion);
				sql.execSQL(" DELETE FROM student_info WHERE hobbies =?",
						new Object[] { student.getHobbit().toString() });
				new Thread() {
					@Override
					public void run() {
						sql.rawQuery(" SELECT * FROM student_info ", null);
					}
				}.start();
			}
		}
	}

	/**
	 * Runs on the main thread and is the only code here that changes view visibility. Message 0
	 * chooses between the empty-state layout and the list after a reload; 1 and 100 hand lists
	 * back to the adapter, which sets it and redraws.
	 */
	private Handler handlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// With no habits the empty-state layout is shown and the list's own visibility is
				// left as it was.
				if (lists.size() == 0) {
					micro_linear.setVisibility(View.VISIBLE);
				}
				if (lists.size() != 0) {
					micro_listview.setVisibility(View.VISIBLE);
					micro_linear.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				adapter.update(lists);
				break;
			case 100:
				adapter.update(lists);
				break;
			}
		}
	};

}
