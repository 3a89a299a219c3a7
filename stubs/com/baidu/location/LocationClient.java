// Plain stand-in for Baidu location: no positioning; it delivers the position handed to setLocation (by a test or the start command) to its listeners on start and requestLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation location;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public static void setLocation(BDLocation location) {
		LocationClient.location = location;
	}

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	/**
	 * Delivers once per call; unlike Baidu's client, a scan span in the options never makes it
	 * repeat.
	 */
	public int requestLocation() {
		final BDLocation current = location;
		if (!started || current == null)
			return 1;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started)
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
						listener.onReceiveLocation(current);
			}
		});
		return 0;
	}
}
