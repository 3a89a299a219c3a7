/*
 * Loads the URL passed under K.KEY_URL into a WebView, adding the user name, the user type "psg"
 * and the token as request headers. WebViewTools manages the view, the progress bar and the title
 * text. The visible "规则" link opens a WebViewFragment on API.rule. Back presses step through the
 * WebView history before leaving the fragment.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.instrument.WebViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;

import java.util.HashMap;
import java.util.Map;

public class RecommendDetailedFragment extends BaseFragment {

	/**
	 * These annotated fields are filled by ViewUtils.inject in onViewCreated and are null before
	 * it runs.
	 */
	@ViewInject(R.id.tv_details)
	private TextView tvDetails;
	@ViewInject(R.id.title_tv)
	private TextView title;
	@ViewInject(R.id.wb)
	private WebView mWebView;

	@ViewInject(R.id.pb)
	private ProgressBar mBar;

	private WebViewTools viewTools;

	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The fragment must be given an arguments bundle. If the key is missing, url is null.
		url = bundle.getString(K.KEY_URL);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wb);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setBackAble();
		tvDetails.setVisibility(View.VISIBLE);
		tvDetails.setText("规则");
		viewTools = new WebViewTools(getActivity(), mWebView, mBar);
		// The title TextView is passed to WebViewTools through setView.
		viewTools.setView(title);
		// 请求头带上用户名、用户类型和token
		Map<String, String> map = new HashMap<>();
		map.put("username", User.getName(getActivity()));
		map.put("userType", "psg");
		map.put("token",User.getToken(getActivity()));
		// The headers map goes only to this loadUrl call, and its values are read again from User
		// each time the view is created.
		viewTools.getWebView().loadUrl(url,map);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		viewTools.canelWebView();
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when there is WebView history and goBack used it. After one followed
		// link, the first back returns to the start page and the second returns false for the
		// caller to handle.
		boolean handled = false;
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_details:// 规则页面
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, API.rule);
			// The rules page opens in R.id.container_other with true as the last flag.
			replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
			break;

		default:
			break;
		}

	}

	@Override
	public void setClickEvent(View v) {
		// Only the rules link is registered, so tv_details is the only id onClickEvent can
		// receive.
		tvDetails.setOnClickListener(this);

	}

	@Override
	public void notifyDataSetChanged() {
	}

}
