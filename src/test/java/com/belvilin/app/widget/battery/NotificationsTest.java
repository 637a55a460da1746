/*
 * Calls the notification helpers directly and reads the notice under id 0 through Host. Both
 * NotificationUtils classes must post the same message notice. NotificationStatusbar is then
 * checked for its icon, its no-clear flag, clearing and the LED flag.
 */
package com.belvilin.app.widget.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belvilin.app.widget.NotificationUtils;
import com.belvilin.app.widget.NotificationUtils2;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	private final Host host = new Host();

	/**
	 * A message notice has the iconbatt icon, the title "Battery Widget", the given text, and a
	 * content intent that opens SettingWidget.
	 */
	private void assertMessage(String message) {
		Notification notice = host.notice();
		assertEquals(R.drawable.iconbatt, notice.icon);
		assertEquals("Battery Widget", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(message, Host.text(notice).toString());
		assertEquals(SettingWidget.class.getName(), Host.opens(notice.contentIntent));
	}

	@Test
	public void bothUtilsPostTheMessageThatOpensSettings() {
		new NotificationUtils().showStatusbarNotification(host.app, "Hello");
		assertMessage("Hello");
		// The second post replaces the first under id 0, so assertMessage sees only "Battery Low".
		new NotificationUtils2().showStatusbarNotification(host.app, "Battery Low");
		assertMessage("Battery Low");
	}

	@Test
	public void statusbarShowsClearsAndLights() {
		NotificationStatusbar statusbar = new NotificationStatusbar();
		statusbar.showStatusbarNotification(host.app, "Charging", R.drawable.s50);
		assertEquals(R.drawable.s50, host.notice().icon);
		// The status-bar notice carries the icon it was given and has FLAG_NO_CLEAR set. Clearing
		// it leaves icon 0 with no text, and the LED call sets FLAG_SHOW_LIGHTS.
		assertTrue((host.notice().flags & Notification.FLAG_NO_CLEAR) != 0);

		statusbar.clearStatusbarNotification(host.app);
		assertEquals(0, host.notice().icon);
		assertNull(Host.text(host.notice()));

		statusbar.showLedNotification(host.app);
		assertTrue((host.notice().flags & Notification.FLAG_SHOW_LIGHTS) != 0);
	}
}
