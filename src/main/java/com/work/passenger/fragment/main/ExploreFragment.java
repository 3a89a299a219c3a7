/*
 * Provides one shared fragment for the explore tab; its view is built through the base class's
 * createView with the new_frm_explore layout, and the click and refresh hooks it must implement do
 * nothing.
 */
package com.work.passenger.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.work.passenger.R;
import com.work.passenger.fragment.BaseFragment;

public class ExploreFragment extends BaseFragment {

	private static ExploreFragment mExploreFragment;

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * all callers share one fragment.
	 */
	public static ExploreFragment getInstance() {

		if (null == mExploreFragment) {
			mExploreFragment = new ExploreFragment();
		}
		return mExploreFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frm_explore);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {

	}

}
