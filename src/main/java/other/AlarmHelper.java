package other;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 用 AlarmManager 设置习惯提醒
 */
public class AlarmHelper {
	/** 提醒到时发出的广播 */
	public static final String ACTION_ALARM = "com.mivetor.medical.investment.management.ALARM";
	private Context context;
	private AlarmManager alarmManager;

	public AlarmHelper(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Schedules the reminder numbered id at time (milliseconds since the epoch); a new one with the
	 * same id replaces it.
	 */
	public void openAlarm(int id, String title, String content, long time) {
		Intent intent = new Intent(ACTION_ALARM);
		intent.setPackage(context.getPackageName());
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}
}
