package com.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the settings kept in the default SharedPreferences.
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
