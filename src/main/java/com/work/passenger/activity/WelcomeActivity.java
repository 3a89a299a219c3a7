/*
 * Launch screen. It turns Wi-Fi on through WifiAdmin, then uses a stored IsInstalled flag to
 * choose between a first-install fragment and the normal welcome fragment in its container.
 */
package com.work.passenger.activity;

import android.os.Bundle;

import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SharedPre;
import com.work.passenger.R;
import com.work.passenger.fragment.FirstInstallFragment;
import com.work.passenger.fragment.WelcomeFragment;
import com.work.passenger.utils.WifiAdmin;

/**
 * 引导界面
 */
public class WelcomeActivity extends BaseActivity {
	public final static String TAG = "WelcomeActivity";
	private SharedPre sharedPre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		WifiAdmin mWifiAdmin = WifiAdmin.getInstance(this);
		mWifiAdmin.openWifi();
		sharedPre = new SharedPre(this);
		// The flag is saved before the fragment is placed, so FirstInstallFragment appears only
		// while the flag is not yet true, such as on the first launch; every later launch gets
		// WelcomeFragment.
		if (!sharedPre.getBooleanValue(SharedPre.IsInstalled)) {
			sharedPre.saveBooleanValue(SharedPre.IsInstalled, true);
			mFragmentHelp.replaceFragment(new FirstInstallFragment(), null, R.id.container, "FirstInstallFragment");
		} else {
			mFragmentHelp.replaceFragment(new WelcomeFragment(), null, R.id.container, "WelcomeFragment");
		}
	}

	/* *
	 * 数据请求成功
	 */
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public String getActivityName() {
		return TAG;
	}
}
