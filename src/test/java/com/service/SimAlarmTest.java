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
import android.media.MediaPlayer;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** A SIM state change reaches the manifest's receiver; the chosen SIM removed shows the lock view and sounds the alarm. */
@RunWith(RobolectricTestRunner.class)
public class SimAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /** Sends the system's broadcast and returns the service start it leads to, if any. */
    private Intent simStateChanged(int slot0, int slot1) {
        shadowOf(phone).setSimState(0, slot0);
        shadowOf(phone).setSimState(1, slot1);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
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
        SharedPrefs.save(app, "is_simalarm", "true");
        SharedPrefs.save(app, "sim_id", "1");
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        int absent = TelephonyManager.SIM_STATE_ABSENT, ready = TelephonyManager.SIM_STATE_READY;

        // single SIM phone: the chosen SIM 1 is taken out
        Intent start = simStateChanged(absent, absent);
        assertEquals(SimCardExtrackingService.class.getName(), start.getComponent().getClassName());
        ServiceController<SimCardExtrackingService> sim =
                Robolectric.buildService(SimCardExtrackingService.class, start).create().startCommand(0, 1);
        Intent view = shadowOf(app).getNextStartedService();
        assertNotNull("no lock view for the removed SIM", view);
        assertEquals(SimCardExtrackingServiceView.class.getName(), view.getComponent().getClassName());
        Robolectric.buildService(SimCardExtrackingServiceView.class, view).create();
        assertTrue(lockViewShown());
        assertTrue(players.get(0).isPlaying());
        // still out: the alarm that plays goes on, no second one
        sim.withIntent(simStateChanged(absent, absent)).startCommand(0, 2);
        shadowOf(app).getNextStartedService(); // the lock view, started again
        assertEquals(1, players.size());

        // it is put back: the view goes and the alarm stops
        sim.withIntent(simStateChanged(ready, absent)).startCommand(0, 3);
        assertFalse(lockViewShown());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // dual SIM, SIM 2 chosen: SIM 1 out while SIM 2 stays raises nothing
        SharedPrefs.save(app, "sim_id", "2");
        sim.withIntent(simStateChanged(absent, ready)).startCommand(0, 4);
        assertNull(shadowOf(app).getNextStartedService());

        // switched off: a SIM change starts nothing
        SharedPrefs.save(app, "is_simalarm", "false");
        SharedPrefs.save(app, "sim_id", "1");
        assertNull(simStateChanged(absent, absent));
    }
}
