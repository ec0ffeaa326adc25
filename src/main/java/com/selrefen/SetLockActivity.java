package com.selrefen;

import com.NewLockPattern.PatternView;
import com.NewLockPattern.SetPatternActivity;
import com.Utils.PatternLockUtils;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.List;

/**
 * Pattern setup: the new pattern becomes the app's pattern and Pattern the lock mode.
 */
public class SetLockActivity extends SetPatternActivity {

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        PatternLockUtils.setPattern(pattern, this);
        SharedPrefs.save(SetLockActivity.this, "selected_mode", "Pattern");
        Share.is_from_change_pattern = false;
    }
}
