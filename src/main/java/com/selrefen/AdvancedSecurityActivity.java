package com.selrefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Rows for time lock and geo lock. Both screens start a new AdvancedSecurityActivity on back, so
 * this one closes when it opens them.
 */
public class AdvancedSecurityActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_time_lock, ll_geo_lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_security);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_time_lock = (LinearLayout) findViewById(R.id.ll_time_lock);
        ll_geo_lock = (LinearLayout) findViewById(R.id.ll_geo_lock);
        iv_back.setOnClickListener(this);
        ll_time_lock.setOnClickListener(this);
        ll_geo_lock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == ll_time_lock) {
            startActivity(new Intent(AdvancedSecurityActivity.this, TimeLockActivity.class));
            finish();
        } else if (v == ll_geo_lock) {
            startActivity(new Intent(AdvancedSecurityActivity.this, GeoLockActivity.class));
            finish();
        }
    }
}
