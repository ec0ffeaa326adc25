/*
 * Hosts a LockPatternView1 that records a new lock pattern and reports back through the
 * MainLPVInterface callbacks. A pattern passed in the pattern extra is written to SharedPrefs key
 * 4 on creation and to both keys 3 and 4 once the new pattern is confirmed. Pressing back copies
 * key 3 into key 4. Confirmation also sets selected_mode to Pattern. It then finishes at once when
 * purchase_item is true or no interstitial is ready, and otherwise only after the ad closes. Each
 * resume reloads ads if needed and applies the saved language.
 */
package com.selrefen;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.lockpattern.LockPatternView1;
import com.lockpattern.interfaces.MainLPVInterface;
import com.share.SharedPrefs;

import java.util.Locale;

public class ChangePatternActivity extends Activity implements MainLPVInterface {

    private LockPatternView1 lpv;
    Locale locale;

    String ads_array[] = {"Default", "Achievements", "Game Screen", "Game Over", "Home Screen", "IAP Store", "Leaderboard", "Level Complete", "Main Menu", "Game Screen", "Pause", "Level Start", "Settings"};
    private static final String TAG = "Chartboost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pattern);
        initView();
        initViewAction();
    }

    private void initView() {

        if(getIntent().getExtras() != null)
        {
            if(getIntent().hasExtra("pattern"))
            {
                // Key 4 takes the incoming pattern immediately, while key 3 changes only after
                // confirmation, so the two differ while the user is still drawing.
                SharedPrefs.save(ChangePatternActivity.this, "4", getIntent().getStringExtra("pattern"));
                SharedPrefs.save(ChangePatternActivity.this, "4", getIntent().getStringExtra("pattern"));
            }
        }

        lpv = (LockPatternView1) findViewById(R.id.lpv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad load starts only when the application holds none, so repeated resumes do not stack
        // requests.
        if (!MyApplication.getInstance().isLoaded())
        {
            MyApplication.getInstance().LoadAds();
        }
        // An empty selected_language_code falls back to English; updateConfiguration then applies
        // the locale to this activity's resources, so strings loaded afterwards follow it.
        if (SharedPrefs.getString(ChangePatternActivity.this, "selected_language_code").equals(""))
            locale = new Locale("en");
        else
            locale = new Locale(SharedPrefs.getString(ChangePatternActivity.this, "selected_language_code"));

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    /**
     * Tells the pattern view which caller it serves: SettingActivity when launched with that
     * extra, otherwise Activity.
     */
    private void initViewAction() {
        if (getIntent().getExtras() != null && getIntent().hasExtra("SettingActivity")) {
            Log.e("TAG", "initViewAction SettingActivity");
            lpv.initLockPatternView(this, this, "SettingActivity");
        } else {
            Log.e("TAG", "initViewAction Activity");
            lpv.initLockPatternView(this, this, "Activity");
        }
    }

    @Override
    public void patternConfirmed(boolean isconfirm, String Password) {
        Log.e("TAG", "patternConfirmed:===>");
        SharedPrefs.save(ChangePatternActivity.this, "selected_mode", "Pattern");

        if(getIntent().getExtras() != null)
        {
            if(getIntent().hasExtra("pattern"))
            {
                SharedPrefs.save(ChangePatternActivity.this, "3", getIntent().getStringExtra("pattern"));
                SharedPrefs.save(ChangePatternActivity.this, "3", getIntent().getStringExtra("pattern"));

                SharedPrefs.save(ChangePatternActivity.this, "4", getIntent().getStringExtra("pattern"));
                SharedPrefs.save(ChangePatternActivity.this, "4", getIntent().getStringExtra("pattern"));
            }
        }

        // Only when purchase_item is exactly the string true is the ad skipped; any other value,
        // including empty, goes through the interstitial path.
        if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {

            if (!MyApplication.getInstance().requestNewInterstitial()) {
                finish();
            } else {
                MyApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // On close, the listener, the ad and its request are dropped and LoadAds
                        // starts a fresh load before the activity finishes.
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

    @Override
    public void isPatternExist(boolean isexist) {

    }

    @Override
    public void patternFailed() {
        Log.e("TAG", "patternFailed");
    }

    @Override
    public void setPatternCanceled() {
        Log.e("TAG", "setPatternCanceled");

    }

    @Override
    public void patternToShort() {

    }

    @Override
    public void isForgetClick() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("TAG", "onBackPressed()");
        // Back leaves the screen first; key 3's value then overwrites key 4, undoing any value
        // written to key 4 by this launch that was never confirmed.
        SharedPrefs.save(ChangePatternActivity.this, "4", SharedPrefs.getString(ChangePatternActivity.this, "3"));
        SharedPrefs.save(ChangePatternActivity.this, "4", SharedPrefs.getString(ChangePatternActivity.this, "3"));
    }
}
