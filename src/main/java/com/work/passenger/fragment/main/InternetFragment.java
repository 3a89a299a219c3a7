/*
 * Provides one shared fragment whose view comes from the base class's createView with the
 * new_frg_new_internet layout; its click, click-binding and refresh hooks are left empty, so the
 * screen shows only static layout content.
 */
package com.work.passenger.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.work.passenger.R;
import com.work.passenger.fragment.BaseFragment;

/** 网络约车界面 */
public class InternetFragment extends BaseFragment {
	
	private static InternetFragment mInternetFragment;

	/**
	 * Lazily builds the single instance kept in the static field; every later call returns that
	 * same object rather than a new fragment.
	 */
	public static InternetFragment getInstance() {

		if (null == mInternetFragment) {
			mInternetFragment = new InternetFragment();
		}
		return mInternetFragment;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_new_internet);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}
}
