package com.Billing;

// An in-app purchase as the listener receives it.
public class Purchase {

    private String mSku;

    public String getSku() {
        return mSku;
    }
}
