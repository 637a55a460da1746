/*
 * Builds a settings screen with an ad banner, notification checkboxes, a time spinner, shortcut
 * toggles and a battery image chosen from the current charge. Checkbox and spinner choices go into
 * BackgroundAdpt2's static fields and are read back in onCreate, so they outlast the screen while
 * the process lives. Wifi and ringer toggles change system state through their managers; the other
 * toggles and the image open system screens and then finish this activity.
 */
package com.belvilin.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.belvilin.app.widget.battery.R;

public class SettingWidget2 extends Activity {

	/**
	 * Checkbox states are kept equal to the matching BackgroundAdpt2 flags by the click listeners
	 * and the restore block in onCreate.
	 */
	private CheckBox cNotification, cBattFully, cVibrate;
	private ToggleButton mBtnWifiSettings;
	private ToggleButton mBtnAudioSettings;
	private ToggleButton mBtnGpsSettings;
	private ToggleButton mBtnBlueToothSettings;
	private Spinner spinnerTime;
	/**
	 * These are fetched only near the end of onCreate, but the wifi and ringer click handlers read
	 * them; this works because clicks are dispatched only after onCreate has returned.
	 */
	private WifiManager localWifiManager;
	private AudioManager localAudioManager;
	private LocationManager localGpsManager;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.statusbarbackup);

		// Create Ads
		AdView adView = new AdView(this, AdSize.BANNER,
				"YOUR_AD_UNIT_ID");

		// Look up the areaView as a LinearLayout
		LinearLayout layout = (LinearLayout) findViewById(R.id.adViewLinear);

		// Set Visibility (optional)
		adView.setVisibility(AdView.VISIBLE);
		// set on top

		adView.bringToFront();

		layout.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest();
		request.addKeyword("game");
		request.addKeyword("movie");
		request.addKeyword("application");
		adView.loadAd(request);

		// Find image
		ImageView imgLayer = (ImageView) findViewById(R.id.widget_imgview);

		// Find the toggle button
		mBtnBlueToothSettings = (ToggleButton) findViewById(R.id.tg_bt);
		mBtnWifiSettings = (ToggleButton) findViewById(R.id.tg_wifi);
		mBtnAudioSettings = (ToggleButton) findViewById(R.id.tg_silent);
		mBtnGpsSettings = (ToggleButton) findViewById(R.id.tg_gps);

		cNotification = (CheckBox) findViewById(R.id.cb_notification);
		cBattFully = (CheckBox) findViewById(R.id.cb_battfull);
		cVibrate = (CheckBox) findViewById(R.id.cb_vibrate);

		spinnerTime = (Spinner) findViewById(R.id.sp_time);

		// add an Array Adapter for SP time
		ArrayAdapter<CharSequence> adapterTime = ArrayAdapter
				.createFromResource(this, R.array.time_array,
						android.R.layout.simple_spinner_item);
		adapterTime
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner entries come from the time_array resource; their text, not their index, is what
		// gets stored.
		spinnerTime.setAdapter(adapterTime);

		// set click listener for toggling notification
		cNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The flag, not the checkbox, decides the new state: the click has already
					// toggled the box, and setChecked then forces it to the flipped flag so both
					// agree.
					if (BackgroundAdpt2.isNotificationCheck()) {
						BackgroundAdpt2.setNotificationCheck(false);
						cNotification.setChecked(false);
					} else {
						BackgroundAdpt2.setNotificationCheck(true);
						cNotification.setChecked(true);
						// Turning notifications on also records the currently selected spinner
						// text, so the stored time matches what the user sees.
						BackgroundAdpt2.setBatteryStatus(spinnerTime
								.getItemAtPosition(
										spinnerTime.getSelectedItemPosition())
								.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// set click listener for tog full notification
		cBattFully.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Same flag-driven toggle as above, but without touching the stored time.
					if (BackgroundAdpt2.isNotificationBattFull()) {
						BackgroundAdpt2.setNotificationBattFull(false);
						cBattFully.setChecked(false);
					} else {
						BackgroundAdpt2.setNotificationBattFull(true);
						cBattFully.setChecked(true);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// set click listener for tog vibrate
		cVibrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					if (BackgroundAdpt2.isVibrate()) {
						BackgroundAdpt2.setVibrate(false);
						cVibrate.setChecked(false);
					} else {
						BackgroundAdpt2.setVibrate(true);
						cVibrate.setChecked(true);
						// Enabling vibrate also stores the selected spinner text, as enabling
						// notifications does.
						BackgroundAdpt2.setBatteryStatus(spinnerTime
								.getItemAtPosition(
										spinnerTime.getSelectedItemPosition())
								.toString());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// set click listener to battery activity
		imgLayer.setOnClickListener(new View.OnClickListener() {
			// handle if pressed, open battery usage summary.
			public void onClick(View v) {

				// Any failure to start the power usage screen, such as no activity handling it, is
				// caught and printed; finish runs only after startActivity succeeds.
				try {

					Intent intentPowerUsage = new Intent(
							Intent.ACTION_POWER_USAGE_SUMMARY);
					startActivity(intentPowerUsage);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// set click listener to blue tooth settings
		mBtnBlueToothSettings.setOnClickListener(new View.OnClickListener() {
			// handle if pressed, open wireless settings.
			public void onClick(View v) {

				try {

					// This toggle opens the system wireless settings screen and closes this
					// activity; it does not switch anything itself.
					Intent intentWirelessSetting = new Intent(
							Settings.ACTION_WIRELESS_SETTINGS);
					startActivity(intentWirelessSetting);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// set click listener to wifi setting
		mBtnWifiSettings.setOnClickListener(new View.OnClickListener() {
			// handle if pressed, check wifi state.
			public void onClick(View v) {

				try {

					// Reads the live wifi state rather than the button's, so the button is reset
					// to the state just requested even if it was out of sync.
					if (localWifiManager.isWifiEnabled()) {
						localWifiManager.setWifiEnabled(false);
						mBtnWifiSettings.setChecked(false);

					} else {
						localWifiManager.setWifiEnabled(true);
						mBtnWifiSettings.setChecked(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// set click listener to audio ctrl
		mBtnAudioSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Only silent and normal are swapped; in vibrate mode neither branch runs and
					// the ringer is left as it is.
					if (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

						localAudioManager
								.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						mBtnAudioSettings.setChecked(true);

					} else if (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
						localAudioManager
								.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						mBtnAudioSettings.setChecked(false);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// set click listener to gps setting
		mBtnGpsSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// start gps setting

				try {

					// Opens location source settings so the user switches GPS there, then
					// finishes; the toggle itself changes no setting.
					Intent intentGpsSetting = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intentGpsSetting);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// loop spinner to get setting time
		for (int i = 0; i < spinnerTime.getCount(); i++) {
			// Restores the saved spinner choice by comparing item text; with nothing saved the
			// value is null, equals returns false and the layout default stays; the loop does not
			// stop early, so a later duplicate entry would win.
			if (spinnerTime.getItemAtPosition(i).equals(
					BackgroundAdpt2.getBatteryStatus()))
				spinnerTime.setSelection(i);
		}

		// set item listener for setting time
		try {
			spinnerTime
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							// Every later selection overwrites the stored time, whatever the
							// checkboxes say.
							BackgroundAdpt2.setBatteryStatus(spinnerTime
									.getItemAtPosition(position).toString());
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// to get back setting notification
		try {
			// Checkboxes are set from the static flags, and if notifications or vibrate are on,
			// the current spinner text is stored again so it reflects the selection just restored
			// by the loop above.
			if (BackgroundAdpt2.isNotificationCheck()) {
				cNotification.setChecked(true);
				BackgroundAdpt2.setBatteryStatus(spinnerTime
						.getItemAtPosition(
								spinnerTime.getSelectedItemPosition())
						.toString());

			} else {
				cNotification.setChecked(false);
			}

			if (BackgroundAdpt2.isNotificationBattFull()) {
				cBattFully.setChecked(true);
			} else {
				cBattFully.setChecked(false);
			}
			if (BackgroundAdpt2.isVibrate()) {
				cVibrate.setChecked(true);
				BackgroundAdpt2.setBatteryStatus(spinnerTime
						.getItemAtPosition(
								spinnerTime.getSelectedItemPosition())
						.toString());

			} else {
				cVibrate.setChecked(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// get system service for wifi

		localWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		// check for Wifi state.
		if (localWifiManager.isWifiEnabled()) {
			mBtnWifiSettings.setChecked(true);
		} else {
			mBtnWifiSettings.setChecked(false);
		}

		// get system service from audio
		localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// check for audio ringer mode
		if (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			mBtnAudioSettings.setChecked(false);
		} else if (localAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			mBtnAudioSettings.setChecked(true);
		}
		// check for Gps provider
		localGpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (localGpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			mBtnGpsSettings.setChecked(true);
		} else {
			mBtnGpsSettings.setChecked(false);
		}

		// get info of battery from System
		// check battery state
		Intent batteryIntent = getBaseContext()
				.getApplicationContext()
				.registerReceiver(null,
						new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// registerReceiver with a null receiver only returns the last sticky
		// ACTION_BATTERY_CHANGED intent without registering anything; a missing level reads as 0.
		int iBattStatus = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL,
				0);
		// set foreground resource
		if (iBattStatus <= 100)
			imgLayer.setImageResource(R.drawable.batt10size256);
		// The checks run in order and each match overwrites the image, so the smallest threshold
		// at or above the level wins: a level of 45 passes 100 down to 50 and ends on batt05, 5
		// ends on batt01, and a level above 100 sets no image.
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

}
