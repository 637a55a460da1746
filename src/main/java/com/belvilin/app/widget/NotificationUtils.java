/*
 * Posts one status bar notification using the app icon, with the given message as both ticker and
 * body text and the app name as title; tapping it opens SettingWidget.
 */
package com.belvilin.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvilin.app.widget.battery.R;
import com.belvilin.app.widget.battery.SettingWidget;

public class NotificationUtils {
	public void showStatusbarNotification(Context context, CharSequence messages) {
		// Get a reference to the NotificationManager:
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		int icon = R.drawable.iconbatt;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, messages, when);
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// FLAG_INSISTENT repeats the alert sound until the notification is cancelled or the shade
		// is opened, while FLAG_ONLY_ALERT_ONCE stops a repost of a notification that is still
		// showing from alerting again.
		notification.flags = notification.flags | Notification.FLAG_INSISTENT | Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_SHOW_LIGHTS;

		CharSequence contentTitle = context.getText(R.string.app_full_name);
		CharSequence contentText = messages;
		Intent notificationIntent = new Intent(context, SettingWidget.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

		// The fixed id 0 makes each call replace the app's current id-0 notification rather than
		// add another.
		mNotificationManager.notify(0, notification);
	}
}
