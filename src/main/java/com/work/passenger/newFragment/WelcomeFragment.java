/*
 * Splash screen that waits three seconds, then opens NewContainerActivity if the user is
 * remembered, or shows LoginFragment otherwise. The delay is posted on every resume and removed on
 * every pause, so leaving the screen early cancels the move and coming back waits the full three
 * seconds again.
 */
package com.work.passenger.newFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.instrument.LogOut;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.User;

@SuppressLint("HandlerLeak")
public class WelcomeFragment extends BaseFragment {
	public static final String TAG = "WelcomeFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_logo);
	}

	@Override
	public void onResume() {
		super.onResume();
		// leave the splash screen after 3 seconds
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing message 0 stops a pending move from firing while the screen is not visible.
		handler.removeMessages(0);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void toMainActivity() {
		Intent intent = new Intent(getActivity(), NewContainerActivity.class);
		startActivity(intent);
		getActivity().finish();
	}

	private void toNext() {
		// The delayed message can arrive after the fragment is detached; without this check
		// getActivity would be null below.
		if (getActivity() == null)
			return;
		// The remember flag is the one RegistrationFragment sets to true after a successful
		// registration.
		if (User.getIsRem(getActivity())) {
			toMainActivity();
		} else {
			try {
				// Any failure to swap in the login screen is logged and otherwise ignored, so the
				// splash stays on screen.
				replaceFragment(new LoginFragment(), null, R.id.container, false);
			} catch (Exception e) {
				LogOut.e(getFragmentName() + e.getMessage());
			}
		}
	}

	/**
	 * Created on the main thread, so handleMessage and toNext run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			toNext();
		}
	};

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}
}
