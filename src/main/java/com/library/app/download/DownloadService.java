/*
 * Hands out one DownloadManager per user id, built on the application context and shared by all
 * callers.
 */
package com.library.app.download;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class DownloadService {

	private static final Map<String, DownloadManager> MANAGERS = new HashMap<String, DownloadManager>();

	public static synchronized DownloadManager getDownloadManager(Context ctx, String userId) {
		Context context = ctx.getApplicationContext();
		DownloadManager manager = MANAGERS.get(userId);
		// The manager is rebuilt, reloading its saved list, when the application context differs
		// from the one it was made with.
		if (manager == null || manager.getContext() != context) {
			manager = new DownloadManager(context, userId);
			MANAGERS.put(userId, manager);
		}
		return manager;
	}
}
