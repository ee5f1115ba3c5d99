/*
 * Builds the settings screen: a daily reminder switch and time picker, a push-notification
 * preference, a name prompt that stores its result in static Constant fields, links to rate,
 * share, more apps and the privacy page, the ad consent status, and a banner ad. Reminder hour,
 * minute and on/off state live in ReminderPreferences, while the notification choice and the
 * "SetTime" flag live in the default SharedPreferences. onCreateView restores each switch before
 * attaching its listener, so showing saved state never rewrites preferences or reschedules alarms.
 * The time picker and name dialog are only reachable through click handlers wired in onCreateView.
 */
package com.belverex.tabriklari.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belverex.tabriklari.R;
import com.belverex.tabriklari.activity.ActivityPrivacy;
import com.belverex.tabriklari.notification.AlarmReceiver;
import com.belverex.tabriklari.notification.NotificationScheduler;
import com.belverex.tabriklari.notification.ReminderPreferences;
import com.belverex.tabriklari.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class FragmentSettings extends Fragment {

    private ClipboardManager myClipboard;

    private TextView select_lang,
                     messageTxt,
                     reminder_time,
                     reminder_time_label,
                     txt_version;

    private LinearLayout Set_Time,
                        Languages,
                        Ly_Rate,
                        Ly_More,
                        Ly_Share,
                        Ly_policy;

    /**
     * Declared but never read or written by the code below.
     */
    private String single_choice_selected;

    private View view;

    /**
     * Filled from the Languages array resource in onCreateView but not used elsewhere in this
     * class.
     */
    private String[] LangDialog ;

    private SharedPreferences preferences;

    /**
     * Snapshot of the saved reminder time taken once in onCreateView for the initial label; the
     * listeners read ReminderPreferences directly, so these fields go stale after a new time is
     * picked.
     */
    private int hour,
                min;

    private SwitchCompat reminderSwitch;

    private SwitchCompat push_switch;

    private AdView adView;

    private ImageView ic_timer;

    private ReminderPreferences reminderPreferences;

    /**
     * Stays null until initConsentSDK runs in onCreateView, which must happen before checkConsent
     * and the consent button handler use it.
     */
    private ConsentSDK consentSDK = null;

    public FragmentSettings() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Same default preferences file as the preferences field below; this reference is only
        // used to test the "SetTime" flag.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        reminderPreferences = new ReminderPreferences(getContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // One editor is created here and shared by the push switch listener for every toggle.
        final SharedPreferences.Editor editor = preferences.edit();

        LangDialog=getResources().getStringArray(R.array.Languages);

        myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        Set_Time = view.findViewById(R.id.Set_Time);
        Ly_policy= view.findViewById(R.id.Ly_policy);
        Languages=view.findViewById(R.id.Languages);
        Ly_Rate=view.findViewById(R.id.Ly_Rate);
        Ly_More=view.findViewById(R.id.Ly_More);
        Ly_Share=view.findViewById(R.id.Ly_Share);
        select_lang=view.findViewById(R.id.select_lang);
        txt_version=view.findViewById(R.id.txt_version);
        reminder_time = view.findViewById(R.id.reminder_time);
        reminder_time_label = view.findViewById(R.id.reminder_time_label);
        ic_timer = view.findViewById(R.id.ic_timer);
        reminderSwitch = view.findViewById(R.id.timerSwitch);
        push_switch = view.findViewById(R.id.push_switch);

        hour = reminderPreferences.get_hour();
        min = reminderPreferences.get_min();

        // "SetTime" is only written by the time picker callback, so until a time has been chosen
        // once the label shows the placeholder string instead of the stored hour and minute.
        if (prefs.contains("SetTime"))
        {
            reminder_time.setText(getFormatedTime(hour,min));
        }else{
            reminder_time.setText(getContext().getResources().getString(R.string.time_noti_content));
        }

        // Setting the checked state before any listener is attached means restoring the switch
        // does not schedule or cancel an alarm.
        reminderSwitch.setChecked(reminderPreferences.getReminderStatus());
        if(!reminderPreferences.getReminderStatus()){
            // A disabled reminder is shown with the time label dimmed to 40% opacity; the
            // listeners toggle between 0.4 and 1.
            reminder_time.setAlpha(0.4f);
        }

        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // The status is saved before scheduling or cancelling, so
                // reminderPreferences already matches the switch.
                reminderPreferences.setReminderStatus(isChecked);
                if (isChecked) {
                    NotificationScheduler.setReminder(getContext(), AlarmReceiver.class, reminderPreferences.get_hour() , reminderPreferences.get_min());
                    reminder_time.setAlpha(1f);
                }else {
                    NotificationScheduler.cancelReminder(getContext(),AlarmReceiver.class);
                    reminder_time.setAlpha(0.4f);
                }
            }
        });


        // A stored value is mirrored as is; when the key is absent the switch starts unchecked
        // here and is turned on by the posted task below.
        if (preferences.contains("NotificationPref")) {
            if (preferences.getBoolean("NotificationPref",false)) {
                push_switch.setChecked(true);
            }else {
                push_switch.setChecked(false);
            }
        }else {
            push_switch.setChecked(false);
        }

        if (!preferences.contains("NotificationPref")) {

            // The posted task runs after onCreateView returns, by which time the listener at 173
            // is attached, so the change from unchecked to checked fires it and stores true. On a
            // first visit the preference therefore defaults to on.
            push_switch.post(new Runnable() {
                @Override
                public void run() {
                    push_switch.setChecked(true);
                }
            });

        }

        push_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("NotificationPref", true);
                    editor.apply();

                }else {
                    editor.putBoolean("NotificationPref", false);
                    editor.apply();
                }
            }
        });

        // A CompoundButton holds one change listener, so this registration replaces the one at 134
        // and is the one that runs; both behave the same way.
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                reminderPreferences.setReminderStatus(isChecked);
                if (isChecked) {
                    NotificationScheduler.setReminder(getContext(), AlarmReceiver.class, reminderPreferences.get_hour() , reminderPreferences.get_min());
                    reminder_time.setAlpha(1f);
                }else {
                    NotificationScheduler.cancelReminder(getContext(),AlarmReceiver.class);
                    reminder_time.setAlpha(0.4f);
                }
            }
        });

        Set_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the time row are ignored while the reminder is off, so a time can only
                // be changed while the reminder is enabled.
                if(reminderPreferences.getReminderStatus()){
                   showTimePickerDialog(reminderPreferences.get_hour(),reminderPreferences.get_min());
                }
            }
        });



        // matches("") is true only for an empty string, so the label is replaced only once a name
        // has been entered.
        if(!Constant.NAME.matches(""))
        {
            select_lang.setText(Constant.NAME);
        }

        Languages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });

        Ly_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i_privacy = new Intent(getActivity(), ActivityPrivacy.class);
                startActivity(i_privacy);
            }
        });

        // The version text is a fixed literal appended to the localized label, not read from the
        // package info.
        txt_version.setText(getResources().getString(R.string.version)+" 2.0.1");

        Ly_Rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Tries the store app's market scheme first; if no activity can handle it, the
                    // catch falls back to the same listing over http.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + getContext().getPackageName()));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,   Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
                    startActivity(rateIntent);
                }
            }
        });

        Ly_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(R.string.moreappaslink)));
                startActivity(browserIntent);
            }
        });

        Ly_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shareBody = getString(R.string.share_text)+"\n"+
                        "http://play.google.com/store/apps/details?id=" + getContext().getPackageName();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                getContext().startActivity(Intent.createChooser(shareIntent, "Ulashish:"));
            }
        });

        // The SDK instance must be built before checkConsent is called on the next statement,
        // otherwise consentSDK would still be null.
        initConsentSDK(getActivity());

        // The result is ignored; the call is made only for its side effects inside the consent
        // library.
        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown) {
            }
        });

        messageTxt = view.findViewById(R.id.message);

        // Inside the EEA the consent button lets the user change the choice; outside it the button
        // and message container are hidden.
        if (ConsentSDK.isUserLocationWithinEea(getActivity())) {

            // Initial label comes from the stored consent state; the button callback later
            // overwrites it with the new result.
            String status = ConsentSDK.isConsentPersonalized(getActivity()) ? "Personalize" : "Non-Personalize";

            view.findViewById(R.id.consent_setting_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    consentSDK.requestConsent(new ConsentSDK.ConsentStatusCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown, int consentStatus) {

                            String status = "";

                            // Status codes 1, 0 and -1 map to readable labels; any other code
                            // leaves status empty, which clears the message text.
                            switch (consentStatus) {

                                case 1:
                                    status = "Personalized";
                                    break;
                                case 0:
                                    status = "Non-Personalize";
                                    break;
                                case -1:
                                    status = "Error accrued";
                                    break;
                                default:
                                    break;
                            }

                            messageTxt.setText(status);


                        }
                    });

                }
            });

            messageTxt.setText(status);

        } else {

            messageTxt.setText(getString(R.string.user_not_within_eea_msg));

            ImageView consent_setting_btn =  view.findViewById(R.id.consent_setting_btn);
            LinearLayout message_container = view.findViewById(R.id.message_container);

            consent_setting_btn.setVisibility(View.GONE);
            message_container.setVisibility(View.GONE);

        }

        adView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Visibility is decided once, when the view is created; the ad request above is issued
        // whether or not a network is present.
        CheckAds();

        return view;
    }

    /**
     * Shows a name-entry dialog prefilled with the current name. Confirming with an empty field
     * shows an error and keeps the dialog open; otherwise the name is stored in Constant.NAME and
     * Constant.QOSHIMCHA is chosen from it, then the label is updated.
     */
    private void ShowDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.first_dialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Layout params are copied before show but applied only after show at the end, so the
        // window is sized to wrap its content.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final EditText  edittext=dialog.findViewById(R.id.edittextentername);

        if(!Constant.NAME.matches(""))
        {
            edittext.setText(Constant.NAME);
        }

        final View dialook=dialog.findViewById(R.id.dialook);
        dialook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(edittext.getText().toString().matches(""))
                {
                    edittext.setError(getString(R.string.ismingizni_yozing));
                }
                else
                {
                    Constant.NAME=edittext.getText().toString();

                    // A single Cyrillic character anywhere in the name selects HURMATKIRIL; a name
                    // with no Cyrillic letters, such as "Ali", selects HURMATLOTIN.
                    if (Pattern.matches(".*\\p{InCyrillic}.*", Constant.NAME))
                    {
                        Constant.QOSHIMCHA=Constant.HURMATKIRIL;
                    }else
                    {
                        Constant.QOSHIMCHA=Constant.HURMATLOTIN;
                    }

                    select_lang.setText(Constant.NAME);

                    dialog.dismiss();
                }
            }
        });

        final View dialogotmen=dialog.findViewById(R.id.dialogotmen);
        dialogotmen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Static so other code can read the saved choice without a fragment; it reads the private
     * "SaveLang" file, not the default preferences, and returns "0" when nothing was saved.
     */
    public static String GetSaveChoice(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("SaveLang", Context.MODE_PRIVATE);
        return prefs.getString("ChoiceLang", "0");
    }

    /**
     * A network that is still connecting also counts as available; no active network gives a null
     * NetworkInfo and false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void CheckAds()
    {
        if(isInternetAvailable())
        {
            adView.setVisibility(View.VISIBLE);
        }
        else
        {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the consent helper from string resources for the privacy policy link and publisher
     * id; the result is kept in consentSDK for checkConsent and requestConsent.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(context)
                .addTestDeviceId("your device id from logcat") // Add your test device id
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getResources().getString(R.string.PrivacyPolicyURL)) // Add your privacy policy url
                .addPublisherId(getResources().getString(R.string.PublisherID)) // Add your admob publisher id
                .build();
    }

    /**
     * The passed hour and minute only seed the picker's initial position.
     */
    private void showTimePickerDialog(int hour, int minute) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        View timePickerHeader = getLayoutInflater().inflate(R.layout.timepicker_header, null);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int minute) {

                // The new time is saved before setReminder reads it back, so the alarm uses the
                // value just picked.
                reminderPreferences.set_hour(selectedHour);
                reminderPreferences.set_min(minute);

                reminder_time.setText(getFormatedTime(selectedHour , minute));

                NotificationScheduler.setReminder(getActivity(), AlarmReceiver.class, reminderPreferences.get_hour() , reminderPreferences.get_min());

                // Marks that a time has been chosen, so the next onCreateView shows the formatted
                // time rather than the placeholder.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("SetTime", true);
                editor.apply();
            }
        }, hour, minute, false);
        // The false argument passed above makes the picker use the 12-hour layout, matching the
        // AM/PM label format.
        timePickerDialog.setCustomTitle(timePickerHeader);
        timePickerDialog.show();
    }


    /**
     * Converts a 24-hour time to 12-hour text by building "hour:minute", parsing it as HH:mm and
     * formatting it as hh:mm a. For example 14 and 5 give "14:5", which parses to 02:05 PM; the
     * AM/PM marker follows the current locale.
     */
    public String getFormatedTime(int hour , int minute)
    {
        String hours = hour+":"+minute;

        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern,getCurrentLocale());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,getCurrentLocale());

        Date date = null;
        String str = "";

        try {
            date = inputFormat.parse(hours);
            outputFormat.applyPattern(outputPattern);
            str = outputFormat.format(date);

        } catch (Exception e) {
            // On a parse failure the stack trace is printed and the empty initial string is
            // returned, so the label shows nothing.
            e.printStackTrace();
        }

        return str;
    }

    public Locale getCurrentLocale()
    {
        // From API 24 the first entry of the locale list is used; older versions fall back to the
        // single locale field of the configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

}
