package com.selrefen;

import static com.selrefen.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.share.Share;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;


/** The fingerprint lock of a locked app: a match unlocks it, three failed scans take the snapshot. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintsScanActivityTest {

    private ShadowFingerprintManager scanner;
    private ActivityController<FingerPrintsScanActivity> controller;
    private Activity lock;

    @Before
    public void openLockOfALockedApp() {
        scanner = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        scanner.setIsHardwareDetected(true);
        scanner.setDefaultFingerprints(1);
        // As SaveMyAppsService opens it for a locked app
        Share.blocked_package = "com.other.app";
        controller = Robolectric.buildActivity(FingerPrintsScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPrintsScanActivity.class)
                        .putExtra("Blocked Package", "com.other.app")).setup();
        lock = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void matchAndOkUnlocksTheApp() {
        scanner.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", get("ProfileId"));
        dialog.findViewById(R.id.tv_yes).performClick();
        assertEquals("com.other.app", get("ProfileId"));
        assertEquals("", Share.blocked_package);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void leavingTheLockStopsTheScanAndComingBackStartsIt() {
        controller.pause();
        // the shadow drops its pending request when the scan is cancelled
        assertThrows(IllegalStateException.class, scanner::authenticationSucceeds);
        controller.resume();
        scanner.authenticationSucceeds();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void threeFailedScansTakeTheSnapshot() {
        SharedPrefs.save(RuntimeEnvironment.getApplication(), "is_selfie", "true");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, front);

        scanner.authenticationFails();
        scanner.authenticationFails();
        assertEquals("Cannot recognize the fingerprint scanned.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pictures());
        scanner.authenticationFails();
        assertEquals(1, pictures());
        assertFalse(lock.isFinishing());
        assertEquals("", get("ProfileId"));
    }
}
