package com.belverex.tabriklari.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 Этот класс открывает базу поздравлений приложения; при первом открытии
 она создаётся скриптом assets/tabriklari.sql
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "tabriklari.db";
    private static final String SCRIPT = "tabriklari.sql";

    private final Context context;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try (InputStream in = context.getAssets().open(SCRIPT)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Each statement of the script ends with ';' at the end of a line.
            for (String statement : out.toString(StandardCharsets.UTF_8.name()).split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    database.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void openDataBase() {
        db = getReadableDatabase();
    }

    /**
     * One greeting picked at random, with the columns id, cat_id, img, title, en, es, de, it, tr,
     * ru, ar, fr in that order.
     */
    public Cursor getItemNotify() {
        return db.rawQuery("SELECT id, cat_id, img, title, en, es, de, it, tr, ru, ar, fr"
                + " FROM tabrik ORDER BY RANDOM() LIMIT 1", null);
    }
}
