package com.selrefen;

import static com.selrefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.service.SaveMyAppsService;
import com.share.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

/** Networks added from a scan on GeoLockActivity free locked apps in SaveMyAppsService. */
@RunWith(RobolectricTestRunner.class)
public class GeoLockActivityTest {
    private static final String LOCKED = "com.locked.app";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Test
    public void savedNetworksFreeLockedAppsWhenConnected() throws Exception {
        SharedPrefs.save(app, "all_data", "[{\"package_string\":\"" + LOCKED + "\"}]");
        SharedPrefs.save(app, "selected_mode", "Password");
        Activity screen = Robolectric.buildActivity(GeoLockActivity.class).setup().get();
        assertEquals("true", SharedPrefs.getString(app, "is_geo_lock")); // on by default

        scan("Home", "Office");
        add(screen, "Home");
        add(screen, "Office");
        add(screen, "Home"); // already saved: ignored
        ViewGroup saved = screen.findViewById(R.id.ll_added_wifi);
        assertEquals(2, saved.getChildCount());
        assertEquals("[\"Home\",\"Office\"]", SharedPrefs.getString(app, "selected_wifi"));

        saved.getChildAt(0).findViewById(R.id.iv_remove_wifi).performClick();
        assertEquals("[\"Office\"]", SharedPrefs.getString(app, "selected_wifi"));
        assertEquals("Office", ((TextView) saved.getChildAt(0).findViewById(R.id.tv_added_wifi)).getText().toString());
        assertEquals(1, saved.getChildCount());

        SaveMyAppsService service = service();
        assertLocked(service, "Office", false);
        assertEquals("true", SharedPrefs.getString(app, "is_geo_free"));
        assertLocked(service, "Home", true);
        assertEquals("false", SharedPrefs.getString(app, "is_geo_free"));

        screen.findViewById(R.id.switch_geo_lock).performClick();
        assertEquals("false", SharedPrefs.getString(app, "is_geo_lock"));
        assertLocked(service, "Office", true);
    }

    @Test
    public void aRowSavesTheNetworkItShowsAfterALaterScan() {
        Activity screen = Robolectric.buildActivity(GeoLockActivity.class).setup().get();
        scan("Home", "Office");
        screen.findViewById(R.id.iv_wifi_add).performClick();
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.ll_wifi_list);
        scan("Office"); // arrives while the dialog is open
        list.getChildAt(0).performClick(); // the "Home" row
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("[\"Home\"]", SharedPrefs.getString(app, "selected_wifi"));
    }

    private void scan(String... ssids) {
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            results[i] = ShadowScanResult.newInstance(ssids[i], "00:00:00:00:00:0" + i, "", -50, 2412);
        }
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the add dialog, taps the scanned network and confirms. */
    private static void add(Activity screen, String ssid) {
        screen.findViewById(R.id.iv_wifi_add).performClick();
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.ll_wifi_list);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_wifi_name)).getText().toString().equals(ssid)) {
                list.getChildAt(i).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    private void assertLocked(SaveMyAppsService service, String ssid, boolean locked) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        front(LOCKED);
        shadowOf(app).clearNextStartedActivities();
        service.checkRunningApps();
        Intent lock = shadowOf(app).getNextStartedActivity();
        if (locked) {
            assertNotNull("locked app not locked on " + ssid, lock);
            assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
        } else {
            assertNull("locked app not freed on " + ssid, lock);
        }
    }
}
