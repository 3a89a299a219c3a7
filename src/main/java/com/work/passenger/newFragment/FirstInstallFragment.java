/*
 * Shows the first-run welcome pager: four image pages followed by the login page, swiped in a
 * ViewPager. onCreate fixes the image list and turns on the auto-connect and auto-push settings.
 * onViewCreated builds the page list from the images and attaches an adapter that reads that list.
 * The list must be filled before setAdapter, since the adapter's count and items come straight
 * from mList.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.utils.K;

import java.util.ArrayList;
import java.util.List;

public class FirstInstallFragment extends BaseFragment {
	public static final String TAG = "FirstInstallFragment";
	private ViewPager vp;
	private List<BaseFragment> mList;
	private int[] imgs = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imgs = new int[] { R.drawable.wel1, R.drawable.wel2, R.drawable.wel3,
				R.drawable.wel4 };
		// These settings are written each time this fragment is created.
		User.saveAutoConnect(getActivity(), true);
		User.saveAutoPush(getActivity(), true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_firstinstall);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		vp = (ViewPager) view.findViewById(R.id.vp);
		// A fresh list on every view creation, so recreating the view does not append duplicate
		// pages.
		mList = new ArrayList<BaseFragment>();
		setFragmentList(imgs);
		// The child fragment manager makes the pages owned by this fragment rather than the
		// activity.
		vp.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
		vp.setOnPageChangeListener(new MyViewPagerChange());
	}

	/**
	 * With four images, positions 0 to 3 are NavigationFragments carrying the image id under
	 * K.KEY_ID and position 4 is the LoginFragment, giving a count of 5.
	 */
	public void setFragmentList(int[] imgs) {
		for (int i = 0; i < imgs.length; i++) {
			NavigationFragment fragment = new NavigationFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(K.KEY_ID, imgs[i]);
			fragment.setArguments(bundle);
			mList.add(fragment);
		}
		LoginFragment loginFragment = new LoginFragment();
		mList.add(loginFragment);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {
	}

	/**
	 * Hands out the prebuilt fragment instances by position; its count tracks mList.
	 */
	class MyViewPagerAdapter extends FragmentPagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
	}

	/**
	 * Every callback is empty, so page changes trigger nothing here.
	 */
	class MyViewPagerChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}
}
