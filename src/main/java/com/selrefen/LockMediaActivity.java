/*
 * Lets the user move videos, photos and audio files from shared storage into the app's external
 * files folder, which serves as a vault, and lists what is already there. The shared static
 * Share.media_tab_position (0 video, 1 photo, 2 audio) is the state that picks the filter,
 * adapter, selection list and preference key at every step, so each tab click sets it before
 * starting its loader task. The add button scans the folders MediaStore reports into the all-media
 * grid. The back arrow in that mode runs SelectAll, which passes each selected item to moveFile.
 * moveFile records the item as JSON in SharedPrefs, copies the file into the vault, deletes the
 * original, and then GetHideData reloads the vault list.
 */
package com.selrefen;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Adapter.AllMediaAdapter;
import com.Adapter.AllSongsAdapter;
import com.Adapter.AllVideosAdapter;
import com.Adapter.HideMediaAdapter;
import com.Adapter.HideSongsAdapter;
import com.Adapter.HideVideosAdapter;
import com.Model.MusicModel;
import com.Model.PhotoModel;
import com.Model.VideoModel;
import com.Push_notification.AlarmReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.share.NetworkManager;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.share.Share;
import com.share.SharedPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Every click goes through the single onClick below. Many views are public static fields, so each
 * new instance overwrites them with its own views.
 */
public class LockMediaActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_video, ll_photos, ll_audio;
    public static TextView tv_select_media_title, tv_select_media_sub_title;
    private AdView adView_lock_media;
    public static LinearLayout ll_select_all, ll_warning, ll_add_media;
    private GridLayoutManager gridLayoutManager_all_media, gridLayoutManager_hide_media;
    private LinearLayoutManager linearLayoutManager_all_media, linearLayoutManager_hide_media;
    public static RecyclerView rcv_all_media, rcv_hide_media;
    private AllMediaAdapter allMediaAdapter;
    private HideMediaAdapter hideMediaAdapter;
    private AllVideosAdapter allVideosAdapter;
    private HideVideosAdapter hideVideosAdapter;
    private AllSongsAdapter allSongsAdapter;
    private HideSongsAdapter hideSongsAdapter;
    /**
     * Paths of photos found by getFilePaths. The photo grid adapter is built on this list and the
     * select-all dialog turns it into PhotoModel entries. getVideosFilePaths also appends video
     * paths to it.
     */
    private ArrayList<String> al_all_media_photos = new ArrayList<>();
    /**
     * Vault files for whichever tab is loading, of any media type. Each loader task replaces it in
     * doInBackground and reads it in onPostExecute.
     */
    private ArrayList<File> al_hide_media_photos;
    public static ImageView iv_select_media, iv_add_media, iv_remove_media, iv_back_lock_media;
    public static TextView tv_photos, tv_video, tv_audio;
    /**
     * Working copies of the JSON records stored under "hide_photos", "hide_music" and
     * "hide_video". moveFile clears and reloads one of them from SharedPrefs before it appends a
     * record.
     */
    private ArrayList<PhotoModel> al_final_hide_photo = new ArrayList<>();
    private ArrayList<MusicModel> al_final_hide_songs = new ArrayList<>();
    private ArrayList<VideoModel> al_final_hide_videos = new ArrayList<>();
    /**
     * Results of the audio and video scans. The all-media adapters are built on these same list
     * objects, and the scans refill them in place.
     */
    private ArrayList<MusicModel> al_all_music = new ArrayList<>();
    private ArrayList<VideoModel> al_all_video = new ArrayList<>();
    private ArrayList<PhotoModel> al_all_photos = new ArrayList<>();
    /**
     * Set on every resume from the stored language code.
     */
    Locale locale;

    String[] ads_array = {"Default", "Achievements", "Game Screen", "Game Over", "Home Screen", "IAP Store",
            "Leaderboard", "Level Complete", "Main Menu", "Game Screen", "Pause", "Level Start", "Settings"
    };

    /**
     * initView must run first, because initListner and setFontType use the views it finds.
     * initListner also starts the first vault load for tab 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_media);
        initView();
        initListner();
        setFontType();
        setAd();
    }

    /**
     * Both recycler views get three-column grids here. The linear managers are created but not
     * attached. The starting look is the video tab, which matches the media_tab_position of 0 that
     * initListner sets.
     */
    private void initView() {
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        ll_warning = (LinearLayout) findViewById(R.id.ll_warning);
        ll_add_media = (LinearLayout) findViewById(R.id.ll_add_media);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        tv_audio = (TextView) findViewById(R.id.tv_audio);
        tv_photos = (TextView) findViewById(R.id.tv_photos);
        tv_video = (TextView) findViewById(R.id.tv_video);
        iv_select_media = (ImageView) findViewById(R.id.iv_select_media);
        tv_select_media_title = (TextView) findViewById(R.id.tv_select_media_title);
        tv_select_media_sub_title = (TextView) findViewById(R.id.tv_select_media_sub_title);
        iv_add_media = (ImageView) findViewById(R.id.iv_add_media);
        iv_remove_media = (ImageView) findViewById(R.id.iv_remove_media);
        iv_back_lock_media = (ImageView) findViewById(R.id.iv_back_lock_media);
        rcv_all_media = (RecyclerView) findViewById(R.id.rcv_all_media);
        rcv_hide_media = (RecyclerView) findViewById(R.id.rcv_hide_media);
        adView_lock_media = (AdView) findViewById(R.id.adView_lock_media);
        linearLayoutManager_all_media = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager_all_media.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager_hide_media = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager_hide_media.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager_all_media = new GridLayoutManager(getApplicationContext(), 3);
        rcv_all_media.setLayoutManager(gridLayoutManager_all_media);
        gridLayoutManager_hide_media = new GridLayoutManager(getApplicationContext(), 3);
        rcv_hide_media.setLayoutManager(gridLayoutManager_hide_media);
        tv_video.setBackgroundResource(R.drawable.media_selector);
        tv_video.setTextColor(getResources().getColor(R.color.lpv_red));
        ll_audio.setBackgroundResource(R.drawable.media_unselector);
        tv_audio.setTextColor(getResources().getColor(R.color.white));
        ll_photos.setBackgroundResource(R.drawable.media_unselector);
        tv_photos.setTextColor(getResources().getColor(R.color.white));
        iv_select_media.setBackgroundResource(R.drawable.ic_lock_video_main);
        tv_select_media_title.setText(getResources().getString(R.string.video_vault));
        tv_select_media_sub_title.setText(getResources().getString(R.string.add_video));
    }

    /**
     * The banner is shown only when the device is online and the "purchase_item" preference is not
     * "true". In every other case it is hidden.
     */
    private void setAd() {
        if (NetworkManager.hasInternetConnected(LockMediaActivity.this)) {
            if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                setAdView();
            } else {
                adView_lock_media.setVisibility(View.GONE);
            }
        } else {
            adView_lock_media.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the chosen language on each resume, so a change made on another screen shows up on
     * return. For example, a stored code of "fr" gives Locale("fr"), and that becomes the default
     * locale for the whole process.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored code falls back to English.
        if (SharedPrefs.getString(LockMediaActivity.this, "selected_language_code").equals("")) {
            locale = new Locale("en");
        } else {
            locale = new Locale(SharedPrefs.getString(LockMediaActivity.this, "selected_language_code"));
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        LockMediaActivity.this.getResources().updateConfiguration(config, LockMediaActivity.this.getResources().getDisplayMetrics());

        // Loads an interstitial ahead of time if none is loaded, for onBackPressed to use.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAds();
        }
    }

    /**
     * setAd has already checked the network, and this method checks it again. Any exception from
     * building or loading the request is printed and swallowed, so a failure leaves the visibility
     * as set.
     */
    private void setAdView() {
        try {
            if (NetworkManager.hasInternetConnected(LockMediaActivity.this)) {
                adView_lock_media.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                adView_lock_media.loadAd(adRequest);
            } else
                adView_lock_media.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the tab labels and the vault title and subtitle the same typeface. It must run after
     * initView, or these fields are still null.
     */
    private void setFontType() {
        tv_video.setTypeface(Share.getTypeFace(LockMediaActivity.this, "ProximaNova-Regular"));
        tv_audio.setTypeface(Share.getTypeFace(LockMediaActivity.this, "ProximaNova-Regular"));
        tv_photos.setTypeface(Share.getTypeFace(LockMediaActivity.this, "ProximaNova-Regular"));
        tv_select_media_title.setTypeface(Share.getTypeFace(LockMediaActivity.this, "ProximaNova-Regular"));
        tv_select_media_sub_title.setTypeface(Share.getTypeFace(LockMediaActivity.this, "ProximaNova-Regular"));
    }

    /**
     * Besides wiring the listeners, this sets the starting state. The vault list is shown and the
     * remove button stays hidden until the loader finds files. media_tab_position is set to 0
     * before GetHideData runs, because that task reads it in both of its steps.
     */
    private void initListner() {
        ll_video.setOnClickListener(this);
        ll_photos.setOnClickListener(this);
        ll_audio.setOnClickListener(this);
        ll_warning.setOnClickListener(this);
        iv_add_media.setOnClickListener(this);
        iv_remove_media.setOnClickListener(this);
        iv_back_lock_media.setOnClickListener(this);
        ll_select_all.setOnClickListener(this);
        rcv_all_media.setVisibility(View.GONE);
        rcv_hide_media.setVisibility(View.VISIBLE);
        iv_remove_media.setVisibility(View.GONE);
        Share.media_tab_position = 0;
        new GetHideData().execute();
    }

    /**
     * Branches by view identity. The three tab branches set media_tab_position before their loader
     * runs, and the add and confirm branches then rely on that value.
     */
    @Override
    public void onClick(View view) {
        // Unlike the photo and audio branches, this one leaves the recycler and remove-button
        // visibility to GetHideVideo's onPostExecute.
        if (view == ll_video) {
            ll_warning.setVisibility(View.VISIBLE);
            tv_video.setBackgroundResource(R.drawable.media_selector);
            tv_video.setTextColor(getResources().getColor(R.color.lpv_red));
            tv_audio.setBackgroundResource(R.drawable.media_unselector);
            tv_audio.setTextColor(getResources().getColor(R.color.white));
            tv_photos.setBackgroundResource(R.drawable.media_unselector);
            tv_photos.setTextColor(getResources().getColor(R.color.white));
            ll_select_all.setVisibility(View.GONE);
            iv_select_media.setBackgroundResource(R.drawable.ic_lock_video_main);
            tv_select_media_title.setText(getResources().getString(R.string.video_vault));
            tv_select_media_sub_title.setText(getResources().getString(R.string.add_video));
            Share.media_tab_position = 0;
            new GetHideVideo().execute();
        } else if (view == ll_photos) {
            ll_warning.setVisibility(View.VISIBLE);
            tv_video.setBackgroundResource(R.drawable.media_unselector);
            tv_video.setTextColor(getResources().getColor(R.color.white));
            tv_audio.setBackgroundResource(R.drawable.media_unselector);
            tv_audio.setTextColor(getResources().getColor(R.color.white));
            tv_photos.setBackgroundResource(R.drawable.media_selector);
            tv_photos.setTextColor(getResources().getColor(R.color.lpv_red));
            ll_select_all.setVisibility(View.GONE);
            iv_select_media.setBackgroundResource(R.drawable.ic_lock_photo);
            tv_select_media_title.setText(getResources().getString(R.string.photo_vault));
            tv_select_media_sub_title.setText(getResources().getString(R.string.add_photos));
            rcv_all_media.setVisibility(View.GONE);
            rcv_hide_media.setVisibility(View.VISIBLE);
            iv_remove_media.setVisibility(View.GONE);
            Share.media_tab_position = 1;
            new GetHidePhoto().execute();
        } else if (view == ll_audio) {
            Log.e("hidefunction", "--------hide_audio_--main-0->");
            ll_warning.setVisibility(View.VISIBLE);
            tv_video.setBackgroundResource(R.drawable.media_unselector);
            tv_video.setTextColor(getResources().getColor(R.color.white));
            tv_audio.setBackgroundResource(R.drawable.media_selector);
            tv_audio.setTextColor(getResources().getColor(R.color.lpv_red));
            tv_photos.setBackgroundResource(R.drawable.media_unselector);
            tv_photos.setTextColor(getResources().getColor(R.color.white));
            ll_select_all.setVisibility(View.GONE);
            iv_select_media.setBackgroundResource(R.drawable.ic_lock_audio);
            tv_select_media_title.setText(getResources().getString(R.string.audio_vault));
            tv_select_media_sub_title.setText(getResources().getString(R.string.add_audio));
            rcv_all_media.setVisibility(View.GONE);
            rcv_hide_media.setVisibility(View.VISIBLE);
            iv_remove_media.setVisibility(View.GONE);
            Share.media_tab_position = 2;
            new GetHideAudio().execute();
        } else if (view == iv_add_media) {
            rcv_all_media.setVisibility(View.VISIBLE);
            ll_select_all.setVisibility(View.VISIBLE);
            rcv_hide_media.setVisibility(View.GONE);
            iv_remove_media.setVisibility(View.GONE);
            ll_warning.setVisibility(View.GONE);
            ll_add_media.setVisibility(View.GONE);
            if (Share.media_tab_position == 0) {
                // The adapter is attached before the scan, and the scan refills al_all_video in
                // place.
                allVideosAdapter = new AllVideosAdapter(LockMediaActivity.this, al_all_video);
                rcv_all_media.setAdapter(allVideosAdapter);
                getVideosFilePaths();
            } else if (Share.media_tab_position == 1) {
                // Photos are scanned off the main thread. GetAllPhotos attaches its adapter only
                // after the scan ends.
                new GetAllPhotos().execute();
            } else if (Share.media_tab_position == 2) {
                // getSongsFilePaths calls notifyDataSetChanged on allSongsAdapter for each file it
                // finds, so the adapter must be created first.
                allSongsAdapter = new AllSongsAdapter(LockMediaActivity.this, al_all_music);
                rcv_all_media.setAdapter(allSongsAdapter);
                getSongsFilePaths();
            }
        } else if (view == iv_remove_media) {
            Log.e("hidemedia", "--------iv_remove_media--------");
        } else if (view == iv_back_lock_media) {
            if (ll_select_all.getVisibility() == View.VISIBLE) {
                new SelectAll().execute();
            } else {
                onBackPressed();
            }
        } else if (view == ll_select_all) {

            // Confirmation for selecting every scanned item on the current tab. "No" only
            // dismisses the dialog.
            final Dialog dialog = new Dialog(LockMediaActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_vault);
            // The dialog takes 95% of the screen width, for example 1026 px on a 1080 px screen.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * .95), WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            // The back key cancels the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
            ImageView iv_dlg_title = (ImageView) dialog.findViewById(R.id.iv_dlg_title);
            iv_dlg_title.setBackgroundResource(R.drawable.ic_dlg_lock);
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Each "yes" branch fills the tab's selection list and then clicks the back
                    // arrow. The select-all bar is still visible at that point, so the click runs
                    // SelectAll rather than closing the screen.
                    if (Share.media_tab_position == 0) {
                        // A copy, so that a later rescan of al_all_video does not select again.
                        Share.al_selected_video = new ArrayList<>(al_all_video);
                        iv_back_lock_media.performClick();
                    } else if (Share.media_tab_position == 1) {
                        // Rebuilds al_all_photos from the scanned paths, splitting each path into
                        // a name and a parent folder. For example,
                        // "/storage/emulated/0/DCIM/a.jpg" becomes the name "a.jpg" and the path
                        // "/storage/emulated/0/DCIM". SelectAll later joins them again as path +
                        // "/" + name.
                        al_all_photos.clear();
                        for (int i = 0; i < al_all_media_photos.size(); i++) {
                            PhotoModel photoModel = new PhotoModel();
                            File imgFile = new File(al_all_media_photos.get(i));
                            photoModel.setImage_name(imgFile.getName());
                            photoModel.setImage_path(imgFile.getParent());
                            al_all_photos.add(photoModel);
                            // Share.al_selected_photos refers to this same list object, not a
                            // copy. The assignment is inside the loop, so with no scanned paths it
                            // never runs and the earlier selection stays.
                            Share.al_selected_photos = al_all_photos;
                        }
                        iv_back_lock_media.performClick();
                    } else if (Share.media_tab_position == 2) {
                        Share.al_selected_songs = new ArrayList<>(al_all_music);
                        iv_back_lock_media.performClick();
                    }
                }
            });
        } else if (view == ll_warning) {
            openWarningDialog();
        }
    }

    /**
     * Shows the warning text from an HTML string resource. The window background is made
     * transparent, so only the layout's own drawing shows. The dialog closes by the close icon, a
     * touch outside or the back key.
     */
    private void openWarningDialog() {
        final Dialog dialog_warning = new Dialog(LockMediaActivity.this);
        dialog_warning.setCanceledOnTouchOutside(true);
        dialog_warning.setCancelable(true);
        dialog_warning.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_warning.setContentView(R.layout.dlg_warning);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * .95);
        dialog_warning.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog_warning.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView ic_help_close = (ImageView) dialog_warning.findViewById(R.id.ic_help_close);
        TextView tv_warning = (TextView) dialog_warning.findViewById(R.id.tv_warning);
        tv_warning.setText(Html.fromHtml(getResources().getString(R.string.warning_text)));
        tv_warning.setTypeface(Share.getTypeFace(LockMediaActivity.this, "HelveticaNeue Medium"));
        ic_help_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_warning.dismiss();
            }
        });
        dialog_warning.show();
    }

    /**
     * Lists hidden image files in the app's external files folder, oldest first. Photos, songs and
     * videos all share this one folder, so only the name filter tells them apart.
     */
    private File[] getHideData() {

        // Starts as an empty array, so a missing vault folder yields an empty list rather than
        // null.
        File[] files = new File[0];
        try {
            File folder = new File(String.valueOf(getExternalFilesDir(null)));
            if (folder.exists()) {
                files = folder.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        // Any case, as the photo scan offers both. ".gif" is a photo only: the
                        // video filter leaves it out.
                        name = name.toLowerCase(Locale.ROOT);
                        return name.endsWith(".bmp") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".0");
                    }
                });
            }

            // Sorts by modification time, oldest first. For example, files changed at 100 and 200
            // keep that order. The times are compared directly rather than subtracted, so the long
            // difference is never cast to int and cannot overflow its sign.
            Arrays.sort(files, new Comparator()
            {
                public int compare(Object o1, Object o2) {

                    if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                        return 1;
                    } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

            });

            Log.e("TAG", "all file size:==>" + files.length);
            if (files.length > 0) {
                for (File file : files) {
                    BitmapFactory.decodeFile(String.valueOf(file));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the filtered, sorted array. Callers wrap it in an ArrayList for the hidden-media
        // adapters.
        return files;
    }

    /**
     * Lists vault files with an audio suffix, oldest first. The vault folder is the same one
     * getHideData reads. Matching is by exact, case-sensitive suffix, so "SONG.MP3" is not listed.
     */
    private File[] getHideSongsData() {

        File[] files = new File[0];
        try {
            File folder = new File(String.valueOf(getExternalFilesDir(null)));
            if (folder.exists()) {
                files = folder.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        // ".ape" and ".awb" are audio only: the video filter leaves them out.
                        return name.endsWith(".aac") || name.endsWith(".amr") || name.endsWith(".ape")
                                || name.endsWith(".awb") || name.endsWith(".au") || name.endsWith(".m4a")
                                || name.endsWith(".m4b") || name.endsWith(".m4p") || name.endsWith(".mp3")
                                || name.endsWith(".msv") || name.endsWith(".ogg") || name.endsWith(".raw")
                                || name.endsWith(".wma") || name.endsWith(".wav");
                    }
                });
            }
            // Same oldest-first order as the photo listing, by direct comparison of the
            // modification times.
            Arrays.sort(files, new Comparator()
            {
                public int compare(Object o1, Object o2) {

                    if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                        return 1;
                    } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

            });
            Log.e("TAG", "all file size:==>" + files.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Lists vault files with a video suffix, oldest first. Matching is by exact, case-sensitive
     * suffix. None of these suffixes is in the photo or audio filters, so each vault file shows on
     * at most one tab.
     */
    private File[] getHideVideosData() {

        File[] files = new File[0];
        try {
            File folder = new File(String.valueOf(getExternalFilesDir(null)));
            if (folder.exists()) {
                files = folder.listFiles(new FilenameFilter() {

                    public boolean accept(File dir, String name) {
                        return name.endsWith(".webm") || name.endsWith(".mkv") || name.endsWith(".flv")
                                || name.endsWith(".vob") || name.endsWith(".avi") || name.endsWith(".ogv")
                                || name.endsWith(".mng") || name.endsWith(".yuv") || name.endsWith(".asf")
                                || name.endsWith(".mov") || name.endsWith(".wmv") || name.endsWith(".3gp")
                                || name.endsWith(".svi") || name.endsWith(".amv") || name.endsWith(".mp4")
                                || name.endsWith(".flv");
                    }
                });
            }
            // Oldest first, compared the same way as the other two listings.
            Arrays.sort(files, new Comparator()
            {
                public int compare(Object o1, Object o2) {

                    if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                        return 1;
                    } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Builds an 18-character string from the 36 upper-case letters and digits. nextFloat is in [0,
     * 1), so the index stays between 0 and 35. For example, 0.5 × 36 = 18 picks 'S'. moveFile uses
     * it as a prefix to keep vault names apart.
     */
    protected String getSaltString() {

        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length());
            salt.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;
    }

    /**
     * Paths are joined by plain concatenation. inputPath is a folder without a trailing slash,
     * inputFile starts with "/", and duplicate_file_name is the vault folder. For example,
     * "/sdcard/DCIM" + "/a.jpg" is copied to vault + "/a.jpg". The steps are: record the item in
     * SharedPrefs, copy the bytes, delete the original, then ask the media scanner to recheck the
     * old path.
     */
    private void moveFile(String inputPath, String inputFile, String duplicate_file_name) {

        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the vault folder if it is missing, so the FileOutputStream below has a
            // parent to write into.
            File dir = new File(duplicate_file_name);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A name already in the vault (the same name from another folder) gets a random
            // prefix, so the earlier copy is not overwritten. The record keeps the original name.
            String duplicate_name = new File(duplicate_file_name + inputFile).exists() ? "/" + getSaltString() + "_" + inputFile.substring(1) : inputFile;

            // The tab picks the record type and preference key. For a clash, duplicate_name looks
            // like "/" + 18 random characters + "_a.jpg", since substring(1) drops the leading
            // slash of "/a.jpg". Each call reloads the whole stored list, appends one record and
            // writes it all back. Clearing the working list first keeps records loaded by an
            // earlier call from being doubled.
            if (Share.media_tab_position == 1) {
                al_final_hide_photo.clear();
                String img_data = SharedPrefs.getString(getApplicationContext(), "hide_photos");
                if (!img_data.equals("")) {
                    PhotoModel[] photoArry = new Gson().fromJson(img_data, PhotoModel[].class);
                    al_final_hide_photo.addAll(Arrays.asList(photoArry));
                }

                PhotoModel photoModel = new PhotoModel();
                photoModel.setImage_path(inputPath);
                photoModel.setImage_name(inputFile);
                photoModel.setDuplicate_image_path(duplicate_file_name);
                photoModel.setDuplicate_image_name(duplicate_name);
                al_final_hide_photo.add(photoModel);
                // Drops the old JSON value and then saves the full array, one record longer. The
                // record is saved before the copy starts, so a copy that fails later still leaves
                // its record.
                SharedPrefs.clearPrefs_byID(getApplicationContext(), "hide_photos");
                SharedPrefs.save(LockMediaActivity.this, "hide_photos", new Gson().toJson(al_final_hide_photo));

                //start copy the file to the duplicate location
                in = new FileInputStream(inputPath + inputFile);
                // Writes to the vault under the possibly prefixed name, the same name just stored
                // in the record.
                out = new FileOutputStream(duplicate_file_name + photoModel.getDuplicate_image_name());

            } else if (Share.media_tab_position == 2) {

                al_final_hide_songs.clear();
                String song_data = SharedPrefs.getString(getApplicationContext(), "hide_music");
                if (!song_data.equals("")) {
                    MusicModel[] songArry = new Gson().fromJson(song_data, MusicModel[].class);
                    al_final_hide_songs.addAll(Arrays.asList(songArry));
                }

                MusicModel hideMusicModel = new MusicModel();
                hideMusicModel.setSong_path(inputPath);
                hideMusicModel.setSong_name(inputFile);
                hideMusicModel.setDuplicate_song_path(duplicate_file_name);
                hideMusicModel.setDuplicate_song_name(duplicate_name);
                al_final_hide_songs.add(hideMusicModel);
                SharedPrefs.clearPrefs_byID(getApplicationContext(), "hide_music");
                SharedPrefs.save(LockMediaActivity.this, "hide_music", new Gson().toJson(al_final_hide_songs));

                //start copy the file to the duplicate location
                in = new FileInputStream(inputPath + inputFile);
                out = new FileOutputStream(duplicate_file_name + hideMusicModel.getDuplicate_song_name());

            } else if (Share.media_tab_position == 0) {
                al_final_hide_videos.clear();

                String video_data = SharedPrefs.getString(getApplicationContext(), "hide_video");
                if (!video_data.equals("")) {
                    VideoModel[] videoArry = new Gson().fromJson(video_data, VideoModel[].class);
                    al_final_hide_videos.addAll(Arrays.asList(videoArry));
                }

                VideoModel videoModel = new VideoModel();
                videoModel.setVideo_path(inputPath);
                videoModel.setVideo_name(inputFile);
                videoModel.setDuplicate_video_path(duplicate_file_name);
                videoModel.setDuplicate_video_name(duplicate_name);
                al_final_hide_videos.add(videoModel);
                SharedPrefs.clearPrefs_byID(getApplicationContext(), "hide_video");
                SharedPrefs.save(LockMediaActivity.this, "hide_video", new Gson().toJson(al_final_hide_videos));

                //start copy the file to the duplicate location
                in = new FileInputStream(inputPath + inputFile);
                out = new FileOutputStream(duplicate_file_name + videoModel.getDuplicate_video_name());
            }

            // Copies in 1 KB blocks until read returns -1 at the end of the stream. An empty file
            // gives zero writes and an empty copy.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            in.close();

            // write the output file
            out.flush();
            out.close();


            // delete the original file
            new File(inputPath + inputFile).delete();

            // Sent after the delete, so the scan finds the old path gone.
            LockMediaActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(inputPath + inputFile))));
        } catch (FileNotFoundException fnfe1) {
            // Failures are logged and not rethrown, so SelectAll goes on with the next file. A
            // failure before the delete leaves the original in place.
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Closes what an exception left open.
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(out);
        }

    }

    /**
     * For users who have not bought the purchase item: if requestNewInterstitial returns false,
     * the activity finishes at once. Otherwise finishing waits for onAdClosed, which also clears
     * the ad references and starts loading the next ad. Buyers finish immediately.
     */
    @Override
    public void onBackPressed() {
        if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
            Log.e("TAG", "if 1");
            if (!MyApplication.getInstance().requestNewInterstitial()) {
                finish();
            } else {
                MyApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // The listener and ad objects are cleared before LoadAds, so the next load
                        // starts from a fresh request.
                        MyApplication.getInstance().mInterstitialAd.setAdListener(null);
                        MyApplication.getInstance().mInterstitialAd = null;
                        MyApplication.getInstance().ins_adRequest = null;
                        MyApplication.getInstance().LoadAds();
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * Queries MediaStore for every image path and cuts each one to its folder. The TreeSet removes
     * duplicate folders and sorts them. It then lists every file in those folders, so files
     * MediaStore has not indexed are found too. Results go into al_all_media_photos; the returned
     * list has nothing added to it.
     */
    public ArrayList<String> getFilePaths() {
        al_all_media_photos.clear();
        Uri mImageUri;
        mImageUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor mCursor = null;
        SortedSet<String> dirList = new TreeSet<String>();
        ArrayList<String> resultIAV = new ArrayList<String>();

        String[] directories = null;
        if (mImageUri != null) {
            // managedQuery ties the cursor to the activity lifecycle, so it is not closed here.
            mCursor = managedQuery(mImageUri, filePathColumn, null, null, null);
        }

        if ((mCursor != null) && mCursor.moveToFirst()) {
            do {
                String tmpDir = mCursor.getString(0);
                // Keeps everything before the last slash. For example,
                // "/storage/emulated/0/DCIM/Camera/a.jpg" becomes
                // "/storage/emulated/0/DCIM/Camera".
                tmpDir = tmpDir.substring(0, tmpDir.lastIndexOf("/"));
                try {
                    dirList.add(tmpDir);
                } catch (Exception e) {
                }
            } while (mCursor.moveToNext());
            directories = new String[dirList.size()];
            dirList.toArray(directories);

        }

        // directories is null only when the cursor was empty, and then dirList is empty too, so
        // this loop never reads it.
        for (int ii = 0; ii < dirList.size(); ii++) {
            File imageList = new File(directories[ii]);
            File[] imageFile = imageList.listFiles();
            if (imageFile != null) {
                for (File anImgFileLst : imageFile) {
                    try {
                        if (anImgFileLst.isDirectory()) {
                            anImgFileLst.listFiles();
                        }
                        // Uses contains, not endsWith, and checks only all-lower or all-upper
                        // suffixes. So "a.jpg.txt" matches, while "a.Jpg" does not.
                        if (anImgFileLst.getName().contains(".jpg") || anImgFileLst.getName().contains(".JPG")
                                || anImgFileLst.getName().contains(".jpeg") || anImgFileLst.getName().contains(".JPEG")
                                || anImgFileLst.getName().contains(".png") || anImgFileLst.getName().contains(".PNG")
                                || anImgFileLst.getName().contains(".gif") || anImgFileLst.getName().contains(".GIF")
                                || anImgFileLst.getName().contains(".bmp") || anImgFileLst.getName().contains(".BMP")) {

                            String path = anImgFileLst.getAbsolutePath();
                            al_all_media_photos.add(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultIAV;
    }

    /**
     * Same folder-based scan as getFilePaths, for audio. It runs on the calling thread, which is
     * the main thread from onClick. Each match becomes a MusicModel with the file name as title
     * and the full path, and the adapter is notified after each one.
     */
    public ArrayList<String> getSongsFilePaths() {
        al_all_music.clear();
        Uri mAudioUri;
        mAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] filePathColumn = {MediaStore.Audio.Media.DATA};

        Cursor mCursor = null;
        SortedSet<String> dirList = new TreeSet<String>();
        ArrayList<String> resultIAV = new ArrayList<String>();

        String[] directories = null;
        if (mAudioUri != null) {
            mCursor = managedQuery(mAudioUri, filePathColumn, null, null, null);
        }

        if ((mCursor != null) && mCursor.moveToFirst()) {
            do {
                String tmpDir = mCursor.getString(0);
                tmpDir = tmpDir.substring(0, tmpDir.lastIndexOf("/"));
                try {
                    dirList.add(tmpDir);
                } catch (Exception e) {

                }
            }
            while (mCursor.moveToNext());
            directories = new String[dirList.size()];
            dirList.toArray(directories);

        }

        for (int ii = 0; ii < dirList.size(); ii++) {
            File songs_list = new File(directories[ii]);
            File[] songFile = songs_list.listFiles();
            if (songFile != null) {
                for (File anImgFileLst : songFile) {
                    // The ".au" check also matches names such as "x.audio.txt", because contains
                    // finds the text anywhere in the name.
                    if (anImgFileLst.getName().contains(".aac") || anImgFileLst.getName().contains(".amr")
                            || anImgFileLst.getName().contains(".ape") || anImgFileLst.getName().contains(".awb")
                            || anImgFileLst.getName().contains(".au") || anImgFileLst.getName().contains(".m4a")
                            || anImgFileLst.getName().contains(".m4b") || anImgFileLst.getName().contains(".m4p")
                            || anImgFileLst.getName().contains(".mp3") || anImgFileLst.getName().contains(".msv")
                            || anImgFileLst.getName().contains(".ogg") || anImgFileLst.getName().contains(".raw")
                            || anImgFileLst.getName().contains(".wma") || anImgFileLst.getName().contains(".wav")
                            || anImgFileLst.getName().contains(".wma")) {

                        String path = anImgFileLst.getAbsolutePath();

                        MusicModel musicModel = new MusicModel();
                        musicModel.setSong_title(anImgFileLst.getName());
                        musicModel.setSong_path(path);
                        al_all_music.add(musicModel);
                        Log.e("TAG", "final al_all_music:==>" + al_all_music);
                        allSongsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        return resultIAV;
    }

    /**
     * Same folder-based scan, for video. Each match becomes a VideoModel with the file name as
     * title and the full path. The path is also appended to al_all_media_photos.
     */
    public ArrayList<String> getVideosFilePaths() {
        al_all_video.clear();
        Uri mVideoUri;
        mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        Cursor mCursor = null;
        SortedSet<String> dirList = new TreeSet<String>();
        ArrayList<String> resultIAV = new ArrayList<String>();

        String[] directories = null;
        if (mVideoUri != null) {
            mCursor = managedQuery(mVideoUri, filePathColumn, null, null, null);
        }

        if ((mCursor != null) && mCursor.moveToFirst()) {
            do {
                String tmpDir = mCursor.getString(0);
                tmpDir = tmpDir.substring(0, tmpDir.lastIndexOf("/"));
                try {
                    dirList.add(tmpDir);
                } catch (Exception e) {
                }
            } while (mCursor.moveToNext());
            directories = new String[dirList.size()];
            dirList.toArray(directories);

        }

        for (int ii = 0; ii < dirList.size(); ii++) {
            File videoList = new File(directories[ii]);
            File[] videoFile = videoList.listFiles();
            if (videoFile != null) {
                for (File anImgFileLst : videoFile) {
                    try {
                        if (anImgFileLst.isDirectory()) {
                            anImgFileLst.listFiles();
                        }

                        // Matching uses contains and only lower-case suffixes, so "CLIP.MP4" is
                        // not found.
                        if (anImgFileLst.getName().contains(".webm") || anImgFileLst.getName().contains(".mkv")
                                || anImgFileLst.getName().contains(".flv") || anImgFileLst.getName().contains(".vob")
                                || anImgFileLst.getName().contains(".ogv") || anImgFileLst.getName().contains(".mng")
                                || anImgFileLst.getName().contains(".avi")
                                || anImgFileLst.getName().contains(".mov") || anImgFileLst.getName().contains(".wmv")
                                || anImgFileLst.getName().contains(".yuv") || anImgFileLst.getName().contains(".asf")
                                || anImgFileLst.getName().contains(".amv") || anImgFileLst.getName().contains(".mp4")
                                || anImgFileLst.getName().contains(".avi")
                                || anImgFileLst.getName().contains(".svi") || anImgFileLst.getName().contains(".3gp")
                                || anImgFileLst.getName().contains(".flv")) {
                            String path = anImgFileLst.getAbsolutePath();
                            VideoModel videoModel = new VideoModel();
                            videoModel.setVideo_title(anImgFileLst.getName());
                            videoModel.setVideo_path(path);
                            al_all_video.add(videoModel);
                            al_all_media_photos.add(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return resultIAV;
    }

    /**
     * Scans photos on a worker thread and then shows them in a fresh AllMediaAdapter.
     */
    private class GetAllPhotos extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cannot be cancelled, so it stays until onPostExecute
            // dismisses it.
            pd = ProgressDialog.show(LockMediaActivity.this, "", "Loading...", true, false);
            pd.show();
            // The scan refills al_all_media_photos off this thread, so no shown grid may read it.
            rcv_all_media.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getFilePaths();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();

            // When nothing is found, rcv_all_media stays empty.
            if (al_all_media_photos.size() > 0) {
                // A new adapter is made on the refilled list each time, rather than notifying an
                // old one.
                allMediaAdapter = new AllMediaAdapter(LockMediaActivity.this, al_all_media_photos);
                rcv_all_media.setAdapter(allMediaAdapter);
            }
        }
    }

    /**
     * Lists vault audio files on a worker thread. onPostExecute then shows either the list with
     * the remove button or the empty placeholder for audio.
     */
    private class GetHideAudio extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(LockMediaActivity.this, "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File[] hide_songs = getHideSongsData();
            al_hide_media_photos = new ArrayList<>(Arrays.asList(hide_songs));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();

            if (al_hide_media_photos.size() > 0) {
                hideSongsAdapter = new HideSongsAdapter(LockMediaActivity.this, al_hide_media_photos, iv_remove_media);
                rcv_hide_media.setAdapter(hideSongsAdapter);
                // Clears the audio selection only when the vault is not empty.
                Share.al_selected_songs.clear();
                rcv_hide_media.setVisibility(View.VISIBLE);
                rcv_all_media.setVisibility(View.GONE);
                iv_remove_media.setVisibility(View.VISIBLE);
                ll_add_media.setVisibility(View.GONE);
            } else {
                rcv_hide_media.setVisibility(View.GONE);
                rcv_all_media.setVisibility(View.GONE);
                iv_remove_media.setVisibility(View.GONE);
                ll_add_media.setVisibility(View.VISIBLE);
                iv_select_media.setBackgroundResource(R.drawable.ic_lock_audio);
                tv_select_media_title.setText(getResources().getString(R.string.audio_vault));
                tv_select_media_sub_title.setText(getResources().getString(R.string.add_audio));
            }
        }
    }

    /**
     * Same flow as GetHideAudio, for photos from getHideData, using HideMediaAdapter and the photo
     * selection.
     */
    private class GetHidePhoto extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(LockMediaActivity.this, "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File[] hide_photos = getHideData();
            al_hide_media_photos = new ArrayList<>(Arrays.asList(hide_photos));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();

            if (al_hide_media_photos.size() > 0) {
                hideMediaAdapter = new HideMediaAdapter(LockMediaActivity.this, al_hide_media_photos, iv_remove_media);
                rcv_hide_media.setAdapter(hideMediaAdapter);
                // Clears the photo selection only when the vault is not empty.
                Share.al_selected_photos.clear();
                rcv_hide_media.setVisibility(View.VISIBLE);
                rcv_all_media.setVisibility(View.GONE);
                iv_remove_media.setVisibility(View.VISIBLE);
                ll_add_media.setVisibility(View.GONE);
            } else {
                rcv_hide_media.setVisibility(View.GONE);
                rcv_all_media.setVisibility(View.GONE);
                iv_remove_media.setVisibility(View.GONE);
                ll_add_media.setVisibility(View.VISIBLE);
                iv_select_media.setBackgroundResource(R.drawable.ic_lock_photo);
                tv_select_media_title.setText(getResources().getString(R.string.photo_vault));
                tv_select_media_sub_title.setText(getResources().getString(R.string.add_photos));
            }
        }
    }

    /**
     * Same flow as GetHideAudio, for videos from getHideVideosData, using HideVideosAdapter and
     * the video selection.
     */
    private class GetHideVideo extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(LockMediaActivity.this, "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File[] hide_videos = getHideVideosData();
            al_hide_media_photos = new ArrayList<>(Arrays.asList(hide_videos));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();

            if (al_hide_media_photos.size() > 0) {
                hideVideosAdapter = new HideVideosAdapter(LockMediaActivity.this, al_hide_media_photos, iv_remove_media);
                rcv_hide_media.setAdapter(hideVideosAdapter);
                Share.al_selected_video.clear();
                rcv_hide_media.setVisibility(View.VISIBLE);
                rcv_all_media.setVisibility(View.GONE);
                iv_remove_media.setVisibility(View.VISIBLE);
                ll_add_media.setVisibility(View.GONE);
            } else {
                rcv_hide_media.setVisibility(View.GONE);
                rcv_all_media.setVisibility(View.GONE);
                iv_remove_media.setVisibility(View.GONE);
                ll_add_media.setVisibility(View.VISIBLE);
                iv_select_media.setBackgroundResource(R.drawable.ic_lock_video_main);
                tv_select_media_title.setText(getResources().getString(R.string.video_vault));
                tv_select_media_sub_title.setText(getResources().getString(R.string.add_video));
            }
        }
    }

    /**
     * Loader for whichever tab is current. It reads media_tab_position in both doInBackground and
     * onPostExecute, which is why initListner sets the position before starting it. For a value
     * outside 0 to 2, neither step does anything after the progress dialog.
     */
    private class GetHideData extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(LockMediaActivity.this, "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Each branch replaces al_hide_media_photos with a new list. The adapter that the
            // previous load gave to rcv_hide_media keeps the old list.
            if (Share.media_tab_position == 0) {
                File[] hide_videos = getHideVideosData();
                al_hide_media_photos = new ArrayList<>(Arrays.asList(hide_videos));
            } else if (Share.media_tab_position == 1) {
                File[] hide_photos = getHideData();
                al_hide_media_photos = new ArrayList<>(Arrays.asList(hide_photos));
            } else if (Share.media_tab_position == 2) {
                File[] hide_songs = getHideSongsData();
                al_hide_media_photos = new ArrayList<>(Arrays.asList(hide_songs));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pd.dismiss();

            if (Share.media_tab_position == 0) {
                if (al_hide_media_photos.size() > 0) {
                    hideVideosAdapter = new HideVideosAdapter(LockMediaActivity.this, al_hide_media_photos, iv_remove_media);
                    rcv_hide_media.setAdapter(hideVideosAdapter);
                    // The selection is reset whenever a non-empty vault is shown.
                    Share.al_selected_video.clear();
                    rcv_hide_media.setVisibility(View.VISIBLE);
                    rcv_all_media.setVisibility(View.GONE);
                    iv_remove_media.setVisibility(View.VISIBLE);
                    ll_add_media.setVisibility(View.GONE);
                } else {
                    rcv_hide_media.setVisibility(View.GONE);
                    rcv_all_media.setVisibility(View.GONE);
                    iv_remove_media.setVisibility(View.GONE);
                    ll_add_media.setVisibility(View.VISIBLE);
                    iv_select_media.setBackgroundResource(R.drawable.ic_lock_video_main);
                    tv_select_media_title.setText(getResources().getString(R.string.video_vault));
                    tv_select_media_sub_title.setText(getResources().getString(R.string.add_video));
                }
            } else if (Share.media_tab_position == 1) {

                // Photo tab: the same shown-or-empty choice as GetHidePhoto.
                if (al_hide_media_photos.size() > 0) {
                    hideMediaAdapter = new HideMediaAdapter(LockMediaActivity.this, al_hide_media_photos, iv_remove_media);
                    rcv_hide_media.setAdapter(hideMediaAdapter);
                    Share.al_selected_photos.clear();
                    rcv_hide_media.setVisibility(View.VISIBLE);
                    rcv_all_media.setVisibility(View.GONE);
                    iv_remove_media.setVisibility(View.VISIBLE);
                    ll_add_media.setVisibility(View.GONE);
                } else {
                    rcv_hide_media.setVisibility(View.GONE);
                    rcv_all_media.setVisibility(View.GONE);
                    iv_remove_media.setVisibility(View.GONE);
                    ll_add_media.setVisibility(View.VISIBLE);
                    iv_select_media.setBackgroundResource(R.drawable.ic_lock_photo);
                    tv_select_media_title.setText(getResources().getString(R.string.photo_vault));
                    tv_select_media_sub_title.setText(getResources().getString(R.string.add_photos));
                }
            } else if (Share.media_tab_position == 2) {
                // Audio tab: the same shown-or-empty choice as GetHideAudio.
                if (al_hide_media_photos.size() > 0) {
                    hideSongsAdapter = new HideSongsAdapter(LockMediaActivity.this, al_hide_media_photos, iv_remove_media);
                    rcv_hide_media.setAdapter(hideSongsAdapter);
                    Share.al_selected_songs.clear();
                    rcv_hide_media.setVisibility(View.VISIBLE);
                    rcv_all_media.setVisibility(View.GONE);
                    iv_remove_media.setVisibility(View.VISIBLE);
                    ll_add_media.setVisibility(View.GONE);
                } else {
                    rcv_hide_media.setVisibility(View.GONE);
                    rcv_all_media.setVisibility(View.GONE);
                    iv_remove_media.setVisibility(View.GONE);
                    ll_add_media.setVisibility(View.VISIBLE);
                    iv_select_media.setBackgroundResource(R.drawable.ic_lock_audio);
                    tv_select_media_title.setText(getResources().getString(R.string.audio_vault));
                    tv_select_media_sub_title.setText(getResources().getString(R.string.add_audio));
                }
            }
        }
    }

    /**
     * Moves every selected item of the current tab into the vault on a worker thread, then leaves
     * picking mode and reloads the vault list. The selection lists stay as they are here;
     * GetHideData clears the one for the tab when the vault is not empty.
     */
    private class SelectAll extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(LockMediaActivity.this, "", "Loading...", true, false);
            pd.show();

            // When the "is_push_notification" preference is "true", sends AlarmReceiver a
            // broadcast with the extra "Media Lock" before the move starts.
            if (SharedPrefs.getString(LockMediaActivity.this, "is_push_notification").equals("true")) {
                Intent intent = new Intent(LockMediaActivity.this, AlarmReceiver.class);
                intent.putExtra("pushnotification", "Media Lock");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LockMediaActivity.this.sendBroadcast(intent);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Photos pass their stored folder and "/" + name. Songs and videos split their full
            // path instead. For example, "/sdcard/Music/x.mp3" becomes "/sdcard/Music" and
            // "/x.mp3". All of them go to the vault folder from getExternalFilesDir(null).
            if (Share.media_tab_position == 1) {
                // moveFile clears this list again and reloads it from SharedPrefs, so records from
                // earlier runs are kept.
                al_final_hide_photo.clear();
                if (Share.al_selected_photos.size() > 0) {
                    for (int i = 0; i < Share.al_selected_photos.size(); i++) {
                        moveFile(Share.al_selected_photos.get(i).getImage_path(), "/" + Share.al_selected_photos.get(i).getImage_name(), LockMediaActivity.this.getExternalFilesDir(null).toString());
                    }
                }
            } else if (Share.media_tab_position == 2) {
                al_final_hide_songs.clear();
                Log.e("TAG", "Share.al_selected_songs.size():==>" + Share.al_selected_songs.size());
                if (Share.al_selected_songs.size() > 0) {
                    for (int i = 0; i < Share.al_selected_songs.size(); i++) {
                        File songFile = new File(Share.al_selected_songs.get(i).getSong_path());
                        moveFile(songFile.getParent(), "/" + songFile.getName(), LockMediaActivity.this.getExternalFilesDir(null).toString());
                    }
                }
            } else if (Share.media_tab_position == 0) {
                al_final_hide_videos.clear();
                if (Share.al_selected_video.size() > 0) {
                    for (int i = 0; i < Share.al_selected_video.size(); i++) {
                        File videoFile = new File(Share.al_selected_video.get(i).getVideo_path());
                        moveFile(videoFile.getParent(), "/" + videoFile.getName(), LockMediaActivity.this.getExternalFilesDir(null).toString());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs even when nothing was selected or every move failed. The screen always returns
            // to the vault list and reloads it from disk.
            pd.dismiss();
            rcv_all_media.setVisibility(View.GONE);
            rcv_hide_media.setVisibility(View.VISIBLE);
            iv_remove_media.setVisibility(View.VISIBLE);
            ll_select_all.setVisibility(View.GONE);
            new GetHideData().execute();
        }
    }
}
