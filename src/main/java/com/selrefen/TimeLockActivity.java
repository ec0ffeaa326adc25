/*
 * Lets the user keep a stored list of weekly time windows, each made of one weekday plus a start
 * and an end time, and turn the time lock on or off with a switch saved under "is_time_lock". The
 * start and end rows open time pickers in 24-hour or AM/PM mode, chosen by the spinner, and write
 * the picked time into text views. The add button turns both texts into "h:mm a" form with
 * convert12, reloads the JSON list kept under "added_time", appends the new entry unless an
 * identical one exists, saves the list and redraws it through addTime. onResume applies the saved
 * language and rebuilds the weekday row, which sets final_day and selected_date, the two values
 * the add button reads.
 */
package com.selrefen;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Model.TimeLockModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.share.NetworkManager;
import com.share.Share;
import com.share.SharedPrefs;

import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeLockActivity extends Activity implements OnClickListener{

	private ImageView iv_back_time_lock,iv_add_time;
	/**
	 * tv_start_time and tv_end_time hold the texts chosen in the pickers; whatever they show when
	 * the add button is pressed is what gets saved.
	 */
	private TextView tv_title_time_lock, tv_time_lock_info, tv_time_format,
			tv_start_at, tv_ends_at, tv_start_time, tv_end_time;
	/**
	 * Taken once in initView, so the highlighted "today" is the weekday current when the screen
	 * was created, not when it is resumed.
	 */
	private Calendar calendar;
	private Switch switch_time_lock;
	private LinearLayout ll_week_day, ll_start, ll_end,ll_main_added_time;
	private AdView adView_time_lock;
	private Spinner spinner_time_formate;
	/**
	 * Unused by the shown methods; the visible weekday labels come from string resources in
	 * onResume.
	 */
	private String[] arr_week_day = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	/**
	 * Localised weekday labels, Sunday first, so each index matches both arr_week_day_small and
	 * the day_position stored in saved entries.
	 */
	private ArrayList<String> al_week_day=new ArrayList<>();
	/**
	 * One-letter labels drawn under every saved entry; index 0 is Sunday, matching al_week_day.
	 */
	private String[] arr_week_day_small = { "S", "M", "T", "W", "T", "F", "S" };
	 /**
	  * Spinner items; position 0 ("24h") makes the pickers use 24-hour mode, and any other
	  * position uses AM/PM mode.
	  */
	 private String items_time_formate[] = {"24h","AM/PM"};
	 /**
	  * Index into al_week_day of the chosen weekday, saved as day_position; it stays 0 until
	  * setWeekData finds today or the user taps a day.
	  */
	 private int selected_date=0;
	 /**
	  * Label of the chosen weekday; while it is empty the add button does nothing.
	  */
	 private String final_day="";
	 Locale locale;
	 /**
	  * Working copy of the saved entries; it is refilled from SharedPrefs before each add and each
	  * delete, so it never holds more than the stored JSON plus one new entry.
	  */
	 private ArrayList<TimeLockModel> al_added_time=new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timelock);
		// initView must run first because every later step uses the views it looks up.
		initView();
		initViewListner();
		setTypeFace();
		setAd();
		// Draws the saved entries at once; the weekday row is filled later in onResume, after the
		// language has been applied.
		addTime();
		
	}

	private void initView() {
		ll_week_day = (LinearLayout) findViewById(R.id.ll_week_day);
		ll_main_added_time = (LinearLayout) findViewById(R.id.ll_main_added_time);
		spinner_time_formate=(Spinner)findViewById(R.id.spinner_time_formate);
		tv_title_time_lock = (TextView) findViewById(R.id.tv_title_time_lock);
		tv_time_lock_info = (TextView) findViewById(R.id.tv_time_lock_info);
		tv_time_format = (TextView) findViewById(R.id.tv_time_format);
		tv_start_at = (TextView) findViewById(R.id.tv_start_at);
		tv_ends_at = (TextView) findViewById(R.id.tv_ends_at);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		iv_back_time_lock = (ImageView) findViewById(R.id.iv_back_time_lock);
		ll_start = (LinearLayout) findViewById(R.id.ll_start);
		ll_end = (LinearLayout) findViewById(R.id.ll_end);
		adView_time_lock = (AdView) findViewById(R.id.adView_time_lock);
		iv_add_time=(ImageView)findViewById(R.id.iv_add_time);
		switch_time_lock=(Switch)findViewById(R.id.switch_time_lock);
		// Calendar.getInstance() gives the current date and time, read by setWeekData to mark
		// today.
		calendar = Calendar.getInstance();
	}

	private void setTypeFace() {
		tv_title_time_lock.setTypeface(Share.getTypeFace(this,"ProximaNova-Regular"));
		tv_time_lock_info.setTypeface(Share.getTypeFace(this,"HelveticaNeue Medium"));
		tv_time_format.setTypeface(Share.getTypeFace(this,"HelveticaNeue Medium"));
		tv_start_at.setTypeface(Share.getTypeFace(this,"ProximaNova-Regular"));
		tv_ends_at.setTypeface(Share.getTypeFace(this,"ProximaNova-Regular"));
	}

	/**
	 * Shows the banner only when a connection is present and "purchase_item" is not "true";
	 * otherwise the ad view is hidden.
	 */
	private void setAd() {
		if (NetworkManager.hasInternetConnected(TimeLockActivity.this)) {
			if (!SharedPrefs.getString(getApplicationContext(), "purchase_item").equals("true")) {
				setAdView();
			} else {
				adView_time_lock.setVisibility(View.GONE);
			}
		} else {
			adView_time_lock.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// An empty "selected_language_code" falls back to English; any other value becomes the
		// language of a new Locale.
		if (SharedPrefs.getString(TimeLockActivity.this, "selected_language_code").equals(""))
		{
			locale = new Locale("en");
		}
		else
		{
			locale = new Locale(SharedPrefs.getString(TimeLockActivity.this, "selected_language_code"));
		}
		Locale.setDefault(locale);
		Configuration conf = new Configuration();
		conf.locale = locale;
		// The new configuration must be in place before the weekday strings below are read, or
		// they would still be in the old language.
		getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
		
		al_week_day.clear();
		al_week_day.add(getResources().getString(R.string.sun));
		al_week_day.add(getResources().getString(R.string.mon));
		al_week_day.add(getResources().getString(R.string.tue));
		al_week_day.add(getResources().getString(R.string.wed));
		al_week_day.add(getResources().getString(R.string.thu));
		al_week_day.add(getResources().getString(R.string.fri));
		al_week_day.add(getResources().getString(R.string.sat));
		
		// Redrawn on every resume so the labels follow a language changed on another screen.
		setWeekData();
	}

	private void setAdView() {
		try {
			// Checks the connection a second time, since setAd is not the only possible caller.
			if (NetworkManager.hasInternetConnected(TimeLockActivity.this)) {
				adView_time_lock.setVisibility(View.VISIBLE);
				// Builds a request that names one test device and loads it into the banner; any
				// exception is only printed.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
				adView_time_lock.loadAd(adRequest);
			} else {
				adView_time_lock.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void initViewListner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items_time_formate);
		spinner_time_formate.setAdapter(adapter);
		
		iv_back_time_lock.setOnClickListener(this);
		ll_start.setOnClickListener(this);
		ll_end.setOnClickListener(this);
		iv_add_time.setOnClickListener(this);
		
		// Only the stored text "true" checks the switch; a missing key or any other value leaves
		// it off.
		if(!SharedPrefs.getString(TimeLockActivity.this, "is_time_lock").equals("")&&SharedPrefs.getString(TimeLockActivity.this, "is_time_lock").equals("true")){
			switch_time_lock.setChecked(true);
		}else{
			switch_time_lock.setChecked(false);
		}
		// The listener is attached after the first setChecked, so loading the saved state does not
		// write it back.
		switch_time_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        if(isChecked){
		        	SharedPrefs.save(TimeLockActivity.this, "is_time_lock", "true");
		        }else{
		        	SharedPrefs.save(TimeLockActivity.this, "is_time_lock", "false");
		        }
		    }
		});
	}

	/**
	 * Inflates one labelled view per weekday into ll_week_day, highlights today and gives each
	 * label a click handler that selects it.
	 */
	private void setWeekData() {
		    ll_week_day.removeAllViews();
			for (int i = 0; i < al_week_day.size(); i++) {
				View view = getLayoutInflater().inflate(R.layout.raw_day, null);

				final TextView tv_week_day_name = (TextView) view.findViewById(R.id.tv_week_day_name);
				tv_week_day_name.setTypeface(Share.getTypeFace(this,"HelveticaNeue Medium"));
				tv_week_day_name.setText(al_week_day.get(i));

				// Today's short name is always formatted in US English, for example "Mon", and
				// compared case-insensitively with each label, so today is marked, and final_day
				// set, only when a label equals that English short name.
				SimpleDateFormat parseFormat = new SimpleDateFormat("E", Locale.US);
				String day = parseFormat.format(calendar.getTime());

				if (day.toString().equalsIgnoreCase(al_week_day.get(i))) {
					tv_week_day_name.setTextColor(Color.RED);
					selected_date=i;
					final_day = tv_week_day_name.getText().toString();
				}

				// Copy of the loop index so the click handler can use it; each label passes its
				// own position to updateDate.
				final int finalI = i;
				
				tv_week_day_name.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDate(finalI);
						final_day = tv_week_day_name.getText().toString();
					}
				});

				ll_week_day.addView(view);
			}
	}

	/**
	 * Recolours every label in ll_week_day: the one at index i turns red and becomes
	 * selected_date, all others get the unselected colour. final_day is set by the caller, not
	 * here.
	 */
	private void updateDate(int i) {
		for (int k = 0; k < ll_week_day.getChildCount(); k++) {

			TextView tv_week_day_name = (TextView) ll_week_day.getChildAt(k).findViewById(R.id.tv_week_day_name);
			if (i == k) {
				selected_date=k;
				tv_week_day_name.setTextColor(Color.RED);
			} else {
				tv_week_day_name.setTextColor(Color.parseColor("#9B999A"));
			}
		}
	}
	 /**
	  * Finishes this screen and opens AdvancedSecurityActivity in its place, so the back button
	  * and the back icon both land on that screen.
	  */
	 @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	        Intent intent = new Intent(TimeLockActivity.this, AdvancedSecurityActivity.class);
	        finish();
	        startActivity(intent);
	    }
	@Override
	public void onClick(View v) {
		if(v==iv_back_time_lock){
			onBackPressed();
		}else if(v==ll_start){
			// Both pickers open at the current hour and minute, not at the time already shown in
			// the text view.
			Calendar mcurrentTime = Calendar.getInstance();
			int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			int minute = mcurrentTime.get(Calendar.MINUTE);
			
			// Spinner position 0 opens a 24-hour picker whose result is zero-padded, for example 7
			// and 5 become "07:05".
			if(spinner_time_formate.getSelectedItemPosition()==0){
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(TimeLockActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						tv_start_time.setText( String.format("%02d:%02d", selectedHour, selectedMinute));
					}
				}, hour, minute, true);
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			}else{
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(TimeLockActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						// For example, 21 and 5 become "9:05 PM". The AM/PM marker is always
						// English (the service parses with Locale.US).
						tv_start_time.setText(getTime(selectedHour, selectedMinute));
					}
				}, hour, minute, false);
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			}
		}else if(v==ll_end){
			// Same as the start row, but the result goes to tv_end_time.
			Calendar mcurrentTime = Calendar.getInstance();
			int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			int minute = mcurrentTime.get(Calendar.MINUTE);
			if(spinner_time_formate.getSelectedItemPosition()==0){
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(TimeLockActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						tv_end_time.setText( String.format("%02d:%02d", selectedHour, selectedMinute));
					}
				}, hour, minute, true);
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			}else{
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(TimeLockActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						tv_end_time.setText(getTime(selectedHour, selectedMinute));
					}
				}, hour, minute, false);
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			}
			
		}else if(v==iv_add_time){
			
			// At most six saved rows are drawn before a new one can be added; with six or more
			// rows shown the button does nothing.
			if(ll_main_added_time.getChildCount()<6){
				if(!final_day.equals("")){
					// The list is reloaded from SharedPrefs instead of trusting al_added_time, so
					// a delete done since the last add is taken into account.
					ll_main_added_time.removeAllViews();
					al_added_time.clear();
					if(!SharedPrefs.getString(TimeLockActivity.this, "added_time").equals("")){
						String json = SharedPrefs.getString(TimeLockActivity.this, "added_time");
						// The stored JSON is an array of TimeLockModel, matching what toJson
						// writes for al_added_time below.
						TimeLockModel[] al_temp_added_time = new Gson().fromJson(json, TimeLockModel[].class);
						al_added_time.addAll(Arrays.asList(al_temp_added_time));
					}
					// The new entry also stores the spinner text, so the same times saved in 24h
					// mode and in AM/PM mode count as different entries.
					TimeLockModel mTimeLockModel=new TimeLockModel();
					
					// The service parses 12-hour texts, so in either format the shown text passes
					// through convert12: a time picked before the format was switched, or the
					// "09:00" and "17:00" the layout shows, can be in either shape.
					String start_time=convert12(tv_start_time.getText().toString());
					String end_time=convert12(tv_end_time.getText().toString());
					mTimeLockModel.setStart_time(start_time);
					mTimeLockModel.setEnd_time(end_time);
					mTimeLockModel.setDay(final_day.toString());
					mTimeLockModel.setDay_position(selected_date);
					mTimeLockModel.setAm_pm(spinner_time_formate.getSelectedItem().toString());
					// An entry is a duplicate only if day, start, end, format and day position all
					// match, the texts ignoring case.
					Boolean is_same=false;
					for(int i=0;i<al_added_time.size();i++){
						if(al_added_time.get(i).getDay().equalsIgnoreCase(mTimeLockModel.getDay())&&
								al_added_time.get(i).getStart_time().equalsIgnoreCase(mTimeLockModel.getStart_time())&&
									al_added_time.get(i).getEnd_time().equalsIgnoreCase(mTimeLockModel.getEnd_time())&&
									al_added_time.get(i).getAm_pm().equalsIgnoreCase(mTimeLockModel.getAm_pm())&&
									al_added_time.get(i).getDay_position()==mTimeLockModel.getDay_position()){
							is_same=true;
							break;
						}
					}
					
					// A duplicate is not added but the list is still saved and redrawn, so that
					// path only shows the warning.
					if(!is_same){
						al_added_time.add(mTimeLockModel);
					}else{
						Toast.makeText(TimeLockActivity.this, getString(R.string.msg_same_time_warning), Toast.LENGTH_SHORT).show();
					}
					
					Log.e("TAG", "al_added_time:==>"+al_added_time);
						
					// Writes the whole list back as JSON, replacing the earlier value of
					// "added_time".
					SharedPrefs.save(TimeLockActivity.this, "added_time", new Gson().toJson(al_added_time));
					
					// addTime reads the list just saved, so the new entry shows without any other
					// refresh.
					addTime();
				}
			}
			
		}
	}
	/**
	 * Takes "HH:mm" or an AM/PM text and returns "h:mm a" in upper case, e.g. "21:05" and
	 * "9:05 PM" both become "9:05 PM".
	 */
	private String convert12(final String time) {
	    // The parse format is chosen by a trailing "M", as in "AM" or "PM"; for example "17:00" is
	    // read with "HH:mm" and comes out as "5:00 PM", and "09:00" as "9:00 AM".
	    final SimpleDateFormat sdf = time.endsWith("M") ? new SimpleDateFormat("h:mm a", Locale.US) : new SimpleDateFormat("HH:mm");
	    Date dt = null;
	    try {
	        dt = sdf.parse(time);
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    // Output always uses Locale.US, so the marker is AM or PM whatever the default locale set
	    // in onResume.
	    final SimpleDateFormat sdfs = new SimpleDateFormat("h:mm a", Locale.US);
	    return sdfs.format(dt).toUpperCase();
	}
	 /**
	  * Turns a picker hour and minute into "h:mm a" text; for example 0 and 30 give "12:30 AM".
	  */
	 private String getTime(int hr,int min) {
	        Time tme = new Time(hr,min,0);//seconds by default set to zero  
	        Format formatter;
	        formatter = new SimpleDateFormat("h:mm a", Locale.US);
	        return formatter.format(tme);
	    }
	 
	  /**
	   * Clears ll_main_added_time and inflates one row per stored entry, showing "start - end",
	   * the seven day letters with the entry's day in red, and a delete icon.
	   */
	  private void addTime() {
		  ll_main_added_time.removeAllViews();
			if(!SharedPrefs.getString(TimeLockActivity.this, "added_time").equals("")){
				String json = SharedPrefs.getString(TimeLockActivity.this, "added_time");
				// The parsed array is final so each row's delete handler can rebuild the list from
				// it.
				final TimeLockModel[] al_temp_added_time = new Gson().fromJson(json, TimeLockModel[].class);
				for(int j=0;j<Arrays.asList(al_temp_added_time).size();j++){
					View view = getLayoutInflater().inflate(R.layout.raw_time, null);

					final TextView tv_added_time = (TextView) view.findViewById(R.id.tv_added_time);
					LinearLayout ll_added_days = (LinearLayout) view.findViewById(R.id.ll_added_days);
					ImageView iv_remove_time = (ImageView) view.findViewById(R.id.iv_remove_time);
					
					// The stored times are shown in either format.
					tv_added_time.setText(Arrays.asList(al_temp_added_time).get(j).getStart_time()+ " - "+Arrays.asList(al_temp_added_time).get(j).getEnd_time());
					for(int i=0;i<arr_week_day_small.length;i++){
						TextView myValue = new TextView(getApplicationContext());
						LayoutParams textViewParams = new LinearLayout.LayoutParams(
						            LayoutParams.WRAP_CONTENT,
						            LayoutParams.WRAP_CONTENT);
						myValue.setLayoutParams(textViewParams);
						myValue.setPadding(2, 0, 2, 0);
						myValue.setTextSize(15);
						// day_position picks which of the seven letters is red; a value from 0 to
						// 6 matches exactly one letter.
						if(i==Arrays.asList(al_temp_added_time).get(j).getDay_position()){
							myValue.setTextColor(Color.RED); 
						}else{
							myValue.setTextColor(Color.parseColor("#9B999A"));
						}
						myValue.setText(arr_week_day_small[i]);
						ll_added_days.addView(myValue);
					}
					
					// Index of this row, captured so its delete button removes this entry.
					final int finalJ=j;
					iv_remove_time.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens a confirmation dialog almost as wide as the screen that can be
							// dismissed with back but not by touching outside it.
							final Dialog dialog = new Dialog(TimeLockActivity.this);
				            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				            dialog.setContentView(R.layout.delete_item);
				            dialog.getWindow().setLayout((int) ((getResources().getDisplayMetrics().widthPixels)*0.95), LayoutParams.WRAP_CONTENT);
				            dialog.setCancelable(true);
				            dialog.setCanceledOnTouchOutside(false);
				            dialog.show();
				            
				            TextView tv_yes=(TextView)dialog.findViewById(R.id.tv_yes);
				            TextView tv_no=(TextView)dialog.findViewById(R.id.tv_no);
				            
				           tv_no.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				           tv_yes.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// Rebuilds the list from the array read when the rows were drawn,
								// then removes the first element equal to this row's model; that
								// exact object is in the list, so this entry or an equal one goes.
								al_added_time.clear();
								al_added_time.addAll(Arrays.asList(al_temp_added_time));
								al_added_time.remove(Arrays.asList(al_temp_added_time).get(finalJ));
								// Saves the shorter list and redraws all rows, so the indices held
								// by the old handlers are discarded with the old rows.
								SharedPrefs.save(TimeLockActivity.this, "added_time", new Gson().toJson(al_added_time));
								addTime();
							}
						});
						}
					});
					
					ll_main_added_time.addView(view);
				}
			}
		}
}
