/*
 * Shows a status bar notification whose ticker and text are the passed message, titled with the
 * app name and using the iconbatt icon; selecting it launches SettingWidget.
 */
package com.belvilin.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvilin.app.widget.battery.R;
import com.belvilin.app.widget.battery.SettingWidget;

public class NotificationUtils2 {
	public void showStatusbarNotification(Context context,
			CharSequence messages) {
		// Get a reference to the NotificationManager:
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);

		int icon = R.drawable.iconbatt;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, messages, when);
		// DEFAULT_LIGHTS uses the device's default LED pattern, which FLAG_SHOW_LIGHTS below
		// switches on.
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		notification.flags = notification.flags | Notification.FLAG_INSISTENT
				| Notification.FLAG_ONLY_ALERT_ONCE
				| Notification.FLAG_SHOW_LIGHTS;

		CharSequence contentTitle = context.getText(R.string.app_full_name);
		CharSequence contentText = messages;
		Intent notificationIntent = new Intent(context, SettingWidget.class);
		// Request code 0 and no flags mean an existing matching PendingIntent is reused as it is.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		// Posting under id 0 replaces any notification the app already shows with that id.
		mNotificationManager.notify(0, notification);
	}
}
