package com.selrefen;

import static com.selrefen.Screens.draw;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.NewLockPattern.PatternView;
import com.share.Share;
import com.share.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Locale;

/** The start, the first run, the first-run language list and the lock mode. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void reset() {
        Share.isOnStartCalled = false;
        Share.is_from_set_lock = false;
        Share.is_from_change_pattern = false;
        Share.blocked_package = "";
        Share.selectedFragment = null;
        Locale.setDefault(Locale.ENGLISH);
        // SelectModeActivity swings its fingerprint image forever: frames run only when the clock moves
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void restore() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void laterRunGoesToTheUnlock() throws Exception {
        Activity splash = launch(new Intent(ctx(), SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(StartLanguageActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SharedPrefs.save(ctx(), "is_first_time", "false");
        SharedPrefs.save(ctx(), "pattern", "0125");
        SharedPrefs.save(ctx(), "selected_mode", "Pattern");
        splash = launch(new Intent(ctx(), SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = next(splash);
        assertEquals(OpenPatternLockActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(Share.isOnStartCalled);
        // the unlock on opening asks for the saved pattern
        Activity lock = launch(open);
        assertEquals(ConfirmLockActivity.class.getName(), next(lock).getComponent().getClassName());
        assertFalse(Share.isOnStartCalled);
    }

    @Test
    public void firstRunFromLanguageToHome() throws Exception {
        Activity splash = launch(new Intent(ctx(), SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity languages = launch(next(splash));
        RecyclerView rv = languages.findViewById(R.id.rv_language);
        rv.getChildAt(2).performClick(); // French
        assertEquals("French", SharedPrefs.getString(ctx(), "selected_language"));
        assertEquals("fr", SharedPrefs.getString(ctx(), "selected_language_code"));
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", languages.getResources().getConfiguration().locale.getLanguage());

        Activity mode = launch(next(languages));
        assertTrue(mode instanceof SelectModeActivity);
        mode.findViewById(R.id.ll_pattern).performClick();
        assertTrue(mode.isFinishing());
        Activity open = launch(next(mode));
        ShadowActivity.IntentForResult forResult = shadowOf(open).getNextStartedActivityForResult();
        assertEquals(555, forResult.requestCode);
        Intent setLockIntent = forResult.intent;
        Activity setLock = launch(setLockIntent);
        PatternView pv = setLock.findViewById(R.id.pl_pattern);
        draw(pv, 0, 1, 2, 5);
        assertEquals("Draw the pattern again to confirm", ((TextView) setLock.findViewById(R.id.pl_message_text)).getText().toString());
        draw(pv, 0, 1, 2, 5);
        assertTrue(setLock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setLock).getResultCode());
        assertEquals("0125", SharedPrefs.getString(ctx(), "pattern"));
        assertEquals("Pattern", SharedPrefs.getString(ctx(), "selected_mode"));

        shadowOf(open).receiveResult(setLockIntent, Activity.RESULT_OK, null);
        Intent backup = next(open);
        assertEquals("activity", backup.getStringExtra("backup"));
        assertEquals("false", SharedPrefs.getString(ctx(), "is_first_time"));
        Activity backupScreen = launch(backup);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, question.findViewById(R.id.tv_skip).getVisibility());
        question.findViewById(R.id.rb_que2).performClick();
        ((EditText) question.findViewById(R.id.et_answer)).setText("Rex");
        question.findViewById(R.id.tv_done).performClick();
        assertEquals(ctx().getString(R.string.que_2), SharedPrefs.getString(ctx(), "backup_question"));
        assertEquals("Rex", SharedPrefs.getString(ctx(), "backup_answer"));

        ShadowSettings.setCanDrawOverlays(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_draw_dlg).performClick();
        Intent power = next(backupScreen);
        assertEquals(PowerLockActivity.class.getName(), power.getComponent().getClassName());
        assertEquals("backup", power.getStringExtra("from"));

        Activity powerLock = launch(power);
        powerLock.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_maybe_later).performClick();
        Activity home = launch(next(powerLock));
        assertTrue(home instanceof MainActivity);
        assertTrue(powerLock.isFinishing()); // back on home leaves the app
        assertEquals("LOCK APPS", ((TextView) home.findViewById(R.id.tv_lock_apps)).getText().toString());
        assertEquals("true", SharedPrefs.getString(ctx(), "is_first_time"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> String.valueOf(i.getComponent()).contains("SaveMyAppsService")));
    }

    @Test
    public void firstRunRefusalsAndDetours() throws Exception {
        Activity setLock = launch(new Intent(ctx(), SetLockActivity.class));
        PatternView pv = setLock.findViewById(R.id.pl_pattern);
        TextView message = setLock.findViewById(R.id.pl_message_text);
        draw(pv, 0, 1, 2);
        assertEquals("Connect at least 4 dots. Try again", message.getText().toString());
        draw(pv, 0, 1, 2, 5);
        draw(pv, 0, 3, 6, 7);
        assertEquals("Patterns do not match. Draw a new pattern", message.getText().toString());
        draw(pv, 0, 3, 6, 7);
        assertEquals("Draw the pattern again to confirm", message.getText().toString());
        assertFalse(setLock.isFinishing());
        assertEquals("", SharedPrefs.getString(ctx(), "pattern"));

        // leaving the pattern setup closes the first-run screen and opens nothing
        Share.isOnStartCalled = true;
        Activity open = launch(new Intent(ctx(), OpenPatternLockActivity.class));
        shadowOf(open).receiveResult(next(open), Activity.RESULT_CANCELED, null);
        assertTrue(open.isFinishing());
        assertNull(next(open));

        // without draw-over-apps the backup step sends the user to its setting, then on to power lock
        Activity backup = launch(new Intent(ctx(), BackupPasswordActivity.class).putExtra("backup", "activity"));
        Dialog question = ShadowDialog.getLatestDialog();
        ((EditText) question.findViewById(R.id.et_answer)).setText("Rex");
        question.findViewById(R.id.tv_done).performClick();
        ShadowSettings.setCanDrawOverlays(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_draw_dlg).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(backup).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertFalse(backup.isFinishing());
        shadowOf(backup).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("backup", next(backup).getStringExtra("from"));
        assertTrue(backup.isFinishing());
    }

    @Test
    public void selectModeMarksTheSavedModeAndOpensSetups() throws Exception {
        SharedPrefs.save(ctx(), "is_first_time", "false");
        SharedPrefs.save(ctx(), "selected_mode", "Pin");
        SharedPrefs.save(ctx(), "selected_language_code", "de");
        Locale.setDefault(Locale.GERMAN);
        Activity mode = launch(new Intent(ctx(), SelectModeActivity.class));
        int plain = ctx().getColor(R.color.text_selected_mode);
        assertEquals(Color.RED, ((TextView) mode.findViewById(R.id.tv_pin)).getCurrentTextColor());
        assertEquals(plain, ((TextView) mode.findViewById(R.id.tv_password)).getCurrentTextColor());
        assertEquals(plain, ((TextView) mode.findViewById(R.id.tv_pattern)).getCurrentTextColor());
        assertEquals(R.drawable.coming_soon_de, shadowOf(((ImageView) mode.findViewById(R.id.iv_next_fingerprint)).getDrawable()).getCreatedFromResId());

        mode.findViewById(R.id.iv_next_pin).performClick();
        assertEquals(PinActivity.class.getName(), next(mode).getComponent().getClassName());
        mode.findViewById(R.id.ll_password).performClick();
        assertEquals(PasswordActivity.class.getName(), next(mode).getComponent().getClassName());
        // a saved pattern under another mode is replaced without confirming it
        SharedPrefs.save(ctx(), "pattern", "0125");
        mode.findViewById(R.id.ll_pattern).performClick();
        assertEquals(SetLockActivity.class.getName(), next(mode).getComponent().getClassName());
        assertFalse(mode.isFinishing());

        // the saved pattern of the Pattern mode is confirmed first
        SharedPrefs.save(ctx(), "selected_mode", "Pattern");
        mode = launch(new Intent(ctx(), SelectModeActivity.class));
        assertEquals(Color.RED, ((TextView) mode.findViewById(R.id.tv_pattern)).getCurrentTextColor());
        assertEquals(plain, ((TextView) mode.findViewById(R.id.tv_pin)).getCurrentTextColor());
        mode.findViewById(R.id.iv_next_pattern).performClick();
        Intent confirm = shadowOf(mode).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmLockActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(Share.is_from_change_pattern);

        // no pattern: straight to the setup, and this screen closes
        SharedPrefs.save(ctx(), "pattern", "");
        mode.findViewById(R.id.ll_pattern).performClick();
        assertEquals(SetLockActivity.class.getName(), next(mode).getComponent().getClassName());
        assertTrue(mode.isFinishing());
    }

    private static android.content.Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    // SelectModeActivity swings forever: with frames paused, the clock must move for layout
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }
}
