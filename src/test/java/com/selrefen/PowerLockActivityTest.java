package com.selrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.service.PowerButtonService;
import com.service.SimCardExtrackingService;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The power lock settings. */
@RunWith(RobolectricTestRunner.class)
public class PowerLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PowerLockActivity> controller;
    private PowerLockActivity activity;

    @Before
    public void setUp() {
        PowerLockActivity.isSIM1Ready = false;
        PowerLockActivity.isSIM2Ready = false;
    }

    @Test
    public void powerLockAndMaxAttemptsAreSavedAndTheServiceFollowsTheSwitch() {
        open();
        assertEquals("true", pref("is+power_lock"));
        assertTrue(started(PowerButtonService.class));
        Spinner attempts = (Spinner) activity.findViewById(R.id.spinner_max_attempts);
        attempts.setSelection(4);
        idle();
        assertEquals("5", pref("2"));

        Switch power = (Switch) activity.findViewById(R.id.switch_power_lock);
        power.performClick();
        assertEquals("false", pref("is+power_lock"));
        assertEquals(PowerButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // On again without draw-over-apps: that setting is asked first, the service starts on return.
        shadowOf(activity).getNextStartedActivity();
        power.performClick();
        assertEquals("true", pref("is+power_lock"));
        assertFalse(started(PowerButtonService.class));
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(ask, PowerLockActivity.RESULT_CANCELED, null);
        assertTrue(started(PowerButtonService.class));

        open();
        assertEquals(4, ((Spinner) activity.findViewById(R.id.spinner_max_attempts)).getSelectedItemPosition());
    }

    @Test
    public void paidSettingsOpenThePurchaseWhichIsRefused() {
        open();
        Switch selfie = (Switch) activity.findViewById(R.id.switch_selfie);
        selfie.performClick();
        assertFalse(selfie.isChecked());
        Dialog purchase = ShadowDialog.getLatestDialog();
        purchase.findViewById(R.id.btn_purchase).performClick();
        idle();
        assertFalse(purchase.isShowing());
        assertEquals("false", pref("purchase_item"));
        assertEquals("", pref("is_selfie"));
        assertFalse(selfie.isChecked());

        activity.findViewById(R.id.spinner_lock_phone)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNotSame(purchase, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase));
    }

    @Test
    public void anInviteUnlocksOneFeatureAndTheSimChoiceIsSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimState(0, TelephonyManager.SIM_STATE_READY);
        open();
        activity.findViewById(R.id.button_powerlock).performClick();
        activity.onBackPressed();
        dialogView(R.id.fb_invite).performClick();
        controller.pause().resume();
        dialogView(R.id.close).performClick();
        Switch sim = (Switch) activity.findViewById(R.id.switch_simalaram);
        sim.performClick();
        dialogView(R.id.tv_yes).performClick();
        assertEquals("switch_simalaram_unlock", pref("item_unlock"));

        sim.performClick();
        sim.performClick();
        assertEquals("true", pref("is_simalarm"));
        dialogView(R.id.img_sim_2).performClick();
        assertEquals("Sim 2 is not Ready ", ShadowToast.getTextOfLatestToast());
        assertFalse(sim.isChecked());
        sim.performClick();
        dialogView(R.id.img_sim_1).performClick();
        assertEquals("1", pref("sim_id"));
        assertTrue(started(PowerButtonService.class));
        assertTrue(started(SimCardExtrackingService.class));

        Switch alarm = (Switch) activity.findViewById(R.id.switch_alarm);
        alarm.performClick();
        assertNotNull(dialogView(R.id.btn_purchase));
        assertEquals("", pref("is_alarm"));
    }

    @Test
    public void returningWithoutTheAccessibilityServiceDoesNotReopenItsSettings() {
        open();
        assertEquals(1, accessibilitySettingsOpened());
        controller.pause().resume();
        assertEquals(0, accessibilitySettingsOpened());
    }

    @Test
    public void accountsGrantedForLocationLeaveTheSelfieUnsetWithoutTheCamera() {
        open();
        activity.findViewById(R.id.button_gps).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.GET_ACCOUNTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("false", pref("switch_item_selfi"));
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_interselfi).getVisibility());
    }

    private int accessibilitySettingsOpened() {
        int n = 0;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(i.getAction())) n++;
        }
        return n;
    }

    private void open() {
        controller = Robolectric.buildActivity(PowerLockActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static android.view.View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Whether the service was started since the last look (bindings are passed over). */
    private boolean started(Class<?> service) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return true;
        }
        return false;
    }

    private String pref(String key) {
        return SharedPrefs.getString(app, key);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
