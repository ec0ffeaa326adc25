package com.Push_notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.selrefen.LockMediaActivity;
import com.selrefen.PowerLockActivity;
import com.selrefen.R;
import com.share.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Notifications. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anInviteAndAMediaLockPostTheirNotifications() {
        SharedPrefs.save(app, "is_push_notification", "true");
        inviteAndLockMedia();
        assertEquals("[Invite Facebook, Media Lock]", texts().toString());
    }

    @Test
    public void nothingIsPostedWhenTurnedOffAndABareAlarmShowsTheAppName() {
        inviteAndLockMedia();
        assertEquals("[]", texts().toString());
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        assertEquals("[" + app.getString(R.string.app_name) + "]", texts().toString());
    }

    private void inviteAndLockMedia() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        PowerLockActivity power = Robolectric.buildActivity(PowerLockActivity.class).setup().get();
        power.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.fb_invite).performClick();
        LockMediaActivity media = Robolectric.buildActivity(LockMediaActivity.class).setup().get();
        idle();
        media.findViewById(R.id.iv_add_media).performClick();
        media.findViewById(R.id.iv_back_lock_media).performClick();
        idle();
    }

    /** The texts of the posted notifications, sorted. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        Collections.sort(texts);
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
