/*
 * Copies battery level, charging status and voltage from each battery-changed broadcast into
 * private preferences under BatteryWidget keys, then starts BatteryWidget.UpdateService to redraw
 * the widgets.
 */
package com.belvilin.app.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;

public class BatteryStatus extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action throws on equals and lands in the catch, which logs and ignores it.
		try {
			// battery state changed
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				SharedPreferences prefs = context.getSharedPreferences(BatteryWidget.PREFS_NAME, Context.MODE_PRIVATE);
				if (prefs != null) {
					SharedPreferences.Editor editor = prefs.edit();
					// A missing extra stores 0 for level and voltage, and BATTERY_STATUS_UNKNOWN
					// for status.
					editor.putInt(BatteryWidget.KEY_LEVEL, intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
					editor.putInt(BatteryWidget.KEY_CHARGING, intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
					editor.putInt(BatteryWidget.KEY_VOLTAGE, intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
					// commit writes synchronously, so the values are stored before the service is
					// started below.
					editor.commit();
				}
				// update widgets
				Intent updateIntent = new Intent(context, BatteryWidget.UpdateService.class);
				// Runs even when prefs is null, so widgets may redraw from older stored values.
				context.startService(updateIntent);
			}
		} catch (Exception e) {
			Log.d("BatteryStatus", "Exception on receive: ", e);
		}
	}
}
