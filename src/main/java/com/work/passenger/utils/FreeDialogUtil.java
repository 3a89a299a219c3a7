/*
 * Wraps a caller-made view in a title-less Dialog. init must run before setCancelable or show,
 * which both use the dialog it creates, and each init call replaces the previous dialog.
 */
package com.work.passenger.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 以给定视图为内容的对话框
 */
public class FreeDialogUtil {

	private View mView;
	private Dialog mDialog;

	public FreeDialogUtil(View view) {
		mView = view;
	}

	public FreeDialogUtil init(Context context) {
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(mView);
		return this;
	}

	public FreeDialogUtil setCancelable(boolean flag) {
		mDialog.setCancelable(flag);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	/**
	 * Of all the methods here, only cancle tolerates init never having run.
	 */
	public void cancle() {
		if (mDialog != null)
			mDialog.cancel();
	}
}
