package com.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NewLockPattern.PatternView;
import com.Utils.PatternLockUtils;
import com.lockpattern.interfaces.MainLPVInterface;
import com.selrefen.R;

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
        inflate(activity, R.layout.lock_pattern_view, this);
        tv_message = (TextView) findViewById(R.id.pl_message_text);
        patternView = (PatternView) findViewById(R.id.pl_pattern);

        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                if (pattern.size() < 4) {
                    showError("Connect at least 4 dots. Try again");
                    mainLPVInterface.patternToShort();
                } else if (firstPattern == null) {
                    firstPattern = PatternLockUtils.patternToString(pattern);
                    tv_message.setText("Draw the pattern again to confirm");
                    patternView.clearPattern();
                } else if (firstPattern.equals(PatternLockUtils.patternToString(pattern))) {
                    lpv.savePattern(pattern);
                    mainLPVInterface.patternConfirmed(true, firstPattern);
                } else {
                    showError("Patterns do not match. Draw a new pattern");
                    mainLPVInterface.patternFailed();
                }
            }
        });

        mainLPVInterface.isPatternExist(lpv.hasPattern());
    }

    // A refused pattern starts the setup over
    private void showError(String message) {
        firstPattern = null;
        tv_message.setText(message);
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
        patternView.postClearPattern();
    }
}
