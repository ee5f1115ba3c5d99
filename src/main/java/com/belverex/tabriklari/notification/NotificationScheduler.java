/*
 * Schedules, cancels and shows the app's daily reminder notification. setReminder works out the
 * next time the given hour and minute come round, clears any earlier alarm through cancelReminder,
 * re-enables the receiver component and asks AlarmManager for a repeating broadcast to that class.
 * cancelReminder must build the same broadcast PendingIntent (same class, request code 100) so
 * AlarmManager can match it and drop it. showNotification posts on channel "default" and puts the
 * data in extras so tapping the notification opens ActivityNotify.
 */
package com.belverex.tabriklari.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belverex.tabriklari.R;
import com.belverex.tabriklari.activity.ActivityNotify;

import java.util.Calendar;

/**
 Этот класс ставит и отменяет ежедневное напоминание,
 показывает уведомление в панели задач
 и открывает активити для просмотра уведомления
 */
public class NotificationScheduler {
	public static final int DAILY_REMINDER_REQUEST_CODE = 100;

	public static void setReminder(Context context, Class<?> cls, int hour, int min) {

		Calendar calNow = Calendar.getInstance();

		Calendar calSet = Calendar.getInstance();

		calSet.set(Calendar.HOUR_OF_DAY, hour);
		calSet.set(Calendar.MINUTE, min);
		calSet.set(Calendar.SECOND, 0);


		// cancelReminder disables the receiver component, so the enable call below must come after
		// it or the alarm would fire into a disabled receiver.
		cancelReminder(context, cls);

		// Если время уже прошло, напоминание переносится на завтра
		if (calSet.before(calNow)) {
			// Example: at 21:30 with hour 20 and min 0, calSet is 20:00 today, which is before
			// now, so it becomes 20:00 tomorrow.
			calSet.add(Calendar.DATE, 1);
		}

		ComponentName receiver = new ComponentName(context, cls);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);


		Intent intent1 = new Intent(context, cls);
		// The request code and intent must match those in cancelReminder so the two PendingIntents
		// are equal and the later cancel finds this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				NotificationScheduler.DAILY_REMINDER_REQUEST_CODE, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Inexact repeating lets the system shift delivery, so the first and later firings may
		// land some time after the set minute, then about once a day.
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}


	public static void cancelReminder(Context context, Class<?> cls) {

		ComponentName receiver = new ComponentName(context, cls);
		PackageManager pm = context.getPackageManager();

		// While disabled, the receiver gets no broadcasts at all, including the boot broadcast
		// AlarmReceiver uses to re-arm the alarm.
		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		Intent intent1 = new Intent(context, cls);
		PendingIntent sender = PendingIntent.getBroadcast(context,
				NotificationScheduler.DAILY_REMINDER_REQUEST_CODE, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		am.cancel(sender);
		// am.cancel removes the scheduled alarm, and sender.cancel also voids the PendingIntent
		// itself.
		sender.cancel();
	}

	public static void showNotification(Context context, String from,
			String text, String body) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("default", context.getResources().getString(R.string.active_noti), NotificationManager.IMPORTANCE_HIGH);
			channel.enableLights(true);
			channel.setLightColor(Color.BLUE);
			mNotificationManager.createNotificationChannel(channel);
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default")
				.setSmallIcon(getNotificationIcon()).setContentTitle(from)
				.setContentText(text).setSound(null)
				.setAutoCancel(true);

		Intent resultIntent = new Intent(context, ActivityNotify.class);
		// Extras are keyed unlike the parameters: the "ID" extra carries body, "Text" carries from
		// (the title) and "Body" carries text.
		resultIntent.putExtra("ID", body);
		resultIntent.putExtra("Text", from);
		resultIntent.putExtra("Body", text);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its extras
		// with the latest notification's.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
				0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(resultPendingIntent);
		// The fixed id 0 makes each new notification replace the previous one instead of stacking.
		mNotificationManager.notify(0, mBuilder.build());
	}
	private static int getNotificationIcon() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return R.drawable.ic_notify;
		}
		return R.drawable.ic_notify;
	}
}
