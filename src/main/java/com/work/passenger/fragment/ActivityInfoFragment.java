/*
 * Displays a web page whose address comes in the fragment arguments under K.KEY_URL. onCreate
 * reads and logs the URL. onViewCreated sets the view to wide-viewport overview mode, wraps it
 * with WebViewTools and the progress bar, then loads the URL. onDestroy cancels the helper.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.library.app.instrument.LogOut;
import com.library.app.instrument.WebViewTools;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.utils.K;

public class ActivityInfoFragment extends BaseFragment {

	private WebView wb;

	private ProgressBar pb;

	private String url;

	private WebViewTools tools;

	public static final String TAG = "ActivityInfoFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			// With no arguments, url stays null, and that null is what later reaches loadUrl.
			url = mBundle.getString(K.KEY_URL);
		}
		// The log line is prefixed with the fragment name, so the URL can be traced per screen.
		LogOut.e(getFragmentName()+"-url:"+ url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_activity_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle("\u5a32\u8bf2\u59e9\u7487\ufe3d\u510f");
		setBackAble();
		wb = (WebView) view.findViewById(R.id.wb);
		pb = (ProgressBar) view.findViewById(R.id.pb);
		// Wide viewport together with overview mode makes pages laid out for wider screens zoom
		// out to fit the screen width.
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		// Here the helper is attached before loadUrl, so it is already in place when the first
		// load starts.
		tools = new WebViewTools(getActivity(), wb, pb);
		wb.loadUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tools.canelWebView();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public String getFragmentName() {
		// Used both for analytics and for the URL log prefix in onCreate.
		return TAG;
	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}
}
