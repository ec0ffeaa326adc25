/*
 * Finishes itself as soon as it is created, so launching it shows nothing and leaves nothing on
 * the back stack.
 */
package com.selrefen;

import android.app.Activity;
import android.os.Bundle;

public class Exitclass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
