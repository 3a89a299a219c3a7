/*
 * Runs the launch splash: three seconds after each resume it moves on, either to MainActivity when
 * the stored remember-login flag is set, or to LoginFragment in place of itself. It also holds a
 * version-check path: updateHttp sends an UpdateParser request through http, a success opens an
 * update dialog, and a failure either offers network settings or continues to the next screen.
 * Every route that moves on goes through toNext, which also guards against a detached fragment.
 */
package com.work.passenger.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.library.app.parser.AbsParser;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.BaseActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.parser.UpdateParser;
import com.work.passenger.utils.ToastUtils;

/**
 * 
 * <p>
 * 描述 :LOGO启动页面
 */
@SuppressLint("HandlerLeak")
public class WelcomeFragment extends BaseFragment implements DialogUtil.OnCancelListener {

    public static final String TAG = "WelcomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.createView(inflater, container, R.layout.fragment_logo);
    }

    /**
     * Any message leads to toNext; the only message posted is what 0 from onResume.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toNext();
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the pending message first restarts the 3000 ms timer on each resume instead of
        // queuing several: resumes at 0 s and 2 s move on once, at 5 s.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    private void toMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        // Finishing the host means Back can't return to the splash.
        getActivity().finish();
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

    // 升级
    private void updateHttp() {
        // 更新
        UpdateParser parser = new UpdateParser(getActivity());
        http(false, parser, null);
    }

    @Override
    public void http(boolean isShowDialog, AbsParser parser, View view) {
        // Each call builds a new HttpRequestUtils in mHttpUtils, with this fragment as result
        // listener and cancel listener, so cancelling its dialog reaches onCancelClick.
        mHttpUtils = new HttpRequestUtils(getActivity(), parser, this);
        mHttpUtils.setLoadType(isShowDialog);
        mHttpUtils.setOnCancel(this);
        if (view != null) {
            // Only a non-null view is passed to setBtn; updateHttp passes null.
            mHttpUtils.setBtn(view);
        }
        mHttpUtils.execute();

    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {
        // Only UpdateParser results are acted on; apkurl becomes the download URL and isUpgrade
        // becomes isCancel.
        if (parser instanceof UpdateParser) {
            UpdateParser updateParser = (UpdateParser) parser;
            showVersionUpdate(getActivity(), updateParser.apkurl, updateParser.isUpgrade);
        }
    }

    @Override
    public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
        // An exact match on the network-error message opens the settings dialog, whose cancel
        // finishes the activity through onCancelClick, plus a toast; any other error moves on as
        // if the check had passed.
        if (errorInfo.getLocalizedMessage().equals("未获取数据，请检查网络")) {
            DialogUtil mDialog = new DialogUtil(getActivity());
            mDialog.setOnCancelListener(this);
            mDialog.showSettingDialog();
            ToastUtils.show(getActivity(), errorInfo.getLocalizedMessage());
        } else {
            toNext();
        }

    }

    private void showVersionUpdate(final Context context, final String url, final boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When isCancel is true, Back and outside taps can't dismiss the dialog, leaving only its
        // two buttons.
        builder.setCancelable(!isCancel);
        // 下载
        builder.setTitle(R.string.app_name).setMessage("有新版本，是否现在下载？").setPositiveButton("下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The URL opens in an outside app, then a BaseActivity host is finished, closing
                // this screen.
                download(context, url);
                dialog.cancel();
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // With isCancel true, declining calls sendBroadcast on a BaseActivity host instead
                // of moving on; with false it continues through toNext.
                if (isCancel) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).sendBroadcast();
                    }
                } else
                    WelcomeFragment.this.toNext();
            }
        });
        builder.create().show();// 显示对话框
    }

    private void toNext() {
        // 判断自动登录状态
    	if(getActivity()==null)
    		return;
        // A delayed handler message can arrive after detach, when getActivity is null; the return
        // above avoids a crash.
        if (User.getIsRem(getActivity())) {
            toMainActivity();
        } else {
            try {
                // If the replace throws, the error is logged with the fragment name and the splash
                // stays on screen.
                replaceFragment(new LoginFragment(), null, R.id.container, false);
            } catch (Exception e) {
            	LogOut.e(getFragmentName()+e.getMessage());
            }
        }
    }

    private void download(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    @Override
    public void onCancelClick() {
        // Cancelling the network-settings dialog closes the host activity.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onClickEvent(View v) {
		
	}
}
