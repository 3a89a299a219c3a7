/*
 * Shows a web page whose address comes from User.getImgLink, with a progress bar and a title taken
 * from the page. init finds both views, starts the load and then installs settings and clients.
 * The chrome client drives the bar and sets the title, and the page client hides the bar on
 * finish, error or certificate failure. Downloads open in an external viewer, JavaScript alerts
 * become native dialogs, and onDestroy clears and destroys the WebView.
 */
package com.work.passenger.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.work.passenger.R;
import com.work.passenger.bean.User;

public class OpenAdFragment extends BaseFragment {
	private WebView mWebView;
	private ProgressBar mBar;
	private WebViewClient wvc = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
			// Defers to the default, which lets the WebView load every link itself.
			return super.shouldOverrideUrlLoading(view, urlPath);
		};

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		};

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		};

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The bar is hidden here as well, so a cancelled request leaves no visible progress.
			handler.cancel();
			mBar.setVisibility(View.GONE);
		};

		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		};
	};
	private WebChromeClient wcc = new WebChromeClient() {

		public void onReceivedTitle(WebView view, String title) {
			// Each title the page reports replaces the fragment title.
			setTitle(title);
		};

		public void onProgressChanged(WebView view, int newProgress) {
			// The threshold here is 100, so the bar shows at 99 and is hidden only when loading
			// completes.
			if (newProgress < 100) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setMessage(
					message);
			b.create().show();
			// The alert is confirmed immediately, so the script continues while the dialog stays
			// open.
			result.confirm();
			return true;
		};

		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Returning false keeps the WebView's default prompt handling.
			return false;
		};
	};

	private DownloadListener dl = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				// If no app can view the download URL, the exception is only logged.
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The base class setup runs before init looks up the views.
		super.onViewCreated(view, savedInstanceState);
		init(view);
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on onViewCreated having run, because mWebView is assigned only in init.
		canelWebView();

	}

	private void init(View view) {
		setBackAble();
		mWebView = (WebView) view.findViewById(R.id.wb);
		mBar = (ProgressBar) view.findViewById(R.id.pb);
		mWebView.loadUrl(User.getImgLink(getActivity()));
		initmWebView();
	}
	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
	}

	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}
}
