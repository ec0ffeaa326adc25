package com.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selrefen.OpenPatternLockActivity;
import com.selrefen.R;
import com.share.Share;
import com.share.SharedPrefs;

/**
 * Service that keeps an overlay watching for the power menu while power lock is on.
 */
public class PowerButtonService extends Service {
    WindowManager wm;
    View mView;

    public PowerButtonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The overlay view receives system-dialog close events; reason "globalactions" is the
        // power menu.
        LinearLayout mLinear = new LinearLayout(getApplicationContext()) {
            public void onCloseSystemDialogs(String reason) {
                if ("globalactions".equals(reason)) {
                    lockPowerMenu(PowerButtonService.this);
                }
            }
        };
        View view = LayoutInflater.from(this).inflate(R.layout.service_layout, mLinear);

        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // NOT_TOUCHABLE and NOT_FOCUSABLE let touches and keys pass through to the apps beneath.
        if (addOverlay(this, view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) {
            mView = view;
            Log.e("powerbuttonservices", "-----------overlay added-----------");
        }
    }

    /**
     * Adds a view over other apps (TYPE_PHONE before O), as wide and high as size, with the flags
     * beside FLAG_LAYOUT_IN_SCREEN. From M on it needs the draw-over-apps permission; without it
     * no view is added and false is returned.
     */
    static boolean addOverlay(Context context, View view, int size, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return false;
        }
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(size, size, LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | flags, PixelFormat.TRANSLUCENT);
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).addView(view, mParams);
        return true;
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            wm.removeView(mView);
            mView = null;
        }
        super.onDestroy();
    }

    /**
     * The power-menu reaction, shared with MyAccessibilityService. While power lock is on and the
     * owner has not just unlocked (ProfileId then holds this app's package), the menu is closed
     * and the unlock screen of the selected mode opens for this app.
     */
    public static void lockPowerMenu(Context context) {
        if (SharedPrefs.getString(context, "is+power_lock").equals("true")
                && !SharedPrefs.getString(context, "ProfileId").equals(context.getPackageName())) {
            Log.e("powerbuttonservices", "-----------power menu locked-----------");
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Share.blocked_package = context.getPackageName();
            Share.isOnStartCalled = true;
            Intent intent = new Intent(context, OpenPatternLockActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
