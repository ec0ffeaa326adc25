package com.selrefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.share.Share;
import com.share.SharedPrefs;

/**
 * PIN lock screen. It unlocks when a locked app is pending (Share.blocked_package) or when opened
 * with the "OpenAppLockPatternActivity" extra; otherwise it sets a new PIN, entered twice.
 * PasswordActivity is the same screen for a password.
 */
public class PinActivity extends Activity {

    // Saved as selected_mode; its lower case is the key of the saved PIN or password.
    protected String mode_name = "Pin";
    protected String str_text = "PIN";
    protected int input_type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

    private TextView tv_pin_title;
    private EditText et_pin;
    private Button btn_pin_ok;
    private boolean is_unlock;
    // The first entry while setting; empty until it is given.
    private String str_first = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        tv_pin_title = (TextView) findViewById(R.id.tv_pin_title);
        et_pin = (EditText) findViewById(R.id.et_pin);
        btn_pin_ok = (Button) findViewById(R.id.btn_pin_ok);
        et_pin.setInputType(input_type);

        is_unlock = !Share.blocked_package.equals("") || getIntent().hasExtra("OpenAppLockPatternActivity");
        tv_pin_title.setText(is_unlock ? "Enter your " + str_text : "Set your " + str_text);

        btn_pin_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_unlock) {
                    checkEntry(et_pin.getText().toString());
                } else {
                    setEntry(et_pin.getText().toString());
                }
            }
        });
    }

    private void checkEntry(String entry) {
        if (entry.equals(SharedPrefs.getString(PinActivity.this, mode_name.toLowerCase()))) {
            if (!Share.blocked_package.equals("")) {
                // The package is saved under "ProfileId" before Share.blocked_package is cleared.
                SharedPrefs.save(PinActivity.this, "ProfileId", Share.blocked_package.toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
                finishAffinity();
                Share.blocked_package = "";
            } else {
                startActivity(new Intent(PinActivity.this, MainActivity.class));
                finish();
            }
        } else {
            et_pin.setText("");
            Toast.makeText(PinActivity.this, "Wrong " + str_text, Toast.LENGTH_SHORT).show();
            Share.countWrongAttempt(PinActivity.this);
        }
    }

    private void setEntry(String entry) {
        et_pin.setText("");
        if (entry.equals("")) {
            Toast.makeText(PinActivity.this, "Please enter your " + str_text, Toast.LENGTH_SHORT).show();
        } else if (str_first.equals("")) {
            str_first = entry;
            tv_pin_title.setText("Confirm your " + str_text);
        } else if (!str_first.equals(entry)) {
            // A mismatch starts over from the first entry.
            str_first = "";
            tv_pin_title.setText("Set your " + str_text);
            Toast.makeText(PinActivity.this, str_text + " does not match", Toast.LENGTH_SHORT).show();
        } else {
            SharedPrefs.save(PinActivity.this, mode_name.toLowerCase(), entry);
            SharedPrefs.save(PinActivity.this, "selected_mode", mode_name);
            if (SharedPrefs.getString(PinActivity.this, "backup_question").equals("")) {
                startActivity(new Intent(PinActivity.this, BackupPasswordActivity.class).putExtra(mode_name, "true"));
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a locked app is being unlocked
        if (Share.blocked_package.equals("")) {
            super.onBackPressed();
        }
    }
}
