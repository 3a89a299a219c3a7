/*
 * Shows the common-questions page at API.question in a WebView with a progress bar. onViewCreated
 * starts the load and then hands both views to WebViewTools. onDestroy asks that helper to dispose
 * of the WebView. The fragment handles no clicks and no data replies.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.library.app.instrument.WebViewTools;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.utils.API;

/**
 * <p>
 * 描    述：常见问题
 * </p>
 */

public class QuestionFragment extends BaseFragment {

	public static final String TAG = "QuestionFragment";
	private WebView mWebView;
	private ProgressBar mBar;
	private WebViewTools mWebViewTools;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("常见问题");
		setBackAble();
		mWebView = (WebView) view.findViewById(R.id.wb);
		mBar = (ProgressBar) view.findViewById(R.id.pb);
		mWebView.loadUrl(API.question);
		// The helper is created after loadUrl has already been called, so anything it configures
		// applies once the load has been requested.
		mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mWebViewTools is assigned only in onViewCreated, so this relies on the view having been
		// created.
		mWebViewTools.canelWebView();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
