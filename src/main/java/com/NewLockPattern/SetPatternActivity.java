package com.NewLockPattern;

import android.app.Activity;
import android.os.Bundle;

import com.lockpattern.LockPatternView1;
import com.lockpattern.interfaces.MainLPVInterface;
import com.selrefen.R;

/**
 * Sets a new pattern on a LockPatternView1: drawn once (at least 4 dots), then again to confirm,
 * and saved in the app's pattern store. A subclass may set another content view after onCreate.
 */
public class SetPatternActivity extends Activity implements MainLPVInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pattern);
        ((LockPatternView1) findViewById(R.id.lpv)).initLockPatternView(this, this, "SetPatternActivity");
    }

    @Override
    public void patternConfirmed(boolean isconfirm, String Password) {
        onSetPattern();
        setResult(RESULT_OK);
        finish();
    }

    // Runs once the new pattern is saved
    protected void onSetPattern() {
    }

    @Override
    public void isPatternExist(boolean isexist) {
    }

    @Override
    public void patternFailed() {
    }

    @Override
    public void setPatternCanceled() {
    }

    @Override
    public void patternToShort() {
    }

    @Override
    public void isForgetClick() {
    }
}
