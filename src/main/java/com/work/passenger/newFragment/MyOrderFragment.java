/*
 * Shows the passenger's order list as a web page inside a pull-to-refresh WebView. onViewCreated
 * injects the views and calls initmWebView, which configures the settings and attaches the chrome
 * client, download listener and page client. loadUrl then builds the address from the stored token
 * and name. A RefreshTokenParser result repeats that setup so the page reloads with the current
 * token, and pulling to refresh also reloads it. getInstance hands out one shared instance, which
 * onDestroy clears.
 */
package com.work.passenger.newFragment;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.library.app.instrument.Common;
import com.library.app.instrument.DesUtil;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;
import com.work.passenger.parser.RefreshTokenParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.utils.ToastUtils;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class MyOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
	
	// Static instance shared by getInstance. onDestroy resets it only if it still points to the
	// fragment being destroyed.
	private static MyOrderFragment mMyOrderFragment;
	public static MyOrderFragment getInstance(){
		if (mMyOrderFragment==null) {
			mMyOrderFragment = new MyOrderFragment();
		}
		return mMyOrderFragment;
	}

	@ViewInject(R.id.refreshWeb)
	private PullToRefreshWebView refreshWebView;
	private WebView mWebView;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_order);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setBackAble();
		ViewUtils.inject(this,view);
		mWebView=refreshWebView.getRefreshableView();
		initmWebView();
	}
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof RefreshTokenParser) {
			initmWebView();
		}
	}
	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {
		refreshWebView.setOnRefreshListener(this);
	}
	@Override
	public void notifyDataSetChanged() {
	}
	
	// Downloads are handed to whichever activity handles ACTION_VIEW for the address. If none
	// does, the exception is only printed.
	private DownloadListener dl = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
			try {
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};
	
	private WebViewClient wvc = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			// A tel: link never loads in the page. The remainder, e.g. 4001234567 from
			// tel:4001234567, goes to Common.showCall.
			if (urlPath.startsWith("tel:")) {
				String num = urlPath.replace("tel:", "");
				Common.showCall(getActivity(), num);
				return true;
			} else if (urlPath.contains("wxpay:")) {
				String urlParm = urlPath.replace("wxpay:", "");
				String decrypt = DesUtil.decrypt(urlParm,K.KeyPay);
				String[] split = decrypt.split("\\|");
				// Exactly four fields are required, and they go to NewContainerActivity.preTask in
				// order; three or five fields show the error toast instead. In either case,
				// returning true keeps the WebView from navigating.
				if (split != null && split.length == 4) {
					if(getActivity() instanceof NewContainerActivity)
						((NewContainerActivity)getActivity()).preTask(split[0], split[1], split[2], split[3]);
				} else {
					ToastUtils.show(getActivity(), "商品信息错误，请更换支付方式");
				}
				return true;
			}
			return super.shouldOverrideUrlLoading(wb, urlPath);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
			// Cancelling makes the WebView stop loading any page whose certificate check failed.
			handler.cancel();
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
			try {
				setTitle(view.getTitle());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	};
	
	private WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Below 90 the bar shows the value, e.g. 45. At 90 or more it is hidden, which
			// onPageFinished also does.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.create()
				.show();
			// The dialog is shown without waiting, and confirming at once lets the page script
			// continue.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
			return false;
		}

	};

	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		// Web database files go in the app's private cache directory.
		final String dir = getActivity().getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);// 设置出现缩放工具
		mWebView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from Honeycomb on, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();

		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		loadUrl();
	}

	private void loadUrl() {
		// Token and name are read from User on every call, so a reload after a token refresh uses
		// the new token.
		String url = API.Shopping + "order-list?token=" + User.getToken(getActivity()) + "&username=" + User.getName(getActivity()) + "&usertype=psg&userfrom=app_psg";
		mWebView.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.clearCache(true);
		if (mMyOrderFragment == this)
			mMyOrderFragment = null;
	}
	// Clears the cache and destroys the WebView, after which this view cannot load pages again.
	public void canelWebView(){
		mWebView.clearCache(true);
		mWebView.destroy();
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The refresh indicator ends at once rather than when the page finishes loading.
		refreshView.onRefreshComplete();
		loadUrl();
	}
	
}
