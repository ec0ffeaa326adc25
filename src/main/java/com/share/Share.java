package com.share;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.Model.MusicModel;
import com.Model.PhotoModel;
import com.Model.VideoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Share {

    public static String blocked_package = "";
    public static int media_tab_position = 0;
    public static int screenHeight;
    public static boolean isOnStartCalled = false;
    public static boolean is_running = false;
    public static boolean is_from_set_lock = false;
    public static boolean is_from_change_pattern = false;
    public static boolean mFromStart = false;
    public static boolean is_forget_done = false;
    public static int pattern_failed = 0;
    public static Fragment selectedFragment;

    public static ArrayList<MusicModel> al_selected_songs = new ArrayList<>();
    public static ArrayList<VideoModel> al_selected_video = new ArrayList<>();
    public static ArrayList<PhotoModel> al_selected_photos = new ArrayList<>();

    public static Typeface getTypeFace(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), name + ".ttf");
    }

    // A wrong pattern, PIN or password: the max attempts setting ("2", 3 when unset) takes a selfie.
    public static void countWrongAttempt(Context context) {
        pattern_failed++;
        int max_attempts = 3;
        if (!SharedPrefs.getString(context, "2").equals("")) {
            max_attempts = Integer.parseInt(SharedPrefs.getString(context, "2"));
        }
        Log.e("countWrongAttempt", "pattern_failed:==>" + pattern_failed + " of " + max_attempts);
        if (pattern_failed >= max_attempts) {
            takeSnapShots(context);
            pattern_failed = 0;
        }
    }

    // Intruder selfie: one picture from the front camera, saved under the app's external files.
    public static void takeSnapShots(final Context context) {
        if (!SharedPrefs.getString(context, "is_selfie").equals("true")) {
            return;
        }
        Camera camera = null;
        try {
            int front_id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    front_id = i;
                    break;
                }
            }
            if (front_id == -1) {
                Log.e("takeSnapShots", "no front camera");
                return;
            }
            camera = Camera.open(front_id);
            // takePicture needs a running preview; nothing shows it.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    try {
                        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "selfie_" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(data);
                        fos.close();
                        Log.e("takeSnapShots", "saved:==>" + file.getAbsolutePath());
                    } catch (Exception e) {
                        Log.e("takeSnapShots", "save failed:==>" + e);
                    } finally {
                        camera.release();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("takeSnapShots", "camera failed:==>" + e);
            if (camera != null) {
                camera.release();
            }
        }
    }
}
