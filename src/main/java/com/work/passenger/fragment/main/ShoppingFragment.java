/*
 * Provides one shared fragment whose view is created through the base class's createView with the
 * new_frm_shopping layout; the click, refresh and click-binding hooks required by the base class
 * do nothing.
 */
package com.work.passenger.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.work.passenger.R;
import com.work.passenger.fragment.BaseFragment;

/** 商城界面 */
public class ShoppingFragment extends BaseFragment {

	private static ShoppingFragment mShoppingFragment;

	/**
	 * Creates the instance only when the static field is still null and otherwise hands back the
	 * stored one, so callers reuse a single fragment.
	 */
	public static ShoppingFragment getInstance() {

		if (null == mShoppingFragment) {
			mShoppingFragment = new ShoppingFragment();
		}
		return mShoppingFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frm_shopping);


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
