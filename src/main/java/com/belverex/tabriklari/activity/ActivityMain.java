/*
 * Starts the app by putting FragmentSettings over the window's content area; the activity has no
 * other behaviour of its own.
 */
package com.belverex.tabriklari.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belverex.tabriklari.fragment.FragmentSettings;

/**
 Стартовая активити приложения: показывает экран настроек
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so replacing it here again would throw away the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FragmentSettings())
                    .commit();
        }
    }
}
