package com.share;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static final String PREFS_NAME = "app_lock_prefs";

    public static final String is_first_open = "is_first_open";
    public static final String bg_position_imgename_hidelogo = "bg_position_imgename_hidelogo";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    // Stored as text: getString is the only reader.
    public static void save(Context context, String key, int value) {
        save(context, key, String.valueOf(value));
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void clearPrefs_byID(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
