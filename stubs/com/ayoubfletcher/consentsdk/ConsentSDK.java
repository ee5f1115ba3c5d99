package com.ayoubfletcher.consentsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad consent service (not rebuilt here). Its state lives in the SharedPreferences
 * file "consent_sdk": "user_within_eea" is false (outside the EEA) until a test writes it, and
 * "consent_personalized" holds the stored choice. No form is shown and nothing is fetched.
 */
public class ConsentSDK {

    private static final String PREFS = "consent_sdk";
    private static final String WITHIN_EEA = "user_within_eea";
    private static final String PERSONALIZED = "consent_personalized";

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public interface ConsentStatusCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown, int consentStatus);
    }

    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return prefs(context).getBoolean(WITHIN_EEA, false);
    }

    public static boolean isConsentPersonalized(Context context) {
        return prefs(context).getBoolean(PERSONALIZED, false);
    }

    public void checkConsent(ConsentCallback callback) {
        callback.onResult(isUserLocationWithinEea(context));
    }

    /** Stores a non-personalised consent and answers status 0. */
    public void requestConsent(ConsentStatusCallback callback) {
        prefs(context).edit().putBoolean(PERSONALIZED, false).apply();
        callback.onResult(isUserLocationWithinEea(context), 0);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addTestDeviceId(String deviceId) {
            return this;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
