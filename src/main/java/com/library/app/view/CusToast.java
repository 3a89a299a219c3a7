/*
 * Builds a standard toast and replaces its view with a white-text label on a rounded, mostly
 * opaque black background. Corner radius and padding are in dp and the text is 15 sp; the caller
 * still has to call show().
 */
package com.library.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class CusToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		float density = context.getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		TextView tv = new TextView(context);
		tv.setBackgroundDrawable(bg);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(15);
		tv.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
		tv.setText(text);
		toast.setView(tv);
		return toast;
	}
}
