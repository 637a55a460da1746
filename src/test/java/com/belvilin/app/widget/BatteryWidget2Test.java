/*
 * Drives BatteryWidget2 through Host, which sends the sticky battery broadcast and runs each
 * service the app starts. The tests then check the placed widget's text, colour and images, the
 * status-bar notice, the vibrator, and the settings screen the widget opens. setUp resets
 * BackgroundAdpt2's static settings and BatteryWidget2.checkFull, because those statics outlive a
 * single test. NoticeLog keeps every posted notification, so a notice that a later one replaced
 * under the same id can still be found.
 */
package com.belvilin.app.widget;

import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.belvilin.app.widget.battery.Host;
import com.belvilin.app.widget.battery.R;

/**
 * WidgetHost makes a provider-wide update reach each placed instance, so the view kept by a test
 * keeps following the battery. NoticeLog is what batteryLowPosted reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Host.WidgetHost.class, Host.NoticeLog.class })
public class BatteryWidget2Test {
	private Host host;

	@Before
	public void setUp() {
		host = new Host();
		// posted is a static list shared by all tests, so notices from an earlier test would
		// otherwise satisfy batteryLowPosted.
		Host.NoticeLog.posted.clear();
		BackgroundAdpt2.setNotificationCheck(false);
		BackgroundAdpt2.setNotificationBattFull(false);
		BackgroundAdpt2.setVibrate(false);
		BackgroundAdpt2.setBatteryStatus(null);
		// checkFull is static, so it is set here to stop one test's full-battery state from
		// carrying into the next.
		BatteryWidget2.checkFull = true;
	}

	// The battery state is sent before placing, so the widget's first update already sees it. The
	// returned view is the one Host renders for this instance, and later broadcasts keep updating
	// it.
	private View widget(int level, int status) {
		host.battery(level, status);
		return host.widgets.getViewFor(host.place(BatteryWidget2.class));
	}

	private static TextView text(View widget) {
		return (TextView) widget.findViewById(R.id.widget_textview);
	}

	@Test
	public void placedWidgetShowsLevelInWhiteWithPlugAndNoticeAndOpensItsSettings() {
		View widget = widget(95, BATTERY_STATUS_CHARGING);
		assertEquals("95%", text(widget).getText().toString());
		assertEquals(Color.WHITE, text(widget).getCurrentTextColor());
		assertEquals(R.drawable.batt10size256, Host.image(widget, R.id.widget_imgview));
		assertEquals(R.drawable.plug, Host.image(widget, R.id.widget_plug));
		assertEquals(R.drawable.s95, host.notice().icon);
		assertEquals("Charging", Host.text(host.notice()).toString());
		// Clicking the battery image must start SettingWidget2, read back as the next started
		// activity.
		widget.findViewById(R.id.widget_imgview).performClick();
		assertEquals(SettingWidget2.class.getName(),
				shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void removingOneOfTwoWidgetsKeepsTheOtherFollowingTheBattery() {
		View kept = widget(57, BATTERY_STATUS_DISCHARGING);
		// A second instance is placed and removed at once, which runs the delete path while the
		// first stays placed. Level 80 must still reach the kept view.
		host.remove(host.place(BatteryWidget2.class));
		host.battery(80, BATTERY_STATUS_DISCHARGING);
		assertEquals("80%", text(kept).getText().toString());
	}

	@Test
	public void textTurnsBlackBelow91() {
		// 91 is the lowest level still drawn white, and 90 is the first drawn black.
		View widget = widget(91, BATTERY_STATUS_DISCHARGING);
		assertEquals(Color.WHITE, text(widget).getCurrentTextColor());
		host.battery(90, BATTERY_STATUS_DISCHARGING);
		assertEquals(Color.BLACK, text(widget).getCurrentTextColor());
	}

	@Test
	public void lowLevelPostsBatteryLowAndVibratesOnlyAtTheThresholdUnplugged() {
		BackgroundAdpt2.setNotificationCheck(true);
		BackgroundAdpt2.setVibrate(true);
		// The threshold is stored as the string "20". Level 21 is above it, and 20 while charging
		// must neither vibrate nor post. Only 20 while discharging does both, with a 2000 ms
		// vibration.
		BackgroundAdpt2.setBatteryStatus("20");
		widget(21, BATTERY_STATUS_DISCHARGING);
		host.battery(20, BATTERY_STATUS_CHARGING);
		assertFalse(host.vibrator.isVibrating());
		assertFalse(batteryLowPosted());

		host.battery(20, BATTERY_STATUS_DISCHARGING);
		assertTrue(batteryLowPosted());
		assertEquals(2000L, host.vibrator.getMilliseconds());
	}

	// Every posted notice is scanned because a later level notice may have replaced the low one
	// under the same id. The result is whether the first "Battery Low" notice uses the iconbatt
	// icon.
	private static boolean batteryLowPosted() {
		for (Notification notice : Host.NoticeLog.posted)
			if ("Battery Low".equals(String.valueOf(Host.text(notice))))
				return notice.icon == R.drawable.iconbatt;
		return false;
	}

	@Test
	public void fullBatteryPatternPlaysOnceUntilChargingThrough99RearmsIt() {
		BackgroundAdpt2.setNotificationBattFull(true);
		widget(100, BATTERY_STATUS_DISCHARGING);
		assertEquals(14, host.vibrator.getPattern().length);

		((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
		host.battery(100, BATTERY_STATUS_DISCHARGING);
		assertFalse(host.vibrator.isVibrating());

		host.battery(99, BATTERY_STATUS_CHARGING);
		host.battery(100, BATTERY_STATUS_DISCHARGING);
		assertTrue(host.vibrator.isVibrating());
	}
}
