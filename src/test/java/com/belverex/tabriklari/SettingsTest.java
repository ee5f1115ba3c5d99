/*
 * Checks each job of the settings screen by building ActivityMain under Robolectric and acting on
 * its views. The jobs are the version and reminder-time labels, the reminder and push switches
 * with the alarm and receiver state they drive, and the time picker. They also include the name
 * dialog, the policy, store and share rows, the consent message and the banner. State that
 * outlives one open, such as reminder and default preferences or the consent_sdk file, is written
 * directly and then the screen is reopened to see how it restores it.
 */
package com.belverex.tabriklari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belverex.tabriklari.activity.ActivityMain;
import com.belverex.tabriklari.activity.ActivityPrivacy;
import com.belverex.tabriklari.notification.AlarmReceiver;
import com.belverex.tabriklari.notification.ReminderPreferences;
import com.belverex.tabriklari.utils.Constant;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The settings screen's jobs, each run from ActivityMain. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityMain activity;

    @Before
    public void resetName() {
        // These statics survive reopening the activity, so each test starts with no signature name
        // and no prefix.
        Constant.NAME = "";
        Constant.QOSHIMCHA = "";
    }

    private void open() {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Each call builds a fresh activity; draining the looper lets the asynchronously committed
        // settings fragment attach its views before view() looks them up.
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private int receiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmReceiver.class));
    }

    /**
     * Turns an alarm's trigger time in epoch milliseconds into a Calendar in the default zone, so
     * its hour and minute can be read.
     */
    static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenShowsVersionAndPlaceholderThenSavedTimeDimmedWhileOff() {
        open();
        assertEquals("Versiya 2.0.1", ((TextView) view(R.id.txt_version)).getText().toString());
        TextView time = view(R.id.reminder_time);
        // With no time chosen yet, the row shows a placeholder and is drawn at alpha 0.4 while the
        // reminder is off.
        assertEquals("Vaqtni tanlang", time.getText().toString());
        assertEquals(0.4f, time.getAlpha(), 0f);

        new ReminderPreferences(app).set_hour(14);
        new ReminderPreferences(app).set_min(5);
        // The saved time is shown only once SetTime is true in the default preferences; 14:05 then
        // appears in 12-hour form as 02:05 PM.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SetTime", true).commit();
        open();
        assertEquals("02:05 PM", ((TextView) view(R.id.reminder_time)).getText().toString());
    }

    @Test
    public void reminderSwitchArmsDailyAlarmAtDefaultTimeAndCancelsIt() {
        open();
        ((SwitchCompat) view(R.id.timerSwitch)).setChecked(true);
        assertTrue(new ReminderPreferences(app).getReminderStatus());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState());
        // The switch sets a repeating RTC_WAKEUP alarm with a one-day interval at the preference
        // default of 20:00, since no time was saved, and makes the time row fully opaque.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(20, at(alarm.getTriggerAtMs()).get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at(alarm.getTriggerAtMs()).get(Calendar.MINUTE));
        assertEquals(1f, ((TextView) view(R.id.reminder_time)).getAlpha(), 0f);

        ((SwitchCompat) view(R.id.timerSwitch)).setChecked(false);
        // Turning the switch off saves false, cancels the alarm so none is left scheduled, and
        // disables the AlarmReceiver component.
        assertFalse(new ReminderPreferences(app).getReminderStatus());
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState());
    }

    @Test
    public void timeRowOpensPickerOnlyWhileOnAndMovesTheAlarm() {
        open();
        view(R.id.Set_Time).performClick();
        // While the reminder is off, tapping the time row opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        ((SwitchCompat) view(R.id.timerSwitch)).setChecked(true);
        view(R.id.Set_Time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(20, shadowOf(picker).getHourOfDay());
        // Picking 7:30 and pressing OK saves both values, relabels the row 07:30 AM and moves the
        // alarm to that time.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(7, new ReminderPreferences(app).get_hour());
        assertEquals(30, new ReminderPreferences(app).get_min());
        assertEquals("07:30 AM", ((TextView) view(R.id.reminder_time)).getText().toString());
        Calendar trigger = at(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, trigger.get(Calendar.MINUTE));
    }

    @Test
    public void pushSwitchTurnsOnAtFirstRunAndSavesEachToggle() {
        open();
        SwitchCompat push = view(R.id.push_switch);
        // On the first open, with nothing saved, the push switch starts checked and
        // NotificationPref is written as true.
        assertTrue(push.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("NotificationPref", false));

        push.setChecked(false);
        // Reading with default true shows that false was really stored and is not merely absent;
        // reopening then restores the switch from it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("NotificationPref", true));
        open();
        assertFalse(((SwitchCompat) view(R.id.push_switch)).isChecked());
    }

    /** Opens the name dialog from the settings row, types the name and presses OK. */
    static Dialog enterName(ActivityMain activity, String name) {
        // The Languages row opens the name dialog and dialook is its OK button; the dialog is
        // returned so callers can check whether it closed.
        activity.findViewById(R.id.Languages).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittextentername)).setText(name);
        dialog.findViewById(R.id.dialook).performClick();
        return dialog;
    }

    @Test
    public void nameDialogSetsSignatureAndPrefixOrAsksForAName() {
        open();
        Dialog dialog = enterName(activity, "");
        // An empty name puts an error on the field and keeps the dialog open; dialogotmen closes
        // it and leaves Constant.NAME empty.
        assertEquals("Ismingizni yozing",
                ((EditText) dialog.findViewById(R.id.edittextentername)).getError().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogotmen).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", Constant.NAME);

        // A name in Latin letters becomes the signature with HURMATLOTIN as prefix and shows in
        // select_lang; a name in Cyrillic letters switches the prefix to HURMATKIRIL.
        dialog = enterName(activity, "Aziz");
        assertFalse(dialog.isShowing());
        assertEquals("Aziz", Constant.NAME);
        assertEquals(Constant.HURMATLOTIN, Constant.QOSHIMCHA);
        assertEquals("Aziz", ((TextView) view(R.id.select_lang)).getText().toString());

        enterName(activity, "Азиз");
        assertEquals(Constant.HURMATKIRIL, Constant.QOSHIMCHA);
        assertEquals("Азиз", ((TextView) view(R.id.select_lang)).getText().toString());
    }

    @Test
    public void privacyRowOpensThePolicyPage() {
        open();
        view(R.id.Ly_policy).performClick();
        Intent intent = nextStarted();
        assertEquals(ActivityPrivacy.class.getName(), intent.getComponent().getClassName());
        ActivityPrivacy privacy = Robolectric.buildActivity(ActivityPrivacy.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.PrivacyPolicyURL), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void rateMoreAndShareRowsOpenTheirPages() {
        open();
        view(R.id.Ly_Rate).performClick();
        // Rate opens the market: URI for this package, More opens the moreappaslink resource, and
        // Share wraps a download message in a chooser titled Ulashish:.
        assertEquals("market://details?id=com.belverex.tabriklari", nextStarted().getDataString());

        view(R.id.Ly_More).performClick();
        assertEquals(app.getString(R.string.moreappaslink), nextStarted().getDataString());

        view(R.id.Ly_Share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Ulashish:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Tabriklar ilovasini yuklab oling:\nhttp://play.google.com/store/apps/details?id=com.belverex.tabriklari",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebListingWithoutAStore() {
        String web = "http://play.google.com/store/apps/details?id=com.belverex.tabriklari";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves fails. The market
        // URI has no handler here while the registered browser handles the web listing, so Rate
        // falls back to it.
        shadowOf(app).checkActivities(true);
        open();
        view(R.id.Ly_Rate).performClick();
        assertEquals(web, nextStarted().getDataString());
    }

    @Test
    public void consentOutsideEeaHidesTheButton() {
        open();
        // With consent_sdk unset, the user counts as outside the EEA: the message shows the
        // not-within-EEA string, and both the button and the container are gone.
        assertEquals(app.getString(R.string.user_not_within_eea_msg), ((TextView) view(R.id.message)).getText().toString());
        assertEquals(View.GONE, view(R.id.consent_setting_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.message_container).getVisibility());
    }

    @Test
    public void consentInsideEeaShowsStoredChoiceAndAsksAgain() {
        // Inside the EEA with a personalized choice stored, the message shows Personalize;
        // pressing the button asks again and the stored answer becomes Non-Personalize.
        app.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE).edit()
                .putBoolean("user_within_eea", true).putBoolean("consent_personalized", true).commit();
        open();
        TextView message = view(R.id.message);
        assertEquals("Personalize", message.getText().toString());
        assertEquals(View.VISIBLE, view(R.id.message_container).getVisibility());
        view(R.id.consent_setting_btn).performClick();
        assertEquals("Non-Personalize", message.getText().toString());
    }

    @Test
    public void bannerGetsItsRequestAndHidesOffline() {
        open();
        // The banner keeps its AdRequest as its tag, which is how the test sees that a request was
        // loaded.
        assertTrue(view(R.id.adView).getTag() instanceof AdRequest);
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());

        // With no active network, the next open still gives the banner its request but hides it
        // with GONE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertTrue(view(R.id.adView).getTag() instanceof AdRequest);
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
    }
}
