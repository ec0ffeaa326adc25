package com.new_Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrefen.MyApplication;

public class Preference {

    private static final String PREF_NAME = "user_preference";

    private static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getUSER_Email() {
        return getPrefs().getString("USER_Email", "");
    }

    public static void setUSER_Email(String email) {
        getPrefs().edit().putString("USER_Email", email).apply();
    }

    public static void setUSER_Lat(String lat) {
        getPrefs().edit().putString("USER_Lat", lat).apply();
    }

    public static void setUSER_Lang(String lang) {
        getPrefs().edit().putString("USER_Lang", lang).apply();
    }
}
