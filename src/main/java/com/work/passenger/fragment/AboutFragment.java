/*
 * Shows the about-us page in a web view. The page is loaded from API.aboutUs, and WebViewTools is
 * given the view and the progress bar; the helper is cancelled in onDestroy. The other callbacks
 * that BaseFragment requires are left empty.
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

public class AboutFragment extends BaseFragment {
	
public static final String TAG="AboutFragment";
private WebView mWebView;
private ProgressBar mBar;
private WebViewTools mWebViewTools;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_question);
	};
	
	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		// Title and back button work through getView(), which is already set by the time
		// onViewCreated runs.
		setTitle("关于我们");
		setBackAble();
		mWebView=(WebView) view.findViewById(R.id.wb);
		mBar=(ProgressBar) view.findViewById(R.id.pb);
		// The load starts before WebViewTools is attached to the view and the bar.
		mWebView.loadUrl(API.aboutUs);
		mWebViewTools=new WebViewTools(getActivity(), mWebView, mBar);
	};
	
	public void onDestroy() {
		super.onDestroy();
		// Uses the helper created in onViewCreated to release the web view when the fragment is
		// destroyed.
		mWebViewTools.canelWebView();
	};
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

	@Override
	public String getFragmentName() {
		// BaseFragment uses this name for page start and end analytics.
		return TAG;
	}

	@Override
	public void setClickEvent(View v) {
		
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

}
