package com.simcard;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

// The state of the SIM slots, read afresh on every getInstance.
public class TelephonyInfo {

    private String imsiSIM1;
    private String imsiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;
    private boolean isDualSIM;

    public static TelephonyInfo getInstance(Context context) {
        return new TelephonyInfo(context);
    }

    private TelephonyInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
            isSIM2Ready = telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
            isDualSIM = isSIM2Ready || telephonyManager.getPhoneCount() > 1;
            imsiSIM1 = getImsi(context, telephonyManager, 0);
            imsiSIM2 = getImsi(context, telephonyManager, 1);
        } else {
            isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            try {
                imsiSIM1 = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                Log.e("TelephonyInfo", "no phone state permission:==>" + e);
            }
        }
    }

    private static String getImsi(Context context, TelephonyManager telephonyManager, int slotIndex) {
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);
            if (subscriptionInfo == null) {
                return null;
            }
            return telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId()).getSubscriberId();
        } catch (SecurityException e) {
            Log.e("TelephonyInfo", "no phone state permission:==>" + e);
            return null;
        }
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return isDualSIM;
    }
}
