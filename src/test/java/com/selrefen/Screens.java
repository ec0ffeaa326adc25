package com.selrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.service.SaveMyAppsService;
import com.share.SharedPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.io.File;
import java.lang.reflect.Field;

/** What the screen and service tests share: open screens as the app does, draw, read prefs, run the lock service. */
public final class Screens {
    public static final String HOME = "com.home";
    private static long used = 1000;

    private Screens() {
    }

    /** Opens the screen that the intent names and lets it settle. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the activity started last, which must be the expected one. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void save(String key, String value) {
        SharedPrefs.save(RuntimeEnvironment.getApplication(), key, value);
    }

    public static String get(String key) {
        return SharedPrefs.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Touches the centres of the cells (row * 3 + column) of a pattern view in order, then lifts. */
    public static void draw(View grid, int... cells) {
        assertTrue("pattern view not laid out", grid.getWidth() > 0 && grid.getHeight() > 0);
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = (cells[i] % 3 + 0.5f) * grid.getWidth() / 3;
            y = (cells[i] / 3 + 0.5f) * grid.getHeight() / 3;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Intruder pictures taken so far. */
    public static int pictures() {
        File[] files = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? 0 : files.length;
    }

    /** The lock service as MainActivity starts it, less its 100 ms loop; the launcher is HOME. */
    public static SaveMyAppsService service() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = HOME + ".Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        SaveMyAppsService s = Robolectric.buildService(SaveMyAppsService.class).create().get();
        SaveMyAppsService.instance = s;
        // onStartCommand sets this field; the tests do not run it (it starts the 100 ms loop)
        Field pm = SaveMyAppsService.class.getDeclaredField("packageManager");
        pm.setAccessible(true);
        pm.set(s, s.getPackageManager());
        return s;
    }

    /** Brings a package to the front: the most recently used in the usage stats. */
    public static void front(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                .setLastTimeUsed(++used).build());
    }
}
