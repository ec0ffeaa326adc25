package com.Push_notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selrefen.R;

// Posts the notification that PowerLockActivity and LockMediaActivity send with a "pushnotification" text.
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "push_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String app_name = context.getString(R.string.app_name);
        String message = intent.getStringExtra("pushnotification");
        if (message == null) {
            message = app_name;
        }
        Log.e("AlarmReceiver", "pushnotification:==>" + message);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, app_name, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_appicon)
                .setContentTitle(app_name)
                .setContentText(message)
                .setAutoCancel(true);
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
