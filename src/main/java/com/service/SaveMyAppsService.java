package com.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.Model.PackageModel;
import com.Model.TimeLockModel;
import com.google.gson.Gson;
import com.selrefen.FingerPrintsScanActivity;
import com.selrefen.MyDialog;
import com.selrefen.OpenPatternLockActivity;
import com.selrefen.PasswordActivity;
import com.selrefen.PinActivity;
import com.selrefen.R;
import com.share.CurrentApplicationPackageRetriever;
import com.share.Share;
import com.share.SharedPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background service that runs a check every 100 ms. The check refreshes the geo and time
 * exemption flags in SharedPrefs, then opens the chosen lock screen when a listed app is in front.
 */
public class SaveMyAppsService extends Service {
    /**
     * Pattern for 12-hour texts such as "3:7 PM Tue". The stored start and end times, each with
     * its day, and the current time are all parsed with it; hh with aa keeps AM apart from PM.
     */
    public static final String inputFormat = "hh:mm aa E";
    public static SaveMyAppsService instance;
    String lastAppPN = "";
    boolean noDelay = false;
    private ProgressDialog loading;
    private WifiManager mWifiManager;
    private WifiInfo wifiInfo;
    private List<ApplicationInfo> applist;
    private PackageManager packageManager = null;
    private int old_installed_app_count = 0;
    private boolean is_firsttime = true;
    private Date dateCompareOne;
    private Date dateCompareTwo;
    private Date date;
    SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);

    public SaveMyAppsService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        instance = this;
        packageManager = getPackageManager();

        scheduleMethod();

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }


    private void scheduleMethod() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs the check every 100 milliseconds
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                checkRunningApps();

            }
        }, 0, 100, TimeUnit.MILLISECONDS);

    }

    /**
     * Order matters: is_geo_free and is_time_free are written first, so the lock decision later in
     * the same pass sees this pass's values.
     */
    public void checkRunningApps() {
        if (SharedPrefs.getString(instance, "is_remind_new_apps").equals("true")) {
            loadApplications();
        }
        /* For Geo Free data*/

        if (SharedPrefs.getString(instance, "is_geo_lock").equals("true")) {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = manager.getConnectionInfo();
            // Only a fully associated connection updates the flag; while connecting or
            // disconnected, the previous is_geo_free value stays.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)
            {
                SharedPrefs.save(instance,"connected_wifi",wifiInfo.getSSID());
                if(!SharedPrefs.getString(instance,"selected_wifi").equals("")){
                    List<String> selected_wifi_list = Arrays.asList(new Gson().fromJson(SharedPrefs.getString(instance, "selected_wifi"), String[].class));
                    // getSSID returns the name wrapped in double quotes; quotes become spaces and
                    // are trimmed, so "\"Home\"" is compared as Home against the stored names.
                    if (selected_wifi_list.contains(wifiInfo.getSSID().toString().replace("\"", " ").trim())) {
                        SharedPrefs.save(instance, "is_geo_free", "true");
                    }else{
                        SharedPrefs.save(instance, "is_geo_free", "false");
                    }
                }else{
                    SharedPrefs.save(instance, "is_geo_free", "false");
                }

            }
        } else {
            SharedPrefs.save(instance, "is_geo_free", "false");
        }


        /*END*/

        /* For Time Lock data*/

        if (SharedPrefs.getString(instance, "is_time_lock").equals("true")) {
            // An empty added_time leaves is_time_free as it was last written.
            if (!SharedPrefs.getString(instance, "added_time").equals("")) {
                String added_timings = SharedPrefs.getString(instance, "added_time");
                Gson gson = new Gson();
                TimeLockModel[] timing_array = gson.fromJson(added_timings, TimeLockModel[].class);
                Calendar now = Calendar.getInstance();

                // The first matching window wins: break stops later entries from resetting the
                // flag to "false". With no entries the flag is left unchanged.
                for (int i = 0; i < Arrays.asList(timing_array).size(); i++) {
                    int hour = now.get(Calendar.HOUR); // 12 hour format
                    int minite = now.get(Calendar.MINUTE);
                    String am_pm = "";
                    int ampm = now.get(Calendar.AM_PM);
                    if(ampm == Calendar.AM){
                        am_pm = "AM";
                    }else{
                        am_pm = "PM";
                    }
                    try {
                        // Rebuilds the current moment in the same text shape as the entries, e.g.
                        // 3:07 PM on a Tuesday becomes "3:7 PM Tue", so all three dates parse
                        // alike.
                        date = inputParser.parse(hour+":"+minite+" "+am_pm + " "+ new SimpleDateFormat("E", Locale.US).format(now.getTime()));
                        dateCompareOne = inputParser.parse(Arrays.asList(timing_array).get(i).getStart_time() + " " + Arrays.asList(timing_array).get(i).getDay());
                        dateCompareTwo = inputParser.parse(Arrays.asList(timing_array).get(i).getEnd_time() + " " + Arrays.asList(timing_array).get(i).getDay());

                        // Bounds are exclusive: a time equal to the start or the end is not inside
                        // the window.
                        if (dateCompareOne.before(date) && dateCompareTwo.after(date)) {
                            SharedPrefs.save(instance, "is_time_free", "true");
                            break;
                        }else{
                            SharedPrefs.save(instance, "is_time_free", "false");
                        }
                    } catch (ParseException e) {
                        // An entry that fails to parse is skipped; the remaining entries are still
                        // checked.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            SharedPrefs.save(instance, "is_time_free", "false");
        }

        /*END*/





        PackageManager pm;
        pm = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The default home activity's package is used below to tell when the user is back on the
        // launcher.
        final ResolveInfo res = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String currentHomePackage = res.activityInfo.packageName;
            /* For os 21 version and above*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // The window is 1000 * 1000 ms, about 16.7 minutes back, so apps unused in that span
            // are not seen. Without usage access the list is empty and nothing is locked.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (stats != null) {
                // Keyed by last-used time, so lastKey gives the most recently used app. Two apps
                // with the same time keep only the one put later.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap();
                for (UsageStats usageStats : stats) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (mySortedMap != null && !mySortedMap.isEmpty()) {
                    String packageName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                    // Reaching the launcher clears ProfileId, so the app recorded there is locked
                    // again the next time it comes to front.
                    if (packageName.equals(currentHomePackage)) {
                        SharedPrefs.save(instance, "ProfileId", "");
                    }
                    // While the recorded app stays in front, every 100 ms pass returns here and no
                    // further lock screen is opened.
                    if (SharedPrefs.getString(instance, "ProfileId").equals(packageName)) {
                        return;
                    }

                    // Locks only when neither exemption is active; an empty flag counts as not
                    // exempt.
                    if ((SharedPrefs.getString(instance,"is_geo_free").equals("") ||
                            SharedPrefs.getString(instance,"is_geo_free").equals("false")) &&

                            (SharedPrefs.getString(instance,"is_time_free").equals("") ||
                                    SharedPrefs.getString(instance,"is_time_free").equals("false"))){

                        if (!SharedPrefs.getString(instance, "all_data").equals("")) {
                            String selectedpackage = SharedPrefs.getString(instance, "all_data");
                            Gson gson = new Gson();
                            PackageModel[] package_array = gson.fromJson(selectedpackage, PackageModel[].class);
                            for (int i = 0; i < Arrays.asList(package_array).size(); i++) {
                                if (Arrays.asList(package_array).get(i).getPackage_string().equals(packageName)) {
                                    // A selected_mode other than these four names opens nothing.
                                    if (SharedPrefs.getString(instance, "selected_mode").equals("Pattern")) {
                                        Log.e("SaveMyAppsService", "Check Package Pattern");
                                        blockPackage(packageName, "Pattern");
                                    } else if (SharedPrefs.getString(instance, "selected_mode").equals("Pin")) {
                                        blockPackage(packageName, "Pin");
                                    } else if (SharedPrefs.getString(instance, "selected_mode").equals("Password")) {
                                        blockPackage(packageName, "Password");
                                    } else if (SharedPrefs.getString(instance, "selected_mode").equals("Fingerprint")) {
                                        blockPackage(packageName, "Fingerprint");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            /* For Below os 21 version*/
            String foregroundTaskPackageName = Arrays.toString(new CurrentApplicationPackageRetriever(instance).get()).replaceAll("\\[", "").replaceAll("\\]", "");
            if (foregroundTaskPackageName.equals(currentHomePackage)) {
                SharedPrefs.save(instance, "ProfileId", "");
            }
            if (SharedPrefs.getString(instance, "ProfileId").equals(foregroundTaskPackageName)) {
                return;
            }

            if ((SharedPrefs.getString(instance,"is_geo_free").equals("") ||
                    SharedPrefs.getString(instance,"is_geo_free").equals("false")) &&

                    (SharedPrefs.getString(instance,"is_time_free").equals("") ||
                            SharedPrefs.getString(instance,"is_time_free").equals("false"))) {


                if (!SharedPrefs.getString(instance, "all_data").equals("")) {
                    String selectedpackage = SharedPrefs.getString(instance, "all_data");
                    Gson gson = new Gson();
                    PackageModel[] package_array = gson.fromJson(selectedpackage, PackageModel[].class);
                    for (int i = 0; i < Arrays.asList(package_array).size(); i++) {
                        if (Arrays.asList(package_array).get(i).getPackage_string().toString().equalsIgnoreCase(foregroundTaskPackageName.replaceAll("\\[", "").replaceAll("\\]", "").toString())) {
                            if (SharedPrefs.getString(instance, "selected_mode").equals("Pattern")) {
                                blockPackage(foregroundTaskPackageName, "Pattern");
                            } else if (SharedPrefs.getString(instance, "selected_mode").equals("Pin")) {
                                blockPackage(foregroundTaskPackageName, "Pin");
                            } else if (SharedPrefs.getString(instance, "selected_mode").equals("Password")) {
                                blockPackage(foregroundTaskPackageName, "Password");
                            } else if (SharedPrefs.getString(instance, "selected_mode").equals("Fingerprint")) {
                                blockPackage(foregroundTaskPackageName, "Fingerprint");
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Opens the lock screen for the given package. locked_mode must be one of the four names; an
     * intent is built only for those.
     */
    private void blockPackage(String blocked_package, String locked_mode) {
        Intent dialogIntent = null;
        switch (locked_mode) {
            case "Pattern":
                Log.e("SaveMyAppsService", "OpenAppPatternActivity");
                Share.isOnStartCalled = true;
                dialogIntent = new Intent(instance, OpenPatternLockActivity.class);
                break;
            case "Password":
                dialogIntent = new Intent(instance, PasswordActivity.class);
                break;
            case "Pin":
                dialogIntent = new Intent(instance, PinActivity.class);
                break;
            case "Fingerprint":
                dialogIntent = new Intent(instance, FingerPrintsScanActivity.class);
                break;
        }
        // Each new lock starts with a zero failure count.
        Share.pattern_failed = 0;
        // NEW_TASK is needed to start an activity from a service context. SINGLE_TOP with
        // CLEAR_TOP reuses a lock screen already on top instead of stacking another.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dialogIntent.putExtra("Blocked Package", blocked_package);
        Share.blocked_package = blocked_package;
        Log.e("TAG", "blocked_package:==>" + blocked_package);
        instance.startActivity(dialogIntent);
    }


    /**
     * Raises a notification when the number of launchable apps grows. The first call only records
     * the baseline.
     */
    private void loadApplications() {
        applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        if (is_firsttime) {
            old_installed_app_count = applist.size();
            is_firsttime = false;
        }

        // A drop, such as an uninstall, only lowers the baseline and sends no notification.
        if (applist.size() < old_installed_app_count) {
            old_installed_app_count = applist.size();
        } else if (applist.size() != old_installed_app_count) {
            List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            // Orders by the decimal text of firstInstallTime, descending; the first entry is the
            // app named in the notification.
            Collections.sort(packages, new Comparator<PackageInfo>() {
                public int compare(PackageInfo o1, PackageInfo o2) {
                    return Long.toString(o2.firstInstallTime).compareTo(Long.toString(o1.firstInstallTime));
                }
            });
            RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.raw_notification);
            final Intent i = new Intent(getApplicationContext(), MyDialog.class);
            i.putExtra("Notification_Package", packages.get(0).packageName);
            i.putExtra("AppName", packages.get(0).applicationInfo.loadLabel(getPackageManager()).toString());
            Log.e("TAG", "app nam,e:==>" + packages.get(0).applicationInfo.loadLabel(getPackageManager()).toString());
            // Request code 100 with FLAG_UPDATE_CURRENT replaces the extras of an earlier pending
            // intent, so the button carries the latest reported package.
            remoteView.setOnClickPendingIntent(R.id.btn_lock, PendingIntent.getActivity(getApplicationContext(), 100, i, PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(instance);
            builder.setAutoCancel(true).setCustomContentView(remoteView).setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_appicon).setTicker("SelreFen").setDefaults(Notification.DEFAULT_SOUND
                            | Notification.DEFAULT_LIGHTS).setContentInfo("Info");

            Notification notification = builder.getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
            // A fixed id of 1 means a new notification replaces the previous one.
            notificationManager.notify(1, builder.build());

            old_installed_app_count = applist.size();
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Intent mStartActivity = new Intent(getApplicationContext(), SaveMyAppsService.class);
        int mPendingIntentId = 1001;
        PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // A trigger at 1000 ms after boot is already past, so this one-shot alarm restarts the
        // service at once after the task is removed.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, mPendingIntent);
    }

    public static void stop() {
        if (instance != null) {
            instance.stopSelf();
        }
    }

    /**
     * Keeps only apps that have a launcher intent. An app whose lookup throws is logged and left
     * out.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist_new = new ArrayList<ApplicationInfo>();
        applist_new.clear();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist_new.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist_new;
    }


}
