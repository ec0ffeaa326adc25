package com.Quarevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.selrefen.AdvancedSecurityActivity;
import com.selrefen.LockAppsActivity;
import com.selrefen.LockMediaActivity;
import com.selrefen.MainActivity;
import com.selrefen.PowerLockActivity;
import com.selrefen.R;
import com.selrefen.TimeLockActivity;
import com.share.Share;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The home tiles and their permissions, and leaving Lock media without an ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Activity main;

    @Before
    public void openHome() {
        Share.selectedFragment = null;
        main = launch(MainActivity.class);
    }

    @Test
    public void tilesOpenTheirScreensWhenAllowed() {
        allowUsageAccess();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals(LockAppsActivity.class.getName(), screen(tap(R.id.ll_lock_apps)));
        assertEquals(PowerLockActivity.class.getName(), screen(tap(R.id.ll_power_lock)));
        assertEquals(AdvancedSecurityActivity.class.getName(), screen(tap(R.id.ll_advance_security)));
        assertEquals(LockMediaActivity.class.getName(), screen(tap(R.id.ll_lock_media)));

        // back on Lock media checks for an interstitial; the stand-in never has one, so the screen just closes
        Activity media = launch(LockMediaActivity.class);
        media.onBackPressed();
        assertTrue(media.isFinishing());

        Activity advanced = launch(AdvancedSecurityActivity.class);
        advanced.findViewById(R.id.ll_time_lock).performClick();
        assertEquals(TimeLockActivity.class.getName(), screen(shadowOf(advanced).getNextStartedActivity()));
        assertTrue(advanced.isFinishing());
    }

    @Test
    public void withoutPermissionTheTilesExplainAndAsk() {
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(tap(R.id.ll_lock_apps));
        ShadowActivity.IntentForResult usage = goOnFromDialog(R.string.draw_permission_lock_apps_text);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());
        allowUsageAccess();
        shadowOf(main).receiveResult(usage.intent, Activity.RESULT_CANCELED, null);
        assertEquals(LockAppsActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));

        for (boolean granted : new boolean[] {false, true}) {
            assertNull(tap(R.id.ll_power_lock));
            ShadowActivity.IntentForResult overlay = goOnFromDialog(R.string.draw_permission_text);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
            ShadowSettings.setCanDrawOverlays(granted);
            shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
            if (!granted) assertNull(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(PowerLockActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));

        tap(R.id.ll_lock_media); // the permission request
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(LockMediaActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
    }

    private ShadowActivity.IntentForResult goOnFromDialog(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(text), ((TextView) dialog.findViewById(R.id.tv_title_permission_sub)).getText().toString());
        dialog.findViewById(R.id.btn_go_draw_dlg).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(main).getNextStartedActivity(); // the same start, also queued here
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Taps a tile; returns what it started, if anything. */
    private Intent tap(int tile) {
        main.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void allowUsageAccess() {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.mail").setFirstTimeStamp(now - 5000).setLastTimeStamp(now).build());
    }

    private static Activity launch(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
