package com.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrefen.R;
import com.share.SharedPrefs;
import com.simcard.TelephonyInfo;

/**
 * Service that keeps an overlay watching for the power menu and, on each start, reacts to the SIM
 * state, e.g. when SimChangedReceiver starts it.
 */
public class SimCardExtrackingService extends Service {
    public static SimCardExtrackingService instance;
    WindowManager wm;
    View mView;
    private Context mContext = null;
    private MediaPlayer mp;

    public SimCardExtrackingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this;
        // The overlay view receives system-dialog close events; reason "globalactions" is the
        // power menu.
        LinearLayout mLinear = new LinearLayout(getApplicationContext()) {
            //power menu, home or recent button
            public void onCloseSystemDialogs(String reason) {
                if ("globalactions".equals(reason)) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    int simState = telephonyManager.getSimState();
                    // getSimState reports only the default SIM.
                    switch (simState) {
                        case (TelephonyManager.SIM_STATE_ABSENT):
                            Log.e("ABSENT", "onCreate:====AB===> ");
                            // sim_id "1" and "2" both start the same view service; any other value
                            // does nothing.
                            if((SharedPrefs.getString(mContext,"sim_id").equals("1"))){
                                startService(new Intent(instance, SimCardExtrackingServiceView.class));
                            }else if((SharedPrefs.getString(mContext,"sim_id").equals("2"))){
                                startService(new Intent(instance, SimCardExtrackingServiceView.class));
                            }
                            Log.d("startservices", "--> SIM state changed <-sim-----------0-");
                            break;
                        case (TelephonyManager.SIM_STATE_UNKNOWN):
                            Log.e("nosimcard", "onCreate:====KL===> ");
                            Log.e("UNKNOWN", "onCreate:=======> ");
                            break;
                        case (TelephonyManager.SIM_STATE_READY):
                            Log.e("nosimcard", "onCreate:====IJ===> ");
                            Log.e("READY", "onCreate:=======> ");
                            break;
                        case (TelephonyManager.SIM_STATE_PIN_REQUIRED):
                            Log.e("nosimcard", "onCreate:=====EF==> ");
                            break;
                        case (TelephonyManager.SIM_STATE_NETWORK_LOCKED):
                            Log.e("nosimcard", "onCreate:===CD====> ");
                            break;
                        case (TelephonyManager.SIM_STATE_PUK_REQUIRED):
                            Log.e("nosimcard", "onCreate:====GH===> ");
                            break;
                        default:
                            break;
                    }

                } else if ("homekey".equals(reason)) {
//home key
                } else if ("recentapps".equals(reason)) {
//recent apps
                }
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // On losing focus, the broadcast closes open system dialogs such as the power
                // menu, which also reaches onCloseSystemDialogs above.
                if (!hasFocus) {
                    Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    sendBroadcast(closeDialog);
                }
            }


        };


        mLinear.setFocusable(true);
        View mView = LayoutInflater.from(this).inflate(R.layout.service_layout, mLinear);

        WindowManager wm_root = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int LAYOUT_FLAG;
        // TYPE_PHONE is not allowed for overlays from O on, where TYPE_APPLICATION_OVERLAY is
        // required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // NOT_TOUCHABLE and NOT_FOCUSABLE let touches and keys pass through to the apps beneath.
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, the overlay needs the draw-over-apps permission; without it no view is
            // added and the power-menu handling stays inactive.
            if (Settings.canDrawOverlays(instance)) {

                wm_root.addView(mView, mParams);
                Log.e("powerbuttonservices", "-----------1-----------");
            }
        } else {

            wm_root.addView(mView, mParams);
            Log.e("powerbuttonservices", "-----------2-----------");
        }


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e("TAG", "onStartCommand");
        instance = this;
        Toast.makeText(this, " MyService Started", Toast.LENGTH_LONG).show();
        boolean sim1Ready = false;
        boolean sim2Ready = false;
        String imsiSIM1 = "";
        String imsiSIM2 = "";
        TelephonyManager telephonyManager1 = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager1.getSimState();
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this);
        imsiSIM1 = telephonyInfo.getImsiSIM1();
        imsiSIM2 = telephonyInfo.getImsiSIM2();
        sim1Ready = telephonyInfo.isSIM1Ready();//Information about SIM1 availablitily for network
        sim2Ready = telephonyInfo.isSIM2Ready();//Information about SIM2 availablitily for network
        String infoString = " IME1 : " + imsiSIM1 + "\n" + " IME2 : " + imsiSIM2 + "\n"
                + " IS DUAL SIM : " + telephonyInfo.isDualSIM() + "\n" + " IS SIM1 READY : " + sim1Ready + "\n" + " IS SIM2 READY : " + sim2Ready + "\n";
        Log.e("simcardinfo", "simcardinfo" + infoString);
        // Runs on every start, so each SIM state broadcast re-evaluates the state here.
        switch (simState) {
            case (TelephonyManager.SIM_STATE_ABSENT):
                Log.e("ABSENT", "onCreate:====AB===> ");
                // sim_id selects the guarded slot: the lock view shows when that slot is not ready
                // (its SIM was removed); any other value takes no action.
                if((SharedPrefs.getString(mContext,"sim_id").equals("1"))){
                    if(!sim1Ready){

                        startService(new Intent(instance, SimCardExtrackingServiceView.class));
                        try {
                            // Looping alarm sound, one player while it plays. Any failure to create
                            // or start the player is logged, not thrown.
                            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                            if (mp == null) {
                                mp = MediaPlayer.create(getApplicationContext(), alarmUri);
                            }
                            mp.setLooping(true);
                            mp.start();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if((SharedPrefs.getString(mContext,"sim_id").equals("2"))){
                    if(!sim2Ready) {
                        startService(new Intent(instance, SimCardExtrackingServiceView.class));
                        try {
                            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                            if (mp == null) {
                                mp = MediaPlayer.create(getApplicationContext(), alarmUri);
                            }
                            mp.setLooping(true);
                            mp.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.d("startservices", "--> SIM state changed <-sim--------2");
                break;
            case (TelephonyManager.SIM_STATE_UNKNOWN):
                Log.e("nosimcard", "onCreate:====KL===> ");
                Log.e("UNKNOWN", "onCreate:=======> ");
                break;
            case (TelephonyManager.SIM_STATE_READY):
                Log.e("nosimcard", "onCreate:====IJ===> ");
                Log.e("READY", "onCreate:=======> ");
                if((SharedPrefs.getString(mContext,"sim_id").equals("1"))){
                    if(sim1Ready) {
                        // SIM present again: the lock view is removed and the alarm stops.
                        SimCardExtrackingServiceView.dettachLockScreenView();
                        stopAlarm();
                    }

                }else if((SharedPrefs.getString(mContext,"sim_id").equals("2"))){
                    if(sim2Ready) {
                        SimCardExtrackingServiceView.dettachLockScreenView();
                        stopAlarm();
                    }
                }

                break;
            case (TelephonyManager.SIM_STATE_PIN_REQUIRED):
                Log.e("nosimcard", "onCreate:=====EF==> ");
                break;
            case (TelephonyManager.SIM_STATE_NETWORK_LOCKED):
                Log.e("nosimcard", "onCreate:===CD====> ");
                break;
            case (TelephonyManager.SIM_STATE_PUK_REQUIRED):
                Log.e("nosimcard", "onCreate:====GH===> ");
                break;
            default:
                break;
        };


        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent mStartActivity = new Intent(getApplicationContext(), SimCardExtrackingService.class);
        int mPendingIntentId = 1001;
        PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // A trigger at 1000 ms after boot is already past, so the one-shot alarm restarts the
        // service at once.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, mPendingIntent);
    }

    private void stopAlarm() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    public static void stop() {
        if (instance != null) {
            instance.stopSelf();
        }
    }



}
