/*
 * Reads and writes the reminder's on/off status, hour and minute in the private preferences file
 * named by Constant.REMINDER_PREF, using one editor made in the constructor.
 */
package com.belverex.tabriklari.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belverex.tabriklari.utils.Constant;

/**
 * Этот класс работает с настройками уведомления приложения
 */
public class ReminderPreferences {

	private SharedPreferences SharedReminder;
	private Editor ReminderEditor;

	// *helper constructor that initialize attribute
	public ReminderPreferences(Context context) {

		SharedReminder = context.getSharedPreferences(
				Constant.REMINDER_PREF, Context.MODE_PRIVATE);
		// The same editor serves every setter, and commit writes each change to disk
		// synchronously.
		ReminderEditor = SharedReminder.edit();

	}

	// get Reminder set/not
	public boolean getReminderStatus() {

		return SharedReminder.getBoolean(Constant.REMINDER_STATUS, false);

	}

	// *Update Reminder status
	public void setReminderStatus(boolean Status) {

		ReminderEditor.putBoolean(Constant.REMINDER_STATUS, Status);
		ReminderEditor.commit();
	}

	//_______________________get/set Hour___________________________
	public int get_hour() {

		// With no saved hour, 20 is returned.
		return SharedReminder.getInt(Constant.HOUR, 20);
	}

	public void set_hour(int hour) {

		ReminderEditor.putInt(Constant.HOUR, hour);
		ReminderEditor.commit();
	}

	//_______________________get/set Min___________________________
	public int get_min() {

		// With no saved minute, 0 is returned, so an unset reminder means 20:00.
		return SharedReminder.getInt(Constant.MIN, 00);
	}

	public void set_min(int min) {

		ReminderEditor.putInt(Constant.MIN, min);
		ReminderEditor.commit();
	}

}
