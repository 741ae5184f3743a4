package other;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivetor.micro.Micro_remind;

/**
 * 用 AlarmManager 设置习惯提醒，到时打开习惯提醒页
 */
public class AlarmHelper {
	private Context context;
	private AlarmManager alarmManager;

	public AlarmHelper(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Schedules the reminder numbered id at time (milliseconds since the epoch); a new one with the
	 * same id replaces it. When it goes off, the habit reminders (Micro_remind) open.
	 */
	public void openAlarm(int id, String title, String content, long time) {
		Intent intent = new Intent(context, Micro_remind.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}
}
