package com.selrefen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Model.PackageModel;
import com.google.gson.Gson;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opened from the new-app notification: asks whether to lock the app named by the
 * "Notification_Package" and "AppName" extras.
 */
public class MyDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_vault);

        TextView tv_yes = (TextView) findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) findViewById(R.id.tv_no);
        TextView tv_dlg_title = (TextView) findViewById(R.id.tv_dlg_title);
        TextView tv_dlg_subtitle = (TextView) findViewById(R.id.tv_dlg_subtitle);
        ImageView iv_dlg_title = (ImageView) findViewById(R.id.iv_dlg_title);

        iv_dlg_title.setImageResource(R.drawable.ic_app_lock);
        tv_dlg_title.setText("Lock " + getIntent().getStringExtra("AppName") + "?");
        tv_dlg_subtitle.setText("A new app was installed. Do you want to lock it?");
        tv_yes.setText("Lock");
        tv_no.setText("Not now");

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appended to the stored list, as AppsAdapter stores it.
                ArrayList<PackageModel> al_package = new ArrayList<>();
                if (!SharedPrefs.getString(MyDialog.this, "all_data").equals("")) {
                    al_package.addAll(Arrays.asList(new Gson().fromJson(SharedPrefs.getString(MyDialog.this, "all_data"), PackageModel[].class)));
                }
                PackageModel packageModel = new PackageModel();
                packageModel.setPackage_string(getIntent().getStringExtra("Notification_Package"));
                al_package.add(packageModel);
                SharedPrefs.save(MyDialog.this, "all_data", new Gson().toJson(al_package));
                finish();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
