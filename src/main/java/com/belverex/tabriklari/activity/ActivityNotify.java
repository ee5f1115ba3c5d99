/*
 * Shows the greeting that a notification tap opens. It reads the title and the greeting text from
 * the starting intent's extras, and two buttons hand that text to sFunction to copy or share.
 */
package com.belverex.tabriklari.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belverex.tabriklari.R;
import com.belverex.tabriklari.utils.sFunction;

/**
 Эта активити открывается из уведомления: показывает поздравление,
 копирует его и делится им
 */
public class ActivityNotify extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        // NotificationScheduler puts the title under "Text" and the greeting under "Body".
        final String text = getIntent().getStringExtra("Body");
        ((TextView) findViewById(R.id.notify_title)).setText(getIntent().getStringExtra("Text"));
        ((TextView) findViewById(R.id.notify_text)).setText(text);

        // Both listeners capture the same final text, read once in onCreate; if the Body extra is
        // absent, getStringExtra gives null and that null is what they pass on.
        findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sFunction.Copy(ActivityNotify.this, text);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sFunction.Share(ActivityNotify.this, text);
            }
        });
    }
}
