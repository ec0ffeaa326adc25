package com.selrefen;

import static com.selrefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.service.SaveMyAppsService;
import com.share.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Windows added and removed on TimeLockActivity free locked apps in SaveMyAppsService only
 * inside them. The service reads Calendar.getInstance(): the default time zone is chosen so that
 * the local time is between 5 PM and 6 PM, and the windows are built around it (± 5 minutes, or
 * - 12 hours for the other half of the day), far from noon and midnight.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLockActivityTest {
    private static final String LOCKED = "com.locked.app";
    private final Application app = RuntimeEnvironment.getApplication();
    private TimeZone zone;
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = (17 - utc + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void windowsFreeLockedAppsOnlyInsideThem() throws Exception {
        // in Spanish the framework writes "p. m.": the stored texts must still be the service's "PM"
        SharedPrefs.save(app, "selected_language_code", "es");
        SharedPrefs.save(app, "all_data", "[{\"package_string\":\"" + LOCKED + "\"}]");
        SharedPrefs.save(app, "selected_mode", "Pin");
        Activity screen = Robolectric.buildActivity(TimeLockActivity.class).setup().get();
        ViewGroup days = screen.findViewById(R.id.ll_week_day);
        ViewGroup rows = screen.findViewById(R.id.ll_main_added_time);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        screen.findViewById(R.id.switch_time_lock).performClick();
        assertEquals("true", SharedPrefs.getString(app, "is_time_lock"));
        SaveMyAppsService service = service();

        // 24h mode, around the current time but tomorrow
        days.getChildAt((today + 1) % 7).findViewById(R.id.tv_week_day_name).performClick();
        addWindow(screen, -5, 5);
        assertLocked(service, true);

        // the same times today ("HH:mm" picked, stored as 12-hour text)
        days.getChildAt(today).findViewById(R.id.tv_week_day_name).performClick();
        screen.findViewById(R.id.iv_add_time).performClick();
        assertEquals(2, rows.getChildCount());
        assertLocked(service, false);
        assertEquals("true", SharedPrefs.getString(app, "is_time_free"));

        // removing it locks again
        rows.getChildAt(1).findViewById(R.id.iv_remove_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(1, rows.getChildCount());
        assertLocked(service, true);
        assertEquals("false", SharedPrefs.getString(app, "is_time_free"));

        // AM/PM mode, today: the same clock time 12 hours earlier (the other half of the day)
        ((Spinner) screen.findViewById(R.id.spinner_time_formate)).setSelection(1, false);
        addWindow(screen, -12 * 60 - 5, -12 * 60 + 5);
        assertLocked(service, true);
        // AM/PM mode, today, around now (a PM time)
        addWindow(screen, -5, 5);
        assertEquals(3, rows.getChildCount());
        assertLocked(service, false);
        // the redrawn rows keep their times in AM/PM mode too
        assertEquals(text(screen, R.id.tv_start_time) + " - " + text(screen, R.id.tv_end_time),
                ((TextView) rows.getChildAt(2).findViewById(R.id.tv_added_time)).getText().toString());
    }

    @Test
    public void timesShownInTheOtherFormatAreStoredWithTheirHalfOfTheDay() throws Exception {
        SharedPrefs.save(app, "all_data", "[{\"package_string\":\"" + LOCKED + "\"}]");
        SharedPrefs.save(app, "selected_mode", "Pin");
        SharedPrefs.save(app, "is_time_lock", "true");
        Activity screen = Robolectric.buildActivity(TimeLockActivity.class).setup().get();
        Spinner format = screen.findViewById(R.id.spinner_time_formate);
        ViewGroup rows = screen.findViewById(R.id.ll_main_added_time);
        SaveMyAppsService service = service();

        // AM/PM mode: the end picked, the start left at the layout's 24-hour "09:00"
        format.setSelection(1, false);
        pick(screen, R.id.ll_end, at(5));
        screen.findViewById(R.id.iv_add_time).performClick();
        assertLocked(service, false);

        // a PM start picked in AM/PM mode, added after switching back to 24h; then only that window is left
        pick(screen, R.id.ll_start, at(-5));
        format.setSelection(0, false);
        screen.findViewById(R.id.iv_add_time).performClick();
        rows.getChildAt(0).findViewById(R.id.iv_remove_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(1, rows.getChildCount());
        assertLocked(service, false);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks start and end (minutes from now) in the screen's time pickers and taps add. */
    private static void addWindow(Activity screen, int start, int end) {
        Calendar at = at(start);
        pick(screen, R.id.ll_start, at);
        pick(screen, R.id.ll_end, at(end));
        String shown = ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString();
        assertEquals(((Spinner) screen.findViewById(R.id.spinner_time_formate)).getSelectedItemPosition() == 0
                ? String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
                : twelve(at), shown);
        screen.findViewById(R.id.iv_add_time).performClick();
    }

    private static void pick(Activity screen, int field, Calendar at) {
        screen.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The service's 12-hour text, e.g. "5:05 PM". */
    private static String twelve(Calendar at) {
        return String.format(Locale.US, "%d:%02d %s", (at.get(Calendar.HOUR) + 11) % 12 + 1,
                at.get(Calendar.MINUTE), at.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
    }

    private static Calendar at(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c;
    }

    private void assertLocked(SaveMyAppsService service, boolean locked) {
        front(LOCKED);
        shadowOf(app).clearNextStartedActivities();
        service.checkRunningApps();
        Intent lock = shadowOf(app).getNextStartedActivity();
        if (locked) {
            assertNotNull("locked app not locked", lock);
            assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
        } else {
            assertNull("locked app not freed", lock);
        }
    }
}
