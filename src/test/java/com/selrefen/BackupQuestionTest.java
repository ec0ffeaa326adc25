package com.selrefen;

import static com.selrefen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The backup question saved from Settings (the first run saves it in FirstRunTest); "forgot pattern". */
@RunWith(RobolectricTestRunner.class)
public class BackupQuestionTest {

    @Before
    public void reset() {
        Share.isOnStartCalled = false;
        Share.blocked_package = "";
        Share.is_from_set_lock = false;
    }

    @Test
    public void savedFromSettingsWithOwnQuestionAndAnAnswer() {
        Activity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.findViewById(R.id.ll_backup_question).performClick();
        Activity backup = launch(next(settings, BackupPasswordActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText answer = dialog.findViewById(R.id.et_answer);
        EditText question = dialog.findViewById(R.id.et_custom_que);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_skip).getVisibility());

        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals("Please enter answer", answer.getError().toString());
        dialog.findViewById(R.id.rb_que4).performClick();
        answer.setText("Rex");
        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals("Please enter question", question.getError().toString());
        assertEquals("", get("backup_answer"));

        question.setText("My dog's name?");
        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals("My dog's name?", get("backup_question"));
        assertEquals("Rex", get("backup_answer"));
        next(backup, SettingsActivity.class);
        assertTrue(backup.isFinishing());
    }

    @Test
    public void forgotPatternWithTheRightAnswerClearsItAndOpensSetup() {
        save("pattern", "0125");
        save("backup_question", "Q?");
        save("backup_answer", "Rex");
        Activity lock = launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmLockActivity.class)
                .putExtra("OpenPattern", true));
        View forget = lock.findViewById(R.id.tv_forget_password);
        assertEquals(View.VISIBLE, forget.getVisibility());
        forget.performClick();
        Intent forgot = next(lock, BackupPasswordActivity.class);
        assertNull(forgot.getExtras());

        Activity backup = launch(forgot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Q?", ((TextView) dialog.findViewById(R.id.rb_question)).getText().toString());
        EditText answer = dialog.findViewById(R.id.et_answer);
        answer.setText("Max");
        dialog.findViewById(R.id.tv_done).performClick();
        assertEquals("Answer does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("0125", get("pattern"));
        assertNull(shadowOf(backup).getNextStartedActivity());

        answer.setText("Rex");
        dialog.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", get("pattern"));
        next(backup, SetLockActivity.class);
        assertTrue(backup.isFinishing());
    }
}
