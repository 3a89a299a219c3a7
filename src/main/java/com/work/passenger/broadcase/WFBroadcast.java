/*
 * Turns three Wi-Fi system broadcasts (scan results ready, adapter state changed, network state
 * changed) into calls on one listener. The listener sits in a static field, so every receiver
 * instance reports to whichever object registered last. Any other action is ignored, and so is any
 * event that arrives while no listener is set.
 */
package com.work.passenger.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class WFBroadcast extends BroadcastReceiver {

	private static OnWiFiStateListener onWiFiStateListener;
	
	/**
	 * Replaces any earlier listener; passing null mutes all three callbacks.
	 */
	public static void setOnWiFiStateListener(OnWiFiStateListener onWiFiStateListener) {
		WFBroadcast.onWiFiStateListener = onWiFiStateListener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			if (onWiFiStateListener != null) {
				onWiFiStateListener.onScan();
			}
		} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			if (onWiFiStateListener != null) {
				onWiFiStateListener.onWiFiState();
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			if (onWiFiStateListener != null) {
				onWiFiStateListener.onNetWorkState();
			}
		}
	}

	/**
	 * The callbacks carry no data, so an implementation has to query Wi-Fi state or scan results
	 * itself.
	 */
	public interface OnWiFiStateListener {
		void onScan();
		void onWiFiState();
		void onNetWorkState();
	}
	
}
