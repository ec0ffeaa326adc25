package com.selrefen;

import android.text.InputType;

/**
 * The PinActivity screen for a password: text input, saved under "password", mode "Password".
 */
public class PasswordActivity extends PinActivity {

    public PasswordActivity() {
        mode_name = "Password";
        str_text = "password";
        input_type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
