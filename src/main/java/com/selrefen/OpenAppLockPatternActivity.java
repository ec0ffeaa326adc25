/*
 * Routes the user to whichever unlock screen the saved settings select, and after a pattern is set
 * or confirmed it either releases a pending locked package or moves on into the app. onStart runs
 * this routing only while Share.isOnStartCalled is true and clears the flag at once.
 * onActivityResult also clears it, so coming back from a launched screen does not route again.
 * Request 555 opens SetLockActivity when no pattern is stored; otherwise PatternLockUtils confirms
 * the stored one. State is shared with other screens through static fields of Share and string
 * preferences in SharedPrefs.
 */
package com.selrefen;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.PatternLockUtils;
import com.lockpattern.LockPatternView;
import com.lockpattern.interfaces.DialogLPVInterface;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpenAppLockPatternActivity extends AppCompatActivity {

    /**
     * Rebuilt on every onResume from the saved language code.
     */
    Locale locale;

    private LockPatternView lpv;
    /**
     * Static handle to the instance from the most recent onCreate, returned by getFaceActivity; it
     * stays null until the first onCreate runs.
     */
    public static OpenAppLockPatternActivity activity;
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private int STORAGE_PERMISSION_CODE = 23;

    DialogLPVInterface mInterfaceSPD;

    private String mMessage;

    /**
     * Cleared at the start of each check, so repeated checks never pile up duplicate entries.
     */
    List<String> listPermissionsNeeded = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart", "OpenAppLockPatternActivity --> " + Share.isOnStartCalled);
        // Routing runs only while the shared flag is true, and clearing it here makes later
        // onStart calls skip initViewAction until the flag is set to true again.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Portrait is requested only below Android O (API 26); from O on, this screen requests no
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_open_app_pattern_transparent);
        activity = this;
    }

    /**
     * Returns the instance stored by the latest onCreate, or null if none has run yet.
     */
    public static OpenAppLockPatternActivity getFaceActivity()
    {
        return activity;
    }

    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted, and leaves the
     * missing ones in listPermissionsNeeded. For example, with only camera denied the list is
     * [CAMERA] and the result is false. It makes no request itself.
     */
    private boolean checkAndRequestPermissions() {
        listPermissionsNeeded.clear();

        int WRITE_EXTERNAL_STORAGE_Permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CAMERA_Permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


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
        // is_running is set true in onStart and onPause and false only in onStop and onDestroy, so
        // a paused screen still counts as running.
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
        // setDefault changes the default for the whole process, and updateConfiguration applies
        // the language to these resources; doing it on each resume picks up a language changed
        // elsewhere.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }


    private void initView() {
    }


    private void initViewAction() {

        Log.e("TAG", "SharedPrefs.IS_GEO_FREE:==>" + SharedPrefs.getString(OpenAppLockPatternActivity.this, "is_geo_free"));
        Log.e("TAG", "SharedPrefs.IS_TIME_FREE:==>" + SharedPrefs.getString(OpenAppLockPatternActivity.this, "is_time_free"));
        Log.e("TAG", "SharedPrefs.SELECTED_MODE:==>" + SharedPrefs.getString(OpenAppLockPatternActivity.this, "selected_mode"));

        // A flag that is neither empty nor "false" (for example "true") skips locking entirely and
        // opens MainActivity, without finishing this screen.
        if (!SharedPrefs.getString(OpenAppLockPatternActivity.this, "is_geo_free").equals("") &&
                !SharedPrefs.getString(OpenAppLockPatternActivity.this, "is_geo_free").equals("false")) {
            Log.e("TAG", "else open app:==>");
            startActivity(new Intent(OpenAppLockPatternActivity.this, MainActivity.class));
        } else if (!SharedPrefs.getString(OpenAppLockPatternActivity.this, "is_time_free").equals("") &&
                !SharedPrefs.getString(OpenAppLockPatternActivity.this, "is_time_free").equals("false")) {
            Log.e("TAG", "else open app:==>");
            startActivity(new Intent(OpenAppLockPatternActivity.this, MainActivity.class));
        } else if (!SharedPrefs.getString(OpenAppLockPatternActivity.this, "selected_mode").equals("")) {
            if (SharedPrefs.getString(OpenAppLockPatternActivity.this, "selected_mode").equals("Pattern")) {
                Log.e("initViewAction", "setPattern");
                setPattern();
            } else if (SharedPrefs.getString(OpenAppLockPatternActivity.this, "selected_mode").equals("Pin")) {
                Intent intent = new Intent(OpenAppLockPatternActivity.this, PinActivity.class);
                intent.putExtra("OpenAppLockPatternActivity", "true");
                finish();
                startActivity(intent);
            } else if (SharedPrefs.getString(OpenAppLockPatternActivity.this, "selected_mode").equals("Password")) {
                Intent intent = new Intent(OpenAppLockPatternActivity.this, PasswordActivity.class);
                intent.putExtra("OpenAppLockPatternActivity", "true");
                finish();
                startActivity(intent);
            } else if (SharedPrefs.getString(OpenAppLockPatternActivity.this, "selected_mode").equals("Fingerprint")) {
                Intent intent = new Intent(OpenAppLockPatternActivity.this, FingerPrintsScanActivity.class);
                intent.putExtra("OpenAppLockPatternActivity", "true");
                finish();
                startActivity(intent);
            }
        } else {
            setPattern();
        }

    }

    /**
     * If is_from_set_lock is set (goToNextScreen sets it after reaching MainActivity), the flag is
     * consumed and nothing else happens. Otherwise, with no stored pattern, SetLockActivity opens
     * for request 555; with one, the stored pattern is confirmed under the "OpenPattern" tag.
     */
    public void setPattern() {

        Log.e("setPattern is_from_set_lock", "--> " + Share.is_from_set_lock);

        if (Share.is_from_set_lock) {
            Share.is_from_set_lock = false;
        } else {
            if (!PatternLockUtils.hasPattern(getApplicationContext())) {
                Log.e("TAG", "setPattern else if");

                startActivityForResult(new Intent(OpenAppLockPatternActivity.this, SetLockActivity.class), 555);
            } else {
                Log.e("setPattern", "else else");
                PatternLockUtils.confirmPatternIfHas(this, "OpenPattern");
                Share.mFromStart = false;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "onActivityResult" + requestCode + "resultCode:==>" + resultCode);

        // Clearing this keeps the onStart that follows the return from re-running the routing.
        Share.isOnStartCalled = false;

        // Request 555 comes from SetLockActivity, and any result but RESULT_OK there closes this
        // screen. For any other request code, only RESULT_OK with a pending locked package moves
        // on; otherwise this screen just stays.
        if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                Log.e("onActivityResult", "--> checkConfirmPatternResult");
                goToNextScreen();
            } else {
                finish();
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (!Share.blocked_package.equals("")) {
                    goToNextScreen();
                }
            }
        }

    }

    private void goToNextScreen() {
        Log.e("TAG", "goToNextScreen");
        // Pattern becomes the saved mode whichever branch follows.
        SharedPrefs.save(this, "selected_mode", "Pattern");

        Log.e("TAG", " getIntent().hasExtra:==>" + getIntent().hasExtra("Blocked Package"));
        Log.e("TAG", "Share.blocked_package:==>" + Share.blocked_package);
        // With a locked package pending, its name is saved as ProfileId and the task and its
        // affinity stack are finished. blocked_package is reset last, so the next unlock starts
        // with nothing pending.
        if (!Share.blocked_package.equals("")) {
            Log.e("TAG", "goToNextScreen if");

            SharedPrefs.save(OpenAppLockPatternActivity.this, "ProfileId", Share.blocked_package.toString());
            // finishAndRemoveTask needs API 21; older versions only finish this activity before
            // finishAffinity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                finishAndRemoveTask();
            else
                finish();
            finishAffinity();
            Share.blocked_package = "";
        } else {
            Log.e("TAG", "goToNextScreen else hasPattern--> " + PatternLockUtils.hasPattern(getApplicationContext()));

            // When hasPattern is false, is_from_set_lock is raised so the next setPattern call
            // returns once without prompting, and the user goes on to MainActivity.
            if (!PatternLockUtils.hasPattern(getApplicationContext())) {
                SharedPrefs.save(getApplicationContext(), "is_first_time", "false");
                Share.is_from_set_lock = true;
                startActivity(new Intent(OpenAppLockPatternActivity.this, MainActivity.class));
                finish();
            } else {
                SharedPrefs.save(getApplicationContext(), "is_first_time", "false");

                // With a stored pattern, the backup-password screen opens with extra
                // backup=activity, and this screen is left running.
                startActivity(new Intent(OpenAppLockPatternActivity.this, BackupPasswordActivity.class).putExtra("backup", "activity"));

            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults (a cancelled request) counts as a denial and takes the
        // toast-and-finish path. A grant of the first entry releases a pending package the same
        // way goToNextScreen does, or otherwise opens MainActivity.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (!Share.blocked_package.equals("")) {

                        SharedPrefs.save(OpenAppLockPatternActivity.this, "ProfileId", Share.blocked_package.toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            finishAndRemoveTask();
                        else
                            finish();
                        finishAffinity();
                        Share.blocked_package = "";
                    } else {
                        startActivity(new Intent(OpenAppLockPatternActivity.this, MainActivity.class));
                    }

            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void openActivatedDailog() {
        SharedPrefs.save(this, "true", "false");
        // The dialog width is 95% of the screen width, truncated to an int, so 1080 px gives 1026
        // px; the height wraps the content.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_pattern_activated);


        Button btn_next = (Button) dialog.findViewById(R.id.btn_next);
        TextView tv_dlg_title = (TextView) dialog.findViewById(R.id.tv_dlg_title);
        tv_dlg_title.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and then opening MainActivity leaves this screen in the back stack
                // beneath it.
                dialog.dismiss();



                Intent intent = new Intent(OpenAppLockPatternActivity.this, MainActivity.class);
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
        Log.e("onBackPressed", "onBackPressed");

        // Back is ignored while a locked app is being unlocked
        if (Share.blocked_package.equals("")) {
            Log.e("TAG", "opneApp onBackPressed if");
            // Exitclass then starts in a new, cleared task that is kept out of recents, and this
            // screen finishes.
            super.onBackPressed();

            Intent intent = new Intent(this, Exitclass.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            finish();
        } else {
            Log.e("TAG", "opneApp onBackPressed else");
        }
    }

    private void showToast(String msg) {
    }

}
