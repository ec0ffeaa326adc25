package com.service;

import static com.selrefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrefen.FingerPrintsScanActivity;
import com.selrefen.MyDialog;
import com.selrefen.OpenPatternLockActivity;
import com.selrefen.PasswordActivity;
import com.selrefen.PinActivity;
import com.selrefen.R;
import com.share.Share;
import com.share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app lock and the new-app reminder through SaveMyAppsService.checkRunningApps. */
@RunWith(RobolectricTestRunner.class)
public class SaveMyAppsServiceTest {
    private static final String LOCKED = "com.locked.app";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Share.blocked_package = "";
        Share.isOnStartCalled = false;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppInFrontOpensLockScreenOfSelectedMode() throws Exception {
        SaveMyAppsService s = service();
        SharedPrefs.save(app, "all_data", "[{\"package_string\":\"com.other\"},{\"package_string\":\"" + LOCKED + "\"}]");
        Object[][] modes = {{"Pattern", OpenPatternLockActivity.class}, {"Pin", PinActivity.class},
                {"Password", PasswordActivity.class}, {"Fingerprint", FingerPrintsScanActivity.class}};
        for (Object[] mode : modes) {
            SharedPrefs.save(app, "selected_mode", (String) mode[0]);
            Share.blocked_package = "";
            front(LOCKED);
            s.checkRunningApps();
            Intent lock = nextStarted();
            assertEquals(((Class<?>) mode[1]).getName(), lock.getComponent().getClassName());
            assertEquals(LOCKED, lock.getStringExtra("Blocked Package"));
            assertEquals(LOCKED, Share.blocked_package);
        }
        assertTrue(Share.isOnStartCalled); // set for the pattern screen's routing

        // an app that is not in all_data opens nothing
        front("com.free.app");
        s.checkRunningApps();
        assertNull(nextStarted());
    }

    @Test
    public void startCommandSetsUpTheServiceAndItsLoopKeepsRunning() throws Exception {
        SaveMyAppsService s = service();
        SaveMyAppsService.instance = null; // as in a new process: onStartCommand sets it
        s.onStartCommand(new Intent(app, SaveMyAppsService.class), 0, 1);
        // each pass writes is_time_free; a pass that throws ends the loop for good
        for (int i = 0; i < 2; i++) {
            SharedPrefs.save(app, "is_time_free", "");
            long end = System.currentTimeMillis() + 5000;
            while (SharedPrefs.getString(app, "is_time_free").equals("") && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertEquals("false", SharedPrefs.getString(app, "is_time_free"));
        }
        SaveMyAppsService.instance = null; // the next pass throws: the loop ends with this test
        Thread.sleep(300);
    }

    @Test
    public void unlockedAppStaysOpenUntilTheLauncherComesToFront() throws Exception {
        SaveMyAppsService s = service();
        SharedPrefs.save(app, "all_data", "[{\"package_string\":\"" + LOCKED + "\"}]");
        SharedPrefs.save(app, "selected_mode", "Pin");
        SharedPrefs.save(app, "ProfileId", LOCKED);
        front(LOCKED);
        s.checkRunningApps();
        assertNull(nextStarted());

        front(HOME);
        s.checkRunningApps();
        assertEquals("", SharedPrefs.getString(app, "ProfileId"));
        assertNull(nextStarted());

        front(LOCKED);
        s.checkRunningApps();
        assertEquals(PinActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newAppRaisesNotificationWhoseButtonOffersToLockIt() throws Exception {
        SharedPrefs.save(app, "is_remind_new_apps", "true");
        SaveMyAppsService s = service();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        s.checkRunningApps(); // baseline
        install("com.service.only", "No Launcher", false);
        s.checkRunningApps();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        install("com.new.app", "New App", true);
        s.checkRunningApps();
        List<android.app.Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        s.checkRunningApps(); // the new count is the baseline now
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // the notification's button opens MyDialog for the new app
        FrameLayout parent = new FrameLayout(app);
        posted.get(0).contentView.apply(app, parent).findViewById(R.id.btn_lock).performClick();
        Intent dialog = nextStarted();
        assertEquals(MyDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("com.new.app", dialog.getStringExtra("Notification_Package"));
        assertEquals("New App", dialog.getStringExtra("AppName"));

        SharedPrefs.save(app, "all_data", "[{\"package_string\":\"com.other\"}]");
        Activity no = Robolectric.buildActivity(MyDialog.class, dialog).setup().get();
        no.findViewById(R.id.tv_no).performClick();
        assertTrue(no.isFinishing());
        assertEquals("[{\"package_string\":\"com.other\"}]", SharedPrefs.getString(app, "all_data"));

        Activity yes = Robolectric.buildActivity(MyDialog.class, dialog).setup().get();
        assertEquals("Lock New App?", ((TextView) yes.findViewById(R.id.tv_dlg_title)).getText().toString());
        yes.findViewById(R.id.tv_yes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals("[{\"package_string\":\"com.other\"},{\"package_string\":\"com.new.app\"}]",
                SharedPrefs.getString(app, "all_data"));
    }

    private void install(String pkg, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (!launchable) {
            return;
        }
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
