package com.work.passenger.newFragment.main;

import android.annotation.SuppressLint;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.library.app.instrument.Common;
import com.library.app.instrument.DesUtil;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.ExploreFragment;
import com.work.passenger.newFragment.RecommendFragment;
import com.work.passenger.parser.RefreshTokenParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.utils.weixin.WXShareMannager;

/**
 * 商城
 */
@SuppressLint({"NewApi","SetJavaScriptEnabled"})
public class ShoppingFragment extends BaseFragment {
	// Shared instance handed out by getInstance; onDestroy clears it only while it still points to
	// this fragment, so a newer instance is kept.
	private static ShoppingFragment mShoppingFragment;
	@ViewInject(R.id.refreshWeb)
	private WebView mWebView;
	@ViewInject(R.id.pb)
	private ProgressBar mBar;
	@ViewInject(R.id.imgBackHome)
	private ImageView imgBackHome;
	private WXShareMannager shareMannager;
	// Becomes true after the first successful token refresh; while false, each time the fragment
	// is shown it asks for another refresh. Nothing shown sets it back to false.
	private boolean isRefresh=false;
	// Returns the cached fragment, or makes a new one the first time and after onDestroy has
	// cleared the field.
	public static ShoppingFragment getInstance(){
		if(mShoppingFragment==null){
			mShoppingFragment=new ShoppingFragment();
		}
		return mShoppingFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed by the share-link branch of wvc and created before any page can load.
		shareMannager=new WXShareMannager(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_shopping);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		// The page is not loaded here; loading waits until the refresh reports back through
		// onDataRequestSucceed.
		httpRefreshToken(true, null);
	}

	@Override
	public void setClickEvent(View v) {
		imgBackHome.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser pInterfaceParser) {
		// Other parser results are ignored. Every successful refresh runs initmWebView again,
		// which reconfigures the view and reloads the shop.
		if(pInterfaceParser instanceof RefreshTokenParser){
			isRefresh=true;
			initmWebView();
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
			if(!hidden){//变为显示的
				// Retries only while no earlier refresh has succeeded.
				if(!isRefresh){
					httpRefreshToken(true, null);
				}
			}
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgBackHome:
			// The back-home button reloads the shop start address with the current token and drops
			// whatever page the user had reached.
			loadUrl();
			break;

		default:
			break;
		}
	}

	
	
	// The clients and the download listener are attached before loadUrl, so the first page's
	// links, progress and alerts already pass through them. The database path is an app-private
	// "cache" directory.
	private void initmWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		final String dir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dir);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			mWebView.getSettings().setDisplayZoomControls(false);
		}
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.requestFocus();
		mWebView.setWebChromeClient(wcc);
		mWebView.setDownloadListener(dl);
		mWebView.setWebViewClient(wvc);
		loadUrl();
	}

	// Gives, for example, API.Shopping + "?token=abc&username=bob&usertype=psg&userfrom=app_psg".
	// Token and name are read from User on every call, so a reload picks up a refreshed token.
	private void loadUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(API.Shopping)
		.append("?token=").append(User.getToken(getActivity()))
		.append("&username=").append(User.getName(getActivity()))
		.append("&usertype=psg&userfrom=app_psg");
		String url=sb.toString();
		// Logs only the base address, not the query that carries the token.
		LogOut.e("商城:"+API.Shopping);
		mWebView.loadUrl(url);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mWebView.clearCache(true);
		mWebView.destroy();
		if (mShoppingFragment == this)
			mShoppingFragment = null;
	}
	
    private DownloadListener dl = new DownloadListener() {
		
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			try {
				// Hands the download address to any app that handles ACTION_VIEW. If no app does,
				// the exception is printed and the download is dropped.
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};
	
	
	private WebViewClient wvc=new WebViewClient(){
	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlPath) {
			// Returning true tells the WebView the app handled the link and it must not load it.
			boolean res=false;
			if (urlPath.startsWith("tel:")) {
				// For example, "tel:12345" becomes "12345" before it is passed to Common.showCall.
				String num=urlPath.replace("tel:", "");
				Common.showCall(getActivity(),num);
				res= true;
			}else if (urlPath.startsWith("ifreefi://page-")) {
				if (urlPath.equals("ifreefi://page-exploration")) {
					replaceFragment(new ExploreFragment(), null, R.id.container_other, true);
					
				}else if (urlPath.equals("ifreefi://page-earn")) {
					replaceFragment(new RecommendFragment(), null, R.id.container_other, true);
				}else if (urlPath.equals("ifreefi://page-box")) {
					// Tab switching works only when NewContainerActivity hosts the fragment; in
					// any other host the link is swallowed.
					if (getActivity()!=null && getActivity() instanceof NewContainerActivity) {
						((NewContainerActivity)getActivity()).openTab(3);
					}
				}else if (urlPath.equals("ifreefi://page-task")) {
					if (getActivity()!=null && getActivity() instanceof NewContainerActivity) {
						((NewContainerActivity)getActivity()).openTab(1);
					}
				}
				res= true;
			}else if(urlPath.contains("wxpay:")){//微信支付
				// Matched with contains, so the prefix can appear anywhere in the address. Every
				// "wxpay:" is removed, and the rest is decrypted with K.KeyPay.
				String data = urlPath.replace("wxpay:", "");
				data=DesUtil.decrypt(data, K.KeyPay);
				String [] str=data.split("\\|");
				for (int i = 0; i < str.length; i++) {
					LogOut.e(str[i]);
				}
				// The payload must split on '|' into exactly four fields, for example "a|b|c|d",
				// which go to preTask in that order. Any other count shows a toast. Both branches
				// return true, so the page never loads the link.
				if(str !=null && str.length== 4){
					if(getActivity() instanceof NewContainerActivity){
						((NewContainerActivity)getActivity()).preTask(str[0], str[1], str[2], str[3]);
					}
					return true;
				}else{
					ToastUtils.show(getActivity(), "商品信息错误，请更换支付方式");
					return true;
				}
			}else if(urlPath.startsWith("ifreefi://share")){
				shareMannager.shareWeb(getActivity(), urlPath);
				res= true;
			}else{
				res=super.shouldOverrideUrlLoading(view, urlPath);
			}
			return res;
		}

		
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// Clears the partial page and hides the progress bar, since onPageFinished may not
			// follow.
			mWebView.clearView();
			
			mBar.setVisibility(View.GONE);
		}

		public void onReceivedSslError(WebView view,android.webkit.SslErrorHandler handler,SslError error) {
			// Any certificate error cancels the load.
			handler.cancel();
		};

		@Override
		public void onPageFinished(WebView view, String url) {
			
			mBar.setVisibility(View.GONE);
		}
	};

	
	private WebChromeClient wcc=new WebChromeClient(){
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden from 90 onward, so it disappears before the page reaches 100.
			if (newProgress < 90) {
				mBar.setVisibility(View.VISIBLE);
				mBar.setProgress(newProgress);
			} else
				mBar.setVisibility(View.GONE);
		}
		
		
		public void onExceededDatabaseQuota(String url,String databaseIdentifier, long quota, long estimatedDatabaseSize,long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each overflow grants twice the estimated size; a 5 MB estimate gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}
		
		
		public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
			// The message shows in a native dialog, but the result is confirmed at once, so page
			// script goes on without waiting for the user to close it.
			new AlertDialog.Builder(getActivity()).setMessage(message).create().show();
			result.confirm();
			return true;
		}
		public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
			// Returning false leaves prompts to the WebView's default handling.
			return false;
		}
	};
	
	
	// Lets the host release the WebView; it repeats the cleanup that onDestroy does.
	public void canelWebView(){
		mWebView.clearCache(true);
		mWebView.destroy();
	}
}
