package com.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.NewLockPattern.PatternView;
import com.selrefen.ConfirmLockActivity;
import com.share.SharedPrefs;

import java.util.List;

/**
 * The one pattern store: the cell sequence as digits (row * 3 + column, e.g. "0125") under
 * "pattern" in SharedPrefs. An empty value means no pattern.
 */
public class PatternLockUtils {

    public static final int REQUEST_CODE_CONFIRM_PATTERN = 1214;

    public static String patternToString(List<PatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternView.Cell cell : pattern) {
            builder.append(cell.getRow() * 3 + cell.getColumn());
        }
        return builder.toString();
    }

    public static void setPattern(List<PatternView.Cell> pattern, Context context) {
        SharedPrefs.save(context, "pattern", patternToString(pattern));
    }

    public static boolean hasPattern(Context context) {
        return !SharedPrefs.getString(context, "pattern").equals("");
    }

    public static boolean isPatternCorrect(List<PatternView.Cell> pattern, Context context) {
        return SharedPrefs.getString(context, "pattern").equals(patternToString(pattern));
    }

    public static void clearPattern(Context context) {
        SharedPrefs.save(context, "pattern", "");
    }

    // The extra named key tells ConfirmLockActivity who asks ("" hides the forget link)
    public static boolean confirmPatternIfHas(Activity activity, String key) {
        if (hasPattern(activity)) {
            activity.startActivityForResult(new Intent(activity, ConfirmLockActivity.class).putExtra(key, true),
                    REQUEST_CODE_CONFIRM_PATTERN);
            return true;
        }
        return false;
    }
}
