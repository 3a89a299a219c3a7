/*
 * Shows a task web page in an embedded WebView and loads it with headers built from the stored
 * user's name, province and city, plus a timestamp and a signature. onViewCreated injects the
 * views and configures the WebView, and that setup makes the first load. Each time the fragment
 * becomes visible again the page is reloaded, and the host's task service is started when the host
 * is a NewContainerActivity. Links tapped in the page open in a new TaskAssistFragment instead of
 * inside this view, and downloads go to an external viewer. onDestroy destroys the WebView and
 * clears the shared instance.
 */
package com.work.passenger.newFragment.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.library.app.instrument.DesUtil;
import com.library.app.instrument.MD5;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;

import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TaskFragment extends BaseFragment {
    /**
     * Shared instance handed out by getInstance. onDestroy clears it only if it still points at
     * the fragment being destroyed.
     */
    private static TaskFragment mTaskFragment;

    @ViewInject(R.id.wb)
    private WebView mWebView;

    @ViewInject(R.id.pb)
    private ProgressBar mBar;

    @ViewInject(R.id.right_completed)
    private ImageButton completed;

    /**
     * Creates the instance on the first call and returns that same object on later calls, until
     * onDestroy clears it.
     */
    public static TaskFragment getInstance() {
        if (mTaskFragment == null) {
            mTaskFragment = new TaskFragment();
        }
        return mTaskFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.new_frg_task);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.inject(this, view);
        // Shows the top-right button. Its click opens the task list page through onClickEvent.
        completed.setVisibility(View.VISIBLE);
        // The WebView setup ends with loadUrl, so the first page load happens here. Later loads
        // come from onHiddenChanged.
        initmWebView();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.right_completed:
                Bundle bundle = new Bundle();
                // Opens API.taskList in a TaskAssistFragment placed in the container_other
                // container.
                bundle.putString(K.KEY_URL, API.taskList);
                replaceFragment(new TaskAssistFragment(), bundle, R.id.container_other, true);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again after being hidden. The reload sends fresh
        // headers, with a new timestamp and a new signature.
        if (!hidden) {
            loadUrl();
            if (getActivity() != null && getActivity() instanceof NewContainerActivity) {
                ((NewContainerActivity) getActivity()).startTaskService();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base class has handled destroy. mWebView must not be used
        // after this point.
        canelWebView();
        // Clears the static reference only when it points to this object, so a newer instance
        // created in the meantime is kept.
        if (mTaskFragment == this)
            mTaskFragment = null;
    }

    @Override
    public void setClickEvent(View v) {
        completed.setOnClickListener(this);
    }

    @Override
    public void notifyDataSetChanged() {

    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initmWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // Keeps the WebView database in an app-private "cache" directory obtained through getDir.
        String dir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dir);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
        // Hides the on-screen zoom buttons on API levels that support it. Pinch zoom stays enabled
        // through setBuiltInZoomControls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setDisplayZoomControls(false);// 取消默认的缩放按钮
        }
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.requestFocus();

        // The three clients are field initializers, so they already exist when this method runs.
        mWebView.setWebChromeClient(wcc);//处理网页JS弹框
        mWebView.setDownloadListener(dl);// 处理浏览器中的按钮下载文件
        mWebView.setWebViewClient(wvc);// 监控在WebView中的链接打开
        loadUrl();
    }

    /**
     * 加载网页
     */
    private void loadUrl(){
        // WebView sends these headers only with this top-level request, not with subresources or
        // later navigations.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("u", DesUtil.encrypt(User.getName(getActivity())));
        extraHeaders.put("type", DesUtil.encrypt("psg"));
        // Province and city are sent as plain values, while u, type and t are encrypted with
        // DesUtil.
        extraHeaders.put("province", User.getProvince(getActivity()));
        extraHeaders.put("city", User.getCity(getActivity()));
        // One timestamp feeds both t and sign. For example, the name abc at time 1000 gives the
        // signed input "abcpsg1000".
        long curTime = System.currentTimeMillis();
        extraHeaders.put("t", DesUtil.encrypt(String.valueOf(curTime)));
        extraHeaders.put("sign", MD5.md5(User.getName(getActivity()) + "psg" + curTime));
        mWebView.loadUrl(API.task, extraHeaders);
    }

    /**
     * Hands any download started from the page to an ACTION_VIEW intent for its URL. If no app can
     * handle it, the exception is only logged.
     */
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
        public boolean shouldOverrideUrlLoading(WebView wb, String urlPath) {
            Bundle bundle = new Bundle();
            bundle.putString(K.KEY_URL, urlPath);
            replaceFragment(new TaskAssistFragment(), bundle, R.id.container_other, true);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // On a load error, blanks the view and hides the progress bar.
            mWebView.clearView();
            mBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the load rather than proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mBar.setVisibility(View.GONE);
        }
    };

    private WebChromeClient wcc = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar from 90 percent onward, before the page has finished. For example,
            // progress 45 shows the bar at 45, and progress 95 hides it.
            if (newProgress < 90) {
                mBar.setVisibility(View.VISIBLE);
                mBar.setProgress(newProgress);
            } else {
                mBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Shows the alert text in a dialog with no buttons and confirms at once, so page
            // script carries on without waiting for the user.
            new AlertDialog.Builder(getActivity()).setMessage(message).create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            // Returning false leaves prompts to the WebView's default handling.
            return false;
        }
    };

    /**
     * 解除webview
     */
    public void canelWebView() {
        // Clears the memory and disk cache first, then destroys the view. This is called from
        // onDestroy.
        mWebView.clearCache(true);
        mWebView.destroy();
    }

}
