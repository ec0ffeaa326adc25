package com.selrefen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.Quarevex.HomeFragment;
import com.service.SaveMyAppsService;
import com.share.Share;

/**
 * Home screen: holds the home fragment and a settings icon, and starts the app lock service.
 */
public class MainActivity extends FragmentActivity {

    private ImageView iv_settings;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        iv_settings = (ImageView) findViewById(R.id.iv_settings);
        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        // The service checks the app in front and opens the lock screen for locked apps.
        startService(new Intent(MainActivity.this, SaveMyAppsService.class));

        fragment = Share.selectedFragment;
        if (fragment == null) {
            fragment = HomeFragment.newInstance(this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    /**
     * HomeFragment asks for permissions through ActivityCompat on this activity, so the result
     * arrives here and is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
