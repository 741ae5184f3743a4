/*
 * Exercises the habit screens against the app's local database. The helpers write rows through
 * SqlHandler, start a screen, then read the rows back to see what the screen changed. Each row
 * holds a habit name under "hobbies" together with catid, urlid, count and time. The check-in
 * tests show that count is the number of check-ins and time is compared with today's day of the
 * month to decide whether today's check-in is already done.
 */
package com.mivetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.Time;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetor.activity.ClockAdd;
import com.mivetor.activity.Me;
import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.medical.investment.management.R;
import com.mivetor.micro.Dianzan;
import com.mivetor.micro.Exercise;
import com.mivetor.micro.Micro_remind;
import com.mivetor.micro.MostPopular;
import com.mivetor.micro.Noshitouplane;
import com.mivetor.micro.TakeCare;
import com.mivetor.micro.UsedMedic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class HabitsTest extends AppTest {

	/**
	 * Every helper below reads and writes through this SqlHandler, obtained with the application
	 * context.
	 */
	private static SqlHandler db() {
		return SqlHandler.getSqlHandler(RuntimeEnvironment.getApplication());
	}

	/**
	 * The default urlid of 500 is the id the remind test later expects in the extras of the opened
	 * Intent.
	 */
	private static void store(String hobbit, String count, String time) {
		store(hobbit, count, time, "500");
	}

	/**
	 * Every row gets catid 47, and all values are stored as strings because they are read back
	 * with getString.
	 */
	private static void store(String hobbit, String count, String time, String id) {
		ContentValues values = new ContentValues();
		values.put("hobbies", hobbit);
		values.put("catid", "47");
		values.put("urlid", id);
		values.put("count", count);
		values.put("time", time);
		db().insert(values);
	}

	/** The stored column of the habit, or null when the habit is gone. */
	private static String stored(String hobbit, String column) {
		// Scans every row and keeps the last match, so if a habit name appears twice the later row
		// in cursor order wins; if there is no match the result is null, which the delete checks
		// rely on.
		Cursor cursor = db().queryAll();
		String value = null;
		while (cursor.moveToNext()) {
			if (hobbit.equals(cursor.getString(cursor.getColumnIndex("hobbies")))) {
				value = cursor.getString(cursor.getColumnIndex(column));
			}
		}
		cursor.close();
		return value;
	}

	/** Today's day of the month on the app's clock. */
	private static String today() {
		Time now = new Time();
		now.setToNow();
		// monthDay runs from 1 to 31, so a stored time of "32" or "0" never equals today and
		// leaves the habit not yet checked in for today.
		return String.valueOf(now.monthDay);
	}

	@Test
	public void remindListsHabitsSlidesARowOpenToDeleteAndOpensItsScreens() throws Exception {
		// With no habits stored, the screen shows its empty layout once loading ends, and its two
		// buttons open ClockAdd and Me.
		Micro_remind empty = start(Micro_remind.class);
		waitFor(() -> empty.findViewById(R.id.micro_linear).getVisibility() == View.VISIBLE);
		empty.findViewById(R.id.creat_micro).performClick();
		assertEquals(ClockAdd.class.getName(), opened(empty).getComponent().getClassName());
		empty.findViewById(R.id.micrro_wode).performClick();
		assertEquals(Me.class.getName(), opened(empty).getComponent().getClassName());

		// Two rows are stored: the first with count 3 and the second with urlid 600, so a later
		// click on the row that remains can be identified by its id.
		store("多喝水", "3", "32");
		store("少吃菠菜", "0", "32", "600");
		Micro_remind remind = start(Micro_remind.class);
		ListView list = (ListView) remind.findViewById(R.id.micro_listview);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.GONE, remind.findViewById(R.id.micro_linear).getVisibility());
		View ring = list.getChildAt(0).findViewById(R.id.tixingyu);
		// The first row, stored with count 3, must have a ring background created from
		// xs_tixingquan3.
		assertEquals(R.drawable.xs_tixingquan3, shadowOf(ring.getBackground()).getCreatedFromResId());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent habit = opened(remind);
		assertEquals(Dianzan.class.getName(), habit.getComponent().getClassName());
		assertEquals("多喝水", habit.getStringExtra("hobbit"));
		assertEquals("47", habit.getStringExtra("catid"));
		assertEquals("500", habit.getStringExtra("id"));

		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		// Drags across the row's middle from near the right edge to near the left. Afterwards the
		// row must be scrolled by exactly its delete view's width, and the swipe must not count as
		// an item click, so no screen is opened.
		drag(list, list.getWidth() - 10, y, 10, y);
		View delete = row.findViewById(R.id.holderxxxx);
		assertEquals(delete.getWidth(), row.getScrollX());
		assertTrue(opened(remind) == null);
		// Deleting removes both the database row and the adapter entry, so the remaining habit
		// moves to position 0.
		delete.performClick();
		assertEquals(null, stored("多喝水", "hobbies"));
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent left = opened(remind);
		assertEquals("少吃菠菜", left.getStringExtra("hobbit"));
		assertEquals("600", left.getStringExtra("id"));
	}

	@Test
	public void clockAddStoresTypedAndPresetHabits() throws Exception {
		ClockAdd add = start(ClockAdd.class);
		add.findViewById(R.id.add_alarmclock_creat_hou).performClick();
		// The toast is read right after the click with no wait, so the empty-input check must run
		// synchronously.
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) add.findViewById(R.id.add_alarmclock_creat_qian)).setText("早睡早起");
		add.findViewById(R.id.add_alarmclock_creat_hou).performClick();
		// A typed habit is stored with time 32 and count 0, and the screen then opens
		// Micro_remind.
		assertEquals("32", stored("早睡早起", "time"));
		assertEquals("0", stored("早睡早起", "count"));
		assertEquals(Micro_remind.class.getName(), opened(add).getComponent().getClassName());

		ClockAdd presets = start(ClockAdd.class);
		ListView list = (ListView) presets.findViewById(R.id.add_listviewxxxxxxxxxxxxxxxxxx);
		// The five presets open these screens in list order. Each screen, its list id and its
		// expected first row sit at the same index in the three arrays.
		Class<?>[] screens = { MostPopular.class, Noshitouplane.class, UsedMedic.class, Exercise.class, TakeCare.class };
		int[] lists = { R.id.popu_listview, R.id.list_noplan, R.id.list_usermedic, R.id.list_exercise, R.id.list_takecare };
		String[] firsts = { "坚持吃早饭", "规律代谢不憋尿", "一日一次，一次一片", "每天跑步30分钟", "每天喝一杯牛奶" };
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(null, i, i);
			Intent intent = opened(presets);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			android.app.Activity screen = start(screens[i].asSubclass(android.app.Activity.class), intent);
			ListView habits = (ListView) screen.findViewById(lists[i]);
			// Each preset list fills asynchronously and must end with two rows.
			waitFor(() -> habits.getChildCount() == 2);
			assertEquals(firsts[i], text(habits.getChildAt(0), R.id.add_text1_go1));
			// Only the Exercise screen (index 3) is used to test choosing a habit. Ticking the
			// second row's box stores that habit with catid 50, urlid 531 and time 32. Passing
			// that same view back to getView for row 0 must then show an unticked, enabled box, so
			// a reused row view does not keep the previous row's state.
			if (i == 3) {
				((CheckBox) habits.getChildAt(1).findViewById(R.id.go1)).setChecked(true);
				CheckBox recycled = (CheckBox) habits.getAdapter().getView(0, habits.getChildAt(1), habits).findViewById(R.id.go1);
				assertTrue(!recycled.isChecked() && recycled.isEnabled());
				assertEquals("50", stored("仰卧起坐20个", "catid"));
				assertEquals("531", stored("仰卧起坐20个", "urlid"));
				assertEquals("32", stored("仰卧起坐20个", "time"));
			}
		}
	}

	@Test
	public void dianzanShowsTheHabitChecksInSetsAnAlarmAndDeletes() throws Exception {
		// A stored time of 32 never matches a day of the month, so the first check-in below is
		// allowed.
		store("坚持吃早饭", "0", "32");
		Dianzan dianzan = start(Dianzan.class, new Intent().putExtra("hobbit", "坚持吃早饭")
				.putExtra("catid", "47").putExtra("id", "500"));
		waitFor(() -> text(dianzan, R.id.dianzan_content).length() > 0);
		assertEquals("坚持吃早饭", text(dianzan, R.id.dianzan_name));
		assertTrue(text(dianzan, R.id.dianzan_content).startsWith("坚持吃早饭：养成好习惯"));

		CheckBox checkIn = (CheckBox) dianzan.findViewById(R.id.dianzan_qiandao);
		// Checking in sets time to today's day and raises count from 0 to 1, and it also disables
		// the box.
		checkIn.performClick();
		assertEquals(today(), stored("坚持吃早饭", "time"));
		assertEquals("1", stored("坚持吃早饭", "count"));
		assertFalse(checkIn.isEnabled());

		dianzan.findViewById(R.id.dianzan_naozhong).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The picker is set to 07:30 and confirmed; the scheduled trigger must fall at that hour
		// and minute in the default time zone.
		picker.updateTime(7, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlarmManager alarms = (AlarmManager) dianzan.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// Firing the alarm's PendingIntent must open Micro_remind.
		alarm.operation.send();
		assertEquals(Micro_remind.class.getName(), opened(dianzan).getComponent().getClassName());

		dianzan.findViewById(R.id.dianzan_shanchu).performClick();
		assertEquals(null, stored("坚持吃早饭", "hobbies"));
		assertTrue(dianzan.isFinishing());
	}

	@Test
	public void checkInCountsOncePerDayAndWrapsAfterSeven() throws Exception {
		// 每天跑步 starts with count 6 and time 0. The first click raises the count to 7, which wraps
		// to 0, and records today; the second click on the same day changes nothing. 仰卧起坐 is
		// already checked in today, so both clicks leave its count at 4.
		store("每天跑步", "6", "0");
		store("仰卧起坐", "4", today());
		for (String hobbit : new String[] { "每天跑步", "仰卧起坐" }) {
			Dianzan dianzan = start(Dianzan.class, new Intent().putExtra("hobbit", hobbit)
					.putExtra("catid", "50").putExtra("id", "530"));
			dianzan.findViewById(R.id.dianzan_qiandao).performClick();
			dianzan.findViewById(R.id.dianzan_qiandao).performClick();
		}
		assertEquals("0", stored("每天跑步", "count"));
		assertEquals(today(), stored("每天跑步", "time"));
		assertEquals("4", stored("仰卧起坐", "count"));
	}

	@Test
	public void meListsHabitsWithTheirCounts() throws Exception {
		store("多喝水", "5", "32");
		store("不要憋尿", "2", "32");
		// Rows appear in insertion order with their counts, and the empty background is hidden
		// once there are any rows.
		Me me = start(Me.class);
		ListView list = (ListView) me.findViewById(R.id.me_list);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.GONE, me.findViewById(R.id.me_background).getVisibility());
		assertEquals("多喝水", text(list.getChildAt(0), R.id.me_item_text1));
		assertEquals("5", text(list.getChildAt(0), R.id.me_item_text2));
		assertEquals("2", text(list.getChildAt(1), R.id.me_item_text2));
	}
}
