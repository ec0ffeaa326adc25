package com.selrefen;

import com.NewLockPattern.SetPatternActivity;
import com.share.Share;
import com.share.SharedPrefs;

/**
 * Pattern setup: the new pattern, saved by SetPatternActivity, makes Pattern the lock mode.
 */
public class SetLockActivity extends SetPatternActivity {

    @Override
    protected void onSetPattern() {
        SharedPrefs.save(SetLockActivity.this, "selected_mode", "Pattern");
        Share.is_from_change_pattern = false;
    }
}
