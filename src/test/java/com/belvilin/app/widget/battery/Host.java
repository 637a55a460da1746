package com.belvilin.app.widget.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's part for the tests: the battery broadcast, the launcher that places and removes
 * widgets, and the system that runs and stops the services the app asks for.
 */
public class Host {
	public final Application app = RuntimeEnvironment.getApplication();
	public final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	public final ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** Robolectric 4.18.1 ignores an update by provider; a launcher applies it to each placed instance. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/** Keeps every notice posted, also those that a later one under the same id replaced. */
	@Implements(NotificationManager.class)
	public static class NoticeLog extends ShadowNotificationManager {
		public static final List<Notification> posted = new ArrayList<Notification>();

		@Implementation
		protected void notify(String tag, int id, Notification notification) {
			posted.add(notification);
			super.notify(tag, id, notification);
		}
	}

	/** The system's sticky battery broadcast, and the updates the app runs on it. */
	public void battery(int level, int status) {
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
	}

	public void broadcast(Intent battery) {
		app.sendStickyBroadcast(battery);
		runServices();
	}

	public int place(Class<? extends AppWidgetProvider> provider) {
		int id = widgets.createWidget(provider, R.layout.statuswid);
		runServices();
		return id;
	}

	/** The launcher's removal of an instance: forgotten, deleted, then disabled if it was the last. */
	public void remove(int id) {
		AppWidgetProvider provider = widgets.getAppWidgetProviderFor(id);
		ReflectionHelpers.<Map<Integer, ?>>getField(widgets, "widgetInfos").remove(id);
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		if (AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, provider.getClass())).length == 0)
			provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		Intent stopped;
		while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> service = services.remove(stopped.getComponent().getClassName());
			if (service != null)
				service.destroy();
		}
	}

	/** Starts each service the app asked for, one instance a class, as Android does. */
	@SuppressWarnings("unchecked")
	public void runServices() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			String name = started.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				try {
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				services.put(name, service);
			}
			service.withIntent(started).startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public Notification notice() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	public static CharSequence text(Notification notice) {
		return notice.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	public static String opens(android.app.PendingIntent intent) {
		return shadowOf(intent).getSavedIntent().getComponent().getClassName();
	}

	/** The drawable resource an image view shows, 0 for none. */
	public static int image(View view, int id) {
		ImageView image = (ImageView) view.findViewById(id);
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
