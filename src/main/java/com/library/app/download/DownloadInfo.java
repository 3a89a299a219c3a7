/*
 * Holds one download's record (URL, target path, progress, flags and app details) together with
 * the live xUtils handler. It converts the record to and from JSON for DownloadManager's storage.
 * The handler is never written out, so a record read back has none and must be started again.
 */
package com.library.app.download;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.http.HttpHandler;

public class DownloadInfo {

	private long id;
	/**
	 * Never part of toJson, so restored records have a null handler.
	 */
	private transient HttpHandler<File> handler;
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	/**
	 * Bytes received so far; with fileLength it gives completion, e.g. 512 of 2048 bytes is 25
	 * percent.
	 */
	private long progress;
	private long fileLength;
	private boolean autoResume;
	private boolean autoRename;
	private String userId;
	private String pkg;
	private String icon;
	private String appId;
	private boolean upLoadDown;
	private boolean upLoadComplete;

	public DownloadInfo() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isUpLoadDown() {
		return upLoadDown;
	}

	public void setUpLoadDown(boolean upLoadDown) {
		this.upLoadDown = upLoadDown;
	}

	public boolean isUpLoadComplete() {
		return upLoadComplete;
	}

	public void setUpLoadComplete(boolean upLoadComplete) {
		this.upLoadComplete = upLoadComplete;
	}

	/**
	 * JSONObject.put with a null value removes the key, so null strings and a null state are left
	 * out and fromJson reads them back as null.
	 */
	JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", id).put("state", state == null ? null : state.name())
				.put("downloadUrl", downloadUrl).put("fileName", fileName).put("fileSavePath", fileSavePath)
				.put("progress", progress).put("fileLength", fileLength).put("autoResume", autoResume)
				.put("autoRename", autoRename).put("userId", userId).put("pkg", pkg).put("icon", icon)
				.put("appId", appId).put("upLoadDown", upLoadDown).put("upLoadComplete", upLoadComplete);
	}

	/**
	 * Missing numbers and booleans read as 0 and false; a stored state must be an exact
	 * HttpHandler.State constant name, since valueOf accepts nothing else.
	 */
	static DownloadInfo fromJson(JSONObject json) {
		DownloadInfo info = new DownloadInfo();
		info.id = json.optLong("id");
		String state = json.optString("state", null);
		// A record saved with no state comes back as CANCELLED.
		info.state = state == null ? HttpHandler.State.CANCELLED : HttpHandler.State.valueOf(state);
		info.downloadUrl = json.optString("downloadUrl", null);
		info.fileName = json.optString("fileName", null);
		info.fileSavePath = json.optString("fileSavePath", null);
		info.progress = json.optLong("progress");
		info.fileLength = json.optLong("fileLength");
		info.autoResume = json.optBoolean("autoResume");
		info.autoRename = json.optBoolean("autoRename");
		info.userId = json.optString("userId", null);
		info.pkg = json.optString("pkg", null);
		info.icon = json.optString("icon", null);
		info.appId = json.optString("appId", null);
		info.upLoadDown = json.optBoolean("upLoadDown");
		info.upLoadComplete = json.optBoolean("upLoadComplete");
		return info;
	}

	@Override
	public String toString() {
		return "DownloadInfo [id=" + id + ", state=" + state + ", appId=" + appId + ", pkg=" + pkg
				+ ", fileName=" + fileName + ", downloadUrl=" + downloadUrl + ", fileSavePath=" + fileSavePath
				+ ", progress=" + progress + "/" + fileLength + ", upLoadDown=" + upLoadDown
				+ ", upLoadComplete=" + upLoadComplete + "]";
	}
}
