/*
 * Wraps Android dialogs for one Context: a spinner loading dialog, a no-network prompt whose
 * positive button opens Wi-Fi settings, and a timeout prompt whose retry button re-runs a given
 * HttpRequestUtils. Each instance keeps one reference per dialog kind, so a repeat call either
 * reshows or replaces that dialog, and cancelDialog cancels all three. The listener set through
 * setOnCancelListener is called from the negative button of both prompts. Static helpers show a
 * list dialog, a one-button message dialog and a horizontal update progress dialog, which
 * setProgress drives and cancelProgressDialog ends.
 */
package com.library.app.instrument;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.R;
import com.library.app.http.HttpRequestUtils;

public class DialogUtil {

	/**
	 * Called by the negative button of both the setting and overtime dialogs before that dialog is
	 * cancelled; may stay null, in which case the button only closes the dialog.
	 */
	private OnCancelListener onCancelListener;
	private Context mContext;
	private Dialog mLoadingDialog;
	private AlertDialog settingDialog;
	private AlertDialog overtimeDialog;
	/**
	 * Static, so one progress dialog is shared by every caller; a second showProgressDialog call
	 * cancels the first.
	 */
	private static ProgressDialog mProgressDialog;

	public DialogUtil(Context context) {
		mContext = context;

	}

	/**
	 * Uses the library's default loading text from resources.
	 */
	public Dialog showLoadingDialog(boolean cancelAble) {
		return showLoadingDialog(mContext.getString(R.string.lib_data_load), cancelAble);
	}

	/**
	 * Null checks skip the kinds of dialog this instance never created.
	 */
	public void cancelDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.cancel();
		}
		if (settingDialog != null) {
			settingDialog.cancel();
		}
		if (overtimeDialog != null) {
			overtimeDialog.cancel();
		}
	}

	public Dialog showLoadingDialog(String message, boolean cancelAble) {
		// Keeps at most one visible loading dialog per instance: a visible one is cancelled before
		// the reference is replaced.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
		View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.progress_custom, null);
		TextView text = (TextView) v.findViewById(R.id.message);
		// A null or empty message keeps whatever text the progress_custom layout defines.
		if (!TextUtils.isEmpty(message)) {
			text.setText(message);
		}
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.spinnerImageView);
		// The cast needs the ImageView background in progress_custom to be an animation drawable;
		// any other drawable throws ClassCastException.
		AnimationDrawable spinner = (AnimationDrawable) spaceshipImage.getBackground();
		spinner.start();
		mLoadingDialog = new Dialog(mContext, R.style.Custom_Progress);
		mLoadingDialog.setCancelable(cancelAble);
		mLoadingDialog.show();
		mLoadingDialog.getWindow().setContentView(v);
		return mLoadingDialog;
	}

	public void cancelLoadingDialog() {
		if (mContext != null && mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	public Dialog showSettingDialog() {
		// The empty branch leaves a dialog that is already on screen as it is and returns it.
		if (settingDialog != null && settingDialog.isShowing()) {
		} else {
			// Built once and cached, so later calls reshow the same dialog; setCancelable(false)
			// means back and outside taps do not close it, only the buttons do.
			if (settingDialog == null) {
				settingDialog = new AlertDialog.Builder(mContext).setCancelable(false).setTitle(R.string.app_name)
						.setMessage(R.string.lib_no_network)
						.setPositiveButton(R.string.lib_setting, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								openWifi(mContext);
							}
						}).setNegativeButton(R.string.lib_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (onCancelListener != null) {
									onCancelListener.onCancelClick();
								}
								dialog.cancel();
							}
						}).create();
			}
			settingDialog.show();
		}
		return settingDialog;
	}

	private void openSetting() {
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName("com.android.settings", "com.android.phone.Settings");
		mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}

	public static void openWifi(Context context) {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		context.startActivity(intent);
	}

	public Dialog showOvertimeDialog(final HttpRequestUtils syncServices) {
		// Unlike the setting dialog, a new dialog is built whenever none is showing, so the retry
		// button always runs the syncServices from the latest call.
		if (overtimeDialog != null && overtimeDialog.isShowing()) {
		} else {
			overtimeDialog = new AlertDialog.Builder(mContext).setTitle(R.string.app_name)
					.setMessage(R.string.lib_net_overtime)
					.setPositiveButton(R.string.lib_again, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							syncServices.execute();
						}
					}).setNegativeButton(R.string.lib_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (onCancelListener != null) {
								onCancelListener.onCancelClick();
							}
							dialog.cancel();
						}
					}).create();
			overtimeDialog.show();
		}
		return overtimeDialog;
	}

	public static interface OnCancelListener {
		void onCancelClick();
	}

	public void setOnCancelListener(OnCancelListener cancelListener) {
		this.onCancelListener = cancelListener;
	}

	/**
	 * A tap on an item reaches listener with that item's index as the which argument.
	 */
	public static void showAlertDialog(Context context, String title, String[] arrays, DialogInterface.OnClickListener listener){
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 AlertDialog dialog = builder.setTitle(title).setItems(
 	            arrays, listener).create();
		 dialog.show();
	}
	/**
	 * The positive button's listener is empty; the click only closes the dialog.
	 */
	public static void showDialog(Context context, String title, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog dialog = builder.setTitle(title).setMessage(content)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		dialog.show();
	}

	public static void showProgressDialog(Context context) {
		// Cancels any progress dialog from an earlier call before the shared reference is
		// replaced.
		cancelProgressDialog();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setTitle(R.string.lib_update);
		mProgressDialog.setMessage(context.getString(R.string.lib_update_msg));
		mProgressDialog.show();
	}

	/**
	 * Ignored unless a progress dialog is showing, so updates after cancelProgressDialog do
	 * nothing; the bar uses the default maximum of 100, so setProgress(40) fills it to 40%.
	 */
	public static void setProgress(int progress) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.setProgress(progress);
		}
	}

	/**
	 * The reference is kept after cancel; setProgress then sees isShowing false and does nothing.
	 */
	public static void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
		}
	}
}
