/*
 * Starts HttpRefreshService on every broadcast this receiver gets. The intent's action is not
 * checked.
 */
package com.work.passenger.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.work.passenger.server.HttpRefreshService;

public class TimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, HttpRefreshService.class));
	}

}
