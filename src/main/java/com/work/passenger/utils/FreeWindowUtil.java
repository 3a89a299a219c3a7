/*
 * Shows a caller-made view in a focusable PopupWindow anchored to an activity's decor view. init
 * must come before show.
 */
package com.work.passenger.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 以给定视图为内容的弹出窗口，点击窗口外关闭
 */
public class FreeWindowUtil {

	private View mView;
	private PopupWindow mPopupWindow;

	public FreeWindowUtil(View view) {
		mView = view;
	}

	public FreeWindowUtil init(Context context, int width, int height) {
		// Only the first init builds the window, so width and height passed to later calls are
		// ignored. The transparent background is set together with outside-touchable so that a
		// touch outside closes the window.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mView, width, height, true);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopupWindow.setOutsideTouchable(true);
		}
		return this;
	}

	public void show(Activity activity, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
	}
}
