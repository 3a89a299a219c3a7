/*
 * In-app browser for a URL passed in the arguments. The load request carries extra headers that
 * identify the user: a DES-encrypted user name, user type and timestamp, empty province and city,
 * and an MD5 signature over the name, the type and the timestamp. The title bar follows the page
 * title. The back key steps through page history before leaving the fragment. The WebView is
 * cleared and destroyed in onDestroy.
 */
package com.work.passenger.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.DesUtil;
import com.library.app.instrument.MD5;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.utils.K;

import java.util.HashMap;
import java.util.Map;

/**
 * This annotation covers Honeycomb-level WebView calls such as setDisplayZoomControls for lint.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TaskAssistFragment extends BaseFragment {

	private String url;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@ViewInject(R.id.wb)
	private WebView mWebView;
	@ViewInject(R.id.title_tv)
	private TextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The arguments must be present, because getString is called on them directly. url is
		// loaded later in initmWebView.
		url = bundle.getString(K.KEY_URL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injection must come before initmWebView, because mWebView, mBar and tvTitle are assigned
		// only by it.
		ViewUtils.inject(this, view);
		setBackAble();
		initmWebView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		canelWebView();
	}

	@Override
	public boolean onBackPressed() {
		// Returning true means the back press went to page history. Returning false lets the host
		// handle it.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {

	}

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

	private void initmWebView() {
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);// 如果访问的页面中有JavaScript，则webview必须设置支持Javascript
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// The name is read from User at load time. A name saved later does not affect this page.
		extraHeaders.put("u", DesUtil.encrypt(User.getName(getActivity())));
		extraHeaders.put("type", DesUtil.encrypt("psg"));
		// Province and city are always sent, as empty strings.
		extraHeaders.put("province", "");
		extraHeaders.put("city", "");
		// One curTime feeds both the t header and the signature, so they always describe the same
		// instant. For example, name 13800000000 with time 1000 signs md5("13800000000psg1000").
		long curTime = System.currentTimeMillis();
		extraHeaders.put("t", DesUtil.encrypt(String.valueOf(curTime)));
		extraHeaders.put(
				"sign",
				MD5.md5(User.getName(getActivity()) + "psg"
						+ curTime));
		// These headers go only with this first load; links followed later are loaded by the
		// WebView without them.
		mWebView.loadUrl(url, extraHeaders);
	}

	// 【初始化浏览器】
	private WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			// Every link falls through to the default handling; tel: links get no special
			// treatment here.
			return super.shouldOverrideUrlLoading(wb, urlPath);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			mWebView.clearView();// 清空显示界面
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			handler.cancel();// 证书校验失败时不加载该页面
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}
	};

	private WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView wb, String title) {
			// The text is taken from wb.getTitle() rather than from the title argument.
			tvTitle.setText(wb.getTitle());
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Unlike the mall screen, the bar stays visible until progress reaches 100.
			if (newProgress < 100) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
					getActivity());
			alertBuilder.setMessage(message).create().show();
			// As in the mall page, the alert is confirmed immediately, so page scripts do not
			// block on the dialog.
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return false;
		}

	};

	public boolean isCanBack() {
		// These helpers check mWebView for null so callers outside the view lifecycle can use
		// them.
		return mWebView != null ? mWebView.canGoBack() : false;
	}

	public void goBack() {
		if (mWebView != null) {
			mWebView.goBack();
		}
	}

	public void canelWebView() {
		// This is called from onDestroy. After it runs, mWebView must not be used again.
		mWebView.clearCache(true);
		mWebView.destroy();
	}
}
