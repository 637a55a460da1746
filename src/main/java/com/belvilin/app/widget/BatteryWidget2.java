/*
 * Shows the battery percentage in a home-screen widget, passes the same level to status-bar
 * notification helpers and can vibrate at set levels. The provider callbacks only start or stop
 * the nested UpdateService. On its first start the service registers a receiver for
 * battery-changed broadcasts. On every start, buildUpdate reads the stored level and status from a
 * shared preferences file and turns them into widget views, notification calls and vibrations, and
 * onStart then pushes those views to every placed instance. Stopping the service runs onDestroy,
 * which unregisters the receiver, and the static checkFull flag carries state from one build to
 * the next.
 */
package com.belvilin.app.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import com.belvilin.app.widget.battery.NotificationStatusbar;
import com.belvilin.app.widget.battery.R;

/**
 * The lifecycle callbacks here draw nothing themselves: onUpdate starts UpdateService and the
 * removal callbacks stop it, so the service alone owns the receiver and builds every view.
 */
public class BatteryWidget2 extends AppWidgetProvider {
	/**
	 * Name of the preferences file that buildUpdate reads. These fields are static but not final,
	 * so assigning a new value while the app runs changes which file or key the next build reads.
	 */
	public static String PREFS_NAME = "BATWIDG_PREFS";
	/**
	 * Arms the full-battery vibration. It starts true, a charging update at 99 percent sets it
	 * true again, and the vibration at 100 percent while not charging clears it. Example: charging
	 * at 99 sets it true; the next update at 100 with status FULL vibrates and sets it false;
	 * later updates at 100 stay silent until charging reaches 99 again. Being static, it belongs
	 * to the whole process rather than one service instance, and it is true again after the
	 * process restarts.
	 */
	public static boolean checkFull= true;
	/**
	 * Key for the battery percentage, stored as an int; a missing value reads as 0.
	 */
	public static String KEY_LEVEL = "BATWIDG_LEVEL";
	/**
	 * Key for the battery status, stored as one of the BatteryManager.BATTERY_STATUS_* ints.
	 */
	public static String KEY_CHARGING = "BATWIDG_CHARGING";
	public static String KEY_VOLTAGE = "BATWIDG_VOLTAGE";
	private static AudioManager audioManager;
	
	/**
	 * Runs after widgets are removed. The service is stopped only when the manager reports that no
	 * instance of this provider is left, so removing one of two placed widgets keeps updates
	 * running for the other.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		try
		{
		// The ids passed in are not used here; the decision rests on a fresh query for all
		// instances of this provider class.
		if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, BatteryWidget2.class)).length > 0)
			return;
		Intent intent = new Intent(context, UpdateService.class);
		// Once no instance is left, stopping the service runs onDestroy, which unregisters the
		// battery receiver. Any failure is only logged, so widget removal still completes.
		context.stopService(intent);
		}
		catch (Exception e)
		{
		// Logging with the throwable records the stack trace at debug level; the exception goes no
		// further, so the framework's delete handling carries on.
		Log.d("BatteryWidget2", "Exception on delete: ", e);
		}
	}

	/**
	 * Runs when the last instance is removed. It can follow onDeleted, which may already have
	 * stopped the service; stopService on a service that is not running returns false and does
	 * nothing more.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		try
		{
		Intent intent = new Intent(context, UpdateService.class);
		context.stopService(intent);
		}
		catch (Exception e)
		{
		Log.d("BatteryWidget2", "Exception on disnable: ", e);
		}
	}

	/**
	 * Does no work of its own; the service is first started from onUpdate.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Starts the service on every update request, whatever ids are passed. A service that is
	 * already running is not created again; Android calls its onStart once more, which rebuilds
	 * the views and pushes them to all instances.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent intent = new Intent(context, UpdateService.class);
		context.startService(intent);
	}

	/**
	 * A started, never bound, service that keeps the battery receiver registered and rebuilds the
	 * widget. Its mBI field is the only state it holds per instance.
	 */
	public static class UpdateService extends Service {

		/**
		 * Receiver for ACTION_BATTERY_CHANGED. It stays null until the first onStart registers it;
		 * the null check there keeps later starts from registering a second receiver, and
		 * onDestroy unregisters it.
		 */
		BatteryStatus2 mBI = null;


		/**
		 * Builds a fresh RemoteViews for the statuswid layout from the stored level and status,
		 * and calls the notification and vibration helpers along the way. The preferences are read
		 * from this service, while the context argument supplies the package name and is handed to
		 * the notification helpers. Several view settings come from a chain of ifs in which each
		 * later matching condition sets the same view again, so the last condition that holds
		 * decides what is shown. Any exception ends the build early and is logged.
		 */
		public RemoteViews buildUpdate(Context context) {
			final String packageName = context.getPackageName();
			// A new RemoteViews is made on each build, so nothing from an earlier build carries
			// over and every view setting has to be made again here.
			RemoteViews views = new RemoteViews(packageName, R.layout.statuswid);

			// Defaults used when a key is missing: 0 percent and unknown status.
			int level = 0;
			int charging = BatteryManager.BATTERY_STATUS_UNKNOWN;
			boolean isCharging = false;
			// One helper per build; every status-bar call in this method goes through it, each
			// with a text and a per-percent icon.
			NotificationStatusbar mn = new NotificationStatusbar();
			try {
				// The keys read here must match the names under which the values were stored.
				SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				// When the preferences object is null, none of the icon, colour, notification or
				// vibration steps run and the else branch shows a fixed 100%.
				if (prefs != null) {
					// The level is used as stored, with no clamping to 0 to 100; a value outside
					// that range matches none of the per-level calls and falls through the image
					// and colour cascades as traced below.
					level = prefs.getInt(KEY_LEVEL, 0);
					charging = prefs.getInt(KEY_CHARGING, BatteryManager.BATTERY_STATUS_UNKNOWN);
					// Only BATTERY_STATUS_CHARGING counts as charging. FULL, DISCHARGING,
					// NOT_CHARGING and UNKNOWN all take the not-charging branch, so a full battery
					// on the charger runs the battery-full check below. A missing key reads as
					// BATTERY_STATUS_UNKNOWN, which also counts as not charging.
					if(charging == BatteryManager.BATTERY_STATUS_CHARGING) {
						isCharging = true;
					}
					
					//THE BIG IF BLOCK THAT UPDATES THE STATUSBAR
					if (level==100) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s100);}
					// This run of exact-level checks, which begins with the 100 case on the line
					// above, calls the helper with "UnCharging" before the charging state is
					// looked at, so at most one call matches. The charging and not-charging blocks
					// below call the helper again for the same level, with "Charging" or
					// "UnCharging". Icons under 10 are zero-padded, s00 to s09, and 100 uses s100.
					if (level==99) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s99);}
					if (level==98) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s98);}
					if (level==97) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s97);}
					if (level==96) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s96);}
					if (level==95) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s95);}
					if (level==94) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s94);}
					if (level==93) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s93);}
					if (level==92) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s92);}
					if (level==91) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s91);}
					if (level==90) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s90);}
					if (level==89) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s89);}
					if (level==88) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s88);}
					if (level==87) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s87);}
					if (level==86) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s86);}
					if (level==85) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s85);}
					if (level==84) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s84);}
					if (level==83) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s83);}
					if (level==82) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s82);}
					if (level==81) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s81);}
					if (level==80) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s80);}
					if (level==79) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s79);}
					if (level==78) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s78);}
					if (level==77) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s77);}
					if (level==76) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s76);}
					if (level==75) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s75);}
					if (level==74) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s74);}
					if (level==73) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s73);}
					if (level==72) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s72);}
					if (level==71) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s71);}
					if (level==70) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s70);}
					if (level==69) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s69);}
					if (level==68) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s68);}
					if (level==67) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s67);}
					if (level==66) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s66);}
					if (level==65) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s65);}
					if (level==64) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s64);}
					if (level==63) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s63);}
					if (level==62) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s62);}
					if (level==61) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s61);}
					if (level==60) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s60);}
					if (level==59) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s59);}
					if (level==58) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s58);}
					if (level==57) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s57);}
					if (level==56) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s56);}
					if (level==55) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s55);}
					if (level==54) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s54);}
					if (level==53) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s53);}
					if (level==52) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s52);}
					if (level==51) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s51);}
					if (level==50) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s50);}
					if (level==49) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s49);}
					if (level==48) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s48);}
					if (level==47) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s47);}
					if (level==46) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s46);}
					if (level==45) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s45);}
					if (level==44) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s44);}
					if (level==43) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s43);}
					if (level==42) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s42);}
					if (level==41) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s41);}
					if (level==40) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s40);}
					if (level==39) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s39);}
					if (level==38) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s38);}
					if (level==37) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s37);}
					if (level==36) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s36);}
					if (level==35) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s35);}
					if (level==34) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s34);}
					if (level==33) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s33);}
					if (level==32) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s32);}
					if (level==31) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s31);}
					if (level==30) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s30);}
					if (level==29) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s29);}
					if (level==28) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s28);}
					if (level==27) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s27);}
					if (level==26) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s26);}
					if (level==25) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s25);}
					if (level==24) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s24);}
					if (level==23) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s23);}
					if (level==22) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s22);}
					if (level==21) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s21);}
					if (level==20) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s20);}
					if (level==19) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s19);}
					if (level==18) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s18);}
					if (level==17) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s17);}
					if (level==16) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s16);}
					if (level==15) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s15);}
					if (level==14) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s14);}
					if (level==13) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s13);}
					if (level==12) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s12);}
					if (level==11) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s11);}
					if (level==10) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s10);}
					if (level==9) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s09);}
					if (level==8) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s08);}
					if (level==7) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s07);}
					if (level==6) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s06);}
					if (level==5) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s05);}
					if (level==4) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s04);}
					if (level==3) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s03);}
					if (level==2) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s02);}
					if (level==1) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s01);}
					if (level==0) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s00);}

					
					//The icon stuff
					if (level<=100) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt10size256);
					// This cascade, which begins with the 100 threshold on the line above, picks
					// one of ten battery images in steps of ten. Each threshold that holds sets
					// the image again, and the smallest one wins. Example: level 45 passes 100,
					// 90, 80, 70, 60 and 50, so batt05 is shown; level 51 stops at 60 and shows
					// batt06; level 10 and below, negatives included, show batt01. A level above
					// 100 matches none, leaving the layout's own image.
					if (level<=90) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt09size256);
					if (level<=80) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt08size256);
					if (level<=70) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt07size256);
					if (level<=60) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt06size256);
					if (level<=50) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt05size256);
					if (level<=40) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt04size256);
					if (level<=30) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt03size256);
					if (level<=20) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt02size256);
					if (level<=10) views.setImageViewResource(R.id.widget_imgview, R.drawable.batt01size256);
					
					//Text colors
					if (level<=100) views.setTextColor(R.id.widget_textview, Color.parseColor("#ffffff"));
					// The same kind of cascade for the text colour, starting with white at the 100
					// threshold above: only levels 91 to 100 stay white, because the 90 threshold
					// and every one below it set black. Example: 95 gives white and 90 gives
					// black. Above 100 no colour is set.
					if (level<=90) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=80) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=70) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=60) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=50) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=40) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=30) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=20) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					if (level<=10) views.setTextColor(R.id.widget_textview, Color.parseColor("#000000"));
					
				// Low-battery notice. The threshold comes from BackgroundAdpt2.getBatteryStatus()
				// as a string, and short-circuit && parses it only when the first two conditions
				// hold. The match is exact: with a threshold of 15, a discharging update at 15
				// posts the notice and one at 14 does not. A non-numeric threshold makes parseInt
				// throw NumberFormatException, which the outer catch logs, and then the plug icon,
				// percentage text and click action are left unset.
				if (BackgroundAdpt2.isNotificationCheck() && !isCharging && level==Integer.parseInt(BackgroundAdpt2.getBatteryStatus())) {
					 NotificationUtils2 noti = new NotificationUtils2();
					 noti.showStatusbarNotification(context, "Battery Low");
					 }
				// Vibrates under the same exact-level rule, with its own setting and a second
				// parse of the threshold.
				if (BackgroundAdpt2.isVibrate() && !isCharging && level==Integer.parseInt(BackgroundAdpt2.getBatteryStatus())) {
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrates for 2000 ms. The check runs on every build, so each update that
					// arrives at exactly the threshold level vibrates again.
					v.vibrate(2000);
				}
				// The charging branch shows the plug image and calls the helper with "Charging"
				// for the exact level.
				if (isCharging) { //Things to do when it's charging
					views.setImageViewResource(R.id.widget_plug, R.drawable.plug);
						
						if (level==100) {mn.showStatusbarNotification(context, "Charging", R.drawable.s100);}
						// Reaching 99 while charging re-arms checkFull, so the full-battery
						// vibration can fire again.
						if (level==99) {mn.showStatusbarNotification(context, "Charging", R.drawable.s99);checkFull = true;}
						if (level==98) {mn.showStatusbarNotification(context, "Charging", R.drawable.s98);}
						if (level==97) {mn.showStatusbarNotification(context, "Charging", R.drawable.s97);}
						if (level==96) {mn.showStatusbarNotification(context, "Charging", R.drawable.s96);}
						if (level==95) {mn.showStatusbarNotification(context, "Charging", R.drawable.s95);}
						if (level==94) {mn.showStatusbarNotification(context, "Charging", R.drawable.s94);}
						if (level==93) {mn.showStatusbarNotification(context, "Charging", R.drawable.s93);}
						if (level==92) {mn.showStatusbarNotification(context, "Charging", R.drawable.s92);}
						if (level==91) {mn.showStatusbarNotification(context, "Charging", R.drawable.s91);}
						if (level==90) {mn.showStatusbarNotification(context, "Charging", R.drawable.s90);}
						if (level==89) {mn.showStatusbarNotification(context, "Charging", R.drawable.s89);}
						if (level==88) {mn.showStatusbarNotification(context, "Charging", R.drawable.s88);}
						if (level==87) {mn.showStatusbarNotification(context, "Charging", R.drawable.s87);}
						if (level==86) {mn.showStatusbarNotification(context, "Charging", R.drawable.s86);}
						if (level==85) {mn.showStatusbarNotification(context, "Charging", R.drawable.s85);}
						if (level==84) {mn.showStatusbarNotification(context, "Charging", R.drawable.s84);}
						if (level==83) {mn.showStatusbarNotification(context, "Charging", R.drawable.s83);}
						if (level==82) {mn.showStatusbarNotification(context, "Charging", R.drawable.s82);}
						if (level==81) {mn.showStatusbarNotification(context, "Charging", R.drawable.s81);}
						if (level==80) {mn.showStatusbarNotification(context, "Charging", R.drawable.s80);}
						if (level==79) {mn.showStatusbarNotification(context, "Charging", R.drawable.s79);}
						if (level==78) {mn.showStatusbarNotification(context, "Charging", R.drawable.s78);}
						if (level==77) {mn.showStatusbarNotification(context, "Charging", R.drawable.s77);}
						if (level==76) {mn.showStatusbarNotification(context, "Charging", R.drawable.s76);}
						if (level==75) {mn.showStatusbarNotification(context, "Charging", R.drawable.s75);}
						if (level==74) {mn.showStatusbarNotification(context, "Charging", R.drawable.s74);}
						if (level==73) {mn.showStatusbarNotification(context, "Charging", R.drawable.s73);}
						if (level==72) {mn.showStatusbarNotification(context, "Charging", R.drawable.s72);}
						if (level==71) {mn.showStatusbarNotification(context, "Charging", R.drawable.s71);}
						if (level==70) {mn.showStatusbarNotification(context, "Charging", R.drawable.s70);}
						if (level==69) {mn.showStatusbarNotification(context, "Charging", R.drawable.s69);}
						if (level==68) {mn.showStatusbarNotification(context, "Charging", R.drawable.s68);}
						if (level==67) {mn.showStatusbarNotification(context, "Charging", R.drawable.s67);}
						if (level==66) {mn.showStatusbarNotification(context, "Charging", R.drawable.s66);}
						if (level==65) {mn.showStatusbarNotification(context, "Charging", R.drawable.s65);}
						if (level==64) {mn.showStatusbarNotification(context, "Charging", R.drawable.s64);}
						if (level==63) {mn.showStatusbarNotification(context, "Charging", R.drawable.s63);}
						if (level==62) {mn.showStatusbarNotification(context, "Charging", R.drawable.s62);}
						if (level==61) {mn.showStatusbarNotification(context, "Charging", R.drawable.s61);}
						if (level==60) {mn.showStatusbarNotification(context, "Charging", R.drawable.s60);}
						if (level==59) {mn.showStatusbarNotification(context, "Charging", R.drawable.s59);}
						if (level==58) {mn.showStatusbarNotification(context, "Charging", R.drawable.s58);}
						if (level==57) {mn.showStatusbarNotification(context, "Charging", R.drawable.s57);}
						if (level==56) {mn.showStatusbarNotification(context, "Charging", R.drawable.s56);}
						if (level==55) {mn.showStatusbarNotification(context, "Charging", R.drawable.s55);}
						if (level==54) {mn.showStatusbarNotification(context, "Charging", R.drawable.s54);}
						if (level==53) {mn.showStatusbarNotification(context, "Charging", R.drawable.s53);}
						if (level==52) {mn.showStatusbarNotification(context, "Charging", R.drawable.s52);}
						if (level==51) {mn.showStatusbarNotification(context, "Charging", R.drawable.s51);}
						if (level==50) {mn.showStatusbarNotification(context, "Charging", R.drawable.s50);}
						if (level==49) {mn.showStatusbarNotification(context, "Charging", R.drawable.s49);}
						if (level==48) {mn.showStatusbarNotification(context, "Charging", R.drawable.s48);}
						if (level==47) {mn.showStatusbarNotification(context, "Charging", R.drawable.s47);}
						if (level==46) {mn.showStatusbarNotification(context, "Charging", R.drawable.s46);}
						if (level==45) {mn.showStatusbarNotification(context, "Charging", R.drawable.s45);}
						if (level==44) {mn.showStatusbarNotification(context, "Charging", R.drawable.s44);}
						if (level==43) {mn.showStatusbarNotification(context, "Charging", R.drawable.s43);}
						if (level==42) {mn.showStatusbarNotification(context, "Charging", R.drawable.s42);}
						if (level==41) {mn.showStatusbarNotification(context, "Charging", R.drawable.s41);}
						if (level==40) {mn.showStatusbarNotification(context, "Charging", R.drawable.s40);}
						if (level==39) {mn.showStatusbarNotification(context, "Charging", R.drawable.s39);}
						if (level==38) {mn.showStatusbarNotification(context, "Charging", R.drawable.s38);}
						if (level==37) {mn.showStatusbarNotification(context, "Charging", R.drawable.s37);}
						if (level==36) {mn.showStatusbarNotification(context, "Charging", R.drawable.s36);}
						if (level==35) {mn.showStatusbarNotification(context, "Charging", R.drawable.s35);}
						if (level==34) {mn.showStatusbarNotification(context, "Charging", R.drawable.s34);}
						if (level==33) {mn.showStatusbarNotification(context, "Charging", R.drawable.s33);}
						if (level==32) {mn.showStatusbarNotification(context, "Charging", R.drawable.s32);}
						if (level==31) {mn.showStatusbarNotification(context, "Charging", R.drawable.s31);}
						if (level==30) {mn.showStatusbarNotification(context, "Charging", R.drawable.s30);}
						if (level==29) {mn.showStatusbarNotification(context, "Charging", R.drawable.s29);}
						if (level==28) {mn.showStatusbarNotification(context, "Charging", R.drawable.s28);}
						if (level==27) {mn.showStatusbarNotification(context, "Charging", R.drawable.s27);}
						if (level==26) {mn.showStatusbarNotification(context, "Charging", R.drawable.s26);}
						if (level==25) {mn.showStatusbarNotification(context, "Charging", R.drawable.s25);}
						if (level==24) {mn.showStatusbarNotification(context, "Charging", R.drawable.s24);}
						if (level==23) {mn.showStatusbarNotification(context, "Charging", R.drawable.s23);}
						if (level==22) {mn.showStatusbarNotification(context, "Charging", R.drawable.s22);}
						if (level==21) {mn.showStatusbarNotification(context, "Charging", R.drawable.s21);}
						if (level==20) {mn.showStatusbarNotification(context, "Charging", R.drawable.s20);}
						if (level==19) {mn.showStatusbarNotification(context, "Charging", R.drawable.s19);}
						if (level==18) {mn.showStatusbarNotification(context, "Charging", R.drawable.s18);}
						if (level==17) {mn.showStatusbarNotification(context, "Charging", R.drawable.s17);}
						if (level==16) {mn.showStatusbarNotification(context, "Charging", R.drawable.s16);}
						if (level==15) {mn.showStatusbarNotification(context, "Charging", R.drawable.s15);}
						if (level==14) {mn.showStatusbarNotification(context, "Charging", R.drawable.s14);}
						if (level==13) {mn.showStatusbarNotification(context, "Charging", R.drawable.s13);}
						if (level==12) {mn.showStatusbarNotification(context, "Charging", R.drawable.s12);}
						if (level==11) {mn.showStatusbarNotification(context, "Charging", R.drawable.s11);}
						if (level==10) {mn.showStatusbarNotification(context, "Charging", R.drawable.s10);}
						if (level==9) {mn.showStatusbarNotification(context, "Charging", R.drawable.s09);}
						if (level==8) {mn.showStatusbarNotification(context, "Charging", R.drawable.s08);}
						if (level==7) {mn.showStatusbarNotification(context, "Charging", R.drawable.s07);}
						if (level==6) {mn.showStatusbarNotification(context, "Charging", R.drawable.s06);}
						if (level==5) {mn.showStatusbarNotification(context, "Charging", R.drawable.s05);}
						if (level==4) {mn.showStatusbarNotification(context, "Charging", R.drawable.s04);}
						if (level==3) {mn.showStatusbarNotification(context, "Charging", R.drawable.s03);}
						if (level==2) {mn.showStatusbarNotification(context, "Charging", R.drawable.s02);}
						if (level==1) {mn.showStatusbarNotification(context, "Charging", R.drawable.s01);}
						if (level==0) {mn.showStatusbarNotification(context, "Charging", R.drawable.s00);}
				} else {
					// Resource id 0 clears the plug image, so it disappears as soon as the status
					// is anything other than CHARGING.
					views.setImageViewResource(R.id.widget_plug, 0); //Blank, no plug icon.
					
					// Full-battery alert, gated by its setting, level 100 and checkFull. A FULL
					// status counts as not charging, so a device still on the charger that reports
					// FULL at 100 takes this path.
					if (BackgroundAdpt2.isNotificationBattFull()) {
						if ((level==100) && (checkFull)) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						// For vibrate(long[], int) the entries alternate off and on times,
						// starting with a wait. These 14 entries give a 1 s wait and then seven 1
						// s pulses with 1 s gaps, 14 s in all; repeat index -1 plays the pattern
						// once.
						long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
						v.vibrate(pattern,-1);
						// Cleared so that later updates at 100 do not vibrate again until a
						// charging update at 99 sets it back.
						checkFull = false;
							}
						}
						
					// The same exact-level call as the run before the charging test, with the same
					// text and icon, made a second time for a battery that is not charging.
					if (level==100) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s100);}
					if (level==99) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s99);}
					if (level==98) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s98);}
					if (level==97) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s97);}
					if (level==96) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s96);}
					if (level==95) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s95);}
					if (level==94) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s94);}
					if (level==93) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s93);}
					if (level==92) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s92);}
					if (level==91) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s91);}
					if (level==90) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s90);}
					if (level==89) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s89);}
					if (level==88) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s88);}
					if (level==87) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s87);}
					if (level==86) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s86);}
					if (level==85) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s85);}
					if (level==84) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s84);}
					if (level==83) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s83);}
					if (level==82) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s82);}
					if (level==81) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s81);}
					if (level==80) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s80);}
					if (level==79) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s79);}
					if (level==78) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s78);}
					if (level==77) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s77);}
					if (level==76) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s76);}
					if (level==75) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s75);}
					if (level==74) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s74);}
					if (level==73) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s73);}
					if (level==72) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s72);}
					if (level==71) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s71);}
					if (level==70) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s70);}
					if (level==69) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s69);}
					if (level==68) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s68);}
					if (level==67) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s67);}
					if (level==66) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s66);}
					if (level==65) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s65);}
					if (level==64) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s64);}
					if (level==63) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s63);}
					if (level==62) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s62);}
					if (level==61) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s61);}
					if (level==60) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s60);}
					if (level==59) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s59);}
					if (level==58) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s58);}
					if (level==57) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s57);}
					if (level==56) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s56);}
					if (level==55) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s55);}
					if (level==54) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s54);}
					if (level==53) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s53);}
					if (level==52) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s52);}
					if (level==51) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s51);}
					if (level==50) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s50);}
					if (level==49) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s49);}
					if (level==48) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s48);}
					if (level==47) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s47);}
					if (level==46) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s46);}
					if (level==45) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s45);}
					if (level==44) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s44);}
					if (level==43) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s43);}
					if (level==42) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s42);}
					if (level==41) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s41);}
					if (level==40) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s40);}
					if (level==39) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s39);}
					if (level==38) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s38);}
					if (level==37) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s37);}
					if (level==36) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s36);}
					if (level==35) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s35);}
					if (level==34) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s34);}
					if (level==33) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s33);}
					if (level==32) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s32);}
					if (level==31) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s31);}
					if (level==30) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s30);}
					if (level==29) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s29);}
					if (level==28) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s28);}
					if (level==27) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s27);}
					if (level==26) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s26);}
					if (level==25) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s25);}
					if (level==24) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s24);}
					if (level==23) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s23);}
					if (level==22) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s22);}
					if (level==21) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s21);}
					if (level==20) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s20);}
					if (level==19) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s19);}
					if (level==18) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s18);}
					if (level==17) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s17);}
					if (level==16) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s16);}
					if (level==15) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s15);}
					if (level==14) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s14);}
					if (level==13) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s13);}
					if (level==12) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s12);}
					if (level==11) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s11);}
					if (level==10) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s10);}
					if (level==9) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s09);}
					if (level==8) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s08);}
					if (level==7) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s07);}
					if (level==6) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s06);}
					if (level==5) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s05);}
					if (level==4) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s04);}
					if (level==3) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s03);}
					if (level==2) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s02);}
					if (level==1) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s01);}
					if (level==0) {mn.showStatusbarNotification(context, "UnCharging", R.drawable.s00);}
				}
					// Written after the branches, so an exception in any earlier step leaves the
					// text as the layout had it. Example: level 7 shows "7%".
					views.setTextViewText(R.id.widget_textview, String.valueOf(level)+"%");
				} else {
					// Fallback for a null preferences object: the level is forced to 100 and only
					// the text is set.
					level = 100;
					views.setTextViewText(R.id.widget_textview, String.valueOf(level)+"%");
				}

				//Open the settings when touched
				Intent intent = new Intent(context,SettingWidget2.class);
				// Only the battery image is given a tap action, which opens SettingWidget2; the
				// plug and text views get none here.
				PendingIntent pending = PendingIntent.getActivity(context, 0,intent, 0);
				views.setOnClickPendingIntent(R.id.widget_imgview, pending);
				
			} catch (Exception e) { Log.e("Widget", "Update failed", e); }
			

			// The views are returned even if an exception was caught above, so the caller may
			// push a partly filled layout. For example, the icon and colour can be set without the
			// percentage text.
			return views;
		}

		/**
		 * Returns null, so the service cannot be bound and runs only through startService and
		 * stopService.
		 */
		@Override
		public IBinder onBind(Intent intent) {			
			return null;
		}

		/**
		 * Unregistering a receiver that is not registered throws IllegalArgumentException; the
		 * catch logs it and shutdown continues.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			try {
				if (mBI != null) {
					unregisterReceiver(mBI);
				}
			} catch (Exception ex) {
				Log.e("Widget", "Failed to unregister", ex);
			}

		}

		/**
		 * Runs on each startService call, on the main thread. The receiver is registered before
		 * the first build, and the null check makes repeated starts share that one registration;
		 * the build then runs and its views are sent to the manager.
		 */
		@Override
		public void onStart(Intent intent, int startId) {
			if (mBI == null) {
				mBI = new BatteryStatus2();
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_BATTERY_CHANGED);
				// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also hands its
				// latest intent to the receiver soon after, not only on the next change.
				registerReceiver(mBI, filter);
			}
			RemoteViews updateViews = buildUpdate(UpdateService.this);

			if (updateViews != null) {
				try {
					// A ComponentName for the provider class addresses every placed instance, so
					// one updateAppWidget call gives them all the same views.
					ComponentName thisWidget = new ComponentName(UpdateService.this, BatteryWidget2.class);
					if (thisWidget != null) {
						AppWidgetManager manager = AppWidgetManager.getInstance(UpdateService.this);
						if (manager != null && updateViews != null) {
							manager.updateAppWidget(thisWidget, updateViews);
						}
					}
				} catch (Exception ex) {
					// A failure to push the views is only logged; the service keeps running, so
					// the next start tries again.
					Log.e("Widget", "Update Service Failed to Start", ex);
				}
			}
			
		}

	}
}
