/*
 * Shows a list view with a clickable image header above rows from MainAdAdpter, all built in
 * onViewCreated. getInstance keeps one shared instance, created on the first call, and header
 * clicks are matched by id in onClickEvent.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.work.passenger.R;
import com.work.passenger.adapter.MainAdAdpter;

public class MainAdFragment extends BaseFragment {
	private ListView lv;
	private MainAdAdpter mAdpter;
	/**
	 * Set on the first getInstance call and held statically, so every later caller receives this
	 * same fragment object.
	 */
	private static MainAdFragment mAdFragment;

	public static MainAdFragment getInstance() {
		if (mAdFragment == null) {
			mAdFragment = new MainAdFragment();
		}
		return mAdFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_ad);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		lv = (ListView) view.findViewById(R.id.lv);
		mAdpter = new MainAdAdpter(getActivity());
		// The header is added before setAdapter, the order older ListView versions require for
		// headers to be accepted.
		lv.addHeaderView(getListHeader());
		lv.setAdapter(mAdpter);
	}

	public View getListHeader() {
		// With a null parent, the layout_ attributes on the root of head_image are not applied;
		// the list assigns its own layout params.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_image, null);
		// The fragment itself is registered as the click listener for the header image.
		view.findViewById(R.id.lv_head).setOnClickListener(this);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.lv_head:
			break;
		}
	}
}
