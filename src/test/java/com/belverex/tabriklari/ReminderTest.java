/*
 * Drives the daily reminder end to end. Each test opens ActivityMain and turns the reminder switch
 * on, fires the scheduled alarm through the shadow AlarmManager and reads the posted notification.
 * Its text is then checked against the greetings table, using the notification's title to find the
 * row. Later tests tap the notification into ActivityNotify and check what copy and share produce,
 * with the signature name entered through SettingsTest's dialog helper.
 */
package com.belverex.tabriklari;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belverex.tabriklari.activity.ActivityMain;
import com.belverex.tabriklari.activity.ActivityNotify;
import com.belverex.tabriklari.data.DatabaseHelper;
import com.belverex.tabriklari.notification.AlarmReceiver;
import com.belverex.tabriklari.notification.ReminderPreferences;
import com.belverex.tabriklari.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The daily reminder: from the alarm the settings screen sets to the greeting's copy and share. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityMain main;

    @Before
    public void turnReminderOn() {
        // Both are static fields, which reopening the activity does not reset, so they are cleared
        // here to keep every test free of a signature and prefix from an earlier test.
        Constant.NAME = "";
        Constant.QOSHIMCHA = "";
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((SwitchCompat) main.findViewById(R.id.timerSwitch)).setChecked(true);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the alarm that the reminder switch set and returns the notification it posted. */
    private Notification fire() {
        // Delivers the next scheduled alarm, then drains the main looper so the receiver's work
        // has posted before the notification with id 0 is read back.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** The shipped greeting's column for the given title. */
    private String greeting(String title, String column) {
        // DatabaseHelper builds the database from the asset script on first open. The column is
        // joined into the SQL text, so only column names are passed. If no row has this title,
        // moveToFirst fails and getString throws.
        try (SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT " + column + " FROM tabrik WHERE title = ?", new String[] {title})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private void chooseLanguage(String language) {
        // commit writes synchronously, so the very next fire already sees the chosen language.
        app.getSharedPreferences("SaveLang", Context.MODE_PRIVATE).edit().putString("ChoiceLang", language).commit();
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void alarmPostsAShippedGreetingInEnglishWithoutAChoice() {
        Notification notification = fire();
        // With no language saved, the text comes from the en column, and the notification uses the
        // channel with id default.
        assertEquals("default", notification.getChannelId());
        assertEquals(greeting(title(notification), "en"), text(notification));
    }

    @Test
    public void alarmPostsTheGreetingInTheChosenLanguage() {
        chooseLanguage("Russian");
        Notification notification = fire();
        assertEquals(greeting(title(notification), "ru"), text(notification));
        // The choice is read again on each fire, so switching it between fires changes the next
        // notification's column: Russian picks ru, German de and French fr.
        chooseLanguage("German");
        notification = fire();
        assertEquals(greeting(title(notification), "de"), text(notification));
        chooseLanguage("French");
        notification = fire();
        assertEquals(greeting(title(notification), "fr"), text(notification));
    }

    @Test
    public void alarmWithAnEmptyTablePostsThePlaceholders() {
        // Emptying tabrik leaves the random query with no row; the notification then carries the
        // placeholder title ID and text Text instead of failing.
        new DatabaseHelper(app).getWritableDatabase().delete("tabrik", null, null);
        Notification notification = fire();
        assertEquals("ID", title(notification));
        assertEquals("Text", text(notification));
    }

    @Test
    public void bootSetsTheAlarmAgainAtTheSavedTime() {
        new ReminderPreferences(app).set_hour(8);
        new ReminderPreferences(app).set_min(15);
        // The reminder switch armed the receiver at 20:00; a boot moves it to the saved time.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Calendar trigger = SettingsTest.at(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(8, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, trigger.get(Calendar.MINUTE));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, AlarmReceiver.class)));
    }

    /** Taps the posted notification and builds the screen that it opens. */
    private ActivityNotify tap(Notification notification) throws Exception {
        // Sending the content intent only records the start in the shadow application, so the
        // recorded intent, extras included, is built into ActivityNotify by hand.
        notification.contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNotify.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityNotify.class, intent).setup().get();
    }

    @Test
    public void notificationTapShowsTheGreeting() throws Exception {
        Notification notification = fire();
        ActivityNotify screen = tap(notification);
        assertEquals(title(notification), ((TextView) screen.findViewById(R.id.notify_title)).getText().toString());
        assertEquals(text(notification), ((TextView) screen.findViewById(R.id.notify_text)).getText().toString());
    }

    @Test
    public void copyAddsTheSignatureNameToTheGreeting() throws Exception {
        // The name goes in through the settings dialog; the copied text is the greeting, a blank
        // line, the prefix and the name.
        SettingsTest.enterName(main, "Aziz");
        Notification notification = fire();
        tap(notification).findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(notification) + "\n\nHurmat ila: Aziz",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheSignedGreetingToAChooser() throws Exception {
        // A name in Cyrillic letters switches the prefix. The share goes out as a chooser titled
        // Ulashish: whose wrapped intent carries the signed greeting.
        SettingsTest.enterName(main, "Азиз");
        Notification notification = fire();
        tap(notification).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("Ulashish:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(text(notification) + "\n\nҲурмат ила: Азиз",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
