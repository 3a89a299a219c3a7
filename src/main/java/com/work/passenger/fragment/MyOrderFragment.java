/*
 * Shows the user's order list as a web page inside a pull-to-refresh WebView. onViewCreated
 * injects the annotated views, takes the inner WebView, and in initmWebView applies settings and
 * clients before loading a URL built from the stored token and name. The same setup runs again
 * when a RefreshTokenParser request succeeds, while a pull gesture only reloads the URL. The page
 * and chrome clients share mBar: progress shows it, and errors or a finished page hide it.
 * getInstance keeps one lazily created shared instance.
 */
package com.work.passenger.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.parser.RefreshTokenParser;
import com.work.passenger.utils.API;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class MyOrderFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<WebView> {
	private WebView mWebView;
	// Downloads are handed to whatever app handles ACTION_VIEW for the URL. If no such app exists,
	// the exception is caught and only logged.
	private DownloadListener dl = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};
	private WebViewClient wvc = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			boolean b;
			// A "tel:" URL opens the call prompt instead, with the prefix removed
			// ("tel:12345" gives "12345"). Returning true stops the WebView from loading it.
			if (urlPath.startsWith("tel:")) {
				String num = urlPath.replace("tel:", "");
				Common.showCall(getActivity(), num);
				b = true;
			} else {
				b = super.shouldOverrideUrlLoading(wb, urlPath);
			}
			return b;
		};

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// On a load error, the page content is blanked and the progress bar is hidden.
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		};

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the request instead of proceeding, so that page does
			// not load.
			handler.cancel();
		};

		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
			// A NullPointerException raised while setting the title is caught and logged, so the
			// bar is still hidden.
			try{
				setTitle(view.getTitle());
			}catch(NullPointerException e){
				e.printStackTrace();
			}
		};
	};
	private WebChromeClient wcc = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar disappears at 90 rather than 100. For example, at 89 it shows 89, and at 90
			// it is hidden.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB receives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize *2);
		}

		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setMessage(
					message);
			b.create().show();
			// The result is confirmed at once, so the page script continues without waiting for
			// the dialog, and returning true marks the alert as handled.
			result.confirm();
			return true;
		};

		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Returning false leaves prompts to the WebView's default handling.
			return false;
		};
	};
	@ViewInject(R.id.refreshWeb)
	private PullToRefreshWebView refreshWebView;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	private static MyOrderFragment mMyOrderFragment;

	public static MyOrderFragment getInstance() {
		if (mMyOrderFragment == null) {
			mMyOrderFragment = new MyOrderFragment();
		}
		return mMyOrderFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_order);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setBackAble();
		// Injection must come before getRefreshableView, because refreshWebView is null until
		// then.
		ViewUtils.inject(this, view);
		mWebView = refreshWebView.getRefreshableView();
		initmWebView();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof RefreshTokenParser) {
			// Rerunning the whole setup rebuilds the URL, with the token read from User at that
			// moment.
			initmWebView();
		}
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {
		// Pull gestures reach onRefresh only after this method has registered the fragment.
		refreshWebView.setOnRefreshListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// getDir returns the app-private "cache" directory, creating it if absent, and its path
		// becomes the WebView database location.
		String dbDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dbDir);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		loadUrl();
	}

	private void loadUrl() {
		// The query carries the token, the username and a fixed usertype=psg. For example, token
		// abc and name bob give /order-list?token=abc&username=bob&usertype=psg after the host.
		String link = API.host("https://3g.passenger.example") + "/order-list?token="+User.getToken(getActivity())+"&username="+User.getName(getActivity())+"&usertype=psg";

		mWebView.loadUrl(link);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache, including its disk files, is cleared first, because the WebView cannot be
		// used once destroy has run.
		mWebView.clearCache(true);
		mWebView.destroy();
	}

	// Performs the same teardown as onDestroy, for callers that need it outside the lifecycle.
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The pull indicator is finished at once, before reloading, so load progress shows only
		// through mBar.
		refreshView.onRefreshComplete();
		loadUrl();
	}
}
