/*
 * Drives BatteryWidget and SettingWidget through Host. The tests cover the widget's level text,
 * band image and plug icon, and the BatteryStatus receiver with the preferences it stores. They
 * also cover the level notice, low and full alerts, and the service that starts with the first
 * placed widget and stops with the last. Only WidgetHost is shadowed here, so host.notice reads
 * the current notice under id 0 and not a log of every post. setUp resets BackgroundAdpt's static
 * settings and BatteryWidget.checkFull before each test.
 */
package com.belvilin.app.widget.battery;

import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication.Wrapper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.WidgetHost.class)
public class BatteryWidgetTest {
	private Host host;

	@Before
	public void setUp() {
		host = new Host();
		BackgroundAdpt.setNotificationCheck(false);
		BackgroundAdpt.setNotificationBattFull(false);
		BackgroundAdpt.setVibrate(false);
		BackgroundAdpt.setBatteryStatus(null);
		BatteryWidget.checkFull = true;
	}

	/**
	 * The battery is sent before placing, so the first update already shows this level. The view
	 * returned keeps following later broadcasts.
	 */
	private View widget(int level, int status) {
		host.battery(level, status);
		return host.widgets.getViewFor(host.place(BatteryWidget.class));
	}

	private static String text(View widget) {
		return ((TextView) widget.findViewById(R.id.widget_textview)).getText().toString();
	}

	@Test
	public void placedWidgetShowsLevelBandAndPlugAndOpensSettings() {
		// Level 57 falls in the batt06size256 band, and the charging status shows the plug icon.
		View widget = widget(57, BATTERY_STATUS_CHARGING);
		assertEquals("57%", text(widget));
		assertEquals(R.drawable.batt06size256, Host.image(widget, R.id.widget_imgview));
		assertEquals(R.drawable.plug, Host.image(widget, R.id.widget_plug));
		widget.findViewById(R.id.widget_imgview).performClick();
		assertEquals(SettingWidget.class.getName(),
				shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void batteryBroadcastIsStoredAndFollowedByTheWidget() {
		View widget = widget(57, BATTERY_STATUS_CHARGING);
		// A broadcast that also carries voltage is stored by the receiver in the PREFS_NAME
		// preferences under KEY_VOLTAGE and KEY_CHARGING. Level 80 discharging then shows
		// batt08size256, and the plug image is empty, which Host.image reports as 0.
		host.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_STATUS, BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
		SharedPreferences prefs = host.app.getSharedPreferences(BatteryWidget.PREFS_NAME, 0);
		assertEquals(4100, prefs.getInt(BatteryWidget.KEY_VOLTAGE, 0));
		assertEquals(BATTERY_STATUS_DISCHARGING, prefs.getInt(BatteryWidget.KEY_CHARGING, 0));
		assertEquals("80%", text(widget));
		assertEquals(R.drawable.batt08size256, Host.image(widget, R.id.widget_imgview));
		assertEquals(0, Host.image(widget, R.id.widget_plug));
	}

	@Test
	public void levelNoticeFollowsUpdatesAndIsClearedWhenWidgetIsRemoved() {
		// With notices on, level 57 charging posts icon s57 and the text "Charging", and the
		// notice opens SettingWidget. Level 7 discharging switches to s07 and "UnCharging".
		// Removing the only widget leaves the notice under id 0 with icon 0 and no text.
		BackgroundAdpt.setNotificationCheck(true);
		host.battery(57, BATTERY_STATUS_CHARGING);
		int id = host.place(BatteryWidget.class);
		Notification notice = host.notice();
		assertEquals(R.drawable.s57, notice.icon);
		assertEquals("Battery Widget", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Charging", Host.text(notice).toString());
		assertEquals(SettingWidget.class.getName(), Host.opens(notice.contentIntent));

		host.battery(7, BATTERY_STATUS_DISCHARGING);
		assertEquals(R.drawable.s07, host.notice().icon);
		assertEquals("UnCharging", Host.text(host.notice()).toString());

		host.remove(id);
		assertEquals(0, host.notice().icon);
		assertNull(Host.text(host.notice()));
	}

	@Test
	public void lowLevelVibratesAndLightsOnlyAtTheThresholdUnplugged() {
		// Threshold "20": level 21 unplugged and level 20 charging stay silent. Level 20 unplugged
		// vibrates for 2000 ms and sets FLAG_SHOW_LIGHTS on the notice.
		BackgroundAdpt.setVibrate(true);
		BackgroundAdpt.setBatteryStatus("20");
		widget(21, BATTERY_STATUS_DISCHARGING);
		assertFalse(host.vibrator.isVibrating());
		host.battery(20, BATTERY_STATUS_CHARGING);
		assertFalse(host.vibrator.isVibrating());

		host.battery(20, BATTERY_STATUS_DISCHARGING);
		assertTrue(host.vibrator.isVibrating());
		assertEquals(2000L, host.vibrator.getMilliseconds());
		assertTrue((host.notice().flags & Notification.FLAG_SHOW_LIGHTS) != 0);
	}

	@Test
	public void fullBatteryPatternPlaysOnceUntilChargingThrough99RearmsIt() {
		Vibrator vibrator = (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
		BackgroundAdpt.setNotificationBattFull(true);
		// A full battery on the charger reports FULL, which does not count as charging.
		View widget = widget(100, BATTERY_STATUS_FULL);
		assertEquals(0, Host.image(widget, R.id.widget_plug));
		assertTrue(host.vibrator.isVibrating());
		assertEquals(14, host.vibrator.getPattern().length);
		// A repeat index of -1 means the 14-entry pattern plays once and does not loop.
		assertEquals(-1, host.vibrator.getRepeat());

		// After cancelling, a second 100 must not replay the pattern. Reporting 99 while charging
		// arms it again, so the next 100 vibrates.
		vibrator.cancel();
		host.battery(100, BATTERY_STATUS_DISCHARGING);
		assertFalse(host.vibrator.isVibrating());

		BackgroundAdpt.setNotificationCheck(true);
		host.battery(99, BATTERY_STATUS_CHARGING);
		host.battery(100, BATTERY_STATUS_DISCHARGING);
		assertTrue(host.vibrator.isVibrating());
	}

	@Test
	public void removingTheWidgetStopsTheServiceAndItsReceiver() {
		// Placing starts the service, which registers a BatteryStatus receiver. Removing the last
		// instance disables the provider, and Host destroys each stopped service, so no
		// BatteryStatus may remain registered.
		int id = host.place(BatteryWidget.class);
		assertTrue(listens());
		host.remove(id);
		assertFalse(listens());
	}

	/**
	 * True if any registered receiver is a BatteryStatus.
	 */
	private boolean listens() {
		for (Wrapper wrapper : shadowOf(host.app).getRegisteredReceivers())
			if (wrapper.getBroadcastReceiver() instanceof BatteryStatus)
				return true;
		return false;
	}

	@Test
	public void levelBandsChangeAtTheirEdgesAndAbove100NoImageIsSet() {
		// Pairs of level and expected image, applied in order. 100 and 91 share batt10size256, 90
		// drops to batt09size256, 11 gives batt02size256 and 10 gives batt01size256. 101 still
		// shows batt01size256 because no image is set above 100, so the view keeps the one set for
		// 10 just before. The text still reads "101%".
		int[][] bands = { { 100, R.drawable.batt10size256 }, { 91, R.drawable.batt10size256 },
				{ 90, R.drawable.batt09size256 }, { 11, R.drawable.batt02size256 },
				{ 10, R.drawable.batt01size256 }, { 101, R.drawable.batt01size256 } };
		View widget = widget(50, BATTERY_STATUS_DISCHARGING);
		for (int[] band : bands) {
			host.battery(band[0], BATTERY_STATUS_DISCHARGING);
			assertEquals("level " + band[0], band[1], Host.image(widget, R.id.widget_imgview));
		}
		assertEquals("101%", text(widget));
	}

	@Test
	public void batteryReceiverStoresAMissingLevelAsZeroAndIgnoresOtherActions() {
		View widget = widget(57, BATTERY_STATUS_CHARGING);
		// A battery broadcast with no extras is treated as level 0, giving "0%" and the lowest
		// band image.
		host.broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertEquals("0%", text(widget));
		assertEquals(R.drawable.batt01size256, Host.image(widget, R.id.widget_imgview));

		// Calling the receiver with another action, or with no action, must start no service.
		new BatteryStatus().onReceive(host.app, new Intent(Intent.ACTION_POWER_CONNECTED));
		new BatteryStatus().onReceive(host.app, new Intent());
		assertNull(shadowOf(host.app).getNextStartedService());
	}
}
