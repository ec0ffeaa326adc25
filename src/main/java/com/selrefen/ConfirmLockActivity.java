/*
 * Confirms a drawn pattern on top of ConfirmPatternActivity, with its side buttons hidden. A match
 * sets RESULT_OK and finishes, first opening SetLockActivity when Share.is_from_change_pattern is
 * set. A miss shows the error text, marks the pattern wrong, schedules it to clear and calls
 * onWrongPattern. The forget-password link appears only once a backup question has been saved.
 */
package com.selrefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.NewLockPattern.ConfirmPatternActivity;
import com.NewLockPattern.PatternView;
import com.Utils.PatternLockUtils;
import com.Utils.PreferenceContract;
import com.Utils.PreferenceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.List;

public class ConfirmLockActivity extends ConfirmPatternActivity {

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity activity;
    private InterstitialAd mInterstitialAd;
    private AdRequest ins_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfirmLockActivity.activity = this;
        mLeftButton.setVisibility(View.GONE);
        mRightButton.setVisibility(View.GONE);

        Log.e("TAG","getIntent().hasExtra(\"\"):==>"+getIntent().hasExtra(""));

        if(getIntent().hasExtra(""))
        {
            tv_forget_password.setVisibility(View.GONE);
        }
        else {
            if (!SharedPrefs.getString(getApplicationContext(), "backup_question").equals("")) {
                tv_forget_password.setVisibility(View.VISIBLE);
            } else {
                tv_forget_password.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isStealthModeEnabled() {
        // Stealth mode is the inverse of the visible-pattern preference, so turning pattern
        // visibility off turns stealth on.
        return !PreferenceUtils.getBoolean("pref_key_pattern_visible",
                PreferenceContract.DEFAULT_PATTERN_VISIBLE, this);
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        return PatternLockUtils.isPatternCorrect(pattern, this);
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (isPatternCorrect(pattern)) {
            onConfirmed();
        } else {
            mMessageText.setText(R.string.lpv_tv_statusTitle_patternError);
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            postClearPatternRunnable();
            onWrongPattern();
        }
    }

    @Override
    protected void onConfirmed() {
        Log.e("ConfirmPattern", "onConfirmed");
        setResult(RESULT_OK);

        if (Share.is_from_change_pattern) {
            Log.e("ConfirmPattern", "--> " + Share.is_from_change_pattern);
            startActivity(new Intent(ConfirmLockActivity.this, SetLockActivity.class));
        }
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        // While Share.blocked_package is non-empty, back does nothing and no result is set, so
        // this screen cannot be left that way.
        if (Share.blocked_package.equals("")) {
            Log.e("TAG","onBackPressed if");
            Share.is_from_change_pattern = false;
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

}
