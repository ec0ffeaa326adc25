/*
 * Hosts the home screen's four tiles. Each tile opens a feature screen once its special access or
 * runtime permission is in place, and a native ad is shown unless a purchase flag is stored.
 * Creating the view binds the widgets, makes this class the click listener for every tile and
 * starts the ad load, while onResume reapplies the stored language and relabels the tiles.
 * App-lock and power-lock clicks check usage access or overlay permission; if it is missing, a
 * dialog sends the user to the system settings screen, and onActivityResult rechecks on return.
 * Lock-media clicks check storage permission, and onRequestPermissionsResult routes the answer by
 * request code.
 */
package com.Quarevex;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.selrefen.AdvancedSecurityActivity;
import com.selrefen.LockAppsActivity;
import com.selrefen.LockMediaActivity;
import com.selrefen.PowerLockActivity;
import com.selrefen.R;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Request code for the overlay-permission settings screen; onActivityResult compares against
     * it to resume the power-lock flow.
     */
    public static final int REQUEST_CODE_POWER_LOCK = 10101;
    /**
     * Request code for the usage-access settings screen; onActivityResult opens the app-lock
     * screen only when this code comes back and usage stats are available.
     */
    public static final int REQUEST_CODE_APP_LOCK = 10102;
    /**
     * Tile containers whose identity onClick compares to pick an action; adView holds the most
     * recently inflated ad layout.
     */
    private LinearLayout ll_lock_apps, ll_power_lock, ll_lock_media, ll_advance_security,adView;
    /**
     * Tile labels, set to bold in initView and re-texted in onResume after the locale is applied.
     */
    private TextView tv_lock_apps, tv_power_lock, tv_lock_media, tv_advance_security;
    /**
     * The ad currently being loaded; onAdLoaded compares each callback against it so that only
     * this instance gets inflated.
     */
    private NativeAd nativeAd;
    /**
     * Container that inflateAd adds the ad view to, also passed as the parent of the ad options
     * view.
     */
    private NativeAdLayout nativeAdLayout;

    /**
     * Builds the fragment and stores the localized home title under the "mTitleText" argument key.
     * The context is used only to read that string, so it must not be null.
     */
    @Nullable
    public static HomeFragment newInstance(Context context) {
        Bundle args = new Bundle();
        args.putString("mTitleText", context.getResources().getString(R.string.home));
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the home layout and prepares the screen. initView must run before initViewAction
     * and before any ad callback, because both use the fields it fills. Every time the view is
     * created, the "is_first_time" preference is written as "true".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied from a container.
        View view = inflater.inflate(R.layout.fragment_home, null);

        initView(view);

        initViewAction();
        // The load is asynchronous; the ad appears only later, when onAdLoaded calls inflateAd.
        loadNativeAd();

        SharedPrefs.save(getActivity(), "is_first_time", "true");
        return view;
    }

    /**
     * Looks up every widget the fragment uses and applies the bold font to the four tile labels.
     * It then shows or hides the ad area from the stored "purchase_item" flag: a value of "true"
     * hides it, and any other value shows it.
     */
    private void initView(View view) {
        ll_lock_apps = view.findViewById(R.id.ll_lock_apps);
        ll_power_lock = view.findViewById(R.id.ll_power_lock);
        tv_power_lock = view.findViewById(R.id.tv_power_lock);
        ll_lock_media = view.findViewById(R.id.ll_lock_media);
        tv_advance_security = view.findViewById(R.id.tv_advance_security);
        ll_advance_security = view.findViewById(R.id.ll_advance_security);
        tv_lock_apps = view.findViewById(R.id.tv_lock_apps);
        tv_lock_media = view.findViewById(R.id.tv_lock_media);
        nativeAdLayout = view.findViewById(R.id.native_ad_container);
        ln_nativad = view.findViewById(R.id.ln_nativad);

        Typeface bold_typeFace = Share.getTypeFace(getActivity(), "ProximaNova-Bold");

        tv_lock_media.setTypeface(bold_typeFace);
        tv_power_lock.setTypeface(bold_typeFace);
        tv_advance_security.setTypeface(bold_typeFace);
        tv_lock_apps.setTypeface(bold_typeFace);

        // The same check runs again in onResume, so a purchase recorded while another screen was
        // open hides the ad on return.
        if (SharedPrefs.getString(getActivity(), "purchase_item").equals("true")) {
            ln_nativad.setVisibility(View.GONE);
        } else {
            ln_nativad.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Routes all four tile clicks to onClick, which tells them apart by comparing the clicked view
     * with each field.
     */
    private void initViewAction() {
        ll_lock_apps.setOnClickListener(this);
        ll_power_lock.setOnClickListener(this);
        ll_lock_media.setOnClickListener(this);
        ll_advance_security.setOnClickListener(this);
    }
    Locale locale;
    LinearLayout ln_nativad;
    /**
     * Reapplies the language chosen in preferences and refreshes the tile labels. An empty stored
     * code falls back to English. For example, a stored "fr" becomes Locale("fr"), the fragment's
     * resources are updated, and each label is re-read in French and upper-cased.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume home fragment");
        String languagecode = SharedPrefs.getString(getActivity(), "selected_language_code");

        if (languagecode.equals("")) {
            locale = new Locale("en");
        } else {
            locale = new Locale(SharedPrefs.getString(getActivity(), "selected_language_code"));

        }

        // toUpperCase() below uses the default locale, so it is set first to make the upper-casing
        // follow the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the configuration of this fragment's resources so the getString calls that
        // follow resolve against the new locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        tv_lock_media.setText(getResources().getString(R.string.lock_media_new).toUpperCase());
        tv_lock_apps.setText(getResources().getString(R.string.lock_apps).toUpperCase());
        tv_advance_security.setText(getResources().getString(R.string.advance_sec).toUpperCase());
        tv_power_lock.setText(getResources().getString(R.string.power_lock).toUpperCase());

        if (SharedPrefs.getString(getActivity(), "purchase_item").equals("true")) {
            ln_nativad.setVisibility(View.GONE);
        } else {
            ln_nativad.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches tile clicks. App lock needs usage access on Lollipop and later, power lock needs
     * overlay permission through gotoPowerLock, lock media needs write-storage permission, and
     * advanced security opens directly.
     */
    @Override
    public void onClick(View view) {
        if (view == ll_lock_apps) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
                long time = System.currentTimeMillis();

                // Queries daily usage stats over the last ten seconds. For example, at time t the
                // range is t minus 10 000 ms up to t. A null or empty list is treated as usage
                // access not being granted.
                List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);


                // Without usage access, the explanatory dialog is shown in its app-lock form
                // instead of opening the lock screen.
                if (stats == null || stats.isEmpty()) {
                    openDrawPermissionDlg("app_lock");

                } else {
                    startActivity(new Intent(getActivity(), LockAppsActivity.class));
                }
            } else {
                startActivity(new Intent(getActivity(), LockAppsActivity.class));
            }

        } else if (view == ll_power_lock) {

            gotoPowerLock();

        } else if (view == ll_lock_media) {
            // The check also fills listPermissionsNeeded_storage, which the request call below
            // reads, so it must run first.
            if (checkAndRequestPermissionsStorage()) {

                startActivity(new Intent(getActivity(), LockMediaActivity.class));
            } else {

                // The request is made through the activity with STORAGE_PERMISSION_CODE, the code
                // that onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(getActivity(),
                        (listPermissionsNeeded_storage.toArray(new String[listPermissionsNeeded_storage.size()])), STORAGE_PERMISSION_CODE);

            }
        } else if (view == ll_advance_security) {
            startActivity(new Intent(getActivity(), AdvancedSecurityActivity.class));
        }
    }

    /**
     * Opens the power-lock screen directly below Marshmallow, where overlay drawing needs no
     * runtime grant. On Marshmallow and later it first requires Settings.canDrawOverlays, and
     * otherwise shows the dialog in its power-lock form.
     */
    private void gotoPowerLock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                openDrawPermissionDlg("power_lock");
            } else {

                startActivity(new Intent(getActivity(), PowerLockActivity.class));

            }
        } else {
            startActivity(new Intent(getActivity(), PowerLockActivity.class));
        }
    }



    /**
     * Request codes matched in onRequestPermissionsResult; only STORAGE_PERMISSION_CODE is passed
     * to a request call in this file.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    private int POWERLOCK_PERMISSION_CODE = 10;
    private int ADVANCE_SEC_PERMISSION_CODE = 11;

    /**
     * Shows a permission explanation dialog. A "from" of "power_lock" shows the overlay image and
     * text; any other value shows the usage-access version. The Go button dismisses the dialog and
     * sends the user to the matching settings screen, and the result comes back in
     * onActivityResult.
     */
    private void openDrawPermissionDlg(final String from) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_permission_drawing);

        // The dialog takes 95% of the screen width; for example, 1080 px becomes 1026 px after the
        // int cast drops the fraction.
        int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.95);

        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Back dismisses the dialog, but a touch outside it does not, so only the close icon, Back
        // or the Go button end it.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its views are looked up and filled in; findViewById works
        // once the content view is set.
        dialog.show();

        ImageView iv_close_draw_dlg = dialog.findViewById(R.id.iv_close_draw_dlg);
        ImageView iv_screen = dialog.findViewById(R.id.iv_screen);
        TextView tv_title_permission = dialog.findViewById(R.id.tv_title_permission);
        TextView tv_title_permission_sub = dialog.findViewById(R.id.tv_title_permission_sub);
        Button btn_go_draw_dlg = dialog.findViewById(R.id.btn_go_draw_dlg);


        tv_title_permission.setTypeface(Share.getTypeFace(getActivity(), "ProximaNova-Bold"));
        tv_title_permission_sub.setTypeface(Share.getTypeFace(getActivity(), "ProximaNova-Regular"));

        if (from.equals("power_lock")) {
            iv_screen.setImageResource(R.drawable.ic_permission_draw);
            tv_title_permission_sub.setText(getResources().getString(R.string.draw_permission_text));
        } else {
            tv_title_permission_sub.setText(getResources().getString(R.string.draw_permission_lock_apps_text));
            iv_screen.setImageResource(R.drawable.ic_usage_data_access);
        }

        iv_close_draw_dlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_go_draw_dlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For power lock, the activity starts here only if the permission is already
                // granted. Otherwise checkDrawOverlayPermission opens the settings screen, and
                // onActivityResult continues the flow.
                if (from.equals("power_lock")) {

                    if (checkDrawOverlayPermission()) {
                        Intent powerLockIntent = new Intent(getActivity(), PowerLockActivity.class);
                        startActivity(powerLockIntent);
                    }

                } else {
                    UsageStatsManager mUsageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
                    long time = System.currentTimeMillis();

                    // Same ten-second usage check as in onClick. The settings screen is opened
                    // only while access is still missing, so nothing happens if access was granted
                    // in the meantime.
                    List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);

                    if (stats == null || stats.isEmpty()) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        // REQUEST_CODE_APP_LOCK lets onActivityResult tell this return apart from
                        // the overlay settings screen.
                        startActivityForResult(intent, REQUEST_CODE_APP_LOCK);
                    }
                }
            }
        });

    }

    /**
     * Returns true if overlay drawing is allowed, always true below Marshmallow. Otherwise it
     * opens the overlay settings page for this package, using REQUEST_CODE_POWER_LOCK, and returns
     * false.
     */
    private boolean checkDrawOverlayPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if (!Settings.canDrawOverlays(getActivity())) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(myIntent, REQUEST_CODE_POWER_LOCK);

            return false;
        } else {
            return true;
        }
    }



    /**
     * Handles the return from a settings screen. The power-lock code opens PowerLockActivity once
     * overlay permission is granted and does nothing otherwise. Every other request code rechecks
     * usage stats and opens LockAppsActivity only for REQUEST_CODE_APP_LOCK with non-empty stats;
     * any other outcome reopens the app-lock dialog.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == REQUEST_CODE_POWER_LOCK) {
            if (Settings.canDrawOverlays(getActivity())) {
                Log.e("TAG", "onActivityResult draw:==>");

                Intent powerLockIntent = new Intent(getActivity(), PowerLockActivity.class);
                startActivity(powerLockIntent);


            }
        } else {

            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();

            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);

            // Both conditions are required. A non-empty list under any other request code still
            // leads to the dialog below.
            if (stats != null && !stats.isEmpty() && requestCode == REQUEST_CODE_APP_LOCK) {
                startActivity(new Intent(getActivity(), LockAppsActivity.class));
            }
            else
            {
                openDrawPermissionDlg("app_lock");
            }
        }
    }

    /**
     * Continues the flow once the user answers a runtime permission prompt, choosing the next step
     * by request code. Only the first grant result is read, which covers the single permission the
     * storage request can contain. An empty result array, as on a cancelled prompt, shows the
     * denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivity(new Intent(getActivity(), LockMediaActivity.class));

            } else {

                Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == POWERLOCK_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                gotoPowerLock();

            } else {

                Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == ADVANCE_SEC_PERMISSION_CODE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivity(new Intent(getActivity(), AdvancedSecurityActivity.class));

            } else {

                Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }

    }

    List<String> listPermissionsNeeded_camara = new ArrayList<>();
    List<String> listPermissionsNeeded_camaraandstorage = new ArrayList<>();
    List<String> listPermissionsNeeded_storage = new ArrayList<>();

    /**
     * Despite its name, this method only checks: it resets the list, adds write storage if it is
     * not granted, and returns true when nothing is missing. The caller makes the request from the
     * filled list.
     */
    private boolean checkAndRequestPermissionsStorage() {

        // Cleared on each call so that a permission granted since the last check is not requested
        // again.
        listPermissionsNeeded_storage.clear();

        int writeStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded_storage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded_storage);
        if (!listPermissionsNeeded_storage.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the storage check, covering camera and write storage in that order. It
     * returns true only when both are granted.
     */
    private boolean checkAndRequestPermissionsStorageandCamara() {

        listPermissionsNeeded_camaraandstorage.clear();

        int writeStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded_camaraandstorage.add(Manifest.permission.CAMERA);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded_camaraandstorage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded_camaraandstorage);
        if (!listPermissionsNeeded_camaraandstorage.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern for the camera permission alone; the field list holds CAMERA only while it is
     * not granted.
     */
    private boolean checkAndRequestPermissionsCamara() {

        listPermissionsNeeded_camara.clear();

        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded_camara.add(Manifest.permission.CAMERA);
        }

        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded_camara);
        if (!listPermissionsNeeded_camara.isEmpty()) {
            return false;
        }
        return true;
    }


    /**
     * Creates a native ad for the unit id stored in resources, attaches a listener, and starts the
     * asynchronous load. The ad is shown only from the onAdLoaded callback; errors are logged with
     * their code.
     */
    private void loadNativeAd() {
        Log.e("fbnativeadd", "------------nativeadd------loadfirst---");

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getActivity(), getString(R.string.facebook_native_ad_unit_id));

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("fbnativeadd", "------------nativeadd------mediadowenload---");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e("fbnativeadd", "------------nativeadd------eroor--0-" + error);
                Log.e("fbnativeadd", "------------nativeadd------eroor--1-" + error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback if the field was cleared or now refers to a different
                // ad, so that only the current request gets inflated.
                if (nativeAd == null || nativeAd != ad) {
                    Log.e("fbnativeadd", "------------nativeadd------onaddloaded---");
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
                Log.e("fbnativeadd", "------------nativeadd------inflate---");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
        Log.e("fbnativeadd", "------------nativeadd------requ---");
    }

    /**
     * Inflates the ad layout into the container and fills it from the ad's metadata. The title and
     * call-to-action button are registered as the clickable views. unregisterView runs first so
     * that no earlier registration of this ad stays attached.
     */
    private void inflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        // Each call adds another child to nativeAdLayout, and nothing here removes children added
        // earlier.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, nativeAdLayout);
        // The choices container is emptied before the options view goes in at index 0, so it holds
        // exactly one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The button is made INVISIBLE rather than GONE when there is no call to action, so it
        // keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only these two views respond to ad clicks. The media and icon views are passed
        // separately to the registration call.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
