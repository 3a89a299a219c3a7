/*
 * Wraps an activity's support fragment manager to swap one fragment into a container, optionally
 * adding it to the back stack under the given tag.
 */
package com.library.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelp {

	private FragmentActivity mActivity;

	public FragmentHelp(FragmentActivity activity) {
		mActivity = activity;
	}

	/**
	 * Never adds to the back stack.
	 */
	public void replaceFragment(Fragment fragment, Bundle args, int containerId, String tag) {
		replace(fragment, args, containerId, tag, false);
	}

	void replace(Fragment fragment, Bundle args, int containerId, String tag, boolean addToBackStack) {
		if (args != null) {
			fragment.setArguments(args);
		}
		FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
		transaction.replace(containerId, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		// A commit that allows state loss does not throw after the activity has saved its state,
		// but such a change may not be restored.
		transaction.commitAllowingStateLoss();
	}

	public int getBackStackEntryCount() {
		return mActivity.getSupportFragmentManager().getBackStackEntryCount();
	}
}
