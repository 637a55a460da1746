package com.belvilin.app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;

public class BatteryStatus2 extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			// receive all broadcast intents, then filter by action
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

				SharedPreferences prefs = context
						.getSharedPreferences(BatteryWidget2.PREFS_NAME, Context.MODE_PRIVATE);

				// saved prefs can be read from any app component, such as
				// activity, service
				if (prefs != null) {
					SharedPreferences.Editor editor = prefs
							.edit();
					// A missing level is stored as 0 and a missing status as
					// BATTERY_STATUS_UNKNOWN.
					editor.putInt(BatteryWidget2.KEY_LEVEL,
							intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
					editor.putInt(BatteryWidget2.KEY_CHARGING, intent
							.getIntExtra(BatteryManager.EXTRA_STATUS,
									BatteryManager.BATTERY_STATUS_UNKNOWN));
					editor.putInt(BatteryWidget2.KEY_VOLTAGE, intent
							.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
					// commit all values at once
					editor.commit();

				}
				// The service is started even when the preferences could not be opened.
				Intent updateIntent = new Intent(context,
						BatteryWidget2.UpdateService.class);
				context.startService(updateIntent);

			}

		} catch (Exception e) {
			// errors are logged, not rethrown
			Log.d("BatteryStatus2", "Exception on receive: ", e);

		}

	}
}
