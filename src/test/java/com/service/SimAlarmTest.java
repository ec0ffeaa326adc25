package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.share.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 16: a SIM state change reaches the manifest's receiver; the chosen SIM removed shows the lock view. */
@RunWith(RobolectricTestRunner.class)
public class SimAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /** Sends the system's broadcast and returns the service start it leads to. */
    private Intent simStateChanged(int slot0, int slot1) {
        shadowOf(phone).setSimState(0, slot0);
        shadowOf(phone).setSimState(1, slot1);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SimCardExtrackingService.class.getName(), start.getComponent().getClassName());
        return start;
    }

    private boolean lockViewShown() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("SIM card removed")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void chosenSimRemovedShowsLockViewUntilItIsBack() {
        ShadowSettings.setCanDrawOverlays(true);
        SharedPrefs.save(app, "sim_id", "1");
        int absent = TelephonyManager.SIM_STATE_ABSENT, ready = TelephonyManager.SIM_STATE_READY;

        // single SIM phone: the chosen SIM 1 is taken out
        Intent start = simStateChanged(absent, absent);
        ServiceController<SimCardExtrackingService> sim =
                Robolectric.buildService(SimCardExtrackingService.class, start).create().startCommand(0, 1);
        Intent view = shadowOf(app).getNextStartedService();
        assertNotNull("no lock view for the removed SIM", view);
        assertEquals(SimCardExtrackingServiceView.class.getName(), view.getComponent().getClassName());
        Robolectric.buildService(SimCardExtrackingServiceView.class, view).create();
        assertTrue(lockViewShown());

        // it is put back
        sim.withIntent(simStateChanged(ready, absent)).startCommand(0, 2);
        assertFalse(lockViewShown());

        // dual SIM, SIM 2 chosen: SIM 1 out while SIM 2 stays raises nothing
        SharedPrefs.save(app, "sim_id", "2");
        sim.withIntent(simStateChanged(absent, ready)).startCommand(0, 3);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
