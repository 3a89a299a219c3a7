/*
 * Configures a given WebView for JavaScript, zoom and app cache, and handles its page events. The
 * WebViewClient records the current URL, hides the ProgressBar when a page finishes or fails,
 * copies the page title into an optional TextView, and reloads failed host lookups as a search.
 * The WebChromeClient drives the ProgressBar and turns file-chooser requests into an image picker
 * started from a Fragment. That Fragment must be registered with setStartActivityForResultHandle
 * and must forward its onActivityResult here, which hands the chosen Uri to the pending callback
 * and then clears both callbacks. Downloads are handed to whatever app can view the URL.
 */
package com.library.app.instrument;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebViewTools {
	private ProgressBar mBar;
	private WebView mWebView;
	private String curUrl;
	private View view;
	private Context mContext;
	// Optional hook consulted first on each navigation; returning true stops the WebView from
	// loading the URL itself.
	private OverrideUrlLoadingListener mOnOverrideUrlLoadingListener;
	private Fragment mFragment;
	// Pending callback from the openFileChooser variants, which expect a single Uri.
	private ValueCallback<Uri> mUploadMessage;
	// Pending callback from onShowFileChooser, which expects an array of Uri.
	private ValueCallback<Uri[]> mFilePathCallback;
	// Request code that onActivityResult matches to recognise the picker's result.
	private final static int FILECHOOSER_RESULTCODE = 2016;

	public interface OverrideUrlLoadingListener {
		boolean overrideUrlLoading(WebView wb, String url);
	}

	private WebViewClient wvc = new WebViewClient() {

		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			if (mOnOverrideUrlLoadingListener != null && mOnOverrideUrlLoadingListener.overrideUrlLoading(wb, urlPath)) {
				return true;
			}
			// Falls back to the default handling when there is no hook or the hook returns false.
			return super.shouldOverrideUrlLoading(wb, urlPath);
		}

		@Override
		public void onPageStarted(WebView wb, String url, Bitmap favicon) {
			// Keeps the URL of each page that starts loading, redirects included, for getCurUrl.
			setCurUrl(url);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
			// An address that does not resolve is loaded again as a search query.
			if (WebViewClient.ERROR_HOST_LOOKUP == errorCode) {
				loadUrl(getSearchUrl(failingUrl));
			}
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Every SSL error cancels the load, so such pages are not shown.
			handler.cancel();
		}

		public void onPageFinished(WebView v, String url) {
			mBar.setVisibility(View.GONE);
			// The title is copied only when the View passed to setView is a TextView; the
			// instanceof test also rules out null.
			if (view != null && view instanceof TextView) {
				((TextView) view).setText(v.getTitle());
			}
		}
	};
	private WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView wb, String title) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// A value below 100 shows the bar at that value, so 60 fills it to 60%; 100 hides the
			// bar.
			if (newProgress < 100) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}

		}

		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Shows the script's message in a dialog without buttons and confirms at once, so the
			// page's script continues without waiting for the user.
			new AlertDialog.Builder(mContext).setMessage(message).create().show();
			result.confirm();
			return true;
		}

		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// Returning false leaves prompt() to the WebView's default handling.
			return false;
		}

		// Overloads for the different openFileChooser signatures; each one passes only the
		// callback to the single-argument version.
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// The callback stays stored until onActivityResult answers it.
			mUploadMessage = uploadMsg;
			startFileChooser();
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			// Returning false tells the WebView that no chooser is shown and that filePathCallback
			// will not be used.
			if (mFragment == null) {
				return false;
			}
			mFilePathCallback = filePathCallback;
			return startFileChooser();
		}

	};
	private DownloadListener dl = new DownloadListener() {
		// The download URL goes to an external app through ACTION_VIEW; if no app can handle it,
		// the exception is logged and nothing else happens.
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {

			try {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	public String getCurUrl() {
		return curUrl;
	}

	private void setCurUrl(String curUrl) {
		this.curUrl = curUrl;
	}

	public WebViewTools(Context context, WebView wv, ProgressBar bar) {
		mWebView = wv;
		mBar = bar;
		mContext = context;
		// Settings and clients are applied in the constructor, so the WebView is ready before the
		// first loadUrl.
		initmWebView();
	}

	@SuppressWarnings("deprecation")
	private void initmWebView() {
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		// setDisplayZoomControls needs API 11; it hides the on-screen zoom buttons while pinch
		// zoom stays on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
	}

	public void setmOnOverrideUrlLoadingListener(OverrideUrlLoadingListener l) {
		mOnOverrideUrlLoadingListener = l;
	}

	// The Fragment starts the picker and must forward its onActivityResult here; while it is null,
	// file chooser requests are declined.
	public void setStartActivityForResultHandle(Fragment f) {
		mFragment = f;
	}

	private boolean startFileChooser() {
		if (mFragment == null) {
			return false;
		}
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		// The picker offers only images.
		i.setType("image/*");
		mFragment.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
		return true;
	}

	// A cancelled or empty result passes null to the pending callback; both callbacks are cleared
	// afterwards, so the next chooser request starts fresh.
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE) {
			return;
		}
		Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(result);
		}
		if (mFilePathCallback != null) {
			// The single Uri is wrapped in a one-element array, and a cancelled pick passes null
			// instead of an empty array.
			mFilePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
		}
		mUploadMessage = null;
		mFilePathCallback = null;
	}

	public void loadUrl(String url) {
		if (mWebView != null)
			mWebView.loadUrl(url);
	}

	public WebView getWebView() {
		return mWebView;
	}

	public void setView(View tView) {
		view = tView;
	}

	public boolean isCanBack() {
		if (mWebView != null) {
			return mWebView.canGoBack();
		}
		return false;
	}

	public void goBack() {
		if (mWebView != null) {
			mWebView.goBack();
		}
	}

	// URL-encodes text in gb2312 into a search query, so "a b" becomes wd=a+b; returns null if the
	// charset is unsupported.
	public String getSearchUrl(String text) {
		String url = null;
		try {
			url = "http://www.baidu.com.cn/s?wd=" + URLEncoder.encode(text, "gb2312") + "&cl=3";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}// 将中文字符转换为gb2312编码

		return url;
	}

	// Clears the cache, including files on disk, then destroys the WebView, so this must be the
	// last call made with this instance.
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}

}
