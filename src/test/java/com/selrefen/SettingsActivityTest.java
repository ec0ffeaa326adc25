package com.selrefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.Switch;

import com.Utils.PreferenceUtils;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The settings rows and switches, and the settings language list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for the language rows
public class SettingsActivityTest {

    @Before
    public void reset() {
        Locale.setDefault(Locale.ENGLISH);
        SharedPrefs.save(ctx(), "is_first_time", "false");
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity settings = launch();
        settings.findViewById(R.id.ll_lock_mode).performClick();
        assertEquals(SelectModeActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.ll_change_pattern).performClick();
        Intent change = next(settings);
        assertEquals(ChangePatternActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.hasExtra("SettingActivity"));
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.ll_backup_question).performClick();
        Intent backup = next(settings);
        assertEquals(BackupPasswordActivity.class.getName(), backup.getComponent().getClassName());
        assertTrue(backup.hasExtra("Setting"));
        assertTrue(settings.isFinishing());

        settings = launch();
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchesShowAndSaveTheirSettings() {
        SharedPrefs.save(ctx(), "is_push_notification", "true");
        Activity settings = launch();
        Switch push = settings.findViewById(R.id.switch_push_notification);
        Switch remind = settings.findViewById(R.id.switch_remind_new_apps);
        Switch visible = settings.findViewById(R.id.switch_pattern_visible);
        assertTrue(push.isChecked());
        assertFalse(remind.isChecked());
        assertTrue(visible.isChecked());
        assertEquals("", SharedPrefs.getString(ctx(), "is_remind_new_apps"));

        push.performClick();
        remind.performClick();
        visible.performClick();
        assertEquals("false", SharedPrefs.getString(ctx(), "is_push_notification"));
        assertEquals("true", SharedPrefs.getString(ctx(), "is_remind_new_apps"));
        assertFalse(PreferenceUtils.getBoolean("pref_key_pattern_visible", true, ctx()));

        settings = launch();
        assertFalse(((Switch) settings.findViewById(R.id.switch_push_notification)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.switch_remind_new_apps)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switch_pattern_visible)).isChecked());
    }

    @Test
    public void languageListSavesAndAppliesTheLanguage() {
        Activity settings = launch();
        RecyclerView rv = settings.findViewById(R.id.rv_language);
        assertTrue(box(rv, 0).isChecked());
        assertFalse(box(rv, 1).isChecked());

        box(rv, 1).performClick(); // Spanish
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spanish", SharedPrefs.getString(ctx(), "selected_language"));
        assertEquals("es", SharedPrefs.getString(ctx(), "selected_language_code"));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", settings.getResources().getConfiguration().locale.getLanguage());
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), next(settings).getComponent().getClassName());

        settings = launch();
        rv = settings.findViewById(R.id.rv_language);
        assertFalse(box(rv, 0).isChecked());
        assertTrue(box(rv, 1).isChecked());
    }

    private static CheckBox box(RecyclerView rv, int row) {
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_language_select);
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static Activity launch() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
