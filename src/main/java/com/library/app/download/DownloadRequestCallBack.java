/*
 * Turns xUtils download events into DownloadListener calls. It finds the listener through a
 * WeakReference kept as the callback's user tag, so a closed screen can still be collected;
 * without such a tag every event is ignored.
 */
package com.library.app.download;

import java.io.File;
import java.lang.ref.WeakReference;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class DownloadRequestCallBack extends RequestCallBack<File> {

	private DownloadListener getListener() {
		Object tag = getUserTag();
		if (tag instanceof WeakReference) {
			Object listener = ((WeakReference<?>) tag).get();
			if (listener instanceof DownloadListener) {
				return (DownloadListener) listener;
			}
		}
		return null;
	}

	private void refresh() {
		DownloadListener listener = getListener();
		if (listener != null) {
			listener.refresh();
		}
	}

	@Override
	public void onStart() {
		refresh();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Progress events refresh and then update progress; every other event only refreshes.
		DownloadListener listener = getListener();
		if (listener != null) {
			listener.refresh();
			listener.updateProgress();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		refresh();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		refresh();
	}

	@Override
	public void onCancelled() {
		refresh();
	}
}
