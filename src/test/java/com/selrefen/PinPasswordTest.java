package com.selrefen;

import static com.selrefen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** PIN and password set (twice, mismatch and empty refused), unlock on opening and for a locked app. */
@RunWith(RobolectricTestRunner.class)
public class PinPasswordTest {

    @Before
    public void reset() {
        Share.isOnStartCalled = false;
        Share.blocked_package = "";
        Share.pattern_failed = 0;
        save("is_first_time", "false");
    }

    @Test
    public void pinSetTwiceThenUnlocksOnOpening() {
        // Its arrow's swing restarts itself on end, which never lets Robolectric's looper go idle
        Activity mode = Robolectric.buildActivity(SelectModeActivity.class).create().start().resume().get();
        mode.findViewById(R.id.iv_next_fingerprint).getAnimation().setAnimationListener(null);
        mode.findViewById(R.id.ll_pin).performClick();
        Activity pin = launch(next(mode, PinActivity.class));

        enter(pin, "");
        assertEquals("Please enter your PIN", ShadowToast.getTextOfLatestToast());
        enter(pin, "1234");
        assertEquals("Confirm your PIN", ((TextView) pin.findViewById(R.id.tv_pin_title)).getText().toString());
        enter(pin, "1235");
        assertEquals("PIN does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", get("pin"));
        enter(pin, "1234");
        enter(pin, "1234");
        assertEquals("1234", get("pin"));
        assertEquals("Pin", get("selected_mode"));
        assertTrue(next(pin, BackupPasswordActivity.class).hasExtra("Pin"));
        assertTrue(pin.isFinishing());

        Share.isOnStartCalled = true;
        Activity open = launch(new Intent(RuntimeEnvironment.getApplication(), OpenPatternLockActivity.class));
        Activity lock = launch(next(open, PinActivity.class));
        assertTrue(open.isFinishing());
        enter(lock, "0000");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Share.pattern_failed);
        assertFalse(lock.isFinishing());
        enter(lock, "1234");
        next(lock, MainActivity.class);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void passwordSetThenUnlocksLockedApp() {
        save("backup_question", "Q?");
        Activity set = launch(new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class));
        enter(set, "secret");
        enter(set, "secret");
        assertEquals("secret", get("password"));
        assertEquals("Password", get("selected_mode"));
        assertNull(shadowOf(set).getNextStartedActivity());
        assertTrue(set.isFinishing());

        // As SaveMyAppsService opens it for a locked app
        Share.blocked_package = "com.other.app";
        Activity lock = launch(new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)
                .putExtra("Blocked Package", "com.other.app"));
        enter(lock, "Secret");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("", get("ProfileId"));
        enter(lock, "secret");
        assertEquals("com.other.app", get("ProfileId"));
        assertEquals("", Share.blocked_package);
        assertTrue(lock.isFinishing());
    }

    private static void enter(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_pin)).setText(text);
        screen.findViewById(R.id.btn_pin_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
