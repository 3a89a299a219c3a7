/*
 * Closes the component it was built with when a broadcast whose action equals K.Filter arrives. An
 * activity simply finishes, while a background service first cancels its polling for TimeReceiver
 * and then stops itself.
 */
package com.work.passenger.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.work.passenger.activity.BaseActivity;
import com.work.passenger.server.BackgroundService;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PollingUtils;

public class MyBroadcastReciver extends BroadcastReceiver {
	
	/**
	 * Set once in the constructor, so onReceive acts on the component that created the receiver
	 * rather than on the context the broadcast supplies.
	 */
	private Context mContext;
	
	public MyBroadcastReciver(Context context) {
		mContext = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (K.Filter.equals(action)) {
			// Any other kind of context is left untouched.
			if (mContext instanceof BaseActivity) {
				((BaseActivity) mContext).finish();
			} else if (mContext instanceof BackgroundService) {
				// Polling is cancelled through the application context before the service stops
				// itself.
				PollingUtils.stopPollingService(mContext.getApplicationContext(), TimeReceiver.class, K.ACTION);
				((BackgroundService) mContext).stopSelf();
			}
		}
	}

}
