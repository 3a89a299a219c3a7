/*
 * Shows the task page in an injected WebView and lets the user open a task-helper page from the
 * title-bar button. onViewCreated injects the views, shows the button and calls initmWebView,
 * which configures the WebView, attaches the chrome client, web client and download listener, and
 * then loads API.task with extra request headers built from the stored user name and the current
 * time. The chrome client drives the progress bar and turns page alerts into native dialogs. The
 * web client hides the bar when a page finishes or fails. getInstance caches one static instance,
 * and onDestroy clears that cache and destroys the WebView.
 */
package com.work.passenger.fragment;

import android.annotation.SuppressLint;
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
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.library.app.instrument.DesUtil;
import com.library.app.instrument.MD5;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class TaskFragment extends BaseFragment {

	/**
	 * Shared by getInstance and onDestroy; onDestroy clears it only while it still points at the
	 * instance being destroyed, so a newer instance stays cached.
	 */
	private static TaskFragment mTaskFragment;
	@ViewInject(R.id.wb) private WebView mWebView;
	@ViewInject(R.id.pb) private ProgressBar mBar;
	@ViewInject(R.id.right_completed) private ImageButton completed; //任务辅助

	/**
	 * Returns the same instance until onDestroy clears the field; the next call after that builds
	 * a fresh fragment.
	 */
	public static TaskFragment getInstance() {
		if (null == mTaskFragment) {
			mTaskFragment = new TaskFragment();
		}
		return mTaskFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_task);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injection must run before completed, mBar or mWebView are touched, otherwise those
		// fields are still null and the next lines throw.
		ViewUtils.inject(this, view);
		completed.setVisibility(View.VISIBLE);
		setTitle("任务");
		initmWebView();
	}

	@Override
	public void notifyDataSetChanged() {

	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_completed:
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, API.taskList);
			// TaskAssistFragment gets API.taskList under K.KEY_URL and is placed in
			// R.id.container_other rather than this fragment's own container.
			replaceFragment(new TaskAssistFragment(), bundle, R.id.container_other,true);
			break;

		default:
			break;
		}
	}

	public void onDestroy() {
		super.onDestroy();
		canelWebView();
		if (mTaskFragment == this)
			mTaskFragment = null;
	}
	
	private WebChromeClient wcc = new WebChromeClient() {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// The bar shows the live value below 90 and hides from 90 upward: 45 shows 45, while
			// 92 hides it even before onPageFinished runs.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else {
				mBar.setVisibility(View.GONE);
			}
		}

		// The message goes into a native dialog, but result.confirm() is called at once, so page
		// script resumes without waiting for the dialog to close; returning true keeps WebView
		// from showing its own alert.
		public boolean onJsAlert(WebView view, String url, String message,final JsResult result) {			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(message);
			builder.create().show();
			result.confirm();	// 直接消除提示框   
			return true;

		};

		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
			// Returning false leaves prompts to WebView's default handling.
			return false;
		}
	};

	private WebViewClient wvc = new WebViewClient() {

		public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
			return super.shouldOverrideUrlLoading(wb, urlPath);
		};

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Clears the partly drawn page and hides the bar, which would otherwise stay at its
			// last progress value.
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops the load of any page whose certificate raised an error instead of
			// continuing.
			handler.cancel();
		};

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}
	};
	private DownloadListener dl = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			try {
				// The download URL is handed to whichever app handles ACTION_VIEW; if none exists
				// the exception is only logged.
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	@SuppressLint("SetJavaScriptEnabled") private void initmWebView() {
		// 支持javascript
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// This call exists only from Honeycomb on; it hides the on-screen zoom buttons while
			// built-in pinch zoom stays on.
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		// Loading comes last so the clients and download listener are attached before the first
		// page starts.
		loadUrl();
	}

	private void loadUrl() {
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// These headers go only with this first request, not with links the page follows later.
		extraHeaders.put("u", DesUtil.encrypt(User.getName(getActivity())));
		extraHeaders.put("type", DesUtil.encrypt("psg"));
		extraHeaders.put("province", "");
		extraHeaders.put("city", "");
		// One curTime feeds both "t" and "sign". The sign is MD5.md5 over the plain name, "psg"
		// and that time, whose DesUtil.encrypt forms are sent in u, type and t; a name "abc" at
		// time 1000 hashes "abcpsg1000".
		long curTime = System.currentTimeMillis();
		extraHeaders.put("t", DesUtil.encrypt(String.valueOf(curTime)));
		extraHeaders.put("sign", MD5.md5(User.getName(getActivity()) + "psg" + curTime));
		mWebView.loadUrl(API.task,extraHeaders);
	}
	
	@Override
	public void setClickEvent(View v) {
		// Clicks on the helper button reach onClickEvent, which dispatches on the view id.
		completed.setOnClickListener(this);
	}
	
	/**
	 * Clears the cache, disk files included, then destroys the view; the WebView can't be used
	 * afterwards, so it is called from onDestroy.
	 */
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}
}
