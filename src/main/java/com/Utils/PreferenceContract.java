package com.Utils;

/**
 * Keys and defaults of the settings read through PreferenceUtils.
 */
public class PreferenceContract {

    public static final boolean DEFAULT_PATTERN_VISIBLE = true;
}
