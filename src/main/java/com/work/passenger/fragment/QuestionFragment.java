/*
 * Shows the common-questions page from API.question in a WebView, with a progress bar driven by
 * WebViewTools. The remaining BaseFragment callbacks are empty because this screen sends no parser
 * request and handles no clicks.
 */
package com.work.passenger.fragment;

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
 * 
 * 常见问题
 * 
 * */

public class QuestionFragment extends BaseFragment {

	private WebView mWebView;

	private ProgressBar mBar;

	private WebViewTools mWebViewTools;

	public static final String TAG = "QuestionFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_question);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("常见问题");

		setBackAble();

		mWebView = (WebView) view.findViewById(R.id.wb);
		mBar = (ProgressBar) view.findViewById(R.id.pb);

		// Loading starts before WebViewTools is built around the same WebView and progress bar.
		mWebView.loadUrl(API.question);

		mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the WebViewTools created in onViewCreated to cancel the WebView when the fragment
		// is destroyed.
		mWebViewTools.canelWebView();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

}
