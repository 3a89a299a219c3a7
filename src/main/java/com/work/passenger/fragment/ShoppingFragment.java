/*
 * Mall page shown in a WebView. A single shared instance is handed out by getInstance. Creating
 * the view first requests a token refresh. Only after a RefreshTokenParser success is the WebView
 * configured and loaded with a URL carrying the token, user name and user type. onHiddenChanged
 * retries the refresh when the fragment is shown again and no refresh has succeeded yet. The
 * attached clients send tel: links to a call, downloads to an external viewer, cancel pages with
 * certificate errors, and drive the progress bar.
 */
package com.work.passenger.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.parser.RefreshTokenParser;
import com.work.passenger.utils.API;

/**
 * 商城
 */
public class ShoppingFragment extends BaseFragment {

	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static ShoppingFragment mShoppingFragment;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@ViewInject(R.id.refreshWeb)
	private WebView mWebView;
	@ViewInject(R.id.imgBackHome)
	private ImageView imgBackHome;
	/**
	 * Set to true on the first successful refresh and never reset in this class, so later showings
	 * of the fragment do not request a refresh again.
	 */
	private boolean isRefresh=false;

	/**
	 * 单例获取该对象
	 */
	public static ShoppingFragment getInstance() {
		if (mShoppingFragment == null) {
			mShoppingFragment = new ShoppingFragment();
		}
		return mShoppingFragment;
	}

	/**
	 * Downloads are handed to any app that can view the URL. If none exists, the exception is
	 * printed and the download is dropped.
	 */
	private DownloadListener dl = new DownloadListener() {
		// 【结构：下载文件】
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				getActivity().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_shopping);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		// The WebView stays unconfigured and empty until this refresh succeeds and
		// onDataRequestSucceed calls initmWebView.
		httpRefreshToken(true, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof RefreshTokenParser) {
			isRefresh = true;
			initmWebView();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// This retries only while no refresh has succeeded, for example after the first request
		// failed.
		if (!hidden) {
			if (!isRefresh) {
				httpRefreshToken(true, null);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgBackHome:
			// The home button rebuilds the URL, so the token and name are read again from User
			// each time.
			loadUrl();
			break;

		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		imgBackHome.setOnClickListener(this);
	}

	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);// 如果访问的页面中有JavaScript，则webview必须设置支持Javascript
		mWebView.getSettings().setDatabaseEnabled(true);
		// Web database files go into the app-private "cache" directory.
		final String dir = getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存策略
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
		// setDisplayZoomControls exists only from Honeycomb on. It hides the on-screen zoom
		// buttons while pinch zoom stays enabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		// The page is loaded last, after the clients are attached, so even the first load goes
		// through wvc and wcc.
		loadUrl();
	}

	private void loadUrl() {
		// The values are appended as they are. For example, token abc and name 13800000000 give
		// the host followed by /?token=abc&username=13800000000&usertype=psg.
		String url = API.host("https://3g.mall.example") + "/?token=" + User.getToken(getActivity()) + "&username="
				+ User.getName(getActivity()) + "&usertype=psg";
		mWebView.loadUrl(url);
	}

	// 【初始化浏览器】
	private WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			// A link such as tel:4001234567 becomes 4001234567 for the call screen. Returning true
			// keeps the WebView from navigating to it.
			if (urlPath.startsWith("tel:")) {
				String num = urlPath.replace("tel:", "");
				/**
				 * 拨打电话
				 */
				Common.showCall(getActivity(), num);
				return true;
			}

			return super.shouldOverrideUrlLoading(wb, urlPath);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			mWebView.clearView();//清空显示界面
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling means pages with certificate errors are never shown; there is no prompt
			// to continue.
			handler.cancel();// 证书校验失败时不加载该页面
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}
	};

	private WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar hides once progress reaches 90, not 100. For example, 85 shows the bar at
			// 85, and 90 hides it.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		// 【网页运行大小】
		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long quota,
				long estimatedDatabaseSize, long totalQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// The quota is set to twice the estimate: an estimated 5 MB database gets 10 MB.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);

		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
					getActivity());
			alertBuilder.setMessage(message).create().show();
			// The alert is confirmed right after the dialog is shown, so page scripts continue
			// without waiting for the user to dismiss it.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Returning false leaves prompts to the WebView's default handling.
			return false;
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this or canelWebView, mWebView is destroyed and must not be used again.
		mWebView.clearCache(true);
		mWebView.destroy();
	}

	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}
}
