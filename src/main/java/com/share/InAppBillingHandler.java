package com.share;

import android.content.Intent;

public class InAppBillingHandler {

    public static Intent getBindServiceIntent() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        return serviceIntent;
    }
}
