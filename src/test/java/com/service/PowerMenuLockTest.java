package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.selrefen.OpenPatternLockActivity;
import com.share.Share;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The power menu (overlay or accessibility event) asks for the unlock while power lock is on. */
@RunWith(RobolectricTestRunner.class)
public class PowerMenuLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Share.blocked_package = "";
        Share.isOnStartCalled = false;
        SharedPrefs.save(app, "is+power_lock", "true");
    }

    private List<View> overlays() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** Runs the trigger with power lock on, off, and just unlocked; only the first asks for the unlock. */
    private void assertPowerMenuLocked(Runnable powerMenu) {
        powerMenu.run();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenPatternLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(app.getPackageName(), Share.blocked_package);
        assertTrue(Share.isOnStartCalled);
        assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        SharedPrefs.save(app, "ProfileId", app.getPackageName());
        powerMenu.run();
        assertNull(shadowOf(app).getNextStartedActivity());

        SharedPrefs.save(app, "ProfileId", "");
        SharedPrefs.save(app, "is+power_lock", "false");
        powerMenu.run();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void overlayLocksPowerMenu() {
        ShadowSettings.setCanDrawOverlays(false);
        Robolectric.buildService(PowerButtonService.class).create();
        assertTrue(overlays().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<PowerButtonService> service = Robolectric.buildService(PowerButtonService.class).create();
        assertEquals(1, overlays().size());
        final View overlay = overlays().get(0);
        overlay.onCloseSystemDialogs("homekey");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertPowerMenuLocked(() -> overlay.onCloseSystemDialogs("globalactions"));

        service.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void accessibilityEventLocksPowerMenu() {
        final MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        AccessibilityEvent other = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        other.setClassName("com.android.settings.Settings");
        service.onAccessibilityEvent(other);
        AccessibilityEvent focus = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        focus.setClassName("com.android.systemui.globalactions.GlobalActionsDialog");
        service.onAccessibilityEvent(focus);
        assertNull(shadowOf(app).getNextStartedActivity());

        final AccessibilityEvent menu = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        menu.setClassName("com.android.systemui.globalactions.GlobalActionsDialog");
        assertPowerMenuLocked(() -> service.onAccessibilityEvent(menu));
    }
}
