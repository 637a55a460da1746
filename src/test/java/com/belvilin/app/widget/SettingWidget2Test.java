/*
 * Opens SettingWidget2 with stored settings and device state prepared beforehand. It checks what
 * the screen shows at start and that each control either writes its BackgroundAdpt2 setting or
 * changes the device. setUp stores the threshold "25" with vibration on and sends level 15
 * discharging. The screen should then show the batt02size256 image, a checked vibrate box and "25"
 * in the spinner.
 */
package com.belvilin.app.widget;

import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belvilin.app.widget.battery.Host;
import com.belvilin.app.widget.battery.R;
import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class SettingWidget2Test {
	private Host host;

	@Before
	public void setUp() {
		host = new Host();
		BackgroundAdpt2.setNotificationCheck(false);
		BackgroundAdpt2.setNotificationBattFull(false);
		BackgroundAdpt2.setVibrate(true);
		BackgroundAdpt2.setBatteryStatus("25");
		host.battery(15, BATTERY_STATUS_DISCHARGING);
	}

	@Test
	public void screenShowsStoredSettingsAndItsBannerAndItsControlsWork() {
		WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		// With Wi-Fi on and the ringer silent, the clicks below must turn Wi-Fi off and return the
		// ringer to normal.
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		SettingWidget2 screen = Robolectric.buildActivity(SettingWidget2.class).setup().get();

		// The banner's first child must be an AdView placed inside adViewLinear.
		ViewGroup banner = (ViewGroup) screen.findViewById(R.id.adViewLinear);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(R.drawable.batt02size256, Host.image(screen.getWindow().getDecorView(), R.id.widget_imgview));
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_vibrate)).isChecked());
		assertEquals("25", ((Spinner) screen.findViewById(R.id.sp_time)).getSelectedItem());

		// Each click flips its stored flag from the setUp value: notification and full-battery
		// alerts turn on, and vibration turns off.
		screen.findViewById(R.id.cb_notification).performClick();
		assertTrue(BackgroundAdpt2.isNotificationCheck());
		screen.findViewById(R.id.cb_battfull).performClick();
		assertTrue(BackgroundAdpt2.isNotificationBattFull());
		screen.findViewById(R.id.cb_vibrate).performClick();
		assertFalse(BackgroundAdpt2.isVibrate());
		screen.findViewById(R.id.tg_wifi).performClick();
		assertFalse(wifi.isWifiEnabled());
		screen.findViewById(R.id.tg_silent).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// The GPS button opens the location source settings and then finishes the screen.
		screen.findViewById(R.id.tg_gps).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());
		assertTrue(screen.isFinishing());
	}
}
