/*
 * Keeps a single SQLite database with two tables: config holds key and value pairs, and
 * language_pack holds one row per locale with a version and its texts as JSON. Writes replace the
 * row that has the same key or locale. Saving a pack then notifies LanguageManager, which reads
 * the texts back through getLanguageTexts.
 */
package com.renrorio.uslotto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.renrorio.uslotto.app.LottoApplication;
import com.renrorio.uslotto.manager.LanguageManager;
import com.renrorio.uslotto.module.language.bean.EntryBean;

import java.util.Map;

/**
 * The app's SQLite store: config values by key (the language list is kept under
 * "language_config") and each locale's language pack with its version.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "uslotto.db";
    /**
     * Created lazily with the application context, so the helper does not hold any activity.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Schema version 1; tables are made only in onCreate, when the database file is first
        // created.
        super(context, NAME, null, 1);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(LottoApplication.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key and locale are primary keys, so the CONFLICT_REPLACE inserts below overwrite an
        // existing row instead of adding a duplicate.
        db.execSQL("CREATE TABLE config (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE language_pack (locale TEXT PRIMARY KEY, version TEXT, texts TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getConfig(String key) {
        return readString("SELECT value FROM config WHERE key = ?", key);
    }

    public void saveConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        getWritableDatabase().insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getLanguageVersion(String locale) {
        return readString("SELECT version FROM language_pack WHERE locale = ?", locale);
    }

    /**
     * Stores the pack as the locale's texts, and tells LanguageManager so that a pack for the
     * current language shows at once.
     */
    public void saveLanguagePack(String locale, EntryBean pack) {
        ContentValues values = new ContentValues();
        values.put("locale", locale);
        values.put("version", pack.version);
        // Only the languages map is stored as JSON; getLanguageTexts parses it back into a map of
        // key to text.
        values.put("texts", JSON.toJSONString(pack.languages));
        getWritableDatabase().insertWithOnConflict("language_pack", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Called after the write, so LanguageManager reloading the texts finds the new pack.
        LanguageManager.getInstance().onPackSaved(locale);
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getLanguageTexts(String locale) {
        String texts = readString("SELECT texts FROM language_pack WHERE locale = ?", locale);
        // null when the locale has no stored row.
        return texts == null ? null : (Map<String, String>) (Map<?, ?>) JSON.parseObject(texts);
    }

    private String readString(String sql, String arg) {
        // A null argument is bound as an empty string. The try block closes the cursor, and the
        // method returns the first row's first column, or null when there are no rows.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{arg == null ? "" : arg})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
