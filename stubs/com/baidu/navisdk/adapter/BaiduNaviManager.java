// Plain stand-in for Baidu navigation: no engine and no route planning; init reports ready and a launch with a start and an end jumps straight to the navigator screen.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	private boolean inited;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void setNativeLibraryPath(String path) {
	}

	/**
	 * Always reports success, loads no engine and never calls onAuthResult, unlike Baidu's.
	 */
	public void init(Activity activity, String sdcardPath, String appFolder, final NaviInitListener listener,
			Object ttsCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				inited = true;
				listener.initSuccess();
			}
		});
	}

	/**
	 * Plans no route; preference and realGps are ignored.
	 */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
			final RoutePlanListener listener) {
		final boolean planned = inited && nodes != null && nodes.size() >= 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (planned)
					listener.onJumpToNavigator();
				else
					listener.onRoutePlanFailed();
			}
		});
		return planned;
	}
}
