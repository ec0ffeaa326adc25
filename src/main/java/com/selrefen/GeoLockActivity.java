/*
 * Lets the user turn a geo lock setting on or off and keep a list of Wi‑Fi network names, both
 * stored in SharedPrefs ("is_geo_lock" as "true"/"false", "selected_wifi" as a JSON string array).
 * onCreate registers a receiver that refills al_wifi with the SSIDs from each scan-results
 * broadcast, then starts a scan. The add button opens a dialog listing al_wifi; tapping a row
 * opens a confirm dialog, and confirming appends that SSID, saves the JSON and redraws through
 * getAddedWifi. getAddedWifi reloads the saved array into al_selected_wifi and rebuilds the rows,
 * and each row's remove icon saves the list without that entry and redraws. onResume redraws too
 * and applies the saved language.
 */
package com.selrefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.gson.Gson;
import com.share.NetworkManager;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GeoLockActivity extends Activity implements View.OnClickListener {
    private TextView tv_title_geo_lock, tv_geo_lock, tv_geo_lock_info, tv_add_wifi;
    private LocationRequest mLocationRequest;
    private PendingResult<LocationSettingsResult> result;
    BroadcastReceiver broadcastReceiver;
    private Switch switch_geo_lock;
    /**
     * al_wifi holds the SSIDs of the latest scan only, duplicates included; al_selected_wifi
     * mirrors the saved "selected_wifi" array.
     */
    private ArrayList<String> al_wifi = new ArrayList<>(), al_selected_wifi = new ArrayList<>();
    private List<ScanResult> scanList;
    private StringBuilder sb = new StringBuilder();
    private WifiManager mWifiManager;
    private WifiInfo wifiInfo;
    Locale locale;

    private ImageView iv_wifi_add, iv_back_geo_lock;
    private AdView adView_geo_lock;
    private static final long LOCATION_TIME_OUT = 111;
    private LinearLayout ll_added_wifi;
    public static final int REQUEST_LOCATION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geolock);

        Log.e("geolocation", "------oncreate-----geolocation------");
        intiView();
        initViewListner();
        setTypeFace();
        setAd();

        // Only scan-result broadcasts reach the receiver registered below.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // The application context is used to obtain the Wi‑Fi service, so the manager is not tied
        // to this activity.
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        // The receiver is kept in a field so that onDestroy can unregister the same instance.
        registerReceiver(broadcastReceiver = new BroadcastReceiver() {
            @SuppressLint("UseValueOf") public void onReceive(Context arg0, Intent intent) {
                // Each broadcast replaces the whole list. A dialog opened before the first
                // broadcast arrives therefore shows no rows.
                scanList = wifiManager.getScanResults();
                al_wifi.clear();

                for (int i = 0; i < scanList.size(); i++) {
                    Log.e("TAG", "list:==>" + scanList.get(i).SSID);
                    al_wifi.add(scanList.get(i).SSID);
                }
            }
        }, intentFilter);

        // The scan runs asynchronously; its results reach the activity only through the receiver
        // above, and the returned flag is ignored.
        wifiManager.startScan();

        wifiInfo = wifiManager.getConnectionInfo();

        // The connected SSID is only logged, and only once the supplicant reports a completed
        // connection.
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            Log.e("TAG", "Connected wifi:==>" + wifiInfo.getSSID());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                //Handle receiving what the WifiManager sent us
                Log.e("TAG", "results:==>" + mWifiManager.getScanResults());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Redrawing on every resume keeps the rows in step with what is saved in SharedPrefs.
        getAddedWifi();

        // An empty saved code falls back to English; otherwise the stored language code is applied
        // to later resource lookups.
        if (SharedPrefs.getString(GeoLockActivity.this, "selected_language_code").equals("")) {
            locale = new Locale("en");
        } else {
            locale = new Locale(SharedPrefs.getString(GeoLockActivity.this, "selected_language_code"));
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

    }

    private void intiView() {
        tv_title_geo_lock = (TextView) findViewById(R.id.tv_title_geo_lock);
        tv_geo_lock = (TextView) findViewById(R.id.tv_geo_lock);
        tv_geo_lock_info = (TextView) findViewById(R.id.tv_geo_lock_info);
        tv_add_wifi = (TextView) findViewById(R.id.tv_add_wifi);
        iv_wifi_add = (ImageView) findViewById(R.id.iv_wifi_add);
        iv_back_geo_lock = (ImageView) findViewById(R.id.iv_back_geo_lock);
        adView_geo_lock = (AdView) findViewById(R.id.adView_geo_lock);
        ll_added_wifi = (LinearLayout) findViewById(R.id.ll_added_wifi);
        switch_geo_lock = (Switch) findViewById(R.id.switch_geo_lock);
    }

    private void setTypeFace() {
        tv_title_geo_lock.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        tv_geo_lock.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_geo_lock_info.setTypeface(Share.getTypeFace(this, "HelveticaNeue Medium"));
        tv_add_wifi.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
    }

    /**
     * The banner shows only with a connection and when purchase_item is not "true"; otherwise it
     * is hidden.
     */
    private void setAd() {
        if (NetworkManager.hasInternetConnected(GeoLockActivity.this)) {
            Log.e("TAG", "purchase item:==>" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
            if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                setAdView();
            } else {
                adView_geo_lock.setVisibility(View.GONE);
            }
        } else {
            adView_geo_lock.setVisibility(View.GONE);
        }
    }

    private void setAdView() {
        try {
            // Connectivity is checked again here. If loading throws, the stack trace is printed
            // and the view stays visible.
            if (NetworkManager.hasInternetConnected(GeoLockActivity.this)) {
                adView_geo_lock.setVisibility(View.VISIBLE);
                //device id according to device
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                adView_geo_lock.loadAd(adRequest);
            } else {
                adView_geo_lock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewListner() {
        iv_back_geo_lock.setOnClickListener(this);
        iv_wifi_add.setOnClickListener(this);
        // The first run stores "true" as the default. The check below then sets the switch from
        // the stored value, so the first run and later runs share one path.
        if (SharedPrefs.getString(GeoLockActivity.this, "is_geo_lock").equals("")) {
            SharedPrefs.save(this, "is_geo_lock", "true");
            switch_geo_lock.setChecked(true);
        }
        if (SharedPrefs.getString(GeoLockActivity.this, "is_geo_lock").equals("true")) {
            switch_geo_lock.setChecked(true);
        } else {
            switch_geo_lock.setChecked(false);
        }

        // The listener is attached after the initial setChecked calls, so setting the starting
        // state does not write the preference again.
        switch_geo_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPrefs.save(GeoLockActivity.this, "is_geo_lock", "true");
                } else {
                    SharedPrefs.save(GeoLockActivity.this, "is_geo_lock", "false");
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; AdvancedSecurityActivity is then started explicitly, so back
        // always returns there.
        super.onBackPressed();
        Intent intent = new Intent(GeoLockActivity.this, AdvancedSecurityActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back_geo_lock) {
            onBackPressed();
        } else if (v == iv_wifi_add) {
            // The dialog opens only on versions above M; on M and lower, tapping the add icon does
            // nothing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                openWifiDlg();
            }
        }
    }

    private void openWifiDlg() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_add_wifi);
        // The dialog is 95% of the screen width, for example 1026 px on a 1080 px display.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        // A transparent window background lets the layout's own background shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        LinearLayout ll_scan_wifi;
        ll_scan_wifi = (LinearLayout) dialog.findViewById(R.id.ll_wifi_list);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Rows are rebuilt from al_wifi each time the dialog opens. Tapping one closes this dialog
        // and asks for confirmation of the SSID it shows, read from a copy that a later scan does
        // not replace.
        final ArrayList<String> al_shown_wifi = new ArrayList<>(al_wifi);
        ll_scan_wifi.removeAllViews();
        // Runs right after the copy is taken, so at every index the row's text and al_shown_wifi
        // hold the same SSID.
        for (int i = 0; i < al_wifi.size(); i++) {
            View view_added_wifi = getLayoutInflater().inflate(R.layout.raw_add_wifi, null);
            TextView tv_wifi_name = (TextView) view_added_wifi.findViewById(R.id.tv_wifi_name);
            tv_wifi_name.setText(al_wifi.get(i));
            ll_scan_wifi.addView(view_added_wifi);
            // The index is captured per row so each click looks up its own entry in the copy.
            final int finalI = i;
            view_added_wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openConfirmDlg(al_shown_wifi.get(finalI));

                }
            });
        }
    }

    /**
     * title is the SSID chosen in the list dialog; it is only stored if the user confirms.
     */
    private void openConfirmDlg(final String title) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_vault);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tv_yes, tv_no, tv_dlg_subtitle, tv_dlg_title;

        tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        ImageView iv_dlg_title = (ImageView) dialog.findViewById(R.id.iv_dlg_title);
        // The background is cleared before the confirm icon is set on the shared vault dialog
        // layout.
        iv_dlg_title.setBackgroundResource(0);
        iv_dlg_title.setBackgroundResource(R.drawable.ic_geo_lock_add_confirm);
        tv_dlg_subtitle = (TextView) dialog.findViewById(R.id.tv_dlg_subtitle);
        tv_dlg_title = (TextView) dialog.findViewById(R.id.tv_dlg_title);
        tv_dlg_title.setTypeface(Share.getTypeFace(this, "HelveticaNeue Medium"));
        tv_dlg_subtitle.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        tv_no.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        tv_dlg_subtitle.setText(getResources().getString(R.string.add_wifi_network_sub));
        tv_dlg_title.setText(getResources().getString(R.string.add_wifi_network));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // An SSID already in the list is skipped, so duplicates never get saved; the
                // dialog closes either way.
                if (!al_selected_wifi.contains(title)) {
                    al_selected_wifi.add(title);
                    // For example, adding "Office" to ["Home"] saves the string ["Home","Office"]
                    // and then redraws.
                    String wifi = new Gson().toJson(al_selected_wifi);
                    SharedPrefs.save(GeoLockActivity.this, "selected_wifi", wifi);
                    getAddedWifi();
                }
            }
        });
    }


    private void getAddedWifi() {
        // With nothing saved, the rows are left as they are. Removing the last entry saves "[]",
        // which is not empty, so the loop below clears the rows.
        if (!SharedPrefs.getString(GeoLockActivity.this, "selected_wifi").equals("")) {
            final Gson gson = new Gson();
            final String[] arr_added_wifi = gson.fromJson(SharedPrefs.getString(GeoLockActivity.this, "selected_wifi"), String[].class);
            // keep the in-memory list in step with the saved networks
            al_selected_wifi.clear();
            al_selected_wifi.addAll(Arrays.asList(arr_added_wifi));
            // Old rows are removed before rebuilding so that each redraw does not append
            // duplicates.
            ll_added_wifi.removeAllViews();

            for (int i = 0; i < Arrays.asList(arr_added_wifi).size(); i++) {
                View view_added_wifi = getLayoutInflater().inflate(R.layout.raw_added_wifi, null);
                TextView tv_added_wifi = (TextView) view_added_wifi.findViewById(R.id.tv_added_wifi);
                ImageView iv_remove_wifi = (ImageView) view_added_wifi.findViewById(R.id.iv_remove_wifi);
                tv_added_wifi.setText(Arrays.asList(arr_added_wifi).get(i));
                final int finalI = i;
                iv_remove_wifi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click rebuilds the list from the array read at this render and then
                        // removes the entry at this row's index. With ["A","B","C"], tapping row 1
                        // saves ["A","C"] and redraws.
                        al_selected_wifi.clear();
                        al_selected_wifi.addAll(Arrays.asList(arr_added_wifi));
                        al_selected_wifi.remove(al_selected_wifi.get(finalI));
                        String wifi = gson.toJson(al_selected_wifi);
                        SharedPrefs.save(GeoLockActivity.this, "selected_wifi", wifi);
                        getAddedWifi();
                    }
                });
                ll_added_wifi.addView(view_added_wifi);
            }
        }
    }

}
