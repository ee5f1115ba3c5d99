/*
 * Copies a text to the clipboard or offers it to other apps, in both cases appending
 * Constant.QOSHIMCHA and Constant.NAME after a blank line.
 */
package com.belverex.tabriklari.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 Этот класс включает в себя функции копирования и
 публикации моделей сущностей приложения
 */
public class sFunction {

    /**
     Функция, используемая для копирования
     моделей сущностей приложения в буфер обмена
     */
    public static void Copy(Context context, String tabrik) {
        // Below Honeycomb only the older text clipboard exists; newer versions use ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard1 =
                    (android.text.ClipboardManager) context.getSystemService(
                            Context.CLIPBOARD_SERVICE);
            // Example: tabrik "A", QOSHIMCHA "B: " and NAME "C" give "A", a blank line, then "B:
            // C".
            clipboard1.setText(tabrik + "\n\n" + Constant.QOSHIMCHA
                    + Constant.NAME);
        } else {
            android.content.ClipboardManager clipboard2 = (android.content.
                    ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(
                            "text label", tabrik + "\n\n" + Constant.QOSHIMCHA
                                    + Constant.NAME);
            clipboard2.setPrimaryClip(clip);
        }
    }

    /**
     Функция, используемая для публикации
     моделей сущностей приложения
     */
    public static void Share(Context context, String tabrik) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is built the same way as in Copy, so both paths produce identical text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, tabrik + "\n\n"
                + Constant.QOSHIMCHA
                + Constant.NAME
        );
        // A chooser is shown every time instead of any default app.
        context.startActivity(Intent.createChooser(shareIntent, "Ulashish:"));
    }
}
