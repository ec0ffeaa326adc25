package com.share;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

// Below API 21 only: the package of the task in front.
public class CurrentApplicationPackageRetriever {

    private Context context;

    public CurrentApplicationPackageRetriever(Context context) {
        this.context = context;
    }

    public String[] get() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return new String[0];
        }
        return new String[]{tasks.get(0).topActivity.getPackageName()};
    }
}
