package com.selrefen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Model.PackageModel;
import com.google.gson.Gson;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The launchable apps, each lock icon, and "lock all" (AppsAdapter, "all_data"). */
@RunWith(RobolectricTestRunner.class)
public class LockAppsActivityTest {

    private Activity screen;
    private RecyclerView rv;

    @Before
    public void openWithLauncherApps() {
        addLauncherApp(ctx().getPackageName(), "App locker");
        addLauncherApp("com.example.mail", "Mail");
        addLauncherApp("com.example.camera", "camera");
        addLauncherApp("com.example.camera", "camera"); // a second launcher activity of the same app
        screen = Robolectric.buildActivity(LockAppsActivity.class).setup().get();
        idle();
        rv = screen.findViewById(R.id.rv_apps);
    }

    @Test
    public void listsAppsAndLocksAndUnlocksThem() {
        assertEquals(3, rv.getAdapter().getItemCount());
        // sorted by name, ignoring case; this app's own row is hidden
        assertEquals(View.GONE, row(0).getVisibility());
        assertEquals("camera", ((TextView) row(1).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Mail", ((TextView) row(2).findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals(R.drawable.ic_app_unlock, icon(2));

        row(2).findViewById(R.id.iv_app_lock).performClick();
        idle();
        assertEquals(List.of("com.example.mail"), locked());
        assertEquals(R.drawable.ic_app_lock, icon(2));
        row(1).findViewById(R.id.iv_app_lock).performClick();
        idle();
        assertEquals(List.of("com.example.mail", "com.example.camera"), locked());

        row(2).findViewById(R.id.iv_app_lock).performClick();
        idle();
        assertEquals(List.of("com.example.camera"), locked());
        assertEquals(R.drawable.ic_app_unlock, icon(2));
        assertEquals(R.drawable.ic_app_lock, icon(1));
    }

    @Test
    public void lockAllLocksEveryListedAppButThisOne() {
        screen.findViewById(R.id.tv_lock_all).performClick();
        idle();
        assertEquals(2, locked().size());
        assertTrue(locked().containsAll(List.of("com.example.mail", "com.example.camera")));
        assertEquals(R.drawable.ic_app_lock, icon(1));
        assertEquals(R.drawable.ic_app_lock, icon(2));

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private View row(int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.iv_app_lock)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> locked() {
        List<String> packages = new ArrayList<>();
        for (PackageModel model : new Gson().fromJson(SharedPrefs.getString(ctx(), "all_data"), PackageModel[].class)) {
            packages.add(model.getPackage_string());
        }
        return packages;
    }

    private static void addLauncherApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(ctx().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }
}
