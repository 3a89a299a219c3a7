/*
 * Shows the exit or logout confirmation and the new-version prompt, then acts on the answer. Both
 * update entry points go through showUpdate and differ only in what the download button does: one
 * downloads to K.PATH with a progress dialog and starts the installer, the other opens url in
 * another app. With force set, declining, a failed download and leaving for the browser all end in
 * exit, which only has a BaseActivity send its broadcast.
 */
package com.work.passenger.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.library.app.instrument.DialogUtil;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.work.passenger.R;
import com.work.passenger.activity.BaseActivity;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.bean.User;

import java.io.File;

public class DialogTools {

	/**
	 * A LoginActivity context gets the exit message and any other context gets the logout message.
	 * Confirming clears the saved login.
	 */
	public static void showCloseAPP(final Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.app_name)
				.setMessage(context instanceof LoginActivity ? R.string.lib_exit_msg : R.string.lib_logout_msg)
				.setPositiveButton(R.string.lib_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						User.clearLogin(context);
						if (context instanceof BaseActivity) {
							((BaseActivity) context).sendBroadcast();
						}
					}
				}).setNegativeButton(R.string.lib_cancel, null).create().show();
	}

	public static void showVersionUpdate(final Context context, final String url, final boolean force) {
		showUpdate(context, url, force, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				download(context, url, force);
			}
		});
	}

	public static void showVersionUpdateByBrowser(final Context context, final String url, final boolean force) {
		showUpdate(context, url, force, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				if (force) {
					exit(context);
				}
			}
		});
	}

	private static void showUpdate(final Context context, String url, final boolean force,
			DialogInterface.OnClickListener onDownload) {
		// An empty or null url shows nothing, so in that case neither update entry point does
		// anything.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A forced prompt cannot be dismissed by back or an outside touch, which leaves only
		// download or cancel.
		builder.setCancelable(!force);
		builder.setTitle(R.string.app_name).setMessage("有新版本，是否现在下载？").setPositiveButton("下载", onDownload)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (force) {
							exit(context);
						}
					}
				});
		builder.create().show();
	}

	private static void download(final Context context, String url, final boolean force) {
		final String path = K.PATH + SDCardTools.getFileName(url);
		new File(K.PATH).mkdirs();
		// Deleting any earlier file at the same path keeps a leftover from a previous attempt out
		// of the download.
		new File(path).delete();
		DialogUtil.showProgressDialog(context);
		new HttpUtils().download(url, path, false, false, new RequestCallBack<File>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// total is 0 or less when the length is unknown, and dividing by it would fail.
				// Otherwise the percent is computed in long arithmetic: for example, 512 of 2048
				// bytes gives 25.
				if (total > 0) {
					DialogUtil.setProgress((int) (current * 100 / total));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				DialogUtil.cancelProgressDialog();
				new PhoneUtils().installAPK(path, context);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				DialogUtil.cancelProgressDialog();
				ToastUtils.show(context, "下载失败，请稍后重试");
				// A failed forced update leaves through exit, the same as declining it.
				if (force) {
					exit(context);
				}
			}
		});
	}

	/**
	 * For any context that is not a BaseActivity, exit does nothing.
	 */
	private static void exit(Context context) {
		if (context instanceof BaseActivity) {
			((BaseActivity) context).sendBroadcast();
		}
	}
}
