package com.NewLockPattern;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.Utils.PatternLockUtils;
import com.selrefen.R;

import java.util.List;

/**
 * Sets a new pattern: drawn once (at least 4 dots), then again to confirm. The views are kept
 * from onCreate only, as a subclass may set another content view after it.
 */
public class SetPatternActivity extends Activity {

    private TextView mMessageText;
    private PatternView mPatternView;
    private String mFirstPattern;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pattern);

        mMessageText = (TextView) findViewById(R.id.pl_message_text);
        mPatternView = (PatternView) findViewById(R.id.pl_pattern);
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                mPatternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    private void onPatternDrawn(List<PatternView.Cell> pattern) {
        if (pattern.size() < 4) {
            mFirstPattern = null;
            showError("Connect at least 4 dots. Try again");
        } else if (mFirstPattern == null) {
            mFirstPattern = PatternLockUtils.patternToString(pattern);
            mMessageText.setText("Draw the pattern again to confirm");
            mPatternView.clearPattern();
        } else if (mFirstPattern.equals(PatternLockUtils.patternToString(pattern))) {
            onSetPattern(pattern);
            setResult(RESULT_OK);
            finish();
        } else {
            mFirstPattern = null;
            showError("Patterns do not match. Draw a new pattern");
        }
    }

    private void showError(String message) {
        mMessageText.setText(message);
        mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
        mPatternView.removeCallbacks(clearPatternRunnable);
        mPatternView.postDelayed(clearPatternRunnable, 2000);
    }

    protected void onSetPattern(List<PatternView.Cell> pattern) {
    }
}
