/*
 * Shows the page whose address arrives in the fragment arguments under K.KEY_URL, with a title bar
 * that follows the page title and a share button. Before loading, it builds headers that identify
 * the user: the encrypted name, type and timestamp, plus an MD5 signature of name + "psg" + time.
 * It sends them only when the page's host matches API.task's host. Back presses step through the
 * WebView history first. When the page asks to upload a file, an image picker opens, and the
 * chosen Uri returns through onActivityResult to whichever callback the chooser variant stored.
 */
package com.work.passenger.newFragment.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.DesUtil;
import com.library.app.instrument.LogOut;
import com.library.app.instrument.MD5;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.utils.weixin.WXShareMannager;

import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TaskAssistFragment extends BaseFragment {
	@ViewInject(R.id.wb)
	private WebView mWebView;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@ViewInject(R.id.title_tv)
	private TextView tvTitle;
	@ViewInject(R.id.right_share)
	private Button btnShare;
	private WXShareMannager shareMannager;
	/**
	 * Read in onCreate; getArguments() must be non-null and hold K.KEY_URL before the fragment is
	 * created.
	 */
	private String url;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		url = bundle.getString(K.KEY_URL); 
		shareMannager=new WXShareMannager(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		// The share button is hidden in the shared layout and made visible only for this screen.
		btnShare.setVisibility(View.VISIBLE);
		setBackAble();
		initmWebView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the WebView when the fragment is destroyed, after the parent's own teardown.
		canelWebView();
	}
	

	@Override
	public boolean onBackPressed() {
		boolean isBack=false;
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			isBack=true;
		}
		return isBack;
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_share:
			shareMannager.shareShareDialog(getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		btnShare.setOnClickListener(this);
	}
	@Override
	public void notifyDataSetChanged() {
	}
	
	/**
	 * Uses the same settings and client order as the shop screen, then adds the identity headers
	 * before the single loadUrl call.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		final String dir = getActivity().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("u", DesUtil.encrypt(User.getName(getActivity())));
		extraHeaders.put("type",DesUtil.encrypt("psg"));
		extraHeaders.put("province", User.getProvince(getActivity()));
		extraHeaders.put("city", User.getCity(getActivity()));
		// One timestamp feeds both the "t" header and the signature, so the two can be matched.
		// For name "bob" at time 1000, the signed string is "bobpsg1000".
		long curTime=System.currentTimeMillis();
		extraHeaders.put("t", DesUtil.encrypt(String.valueOf(curTime)));
		// The signature covers the plain values, while the headers carry their encrypted forms;
		// province and city are sent as plain text.
		String sign=MD5.md5(User.getName(getActivity())+"psg"+curTime);
		extraHeaders.put("sign", sign);
		// Hosts are compared without regard to case. Both API.task and url must parse to a host,
		// since getHost() is dereferenced. Any other host gets the page with no extra headers.
		if (!Uri.parse(API.task).getHost().equalsIgnoreCase(Uri.parse(url).getHost()))
			extraHeaders.clear();
		mWebView.loadUrl(url, extraHeaders);
	}
	/**
	 * Null-checked versions of the back logic, for callers that may run before the view is
	 * injected.
	 */
	public boolean isCanBack(){
		return mWebView!=null ? mWebView.canGoBack() :false;
	}
	public void goBack(){
		if(mWebView!=null){
			mWebView.goBack();
		}
	}
	/**
	 * Called from onDestroy; it expects mWebView to have been injected.
	 */
	public void canelWebView() {
		mWebView.clearCache(true);
		mWebView.destroy();
	}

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

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
			// Logs every address the page tries to open.
			LogOut.e("++++++++++"+urlPath);
			boolean res = false;
			// Only share links are handled here; every other address goes to the default handling.
			if (urlPath.startsWith("ifreefi://share")) {
				shareMannager.shareWeb(getActivity(), urlPath);
				res = true;
			} else {
				res = super.shouldOverrideUrlLoading(view, urlPath);
			}
			return res;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			mWebView.clearView();
			mBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mBar.setVisibility(View.GONE);
		}
	};

	private WebChromeClient wcc = new WebChromeClient() {
		public void onReceivedTitle(WebView wb, String title) {
			// Keeps the title bar in step with the loaded page's title.
			tvTitle.setText(title);
		}

		public void onProgressChanged(WebView view, int newProgress) {
			// Unlike the shop screen, the bar stays visible until progress reaches 100.
			if (newProgress < 100) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else
				mBar.setVisibility(View.GONE);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The result is confirmed right after the dialog is shown, so the script does not wait
			// for the user.
			new AlertDialog.Builder(getActivity()).setMessage(message).create()
					.show();
			result.confirm();
			return true;
		}

		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return false;
		};

		// Hidden WebChromeClient callbacks that let the page pick an image to upload
		public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType,String capture) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i,"完成操作需要使用"), FILECHOOSER_RESULTCODE);
		}

		// Same flow as the three-argument variant, for the two-argument form of the callback.
		public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
		}

		// Same flow again, for the single-argument form.
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			// Returning true tells the WebView that a picker was launched and that
			// mFilePathCallback will get the answer.
			mFilePathCallback = filePathCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "完成操作需要使用"),FILECHOOSER_RESULTCODE);
			return true;
		}
	};


	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * Request code that ties the picker launches to onActivityResult.
	 */
	private final static int FILECHOOSER_RESULTCODE = 2016;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// A cancelled pick or a missing intent gives null. Null is still delivered, so the
			// page learns the pick ended and can ask again.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null: intent.getData();
			if (mFilePathCallback != null)
				mFilePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
			// Both callbacks are cleared after use, so a later result is never delivered twice.
			mFilePathCallback = null;
			if (null == mUploadMessage)
				return;
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
}
