/*
 * Keeps three flags and one status text in static fields, so every caller in the process reads and
 * writes the same values through paired getters and setters. Nothing is saved.
 */
package com.belvilin.app.widget.battery;

public class BackgroundAdpt {
	private static boolean notificationCheck;
	private static boolean notificationBattFull;
	private static boolean vibrate;
	/**
	 * Null until setBatteryStatus runs; the booleans start false.
	 */
	private static String batteryStatus;
	public static boolean isNotificationCheck() {
		return notificationCheck;
	}
	public static void setNotificationCheck(boolean notificationCheck) {
		BackgroundAdpt.notificationCheck = notificationCheck;
	}
	public static boolean isNotificationBattFull() {
		return notificationBattFull;
	}
	public static void setNotificationBattFull(boolean notificationBattFull) {
		BackgroundAdpt.notificationBattFull = notificationBattFull;
	}
	public static boolean isVibrate() {
		return vibrate;
	}
	public static void setVibrate(boolean vibrate) {
		BackgroundAdpt.vibrate = vibrate;
	}
	public static String getBatteryStatus() {
		return batteryStatus;
	}
	public static void setBatteryStatus(String batteryStatus) {
		BackgroundAdpt.batteryStatus = batteryStatus;
	}
	
	
}
