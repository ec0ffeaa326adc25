/*
 * Shows the four unlock modes (pin, password, pattern and fingerprint) as rows, highlights the one
 * stored under "selected_mode" in SharedPrefs, and sends taps to the matching setup screen.
 * onCreate binds the views, makes this activity their click listener and decides whether the
 * banner ad shows. onResume reads the stored mode and language again on every return, so a choice
 * made in a launched screen appears when the user comes back. The pattern row branches on
 * "is_first_time" and on whether PatternLockUtils already holds a pattern, while each arrow icon
 * forwards its click to its own row.
 */
package com.selrefen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Utils.PatternLockUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.share.NetworkManager;
import com.share.Share;
import com.share.SharedPrefs;

import java.util.Locale;

public class SelectModeActivity extends Activity  implements View.OnClickListener{

	/**
	 * Row containers whose clicks drive navigation in onClick; the arrow icons hand their clicks
	 * to these rows.
	 */
	private LinearLayout ll_pattern;
	private LinearLayout ll_password;
	private LinearLayout ll_fingerprint_scan;
	private LinearLayout ll_pin;
	
	/**
	 * Each mode has a title and subtitle pair; onResume paints the chosen pair red and all other
	 * pairs with text_selected_mode.
	 */
	private TextView tv_pin;
	private TextView tv_pin_sub;
	
	private TextView tv_password;
	private TextView tv_password_sub;
	
	private TextView tv_pattern;
	private TextView tv_pattern_sub;
	
	private TextView tv_fingerprint;
	private TextView tv_fingerprint_sub;
	
	private ImageView iv_back_select_mode;
	
	/**
	 * The arrow of the chosen mode gets the next_color tint and the others are cleared;
	 * iv_next_fingerprint instead shows a language-specific image with a looping swing.
	 */
	private ImageView iv_next_pin;
	private ImageView iv_password_next;
	private ImageView iv_next_fingerprint;
	private ImageView iv_next_pattern;

	private AdView adView_select_mode;

	/**
	 * Built in onResume from "selected_language_code" and applied as the process default locale.
	 */
	Locale locale;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mode);
        initView();
        initViewListner();
        setAd();
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		// An empty stored mode leaves the layout's own colors. Each branch repaints all eight text
		// views, so switching modes fully replaces the earlier highlight. The match is exact: only
		// "Pin", "Password", "Pattern" or "Fingerprint" change anything.
		if(!SharedPrefs.getString(SelectModeActivity.this, "selected_mode").equals("")){
			if(SharedPrefs.getString(SelectModeActivity.this, "selected_mode").equals("Pin")){
				
				tv_pin.setTextColor(Color.RED);
				tv_pin_sub.setTextColor(Color.RED);
				
				tv_password.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_password_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_pattern.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_pattern_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_fingerprint.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_fingerprint_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				iv_next_pin.setColorFilter(ContextCompat.getColor(this, R.color.next_color));
				
				iv_password_next.clearColorFilter();
				iv_next_pattern.clearColorFilter();
			
			}else if(SharedPrefs.getString(SelectModeActivity.this, "selected_mode").equals("Password")){
				tv_password.setTextColor(Color.RED);
				tv_password_sub.setTextColor(Color.RED);
				
				tv_pin.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_pin_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_pattern.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_pattern_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_fingerprint.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_fingerprint_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				iv_password_next.setColorFilter(ContextCompat.getColor(this, R.color.next_color));
				
				iv_next_pin.clearColorFilter();
				iv_next_pattern.clearColorFilter();
			}else if(SharedPrefs.getString(SelectModeActivity.this, "selected_mode").equals("Pattern")){
				tv_pattern.setTextColor(Color.RED);
				tv_pattern_sub.setTextColor(Color.RED);
				
				tv_pin.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_pin_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_password.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_password_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_fingerprint.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_fingerprint_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				iv_next_pattern.setColorFilter(ContextCompat.getColor(this, R.color.next_color));
				iv_next_pin.clearColorFilter();
				iv_password_next.clearColorFilter();
			}else if(SharedPrefs.getString(SelectModeActivity.this, "selected_mode").equals("Fingerprint")){
				tv_fingerprint.setTextColor(Color.RED);
				tv_fingerprint_sub.setTextColor(Color.RED);
				
				tv_pin.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_pin_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_password.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_password_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				tv_pattern.setTextColor(getResources().getColor(R.color.text_selected_mode));
				tv_pattern_sub.setTextColor(getResources().getColor(R.color.text_selected_mode));
				
				// The fingerprint arrow is never tinted, so this branch only clears a tint left by
				// an earlier mode.
				iv_next_pattern.clearColorFilter();
				iv_next_pin.clearColorFilter();
				iv_password_next.clearColorFilter();
			}
		}
		
		// An empty language code falls back to "en"; a stored "fr", for example, gives
		// Locale("fr").
		if(SharedPrefs.getString(SelectModeActivity.this, "selected_language_code").equals("") )
		{
			 locale = new Locale("en");
		}
		else
		{
			 locale = new Locale(SharedPrefs.getString(SelectModeActivity.this, "selected_language_code"));
		}
		// Setting the default and updating the resource configuration makes later resource lookups
		// use this language; views that are already inflated keep the text they have.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		
	}
	
	/**
	 * Must run after setContentView, because findViewById cannot find views before the layout
	 * exists.
	 */
	private void initView() {
		this.ll_pattern = (LinearLayout) findViewById(R.id.ll_pattern);
		this.ll_password = (LinearLayout) findViewById(R.id.ll_password);
		this.ll_fingerprint_scan = (LinearLayout) findViewById(R.id.ll_fingerprint_scan);
		this.ll_pin = (LinearLayout) findViewById(R.id.ll_pin);
		
		this.tv_pin = (TextView) findViewById(R.id.tv_pin);
		this.tv_pin_sub = (TextView) findViewById(R.id.tv_pin_sub);
		
		this.tv_password = (TextView) findViewById(R.id.tv_password);
		this.tv_password_sub = (TextView) findViewById(R.id.tv_password_sub);
		
		this.tv_pattern = (TextView) findViewById(R.id.tv_pattern);
		this.tv_pattern_sub = (TextView) findViewById(R.id.tv_pattern_sub);
		
		this.tv_fingerprint = (TextView) findViewById(R.id.tv_fingerprint);
		this.tv_fingerprint_sub = (TextView) findViewById(R.id.tv_fingerprint_sub);
		
		this.iv_next_pin = (ImageView) findViewById(R.id.iv_next_pin);
		this.iv_next_fingerprint = (ImageView) findViewById(R.id.iv_next_fingerprint);
		this.iv_password_next = (ImageView) findViewById(R.id.iv_password_next);
		this.iv_next_pattern = (ImageView) findViewById(R.id.iv_next_pattern);
		
		this.iv_back_select_mode = (ImageView) findViewById(R.id.iv_back_select_mode);
		
		this.adView_select_mode = (AdView) findViewById(R.id.adView_select_mode);

		Animation animSwinging = AnimationUtils.loadAnimation(this, R.anim.swinging);
		
		this.iv_next_fingerprint.setAnimation(animSwinging);
		this.iv_next_fingerprint.startAnimation(animSwinging);
		
		// The drawable name comes from the default locale's language, so French gives
		// "coming_soon_fr". This runs in onCreate, before onResume applies the stored language, so
		// it uses whatever default is in place at creation. getIdentifier returns 0 when no
		// drawable has that name.
		String str_language_code =  Locale.getDefault().getLanguage();
		
		int iv_resource = getResources().getIdentifier("coming_soon_" + str_language_code, "drawable", getPackageName());
		
		this.iv_next_fingerprint.setImageResource(iv_resource);

		// Restart the swinging animation each time it ends
		animSwinging.setAnimationListener(new Animation.AnimationListener() {
		
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			// Starting the animation again when it ends keeps the swing running with no repeat
			// count needed in the animation resource.
			@Override
			public void onAnimationEnd(Animation animation) {
				SelectModeActivity.this.iv_next_fingerprint.startAnimation(animSwinging);
			}
		});

	}
	
	/**
	 * Sends taps on the pattern, password and pin rows, their arrows and the back icon to onClick.
	 */
	private void initViewListner() {
		this.ll_pattern.setOnClickListener(this);
		this.ll_password.setOnClickListener(this);
		this.ll_pin.setOnClickListener(this);
		this.iv_back_select_mode.setOnClickListener(this);

		this.iv_password_next.setOnClickListener(this);
		this.iv_next_pin.setOnClickListener(this);
		this.iv_next_pattern.setOnClickListener(this);
	}
	
	/**
	 * An ad shows only when the device is online and "purchase_item" is not the exact string
	 * "true"; any other value, including empty, counts as not purchased.
	 */
	private void setAd() {

		if (NetworkManager.hasInternetConnected(SelectModeActivity.this)) {

			if(!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")){

				this.setAdView();
			
			}else{
				
				this.adView_select_mode.setVisibility(View.GONE);
			}
			
		} else {

			this.adView_select_mode.setVisibility(View.GONE);

		}

	}
	
	private void setAdView(){
		// Checks connectivity again before showing and loading the ad. Any exception is printed
		// and swallowed, which leaves the visibility as already set.
		try {
			if (NetworkManager.hasInternetConnected(SelectModeActivity.this)) {

				this.adView_select_mode.setVisibility(View.VISIBLE);
				
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build(); 
				this.adView_select_mode.loadAd(adRequest);
				
			}else {

				this.adView_select_mode.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the clicked view by identity with the stored fields, so each view reaches exactly
	 * one branch.
	 */
	@Override
	public void onClick(View v) {

		// On first run (an empty "is_first_time") this opens OpenPatternLockActivity and closes
		// this screen. Otherwise, with no saved pattern it opens SetLockActivity and finishes.
		// With a saved pattern, it either confirms that pattern when Pattern is the active mode or
		// opens SetLockActivity.
		if(v == ll_pattern){

			if(SharedPrefs.getString(SelectModeActivity.this, "is_first_time").equals("")){
				
				// This is the same flag SplashActivity sets before it opens
				// OpenPatternLockActivity.
				Share.isOnStartCalled=true;
				Intent i=new Intent(SelectModeActivity.this,OpenPatternLockActivity.class);
				// CLEAR_TOP removes the activities above an existing OpenPatternLockActivity in
				// the task instead of stacking a new copy over them.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				
				Log.e("selectmodeActivity","------1--------");
				
				// This still runs after finish(), because finish only schedules the activity's
				// destruction; it stores 15 under bg_position_imgename_hidelogo.
				SharedPrefs.save(getApplicationContext(), SharedPrefs.bg_position_imgename_hidelogo, 15);
			
			}else{
				Log.e("selectmodeActivity","------1--------");
				if(!PatternLockUtils.hasPattern(getApplicationContext())){
					 
					startActivity(new Intent(SelectModeActivity.this, SetLockActivity.class));
					finish();
					Log.e("selectmodeActivity","------2--------");
					 
				 }else{

					Log.e("selectmodeActivity","------3--------");
					if(SharedPrefs.getString(SelectModeActivity.this, "selected_mode").equals("Pattern")){
		 
				    	 // Share.is_from_change_pattern is set before the confirm step starts, so
				    	 // it is already in place while that step runs.
				    	 Share.is_from_change_pattern = true;
				    
						 PatternLockUtils.confirmPatternIfHas(SelectModeActivity.this, "");		
						 
						 Log.e("selectmodeActivity","------4--------");
				    }
					else{	       
			        
			    	 // This screen is not finished here, unlike the no-pattern case, so pressing
			    	 // back returns to it.
			    	 startActivity(new Intent(this, SetLockActivity.class));
			    	
			    	 Log.e("selectmodeActivity","------5--------");
					 }
				 }	 
			                
			}
		
		}else if(v == ll_password){

			// Both branches open PasswordActivity, so "is_first_time" does not change this path;
			// the pin row works the same way.
			if(SharedPrefs.getString(SelectModeActivity.this, "is_first_time").equals("")){

				startActivity(new Intent(SelectModeActivity.this ,PasswordActivity.class));
			}else{

				startActivity(new Intent(SelectModeActivity.this ,PasswordActivity.class));
			}

		}else if(v == ll_pin){

			if(SharedPrefs.getString(SelectModeActivity.this, "is_first_time").equals("")){

				startActivity(new Intent(SelectModeActivity.this ,PinActivity.class));
			}else{

				startActivity(new Intent(SelectModeActivity.this ,PinActivity.class));
			}

		}else if(v == iv_back_select_mode){

			finish();

		}else if(v == ll_fingerprint_scan){


			// Only devices below API 23 get the toast; on API 23 and above this branch does
			// nothing.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){

				Toast.makeText(this, "Your device does not support fingerprint hardware.", Toast.LENGTH_LONG).show();
			}

			
		}else if(v == iv_next_pin){

			// performClick calls onClick again with the row view, so an arrow and its row always
			// act the same.
			ll_pin.performClick();

		}else if(v == iv_next_pattern){

			ll_pattern.performClick();

		}else if(v == iv_next_fingerprint){

			ll_fingerprint_scan.performClick();

		}else if(v == iv_password_next){
			ll_password.performClick();
		}
	}



	/**
	 * The dialog is 95% of the screen width, so a 1080 px screen gives a 1026 px dialog. Back
	 * cancels it but a touch outside does not. Yes dismisses it and opens
	 * FingerPrintsScanActivity, while No only dismisses it.
	 */
	private void openDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dlg_fingerprint);
		dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95),LayoutParams.WRAP_CONTENT);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		TextView tv_yes = (TextView)dialog.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView)dialog.findViewById(R.id.tv_no);

		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(SelectModeActivity.this,FingerPrintsScanActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}
