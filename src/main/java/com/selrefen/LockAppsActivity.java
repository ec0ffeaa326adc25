package com.selrefen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Adapter.AppsAdapter;
import com.Model.ApplicationModel;
import com.Model.PackageModel;
import com.google.gson.Gson;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Launchable apps with a lock toggle each (AppsAdapter). "Lock all" stores every listed package
 * under "all_data".
 */
public class LockAppsActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_lock_all;
    private RecyclerView rv_apps;
    private AppsAdapter appsAdapter;
    private ArrayList<ApplicationModel> al_apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_apps);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_lock_all = (TextView) findViewById(R.id.tv_lock_all);
        rv_apps = (RecyclerView) findViewById(R.id.rv_apps);
        iv_back.setOnClickListener(this);
        tv_lock_all.setOnClickListener(this);

        loadApps();
        rv_apps.setLayoutManager(new LinearLayoutManager(this));
        appsAdapter = new AppsAdapter(this, al_apps, getPackageManager(), tv_lock_all);
        rv_apps.setAdapter(appsAdapter);
    }

    /**
     * One row per package, even when an app has more than one launcher activity.
     */
    private void loadApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(mainIntent, 0);
        HashSet<String> packages = new HashSet<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (packages.add(resolveInfo.activityInfo.packageName)) {
                ApplicationModel applicationModel = new ApplicationModel();
                applicationModel.setPackage_name(resolveInfo.activityInfo.packageName);
                applicationModel.setApp_name(resolveInfo.loadLabel(getPackageManager()).toString());
                applicationModel.setApp_icon(resolveInfo.loadIcon(getPackageManager()));
                al_apps.add(applicationModel);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_back) {
            finish();
        } else if (v == tv_lock_all) {
            // This app's own row is hidden by the adapter, so it is not locked either.
            ArrayList<PackageModel> al_package = new ArrayList<>();
            for (ApplicationModel applicationModel : al_apps) {
                if (!applicationModel.getPackage_name().equals(getPackageName())) {
                    PackageModel packageModel = new PackageModel();
                    packageModel.setPackage_string(applicationModel.getPackage_name());
                    al_package.add(packageModel);
                }
            }
            SharedPrefs.save(LockAppsActivity.this, "all_data", new Gson().toJson(al_package));
            appsAdapter.notifyDataSetChanged();
        }
    }
}
