package com.work.passenger.utils;

import android.content.Context;
import android.widget.Toast;

import com.library.app.view.CusToast;

/**
 * Shows a short toast through the library's CusToast rather than the platform Toast.
 */
public class ToastUtils {

	public static void show(Context context,String msg){
		CusToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
