/*
 * Keeps one user's list of DownloadInfo records, stored as a JSON array in that user's
 * SharedPreferences, and starts, stops and removes downloads with xUtils. Every download runs
 * through a ManagerCallBack that records state and progress on its DownloadInfo, saves the whole
 * list, then forwards each event to the caller's callback. A record must be in the list before
 * start, because saving is skipped for records that are not.
 */
package com.library.app.download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.app.instrument.LogOut;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class DownloadManager {

	private static final String KEY_LIST = "downloadInfoList";

	private List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
	private Context mContext;
	private SharedPreferences mPre;

	DownloadManager(Context context, String userId) {
		mContext = context;
		// One preferences file per user: userId "42" reads and writes "download_42".
		mPre = context.getSharedPreferences("download_" + userId, Context.MODE_PRIVATE);
		try {
			JSONArray array = new JSONArray(mPre.getString(KEY_LIST, "[]"));
			for (int i = 0; i < array.length(); i++) {
				DownloadInfo info = DownloadInfo.fromJson(array.getJSONObject(i));
				// Only finished or failed records keep their state; anything in flight when last
				// saved comes back as CANCELLED, since no handler survives and resumeDownload must
				// restart it.
				if (info.getState() != HttpHandler.State.SUCCESS && info.getState() != HttpHandler.State.FAILURE) {
					info.setState(HttpHandler.State.CANCELLED);
				}
				downloadInfoList.add(info);
			}
		} catch (JSONException e) {
			// A malformed array or entry stops loading at that point; entries read before it stay
			// in the list.
			LogOut.e(e.getMessage());
		}
	}

	Context getContext() {
		return mContext;
	}

	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/**
	 * Returns the first record with an equal URL, or null; a null url never matches.
	 */
	public DownloadInfo getDownloadInfoByList(String url) {
		for (DownloadInfo info : downloadInfoList) {
			if (info.getDownloadUrl() != null && info.getDownloadUrl().equals(url)) {
				return info;
			}
		}
		return null;
	}

	public void addNewDownload(String userId, String url, String fileName, String target, boolean autoResume,
			boolean autoRename, String pkg, String icon, String appId, RequestCallBack<File> callback)
			throws DbException {
		DownloadInfo downloadInfo = new DownloadInfo();
		// The id is the creation time in milliseconds.
		downloadInfo.setId(System.currentTimeMillis());
		downloadInfo.setUserId(userId);
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setAutoRename(autoRename);
		downloadInfo.setPkg(pkg);
		downloadInfo.setIcon(icon);
		downloadInfo.setAppId(appId);
		// Added before start so the save inside start already includes it.
		downloadInfoList.add(downloadInfo);
		start(downloadInfo, callback);
	}

	public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
		start(downloadInfo, callback);
	}

	/**
	 * The state becomes WAITING before the download begins, which also clears an earlier CANCELLED
	 * so ManagerCallBack.update accepts the new events.
	 */
	private void start(DownloadInfo downloadInfo, RequestCallBack<File> callback) {
		downloadInfo.setState(HttpHandler.State.WAITING);
		HttpHandler<File> handler = new HttpUtils().download(downloadInfo.getDownloadUrl(),
				downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(), downloadInfo.isAutoRename(),
				new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		saveDownInfo(downloadInfo);
	}

	public void stopDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		// Once the state is CANCELLED, update ignores the handler's later events, so only this
		// call saves the stop; the base callback still hears onCancelled.
		downloadInfo.setState(HttpHandler.State.CANCELLED);
		saveDownInfo(downloadInfo);
	}

	public void removeDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			handler.cancel();
		}
		// Removal is by identity, since DownloadInfo does not override equals, and the list is
		// then saved without the record.
		downloadInfoList.remove(downloadInfo);
		backupDownloadInfoList();
	}

	public void saveDownInfo(DownloadInfo downloadInfo) {
		// Records that were already removed are not written back by late events.
		if (downloadInfoList.contains(downloadInfo)) {
			save();
		}
	}

	public void backupDownloadInfoList() throws DbException {
		save();
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (DownloadInfo info : downloadInfoList) {
				array.put(info.toJson());
			}
		} catch (JSONException e) {
			LogOut.e(e.getMessage());
		}
		// The whole list is rewritten each time; apply stores it without waiting for the disk.
		mPre.edit().putString(KEY_LIST, array.toString()).apply();
	}

	/**
	 * Sits between xUtils and the caller's callback. xUtils sees this object, and its user tag
	 * passes straight to the base callback, where DownloadRequestCallBack looks up its listener.
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		@Override
		public Object getUserTag() {
			return baseCallBack == null ? null : baseCallBack.getUserTag();
		}

		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		private void update(HttpHandler.State state) {
			// Events apply only while the record's handler is unset or still uses this callback,
			// so a replaced download cannot change the state; they never apply once the record is
			// CANCELLED.
			if (downloadInfo.getHandler() != null && downloadInfo.getHandler().getRequestCallBack() != this
					|| downloadInfo.getState() == HttpHandler.State.CANCELLED) {
				return;
			}
			downloadInfo.setState(state);
			saveDownInfo(downloadInfo);
		}

		@Override
		public void onStart() {
			update(HttpHandler.State.STARTED);
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Length and progress are stored before update so the saved record has the latest
			// numbers.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			update(HttpHandler.State.LOADING);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			if (responseInfo.result != null) {
				// The record ends up with the real saved file, whose length becomes both progress
				// and total.
				downloadInfo.setFileSavePath(responseInfo.result.getAbsolutePath());
				downloadInfo.setProgress(responseInfo.result.length());
				downloadInfo.setFileLength(responseInfo.result.length());
			}
			update(HttpHandler.State.SUCCESS);
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			update(HttpHandler.State.FAILURE);
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			update(HttpHandler.State.CANCELLED);
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
