/*
 * Sends one GET to the parser's URL with a 4-second timeout and passes the response text, or the
 * failure status, to an optional listener. When setShowDialog(true) was called, a loading dialog
 * is shown before the request. A view registered through setView stays disabled from registration
 * until either callback fires. Both callbacks re-enable the view and dismiss the dialog before
 * notifying the listener.
 */
package com.work.passenger.http;

import android.content.Context;
import android.view.View;

import com.library.app.instrument.DialogUtil;
import com.library.app.parser.InterfaceParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class HttpGetMac {
	private boolean isShowDialog = false;
	private OnGetMacListener onGetMacListener;
	private InterfaceParser parser;
	private AsyncHttpClient client;
	private Context mContext;
	private DialogUtil mDialogUtil;
	private View btn;

	public HttpGetMac(Context mContext, InterfaceParser parser) {
		this.mContext = mContext;
		this.parser = parser;
		this.client = new AsyncHttpClient();
		this.mDialogUtil = new DialogUtil(mContext);
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public void setOnGetMacListener(OnGetMacListener onGetMacListener) {
		this.onGetMacListener = onGetMacListener;
	}

	/**
	 * The view is disabled at once, so registering it after execute() leaves it disabled until the
	 * response arrives.
	 */
	public void setView(View btn) {
		this.btn = btn;
		setViewEnabled(false);
	}

	/**
	 * Enabled and clickable are toggled together, and a missing view is ignored.
	 */
	private void setViewEnabled(boolean enabled) {
		if (btn != null) {
			btn.setEnabled(enabled);
			btn.setClickable(enabled);
		}
	}

	public void execute() {
		if (isShowDialog) {
			mDialogUtil.showLoadingDialog(false);
		}
		// The value is 4000 milliseconds; it is set on every execute() call on this instance's own
		// client.
		client.setTimeout(4000);
		client.get(mContext, parser.getUrl(), new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				setViewEnabled(true);
				// The dialog is cancelled even when it was never shown, which keeps both paths
				// uniform.
				mDialogUtil.cancelLoadingDialog();
				// Failure reports only the status code; the response body is dropped and content
				// is null.
				if (onGetMacListener != null)
					onGetMacListener.onFailure(parser, statusCode, null);
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				setViewEnabled(true);
				mDialogUtil.cancelLoadingDialog();
				// The parser is handed back so that one listener can tell several requests apart.
				if (onGetMacListener != null)
					onGetMacListener.onSuccess(parser, statusCode, content);
			}

		});
	}

	public interface OnGetMacListener {

		void onSuccess(InterfaceParser parser, int statusCode, String content);

		void onFailure(InterfaceParser parser, int statusCode, String content);
	}

}
