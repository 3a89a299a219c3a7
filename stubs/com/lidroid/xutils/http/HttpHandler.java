// xUtils replacement written for this project: one download over HttpURLConnection on a worker thread, reporting to its callback on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread thread = new Thread(r, "xutils-download");
		thread.setDaemon(true);
		return thread;
	});

	private final String url;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;

	public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	public HttpHandler<T> start() {
		POOL.execute(this);
		return this;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	/**
	 * This only raises a flag, which the worker reads before it starts and between reads. State
	 * and onCancelled change only when the worker sees it, and a cancel after the last read still
	 * ends in success, while xUtils aborts the request at once.
	 */
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (cancelled) {
			finishCancelled(null);
			return;
		}
		state = State.STARTED;
		main.post(() -> {
			if (callBack != null)
				callBack.onStart();
		});
		File file = new File(target);
		HttpURLConnection conn = null;
		try {
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			long offset = autoResume && file.isFile() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (offset > 0)
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			int code = conn.getResponseCode();
			if (code == 416 && offset > 0) {
				finishSuccess(file, code);
				return;
			}
			if (code >= 300)
				throw new HttpException(code + " " + conn.getResponseMessage());
			if (code != HttpURLConnection.HTTP_PARTIAL)
				offset = 0;
			long length = conn.getContentLengthLong();
			final long total = length < 0 ? -1 : length + offset;
			long current = offset;
			long lastReport = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (cancelled) {
						out.close();
						finishCancelled(file);
						return;
					}
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					// Progress goes out at most every 200 ms, a fixed pace, while xUtils spaces
					// onLoading by the callback's own rate.
					if (now - lastReport >= 200) {
						lastReport = now;
						reportLoading(total, current);
					}
				}
			}
			reportLoading(total, current);
			if (autoRename) {
				String name = fileName(conn.getHeaderField("Content-Disposition"));
				if (name != null) {
					File renamed = new File(file.getParentFile(), name);
					if (file.renameTo(renamed))
						file = renamed;
				}
			}
			finishSuccess(file, code);
		} catch (HttpException e) {
			finishFailure(file, e);
		} catch (IOException | RuntimeException e) {
			finishFailure(file, new HttpException(e));
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String fileName(String disposition) {
		if (disposition == null)
			return null;
		int i = disposition.indexOf("filename=");
		if (i < 0)
			return null;
		String name = disposition.substring(i + 9).split(";")[0].replace("\"", "").trim();
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.isEmpty() ? null : name;
	}

	private void reportLoading(final long total, final long current) {
		state = State.LOADING;
		main.post(() -> {
			if (callBack != null && !cancelled)
				callBack.onLoading(total, current, false);
		});
	}

	@SuppressWarnings("unchecked")
	private void finishSuccess(final File file, final int code) {
		state = State.SUCCESS;
		main.post(() -> {
			if (callBack != null)
				callBack.onSuccess(new ResponseInfo<T>(code, (T) file));
		});
	}

	private void finishFailure(File file, final HttpException e) {
		if (!autoResume)
			file.delete();
		state = State.FAILURE;
		final String msg = e.getMessage();
		main.post(() -> {
			if (callBack != null)
				callBack.onFailure(e, msg);
		});
	}

	private void finishCancelled(File file) {
		if (file != null && !autoResume)
			file.delete();
		state = State.CANCELLED;
		main.post(() -> {
			if (callBack != null)
				callBack.onCancelled();
		});
	}
}
