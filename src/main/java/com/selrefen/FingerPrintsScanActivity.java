/*
 * Shows a fingerprint lock screen that listens for a scan through FingerPrintAuthHelper and, once
 * a print is recognized, asks for confirmation before leaving. The transparent theme and layout
 * are chosen when the launching intent carries "OpenAppPatternActivity" or Share.blocked_package
 * is non-empty, and the same two tests later pick which exit path the OK button takes. Listening
 * starts in onStart, restarts in onResume and stops in onPause. It also restarts after an
 * unrecognized scan or after the user cancels the success dialog. Every third unrecognized scan
 * triggers Share.takeSnapShots.
 */
package com.selrefen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.Locale;

public class FingerPrintsScanActivity extends Activity implements FingerPrintAuthCallback {


    /**
     * Reassigned to each new instance in onCreate, so it refers to the most recently created
     * screen until another one replaces it.
     */
    public static Activity activity;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private TextView tv_fingerprint_title;

    /**
     * Static, and assigned in initView from whichever instance last inflated its layout.
     */
    public static LinearLayout ln_lockscreen_background;
    /**
     * Counts unrecognized scans since the last snapshot; it is per instance and goes back to 0
     * only when the third scan triggers a snapshot.
     */
    int fingerprint_attempts = 0;
    private static final String TAG = "Chartboost";
    private Chartboost cb;
    String[] ads_array = {"Default", "Achievements", "Game Screen", "Game Over",
            "Home Screen", "IAP Store", "Leaderboard", "Level Complete", "Main Menu",
            "Game Screen", "Pause", "Level Start", "Settings"};
    Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The theme has to be set before super.onCreate so that it applies to the window being
        // created; for example, a non-empty blocked_package with no extra still picks the
        // transparent style.
        if ((getIntent().getExtras() != null && getIntent().hasExtra("OpenAppPatternActivity")) || !Share.blocked_package.equals("")) {
            setTheme(R.style.transparent);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        activity = this;

        // Orientation is locked to portrait only on versions below Android O; on O and later the
        // manifest or the system decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if ((getIntent().getExtras() != null && getIntent().hasExtra("OpenAppPatternActivity")) || !Share.blocked_package.equals("")) {
            setContentView(R.layout.activity_fingerprint_scan_transparent);
        } else {
            setContentView(R.layout.activity_fingerprint_scan);
        }
        // Must follow setContentView, because the view lookups need the layout already inflated.
        initView();

        // Auth starts in both onStart and onResume; onResume stops the session that onStart began
        // before starting its own, and onPause stops listening.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
    }

    private void initView() {
        tv_fingerprint_title = (TextView) findViewById(R.id.tv_fingerprint_title);
        ln_lockscreen_background = (LinearLayout) findViewById(R.id.ln_lockscreen_background);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // First start of listening; onResume restarts it immediately afterwards.
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mFingerPrintAuthHelper.stopAuth();
        mFingerPrintAuthHelper.startAuth();

        // Ads are requested only when the application object reports that none are loaded, so
        // returning to this screen does not queue a second load.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAds();
        }

        // An empty saved code falls back to English; a saved "fr" would make later resource
        // lookups resolve French strings once updateConfiguration runs.
        if (SharedPrefs.getString(FingerPrintsScanActivity.this, "selected_language_code").equals("")) {
            locale = new Locale("en");
        } else {
            locale = new Locale(SharedPrefs.getString(FingerPrintsScanActivity.this, "selected_language_code"));
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listening stops whenever the screen leaves the foreground; the onStart/onResume pair
        // starts it again on return.
        mFingerPrintAuthHelper.stopAuth();
    }


    @Override
    public void onNoFingerPrintHardwareFound() {

    }


    @Override
    public void onNoFingerPrintRegistered() {
        // Only a toast is shown; the screen stays open with nothing to match against.
        Toast.makeText(this, "There are no finger prints registered on this device.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBelowMarshmallow() {


    }

    /**
     * Changes the prompt text and opens a confirm dialog. Back can cancel it, but a touch outside
     * cannot. No restores the placement prompt and starts listening again, and OK leaves by one of
     * three paths.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        tv_fingerprint_title.setText(getResources().getString(R.string.fingerprint_auth));
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_fingerprint);
        // On a 1080 px wide display this gives (int)(1080 × 0.95) = 1026 px, leaving a thin margin
        // on each side.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tv_yes, tv_no, tv_dlg_subtitle, tv_dlg_title;

        tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        tv_dlg_subtitle = (TextView) dialog.findViewById(R.id.tv_dlg_subtitle);
        tv_dlg_title = (TextView) dialog.findViewById(R.id.tv_dlg_title);
        tv_no.setText(getResources().getString(R.string.cancel));
        tv_yes.setText(getResources().getString(R.string.ok));
        tv_dlg_subtitle.setText(getResources().getString(R.string.ok_to_preoceed));
        tv_dlg_title.setText(getResources().getString(R.string.fingerprint_registered_comp));
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_fingerprint_title.setText(getResources().getString(R.string.finger_place));
                mFingerPrintAuthHelper.startAuth();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A pending blocked package takes priority over the intent extra, matching the
                // order used to pick the theme.
                if (!Share.blocked_package.equals("")) {
                    Log.e("TAG", "scan if1");
                    // The package name is stored under "ProfileId" before the task is closed.
                    // blocked_package is then cleared so that the next opening uses the normal
                    // theme and the third branch.
                    SharedPrefs.save(FingerPrintsScanActivity.this, "ProfileId", Share.blocked_package.toString());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                    finishAffinity();
                    Share.blocked_package = "";
                } else if ((getIntent().getExtras() != null && getIntent().hasExtra("OpenAppPatternActivity"))) {
                    Log.e("TAG", "scan if");
                    Intent intent = new Intent(FingerPrintsScanActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Log.e("TAG", "scan else");
                    // The fingerprint mode is recorded first, so it is saved whether or not an
                    // interstitial follows.
                    SharedPrefs.save(FingerPrintsScanActivity.this, "selected_mode", "Fingerprint");
                    // Users without purchase_item set to "true" may see an interstitial. If
                    // requestNewInterstitial returns false, the screen closes at once; otherwise
                    // closing waits for the ad to be dismissed.
                    if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                        if (!MyApplication.getInstance().requestNewInterstitial()) {
                            finish();
                        } else {
                            // On close, the listener and the ad references are cleared and a fresh
                            // load is started before finishing, so the next screen finds a new ad
                            // loading.
                            MyApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    MyApplication.getInstance().mInterstitialAd.setAdListener(null);
                                    MyApplication.getInstance().mInterstitialAd = null;
                                    MyApplication.getInstance().ins_adRequest = null;
                                    MyApplication.getInstance().LoadAds();
                                    finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                }
                            });
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only code 456 is handled; every other error code falls through with no reaction.
        switch (errorCode) {

            // fingerprint scanned but not recognized
            case 456:
                Log.e("TAG", "CANNOT_RECOGNIZE_ERROR");
                fingerprint_attempts++;
                // Tracing it: the first and second misses leave the counter at 1 and 2, and the
                // third makes it 3 (> 2), so it resets to 0 and a snapshot is taken.
                if (fingerprint_attempts > 2) {
                    fingerprint_attempts = 0;
                    Share.takeSnapShots(getApplicationContext());
                }
                Toast.makeText(this, "Cannot recognize the fingerprint scanned.", Toast.LENGTH_SHORT).show();
                // Listening is restarted after each miss so the user can try again without leaving
                // the screen.
                mFingerPrintAuthHelper.stopAuth();
                mFingerPrintAuthHelper.startAuth();
                break;
        }
    }


}
