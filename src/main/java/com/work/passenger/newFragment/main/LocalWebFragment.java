/*
 * Hosts a WebView for the page URL given to getInstance, driven by WebViewTools, which receives
 * the WebView, the progress bar, the title view, and this fragment as URL-loading listener and
 * activity-result handler. The page loads when the view is created and again each time the
 * fragment is shown. The share button and the custom share-link scheme both go to WXShareMannager.
 * Back presses step through the WebView history first.
 */
package com.work.passenger.newFragment.main;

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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.weixin.WXShareMannager;

/**
 * @describe 内容加载
 * 
 */

public class LocalWebFragment extends BaseFragment implements WebViewTools.OverrideUrlLoadingListener {

	private static LocalWebFragment mLocalWebFragment;
	/**
	 * Static, and set only when getInstance creates the instance; later calls with another pageUrl
	 * return the existing instance and keep this value.
	 */
	private static String url;
	@ViewInject(R.id.wb)
	private WebView mWebView;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	private WebViewTools mWebViewTools;
	@ViewInject(R.id.right_share)
	private Button btnShare;
	private WXShareMannager shareMannager;
	@ViewInject(R.id.left_location)
	private TextView tvLocation;
	@ViewInject(R.id.title_tv)
	private TextView tvTitle;

	public static LocalWebFragment getInstance(String pageUrl) {
		if (mLocalWebFragment == null) {
			mLocalWebFragment = new LocalWebFragment();
			url=pageUrl;
		}
		return mLocalWebFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate because it needs the host activity; both share paths use it.
		shareMannager = new WXShareMannager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);
		mWebViewTools.setView(tvTitle);
		mWebViewTools.setmOnOverrideUrlLoadingListener(this);
		mWebViewTools.setStartActivityForResultHandle(this);//实现文件选择后的回执，必须实现此项
		
		tvLocation.setVisibility(View.VISIBLE);
		btnShare.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
			tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
		}
		mWebViewTools.loadUrl(url);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			//更新首页标题
			if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
				tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
			}
			// Each reshow reloads the stored url, replacing whatever page the WebView was showing.
			mWebViewTools.loadUrl(url);
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// Returns true when a history step was taken, consuming the back press; false leaves the
		// back press to the caller.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_share:
			String jump = mWebView.getUrl();
			// Cuts the URL at the first &u= and drops the rest; for example, a?id=1&u=9 becomes
			// a?id=1.
			if (jump.contains("&u=")) {
				jump = jump.substring(0, jump.indexOf("&u="));
			}
			// When the WebView has no content description, the share text falls back to 网页内容.
			shareMannager.shareShareDialog(getActivity(), mWebView.getTitle(), mWebView, TextUtils.isEmpty(mWebView.getContentDescription())?"网页内容":mWebView.getContentDescription().toString(), jump);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is forwarded to WebViewTools after the base class has handled it.
		mWebViewTools.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void setClickEvent(View v) {
		btnShare.setOnClickListener(this);
	}
	
	@Override
	public void notifyDataSetChanged() {
		
	}

	@Override
	public boolean overrideUrlLoading(WebView wb, String url) {
		// Returning true marks a share-scheme URL as handled by the share flow; every other URL
		// returns false, meaning not handled here.
		if (url.startsWith("ifreefi://share")) {
			shareMannager.shareWeb(getActivity(), url);
			return true;
		}
		return false;
	}
	
}
