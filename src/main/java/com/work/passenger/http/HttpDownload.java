/*
 * Downloads the resource at the parser's URL to a local file and reports the file path to an
 * optional listener. download() builds the target path from K.PATH plus SDCardTools.getFileName of
 * the URL. If a file is already at that path, it reports success at once; otherwise it starts an
 * xUtils download to the same path and keeps the returned handler. cancel() only acts once a
 * download has actually been started, because the handler stays null until then.
 */
package com.work.passenger.http;

import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.work.passenger.utils.K;

import java.io.File;

public class HttpDownload {
	private InterfaceParser parser;

	private HttpHandler<File> handler;

	/**
	 * The listener is read only when a callback fires, so one set after download() but before the
	 * transfer ends still gets the result.
	 */
	public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
		this.onDownloadListener = onDownloadListener;
	}

	private OnDownloadListener onDownloadListener;

	public HttpDownload(InterfaceParser parser) {
		this.parser = parser;
	}

	/**
	 * http下载,如果有本地文件,直接回调,如果没有,执行下载
	 */
	public void download() {
		// The existence check and the download target use the same path expression. Any file
		// already there, whatever its size or content, is returned without a network request.
		File file = new File(K.PATH + SDCardTools.getFileName(parser.getUrl()));
		if (file.exists()) {
			if (onDownloadListener != null)
				onDownloadListener.onSuccess(file.toString());
		} else {
			HttpUtils httpUtils = new HttpUtils();
			// The handler is stored so that cancel() can stop this transfer; an earlier handler is
			// replaced.
			this.handler = httpUtils.download(parser.getUrl(), K.PATH
					+ SDCardTools.getFileName(parser.getUrl()), false, true,
					new RequestCallBack<File>() {

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							// The path passed on is rebuilt from the URL rather than taken from
							// responseInfo.
							LogOut.e(getClass().getSimpleName() + "图片下载成功");
							if (onDownloadListener != null)
								onDownloadListener.onSuccess(K.PATH
										+ SDCardTools.getFileName(parser.getUrl()));
						}

						@Override
						public void onStart() {
							super.onStart();
							LogOut.e(getClass().getSimpleName() + "开始下载");

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
							// The log shows total first and current second, so a 1000-byte body
							// with 250 bytes received prints 1000/250.
							LogOut.e(getClass().getSimpleName() + "下载进度:"
									+ total + "/" + current);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// The error and message are forwarded unchanged; no retry is
							// attempted.
							LogOut.e(getClass().getSimpleName() + "图片下载失败");
							if (onDownloadListener != null)
								onDownloadListener.onFailure(error, msg);
						}
					});
		}

	}

	/**
	 * 取消网络请求
	 */
	public void cancel() {
		if (handler != null) {
			handler.cancel();
		}
	}

	/**
	 * onSuccess receives the local path as a string; onFailure is only reached after a network
	 * attempt, never on the local-file branch.
	 */
	public interface OnDownloadListener {

		void onSuccess(String filePath);

		public void onFailure(HttpException error, String msg);

	}

}
