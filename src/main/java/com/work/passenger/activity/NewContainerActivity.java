/*
 * Newer tabbed container screen. It reads an optional PassengerBean from the launch intent, gets a
 * DownloadManager for the stored user name, and builds a MyTabLayoutUtil whose tab selections call
 * back into onTabSelected. onTabSelected creates each of five fragments on first use and hides the
 * rest in one transaction. Public methods let other code switch tabs with both the bar and the
 * content in step, replace passengerBean, start TaskService, refresh visible fragments and call
 * preTask.
 */
package com.work.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.ExploreFragment;
import com.work.passenger.newFragment.main.NewInternetFragment;
import com.work.passenger.newFragment.main.PersonalFragment;
import com.work.passenger.newFragment.main.ShoppingFragment;
import com.work.passenger.newFragment.main.TaskFragment;
import com.work.passenger.server.TaskService;
import com.work.passenger.utils.K;
import com.work.passenger.utils.MyTabLayoutUtil;
import com.work.passenger.utils.ToastUtils;

public class NewContainerActivity extends BaseActivity implements MyTabLayoutUtil.OnTabSelectedListener {

	private MyTabLayoutUtil myTabLayout;
	private FragmentManager mFragmentManager;
	private BaseFragment mTaskFragment, mExploreFragment, mInternetFragment, mShoppingFragment, mPersonalFragment;
	public PassengerBean passengerBean;
	public DownloadManager downloadManager;
	// 微信支付替身：没有支付 SDK，一律答复未支付；只有测试自己的调用可以置为已支付
	static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing bean is not checked here; it just leaves passengerBean null.
		passengerBean = (PassengerBean) getIntent().getSerializableExtra(K.KEY_Data);
		downloadManager = DownloadService.getDownloadManager(this, User.getName(this));
		setContentView(R.layout.activity_new_container);
		myTabLayout = new MyTabLayoutUtil(this);
		setTitle("上网");
		myTabLayout.setOnTabSelectedListener(this);
		// This must be set before the first onTabSelected below, which begins a transaction with
		// it.
		mFragmentManager = getSupportFragmentManager();
		// Tab 3 matches the "上网" title set above. The tab bar itself is not told about this
		// selection, unlike in openTab.
		onTabSelected(3);
	}

	@Override
	public void onTabSelected(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Hiding all existing fragments first leaves only the selected one visible after commit;
		// fragments are added once and shown again on later selections, so their state survives
		// switching.
		hideFragments(transaction);
		// An index outside 1 to 5 leaves all tabs hidden and changes nothing else. No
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
				mInternetFragment = new NewInternetFragment();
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
				mPersonalFragment = PersonalFragment.getInstance();
				transaction.add(R.id.container, mPersonalFragment);
			} else {
				transaction.show(mPersonalFragment);
			}
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	public void openTab(int index) {
		// This moves the tab bar's highlight and then switches the content itself, so the content
		// change does not depend on the tab util calling back.
		myTabLayout.setTabSelect(index);
		onTabSelected(index);
	}

	public void setPassengerBean(PassengerBean passengerBean) {
		this.passengerBean = passengerBean;
	}

	public void startTaskService() {
		startService(new Intent(this, TaskService.class));
	}

	public void preTask(String appId, String partnerId, String prepayId, String sign) {
		// paid is static, so its value is shared by all instances and survives the activity being
		// recreated in the same process.
		ToastUtils.show(this, paid ? "支付成功" : "暂不支持微信支付，订单未支付");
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

	public void notifyDataSetChangedFragment() {
		// Only fragments that are currently visible are refreshed; hidden tabs are skipped by this
		// call.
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
