/*
 * Hands a supplied result straight back to the caller and finishes before any view is set.
 * Otherwise it shows a message and sets RESULT_CANCELED at once, so that result stands when the
 * user leaves with Back.
 */
package com.work.passenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the QR scanner: the camera is a device that is not here. The screen answers with
 * the text it is given in its own intent under "result"; without one it says it cannot scan and
 * returns no result.
 */
public class MyCaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = getIntent().getStringExtra("result");
		if (result != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", result));
			finish();
			return;
		}
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText("相机不可用，无法扫描二维码");
		setContentView(tv);
		setResult(RESULT_CANCELED);
	}
}
