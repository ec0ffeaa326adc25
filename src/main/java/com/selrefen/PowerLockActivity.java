/*
 * Runs the settings screen for the power-button lock and its add-on protections: intruder selfie,
 * alarm, vibration, location, SIM-change alarm and lock delay. Every choice is saved as a string
 * in SharedPrefs, and PowerButtonService and SimCardExtrackingService are started or stopped to
 * match. Each add-on switch saves its value only when "purchase_item" is "true" or when that one
 * feature is named in "item_unlock"; otherwise it opens a purchase dialog and records the feature
 * in is_from, so the billing result can switch it on. A free unlock comes from the invite dialog
 * shown on leaving: a share sets a flag, onResume turns that flag into an unlock dialog, and
 * closing that dialog arms the next switch touched for a confirm-and-unlock step. Runtime
 * permissions are requested one group at a time with request codes 1 to 4, and
 * onRequestPermissionsResult carries on the flow that the pressed setup button started.
 */
package com.selrefen;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.Billing.IabHelper;
import com.Billing.IabResult;
import com.Billing.Purchase;
import com.GpsLocation.GPSTracker;
import com.Push_notification.AlarmReceiver;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.new_Preference.Preference;
import com.service.MyAccessibilityService;
import com.service.PowerButtonService;
import com.service.SimCardExtrackingService;
import com.share.InAppBillingHandler;
import com.share.NetworkManager;
import com.share.Share;
import com.share.SharedPrefs;
import com.simcard.TelephonyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the click listener for the back arrow and the Google API client callbacks. The client
 * is connected in onCreate, but its callbacks only log, and location is read through GPSTracker
 * instead.
 */
public class PowerLockActivity extends Activity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private ImageView iv_back_power_lock;
    /**
     * Static reference to the current instance. The share handlers in new_rateDialog start their
     * intents through it, so it must point at a live activity whenever those handlers run.
     */
    public static Activity activity;
    private Switch switch_power_lock, switch_alarm, switch_vibrate;
    private Switch switch_selfie, switch_gps, switch_simalaram;
    private Spinner spinner_max_attempts, spinner_lock_phone;
    private TextView tv_title_power_lock, tv_power_lock_info, tv_power_lock,
            tv_max_attempts, tv_lock_phone, tv_lock_phone_info, tv_power_lock_config,
            tv_inst_selfie, tv_inst_selfie_send_email, tv_sound_alarm, tv_sound_alarm_info;
    private TextView tv_poweroff, tv_inst_poweroff, tv_inst_selfie_info;
    /**
     * Static because the static getEmail writes the found account name into both fields. They hold
     * usable views only after initView has looked them up, so getEmail must not run before that.
     */
    public static TextView et_email1,et_email2;
    private TextView tv_vibrate, tv_int_gps, tv_sim_alaram, tv_inst_sim_alarm, tv_vibrate_info;
    /**
     * Feature icons that switch between locked and unlocked drawables. onCreate, the confirmation
     * dialog, onActivityResult and the purchase listener all set them, and each must use the same
     * drawable pairs for the same feature.
     */
    public static ImageView img_intro_selfi, img_sound_alaram, img_vibretion, img_powerlocation, img_simalaram;
    private AdView adView_power_lock;
    private IInAppBillingService mService;
    /**
     * Static readiness flags for the two SIM slots. They are set from TelephonyInfo by the SIM
     * setup button and by the later branches of the SIM switch, and select_sim_dialog lets the
     * user pick only a slot whose flag is true.
     */
    public static boolean isSIM1Ready;
    public static boolean isSIM2Ready;

    String[] ads_array = new String[]{"Default", "Achievements", "Game Screen", "Game Over", "Home Screen", "IAP Store",
            "Leaderboard", "Level Complete", "Main Menu", "Game Screen", "Pause", "Level Start", "Settings"};

    Button button_powerlock, button_gps;
    Button button_interselfi;
    GPSTracker gps;
    boolean GPSStatus;
    private static int MID;
    private static final String TAG = "Chartboost";
    LinearLayout ln_spinner_lockphone;
    private static int SPLASH_TIME_OUT = 750;
    private static int LOCATION_TIME_OUT = 750;
    /**
     * Choices for the maximum-attempts spinner. The chosen label itself, a digit from 1 to 5, is
     * saved under the preference key "2".
     */
    private String[] items_max_attempts = new String[]{"1", "2", "3", "4", "5"};
    /**
     * Labels shown in the lock-delay spinner. items_lock_phone1 holds the matching saved values at
     * the same indexes, so the two arrays must keep the same length and order.
     */
    private String[] items_lock_phone = new String[]{"30 Sec", "60 Sec", "90 Sec", "120 Sec"};
    /**
     * Saved under the key "30". Picking index 2 shows "90 Sec" and saves "90"; on the next start
     * the saved "90" is found again at index 2 and reselected.
     */
    private String[] items_lock_phone1 = new String[]{"30", "60", "90", "120"};
    /**
     * Request code for the overlay-permission settings screen. When that screen returns,
     * onActivityResult checks the permission again and starts PowerButtonService if overlay
     * drawing is now allowed.
     */
    public static final int REQUEST_CODE = 10101;
    /**
     * Request code for the Google account picker. A RESULT_OK answer saves the chosen account name
     * as the user email and shows it in both email fields.
     */
    private static final int REQUEST_CODE_EMAIL = 1;
    static final int REQUEST_LOCATION = 199;
    private List<String> listPermissionsNeeded = new ArrayList<>();
    private int STORAGE_PERMISSION_CODE = 23;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private PendingResult<LocationSettingsResult> result;
    ProgressDialog upgradeDialog;
    Locale locale;

    /**
     * Billing helper, created and set up in initView. promptForUpgrade launches purchases through
     * it, and the purchase listener returns at once when it is null.
     */
    IabHelper mHelper;
    ImageView omg_lockmode;
    final int PERMISSION_REQUEST_CODE = 111;
    /**
     * Records which feature sent the user to the purchase dialog: "is_selfie", "is_alarm",
     * "is_vibrate", "is_gps", "is_simalarm" or "is_spinnerlockphone". After a successful purchase,
     * only that feature is switched on and its icon unlocked. While it is empty, a purchase
     * unlocks the icons but switches nothing on.
     */
    private String is_from = "";
    // Set once this screen has sent the user to the accessibility settings, so a return without
    // turning the service on does not open them again.
    private boolean accessibilitySettingsOpened;

    /**
     * The order matters. initView must run before setViewTypeFace and setInitData because both use
     * the views it looks up. setInitData restores each switch before attaching its listener, so
     * restoring saved state neither writes preferences nor opens purchase dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_lock);
        activity = this;
        // Built with the location API and connected at once. Nothing in this activity reads from
        // the client; the location reads below go through GPSTracker.
        mGoogleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
        initView();
        initViewAction();
        setViewTypeFace();
        setInitData();
        setAd();
        bindServices();
        // Reads a location only when GPS is on and a fix can be had. Here the values are only
        // logged; the location setup button and the location permission handler are the paths that
        // save them.
        gps = new GPSTracker(PowerLockActivity.this);
        if (gps.isgpsenabled() && gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Log.e("latspalcescreen", "---lat--oncre-" + latitude);
            Log.e("latspalcescreen", "---lng--oncre-" + longitude);
        }


        // Each setup button stays hidden once its flow has finished and saved its flag as "true".
        // Any other saved value keeps the button visible, so the user can press it again to grant
        // the missing permissions.
        if (SharedPrefs.getString(getApplicationContext(), "switch_item").equals("true")) {
            button_powerlock.setVisibility(View.GONE);
        } else {
            button_powerlock.setVisibility(View.VISIBLE);
        }

        if (SharedPrefs.getString(getApplicationContext(), "switch_item_gps").equals("true")) {
            button_gps.setVisibility(View.GONE);
        } else {
            button_gps.setVisibility(View.VISIBLE);
        }

        if (SharedPrefs.getString(getApplicationContext(), "switch_item_selfi").equals("true")) {
            button_interselfi.setVisibility(View.GONE);
        } else {
            button_interselfi.setVisibility(View.VISIBLE);
        }
        // Chooses the icon set. When "purchase_item" is "true", all six feature icons show their
        // unlocked drawables; otherwise they show the locked ones. From Lollipop on, the
        // theme-aware getDrawable overload is used, and the older one-argument form covers earlier
        // releases.
        if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("inapppurchess", "---------if------if----");
                img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie, getApplicationContext().getTheme()));
                img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per, getApplicationContext().getTheme()));
                img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per, getApplicationContext().getTheme()));
                img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is, getApplicationContext().getTheme()));
                img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock, getApplicationContext().getTheme()));
                omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone, getApplicationContext().getTheme()));
            } else {
                Log.e("inapppurchess", "---------if-----else-----");
                img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie));
                img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per));
                img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per));
                img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is));
                img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock));
                omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone));
            }


        } else {
            Log.e("inapppurchess", "---------else----in app------");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("inapppurchess", "---------else-------if---");
                img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_instuder_selfie, getApplicationContext().getTheme()));
                img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm, getApplicationContext().getTheme()));
                img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration, getApplicationContext().getTheme()));
                img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is_start, getApplicationContext().getTheme()));
                img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock_pream, getApplicationContext().getTheme()));
                omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone_oreo, getApplicationContext().getTheme()));
            } else {
                Log.e("inapppurchess", "---------else-------else---");
                img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_instuder_selfie));
                img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm));
                img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration));
                img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is_start));
                img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock_pream));
                omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone_oreo));
            }
            Log.e("inapppurchess", "---------else----------");
        }

    }


    /**
     * Builds the invite dialog that appears on leaving the screen. Back and outside touches cannot
     * close it, so the user must share, choose Maybe later or choose Not interested. Every share
     * target except the chooser sets "is_invite_freand" to "fb_share", and onResume later turns
     * that flag into the free-unlock dialog.
     */
    public void new_rateDialog() {
        final Dialog dialog = new Dialog(PowerLockActivity.this);
        // No title bar, so the layout must supply its own header texts.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_dlg_rating_update);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is 95% of the screen width, cut to an int: a 1080 px wide display gives 1026
        // px. The height wraps the content.
        dialog.getWindow().setLayout((int) (width * 0.95), height);
        // A transparent window background lets the shape drawn by the layout form the visible edge
        // of the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout fb_share_layout = dialog.findViewById(R.id.fb_invite);
        LinearLayout ws_share_layout = dialog.findViewById(R.id.ws_invite);
        LinearLayout messanger_share_layout = dialog.findViewById(R.id.messenger_invite);
        LinearLayout email_share_layout = dialog.findViewById(R.id.email_invite);
        LinearLayout twitter_share_layout = dialog.findViewById(R.id.twitter_invite);
        LinearLayout more_share_layout = dialog.findViewById(R.id.ln_more);
        TextView tv_not_intrested = dialog.findViewById(R.id.tv_not_intrested);
        TextView tv_maybe_later = dialog.findViewById(R.id.tv_maybe_later);
        TextView tv_header_1 = dialog.findViewById(R.id.tv_header_1);
        TextView tv_header_2 = dialog.findViewById(R.id.tv_header_2);
        TextView tv_header_3 = dialog.findViewById(R.id.tv_header_3);

        TextView tv_fb = dialog.findViewById(R.id.tv_fb);
        TextView tv_ws = dialog.findViewById(R.id.tv_ws);
        TextView tv_messenger = dialog.findViewById(R.id.tv_messenger);
        TextView tv_email = dialog.findViewById(R.id.tv_email);
        TextView tv_twittre = dialog.findViewById(R.id.twitter_ws);
        TextView tv_more = dialog.findViewById(R.id.tv_more);

        // The six share labels share one bold italic face, while the headers and the two exit
        // links below use the bold and regular faces.
        tv_fb.setTypeface(Share.getTypeFace(this, "SegoeUIBoldItalic"));
        tv_ws.setTypeface(Share.getTypeFace(this, "SegoeUIBoldItalic"));
        tv_messenger.setTypeface(Share.getTypeFace(this, "SegoeUIBoldItalic"));
        tv_email.setTypeface(Share.getTypeFace(this, "SegoeUIBoldItalic"));
        tv_twittre.setTypeface(Share.getTypeFace(this, "SegoeUIBoldItalic"));
        tv_more.setTypeface(Share.getTypeFace(this, "SegoeUIBoldItalic"));

        tv_header_1.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_header_2.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_header_3.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));

        tv_not_intrested.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_maybe_later.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        // Records the invite, sends an optional notification broadcast, then hands the app's store
        // link to one fixed app package. The dialog closes only if that app could be started.
        fb_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPrefs.save(PowerLockActivity.this, "is_invite_freand", "fb_share");
                // The broadcast is sent only when "is_push_notification" is "true". The extra text
                // names the share target so that AlarmReceiver can show it.
                if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                    Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                    intent.putExtra("pushnotification", "Invite Facebook");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                Uri.parse("android.resource://" + getPackageName() + "/drawable/ic_appicon");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Setting the package limits ACTION_SEND to that one app. If it is not installed,
                // startActivity throws ActivityNotFoundException, the toast shows and the dialog
                // stays open.
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.selrefen");
                // The subject comes from a view tag keyed by the app-name string id. If the
                // clicked view has no such tag, the extra is null.
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, (String) view.getTag(R.string.app_name));
                try {
                    activity.startActivity(shareIntent);
                    dialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(PowerLockActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same sequence as the first share target, but the shared text is the Share_app_social
        // string rather than the bare link, and another app package is targeted.
        ws_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.save(PowerLockActivity.this, "is_invite_freand", "fb_share");
                if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                    Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                    intent.putExtra("pushnotification", "Whatsapp Invite");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_app_social));
                try {
                    activity.startActivity(shareIntent);
                    dialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(PowerLockActivity.this, "whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same pattern again for a messaging app package: save the invite flag, send the optional
        // broadcast, send the text, and close only if the app started.
        messanger_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.save(PowerLockActivity.this, "is_invite_freand", "fb_share");
                if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                    Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                    intent.putExtra("pushnotification", "Messanger Invite");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.facebook.orca");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_app_social));
                try {
                    activity.startActivity(shareIntent);
                    dialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(PowerLockActivity.this, "Messanger have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Adds a subject line from the seubject_gmail string before handing the invite text to the
        // mail app package.
        email_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.save(PowerLockActivity.this, "is_invite_freand", "fb_share");
                if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                    Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                    intent.putExtra("pushnotification", "Email Invite");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.seubject_gmail));
                shareIntent.setPackage("com.google.android.gm");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_app_social));
                try {
                    activity.startActivity(shareIntent);
                    dialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(PowerLockActivity.this, "Messanger have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same pattern for one more app package; a failed launch leaves the dialog open behind the
        // toast.
        twitter_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.save(PowerLockActivity.this, "is_invite_freand", "fb_share");
                if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                    Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                    intent.putExtra("pushnotification", "Twitter Invite");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.twitter.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Share_app_social));
                try {
                    activity.startActivity(shareIntent);
                    dialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(PowerLockActivity.this, "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Uses a system chooser, so any app that accepts text/plain can receive the invite. Unlike
        // the other choices, this one does not set "is_invite_freand", so it never leads to the
        // unlock dialog. The dialog closes whether or not the chooser could be started.
        more_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(
                            android.content.Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.Share_app_social));
                    startActivity(Intent.createChooser(shareIntent, "Choose one"));
                    // The optional notification broadcast is sent only after the chooser has
                    // started. If startActivity throws, the catch skips the broadcast.
                    if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                        Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                        intent.putExtra("pushnotification", "Choose one");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // Leaves the screen. For users who have not purchased, it first tries to show an
        // interstitial. When requestNewInterstitial returns true, leaving waits for onAdClosed;
        // when it returns false, the dialog closes and the screen is left at once.
        tv_maybe_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("TAG", "if 1");
                if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                    if (MyApplication.getInstance().requestNewInterstitial()) {
                        // On close, the listener and the ad objects held by MyApplication are
                        // cleared and LoadAds is called, so a new interstitial is prepared for the
                        // next caller. Only then are the dialog dismissed and the screen left.
                        MyApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MyApplication.getInstance().mInterstitialAd.setAdListener(null);
                                MyApplication.getInstance().mInterstitialAd = null;
                                MyApplication.getInstance().ins_adRequest = null;
                                MyApplication.getInstance().LoadAds();
                                dialog.dismiss();
                                backActivity();

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        });
                    } else {
                        dialog.dismiss();
                        backActivity();
                    }
                } else {
                    // Purchased users skip the ad. backActivity runs here without dismissing the
                    // dialog first, and the finishing activity takes the dialog with it.
                    backActivity();

                }
            }
        });

        tv_not_intrested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "if 1");
                // Saved before any ad logic runs. From now on, the back arrow and the back key
                // call backActivity directly and this dialog is not shown again.
                SharedPrefs.save(PowerLockActivity.this, "is_not_inter_powerlock", "true");
                if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {

                    if (MyApplication.getInstance().requestNewInterstitial()) {
                        MyApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                MyApplication.getInstance().mInterstitialAd.setAdListener(null);
                                MyApplication.getInstance().mInterstitialAd = null;
                                MyApplication.getInstance().ins_adRequest = null;
                                MyApplication.getInstance().LoadAds();
                                dialog.dismiss();
                                backActivity();

                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        });
                    } else {
                        dialog.dismiss();
                        backActivity();
                    }


                } else {
                    backActivity();
                }


            }
        });
        dialog.show();

    }

    /**
     * Looks up every view, fills the email fields, then creates and sets up the billing helper.
     * The two email fields are assigned before getEmail can run, because getEmail writes into
     * them.
     */
    private void initView() {
        tv_title_power_lock = (TextView) findViewById(R.id.tv_title_power_lock);
        tv_power_lock_info = (TextView) findViewById(R.id.tv_power_lock_info);
        tv_power_lock = (TextView) findViewById(R.id.tv_power_lock);
        tv_power_lock_config = (TextView) findViewById(R.id.tv_power_lock_config);
        tv_max_attempts = (TextView) findViewById(R.id.tv_max_attempts);
        tv_lock_phone = (TextView) findViewById(R.id.tv_lock_phone);
        tv_lock_phone_info = (TextView) findViewById(R.id.tv_lock_phone_info);
        tv_inst_selfie = (TextView) findViewById(R.id.tv_inst_selfie);
        tv_inst_selfie_info = (TextView) findViewById(R.id.tv_inst_selfie_info);
        tv_sound_alarm = (TextView) findViewById(R.id.tv_sound_alarm);
        tv_sound_alarm_info = (TextView) findViewById(R.id.tv_sound_alarm_info);
        tv_vibrate = (TextView) findViewById(R.id.tv_vibrate);
        tv_vibrate_info = (TextView) findViewById(R.id.tv_vibrate_info);
        spinner_max_attempts = (Spinner) findViewById(R.id.spinner_max_attempts);
        switch_power_lock = (Switch) findViewById(R.id.switch_power_lock);
        switch_alarm = (Switch) findViewById(R.id.switch_alarm);
        switch_vibrate = (Switch) findViewById(R.id.switch_vibrate);
        spinner_lock_phone = (Spinner) findViewById(R.id.spinner_lock_phone);
        iv_back_power_lock = (ImageView) findViewById(R.id.iv_back_power_lock);
        adView_power_lock = (AdView) findViewById(R.id.adView_power_lock);
        omg_lockmode = (ImageView) findViewById(R.id.omg_lockmode);

        button_powerlock = (Button) findViewById(R.id.button_powerlock);
        button_gps = (Button) findViewById(R.id.button_gps);

        button_interselfi = (Button) findViewById(R.id.button_interselfi);
        switch_selfie = (Switch) findViewById(R.id.switch_selfie);
        switch_gps = (Switch) findViewById(R.id.switch_gps);
        switch_simalaram = (Switch) findViewById(R.id.switch_simalaram);

        tv_inst_selfie_send_email = (TextView) findViewById(R.id.tv_inst_selfie_send_email);
        tv_poweroff = (TextView) findViewById(R.id.tv_poweroff);
        tv_inst_poweroff = (TextView) findViewById(R.id.tv_inst_poweroff);
        tv_int_gps = (TextView) findViewById(R.id.tv_int_gps);
        tv_sim_alaram = (TextView) findViewById(R.id.tv_sim_alaram);
        tv_inst_sim_alarm = (TextView) findViewById(R.id.tv_inst_sim_alarm);

        img_intro_selfi = (ImageView) findViewById(R.id.img_intro_selfi);
        img_sound_alaram = (ImageView) findViewById(R.id.img_sound_alaram);
        img_vibretion = (ImageView) findViewById(R.id.img_vibretion);
        img_powerlocation = (ImageView) findViewById(R.id.img_powerlocation);
        img_simalaram = (ImageView) findViewById(R.id.img_simalaram);
        ln_spinner_lockphone = (LinearLayout) findViewById(R.id.ln_spinner_lockphone);

        et_email1= (TextView) findViewById(R.id.et_email1);
        et_email2= (TextView) findViewById(R.id.et_email2);

        // A saved email is shown as it is. Otherwise the first Google account on the device, if
        // any, is read, saved and shown; with no account the fields stay unchanged.
        if (!Preference.getUSER_Email().isEmpty()) {

             et_email1.setText(Preference.getUSER_Email());
            et_email2.setText(Preference.getUSER_Email());
        } else {
            getEmail(this);
        }

        // The helper is given a base64 key string along with the context. Setup runs
        // asynchronously, and the listener below evaluates the result but does nothing with it.
        mHelper = new IabHelper(this, "MIIBIjANBgkqhkiG9w0OUOAJCXCCCS1CHSMPFnQFKFKRnLtZ5SWuYvhO76f6s68DVD3iDqNVxYtx+C7tDShI1pTJ6MkAlOgJSyavZIVUnPWC4ILrFiC8HfyjCDF847iBPE83PWl52zuXUp4MkW7qTaUSgg4MOlHqrOR/QIkcM/TlfAypyBChUxVGZRyfcaFdmfNrty1BS6tHqfKpuphTRR2nbgb7VY6I/N+osZerPZrM5KINfRDs4gTjqk/nXetHrbIT7X2yNj5MjEq4nrDWLja/shhUOy1i0SpAJ06FR4ERV3chQTC7R4wp0fVNWXnh5l1bHapEaiIWBnb+5mduJV9AV3CT5ZM6kmtzFiEJWigXZ9/LA2TfQ8zPqtc0SMVgJtCPFGAN");

        mHelper.startSetup(new IabHelper
                .OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                result.isSuccess();
            }
        });
    }


    //get email
    static String getEmail(Context context) {

        // Returns the name of the first Google account. As a side effect it saves that name with
        // Preference.setUSER_Email and writes it into both static email fields. When the device
        // has no Google account it returns null and changes nothing.
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);
        Log.e("emailname", "------name--1---");
        if (account == null) {
            Log.e("emailname", "------name--2---");
            return null;
        } else {
            Log.e("emailname", "------name-----" + account.name);
            Preference.setUSER_Email(account.name);
           et_email1.setText(account.name);
            et_email2.setText(account.name);
            return account.name;
        }



    }

    /**
     * Picks the first account of type com.google, so when there are two, the one listed first
     * wins. An empty array gives null, which getEmail treats as no email.
     */
    private static Account getAccount(AccountManager accountManager) {
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }


    /**
     * Restores every control from SharedPrefs, then attaches its listener. Values set while
     * restoring therefore reach no switch listener. This is also where the power lock is started
     * at screen creation and the spinners get their adapters.
     */
    private void setInitData() {
        Log.e("powerlockactivity", "---------setinitdata-----");
        // First-run default: "purchase_item" becomes "false" when nothing is saved, so the gates
        // below compare against a definite value.
        if (SharedPrefs.getString(PowerLockActivity.this, "purchase_item").equals("")) {
            SharedPrefs.save(PowerLockActivity.this, "purchase_item", "false");
        }
        // The power lock defaults to on, so on first launch the switch is checked and
        // PowerButtonService is started just below.
        if (SharedPrefs.getString(PowerLockActivity.this, "is+power_lock").equals("")) {
            SharedPrefs.save(PowerLockActivity.this, "is+power_lock", "true");
        }
        if (SharedPrefs.getString(PowerLockActivity.this, "is+power_lock").equals("true")) {
            switch_power_lock.setChecked(true);
            // While the lock is on, the service is started every time the screen is created. This
            // path does not run the overlay check that the switch listener makes.
            startService(new Intent(PowerLockActivity.this, PowerButtonService.class));
            Log.e("startservices", "----------simviev-----1-------");
        } else {
            switch_power_lock.setChecked(false);

        }

        // The saved count is matched against the labels ignoring case. When nothing is saved,
        // index 2, the label "3", is preselected.
        spinner_max_attempts.setAdapter(new ArrayAdapter<String>(PowerLockActivity.this, android.R.layout.simple_spinner_dropdown_item, items_max_attempts));
        if (!SharedPrefs.getString(PowerLockActivity.this, "2").equals("")) {
            for (int i = 0; i < items_max_attempts.length; i++) {
                if (items_max_attempts[i].equalsIgnoreCase(SharedPrefs.getString(PowerLockActivity.this, "2"))) {
                    spinner_max_attempts.setSelection(i);
                }
            }
        } else {
            spinner_max_attempts.setSelection(2);
        }
        // Saves the chosen label under the key "2". The log line parses it back as an int, which
        // works because every label is a single digit from 1 to 5.
        spinner_max_attempts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the position the spinner already reports changes nothing; the work
                // done here is saving the label.
                spinner_max_attempts.setSelection(position);
                SharedPrefs.save(PowerLockActivity.this, "2", items_max_attempts[position]);
                Log.e("TAG", "share pref spinner_max_attempts:===>" + Integer.parseInt(SharedPrefs.getString(PowerLockActivity.this, "2")));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Kept final because the touch listener attaches this same adapter again before opening
        // the dropdown.
        final ArrayAdapter adapter_lock_phone = new ArrayAdapter(PowerLockActivity.this, android.R.layout.simple_spinner_dropdown_item, items_lock_phone);
        spinner_lock_phone.setAdapter(adapter_lock_phone);


        // A saved value that matches no entry leaves the adapter's first item selected. An empty
        // value selects 30 seconds explicitly.
        if (!SharedPrefs.getString(PowerLockActivity.this, "30").equals("")) {
            for (int i = 0; i < items_lock_phone1.length; i++) {
                if (items_lock_phone1[i].equalsIgnoreCase(SharedPrefs.getString(PowerLockActivity.this, "30"))) {
                    spinner_lock_phone.setSelection(i);
                }
            }
        } else {
            spinner_lock_phone.setSelection(0);
        }
        // Consumes every touch by returning true, so the dropdown never opens on its own. On
        // finger down it opens through performClick only when this spinner was unlocked by an
        // invite or the app is purchased. An armed invite unlock instead records this spinner and
        // asks for confirmation, and an unpurchased app shows the purchase dialog.
        spinner_lock_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("spinnerlock", "-----03-----");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Branches are tested in order: an earlier invite unlock of this spinner comes
                    // before an armed invite unlock, which comes before the purchase state. A
                    // purchase value other than "true" or "false" leaves the touch with no effect.
                    if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_spinphonelock_unlock")) {
                        // Attaches the same adapter again, then opens the dropdown from code,
                        // because the touch itself is consumed by this listener.
                        adapter_lock_phone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_lock_phone.setAdapter(adapter_lock_phone);
                        spinner_lock_phone.performClick();
                    } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_feature").equals("select_unlock")) {
                        // Clearing the armed flag here means one invite can unlock at most one
                        // feature. The choice becomes final only when Yes is pressed in
                        // show_confirmation_message.
                        SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "");
                        SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "switch_spinphonelock");
                        Log.e("inapppurches", "-----spinner_lock_phone----2--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                          is_from = "is_spinnerlockphone";
                        show_confirmation_message();
                        Log.e("spinnerlock", "-----01-----");
                    } else if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_spinphonelock_unlock")) {
                        Log.e("inapppurches", "-----spinner_lock_phone----03--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                        adapter_lock_phone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_lock_phone.setAdapter(adapter_lock_phone);
                        spinner_lock_phone.performClick();
                    } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                        Log.e("inapppurches", "-----lockphone----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                       // is_from is set just after the dialog opens. That is early enough, because
                       // the purchase result is handled only after the user presses Purchase in
                       // that dialog.
                       PowerLockActivity. this.openPurchaseDailog("is_spinnerlockphone");
                        is_from = "is_spinnerlockphone";
                        Log.e("spinnerlock", "-----03-----");
                    } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                        Log.e("inapppurches", "-----lockphone----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                        adapter_lock_phone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_lock_phone.setAdapter(adapter_lock_phone);
                        spinner_lock_phone.performClick();
                    }
                }

                return true;
            }

        });
        // Saves the numeric value, not the label, under the key "30": choosing "120 Sec" at index
        // 3 saves "120".
        spinner_lock_phone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinner_lock_phone.setSelection(position);
                SharedPrefs.save(PowerLockActivity.this, "30", items_lock_phone1[position]);
                Log.e("spinnerlock", "-----01-----");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // These switch restores run before the switch listeners below are attached. Restoring
        // therefore neither writes preferences, starts services nor opens dialogs.
        if (SharedPrefs.getString(PowerLockActivity.this, "is_selfie").equals("true")) {
            switch_selfie.setChecked(true);
            Log.e("powerlockinperches", "----------is_selfi--------");
        } else {
            switch_selfie.setChecked(false);
        }
        if (SharedPrefs.getString(PowerLockActivity.this, "is+power_lock").equals("true")) {
            switch_power_lock.setChecked(true);
            Log.e("powerlockinperches", "----------IS_POWER_LOCK--------");
        } else {
            switch_power_lock.setChecked(false);
        }
        if (SharedPrefs.getString(PowerLockActivity.this, "is_alarm").equals("true")) {
            switch_alarm.setChecked(true);
            Log.e("powerlockinperches", "----------IS_ALARM--------");
        } else {
            switch_alarm.setChecked(false);
        }
        if (SharedPrefs.getString(PowerLockActivity.this, "is_vibrate").equals("true")) {
            switch_vibrate.setChecked(true);
            Log.e("powerlockinperches", "----------IS_VIBRATE--------");
        } else {
            switch_vibrate.setChecked(false);
        }
        if (SharedPrefs.getString(PowerLockActivity.this, "is_gps").equals("true")) {
            switch_gps.setChecked(true);
            Log.e("powerlockinperches", "----------IS_Gps--------");
        } else {
            switch_gps.setChecked(false);
        }

        if (SharedPrefs.getString(PowerLockActivity.this, "is_simalarm").equals("true")) {
            switch_simalaram.setChecked(true);
            Log.e("powerlockinperches", "----------IS_SimAlarm--------");
        } else {
            switch_simalaram.setChecked(false);
        }


        // Turning the lock on saves the flag first, then starts PowerButtonService only if overlay
        // drawing is already allowed. Otherwise checkDrawOverlayPermission opens the settings
        // screen, and onActivityResult starts the service on return. Turning the lock off saves
        // "false" and stops the service.
        switch_power_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    SharedPrefs.save(PowerLockActivity.this, "is+power_lock", "true");

                    if (checkDrawOverlayPermission()) {
                        startService(new Intent(PowerLockActivity.this, PowerButtonService.class));
                        Log.e("startservices", "----------simviev-----2-------");
                    }
                } else {
                    SharedPrefs.save(PowerLockActivity.this, "is+power_lock", "false");
                    stopService(new Intent(PowerLockActivity.this, PowerButtonService.class));

                }
            }
        });


        // Setup for the intruder selfie. It needs the accounts permission, then the camera
        // permission, then a known email. The && stops early, so when the accounts permission is
        // missing only that one is requested. Case 2 of onRequestPermissionsResult then goes on to
        // the camera step, because "is_button_1" was saved.
        button_interselfi.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.e("button", "----------->");
                // Saved before the permission checks, so that onRequestPermissionsResult can tell
                // which setup button started the chain.
                SharedPrefs.save(PowerLockActivity.this, "is_button_1", "button_1");

                if (checkAndRequestPermissions(2) && checkAndRequestPermissions(1)) {

                    // Without a saved email, the account picker opens and the button stays
                    // visible. With one, setup is complete: the button hides and
                    // "switch_item_selfi" is saved as "true".
                    if (Preference.getUSER_Email().toString().equalsIgnoreCase("")) {

                        Log.e("powerlockActivity", "--------permition---vis-");

                        // The picker is limited to Google accounts, and the true argument makes it
                        // ask even when only one account exists.
                        Intent goPicker = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(goPicker, REQUEST_CODE_EMAIL);
                    } else {
                        Log.e("checkAndRequestP", "checkAndRequestP" + "------SWITCH_ITEM_GPS");
                        button_interselfi.setVisibility(View.GONE);
                        SharedPrefs.save(PowerLockActivity.this, "switch_item_selfi", "true");
                    }


                } else {
                    // This branch also runs right after a permission request has been made,
                    // because checkAndRequestPermissions returns false after asking. The button
                    // stays until the grant handler or a later press finishes setup.
                    Log.e("checkAndRequestPelse", "checkAndRequestPelse");
                    button_interselfi.setVisibility(View.VISIBLE);
                    SharedPrefs.save(PowerLockActivity.this, "switch_item_selfi", "false");

                }


            }

        });

        // The gate shared by every feature switch. An earlier invite unlock of this feature saves
        // the new state. An armed invite unlock records this switch and asks for confirmation
        // without saving anything. An unpurchased app opens the purchase dialog, records
        // "is_selfie" and turns the switch back off. A purchased app saves the state.
        switch_selfie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                Log.e("inapppurches", "-----switch_selfi----1--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));


                if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_selfie_unlock")) {


                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "false");
                    }

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_feature").equals("select_unlock")) {
                    // Clearing the armed flag before showing the confirmation spends the invite,
                    // whether the user then answers Yes or No.
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "");
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "switch_selfie");
                    Log.e("inapppurches", "-----switch_selfi----2--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    is_from = "is_selfie";
                    show_confirmation_message();
                } else if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_selfie_unlock")) {
                    Log.e("inapppurches", "-----switch_selfi----03--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "false");
                    }

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                    Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    Log.e("selficswitch", "openPurchaseDailog selfie");
                    openPurchaseDailog("is_selfie");
                    is_from = "is_selfie";
                    // Turning the switch off from inside its own change listener calls this
                    // listener again with false before the call returns.
                    switch_selfie.setChecked(false);

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                    Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "false");
                    }

                }

            }
        });
        // Alarm switch: the same gate as the selfie switch, using the unlock name
        // "switch_alaram_unlock" and the saved key "is_alarm".
        switch_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                Log.e("inapppurches", "-----switch_selfi----1--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));


                if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_alaram_unlock")) {


                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "false");
                    }

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_feature").equals("select_unlock")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "");
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "switch_alarm");
                    Log.e("inapppurches", "-----switch_selfi----2--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    is_from = "is_alarm";
                    show_confirmation_message();
                } else if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_alaram_unlock")) {
                    Log.e("inapppurches", "-----switch_selfi----03--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "false");
                    }

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                    Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    Log.e("selficswitch", "openPurchaseDailog selfie");
                    openPurchaseDailog("is_alarm");
                    is_from = "is_alarm";
                    switch_alarm.setChecked(false);

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                    Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "false");
                    }


                }

            }
        });
        // Vibration switch: the same gate, using the unlock name "switch_vibrate_unlock" and the
        // saved key "is_vibrate".
        switch_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_vibrate_unlock")) {


                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "false");
                    }
                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_feature").equals("select_unlock")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "");
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "switch_vibrate");
                    Log.e("inapppurches", "-----switch_selfi----2--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    is_from = "is_vibrate";
                    show_confirmation_message();
                } else if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_vibrate_unlock")) {
                    Log.e("inapppurches", "-----switch_selfi----03--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "false");
                    }

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                    Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    Log.e("selficswitch", "openPurchaseDailog selfie");
                    openPurchaseDailog("is_vibrate");
                    is_from = "is_vibrate";
                    switch_vibrate.setChecked(false);

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                    Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "false");
                    }

                }

            }
        });

        // Location setup works like the selfie button, with the location permission (case 4) in
        // place of the camera. "is_button_2" lets case 2 of onRequestPermissionsResult go on to
        // request location.
        button_gps.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                SharedPrefs.save(PowerLockActivity.this, "is_button_2", "button_2");

                // The accounts permission comes first. Location is requested here only when the
                // accounts permission is already held; otherwise the grant handler requests it
                // later.
                if (checkAndRequestPermissions(2) && checkAndRequestPermissions(4)) {
                    if (Preference.getUSER_Email().toString().equalsIgnoreCase("")) {

                        Log.e("powerlockActivity", "--------permition---vis-");

                        Intent goPicker = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(goPicker, REQUEST_CODE_EMAIL);
                    } else {

                        Log.e("checkAndRequestP", "checkAndRequestP" + "------SWITCH_ITEM_GPS");
                        button_gps.setVisibility(View.GONE);
                        SharedPrefs.save(PowerLockActivity.this, "switch_item_gps", "true");
                        // When setup completes, a new tracker reads a fix and saves latitude and
                        // longitude as strings, but only if GPS is on and a location is available.
                        // Otherwise nothing is saved and any earlier values stay.
                        gps = new GPSTracker(PowerLockActivity.this);
                        if (gps.isgpsenabled() && gps.canGetLocation()) {
                            double latitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            Log.e("latspalcescreen", "---lat-else--" + latitude);
                            Log.e("latspalcescreen", "---lng-else--" + longitude);
                            Preference.setUSER_Lat(String.valueOf(latitude));
                            Preference.setUSER_Lang(String.valueOf(longitude));


                        }

                    }


                } else {

                    Log.e("checkAndRequestPelse", "checkAndRequestPelse");
                    button_gps.setVisibility(View.VISIBLE);
                    SharedPrefs.save(PowerLockActivity.this, "switch_item_gps", "false");

                }
            }
        });


        // Location switch: the same gate, using the unlock name "switch_gps_unlock" and the saved
        // key "is_gps".
        switch_gps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_gps_unlock")) {


                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "false");
                    }

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_feature").equals("select_unlock")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "");
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "switch_gps");
                    Log.e("inapppurches", "-----switch_selfi----2--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    is_from = "is_gps";
                    show_confirmation_message();
                } else if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_gps_unlock")) {
                    Log.e("inapppurches", "-----switch_selfi----03--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "false");
                    }

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                    Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    Log.e("selficswitch", "openPurchaseDailog selfie");
                    openPurchaseDailog("is_gps");
                    is_from = "is_gps";
                    switch_gps.setChecked(false);

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                    Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    if (isChecked) {
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                    } else {
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "false");
                    }

                }
            }
        });

        // SIM setup needs only the phone-state permission. When it is already granted, the button
        // hides, "switch_item" is saved and the slot states are read into the static readiness
        // flags. The IMSI values are only written to the log.
        button_powerlock.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Log.e("button", "----------->");

                if (checkAndRequestPermissions(3)) {
                    button_powerlock.setVisibility(View.GONE);
                    SharedPrefs.save(PowerLockActivity.this, "switch_item", "true");
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(PowerLockActivity.this);
                    String imsiSIM1 = telephonyInfo.getImsiSIM1();
                    String imsiSIM2 = telephonyInfo.getImsiSIM2();
                    isSIM1Ready = telephonyInfo.isSIM1Ready();
                    isSIM2Ready = telephonyInfo.isSIM2Ready();

                    String info = "";

                    info += " IME1 : " + imsiSIM1;
                    info += "\n IME2 : " + imsiSIM2;
                    info += "\n IS DUAL SIM : " + telephonyInfo.isDualSIM();
                    info += "\n IS SIM1 READY : " + isSIM1Ready;
                    info += "\n IS SIM2 READY : " + isSIM2Ready;
                    info += "\n";
                    Log.e("simcardinfo", "simcardinfo" + info);


                } else {
                    button_powerlock.setVisibility(View.VISIBLE);
                    SharedPrefs.save(PowerLockActivity.this, "switch_item", "false");

                }
            }

        });


        // SIM-change alarm: the same gate as the other switches. Enabling it also opens
        // select_sim_dialog and starts SimCardExtrackingService, and disabling it stops the
        // service. The first branch uses the readiness flags as last set, while the later enabling
        // branches read them from TelephonyInfo first.
        switch_simalaram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_simalaram_unlock")) {


                    if (isChecked) {
                        Log.e("helloswitch", "---------1----------");
                        // Dialog.show returns at once, so the flag is saved and the service
                        // started straight away, before the user picks a slot.
                        select_sim_dialog();
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "true");
                        startService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));

                    } else {
                        Log.e("helloswitch", "---------2----------");
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "false");
                        stopService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));

                    }

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_feature").equals("select_unlock")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "");
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "switch_simalaram");
                    Log.e("inapppurches", "-----switch_selfi----2--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    is_from = "is_simalarm";
                    show_confirmation_message();
                } else if (SharedPrefs.getString(getApplicationContext(), "item_unlock").equals("switch_simalaram_unlock")) {
                    Log.e("inapppurches", "-----switch_selfi----03--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    if (isChecked) {
                        Log.e("helloswitch", "---------1----------");
                        // Reads the slot states fresh before the dialog, so select_sim_dialog
                        // checks current readiness. The info string is built only for the log.
                        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(PowerLockActivity.this);
                        String imsiSIM1 = telephonyInfo.getImsiSIM1();
                        String imsiSIM2 = telephonyInfo.getImsiSIM2();
                        isSIM1Ready = telephonyInfo.isSIM1Ready();
                        isSIM2Ready = telephonyInfo.isSIM2Ready();

                        String info = "";

                        info += " IME1 : " + imsiSIM1;
                        info += "\n IME2 : " + imsiSIM2;
                        info += "\n IS DUAL SIM : " + telephonyInfo.isDualSIM();
                        info += "\n IS SIM1 READY : " + isSIM1Ready;
                        info += "\n IS SIM2 READY : " + isSIM2Ready;
                        info += "\n";
                        Log.e("simcardinfo", "simcardinfo" + info);
                        select_sim_dialog();
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "true");
                        startService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));

                    } else {
                        Log.e("helloswitch", "---------2----------");
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "false");
                        stopService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));

                    }

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                    Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    Log.e("selficswitch", "openPurchaseDailog selfie");
                    openPurchaseDailog("is_simalarm");
                    is_from = "is_simalarm";
                    switch_simalaram.setChecked(false);

                } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                    Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                    if (isChecked) {
                        Log.e("helloswitch", "---------1----------");
                        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(PowerLockActivity.this);
                        String imsiSIM1 = telephonyInfo.getImsiSIM1();
                        String imsiSIM2 = telephonyInfo.getImsiSIM2();
                        isSIM1Ready = telephonyInfo.isSIM1Ready();
                        isSIM2Ready = telephonyInfo.isSIM2Ready();

                        String info = "";

                        info += " IME1 : " + imsiSIM1;
                        info += "\n IME2 : " + imsiSIM2;
                        info += "\n IS DUAL SIM : " + telephonyInfo.isDualSIM();
                        info += "\n IS SIM1 READY : " + isSIM1Ready;
                        info += "\n IS SIM2 READY : " + isSIM2Ready;
                        info += "\n";
                        Log.e("simcardinfo", "simcardinfo" + info);
                        select_sim_dialog();
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "true");
                        startService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));

                    } else {
                        Log.e("helloswitch", "---------2----------");
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "false");
                        stopService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));

                    }
                }
            }
        });


    }


    /**
     * Checks one permission group per case and requests it when missing, using the case number as
     * the request code: 1 camera, 2 accounts, 3 phone state, 4 fine and coarse location. Returns
     * true only when the permission is already granted. After asking it returns false, and the
     * answer arrives in onRequestPermissionsResult. Any other number returns false without asking.
     */
    private boolean checkAndRequestPermissions(int caseNumber) {
        if (caseNumber == 1) {
            if (ContextCompat.checkSelfPermission(PowerLockActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(PowerLockActivity.this,
                        new String[]{Manifest.permission.CAMERA}, caseNumber);
                return false;
            }
            return true;
        } else if (caseNumber == 2) {
            if (ContextCompat.checkSelfPermission(PowerLockActivity.this,
                    Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(PowerLockActivity.this,
                        new String[]{Manifest.permission.GET_ACCOUNTS}, caseNumber);
                return false;
            }
            return true;
        } else if (caseNumber == 3) {
            if (ContextCompat.checkSelfPermission(PowerLockActivity.this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(PowerLockActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, caseNumber);
                return false;
            }
            return true;
        } else if (caseNumber == 4) {
            if (ContextCompat.checkSelfPermission(PowerLockActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Both location permissions are requested together, but only fine location is
                // checked before asking.
                ActivityCompat.requestPermissions(PowerLockActivity.this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        caseNumber);
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Handles the answers to requests 1 to 4. An empty permissions array, which the platform
     * delivers when the request was interrupted, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }

        // Starts as true, so an empty grantResults array with a non-empty permissions array counts
        // as granted.
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }


        // Goes through each permission in the request. If the system would show a rationale, the
        // same request is made again at once. If the permission is granted, nothing happens.
        // Otherwise it counts as permanently denied, which leads to a dialog that points to the
        // app's settings page.
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                    if (requestCode == 1) {
                        ActivityCompat.requestPermissions(PowerLockActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                1);
                    } else if (requestCode == 2) {
                        ActivityCompat.requestPermissions(PowerLockActivity.this,
                                new String[]{Manifest.permission.GET_ACCOUNTS},
                                2);
                    } else if (requestCode == 3) {
                        ActivityCompat.requestPermissions(PowerLockActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                3);

                        Log.e("contactspermition", "----------per--1---");

                    } else if (requestCode == 4) {
                        ActivityCompat.requestPermissions(PowerLockActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                4);

                    }
                    //denied
                } else {
                    // A permission with no rationale to show is either granted or set to never ask
                    // again; only the second case sets the flag.
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                        Log.e("contactspermition", "------allowed----per--1---" + permission);
                        //allowed
                    } else {
                        Log.e("set to never ask again", permission);
                        Log.e("contactspermition", "------allowed--never--per--1---" + permission);
                        somePermissionsForeverDenied = true;
                        //set to never ask again
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                if (requestCode == 1) {
                    // In these dialogs the positive button is labelled Cancel and does nothing,
                    // while the negative button labelled Ok opens this app's details settings in a
                    // new task.
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for camera ")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Do nothing
                                }
                            })
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else if (requestCode == 2) {
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for phone calls ")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Do nothing
                                }
                            })
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else if (requestCode == 3) {
                    Log.e("contactspermition", "------allowed--never--per--dialog---");
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for  contacts ")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Do nothing
                                }
                            })
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                } else if (requestCode == 4) {
                    Log.e("contactspermition", "------allowed--never--per--dialog---");
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("Please allow permission for  GPS ")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Do nothing
                                }
                            })
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
            }
        } else {
            // Every requested permission was granted. Each case continues the flow that its button
            // started.
            switch (requestCode) {
                case 1:

                    Log.e("powerlockActivity", "--------permition----0---camera-");
                    // Camera granted: selfie setup is marked done, then the selfie feature itself
                    // is offered for purchase or switched on, depending on "purchase_item".
                    SharedPrefs.save(PowerLockActivity.this, "switch_item_selfi", "true");


                    if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                        Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                        Log.e("selficswitch", "openPurchaseDailog selfie");
                        this.openPurchaseDailog("is_selfie");
                        is_from = "is_selfie";
                        switch_selfie.setChecked(false);

                    } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                        Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                        // The value is saved before setChecked. The listener that setChecked
                        // triggers then reaches its purchased branch and saves the same "true"
                        // again, unless an earlier unlock branch matches.
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                        switch_selfie.setChecked(true);

                    }


                    break;
                case 2:
                    Log.e("powerlockActivity", "--------permition----0---getconct-");
                    // Saves "true" or "false" depending on whether the camera is already allowed,
                    // because the selfie flow needs it as well.
                    SharedPrefs.save(PowerLockActivity.this, "switch_item_selfi", String.valueOf(ContextCompat.checkSelfPermission(PowerLockActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED));
                    if (!Preference.getUSER_Email().isEmpty()) {

                        // The getEmail call inside the log message really runs: it reads the
                        // account again, saves its name and rewrites both email fields.
                        Log.e("powerlockActivity", "--------permition----0--1-getconct-" + getEmail(getApplicationContext()));
                    } else {
                        getEmail(this);
                        Log.e("powerlockActivity", "--------permition----0--2-getconct-" + getEmail(getApplicationContext()));
                    }

                    // If no email could be found among the device accounts, the account picker
                    // asks the user, and the answer returns with REQUEST_CODE_EMAIL.
                    if (Preference.getUSER_Email().toString().equalsIgnoreCase("")) {
                        Log.e("powerlockActivity", "--------permition---vis-");
                        Intent goPicker = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                        startActivityForResult(goPicker, REQUEST_CODE_EMAIL);
                    } else {
                        Log.e("powerlockActivity", "--------permition----b-");
                    }

                    // Continues with whichever setup button was pressed. "is_button_2" is tested
                    // first, and this activity never clears either flag, so once the location
                    // button has been used this branch always wins.
                    if (SharedPrefs.getString(getApplicationContext(), "is_button_2").equals("button_2")) {
                        if (ContextCompat.checkSelfPermission(PowerLockActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(this,
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                    },
                                    4);
                        }
                    } else if (SharedPrefs.getString(getApplicationContext(), "is_button_1").equals("button_1")) {
                        // When the camera is already allowed, selfie setup finishes here.
                        // Otherwise this call asks for it, and case 1 completes the flow.
                        if (checkAndRequestPermissions(1)) {
                            Log.e("checkAndRequestP", "checkAndRequestP" + "------SWITCH_ITEM_GPS");
                            button_interselfi.setVisibility(View.GONE);
                            SharedPrefs.save(PowerLockActivity.this, "switch_item_selfi", "true");
                        } else {
                            Log.e("checkAndRequestPelse", "checkAndRequestPelse");
                            button_interselfi.setVisibility(View.VISIBLE);
                            SharedPrefs.save(PowerLockActivity.this, "switch_item_selfi", "false");

                        }
                    }
                    break;
                case 3:
                    Log.e("powerlockActivity", "--------permition----0---phonecalls-");
                    // Phone state granted: only the flag is saved. The button's visibility follows
                    // that flag the next time the screen is created, and the slot states are read
                    // when the button or the SIM switch next needs them.
                    SharedPrefs.save(PowerLockActivity.this, "switch_item", "true");
                    break;
                case 4:
                    Log.e("powerlockActivity", "----morin----permition----0---gps-");
                    // Location granted: the setup button hides, a fix is saved when one is
                    // available, then the location feature is offered for purchase or switched on,
                    // as in case 1.
                    SharedPrefs.save(PowerLockActivity.this, "switch_item_gps", "true");

                    button_gps.setVisibility(View.GONE);

                    gps = new GPSTracker(PowerLockActivity.this);
                    if (gps.isgpsenabled() && gps.canGetLocation()) {
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        Log.e("latspalcescreen", "--morin-lat-else--" + latitude);
                        Log.e("latspalcescreen", "--morin-lng-else--" + longitude);
                        Preference.setUSER_Lat(String.valueOf(latitude));
                        Preference.setUSER_Lang(String.valueOf(longitude));
                    }


                    if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("false")) {

                        Log.e("inapppurches", "-----switch_selfi----3--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                        Log.e("selficswitch", "openPurchaseDailog selfie");
                        this.openPurchaseDailog("is_gps");
                        is_from = "is_gps";
                        switch_gps.setChecked(false);

                    } else if (SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                        Log.e("inapppurches", "-----switch_selfi----4--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));

                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                        switch_gps.setChecked(true);

                    }

                    break;


            }
        }
    }

    /**
     * On Android O and later, opens the accessibility settings when MyAccessibilityService is not
     * enabled, at most once for each instance of this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onresume", "------onresume----powerlockActic----");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isAccessibilitySettingsOn(getApplicationContext())) {

            } else if (!accessibilitySettingsOpened) {
                accessibilitySettingsOpened = true;
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }
        }

        // For unpurchased users, turns a completed invite into the unlock dialog. The flag is
        // cleared first, so each share leads to the dialog only once.
        if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
            if (SharedPrefs.getString(this, "is_invite_freand").equals("fb_share")) {
                SharedPrefs.save(PowerLockActivity.this, "is_invite_freand", "");
                unlock_feature_dialog();
            }
        }


        // Starts loading the shared interstitial when none is loaded yet, so that the exit buttons
        // in the invite dialog can show one.
        if (!MyApplication.getInstance().isLoaded()) {
            MyApplication.getInstance().LoadAds();
        }
        // Applies the saved language code, or English when none is saved, to the default locale
        // and to this activity's resources on every resume.
        if (SharedPrefs.getString(PowerLockActivity.this, "selected_language_code").equals("")) {
            locale = new Locale("en");
        } else {
            locale = new Locale(SharedPrefs.getString(PowerLockActivity.this, "selected_language_code"));
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Reads two secure settings: the global accessibility switch and the colon-separated list of
     * enabled services. Returns true only when the switch is 1 and one list entry equals
     * "package/canonical class name", ignoring case. A missing switch setting counts as disabled.
     * Example: for the list "a/b.X:" followed by that same name, the splitter yields "a/b.X"
     * first, then the match, and the method returns true.
     */
    private boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        // The package comes from getPackageName and the class part from the canonical name, giving
        // a form such as the package followed by "/com.service.MyAccessibilityService".
        final String service = getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v("accessibility", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("accessibility", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.v("accessibility", "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list means no service is enabled, so the loop is skipped and false is
            // returned.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Log.v("accessibility", "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v("accessibility", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.v("accessibility", "***ACCESSIBILITY IS DISABLED***");
        }

        return false;
    }


    /**
     * Lets the user choose which SIM slot to watch and saves the choice under "sim_id" as "1" or
     * "2". A slot whose readiness flag is false is refused with a toast, and the alarm switch is
     * turned off through its listener, as the close button also does.
     */
    public void select_sim_dialog() {
        final Dialog dialog = new Dialog(PowerLockActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.selection_sim_dialog);
        int width = getResources().getDisplayMetrics().widthPixels;

        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Same 95% width rule as the other dialogs: a 720 px wide screen gives a 684 px wide
        // dialog.
        dialog.getWindow().setLayout((int) (width * 0.95), height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView img_sim_1 = (ImageView) dialog.findViewById(R.id.img_sim_1);
        ImageView img_sim_2 = (ImageView) dialog.findViewById(R.id.img_sim_2);
        LinearLayout close_Layout = (LinearLayout) dialog.findViewById(R.id.close);
        close_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_simalaram.setChecked(false);
                dialog.dismiss();
            }
        });

        img_sim_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSIM1Ready) {
                    // Starts the SIM service again, although the switch listener has already
                    // started it, then saves the chosen slot.
                    startService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));
                    SharedPrefs.save(PowerLockActivity.this, "sim_id", "1");
                    dialog.dismiss();
                } else {

                    Toast.makeText(PowerLockActivity.this, "Sim 1 is not Ready ", Toast.LENGTH_SHORT).show();
                    switch_simalaram.setChecked(false);
                    dialog.dismiss();
                }
            }
        });

        img_sim_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSIM2Ready) {
                    startService(new Intent(PowerLockActivity.this, SimCardExtrackingService.class));
                    SharedPrefs.save(PowerLockActivity.this, "sim_id", "2");
                    dialog.dismiss();
                } else {

                    Toast.makeText(PowerLockActivity.this, "Sim 2 is not Ready ", Toast.LENGTH_SHORT).show();
                    switch_simalaram.setChecked(false);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }


    /**
     * Tells the user that one feature can now be unlocked. Its close button arms that unlock by
     * saving "is_select_unlock_feature" as "select_unlock", and the next feature switch or
     * lock-delay spinner touched then uses it up.
     */
    public void unlock_feature_dialog() {
        final Dialog dialog = new Dialog(PowerLockActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirmation_dialog);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout((int) (width * 0.95), height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_Layout = (LinearLayout) dialog.findViewById(R.id.close);
        TextView tv_perches = (TextView) dialog.findViewById(R.id.tv_perches);
        TextView select_text = (TextView) dialog.findViewById(R.id.select_text);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);

        TextView tv_header_1 = (TextView) dialog.findViewById(R.id.tv_header_1);
        TextView tv_header_2 = (TextView) dialog.findViewById(R.id.tv_header_2);

        tv_header_1.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_header_2.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_perches.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        select_text.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        tv_close.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));


        close_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "if 1");
                SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_feature", "select_unlock");
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Asks whether to unlock the feature recorded in "is_select_unlock_icon". Yes clears that
     * record, writes the feature's unlock name to "item_unlock" and shows its unlocked icon. No
     * only closes the dialog, and because the armed flag was already cleared, the invite unlock is
     * spent either way.
     */
    public void show_confirmation_message() {

        final Dialog dialog = new Dialog(PowerLockActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_confirmation_dialog);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout((int) (width * 0.95), height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout close_Layout = (LinearLayout) dialog.findViewById(R.id.close);
        TextView select_text = (TextView) dialog.findViewById(R.id.select_text);
        TextView yes_text = (TextView) dialog.findViewById(R.id.tv_yes);
        TextView no_text = (TextView) dialog.findViewById(R.id.tv_no);

        TextView tv_header_1 = (TextView) dialog.findViewById(R.id.tv_header_1);
        TextView tv_header_2 = (TextView) dialog.findViewById(R.id.tv_header_2);

        tv_header_1.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_header_2.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));

        select_text.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        yes_text.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        no_text.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));

        // The switch keeps the position the user gave it, but nothing was saved for it. The next
        // toggle is saved through the unlock branch of its listener.
        yes_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("inapppurches", "-----aswitc_action--" + SharedPrefs.getString(getApplicationContext(), "is_select_unlock_icon"));
                if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_icon").equals("switch_selfie")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "");
                    // "item_unlock" holds a single name, so confirming a new feature replaces any
                    // feature unlocked by an earlier invite.
                    SharedPrefs.save(PowerLockActivity.this, "item_unlock", "switch_selfie_unlock");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie));
                    }
                    Log.e("inapppurches", "-----switch_selfi----yes--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    dialog.dismiss();
                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_icon").equals("switch_alarm")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "");
                    SharedPrefs.save(PowerLockActivity.this, "item_unlock", "switch_alaram_unlock");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per));
                    }
                    Log.e("inapppurches", "-----switch_selfi----yes--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    dialog.dismiss();
                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_icon").equals("switch_vibrate")) {
                    // For the vibration, location, SIM and spinner features, the icon is changed
                    // before "item_unlock" is written; both orders give the same end state.
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per));
                    }
                    SharedPrefs.save(PowerLockActivity.this, "item_unlock", "switch_vibrate_unlock");
                    Log.e("inapppurches", "-----switch_selfi----yes--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    dialog.dismiss();

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_icon").equals("switch_gps")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is));
                    }
                    SharedPrefs.save(PowerLockActivity.this, "item_unlock", "switch_gps_unlock");
                    Log.e("inapppurches", "-----switch_selfi----yes--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    dialog.dismiss();

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_icon").equals("switch_simalaram")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock));
                    }
                    SharedPrefs.save(PowerLockActivity.this, "item_unlock", "switch_simalaram_unlock");
                    Log.e("inapppurches", "-----switch_selfi----yes--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    dialog.dismiss();

                } else if (SharedPrefs.getString(PowerLockActivity.this, "is_select_unlock_icon").equals("switch_spinphonelock")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_select_unlock_icon", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone));

                    }

                    SharedPrefs.save(PowerLockActivity.this, "item_unlock", "switch_spinphonelock_unlock");
                    Log.e("inapppurches", "-----switch_selfi----yes--" + SharedPrefs.getString(getApplicationContext(), "purchase_item"));
                    dialog.dismiss();

                }
            }
        });

        no_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "if 1");

                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Shows the upgrade offer. Purchase closes the dialog and starts the billing flow, while close
     * only dismisses it. The purchase result relies on the is_from field, which each caller sets
     * itself.
     */
    private void openPurchaseDailog(final String is_from) {
        final Dialog dialog = new Dialog(PowerLockActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_purchase);
        int width = (int) (getResources().getDisplayMetrics().widthPixels);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout((int) (width * 0.95), height);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back can close this dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button btn_purchase = (Button) dialog.findViewById(R.id.btn_purchase);
        TextView tv_title_premium = dialog.findViewById(R.id.tv_title_premium);
        TextView tv_title_premium_sub = dialog.findViewById(R.id.tv_title_premium_sub);
        tv_title_premium.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        tv_title_premium_sub.setTypeface(Share.getTypeFace(this, "ProximaNova-Regular"));
        ImageView close = dialog.findViewById(R.id.iv_close_draw_dlg);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.e("hellodialog", "inandroid---finish---");
            }
        });
        btn_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                promptForUpgrade();
            }
        });
    }

    private static final String LICENSE_KEY = "MIIBIjANBgkqhkiG9w0OUOAJCXCCCS1CHSMPFnQFKFKRnLtZ5SWuYvhO76f6s68DVD3iDqNVxYtx+C7tDShI1pTJ6MkAlOgJSyavZIVUnPWC4ILrFiC8HfyjCDF847iBPE83PWl52zuXUp4MkW7qTaUSgg4MOlHqrOR/QIkcM/TlfAypyBChUxVGZRyfcaFdmfNrty1BS6tHqfKpuphTRR2nbgb7VY6I/N+osZerPZrM5KINfRDs4gTjqk/nXetHrbIT7X2yNj5MjEq4nrDWLja/shhUOy1i0SpAJ06FR4ERV3chQTC7R4wp0fVNWXnh5l1bHapEaiIWBnb+5mduJV9AV3CT5ZM6kmtzFiEJWigXZ9/LA2TfQ8zPqtc0SMVgJtCPFGAN";

    /**
     * Starts the purchase of SKU_UNLIMITED_VERSION with request code RC_REQUEST and an empty
     * payload. The outcome arrives in mPurchaseFinishedListener.
     */
    private void promptForUpgrade() {


        mHelper.launchPurchaseFlow(this, SKU_UNLIMITED_VERSION, RC_REQUEST, mPurchaseFinishedListener, "");

    }
    //Permission for  draw over other app
    public boolean checkDrawOverlayPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No runtime overlay permission below API 23.
            return true;
        }

        // When the permission is missing, the user is sent to this app's overlay settings page and
        // false is returned. onActivityResult with REQUEST_CODE checks again and starts the
        // service.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
            return false;
        }
        return true;
    }


    /**
     * Dispatches on the request code: the overlay screen, the account picker, and, for any other
     * code that returns RESULT_OK, a completed purchase. The purchase branch marks the app
     * purchased, hides the banner, unlocks every icon, then switches on the feature named in
     * is_from.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG", "onActivityResult");
        Log.e("startservices", "----------simviev-----3-onactivity------");
        if (requestCode == REQUEST_CODE) {

            // Checked again here because the user may have come back from settings without
            // allowing overlays; in that case nothing is started.
            if (Settings.canDrawOverlays(this)) {
                startService(new Intent(this, PowerButtonService.class));
                Log.e("startservices", "----------simviev-----3-------");
            }


        } else if (requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {

            // The picker returns the chosen account name in KEY_ACCOUNT_NAME. It is saved and
            // shown in both fields.
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            Log.e("TAG", "---get--email---" + accountName);
            Preference.setUSER_Email(accountName);
            et_email1.setText(accountName);
           et_email2.setText(accountName);

        } else if (resultCode == Activity.RESULT_OK) {

            // Saved before the switches are checked. The listeners that setChecked fires then
            // reach their purchased branch and save "true" themselves, unless an earlier unlock
            // branch matches.
            SharedPrefs.save(PowerLockActivity.this, "purchase_item", "true");
            adView_power_lock.setVisibility(View.GONE);


            Log.e("TAG", "sucess purchase");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e("inapppurchess", "---------if------if----");
                img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie, getApplicationContext().getTheme()));
                img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per, getApplicationContext().getTheme()));
                img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per, getApplicationContext().getTheme()));
                img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is, getApplicationContext().getTheme()));
                img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock, getApplicationContext().getTheme()));
                omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone, getApplicationContext().getTheme()));
            } else {
                Log.e("inapppurchess", "---------if-----else-----");
                img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie));
                img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per));
                img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per));
                img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is));
                img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock));
                omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone));
            }

            // is_from selects at most one feature to enable. "is_spinnerlockphone" has no switch,
            // so only its own flag and icon change, and any other value enables nothing.
            try {
                if (is_from.equalsIgnoreCase("is_selfie")) {
                    switch_selfie.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie));
                    }
                } else if (is_from.equalsIgnoreCase("is_alarm")) {
                    switch_alarm.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per));
                    }
                    Log.e("startservices", "----------simviev-----3----2---");
                } else if (is_from.equalsIgnoreCase("is_vibrate")) {
                    switch_vibrate.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per));
                    }
                    Log.e("startservices", "----------simviev-----3----3---");
                } else if (is_from.equalsIgnoreCase("is_gps")) {
                    switch_gps.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is));
                    }
                    Log.e("startservices", "----------simviev-----3---4----");
                } else if (is_from.equalsIgnoreCase("is_simalarm")) {
                    switch_simalaram.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock));
                    }
                    Log.e("startservices", "----------simviev-----3---5----");


                } else if (is_from.equalsIgnoreCase("is_spinnerlockphone")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_spinnerlockphone", "true");
                    Log.e("startservices", "----------simviev-----3----6---");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a centred dialog with a title and a button that closes it. Unlike the other dialogs,
     * it keeps the default cancel settings, so back and outside touches can close it.
     */
    private void openActivatedDailog() {
        final Dialog dialog = new Dialog(PowerLockActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_pattern_activated);
        Button btn_Activated = (Button) dialog.findViewById(R.id.btn_next);
        TextView tv_dlg_title = dialog.findViewById(R.id.tv_dlg_title);
        tv_dlg_title.setTypeface(Share.getTypeFace(this, "ProximaNova-Bold"));
        btn_Activated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout((int) (width * 0.95), height);
        dialog.show();
    }

    /**
     * Applies three typefaces from Share.getTypeFace: regular for most labels, bold for the main
     * headings, and medium for the power-lock description.
     */
    private void setViewTypeFace() {
        Typeface typeface = Share.getTypeFace(this, "ProximaNova-Regular");
        Typeface typefacebold = Share.getTypeFace(this, "ProximaNova-Bold");
        Typeface typefaceMedium = Share.getTypeFace(this, "HelveticaNeue Medium");
        tv_title_power_lock.setTypeface(typeface);
        tv_power_lock.setTypeface(typefacebold);
        tv_power_lock_info.setTypeface(typefaceMedium);
        tv_power_lock_config.setTypeface(typefacebold);
        tv_max_attempts.setTypeface(typeface);
        tv_lock_phone.setTypeface(typeface);
        tv_lock_phone_info.setTypeface(typeface);
        tv_inst_selfie.setTypeface(typeface);
        tv_inst_selfie_info.setTypeface(typeface);
        tv_inst_selfie_send_email.setTypeface(typeface);
        tv_sound_alarm.setTypeface(typeface);
        tv_sound_alarm_info.setTypeface(typeface);
        tv_vibrate.setTypeface(typeface);
        tv_vibrate_info.setTypeface(typeface);
        tv_poweroff.setTypeface(typeface);
        tv_inst_poweroff.setTypeface(typeface);
        tv_int_gps.setTypeface(typeface);
        tv_sim_alaram.setTypeface(typeface);
        tv_inst_sim_alarm.setTypeface(typeface);


    }

    /**
     * Shows the banner only when a network is present and the app is not purchased; every other
     * case hides it.
     */
    private void setAd() {
        if (NetworkManager.hasInternetConnected(PowerLockActivity.this)) {
            if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
                setAdView();
            } else {
                adView_power_lock.setVisibility(View.GONE);
            }
        } else {
            adView_power_lock.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the network again itself, so it is correct even when called on its own. Any exception
     * from building or loading the request is printed and leaves the banner as it was.
     */
    private void setAdView() {
        try {
            if (NetworkManager.hasInternetConnected(PowerLockActivity.this)) {
                adView_power_lock.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                adView_power_lock.loadAd(adRequest);
            } else {
                adView_power_lock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds to the billing service described by InAppBillingHandler so that mServiceConn can fill
     * mService. Any exception during binding is swallowed and mService stays null.
     */
    private void bindServices() {
        try {
            bindService(InAppBillingHandler.getBindServiceIntent(), mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    /**
     * Product id. launchPurchaseFlow is given it, and the purchase listener compares it with the
     * SKU of a finished purchase.
     */
    static final String SKU_UNLIMITED_VERSION = "com.inapp.selrefen";
    static final int RC_REQUEST = 1;

    /**
     * Unbinds the billing connection that bindServices made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mServiceConn);
    }

    /**
     * Asks the billing service, at API version 3, for owned in-app items. With response code 0 and
     * at least one owned item, it marks the app purchased, switches on the feature named by isFor
     * and shows a toast. With no owned items it starts buyItem. Other response codes, and any
     * exception including a null mService, end silently.
     */
    private void purchageItem(String isFor) {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(),
                    "inapp", null);

            // In this billing interface, a response code of 0 means the query succeeded and the
            // lists below are present.
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.e("response", "" + response);
            if (response == 0) {

                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList =
                        ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                Log.e("TAG", "purchaseDataList:==>" + purchaseDataList.size());
                if (purchaseDataList.size() > 0) {
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                    }
                    if (isFor.equalsIgnoreCase("is_selfie")) {
                        switch_selfie.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                    } else if (isFor.equalsIgnoreCase("is_alarm")) {
                        switch_alarm.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                    } else if (isFor.equalsIgnoreCase("is_vibrate")) {
                        switch_alarm.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                    }
                    // Saved after the switch change. The listener fired by setChecked therefore
                    // still sees the earlier purchase value.
                    SharedPrefs.save(PowerLockActivity.this, "purchase_item", "true");
                    showToastMsg("You already purchased.");
                } else {
                    buyItem();
                }
            }
        } catch (Exception e) {
        }
    }


    private void showToastMsg(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gets a buy intent for the product from the bound service and launches it with request code
     * 1001; the last argument is a fixed string. A RESULT_OK answer reaches the purchase branch of
     * onActivityResult. Remote and send failures are ignored.
     */
    private void buyItem() {
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                    "com.inapp.selrefen", "inapp", "MIIBIjANBgkqhkiG9w0OUOAJCXCCCS1CHSMPFnQFKFKRnLtZ5SWuYvhO76f6s68DVD3iDqNVxYtx+C7tDShI1pTJ6MkAlOgJSyavZIVUnPWC4ILrFiC8HfyjCDF847iBPE83PWl52zuXUp4MkW7qTaUSgg4MOlHqrOR/QIkcM/TlfAypyBChUxVGZRyfcaFdmfNrty1BS6tHqfKpuphTRR2nbgb7VY6I/N+osZerPZrM5KINfRDs4gTjqk/nXetHrbIT7X2yNj5MjEq4nrDWLja/shhUOy1i0SpAJ06FR4ERV3chQTC7R4wp0fVNWXnh5l1bHapEaiIWBnb+5mduJV9AV3CT5ZM6kmtzFiEJWigXZ9/LA2TfQ8zPqtc0SMVgJtCPFGAN");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));
        } catch (RemoteException e) {
        } catch (IntentSender.SendIntentException e) {
        }

    }

    /**
     * mService is set when the billing service connects and reset to null when it disconnects.
     * purchageItem and buyItem need it to be set.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Handles the end of launchPurchaseFlow. A failure with response 7 and a success for
     * SKU_UNLIMITED_VERSION both count as owning the upgrade: an optional notification broadcast
     * is sent, "purchase_item" becomes "true", and the feature in is_from is switched on with its
     * icon unlocked. Any other failure only logs, and a success for another SKU does nothing.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            Log.e("inapppurchess", "onIabPurchaseFinished ----> ");
            // Returns early once the helper has been released.
            if (mHelper == null) return;
            Log.e("TAG", "onIabPurchaseFinished " + result);
            if (result.isFailure()) {
                Log.e("TAG", "Error purchasing: " + result.getResponse());
                // Response 7: the item is already owned
                if (result.getResponse() == 7) {
                    if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                        Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendBroadcast(intent);
                    }
                    // Saved before the switch is checked, so the listener that setChecked fires
                    // takes its purchased branch and saves the same "true".
                    SharedPrefs.save(PowerLockActivity.this, "purchase_item", "true");
                    if (is_from.equalsIgnoreCase("is_selfie")) {
                        switch_selfie.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("inapppurchess", "---------if------if----");
                            img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie, getApplicationContext().getTheme()));
                        } else {
                            Log.e("inapppurchess", "---------if-----else-----");
                            img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie));
                        }
                    } else if (is_from.equalsIgnoreCase("is_alarm")) {
                        switch_alarm.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("inapppurchess", "---------if------if----");
                            img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per, getApplicationContext().getTheme()));
                        } else {
                            Log.e("inapppurchess", "---------if-----else-----");
                            img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per));
                        }
                    } else if (is_from.equalsIgnoreCase("is_vibrate")) {
                        switch_vibrate.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("inapppurchess", "---------if------if----");
                            img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per, getApplicationContext().getTheme()));
                        } else {
                            Log.e("inapppurchess", "---------if-----else-----");
                            img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per));
                        }
                    } else if (is_from.equalsIgnoreCase("is_gps")) {
                        switch_gps.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("inapppurchess", "---------if------if----");
                            img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is, getApplicationContext().getTheme()));
                        } else {
                            Log.e("inapppurchess", "---------if-----else-----");
                            img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is));
                        }
                    } else if (is_from.equalsIgnoreCase("is_simalarm")) {
                        switch_simalaram.setChecked(true);
                        SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "true");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("inapppurchess", "---------if------if----");
                            img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock, getApplicationContext().getTheme()));
                        } else {
                            Log.e("inapppurchess", "---------if-----else-----");
                            img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock));
                        }


                    } else if (is_from.equalsIgnoreCase("is_spinnerlockphone")) {
                        SharedPrefs.save(PowerLockActivity.this, "is_spinnerlockphone", "true");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("inapppurchess", "---------if------if----");
                            omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone, getApplicationContext().getTheme()));
                        } else {
                            Log.e("inapppurchess", "---------if-----else-----");
                            omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone));

                        }
                    }
                }
            } else if (purchase.getSku().equals(SKU_UNLIMITED_VERSION)) {
                if (SharedPrefs.getString(PowerLockActivity.this, "is_push_notification").equals("true")) {
                    Intent intent = new Intent(PowerLockActivity.this, AlarmReceiver.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendBroadcast(intent);
                }
                Log.e("TAG", "completer purchasing: " + result);

                // Same ordering as the already-owned path: the purchase flag first, then the one
                // feature named by is_from.
                SharedPrefs.save(PowerLockActivity.this, "purchase_item", "true");
                if (is_from.equalsIgnoreCase("is_selfie")) {

                    switch_selfie.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_selfie", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_intro_selfi.setImageDrawable(getResources().getDrawable(R.drawable.ic_inturder_selfie));
                    }

                } else if (is_from.equalsIgnoreCase("is_alarm")) {
                    switch_alarm.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_alarm", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_sound_alaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_alarm_per));
                    }

                } else if (is_from.equalsIgnoreCase("is_vibrate")) {
                    switch_vibrate.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_vibrate", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_vibretion.setImageDrawable(getResources().getDrawable(R.drawable.ic_vibration_per));
                    }
                } else if (is_from.equalsIgnoreCase("is_gps")) {
                    switch_gps.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_gps", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_powerlocation.setImageDrawable(getResources().getDrawable(R.drawable.location_is));
                    }
                } else if (is_from.equalsIgnoreCase("is_simalarm")) {
                    switch_simalaram.setChecked(true);
                    SharedPrefs.save(PowerLockActivity.this, "is_simalarm", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        img_simalaram.setImageDrawable(getResources().getDrawable(R.drawable.ic_powerlock));
                    }


                } else if (is_from.equalsIgnoreCase("is_spinnerlockphone")) {
                    SharedPrefs.save(PowerLockActivity.this, "is_spinnerlockphone", "true");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("inapppurchess", "---------if------if----");
                        omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone, getApplicationContext().getTheme()));
                    } else {
                        Log.e("inapppurchess", "---------if-----else-----");
                        omg_lockmode.setImageDrawable(getResources().getDrawable(R.drawable.ic_lock_phone));

                    }
                }

            }

        }
    };


    /**
     * Only the back arrow is routed to onClick. Every other control gets its own listener in
     * setInitData or in the dialogs.
     */
    public void initViewAction() {
        iv_back_power_lock.setOnClickListener(this);
    }

    /**
     * The back arrow leaves at once after Not interested has been chosen; otherwise it shows the
     * invite dialog, whose buttons decide how to leave.
     */
    @Override
    public void onClick(View view) {
        if (view == iv_back_power_lock) {

            if (SharedPrefs.getString(getApplicationContext(), "is_not_inter_powerlock").equals("true")) {
                backActivity();
            } else {
                new_rateDialog();

            }

        }
    }

    /**
     * Same rule as the back arrow, so the back key never leaves directly until
     * "is_not_inter_powerlock" is "true".
     */
    @Override
    public void onBackPressed() {
        if (SharedPrefs.getString(getApplicationContext(), "is_not_inter_powerlock").equals("true")) {
            backActivity();
        } else {
            new_rateDialog();

        }

    }

    /**
     * When the screen was started with a "from" extra, it opens MainActivity after clearing
     * Share.selectedFragment, then finishes. Otherwise it only finishes, returning to whatever was
     * below it.
     */
    private void backActivity() {
        if (getIntent() != null && getIntent().hasExtra("from")) {
            Log.e("TAG", "if");
            Intent intent = new Intent(PowerLockActivity.this, MainActivity.class);
            Share.selectedFragment = null;
            startActivity(intent);
            finish();
        } else {
            Log.e("TAG", "else");
            finish();
        }
    }

    /**
     * The Google API client callbacks only log. No connection state is used elsewhere in this
     * activity.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("eroor", "xasxasx");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("eroor", "xasxasx");
    }

    /**
     * A connection failure is ignored; the GPSTracker reads do not depend on this client.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


}
