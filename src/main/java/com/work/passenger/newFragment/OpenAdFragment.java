/*
 * Loads the page at the link returned by User.getImgLink into a WebView and reports loading
 * through a ProgressBar. init finds both views, starts the load and then applies the settings and
 * the three callback objects. The WebViewClient hides the bar when a page finishes, fails or meets
 * a certificate error. The WebChromeClient drives the bar, copies the page title into the fragment
 * title and shows JavaScript alerts as dialogs. The DownloadListener passes download URLs to other
 * apps, and onDestroy clears and destroys the WebView.
 */
package com.work.passenger.newFragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.work.passenger.R;
import com.work.passenger.bean.User;

/**
 * <p>
 * 描 述：开机广告页面
 * </p>
 */

public class OpenAdFragment extends BaseFragment {
	/**
	 * Set in init and shared with the anonymous callbacks below, which refer to it directly rather
	 * than to their view argument.
	 */
	private WebView mWebView;

	/**
	 * Shown and advanced by onProgressChanged, and hidden by every completion path of the
	 * WebViewClient.
	 */
	private ProgressBar mBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	@Override
	public void onClickEvent(View v) {


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// canelWebView dereferences mWebView, which only init assigns, so this relies on
		// onViewCreated having run.
		canelWebView();
	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {
	}

	private void init(View view) {
		setBackAble();

		mWebView = (WebView) view.findViewById(R.id.wb);
		mBar = (ProgressBar) view.findViewById(R.id.pb);
		// The load is requested here, before initmWebView applies the settings and attaches the
		// clients.
		mWebView.loadUrl(User.getImgLink(getActivity()));
		initmWebView();
	}

	private void initmWebView() {
		// 设置是否支持JS脚本
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 设置数据存储路径 app,
		mWebView.getSettings().setDatabaseEnabled(true);
		// getDir returns this app-private directory named "cache", creating it if needed, and its
		// path becomes the WebView database path.
		String path = getActivity().getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(path);
		// 设置WebView支持H5功能
		mWebView.getSettings().setDomStorageEnabled(true);

		// 使用默认缓存模式
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// With overview mode below, the page lays out at its viewport width and is then zoomed out
		// to fit the screen.
		mWebView.getSettings().setUseWideViewPort(true);
		// 加载页面自适应屏幕
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		// 是否显示缩放按钮，默认true
		mWebView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from Honeycomb on. Pinch zoom stays enabled while the
		// on-screen zoom buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// 隐藏原声缩放
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		// 启动缓存
		mWebView.getSettings().setAppCacheEnabled(true);

		// 使页面获得焦点
		mWebView.requestFocus();

		// 设置WebChromeClient类
		mWebView.setWebChromeClient(wcc);
		// 下载
		mWebView.setDownloadListener(dl);
		// 设置WebViewClient类
		mWebView.setWebViewClient(wvc);
	}

	public void canelWebView() {
		// clearCache(true) also removes the on-disk cache files. Once destroy has run, the WebView
		// must not be used again.
		mWebView.clearCache(true);
		mWebView.destroy();
	}

	/**
	 * Field initializers run when the fragment is constructed, so this client and the ones below
	 * exist before initmWebView attaches them.
	 */
	private WebViewClient wvc = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
			// Defers to the default WebViewClient behaviour, so links keep loading inside this
			// WebView.
			return super.shouldOverrideUrlLoading(view, urlPath);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// On a load error the displayed content is cleared and the bar is hidden, because
			// onProgressChanged may have left it visible.
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
			// The cancel ends the load, so the bar is hidden here just as it is on an error.
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}

	};

	private WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page's title becomes the fragment's title through the base setTitle.
			setTitle(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Values below 100 show and advance the bar, and 100 hides it. For example, 40 shows
			// the bar at 40 and a later 100 removes it.
			if (newProgress < 100) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		// alert
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			new AlertDialog.Builder(getActivity()).setMessage(message).create()
					.show();
			// The alert is confirmed at once, so page script resumes without waiting for the
			// dialog. Returning true stops the WebView from showing its own dialog.
			result.confirm();
			return true;
		}

		// prompt
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Returning false leaves prompt() to the WebView's default handling.
			return false;
		}

	};

	private DownloadListener dl = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to another app by URL, if one can handle it.
			try {
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// If no installed app can open the URL, the exception is only printed and the user
				// sees nothing.
				e.printStackTrace();
			}
		}
	};




}
