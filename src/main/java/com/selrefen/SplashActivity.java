/*
 * Shows the splash text in a bundled Helvetica font for 1000 ms, then moves on. An empty
 * "is_first_time" preference leads to StartLanguageActivity. Any other value sets
 * Share.isOnStartCalled and opens OpenPatternLockActivity. The splash finishes in both cases, so
 * back does not return to it.
 */
package com.selrefen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.share.Share;
import com.share.SharedPrefs;

public class SplashActivity extends Activity implements View.OnClickListener{
	
	private TextView tv_splash;
	
	// Splash screen timer
    private final int SPLASH_DISPLAY_LENGTH = 1000;
	
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        initViewAction();
    }

	
	private void initView() {
		this.tv_splash = (TextView) findViewById(R.id.tv_splash);
	
	}
	private void initViewAction() {
		this.tv_splash.setOnClickListener(this);
		
		// createFromAsset throws if the font file is missing from assets.
		Typeface tf = Typeface.createFromAsset(getAssets(),"HelveticaNeueBd.ttf");
		this.tv_splash.setTypeface(tf);	
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SharedPrefs.getString(SplashActivity.this, "is_first_time").equals("")) {
					startActivity(new Intent(SplashActivity.this, StartLanguageActivity.class));
				} else {
					Share.isOnStartCalled = true;
					startActivity(new Intent(SplashActivity.this, OpenPatternLockActivity.class));
				}
				finish();
			}
		}, SPLASH_DISPLAY_LENGTH);
		
	}
	
	/**
	 * Taps on the splash text are received but do nothing, so only the timer decides when the
	 * screen leaves.
	 */
	@Override
	public void onClick(View v) {
    }

}
