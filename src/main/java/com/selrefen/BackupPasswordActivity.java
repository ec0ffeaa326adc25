/*
 * Sets up or checks a backup security question for the lock, entirely through dialogs shown over
 * an otherwise plain activity. onCreate picks the path from the launching intent: any of the
 * extras backup, Setting, Pin or Password opens the setup dialog, and anything else opens the
 * recovery dialog. Setup stores the chosen question and answer in SharedPrefs under
 * backup_question and backup_answer. It then either moves on to the draw-over-other-apps
 * permission dialog or, for the Setting launch, returns to SettingsActivity. Recovery compares a
 * typed answer with backup_answer and, on a match, clears a stored pattern and opens
 * SetLockActivity. The permission path ends by finishing this activity and starting
 * PowerLockActivity with the extra from=backup.
 */
package com.selrefen;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.PatternLockUtils;
import com.lockpattern.LockPatternView;
import com.lockpattern.SharedPreferencesLPV;
import com.lockpattern.interfaces.DialogLPVInterface;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class BackupPasswordActivity extends Activity {

    DialogLPVInterface mInterfaceSPD;
    LockPatternView patternView;
    SharedPreferencesLPV lpv;
    /**
     * Request code for the system overlay-settings screen; onActivityResult continues the flow
     * whenever this code comes back.
     */
    public static final int REQUEST_CODE = 10101;
    /**
     * Filled by checkAndRequestPermissionsStorageandCamara with each of the camera and
     * write-storage permissions not yet granted, and cleared at the start of every check so
     * entries never accumulate between calls.
     */
    List<String> listPermissionsNeeded_camaraandstorage = new ArrayList<>();
    /**
     * Request code handled by onRequestPermissionsResult, which looks only at the first grant
     * result.
     */
    private int POWERLOCK_PERMISSION_CODE = 10;
    /**
     * Kept so nextActivity can dismiss the setup dialog before leaving for SettingsActivity.
     */
    private Dialog backupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_password);

        if (getIntent() != null) {
            // Any one of these four extras selects question setup; the Setting extra additionally
            // makes the dialog cancelable and hides Skip.
            if (getIntent().hasExtra("backup") || getIntent().hasExtra("Setting") || getIntent().hasExtra("Pin") || getIntent().hasExtra("Password")) {
                openBackupDialog();
            } else {
                // No recognised extra means the user has forgotten the lock and must answer the
                // saved question.
                openForgetDialog();
            }
        }
        lpv = new SharedPreferencesLPV(getApplicationContext());
        patternView = new LockPatternView(getApplicationContext());
    }

    /**
     * Builds the setup dialog with three preset questions, a custom fourth option, an answer
     * field, Done and Skip. The four radio buttons are kept mutually exclusive by hand, since each
     * click listener unchecks the other three and checks its own. Each click also saves the
     * matching question text at once. Any exception while building the dialog is caught, and then
     * no dialog is shown.
     */
    private void openBackupDialog() {
        try {
            Dialog dialog = new Dialog(this);
            backupDialog = dialog;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dlg_backup_password);

            final RadioButton rb_que1 = (RadioButton) dialog.findViewById(R.id.rb_que1);
            final RadioButton rb_que2 = (RadioButton) dialog.findViewById(R.id.rb_que2);
            final RadioButton rb_que3 = (RadioButton) dialog.findViewById(R.id.rb_que3);
            final RadioButton rb_que4 = (RadioButton) dialog.findViewById(R.id.rb_que4);
            final TextView tvSkip = (TextView) dialog.findViewById(R.id.tv_skip);
            TextView tvDone = (TextView) dialog.findViewById(R.id.tv_done);
            final EditText et_custom_que = (EditText) dialog.findViewById(R.id.et_custom_que);
            final EditText et_answer = (EditText) dialog.findViewById(R.id.et_answer);
            // Focus starts in the answer field, while the first preset is checked as the default
            // question.
            et_answer.requestFocus();

            rb_que1.setChecked(true);
            // Moving focus into the custom question field selects the fourth option, so Done reads
            // the typed question rather than a preset.
            et_custom_que.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        rb_que4.setChecked(true);
                        rb_que1.setChecked(false);
                        rb_que2.setChecked(false);
                        rb_que3.setChecked(false);
                    }
                }
            });

            // From settings the user may back out, so Skip is hidden; on any other launch the
            // dialog cannot be cancelled and must be completed or skipped.
            if (getIntent().hasExtra("Setting")) {
                dialog.setCancelable(true);
                tvSkip.setVisibility(View.GONE);
            } else {
                dialog.setCancelable(false);
                tvSkip.setVisibility(View.VISIBLE);
            }
            rb_que4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("TAG", "click");
                    rb_que1.setChecked(false);
                    rb_que2.setChecked(false);
                    rb_que3.setChecked(false);
                    rb_que4.setChecked(true);
                    // Saves the label of the custom option for now; Done replaces it with the
                    // typed question when the fourth option is still checked.
                    SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_4));
                }
            });
            rb_que1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("TAG", "click");
                    rb_que4.setChecked(false);
                    rb_que2.setChecked(false);
                    rb_que3.setChecked(false);
                    rb_que1.setChecked(true);
                    SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_1));
                    // Requests that the activity window keep the soft keyboard hidden once a
                    // preset question is chosen.
                    BackupPasswordActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
            rb_que2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("TAG", "click");
                    rb_que4.setChecked(false);
                    rb_que3.setChecked(false);
                    rb_que1.setChecked(false);
                    rb_que2.setChecked(true);
                    SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_2));
                    BackupPasswordActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
            rb_que3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("TAG", "click");
                    rb_que4.setChecked(false);
                    rb_que2.setChecked(false);
                    rb_que1.setChecked(false);
                    rb_que3.setChecked(true);
                    SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_3));
                    BackupPasswordActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
            tvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty answer only sets an error and saves nothing. Otherwise the checked
                    // option decides the stored question; for example, option four with an empty
                    // question field shows an error and stays in the dialog.
                    if(et_answer.length() > 0)
                    {
                        if(rb_que1.isChecked())
                        {
                            // Presets are saved again here, so the stored question matches the
                            // checked button even when no radio button was clicked, as with the
                            // default first option.
                            SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_1));
                            nextActivity(et_answer.getText().toString());
                        }
                        else if(rb_que2.isChecked())
                        {
                            SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_2));
                            SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_2));
                            nextActivity(et_answer.getText().toString());
                        }
                        else if(rb_que3.isChecked())
                        {
                            SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_3));
                            SharedPrefs.save(BackupPasswordActivity.this, "backup_question", BackupPasswordActivity.this.getResources().getString(R.string.que_3));
                            nextActivity(et_answer.getText().toString());
                        }
                        else if(rb_que4.isChecked())
                        {
                            if(et_custom_que.length() > 0) {
                                SharedPrefs.save(BackupPasswordActivity.this, "backup_question", et_custom_que.getText().toString());
                                nextActivity(et_answer.getText().toString());
                            }
                            else
                            {
                                et_custom_que.setError("Please enter question");
                            }
                        }
                    }
                    else
                    {
                        et_answer.setError("Please enter answer");
                    }
                }
            });

            // Skip records is_forget as true without saving any answer, then goes straight to the
            // overlay permission step.
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPrefs.save(BackupPasswordActivity.this, "is_forget", "true");
                    openDrawPermissionDlg();
                }
            });
            // The width is 95% of the screen, for example (int)(1080 * 0.95) = 1026 px on a 1080
            // px display; the height wraps the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Saves the answer and marks is_forget as false, then branches on the launching extra. backup,
     * Pin and Password continue to the overlay permission dialog, with Pin and Password first
     * clearing Share.blocked_package.
     */
    private void nextActivity(String answer) {
        SharedPrefs.save(BackupPasswordActivity.this, "backup_answer", answer);
        SharedPrefs.save(BackupPasswordActivity.this, "is_forget", "false");
        if (getIntent().hasExtra("backup")) {
            openDrawPermissionDlg();
        } else if (getIntent().hasExtra("Pin")) {
            Share.blocked_package = "";
            openDrawPermissionDlg();
        } else if (getIntent().hasExtra("Password")) {
            Share.blocked_package = "";
            openDrawPermissionDlg();
        } else {
            // Only the Setting launch reaches this branch, because onCreate opens the setup dialog
            // for just four extras and the other three are handled above.
            startActivity(new Intent(BackupPasswordActivity.this, SettingsActivity.class));
            backupDialog.dismiss();
            finish();
        }
    }

    /**
     * Shows a cancelable explanation of the draw-over-other-apps permission. Close only dismisses
     * it and leaves this activity open. Go dismisses it and asks checkDrawOverlayPermission. If
     * permission is already held, Go moves on to PowerLockActivity at once; otherwise that check
     * has opened the system settings screen and onActivityResult takes over.
     */
    private void openDrawPermissionDlg() {
        final Dialog dialog = new Dialog(BackupPasswordActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_permission_drawing);
        dialog.getWindow().setLayout((int) (BackupPasswordActivity.this.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close_draw_dlg);
        ImageView ivScreen = (ImageView) dialog.findViewById(R.id.iv_screen);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title_permission);
        TextView tvTitleSub = (TextView) dialog.findViewById(R.id.tv_title_permission_sub);
        Button btnGo = (Button) dialog.findViewById(R.id.btn_go_draw_dlg);

        tvTitle.setTypeface(Share.getTypeFace(BackupPasswordActivity.this, "ProximaNova-Bold"));
        tvTitleSub.setTypeface(Share.getTypeFace(BackupPasswordActivity.this, "ProximaNova-Regular"));
        ivScreen.setImageResource(R.drawable.ic_permission_draw);
        tvTitleSub.setText(getResources().getString(R.string.draw_permission_text));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (BackupPasswordActivity.this.checkDrawOverlayPermission()) {
                    Intent intent = new Intent(BackupPasswordActivity.this, PowerLockActivity.class)
                            .putExtra("from", "backup");
                    // finish only schedules teardown, so the startActivity call that follows still
                    // launches PowerLockActivity.
                    BackupPasswordActivity.this.finish();
                    BackupPasswordActivity.this.startActivity(intent);
                }
            }
        });


    }

    // ******* Camara Permission *******
    private boolean checkAndRequestPermissionsStorageandCamara() {
        listPermissionsNeeded_camaraandstorage.clear();
        int storagePermission = ContextCompat.checkSelfPermission(BackupPasswordActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camaraPermission = ContextCompat.checkSelfPermission(BackupPasswordActivity.this, Manifest.permission.CAMERA);

        if (camaraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded_camaraandstorage.add(Manifest.permission.CAMERA);
        }

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded_camaraandstorage.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded_camaraandstorage);
        if (!listPermissionsNeeded_camaraandstorage.isEmpty()) {
            return false;
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == POWERLOCK_PERMISSION_CODE) {
            // Checks the array length before indexing, so an empty result, as when the request is
            // interrupted, is treated as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkDrawOverlayPermission()) {
                    Intent intent = new Intent(BackupPasswordActivity.this, PowerLockActivity.class).putExtra("from", "backup");
                    finish();
                    startActivity(intent);
                }
            } else {
                Toast.makeText(BackupPasswordActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Below API 23 Settings.canDrawOverlays does not exist, so the method returns true. From API
     * 23, when overlays are not allowed it opens the overlay settings page for this package and
     * returns false, leaving the next step to onActivityResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (!Settings.canDrawOverlays(this)) {
            Log.e("TAG", "if2");
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
            return false;
        } else {
            Log.e("TAG", "else");
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** check if received result code
         is equal our requested code for draw permission  */
        if (requestCode == REQUEST_CODE) {
            Intent intent = new Intent(BackupPasswordActivity.this, PowerLockActivity.class).putExtra("from", "backup");
            finish();
            startActivity(intent);
        }
    }

    /**
     * Shows the recovery dialog with the saved question as the label of a single radio button.
     * Done needs a non-empty answer and compares it with backup_answer using exact, case-sensitive
     * equals. For example, a stored Rex and a typed rex give the mismatch toast, and the dialog
     * stays open.
     */
    private void openForgetDialog() {
        try {
            final Dialog dialog = new Dialog(BackupPasswordActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dlg_reset_password);
            TextView tvDone = (TextView) dialog.findViewById(R.id.tv_done);
            RadioButton rb_question = (RadioButton) dialog.findViewById(R.id.rb_question);
            // The label shows whatever question setup saved, whether preset or custom.
            rb_question.setText(SharedPrefs.getString(getApplicationContext(), "backup_question"));
            EditText et_answer = (EditText) dialog.findViewById(R.id.et_answer);
            tvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (et_answer.length()>0)
                    {
                        if (SharedPrefs.getString(getApplicationContext(), "backup_answer").equals(et_answer.getText().toString()))
                        {
                            dialog.dismiss();
                            // Clearing the blocked package and setting is_forget_done go into
                            // shared static state in Share for other screens to read.
                            Share.blocked_package = "";
                            Share.is_forget_done = true;
                            // Without a saved pattern nothing further starts, and the dismiss
                            // listener just finishes the activity.
                            if (PatternLockUtils.hasPattern(getApplicationContext())) {
                                PatternLockUtils.clearPattern(BackupPasswordActivity.this);
                                Intent intent = new Intent(BackupPasswordActivity.this, SetLockActivity.class);
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),"Answer does not match",Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        et_answer.setError("Please enter answer");
                    }


                }
            });
            // Every dismissal, whether from a correct answer or from cancelling, finishes this
            // activity, so it never stays open without its dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });

            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
