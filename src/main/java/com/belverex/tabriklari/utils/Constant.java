/*
 * Holds preference file names and keys, bundle keys, and mutable static values shared across the
 * app.
 */
package com.belverex.tabriklari.utils;

/**
 Этот класс включает в себя набор основных констант приложения
 *
 */
public class Constant {

    public static int adShow = 5;
    public static final String NOTIFICATION_PREF = "NotificationPref";
    public static final String NEW_NOTI = "new_notification";
    /**
     * REMINDER_PREF, REMINDER_STATUS, HOUR and MIN are the file and keys ReminderPreferences reads
     * and writes.
     */
    public static final String REMINDER_PREF = "RemindMePref";
    public static final String REMINDER_STATUS = "reminderStatus";
    public static final String HOUR = "hour";
    public static final String MIN = "min";
    public static int adCount = 0;
    /**
     * QOSHIMCHA and NAME are appended after a blank line to copied and shared text by sFunction.
     */
    public static String QOSHIMCHA = "";
    public static String HURMATLOTIN = "Hurmat ila: ";
    public static String HURMATKIRIL = "Ҳурмат ила: ";
    public static String NAME = "";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_MESSAGE = "message";
    public static final String BUNDLE_KEY_URL = "url";
}
