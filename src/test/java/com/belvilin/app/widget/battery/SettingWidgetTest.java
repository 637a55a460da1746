/*
 * Opens SettingWidget and checks the screen in three parts. At start it must show the level image,
 * the Wi-Fi, ringer and GPS state, and the stored BackgroundAdpt settings. Its checkboxes and
 * spinner must write settings back, its toggles must change the device, and its buttons must open
 * system settings and finish the screen. setUp resets the static settings and sends level 45
 * discharging. The screen therefore shows batt05size256, and turning notices on posts an s45
 * notice. Each open builds a fresh activity through setup, so each test sees the state stored just
 * before it opens.
 */
package com.belvilin.app.widget.battery;

import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class SettingWidgetTest {
	private Host host;
	private WifiManager wifi;
	private AudioManager audio;

	@Before
	public void setUp() {
		host = new Host();
		wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
		audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		BackgroundAdpt.setNotificationCheck(false);
		BackgroundAdpt.setNotificationBattFull(false);
		BackgroundAdpt.setVibrate(false);
		BackgroundAdpt.setBatteryStatus(null);
		host.battery(45, BATTERY_STATUS_DISCHARGING);
	}

	private SettingWidget open() {
		return Robolectric.buildActivity(SettingWidget.class).setup().get();
	}

	private static boolean checked(SettingWidget screen, int id) {
		return ((CheckBox) screen.findViewById(id)).isChecked();
	}

	@Test
	public void opensWithLevelImageDeviceStateAndStoredSettings() {
		// Wi-Fi on, a silent ringer and GPS enabled must show as checked Wi-Fi, unchecked silent
		// and checked GPS toggles.
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		BackgroundAdpt.setNotificationBattFull(true);
		BackgroundAdpt.setVibrate(true);
		BackgroundAdpt.setBatteryStatus("15");

		SettingWidget screen = open();
		assertEquals(R.drawable.batt05size256, Host.image(screen.getWindow().getDecorView(), R.id.widget_imgview));
		assertTrue(((ToggleButton) screen.findViewById(R.id.tg_wifi)).isChecked());
		assertFalse(((ToggleButton) screen.findViewById(R.id.tg_silent)).isChecked());
		assertTrue(((ToggleButton) screen.findViewById(R.id.tg_gps)).isChecked());
		assertFalse(checked(screen, R.id.cb_notification));
		assertTrue(checked(screen, R.id.cb_battfull));
		assertTrue(checked(screen, R.id.cb_vibrate));
		assertEquals("15", ((Spinner) screen.findViewById(R.id.sp_time)).getSelectedItem());
		// Opening with "15" selected must leave the stored threshold at "15", so the spinner's
		// first selection writes back the same value.
		assertEquals("15", BackgroundAdpt.getBatteryStatus());
	}

	@Test
	public void checkboxesAndSpinnerStoreTheSettings() {
		SettingWidget screen = open();
		// Turning notices on posts the level notice for 45 at once. Turning them off clears the
		// box and leaves icon 0 under id 0.
		screen.findViewById(R.id.cb_notification).performClick();
		assertTrue(BackgroundAdpt.isNotificationCheck());
		assertEquals(R.drawable.s45, host.notice().icon);
		screen.findViewById(R.id.cb_notification).performClick();
		assertFalse(BackgroundAdpt.isNotificationCheck());
		assertFalse(checked(screen, R.id.cb_notification));
		assertEquals(0, host.notice().icon);

		screen.findViewById(R.id.cb_battfull).performClick();
		assertTrue(BackgroundAdpt.isNotificationBattFull());

		Spinner spinner = (Spinner) screen.findViewById(R.id.sp_time);
		spinner.setSelection(3);
		// The spinner's selection callback runs only once the main looper is idled. Position 3
		// then stores "20".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20", BackgroundAdpt.getBatteryStatus());
		// With the threshold cleared to null, clicking vibrate must write "20" back. The vibrate
		// box therefore also stores the spinner's current value.
		BackgroundAdpt.setBatteryStatus(null);
		screen.findViewById(R.id.cb_vibrate).performClick();
		assertTrue(BackgroundAdpt.isVibrate());
		assertEquals("20", BackgroundAdpt.getBatteryStatus());
	}

	@Test
	public void togglesSwitchWifiAndRingerAndButtonsOpenSystemSettings() {
		// Starting with Wi-Fi off and a normal ringer, one Wi-Fi click enables it. Two silent
		// clicks go to silent and back to normal.
		wifi.setWifiEnabled(false);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		SettingWidget screen = open();
		screen.findViewById(R.id.tg_wifi).performClick();
		assertTrue(wifi.isWifiEnabled());
		screen.findViewById(R.id.tg_silent).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		screen.findViewById(R.id.tg_silent).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		// Buttons and actions pair by index. Each click finishes its screen, so the loop opens a
		// new screen for every button.
		int[] buttons = { R.id.tg_bt, R.id.tg_gps, R.id.widget_imgview };
		String[] actions = { Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				Intent.ACTION_POWER_USAGE_SUMMARY };
		for (int i = 0; i < buttons.length; i++) {
			screen = open();
			screen.findViewById(buttons[i]).performClick();
			assertEquals(actions[i], shadowOf(host.app).getNextStartedActivity().getAction());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void bannerFromTheLayoutReportsItsAdsToTheScreen() {
		// The log is cleared so only entries from this screen count. The layout's AdView reports
		// each loadAd to its listener through onReceiveAd, and opening must leave 3 entries under
		// MY_LOG.
		ShadowLog.clear();
		SettingWidget screen = open();
		assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
		assertEquals(3, ShadowLog.getLogsForTag("MY_LOG").size());
	}
}
