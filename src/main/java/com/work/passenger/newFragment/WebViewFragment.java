/*
 * Hosts a web page whose address comes from the K.KEY_URL argument, with a share button shown only
 * when K.KEY_boolean is true. init hands the WebView, progress bar and title view to WebViewTools,
 * which loads the page, forwards activity results and asks overrideUrlLoading before following a
 * link. Back first walks the page history, and onDestroy cancels WebViewTools.
 */
package com.work.passenger.newFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.WebViewTools;
import com.work.passenger.R;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.weixin.WXShareMannager;

public class WebViewFragment extends BaseFragment implements WebViewTools.OverrideUrlLoadingListener {

	private WebViewTools mWebViewTools;
	private String url;
	private WebView mWebView;
	private ProgressBar mBar;
	private TextView tvTitle;
	private Button btnShare;
	private WXShareMannager shareMannager;
	private boolean isShare = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		// Arguments are required here. A missing share flag reads as false, which hides the share
		// button.
		url = b.getString(K.KEY_URL);
		isShare = b.getBoolean(K.KEY_boolean);
		shareMannager = new WXShareMannager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		init(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebViewTools.canelWebView();
	}

	private void init(View view) {
		setBackAble();
		mWebView = (WebView) view.findViewById(R.id.wb);
		mBar = (ProgressBar) view.findViewById(R.id.pb);
		// The title bar views are looked up from the fragment's root view, not from the view
		// passed in.
		tvTitle = (TextView) getView().findViewById(R.id.title_tv);
		btnShare = (Button) getView().findViewById(R.id.right_share);
		mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);
		mWebViewTools.setmOnOverrideUrlLoadingListener(this);
		// File-chooser style results come back through onActivityResult below, which forwards them
		// to WebViewTools.
		mWebViewTools.setStartActivityForResultHandle(this);
		mWebViewTools.setView(tvTitle);
		if(isShare){
			btnShare.setVisibility(View.VISIBLE);
		}else{
			btnShare.setVisibility(View.GONE);
		}
		mWebViewTools.loadUrl(url);
	}

	@Override
	public boolean onBackPressed() {
		// Returning true consumes the back press; false lets the host handle it once the page
		// history is empty.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mWebViewTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_share:
			// Everything from the first "&u=" onward is dropped, including any later parameters,
			// so "…?a=1&u=x&b=2" is shared as "…?a=1".
			String curUrl = new String(mWebView.getUrl());
			// share the page address without its "&u=" part
			if (curUrl.contains("&u=")) {
				curUrl = curUrl.substring(0, curUrl.indexOf("&u="));
			}
			// If the WebView has no content description, the fixed text "网页内容" is used as the
			// share description.
			shareMannager.shareShareDialog(getActivity(), mWebView.getTitle(), mWebView, TextUtils.isEmpty(mWebView
					.getContentDescription()) ? "网页内容" : mWebView.getContentDescription().toString(), curUrl);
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

	@Override
	public boolean overrideUrlLoading(WebView wb, String urlPath) {
		boolean handled = false;
		if (urlPath.startsWith("ifreefi://share")) {// 分享
			shareMannager.shareWeb(getActivity(), urlPath);
			handled = true;
		}
		return handled;
	}

}
