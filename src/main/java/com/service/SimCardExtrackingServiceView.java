package com.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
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
        // Full screen and touchable, so the apps beneath cannot be used.
        if (PowerButtonService.addOverlay(this, view, WindowManager.LayoutParams.MATCH_PARENT, 0)) {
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
