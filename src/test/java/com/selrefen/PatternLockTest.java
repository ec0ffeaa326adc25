package com.selrefen;

import static com.selrefen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;


/** Pattern unlock and change, and the wrong-attempt rule through ConfirmLockActivity. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    @Before
    public void reset() {
        Share.isOnStartCalled = false;
        Share.blocked_package = "";
        Share.pattern_failed = 0;
        Share.is_from_change_pattern = false;
        Share.is_from_set_lock = false;
        save("pattern", "0125");
        save("selected_mode", "Pattern");
        save("is_first_time", "false");
    }

    @Test
    public void rightPatternOnOpeningGoesToMain() {
        Share.isOnStartCalled = true;
        Activity open = launch(new Intent(RuntimeEnvironment.getApplication(), OpenPatternLockActivity.class));
        Intent confirm = next(open, ConfirmLockActivity.class);
        Activity lock = launch(confirm);

        draw(lock.findViewById(R.id.pl_pattern), 0, 3, 6, 7);
        assertEquals("Wrong pattern, try again", ((TextView) lock.findViewById(R.id.pl_message_text)).getText().toString());
        assertEquals(1, Share.pattern_failed);
        assertFalse(lock.isFinishing());

        draw(lock.findViewById(R.id.pl_pattern), 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());

        shadowOf(open).receiveResult(confirm, Activity.RESULT_OK, null);
        next(open, MainActivity.class);
        assertTrue(open.isFinishing());
    }

    @Test
    public void wrongAttemptsTakeSnapshotAtTheMaxAndRestart() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);
        save("is_selfie", "true");
        Activity lock = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmLockActivity.class)
                .putExtra("OpenPattern", true));
        View grid = lock.findViewById(R.id.pl_pattern);

        // Unset max: 3 attempts
        draw(grid, 8, 7, 6, 3);
        draw(grid, 8, 7, 6, 3);
        assertEquals(2, Share.pattern_failed);
        assertEquals(0, pictures());
        draw(grid, 8, 7, 6, 3);
        assertEquals(0, Share.pattern_failed);
        assertEquals(1, pictures());

        // Max "1" from the setting, selfie off: the count restarts, no picture
        save("2", "1");
        save("is_selfie", "false");
        draw(grid, 8, 7, 6, 3);
        assertEquals(0, Share.pattern_failed);
        assertEquals(1, pictures());
    }

    @Test
    public void changeThroughSelectModeConfirmsOldThenSetsNew() {
        save("backup_question", "Q?");
        // Its arrow's swing restarts itself on end, which never lets Robolectric's looper go idle
        Activity mode = Robolectric.buildActivity(SelectModeActivity.class).create().start().resume().get();
        mode.findViewById(R.id.iv_next_fingerprint).getAnimation().setAnimationListener(null);
        // backing out of the confirm step: a later unlock only unlocks
        mode.findViewById(R.id.ll_pattern).performClick();
        launch(next(mode, ConfirmLockActivity.class)).onBackPressed();
        Activity unlock = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmLockActivity.class)
                .putExtra("OpenPattern", true));
        draw(unlock.findViewById(R.id.pl_pattern), 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        mode.findViewById(R.id.ll_pattern).performClick();
        Intent confirm = next(mode, ConfirmLockActivity.class);
        Activity lock = launch(confirm);
        assertEquals(View.GONE, lock.findViewById(R.id.tv_forget_password).getVisibility());
        draw(lock.findViewById(R.id.pl_pattern), 0, 1, 2, 5);

        Activity set = launch(next(lock, SetLockActivity.class));
        View grid = set.findViewById(R.id.pl_pattern);
        TextView message = set.findViewById(R.id.pl_message_text);
        draw(grid, 6, 7, 8);
        assertEquals("Connect at least 4 dots. Try again", message.getText().toString());
        draw(grid, 6, 7, 8, 5);
        draw(grid, 6, 7, 8, 4);
        assertEquals("Patterns do not match. Draw a new pattern", message.getText().toString());
        assertEquals("0125", get("pattern"));

        draw(grid, 6, 7, 8, 5);
        draw(grid, 6, 7, 8, 5);
        assertEquals("6785", get("pattern"));
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        assertFalse(Share.is_from_change_pattern);
    }

    @Test
    public void changeThroughSettingsSetsThePatternThatUnlocks() {
        save("selected_mode", "Pin");
        Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.findViewById(R.id.ll_change_pattern).performClick();
        Activity change = launch(next(settings, ChangePatternActivity.class));
        View grid = ((ViewGroup) change.findViewById(R.id.lpv)).getChildAt(1);

        draw(grid, 3, 4, 5, 8);
        draw(grid, 0, 3, 6, 7);
        assertEquals("0125", get("pattern"));
        assertFalse(change.isFinishing());
        draw(grid, 3, 4, 5, 8);
        draw(grid, 3, 4, 5, 8);
        assertTrue(change.isFinishing());
        assertEquals("Pattern", get("selected_mode"));

        Activity lock = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmLockActivity.class)
                .putExtra("OpenPattern", true));
        draw(lock.findViewById(R.id.pl_pattern), 0, 1, 2, 5);
        assertFalse(lock.isFinishing());
        draw(lock.findViewById(R.id.pl_pattern), 3, 4, 5, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
    }
}
