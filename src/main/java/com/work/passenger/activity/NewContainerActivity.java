package com.work.passenger.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.fragment.main.ExploreFragment;
import com.work.passenger.fragment.main.InternetFragment;
import com.work.passenger.fragment.main.PersonFragment;
import com.work.passenger.fragment.main.ShoppingFragment;
import com.work.passenger.fragment.main.TaskFragment;
import com.work.passenger.utils.MyTabLayoutUtil;

/**
 * Tab host whose indices run from 1 to 5: task, explore, internet, shopping, personal. It opens on
 * the internet tab.
 */
public class NewContainerActivity extends BaseActivity implements MyTabLayoutUtil.OnTabSelectedListener {

	private MyTabLayoutUtil myTabLayout;
	private FragmentManager mFragmentManager;
	private BaseFragment mTaskFragment, mExploreFragment, mInternetFragment, mShoppingFragment, mPersonalFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_container);
		myTabLayout = new MyTabLayoutUtil(this);
		setTitle("上网");
		myTabLayout.setOnTabSelectedListener(this);
		mFragmentManager = getSupportFragmentManager();
		// Index 3 is the internet tab. Indices start at 1, not 0.
		onTabSelected(3);
	}

	@Override
	public void onTabSelected(int index) {
		// Every tab is hidden, then the chosen one is added on its first visit or shown again, so
		// fragments keep their state across switches.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		// An index outside 1 to 5 leaves all tabs hidden and changes only nothing else. No
		// selected index is stored here.
		switch (index) {
		case 1:
			setTitle("任务");
			if (mTaskFragment == null) {
				mTaskFragment = TaskFragment.getInstance();
				transaction.add(R.id.container, mTaskFragment);
			} else {
				transaction.show(mTaskFragment);
			}
			break;
		case 2:
			setTitle("发现");
			if (mExploreFragment == null) {
				mExploreFragment = ExploreFragment.getInstance();
				transaction.add(R.id.container, mExploreFragment);
			} else {
				transaction.show(mExploreFragment);
			}
			break;
		case 3:
			setTitle("上网");
			if (mInternetFragment == null) {
				mInternetFragment = InternetFragment.getInstance();
				transaction.add(R.id.container, mInternetFragment);
			} else {
				transaction.show(mInternetFragment);
			}
			break;
		case 4:
			setTitle("购物");
			if (mShoppingFragment == null) {
				mShoppingFragment = ShoppingFragment.getInstance();
				transaction.add(R.id.container, mShoppingFragment);
			} else {
				transaction.show(mShoppingFragment);
			}
			break;
		case 5:
			setTitle("我");
			if (mPersonalFragment == null) {
				mPersonalFragment = PersonFragment.getInstance();
				transaction.add(R.id.container, mPersonalFragment);
			} else {
				transaction.show(mPersonalFragment);
			}
			break;
		}
		// Does not throw if called after the state was saved, but the change may then be lost.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mTaskFragment != null) {
			transaction.hide(mTaskFragment);
		}
		if (mExploreFragment != null) {
			transaction.hide(mExploreFragment);
		}
		if (mInternetFragment != null) {
			transaction.hide(mInternetFragment);
		}
		if (mShoppingFragment != null) {
			transaction.hide(mShoppingFragment);
		}
		if (mPersonalFragment != null) {
			transaction.hide(mPersonalFragment);
		}
	}

	/**
	 * Only the fragment currently shown is refreshed. Hidden ones are skipped.
	 */
	public void notifyDataSetChangedFragment() {
		if (mTaskFragment != null && !mTaskFragment.isHidden()) {
			mTaskFragment.notifyDataSetChanged();
		}
		if (mExploreFragment != null && !mExploreFragment.isHidden()) {
			mExploreFragment.notifyDataSetChanged();
		}
		if (mInternetFragment != null && !mInternetFragment.isHidden()) {
			mInternetFragment.notifyDataSetChanged();
		}
		if (mShoppingFragment != null && !mShoppingFragment.isHidden()) {
			mShoppingFragment.notifyDataSetChanged();
		}
		if (mPersonalFragment != null && !mPersonalFragment.isHidden()) {
			mPersonalFragment.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}
}
