/*
 * Shows the privacy policy by loading the address in the PrivacyPolicyURL string resource into a
 * WebView that is the activity's whole content, with no layout file.
 */
package com.belverex.tabriklari.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.belverex.tabriklari.R;

/**
 Эта активити показывает политику конфиденциальности
 */
public class ActivityPrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.PrivacyPolicyURL));
    }
}
