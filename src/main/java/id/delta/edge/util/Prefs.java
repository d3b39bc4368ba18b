/*
 * Reads and writes int settings in the private preferences file named prefs, fetched through
 * App.appContext on every call, so that context must be set first.
 */
package id.delta.edge.util;

import android.content.Context;
import android.content.SharedPreferences;

import id.delta.edge.base.App;

/**
 * The app's settings, kept in one shared preferences file.
 */
public class Prefs {

    private static SharedPreferences preferences() {
        return App.appContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
