/*
 * Login screen: it reuses the welcome layout, places a LoginFragment in its container, and shows
 * the close-app dialog from DialogTools when back is pressed instead of finishing.
 */
package com.work.passenger.activity;

import android.os.Bundle;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.fragment.LoginFragment;
import com.work.passenger.utils.DialogTools;

public class LoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mFragmentHelp.replaceFragment(new LoginFragment(), null, R.id.container, "LoginFragment");
	}

	/* *
	 * 数据请求成功
	 */
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void onBackPressed() {
		DialogTools.showCloseAPP(this);
	}

	@Override
	public String getActivityName() {
		return null;
	}
}
