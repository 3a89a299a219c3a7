/*
 * Base for the app's screens. On creation it records the screen width in pixels, registers a
 * receiver for the K.Filter broadcast action and sets up Umeng analytics with automatic activity
 * tracking turned off. Resume and pause then report push and page-timing events under the name
 * from getActivityName(). Subclasses set their title through the title_tv view and can call
 * sendBroadcast() to send the same action that every live instance listens for, so the receiver
 * added in onCreate and removed in onDestroy links open screens together.
 */
package com.work.passenger.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.library.app.AbsActivity;
import com.umeng.analytics.MobclickAgent;
import com.work.passenger.R;
import com.work.passenger.broadcase.MyBroadcastReciver;
import com.work.passenger.utils.K;

abstract public class BaseActivity extends AbsActivity {
	public int width;
	public MyBroadcastReciver reciver;

	@Override
	protected void inflateContent() {
	}

	@Override
	protected void requestDate() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The receiver is registered here and released in onDestroy, so it stays active for the
		// whole life of the activity, not only while it is in the foreground.
		registerReceiver();
		width = dm.widthPixels;
		MobclickAgent.setDebugMode(true);
		// 关闭Activity自带的页面统计，页面统计在 onResume 和 onPause 中手动完成
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	@SuppressLint("ServiceCast")
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getActivityName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	/**
	 * Both setTitle overloads need the current layout to contain a TextView with id title_tv; if
	 * it is missing, findViewById returns null and the setText call throws.
	 */
	public void setTitle(String title) {
		((TextView) findViewById(R.id.title_tv)).setText(title);
	}

	@Override
	public void setTitle(int resName) {
		((TextView) findViewById(R.id.title_tv)).setText(getString(resName));
	}

	// 发送广播
	/**
	 * 如果在子Activity中需要将更新的数据同步的各自的Activity中，可以在子Activity中调用此方法
	 */
	public void sendBroadcast() {
		// The intent carries no extras, so the action alone tells each registered
		// MyBroadcastReciver to act, including the sending activity's own receiver.
		Intent intent = new Intent();
		intent.setAction(K.Filter);
		sendBroadcast(intent);
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(K.Filter);
		reciver = new MyBroadcastReciver(this);
		registerReceiver(reciver, intentFilter);
	}

	private void unregisterReceiver() {
		// The field is null only if onCreate never reached registerReceiver. Skipping the call
		// then avoids unregistering a receiver that was never registered, which would throw
		// IllegalArgumentException.
		if (reciver != null)
			unregisterReceiver(reciver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// This must pass the same name as onPageStart in onResume so Umeng can pair the start and
		// end of the page.
		MobclickAgent.onPageEnd(getActivityName()); // 结束页面统计
		MobclickAgent.onPause(this);
	}
}
