package com.belverex.tabriklari.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.belverex.tabriklari.data.DatabaseHelper;
import com.belverex.tabriklari.fragment.FragmentSettings;

/**
 Этот класс наследуется от класса BroadcastReceiver и является репсивером
 приложения, принимает широковещательный сигнал от операционной системы Андроид
 при наступлении события загрузки устройства (и заново ставит напоминание),
 либо при срабатывании напоминания (и показывает уведомление)
 */
public class AlarmReceiver extends BroadcastReceiver {
    private DatabaseHelper db;

    /**
     * One receiver handles two cases. Boot completion re-arms the daily alarm. Any other
     * broadcast, including the alarm itself, shows the stored notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // The action is compared ignoring case. An intent with a null action skips this branch and
        // goes on to show a notification.
        if (intent.getAction() != null && (context != null &&
                intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))) {
            // The alarm is re-armed from the saved time. With nothing saved,
            // ReminderPreferences returns 20 and 0, so the reminder goes to 20:00.
            ReminderPreferences reminderPreferences = new ReminderPreferences(context);
            NotificationScheduler.setReminder(context, AlarmReceiver.class,
                    reminderPreferences.get_hour(), reminderPreferences.get_min());
            return;
        }
            db = new DatabaseHelper(context);
            db.openDataBase();
            final Cursor cur = db.getItemNotify();
            // Only the first row of the cursor is used. Column order matters: 0 is passed as the
            // id, 3 as the title, and 4 to 11 as the per-language texts.
            if (cur.moveToFirst()) {
                String strId = cur.getString(0);
                String strText = cur.getString(3);
                String strEn = cur.getString(4);
                String strEs = cur.getString(5);
                String strDe = cur.getString(6);
                String strIt = cur.getString(7);
                String strTr = cur.getString(8);
                String strRu = cur.getString(9);
                String strAr = cur.getString(10);
                String strFr = cur.getString(11);


                {
                    String language = FragmentSettings.GetSaveChoice(context);
                    // Any value not matched by a case falls to the default branch, which uses
                    // column 4.
                    switch (language) {
                        case "Italian":
                            NotificationScheduler.showNotification(context, strText, strIt, strId);
                            break;
                        case "Spanish":
                            NotificationScheduler.showNotification(context, strText, strEs, strId);
                            break;
                        case "Russian":
                            NotificationScheduler.showNotification(context, strText, strRu, strId);
                            break;
                        case "Turkish":
                            NotificationScheduler.showNotification(context, strText, strTr, strId);
                            break;
                        case "Arabic":
                            NotificationScheduler.showNotification(context, strText, strAr, strId);
                            break;
                        case "French":
                            NotificationScheduler.showNotification(context, strText, strFr, strId);
                            break;
                        case "German":
                            NotificationScheduler.showNotification(context, strText, strDe, strId);
                            break;
                        default:
                            NotificationScheduler.showNotification(context, strText, strEn, strId);
                            break;
                    }
            }

        }else {
                // With no row, literal placeholders are shown. Because of the argument order, "ID"
                // becomes the title, "Text" the body text, and "Body" the id extra.
                NotificationScheduler.showNotification(context, "ID",
                        "Text", "Body");
            }
            cur.close();
            db.close();
    }

}
