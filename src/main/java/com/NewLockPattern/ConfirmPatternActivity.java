package com.NewLockPattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrefen.BackupPasswordActivity;
import com.selrefen.R;
import com.share.Share;

import java.util.List;

/**
 * Asks for a pattern; the subclass checks it and finishes with RESULT_OK once it is right.
 */
public abstract class ConfirmPatternActivity extends Activity {

    protected TextView mMessageText;
    protected PatternView mPatternView;
    protected Button mLeftButton;
    protected Button mRightButton;
    protected TextView tv_forget_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pattern);

        mMessageText = (TextView) findViewById(R.id.pl_message_text);
        mPatternView = (PatternView) findViewById(R.id.pl_pattern);
        mLeftButton = (Button) findViewById(R.id.pl_left_button);
        mRightButton = (Button) findViewById(R.id.pl_right_button);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);

        mPatternView.setInStealthMode(isStealthModeEnabled());
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                ConfirmPatternActivity.this.onPatternDetected(pattern);
            }
        });

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Without an extra BackupPasswordActivity shows the forget dialog
        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConfirmPatternActivity.this, BackupPasswordActivity.class));
            }
        });
    }

    protected abstract boolean isStealthModeEnabled();

    protected abstract boolean isPatternCorrect(List<PatternView.Cell> pattern);

    // Called with each drawn pattern: isPatternCorrect decides, then onConfirmed or onWrongPattern
    public abstract void onPatternDetected(List<PatternView.Cell> pattern);

    protected void onConfirmed() {
        setResult(RESULT_OK);
        finish();
    }

    protected void onWrongPattern() {
        Share.countWrongAttempt(this);
    }

    protected void postClearPatternRunnable() {
        mPatternView.postClearPattern();
    }
}
