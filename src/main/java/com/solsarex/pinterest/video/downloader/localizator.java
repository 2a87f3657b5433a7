package com.solsarex.pinterest.video.downloader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Locale;

/**
 * Translates keys through a strings database (table strings: key, lang, value).
 */
public class localizator {
    private SQLiteDatabase _sql;

    public String _initialize(BA ba, String dir, String filename) throws Exception {
        // SQLite can't open an asset in place, so it is copied to the internal dir first.
        if (dir.equals(Common.File.getDirAssets())) {
            dir = Common.File.getDirInternal();
            File.OutputStreamWrapper out = Common.File.OpenOutput(dir, filename, Common.False);
            Common.File.Copy2(ba.context.getAssets().open(filename), out.getObject());
            out.Close();
        }
        _sql = SQLiteDatabase.openDatabase(Common.File.Combine(dir, filename), null, SQLiteDatabase.OPEN_READONLY);
        return "";
    }

    /** The key's value in the device language, or the key when there is none. */
    public String _localize(String key) {
        try (Cursor c = _sql.rawQuery("SELECT value FROM strings WHERE key = ? AND lang = ?", new String[]{key, Locale.getDefault().getLanguage()})) {
            return c.moveToFirst() ? c.getString(0) : key;
        }
    }
}
