package com.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NewLockPattern.PatternView;
import com.Utils.PatternLockUtils;
import com.lockpattern.interfaces.MainLPVInterface;

import java.util.List;

/**
 * A message and a pattern view: draw a new pattern, draw it again, and it is saved through
 * SharedPreferencesLPV; the screen hears of each step through MainLPVInterface.
 */
public class LockPatternView1 extends LinearLayout {

    private TextView tv_message;
    private PatternView patternView;
    private String firstPattern;

    public LockPatternView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initLockPatternView(Activity activity, final MainLPVInterface mainLPVInterface, String from) {
        Log.e("TAG", "initLockPatternView from:==>" + from);
        final SharedPreferencesLPV lpv = new SharedPreferencesLPV(activity);

        removeAllViews();
        tv_message = new TextView(activity);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setTextSize(18);
        tv_message.setPadding(0, 24, 0, 24);
        tv_message.setText("Draw an unlock pattern");
        addView(tv_message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        patternView = new PatternView(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(patternView, params);

        final Runnable clearPatternRunnable = new Runnable() {
            @Override
            public void run() {
                patternView.clearPattern();
            }
        };

        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                patternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                if (pattern.size() < 4) {
                    firstPattern = null;
                    tv_message.setText("Connect at least 4 dots. Try again");
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    patternView.postDelayed(clearPatternRunnable, 2000);
                    mainLPVInterface.patternToShort();
                } else if (firstPattern == null) {
                    firstPattern = PatternLockUtils.patternToString(pattern);
                    tv_message.setText("Draw the pattern again to confirm");
                    patternView.clearPattern();
                } else if (firstPattern.equals(PatternLockUtils.patternToString(pattern))) {
                    lpv.savePattern(pattern);
                    mainLPVInterface.patternConfirmed(true, firstPattern);
                } else {
                    firstPattern = null;
                    tv_message.setText("Patterns do not match. Draw a new pattern");
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    patternView.postDelayed(clearPatternRunnable, 2000);
                    mainLPVInterface.patternFailed();
                }
            }
        });

        mainLPVInterface.isPatternExist(lpv.hasPattern());
    }
}
