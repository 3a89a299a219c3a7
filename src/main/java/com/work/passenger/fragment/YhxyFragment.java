/*
 * Shows the user-agreement page: onViewCreated finds the WebView and progress bar in
 * fragment_question, loads API.yhxy, and passes both views to WebViewTools, whose canelWebView
 * runs in onDestroy.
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
 * 用户协议
 */
public class YhxyFragment extends BaseFragment {

    public static final String TAG = "YhxyFragment";

    private WebView mWebView;
    private ProgressBar mBar;
    
    private WebViewTools mWebViewTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.fragment_question);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitle("用户协议");
        setBackAble();

        mWebView = (WebView) view.findViewById(R.id.wb);
        mBar = (ProgressBar) view.findViewById(R.id.pb);
        // The request starts before WebViewTools is built around the same view and bar.
        mWebView.loadUrl(API.yhxy);
        mWebViewTools = new WebViewTools(getActivity(), mWebView, mBar);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// mWebViewTools is set only in onViewCreated, so this call relies on that having run.
    	mWebViewTools.canelWebView();
    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {

    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void setClickEvent(View v) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

	@Override
	public void onClickEvent(View v) {
		
	}
}
