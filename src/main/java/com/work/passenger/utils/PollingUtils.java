/*
 * Starts and stops a repeating alarm that sends an Intent with the given action to a Service or
 * BroadcastReceiver class. Stopping works because it rebuilds an equal PendingIntent from the same
 * class and action.
 */
package com.work.passenger.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {

	private static PendingIntent getPendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		// The target kind picks the factory: Service subclasses get getService and anything else
		// gets getBroadcast. All of them share request code 0.
		if (Service.class.isAssignableFrom(cls)) {
			return PendingIntent.getService(context, 0, intent, flags);
		}
		return PendingIntent.getBroadcast(context, 0, intent, flags);
	}

	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first alarm is due at once. The interval is converted to milliseconds in long
		// arithmetic, so 60 seconds gives 60000. ELAPSED_REALTIME alarms do not wake the device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000L,
				getPendingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(getPendingIntent(context, cls, action));
	}
}
