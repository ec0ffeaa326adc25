/*
 * Routes to the saved unlock method from a SetPatternActivity subclass, then, once a pattern is
 * set or confirmed, releases the pending locked package or continues into the app. As in
 * OpenAppLockPatternActivity, Share.isOnStartCalled gates initViewAction in onStart and is cleared
 * there and in onActivityResult. The static activity field, set in onCreate, serves as context and
 * as the target of several calls, so these act on the most recently created instance. Here, a
 * confirmation without a pending package opens MainActivity, and the backup-password branch
 * finishes this screen.
 */
package com.selrefen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.NewLockPattern.SetPatternActivity;
import com.Utils.PatternLockUtils;
import com.lockpattern.LockPatternView;
import com.lockpattern.interfaces.DialogLPVInterface;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpenPatternLockActivity extends SetPatternActivity {

    Locale locale;

    private LockPatternView lpv;
    /**
     * Typed as Activity and shared statically; it is assigned in onCreate before the orientation
     * call that goes through it.
     */
    public static Activity activity;
    private int STORAGE_PERMISSION_CODE = 23;

    DialogLPVInterface mInterfaceSPD;

    private String mMessage;

    List<String> listPermissionsNeeded = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Routing runs only while the shared flag is true, and it is cleared at once, so a
        // repeated onStart skips it until the flag is set to true again.
        Log.e("onStart", "OpenAppLockPatternActivity --> " + Share.isOnStartCalled);
        if (Share.isOnStartCalled)
        {
            Share.isOnStartCalled=false;
            Log.e("onCreate", "OpenAppLockPatternActivity");
            Share.is_running = true;
            initView();
            initViewAction();

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_app_pattern_transparent);
        activity = this;

        // Portrait is requested only below API 26 (Android O).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Returns true only when both storage-write and camera permissions are granted; the denied
     * ones stay in listPermissionsNeeded, and nothing is requested here.
     */
    private boolean checkAndRequestPermissions() {
        listPermissionsNeeded.clear();

        int WRITE_EXTERNAL_STORAGE_Permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CAMERA_Permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);


        if (WRITE_EXTERNAL_STORAGE_Permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (CAMERA_Permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }


        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);

        if (!listPermissionsNeeded.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        // is_running stays true through onPause and is cleared only in onStop or onDestroy.
        Share.is_running = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Share.is_running = true;
    }

    @Override
    protected void onDestroy() {
        Share.is_running = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");

        // Apply the language chosen in settings, English by default
        if (SharedPrefs.getString(this, "selected_language_code").equals("")) {
            locale = new Locale("en");
        } else {
            locale = new Locale(SharedPrefs.getString(this, "selected_language_code"));
        }
        // Applied on every resume, so a language chosen on another screen takes effect when this
        // one returns.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void initView() {

    }


    private void initViewAction() {

        Log.e("TAG", "SharedPrefs.IS_GEO_FREE:==>" + SharedPrefs.getString(activity, "is_geo_free"));
        Log.e("TAG", "SharedPrefs.IS_TIME_FREE:==>" + SharedPrefs.getString(activity, "is_time_free"));
        Log.e("TAG", "SharedPrefs.SELECTED_MODE:==>" + SharedPrefs.getString(activity, "selected_mode"));

        // Any value other than empty or "false" for either free flag opens MainActivity without
        // locking and without finishing this screen.
        if (!SharedPrefs.getString(activity, "is_geo_free").equals("") &&
                !SharedPrefs.getString(activity, "is_geo_free").equals("false")) {
            Log.e("TAG", "else open app:==>");
            startActivity(new Intent(activity, MainActivity.class));
        } else if (!SharedPrefs.getString(activity, "is_time_free").equals("") &&
                !SharedPrefs.getString(activity, "is_time_free").equals("false")) {
            Log.e("TAG", "else open app:==>");
            startActivity(new Intent(activity, MainActivity.class));
        } else if (!SharedPrefs.getString(activity, "selected_mode").equals("")) {
            if (SharedPrefs.getString(activity, "selected_mode").equals("Pattern")) {
                Log.e("initViewAction", "setPattern");
                setPattern();
            } else if (SharedPrefs.getString(activity, "selected_mode").equals("Pin")) {
                Intent intent = new Intent(activity, PinActivity.class);
                intent.putExtra("OpenAppLockPatternActivity", "true");
                finish();
                startActivity(intent);
            } else if (SharedPrefs.getString(activity, "selected_mode").equals("Password")) {
                Intent intent = new Intent(activity, PasswordActivity.class);
                intent.putExtra("OpenAppLockPatternActivity", "true");
                finish();
                startActivity(intent);
            } else if (SharedPrefs.getString(activity, "selected_mode").equals("Fingerprint")) {
                Intent intent = new Intent(activity, FingerPrintsScanActivity.class);
                intent.putExtra("OpenAppPatternActivity", "true");
                finish();
                startActivity(intent);
            }
        } else {
            setPattern();
        }
    }

    /**
     * A raised is_from_set_lock is consumed and nothing else happens. Otherwise a missing pattern
     * opens SetLockActivity for request 555, and a stored one is confirmed under the "OpenPattern"
     * tag.
     */
    public void setPattern() {

        if (Share.is_from_set_lock) {
            Share.is_from_set_lock = false;
            Log.e("setpattern", "-----if------");
        } else {
            if (!PatternLockUtils.hasPattern(getApplicationContext())) {

                startActivityForResult(new Intent(activity, SetLockActivity.class), 555);
                Log.e("setpattern", "--else---if------");
            } else {
                PatternLockUtils.confirmPatternIfHas(this, "OpenPattern");
                Share.mFromStart = false;
                Log.e("setpattern", "--else---else------");
            }
        }
    }

    /**
     * For request 555, any result other than RESULT_OK closes this screen. Any other request code
     * moves on only with RESULT_OK: with a pending blocked package as goToNextScreen does, without
     * one to MainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps the onStart that follows this return from routing again.
        Share.isOnStartCalled = false;

        if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                goToNextScreen();
            } else {
                finish();
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (!Share.blocked_package.equals("")) {
                    goToNextScreen();
                } else {
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            }
        }
    }

    private void goToNextScreen() {
        // Pattern is saved as the mode before either branch runs.
        SharedPrefs.save(activity, "selected_mode", "Pattern");
        // A pending package is saved as ProfileId, the task is finished (removed from recents on
        // API 21+), and blocked_package is reset last so it cannot be released twice.
        if (!Share.blocked_package.equals("")) {
            SharedPrefs.save(activity, "ProfileId", com.share.Share.blocked_package.toString());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                finishAndRemoveTask();
            else
                finish();

            finishAffinity();
            Share.blocked_package = "";
        } else {
            // Without a stored pattern, both first-run keys are set to "false" and
            // is_from_set_lock makes the next setPattern call return without prompting.
            if (!PatternLockUtils.hasPattern(getApplicationContext())) {
                SharedPrefs.save(getApplicationContext(), "is_first_time", "false");
                SharedPrefs.save(getApplicationContext(), SharedPrefs.is_first_open, "false");
                Share.is_from_set_lock = true;
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            } else {

                SharedPrefs.save(getApplicationContext(), "is_first_time", "false");
                Intent intent = new Intent(activity, BackupPasswordActivity.class).putExtra("backup", "activity");
                // CLEAR_TOP brings back an existing BackupPasswordActivity by removing activities
                // above it; after the start, this screen finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as a denial, so a cancelled request shows the toast and
        // finishes. Only the first entry's result is checked.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (!Share.blocked_package.equals("")) {

                    SharedPrefs.save(activity, "ProfileId", Share.blocked_package.toString());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        finishAndRemoveTask();
                    else
                        finish();
                    finishAffinity();
                    Share.blocked_package = "";
                } else {
                    startActivity(new Intent(activity, MainActivity.class));
                }

            } else {
                Toast.makeText(activity, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }


    /**
     * The dialog spans 95% of the screen width (1080 px gives 1026 px), and its button dismisses
     * it and opens MainActivity while this screen stays.
     */
    private void openActivatedDailog() {
        SharedPrefs.save(activity, "true", "false");
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_pattern_activated);


        Button btn_next = (Button) dialog.findViewById(R.id.btn_next);
        TextView tv_dlg_title = (TextView) dialog.findViewById(R.id.tv_dlg_title);
        tv_dlg_title.setTypeface(Share.getTypeFace(activity, "ProximaNova-Bold"));

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95),
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a locked app is being unlocked
        if (Share.blocked_package.equals("")) {
            // While no locked package is pending, Back leads to Exitclass in a new, cleared task
            // kept out of recents; with one pending, Back does nothing.
            super.onBackPressed();

            Intent intent = new Intent(activity, Exitclass.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private void showToast(String msg) {
    }

}
