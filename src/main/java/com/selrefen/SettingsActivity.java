package com.selrefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.Adapter.LanguageAdapter;
import com.Utils.PreferenceContract;
import com.Utils.PreferenceUtils;
import com.share.SharedPrefs;

import java.util.Arrays;

/**
 * Settings: language, lock mode, pattern change, backup question and three switches.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private RecyclerView rv_language;
    private LinearLayout ll_lock_mode, ll_change_pattern, ll_backup_question;
    private Switch switch_push_notification, switch_remind_new_apps, switch_pattern_visible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
        initViewListner();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_language = (RecyclerView) findViewById(R.id.rv_language);
        ll_lock_mode = (LinearLayout) findViewById(R.id.ll_lock_mode);
        ll_change_pattern = (LinearLayout) findViewById(R.id.ll_change_pattern);
        ll_backup_question = (LinearLayout) findViewById(R.id.ll_backup_question);
        switch_push_notification = (Switch) findViewById(R.id.switch_push_notification);
        switch_remind_new_apps = (Switch) findViewById(R.id.switch_remind_new_apps);
        switch_pattern_visible = (Switch) findViewById(R.id.switch_pattern_visible);

        rv_language.setLayoutManager(new LinearLayoutManager(this));
        rv_language.setAdapter(new LanguageAdapter(this, Arrays.asList(getResources().getStringArray(R.array.languages))));

        switch_push_notification.setChecked(SharedPrefs.getString(this, "is_push_notification").equals("true"));
        switch_remind_new_apps.setChecked(SharedPrefs.getString(this, "is_remind_new_apps").equals("true"));
        switch_pattern_visible.setChecked(PreferenceUtils.getBoolean("pref_key_pattern_visible",
                PreferenceContract.DEFAULT_PATTERN_VISIBLE, this));
    }

    /**
     * The listeners are attached after the initial setChecked calls, so restoring the state does
     * not write prefs.
     */
    private void initViewListner() {
        iv_back.setOnClickListener(this);
        ll_lock_mode.setOnClickListener(this);
        ll_change_pattern.setOnClickListener(this);
        ll_backup_question.setOnClickListener(this);

        switch_push_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPrefs.save(SettingsActivity.this, "is_push_notification", String.valueOf(b));
            }
        });
        switch_remind_new_apps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPrefs.save(SettingsActivity.this, "is_remind_new_apps", String.valueOf(b));
            }
        });
        // PreferenceUtils reads this key from the default shared preferences.
        switch_pattern_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit()
                        .putBoolean("pref_key_pattern_visible", b).apply();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == ll_lock_mode) {
            startActivity(new Intent(SettingsActivity.this, SelectModeActivity.class));
        } else if (v == ll_change_pattern) {
            startActivity(new Intent(SettingsActivity.this, ChangePatternActivity.class).putExtra("SettingActivity", "true"));
        } else if (v == ll_backup_question) {
            // BackupPasswordActivity opens a new SettingsActivity when done, so this one closes.
            startActivity(new Intent(SettingsActivity.this, BackupPasswordActivity.class).putExtra("Setting", "true"));
            finish();
        }
    }
}
