/*
 * Shows the battery level on a home-screen widget and, when settings read from BackgroundAdpt
 * allow it, through status-bar notices, vibrations and an LED notice. The provider callbacks only
 * start or stop UpdateService. On its first start the service registers a BatteryStatus receiver
 * for ACTION_BATTERY_CHANGED. On every start it rebuilds the views from the level and charging
 * status in the PREFS_NAME preferences and pushes them to all instances at once. The static
 * checkFull flag is armed while charging and spent once unplugged at 100, so it limits the
 * full-battery vibration across updates. Removing the last instance stops the service, whose
 * onDestroy clears the notice and unregisters the receiver.
 */
package com.belvilin.app.widget.battery;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

public class BatteryWidget extends AppWidgetProvider {

	/**
	 * Name of the private SharedPreferences file that buildUpdate reads the level and charging
	 * status from. Any code that stores those values must use this name and the keys below, or
	 * buildUpdate falls back to its defaults of level 0 and not charging.
	 */
	public static String PREFS_NAME = "BATWIDG_PREFS";
	/**
	 * Key of the battery level, read as an int with a default of 0. The notice and image lookups
	 * in buildUpdate cover 0 to 100. Any other stored value posts no level notice, and a value
	 * above 100 also leaves the layout's own image in place.
	 */
	public static String KEY_LEVEL = "BATWIDG_LEVEL";
	/**
	 * Key of the charging status, stored as one of the BatteryManager BATTERY_STATUS_ int codes
	 * rather than as a boolean. buildUpdate compares it only against BATTERY_STATUS_CHARGING, so
	 * full, discharging, not charging and unknown all count as unplugged.
	 */
	public static String KEY_CHARGING = "BATWIDG_CHARGING";
	public static String KEY_VOLTAGE = "BATWIDG_VOLTAGE";
	/**
	 * Process-wide flag that every update shares. While it is true, the next unplugged update at
	 * level 100 may run the long full-battery vibration. It starts true when the class loads, so
	 * after the process starts, the first such update vibrates even if no charging update at 99
	 * came before it.
	 */
	public static boolean checkFull = true;
	private static AudioManager audioManager;
	
	/**
	 * Runs for each removed instance. Once no instance is left, it clears the notice and stops the
	 * service. Exceptions are logged, not rethrown, so the callback always completes.
	 */
	public void onDeleted(Context context, int[] appWidgetIds){
		super.onDeleted(context, appWidgetIds);
		try {
			if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BatteryWidget.class)).length > 0)
				return;
			// Reached only when the provider has no ids left. Clearing the notice and stopping the
			// service share one try, so if clearing throws, stopService is skipped and the
			// exception is only logged.
			new NotificationStatusbar().clearStatusbarNotification(context);
			Intent service = new Intent(context, UpdateService.class);
			// Stopping the service makes the system call its onDestroy, which clears the notice
			// again and unregisters the battery receiver if one was registered.
			context.stopService(service);
		} catch(Exception exc) {
			Log.d("BatteryWidget", "Exception on delete: ", exc);
		}
	}
	
	/**
	 * Called once no instance of the provider is left. Stopping the service lets its onDestroy
	 * unregister the battery receiver and clear the notice. If onDeleted has already stopped the
	 * service, stopService finds nothing running, returns false and has no further effect.
	 */
	public void onDisabled(Context context){
		super.onDisabled(context);
		try {
			Intent service = new Intent(context, UpdateService.class);
			context.stopService(service);
		} catch(Exception exc) {
			Log.d("BatteryWidget", "Exception on disnable: ", exc);
		}		
	}
	
	/**
	 * Starts nothing itself. The service is started only from onUpdate, so the first widget update
	 * waits for that callback.
	 */
	public void onEnabled(Context context){
		super.onEnabled(context);
	}
	
	/**
	 * The ids are not used. Every call starts the same service, and its onStart updates all
	 * instances through the provider's ComponentName. If the service is already running,
	 * startService creates no second instance. The system calls onStart on the existing one again,
	 * which rebuilds the views and pushes them.
	 */
	public void onUpdate (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
		Intent service = new Intent(context, UpdateService.class);
		context.startService(service);
	}
	
	/**
	 * Started service that owns the battery receiver and produces each widget update. A started
	 * service has a single instance, so mBI belongs to it. State that must outlive the service,
	 * such as checkFull, lives in the outer class's static fields instead.
	 */
	public static class UpdateService extends Service{
		/**
		 * Receiver that onStart registers. Null means nothing has been registered yet: onStart
		 * tests it so that it registers only once, and onDestroy tests it so that it unregisters
		 * only what was registered.
		 */
		BatteryStatus mBI = null;
			
		/**
		 * Builds a fresh set of views from the stored level and charging status. As side effects
		 * it posts notices and runs vibrations chosen by BackgroundAdpt settings. The package, the
		 * notices and the click target come from paramContext, while the preferences and the
		 * vibrator come from the service itself. onStart passes this for paramContext, so both
		 * sources are the same context.
		 */
		public RemoteViews buildUpdate(Context paramContext) {
			// Each call starts from the statuswid layout with nothing changed. onStart hands the
			// result to updateAppWidget, which replaces the whole widget, so any view this call
			// does not set shows the layout's default.
			RemoteViews views = new RemoteViews(paramContext.getPackageName(), 
			R.layout.statuswid);
			// Level in percent, used by every lookup below. Those lookups expect a value from 0 to
			// 100.
			int iBattStatus = 0;
			// Used as a flag: it is 1 only when the stored status is charging and 0 in every other
			// case.
			int iCharging = 0;

			// One helper serves every level notice in this call. The LED notice further down uses
			// a separate instance.
			NotificationStatusbar notiStatus = new NotificationStatusbar();
			
			// Any exception in here is logged in the catch. The views set up to that point are
			// still returned and pushed to the widget, so a failure gives a partial update rather
			// than none.
			try {

				// Looked up on the service rather than on paramContext. MODE_PRIVATE keeps the
				// file private to this app.
				SharedPreferences prefs = getSharedPreferences(
						BatteryWidget.PREFS_NAME, Context.MODE_PRIVATE);
				
				// The else branch shows a fixed "100%" text and applies no image, plug or notice
				// changes.
				if (prefs != null) {
					// A missing level reads as 0. Example: nothing stored and notices on gives the
					// s00 notice, the batt01 image and the text "0%".
					iBattStatus = prefs.getInt(BatteryWidget.KEY_LEVEL, 0);
					// A missing charging key reads as unknown, which leaves iCharging at 0. Only a
					// stored status of charging sets iCharging to 1, which selects the plug icon and
					// the "Charging" notices below.
					if (prefs.getInt(BatteryWidget.KEY_CHARGING, BatteryManager.BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_CHARGING)
						iCharging = 1;
					
					// With this setting on, a notice for the current level is posted here whatever
					// the charging status is, before the branch further down posts its own notice.
					if(BackgroundAdpt.isNotificationCheck()){
						// These tests are separate ifs, not else-ifs, so all 101 of them run but
						// at most one is true. Level 57 matches only the test for 57 and passes
						// R.drawable.s57. A level outside 0 to 100 matches none of them and posts
						// no notice here.
						if (iBattStatus == 100) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s100);
						}
						if (iBattStatus == 99) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s99);
						} 
						if (iBattStatus == 98) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s98);
						}
						if (iBattStatus == 97) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s97);
						}
						if (iBattStatus == 96) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s96);
						}
						if (iBattStatus == 95) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s95);
						}
						if (iBattStatus == 94) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s94);
						}
						if (iBattStatus == 93) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s93);
						} 
						if (iBattStatus == 92) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s92);
						}
						if (iBattStatus == 91) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s91);
						}
						if (iBattStatus == 90) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s90);
						}
						if (iBattStatus == 89) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s89);
						}
						if (iBattStatus == 88) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s88);
						}
						if (iBattStatus == 87) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s87);
						}
						if (iBattStatus == 86) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s86);
						}
						if (iBattStatus == 85) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s85);
						}
						if (iBattStatus == 84) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s84);
						}
						if (iBattStatus == 83) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s83);
						}
						if (iBattStatus == 82) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s82);
						}
						if (iBattStatus == 81) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s81);
						}
						if (iBattStatus == 80) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s80);
						}
						if (iBattStatus == 79) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s79);
						}
						if (iBattStatus == 78) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s78);
						}
						if (iBattStatus == 77) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s77);
						}
						if (iBattStatus == 76) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s76);
						}
						if (iBattStatus == 75) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s75);
						}
						if (iBattStatus == 74) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s74);
						}
						if (iBattStatus == 73) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s73);
						}
						if (iBattStatus == 72) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s72);
						}
						if (iBattStatus == 71) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s71);
						}
						if (iBattStatus == 70) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s70);
						}
						if (iBattStatus == 69) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s69);
						}
						if (iBattStatus == 68) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s68);
						}
						if (iBattStatus == 67) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s67);
						}
						if (iBattStatus == 66) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s66);
						}
						if (iBattStatus == 65) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s65);
						}
						if (iBattStatus == 64) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s64);
						}
						if (iBattStatus == 63) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s63);
						}
						if (iBattStatus == 62) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s62);
						}
						if (iBattStatus == 61) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s61);
						}
						if (iBattStatus == 60) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s60);
						}
						if (iBattStatus == 59) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s59);
						}
						if (iBattStatus == 58) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s58);
						}
						if (iBattStatus == 57) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s57);
						}
						if (iBattStatus == 56) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s56);
						}
						if (iBattStatus == 55) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s55);
						}
						if (iBattStatus == 54) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s54);
						}
						if (iBattStatus == 53) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s53);
						}
						if (iBattStatus == 52) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s52);
						}
						if (iBattStatus == 51) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s51);
						}
						if (iBattStatus == 50) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s50);
						}
						if (iBattStatus == 49) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s49);
						}
						if (iBattStatus == 48) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s48);
						}
						if (iBattStatus == 47) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s47);
						}
						if (iBattStatus == 46) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s46);
						}
						if (iBattStatus == 45) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s45);
						}
						if (iBattStatus == 44) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s44);
						}
						if (iBattStatus == 43) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s43);
						}
						if (iBattStatus == 42) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s42);
						}
						if (iBattStatus == 41) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s41);
						}
						if (iBattStatus == 40) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s40);
						}
						if (iBattStatus == 39) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s39);
						}
						if (iBattStatus == 38) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s38);
						}
						if (iBattStatus == 37) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s37);
						}
						if (iBattStatus == 36) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s36);
						}
						if (iBattStatus == 35) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s35);
						}
						if (iBattStatus == 34) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s34);
						}
						if (iBattStatus == 33) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s33);
						}
						if (iBattStatus == 32) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s32);
						}
						if (iBattStatus == 31) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s31);
						}
						if (iBattStatus == 30) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s30);
						}
						if (iBattStatus == 29) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s29);
						}
						if (iBattStatus == 28) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s28);
						}
						if (iBattStatus == 27) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s27);
						}
						if (iBattStatus == 26) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s26);
						}
						if (iBattStatus == 25) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s25);
						}
						if (iBattStatus == 24) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s24);
						}
						if (iBattStatus == 23) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s23);
						}
						if (iBattStatus == 22) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s22);
						}
						if (iBattStatus == 21) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s21);
						}
						if (iBattStatus == 20) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s20);
						}
						if (iBattStatus == 19) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s19);
						}
						if (iBattStatus == 18) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s18);
						}
						if (iBattStatus == 17) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s17);
						}
						if (iBattStatus == 16) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s16);
						}
						if (iBattStatus == 15) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s15);
						}
						if (iBattStatus == 14) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s14);
						}
						if (iBattStatus == 13) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s13);
						}
						if (iBattStatus == 12) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s12);
						}
						if (iBattStatus == 11) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s11);
						}
						if (iBattStatus == 10) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s10);
						}
						if (iBattStatus == 9) {
							// From 9 down to 0 the drawable names are zero-padded to two digits,
							// so level 9 passes s09 and level 0 passes s00.
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s09);
						}
						if (iBattStatus == 8) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s08);
						}
						if (iBattStatus == 7) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s07);
						}
						if (iBattStatus == 6) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s06);
						}
						if (iBattStatus == 5) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s05);
						}
						if (iBattStatus == 4) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s04);
						}
						if (iBattStatus == 3) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s03);
						}
						if (iBattStatus == 2) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s02);
						}
						if (iBattStatus == 1) {
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s01);
						}
						if (iBattStatus == 0) {
							// Level 0 is also what an absent level key yields. A fresh install
							// with notices on therefore posts this notice until some level is
							// stored.
							notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s00);
						}
					}
					
					// Each true test overwrites the image set by the one before it, and the bounds
					// fall from 100 to 10. The last true test, the smallest bound at or above the
					// level, therefore decides. Level 55 passes the bounds 100 through 60 and
					// fails 50, so it ends on batt06. Level 90 ends on batt09, and level 91 ends
					// on batt10.
					if (iBattStatus <= 100) { 
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt10size256);
					}
					if (iBattStatus <= 90) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt09size256);
					} 
					if (iBattStatus <= 80) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt08size256);
					}
					if (iBattStatus <= 70) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt07size256);
					}
					if (iBattStatus <= 60) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt06size256);
					}
					if (iBattStatus <= 50) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt05size256);
					}
					if (iBattStatus <= 40) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt04size256);
					}
					if (iBattStatus <= 30) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt03size256);
					} 
					if (iBattStatus <= 20) {
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt02size256);
					}
					if (iBattStatus <= 10) {
						// Levels of 10 and below, negative values included, all end on batt01. A
						// level above 100 passes none of these tests and keeps the layout's image.
						views.setImageViewResource(R.id.widget_imgview, R.drawable.batt01size256);
					}
					
					// The && operators short-circuit, so parseInt runs only when vibration is on
					// and iCharging is 0. The alert fires only when the level equals the stored
					// number exactly, so a level that skips over that number between two updates
					// does not fire it. If the stored text is not a number, the exception jumps to
					// the catch. The plug icon, the text and the click target are then not
					// set for this update.
					if (BackgroundAdpt.isVibrate() && iCharging == 0 && iBattStatus == Integer.parseInt(BackgroundAdpt.getBatteryStatus())){  
						// This runs on every update while the level stays equal to the threshold
						// and the device stays unplugged, not only on the first one, because no
						// flag records that it already fired.
						Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);  
						// A single continuous buzz of 2000 ms, that is two seconds.
						vibrator.vibrate(2000L);  
						
						NotificationStatusbar notiLed = new NotificationStatusbar();
						// Posted through a new helper instance, separate from the one that posts
						// the level notices.
						notiLed.showLedNotification(paramContext);
					}  
					
					// With iCharging at 1 the plug icon shows and the second notice reads
					// "Charging". The full-battery vibration in the other branch is reachable only
					// when iCharging is 0.
					if (iCharging == 1) {
						// Sets the plug overlay on its own image view. The battery image chosen
						// above stays as it is.
						views.setImageViewResource(R.id.widget_plug, R.drawable.plug);
						// Re-arms the full-battery vibration in the unplugged branch.
						if (iBattStatus == 99)
							checkFull = true;
						// When notices are on, the "UnCharging" notice for this level has already
						// been posted above. A charging update therefore posts two notices per
						// call, and the second one carries the "Charging" label.
						if(BackgroundAdpt.isNotificationCheck()){
							// Same one-match lookup as the first block, with the "Charging" label.
							// Level 99 goes through it after re-arming checkFull just above.
							if (iBattStatus == 100) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s100);
							}
							if (iBattStatus == 99) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s99);
							} 
							if (iBattStatus == 98) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s98);
							}
							if (iBattStatus == 97) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s97);
							}
							if (iBattStatus == 96) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s96);
							}
							if (iBattStatus == 95) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s95);
							}
							if (iBattStatus == 94) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s94);
							}
							if (iBattStatus == 93) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s93);
							} 
							if (iBattStatus == 92) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s92);
							}
							if (iBattStatus == 91) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s91);
							}
							if (iBattStatus == 90) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s90);
							}
							if (iBattStatus == 89) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s89);
							}
							if (iBattStatus == 88) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s88);
							}
							if (iBattStatus == 87) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s87);
							}
							if (iBattStatus == 86) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s86);
							}
							if (iBattStatus == 85) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s85);
							}
							if (iBattStatus == 84) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s84);
							}
							if (iBattStatus == 83) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s83);
							}
							if (iBattStatus == 82) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s82);
							}
							if (iBattStatus == 81) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s81);
							}
							if (iBattStatus == 80) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s80);
							}
							if (iBattStatus == 79) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s79);
							}
							if (iBattStatus == 78) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s78);
							}
							if (iBattStatus == 77) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s77);
							}
							if (iBattStatus == 76) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s76);
							}
							if (iBattStatus == 75) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s75);
							}
							if (iBattStatus == 74) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s74);
							}
							if (iBattStatus == 73) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s73);
							}
							if (iBattStatus == 72) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s72);
							}
							if (iBattStatus == 71) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s71);
							}
							if (iBattStatus == 70) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s70);
							}
							if (iBattStatus == 69) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s69);
							}
							if (iBattStatus == 68) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s68);
							}
							if (iBattStatus == 67) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s67);
							}
							if (iBattStatus == 66) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s66);
							}
							if (iBattStatus == 65) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s65);
							}
							if (iBattStatus == 64) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s64);
							}
							if (iBattStatus == 63) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s63);
							}
							if (iBattStatus == 62) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s62);
							}
							if (iBattStatus == 61) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s61);
							}
							if (iBattStatus == 60) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s60);
							}
							if (iBattStatus == 59) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s59);
							}
							if (iBattStatus == 58) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s58);
							}
							if (iBattStatus == 57) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s57);
							}
							if (iBattStatus == 56) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s56);
							}
							if (iBattStatus == 55) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s55);
							}
							if (iBattStatus == 54) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s54);
							}
							if (iBattStatus == 53) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s53);
							}
							if (iBattStatus == 52) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s52);
							}
							if (iBattStatus == 51) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s51);
							}
							if (iBattStatus == 50) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s50);
							}
							if (iBattStatus == 49) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s49);
							}
							if (iBattStatus == 48) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s48);
							}
							if (iBattStatus == 47) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s47);
							}
							if (iBattStatus == 46) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s46);
							}
							if (iBattStatus == 45) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s45);
							}
							if (iBattStatus == 44) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s44);
							}
							if (iBattStatus == 43) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s43);
							}
							if (iBattStatus == 42) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s42);
							}
							if (iBattStatus == 41) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s41);
							}
							if (iBattStatus == 40) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s40);
							}
							if (iBattStatus == 39) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s39);
							}
							if (iBattStatus == 38) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s38);
							}
							if (iBattStatus == 37) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s37);
							}
							if (iBattStatus == 36) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s36);
							}
							if (iBattStatus == 35) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s35);
							}
							if (iBattStatus == 34) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s34);
							}
							if (iBattStatus == 33) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s33);
							}
							if (iBattStatus == 32) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s32);
							}
							if (iBattStatus == 31) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s31);
							}
							if (iBattStatus == 30) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s30);
							}
							if (iBattStatus == 29) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s29);
							}
							if (iBattStatus == 28) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s28);
							}
							if (iBattStatus == 27) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s27);
							}
							if (iBattStatus == 26) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s26);
							}
							if (iBattStatus == 25) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s25);
							}
							if (iBattStatus == 24) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s24);
							}
							if (iBattStatus == 23) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s23);
							}
							if (iBattStatus == 22) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s22);
							}
							if (iBattStatus == 21) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s21);
							}
							if (iBattStatus == 20) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s20);
							}
							if (iBattStatus == 19) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s19);
							}
							if (iBattStatus == 18) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s18);
							}
							if (iBattStatus == 17) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s17);
							}
							if (iBattStatus == 16) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s16);
							}
							if (iBattStatus == 15) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s15);
							}
							if (iBattStatus == 14) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s14);
							}
							if (iBattStatus == 13) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s13);
							}
							if (iBattStatus == 12) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s12);
							}
							if (iBattStatus == 11) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s11);
							}
							if (iBattStatus == 10) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s10);
							}
							if (iBattStatus == 9) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s09);
							}
							if (iBattStatus == 8) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s08);
							}
							if (iBattStatus == 7) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s07);
							}
							if (iBattStatus == 6) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s06);
							}
							if (iBattStatus == 5) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s05);
							}
							if (iBattStatus == 4) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s04);
							}
							if (iBattStatus == 3) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s03);
							}
							if (iBattStatus == 2) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s02);
							}
							if (iBattStatus == 1) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s01);
							}
							if (iBattStatus == 0) {
								notiStatus.showStatusbarNotification(paramContext, "Charging", R.drawable.s00);
							}
						}
					} else {
						// Resource id 0 leaves the plug view with no image. This removes the icon
						// that an earlier charging update set.
						views.setImageViewResource(R.id.widget_plug, 0);
						// This fires at most once per arming. It needs checkFull true, a level of
						// exactly 100 and iCharging 0, and it clears checkFull straight away. Only
						// the charging branch at level 99 sets checkFull true again. A device that
						// stays at 100 therefore vibrates once.
						if (BackgroundAdpt.isNotificationBattFull() && iBattStatus == 100 && checkFull) {
							// The vibrator comes from the service's own context. The unplugged
							// notice block below still runs on this same update.
							Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);  
							// With a repeat index of -1 the pattern plays once. The first entry is
							// the delay before the start, and the rest alternate between on and
							// off. These 14 entries give a 1 s wait, then seven 1 s pulses
							// separated by six 1 s gaps, 14 s in all.
							long[] pattern = new long[]{1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};  
							vibrator.vibrate(pattern , -1);
							// Because checkFull is static, the cleared value also holds across
							// later starts of the service for as long as the process lives.
							checkFull = false;
						}
						// Posts the same "UnCharging" notice, with the same arguments, as the
						// block before the branch. Unplugged updates with notices on therefore
						// make this call twice.
						if(BackgroundAdpt.isNotificationCheck()){
							// Same one-match lookup as the first block. Level 100 passes s100 and
							// level 5 passes s05, while a level outside 0 to 100 posts nothing.
							if (iBattStatus == 100) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s100);
							}
							if (iBattStatus == 99) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s99);
							} 
							if (iBattStatus == 98) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s98);
							}
							if (iBattStatus == 97) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s97);
							}
							if (iBattStatus == 96) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s96);
							}
							if (iBattStatus == 95) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s95);
							}
							if (iBattStatus == 94) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s94);
							}
							if (iBattStatus == 93) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s93);
							} 
							if (iBattStatus == 92) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s92);
							}
							if (iBattStatus == 91) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s91);
							}
							if (iBattStatus == 90) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s90);
							}
							if (iBattStatus == 89) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s89);
							}
							if (iBattStatus == 88) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s88);
							}
							if (iBattStatus == 87) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s87);
							}
							if (iBattStatus == 86) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s86);
							}
							if (iBattStatus == 85) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s85);
							}
							if (iBattStatus == 84) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s84);
							}
							if (iBattStatus == 83) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s83);
							}
							if (iBattStatus == 82) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s82);
							}
							if (iBattStatus == 81) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s81);
							}
							if (iBattStatus == 80) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s80);
							}
							if (iBattStatus == 79) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s79);
							}
							if (iBattStatus == 78) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s78);
							}
							if (iBattStatus == 77) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s77);
							}
							if (iBattStatus == 76) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s76);
							}
							if (iBattStatus == 75) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s75);
							}
							if (iBattStatus == 74) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s74);
							}
							if (iBattStatus == 73) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s73);
							}
							if (iBattStatus == 72) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s72);
							}
							if (iBattStatus == 71) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s71);
							}
							if (iBattStatus == 70) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s70);
							}
							if (iBattStatus == 69) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s69);
							}
							if (iBattStatus == 68) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s68);
							}
							if (iBattStatus == 67) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s67);
							}
							if (iBattStatus == 66) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s66);
							}
							if (iBattStatus == 65) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s65);
							}
							if (iBattStatus == 64) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s64);
							}
							if (iBattStatus == 63) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s63);
							}
							if (iBattStatus == 62) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s62);
							}
							if (iBattStatus == 61) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s61);
							}
							if (iBattStatus == 60) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s60);
							}
							if (iBattStatus == 59) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s59);
							}
							if (iBattStatus == 58) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s58);
							}
							if (iBattStatus == 57) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s57);
							}
							if (iBattStatus == 56) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s56);
							}
							if (iBattStatus == 55) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s55);
							}
							if (iBattStatus == 54) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s54);
							}
							if (iBattStatus == 53) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s53);
							}
							if (iBattStatus == 52) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s52);
							}
							if (iBattStatus == 51) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s51);
							}
							if (iBattStatus == 50) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s50);
							}
							if (iBattStatus == 49) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s49);
							}
							if (iBattStatus == 48) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s48);
							}
							if (iBattStatus == 47) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s47);
							}
							if (iBattStatus == 46) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s46);
							}
							if (iBattStatus == 45) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s45);
							}
							if (iBattStatus == 44) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s44);
							}
							if (iBattStatus == 43) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s43);
							}
							if (iBattStatus == 42) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s42);
							}
							if (iBattStatus == 41) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s41);
							}
							if (iBattStatus == 40) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s40);
							}
							if (iBattStatus == 39) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s39);
							}
							if (iBattStatus == 38) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s38);
							}
							if (iBattStatus == 37) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s37);
							}
							if (iBattStatus == 36) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s36);
							}
							if (iBattStatus == 35) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s35);
							}
							if (iBattStatus == 34) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s34);
							}
							if (iBattStatus == 33) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s33);
							}
							if (iBattStatus == 32) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s32);
							}
							if (iBattStatus == 31) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s31);
							}
							if (iBattStatus == 30) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s30);
							}
							if (iBattStatus == 29) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s29);
							}
							if (iBattStatus == 28) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s28);
							}
							if (iBattStatus == 27) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s27);
							}
							if (iBattStatus == 26) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s26);
							}
							if (iBattStatus == 25) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s25);
							}
							if (iBattStatus == 24) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s24);
							}
							if (iBattStatus == 23) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s23);
							}
							if (iBattStatus == 22) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s22);
							}
							if (iBattStatus == 21) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s21);
							}
							if (iBattStatus == 20) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s20);
							}
							if (iBattStatus == 19) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s19);
							}
							if (iBattStatus == 18) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s18);
							}
							if (iBattStatus == 17) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s17);
							}
							if (iBattStatus == 16) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s16);
							}
							if (iBattStatus == 15) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s15);
							}
							if (iBattStatus == 14) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s14);
							}
							if (iBattStatus == 13) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s13);
							}
							if (iBattStatus == 12) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s12);
							}
							if (iBattStatus == 11) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s11);
							}
							if (iBattStatus == 10) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s10);
							}
							if (iBattStatus == 9) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s09);
							}
							if (iBattStatus == 8) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s08);
							}
							if (iBattStatus == 7) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s07);
							}
							if (iBattStatus == 6) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s06);
							}
							if (iBattStatus == 5) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s05);
							}
							if (iBattStatus == 4) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s04);
							}
							if (iBattStatus == 3) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s03);
							}
							if (iBattStatus == 2) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s02);
							}
							if (iBattStatus == 1) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s01);
							}
							if (iBattStatus == 0) {
								notiStatus.showStatusbarNotification(paramContext, "UnCharging", R.drawable.s00);
							}
						}
					}
	
					// textview
					views.setTextViewText(R.id.widget_textview, String.valueOf(iBattStatus) + "%");
				} else {
					// Fallback when no preferences object is available. The text reads "100%", and
					// the image, plug and notices keep the layout's defaults.
					iBattStatus = 100;
					views.setTextViewText(R.id.widget_textview, String.valueOf(iBattStatus) + "%");
				}

				// Reached after either preference branch. Tapping opens the SettingWidget
				// activity.
				Intent intent = new Intent(paramContext, SettingWidget.class);
				// Request code 0 with flags 0 means that if the system already holds a matching
				// PendingIntent, that one is returned as is. Repeated updates therefore keep
				// reusing a single intent.
				PendingIntent pendingIntent = PendingIntent.getActivity(paramContext, 0, intent, 0);
				// The tap target is only the battery image view. The text and plug views carry no
				// click action.
				views.setOnClickPendingIntent(R.id.widget_imgview, pendingIntent);
					
			} catch (Exception e) {
				// Any runtime failure in the try lands here, including a NumberFormatException
				// from the threshold text or a failure while posting a notice. The method still
				// returns normally afterwards.
				Log.e("Widget", "Update failed", e);
			}  
			// Always a RemoteViews object, built from the layout even when the try failed at its
			// first step.
			return views;
		}
		
		/**
		 * Returning null refuses binding. The service is used only through startService and
		 * stopService.
		 */
		public IBinder onBind(Intent intent) {
			return null;
		}
				
		/**
		 * Teardown runs only if onStart registered a receiver. Clearing the notice and
		 * unregistering share one try, so if clearing throws, the receiver is not unregistered and
		 * the error is only logged.
		 */
		public void onDestroy() {
			super.onDestroy();
			try {
				if (mBI != null) {
					new NotificationStatusbar().clearStatusbarNotification(this);
					unregisterReceiver(mBI);
				}
			} catch (Exception e) {
				Log.e("Widget", "Failed to unregister", e);
			}
		}
		
		/**
		 * Runs on every startService call, the first one and later ones alike. The mBI check keeps
		 * repeated starts from registering the receiver twice. ACTION_BATTERY_CHANGED is a sticky
		 * broadcast, so the new receiver also gets the most recent battery intent right after it
		 * registers.
		 */
		public void onStart(Intent intent, int startId) {
			if (mBI == null) {
				mBI = new BatteryStatus();
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_BATTERY_CHANGED);
				// Registered on the service's context, so the receiver stays active until
				// onDestroy unregisters it.
				registerReceiver(mBI, filter);
			}
			// Built from whatever the preferences held before this start. onStart does not wait
			// for the receiver's first delivery before building the views.
			RemoteViews updateViews = buildUpdate(this);
			if (updateViews != null) {
				try {
					// An update by ComponentName applies to every placed instance of this
					// provider, so all copies show the same views.
					ComponentName thisWidget = new ComponentName(this, BatteryWidget.class);
					if (thisWidget != null) {
						// The push below sits inside the same try, so a failure is logged instead
						// of ending the start with an exception.
						AppWidgetManager manager = AppWidgetManager.getInstance(this);
						// updateAppWidget replaces each instance's views with this RemoteViews in
						// full.
						if ((manager != null) && (updateViews != null))
							manager.updateAppWidget(thisWidget, updateViews);
					}
				} catch (Exception e) {
					// When the push fails the receiver stays registered, and the next start builds
					// and pushes the views again.
					Log.e("Widget", "Update Service Failed to Start", e);
				}
			}
		}
	}
}
