/*
 * Posts status-bar notifications through NotificationManager, always under id 0, so each method's
 * post replaces whatever another method last showed.
 */
package com.belvilin.app.widget.battery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationStatusbar {
	 public void showStatusbarNotification(Context context, CharSequence notificationText, int icon){
		 NotificationManager manager
		 = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notification = new Notification(icon, notificationText, System.currentTimeMillis());
		 // Keeps the entry when the user clears all notifications.
		 notification.flags |= Notification.FLAG_NO_CLEAR;

		 CharSequence contentTitle = context.getText(R.string.app_full_name);
		 CharSequence contentText = notificationText;
		 Intent notificationIntent = new Intent(context, SettingWidget.class);
		 // Tapping the entry opens SettingWidget; request code 0 and no flags.
		 PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		 notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		 manager.notify(0, notification);

	 }

	 public void clearStatusbarNotification(Context context){
		 NotificationManager manager
		 = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		 // Rather than cancelling, posts an empty notification with the same id, marked to
		 // auto-cancel, over the entry.
		 Notification notification = new Notification();
		 notification.flags |= Notification.FLAG_AUTO_CANCEL;
		 manager.notify(0, notification);
	 }
	 public  void showLedNotification(Context context) {
	        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE );
	        Notification ledNotification = new Notification();
	        // Only lights are requested; no icon, text, sound or vibration is set.
	        ledNotification.defaults |= Notification.DEFAULT_LIGHTS;
	        // ONLY_ALERT_ONCE limits alerting to the first post under this id, while INSISTENT
	        // repeats the alert until the notification is acknowledged.
	        ledNotification.flags = ledNotification.flags | Notification.FLAG_INSISTENT | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_SHOW_LIGHTS;
	        notificationManager.notify(0, ledNotification);
	    }

}
