package com.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service that sees the power menu open on O+, where PowerLockActivity asks the
 * user to enable it.
 */
public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The power menu's window class name contains "GlobalActions".
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && String.valueOf(event.getClassName()).contains("GlobalActions")) {
            PowerButtonService.lockPowerMenu(this);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
