package com.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Service that covers the screen with a lock view while the chosen SIM card is removed.
 * SimCardExtrackingService starts it and removes the view through dettachLockScreenView.
 */
public class SimCardExtrackingServiceView extends Service {
    public static SimCardExtrackingServiceView instance;
    static WindowManager wm;
    static TextView mView;

    public SimCardExtrackingServiceView() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TextView view = new TextView(this);
        view.setText("SIM card removed");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);

        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Full screen and touchable, so the apps beneath cannot be used.
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );
        // From M on, the overlay needs the draw-over-apps permission; without it no view is added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            wm.addView(view, mParams);
            mView = view;
            Log.e("simcardview", "-----------lock view added-----------");
        }
    }

    /**
     * Removes the lock view when it is shown and stops the service. Does nothing before a start.
     */
    public static void dettachLockScreenView() {
        if (mView != null) {
            wm.removeView(mView);
            mView = null;
        }
        if (instance != null) {
            instance.stopSelf();
            instance = null;
        }
    }
}
