package com.lockpattern;

import android.content.Context;

import com.NewLockPattern.PatternView;
import com.Utils.PatternLockUtils;

import java.util.List;

/**
 * The pattern store of LockPatternView1: the same one as PatternLockUtils.
 */
public class SharedPreferencesLPV {

    private Context context;

    public SharedPreferencesLPV(Context context) {
        this.context = context;
    }

    public void savePattern(List<PatternView.Cell> pattern) {
        PatternLockUtils.setPattern(pattern, context);
    }

    public boolean hasPattern() {
        return PatternLockUtils.hasPattern(context);
    }
}
