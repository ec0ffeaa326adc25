package com.lockpattern;

import android.content.Context;

import com.NewLockPattern.PatternView;

/**
 * The pattern view under the name the lock screens use.
 */
public class LockPatternView extends PatternView {

    public LockPatternView(Context context) {
        super(context);
    }
}
