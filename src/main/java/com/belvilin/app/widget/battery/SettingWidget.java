/*
 * Shows a settings screen for a battery widget: it loads a banner ad, wires up toggle buttons,
 * checkboxes and a time spinner, and draws a large battery image chosen from the current level.
 * Checkbox and spinner choices live as static state in BackgroundAdpt; the click handlers read and
 * write that state, and at startup it sets each checkbox's initial check. The Wi-Fi and ringer
 * toggles act on system services fetched near the end of onCreate. The Bluetooth, GPS and image
 * taps launch system settings screens and close this activity. The activity is also its own ad
 * listener, and its lifecycle methods request or stop ad loading.
 */
package com.belvilin.app.widget.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

/**
 * Activity that also serves as the AdListener for its banner, so the callbacks below receive
 * events from the AdView wired up in onCreate.
 */
public class SettingWidget extends Activity implements AdListener {

	/**
	 * Quick-setting toggles. Wi-Fi and ringer show and change system state directly, while
	 * Bluetooth and GPS only open a settings screen when tapped.
	 */
	private ToggleButton mBtnBlueToothSettings;
	private ToggleButton mBtnWifiSettings;
	private ToggleButton mBtnAudioSettings;
	private ToggleButton mBtnGpsSettings;
	
	/**
	 * Option checkboxes whose checked state follows the static flags in BackgroundAdpt;
	 * spinnerTime supplies the text value stored through setBatteryStatus.
	 */
	private CheckBox cNotification;
	private CheckBox cBattFully;
	private CheckBox cVibrate;
	private Spinner spinnerTime;
	
	/**
	 * System services looked up near the end of onCreate. The Wi-Fi and ringer click handlers use
	 * them, which works because clicks arrive on the main thread only after onCreate has returned.
	 */
	private WifiManager localWifiManager;
    private AudioManager localAudioManager;
    private LocationManager localGpsManager;
    
    /**
     * Banner ad; requested in onCreate, onStart and onResume, and told to stop loading in onPause,
     * onStop and onDestroy.
     */
    private AdView adView;
	    
	/**
	 * Builds the whole screen in one pass: views, spinner adapter, click handlers, spinner
	 * preselection, checkbox restore, live system state, and finally the battery image.
	 */
	public void onCreate(Bundle icicle)
	{ 		
		super.onCreate(icicle);
        setContentView(R.layout.statusbarbackup);
        
        // The ad is requested right away, and onStart and onResume request it again, so a fresh
        // launch issues three loadAd calls in a row.
        adView = (AdView)this.findViewById(R.id.adView);
        adView.setAdListener(this);
        adView.loadAd(new AdRequest());        
                
        final ImageView imgLayer = (ImageView)findViewById(R.id.widget_imgview);
        mBtnBlueToothSettings = (ToggleButton)findViewById(R.id.tg_bt);
        mBtnWifiSettings = (ToggleButton)findViewById(R.id.tg_wifi);
        mBtnAudioSettings = (ToggleButton)findViewById(R.id.tg_silent);
        mBtnGpsSettings = (ToggleButton)findViewById(R.id.tg_gps);

        cNotification = (CheckBox)findViewById(R.id.cb_notification);
        cBattFully = (CheckBox)findViewById(R.id.cb_battfull);
        cVibrate = (CheckBox)findViewById(R.id.cb_vibrate);
        spinnerTime = (Spinner)findViewById(R.id.sp_time);   

        
        // Spinner entries come from the time_array resource. These same strings are what
        // setBatteryStatus stores and what the preselection loop compares against.
        ArrayAdapter<CharSequence> adapterTime =
        	    ArrayAdapter.createFromResource(
        	            this,
        	            R.array.time_array,
        	            android.R.layout.simple_spinner_item);
        adapterTime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTime.setAdapter(adapterTime);
           
        cNotification.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				try{
					int iBattStatus;
					NotificationStatusbar notiStatus = new NotificationStatusbar();
					// Decides from the stored flag, not from the checkbox, and then forces the
					// checkbox to match. The CheckBox has already flipped itself on the click, so
					// setChecked keeps the view and the flag in step.
					if (BackgroundAdpt.isNotificationCheck()){
						BackgroundAdpt.setNotificationCheck(false);
						cNotification.setChecked(false);
						// Turning the option off clears the notification right away, using the
						// base context.
						notiStatus.clearStatusbarNotification(getBaseContext());
					}else{	
						// The flag and the checkbox change before the battery is read, so they
						// stay on even if a later step throws into the catch below.
						BackgroundAdpt.setNotificationCheck(true);
						cNotification.setChecked(true);
						// Read the current battery level from the sticky battery broadcast
						Intent batteryBroadcast = getBaseContext().getApplicationContext().registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
						// EXTRA_LEVEL is used as the raw value, with 0 as the default when the
						// extra is absent; the chain below treats it as a number from 0 to 100.
						iBattStatus = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); 				
					
						// Each of the 101 checks tests for one exact level and shows the matching
						// drawable, s00 through s100, with an empty text argument. Values outside
						// 0 to 100 match none, so no notification is shown. For a level of 57,
						// only the test against 57 is true and R.drawable.s57 is passed.
						if (iBattStatus == 100){
							notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s100);
							}
							if (iBattStatus == 99){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s99);
							}
							if (iBattStatus == 98){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s98);
							}
							if (iBattStatus == 97){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s97);
							}
							if (iBattStatus == 96){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s96);
							}
							if (iBattStatus == 95){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s95);
							}
							if (iBattStatus == 94){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s94);
							}
							if (iBattStatus == 93){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s93);
							}
							if (iBattStatus == 92){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s92);
							}
							if (iBattStatus == 91){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s91);
							}
							if (iBattStatus == 90){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s90);
							}
							if (iBattStatus == 89){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s89);
							}
							if (iBattStatus == 88){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s88);
							}
							if (iBattStatus == 87){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s87);
							}
							if (iBattStatus == 86){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s86);
							}
							if (iBattStatus == 85){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s85);
							}
							if (iBattStatus == 84){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s84);
							}
							if (iBattStatus == 83){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s83);
							}
							if (iBattStatus == 82){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s82);
							}
							if (iBattStatus == 81){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s81);
							}
							if (iBattStatus == 80){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s80);
							}
							if (iBattStatus == 79){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s79);
							}
							if (iBattStatus == 78){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s78);
							}
							if (iBattStatus == 77){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s77);
							}
							if (iBattStatus == 76){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s76);
							}
							if (iBattStatus == 75){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s75);
							}
							if (iBattStatus == 74){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s74);
							}
							if (iBattStatus == 73){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s73);
							}
							if (iBattStatus == 72){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s72);
							}
							if (iBattStatus == 71){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s71);
							}
							if (iBattStatus == 70){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s70);
							}
							if (iBattStatus == 69){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s69);
							}
							if (iBattStatus == 68){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s68);
							}
							if (iBattStatus == 67){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s67);
							}
							if (iBattStatus == 66){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s66);
							}
							if (iBattStatus == 65){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s65);
							}
							if (iBattStatus == 64){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s64);
							}
							if (iBattStatus == 63){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s63);
							}
							if (iBattStatus == 62){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s62);
							}
							if (iBattStatus == 61){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s61);
							}
							if (iBattStatus == 60){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s60);
							}
							if (iBattStatus == 59){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s59);
							}
							if (iBattStatus == 58){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s58);
							}
							if (iBattStatus == 57){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s57);
							}
							if (iBattStatus == 56){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s56);
							}
							if (iBattStatus == 55){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s55);
							}
							if (iBattStatus == 54){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s54);
							}
							if (iBattStatus == 53){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s53);
							}
							if (iBattStatus == 52){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s52);
							}
							if (iBattStatus == 51){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s51);
							}
							if (iBattStatus == 50){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s50);
							}
							if (iBattStatus == 49){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s49);
							}
							if (iBattStatus == 48){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s48);
							}
							if (iBattStatus == 47){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s47);
							}
							if (iBattStatus == 46){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s46);
							}
							if (iBattStatus == 45){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s45);
							}
							if (iBattStatus == 44){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s44);
							}
							if (iBattStatus == 43){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s43);
							}
							if (iBattStatus == 42){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s42);
							}
							if (iBattStatus == 41){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s41);
							}
							if (iBattStatus == 40){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s40);
							}
							if (iBattStatus == 39){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s39);
							}
							if (iBattStatus == 38){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s38);
							}
							if (iBattStatus == 37){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s37);
							}
							if (iBattStatus == 36){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s36);
							}
							if (iBattStatus == 35){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s35);
							}
							if (iBattStatus == 34){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s34);
							}
							if (iBattStatus == 33){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s33);
							}
							if (iBattStatus == 32){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s32);
							}
							if (iBattStatus == 31){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s31);
							}
							if (iBattStatus == 30){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s30);
							}
							if (iBattStatus == 29){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s29);
							}
							if (iBattStatus == 28){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s28);
							}
							if (iBattStatus == 27){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s27);
							}
							if (iBattStatus == 26){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s26);
							}
							if (iBattStatus == 25){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s25);
							}
							if (iBattStatus == 24){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s24);
							}
							if (iBattStatus == 23){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s23);
							}
							if (iBattStatus == 22){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s22);
							}
							if (iBattStatus == 21){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s21);
							}
							if (iBattStatus == 20){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s20);
							}
							if (iBattStatus == 19){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s19);
							}
							if (iBattStatus == 18){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s18);
							}
							if (iBattStatus == 17){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s17);
							}
							if (iBattStatus == 16){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s16);
							}
							if (iBattStatus == 15){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s15);
							}
							if (iBattStatus == 14){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s14);
							}
							if (iBattStatus == 13){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s13);
							}
							if (iBattStatus == 12){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s12);
							}
							if (iBattStatus == 11){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s11);
							}
							if (iBattStatus == 10){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s10);
							}
							// Levels below 10 use two-digit drawable names, so level 9 maps to s09
							// and level 0 maps to s00.
							if (iBattStatus == 9){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s09);
							}
							if (iBattStatus == 8){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s08);
							}
							if (iBattStatus == 7){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s07);
							}
							if (iBattStatus == 6){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s06);
							}
							if (iBattStatus == 5){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s05);
							}
							if (iBattStatus == 4){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s04);
							}
							if (iBattStatus == 3){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s03);
							}
							if (iBattStatus == 2){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s02);
							}
							if (iBattStatus == 1){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s01);
							}
							if (iBattStatus == 0){
								notiStatus.showStatusbarNotification(getBaseContext(), "",R.drawable.s00);
							}
												
				}
				
				}catch(Exception e){
					// Any exception from the toggle or the notification calls is printed and
					// swallowed, so the screen stays open.
					e.printStackTrace();
				}				
			}});
		
		// Toggles the battery-full option using the same flag-first pattern: the stored flag
		// decides, and the checkbox is forced to match it.
		cBattFully.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				try{
				if (BackgroundAdpt.isNotificationBattFull()){
					BackgroundAdpt.setNotificationBattFull(false);
					cBattFully.setChecked(false);
                }else{
                	BackgroundAdpt.setNotificationBattFull(true);
                	cBattFully.setChecked(true);
                }			
					
				}catch(Exception e){
					e.printStackTrace();
				}					
			}});
		
		// Toggles vibration with the same flag-first pattern as the other checkboxes.
		cVibrate.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				try{
				if (BackgroundAdpt.isVibrate()){
					BackgroundAdpt.setVibrate(false);
					cVibrate.setChecked(false);
                }else{
                	BackgroundAdpt.setVibrate(true);
                	cVibrate.setChecked(true);
                	// Turning vibration on also stores the spinner's selected entry text, so the
                	// status is set even if the spinner is never touched. Turning it off leaves
                	// the stored value unchanged.
                	BackgroundAdpt.setBatteryStatus(spinnerTime.getItemAtPosition(spinnerTime.getSelectedItemPosition()).toString());
                }
						
				}catch(Exception e){
						e.printStackTrace();
					}		
			}});
		
		
		
		// Tapping the battery image opens the system power usage summary.
		imgLayer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				try
				{
					Intent intentPowerUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
					startActivity(intentPowerUsage);
					// finish runs after startActivity, so this screen closes and the settings
					// screen takes its place. If startActivity throws, finish is skipped and the
					// screen stays.
					finish();
				}catch(Exception e){
					e.printStackTrace();
				} 
			
			}});
				
		// The Bluetooth toggle does not switch Bluetooth itself; it opens the wireless settings
		// screen and closes this activity.
		mBtnBlueToothSettings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				try
				{
					Intent intentWirelessSetting = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intentWirelessSetting);  
					finish();
				}catch(Exception e){
					e.printStackTrace();
				} 
			
			}});
		
		mBtnWifiSettings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				try
				{
					// Reads the live Wi-Fi state rather than the button, requests the opposite
					// state, and checks the button to match the requested state.
					if (localWifiManager.isWifiEnabled()){
					     localWifiManager.setWifiEnabled(false);
					     mBtnWifiSettings.setChecked(false);
					}else{
					     localWifiManager.setWifiEnabled(true);
					     mBtnWifiSettings.setChecked(true);
					}
				}catch(Exception e){
					e.printStackTrace();
				} 
			
			}});
		
		mBtnAudioSettings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				try
				{
					// Checked means normal ringer. Silent goes to normal and normal goes to
					// silent. Any other ringer mode, such as vibrate, matches neither branch, so
					// nothing changes and the ToggleButton keeps the state its own click gave it.
					if (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
					    localAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					    mBtnAudioSettings.setChecked(true);
			        }else if(localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ){
			        	localAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			        	mBtnAudioSettings.setChecked(false);
			        }
				}catch(Exception e){
					e.printStackTrace();
				} 
			
			}});
		
		
				
		// The GPS toggle opens the location source settings screen instead of changing GPS, then
		// closes this activity.
		mBtnGpsSettings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				try
				{
					Intent intentGpsSetting = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intentGpsSetting);    
	                finish();
				}catch(Exception e){
					e.printStackTrace();
				} 			
			}});
		// Preselect the stored battery status entry in the spinner
		for (int i=0;i<spinnerTime.getCount();i++){
	        // Compares each adapter item with the stored status through equals. If several match,
	        // the last one wins; if none match, the spinner keeps its first position.
	        if (spinnerTime.getItemAtPosition(i).equals(BackgroundAdpt.getBatteryStatus()))
	           spinnerTime.setSelection(i);
		}
		try{
	        // The listener is attached after the preselection. Every selection writes the chosen
	        // entry's text into BackgroundAdpt as the battery status.
	        spinnerTime.setOnItemSelectedListener(new OnItemSelectedListener(){
	        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
	        	BackgroundAdpt.setBatteryStatus(spinnerTime.getItemAtPosition(position).toString());
			}

			public void onNothingSelected(AdapterView<?> parent) {
			} });
			}catch(Exception e){
				e.printStackTrace();
			} 
			
		try {

			// Restores checkbox states from the stored flags. When notification or vibration is
			// on, the current spinner entry is also written back, so the stored status matches
			// what the spinner shows.
			if (BackgroundAdpt.isNotificationCheck() ){
		         cNotification.setChecked(true);	  
		         BackgroundAdpt.setBatteryStatus(spinnerTime.getItemAtPosition(spinnerTime.getSelectedItemPosition()).toString());
			}else{
				cNotification.setChecked(false);
			}
			
			// The battery-full checkbox only mirrors its flag and does not touch the stored
			// status.
			if (BackgroundAdpt.isNotificationBattFull()){	
				 cBattFully.setChecked(true);		
			}else{				
				cBattFully.setChecked(false);
			}
			
			if (BackgroundAdpt.isVibrate()){	
				 cVibrate.setChecked(true);
				 BackgroundAdpt.setBatteryStatus(spinnerTime.getItemAtPosition(spinnerTime.getSelectedItemPosition()).toString());
		         
			}else{
				cVibrate.setChecked(false);        
			}
			
	    } catch (Exception e) {
				e.printStackTrace();
			}
		
		try{
		// Initial toggle states come from the live system. Wi-Fi is checked when enabled; the
		// ringer is checked only for normal mode and unchecked for silent.
		localWifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        if(localWifiManager.isWifiEnabled()){
        	mBtnWifiSettings.setChecked(true);
        }else{
        	mBtnWifiSettings.setChecked(false);
        }
    
        localAudioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE); 
        // A ringer mode that is neither silent nor normal leaves the toggle at its layout default.
        if (localAudioManager
    			.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
        	mBtnAudioSettings.setChecked(false);
    	} else if (localAudioManager
    			.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
    		mBtnAudioSettings.setChecked(true);
    		}	
        	
		// GPS is checked when the GPS provider is enabled. An exception anywhere in this block
		// skips the remaining lookups, leaving those fields unset.
		localGpsManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if (localGpsManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)){
		        mBtnGpsSettings.setChecked(true);
                }else{
                	mBtnGpsSettings.setChecked(false);
                }
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// Reads the level again to pick the large image, with 0 as the default when the extra is
		// missing.
		Intent batteryBroadcast = getBaseContext().getApplicationContext().registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int iBattStatus = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); 
					
		// Later checks overwrite earlier ones, so the lowest matching step wins
		if (iBattStatus <= 100)
			imgLayer.setImageResource(R.drawable.batt10size256);
		// Example: a level of 45 passes the checks down to 50 and fails at 40, ending on
		// batt05size256. A level of 5 reaches the last check and shows batt01size256. A level
		// above 100 matches nothing, leaving the layout's image.
		if (iBattStatus <= 90)
			imgLayer.setImageResource(R.drawable.batt09size256);
		if (iBattStatus <= 80)
			imgLayer.setImageResource(R.drawable.batt08size256);
		if (iBattStatus <= 70)
			imgLayer.setImageResource(R.drawable.batt07size256);
		if (iBattStatus <= 60)
			imgLayer.setImageResource(R.drawable.batt06size256);
		if (iBattStatus <= 50)
			imgLayer.setImageResource(R.drawable.batt05size256);
		if (iBattStatus <= 40)
			imgLayer.setImageResource(R.drawable.batt04size256);
		if (iBattStatus <= 30)
			imgLayer.setImageResource(R.drawable.batt03size256);
		if (iBattStatus <= 20)
			imgLayer.setImageResource(R.drawable.batt02size256);
		if (iBattStatus <= 10)
			imgLayer.setImageResource(R.drawable.batt01size256);
				
    }
	
	
	    /**
	     * Called when a full-screen ad is closed; it logs the event and stops further loading on
	     * that ad.
	     */
	    public void onDismissScreen(Ad ad) {
        Log.d("MY_LOG", "onDismissScreen");
             ad.stopLoading();
     }
 
     /**
      * Called when the user leaves the app through the ad; it logs the event and stops loading.
      */
     public void onLeaveApplication(Ad ad) {
        Log.d("MY_LOG", "onLeaveApplication");
             ad.stopLoading();
     }
 
     /**
      * Called when the ad presents a full screen; it logs the event and immediately asks the same
      * ad for a new request.
      */
     public void onPresentScreen(Ad ad) {
        Log.d("MY_LOG", "onPresentScreen");
               ad.loadAd(new AdRequest());
     }
 
     /**
      * A successful load is only logged; the AdView shows the ad by itself.
      */
     public void onReceiveAd(Ad ad) {
         Log.d("MY_LOG", "Did Receive Ad");
     }
 
     /**
      * A failed request is logged with its error code and retried at once with a fresh AdRequest,
      * with no delay or limit on retries.
      */
     public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
         Log.d("MY_LOG", "failed to receive ad (" + errorCode + ")");
         ad.loadAd(new AdRequest());
     }
	
	/**
	 * Calls super first, then requests a new ad on each start, including the first start after
	 * onCreate.
	 */
	@ Override
    public void onStart(){
        super.onStart();
          adView.loadAd(new AdRequest());
        Log.i("MyLog", "onStart");
    }
	
	 /**
	  * Requests an ad on each resume as well, so returning from the settings screens or from the
	  * background also triggers a load.
	  */
	 @Override
	    public void onResume(){
	        super.onResume();
	         adView.loadAd(new AdRequest());	        
	        Log.i("MyLog", "onResume");
	    }
	    
	    /**
	     * Only logs; all state this screen uses is held in BackgroundAdpt or read from the system,
	     * not in the saved bundle.
	     */
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	    	Log.i("MyLog", "onSaveInstanceState");
	        super.onSaveInstanceState(outState);
	    }
	    
	    
	    /**
	     * Stops ad loading while the activity is paused; onResume will request again.
	     */
	    @Override
	    public void onPause(){
	        super.onPause();
	        Log.i("MyLog", "onPause"); 
	        adView.stopLoading();
	    }
	    
	    /**
	     * Stops ad loading again when the activity is no longer visible.
	     */
	    @Override
	    public void onStop(){
	        super.onStop();
	        Log.i("MyLog", "onStop"); 
	               adView.stopLoading();
	    }
	    
	    /**
	     * Calls super first and then stops the ad as the last step of teardown.
	     */
	    @Override
	    public void onDestroy(){
	        super.onDestroy();
	        Log.i("MyLog", "onDestroy");
	               adView.stopLoading();
	    }
	
}
