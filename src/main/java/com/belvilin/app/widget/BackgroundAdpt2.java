/*
 * Holds the settings screen's notification, battery-full and vibrate switches and the text of the
 * selected time entry in static fields, shared by every caller in the process through plain
 * getters and setters; nothing is saved, so values reset to false and null when the process ends.
 */
package com.belvilin.app.widget;

public class BackgroundAdpt2 {
	private static boolean notificationCheck, notificationBattFull, vibrate;
	private static String batteryStatus;

	public static boolean isNotificationCheck() {
		return notificationCheck;
	}

	public static void setNotificationCheck(boolean notificationCheck) {
		BackgroundAdpt2.notificationCheck = notificationCheck;
	}
	
	public static boolean isNotificationBattFull() {
		return notificationBattFull;
	}

	public static void setNotificationBattFull(boolean notificationBattFull) {
		BackgroundAdpt2.notificationBattFull = notificationBattFull;
	}
	
	public static boolean isVibrate() {
		return vibrate;
	}

	public static void setVibrate(boolean vibrate) {
		BackgroundAdpt2.vibrate = vibrate;
	}

	public static String getBatteryStatus() {
		return batteryStatus;
	}

	public static void setBatteryStatus(String batteryStatus) {
		BackgroundAdpt2.batteryStatus = batteryStatus;
	}

}
