/*
 * Main tabbed screen, which needs a PassengerBean in its launch intent and otherwise sends the
 * user to LoginActivity and finishes. TabWidget selections go to onTabSelected, which creates each
 * of five tab fragments lazily, hides or shows them in one container, and keeps mIndex as the
 * current tab. At start it may show an ad fragment and posts a delayed message that triggers an
 * update check; a successful check opens an update dialog. Every resume re-shows the current tab
 * and starts the background and task services.
 */
package com.work.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.umeng.socialize.utils.Log;
import com.work.passenger.R;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.AdIndexFragment;
import com.work.passenger.fragment.FindFragment;
import com.work.passenger.fragment.InternetFragment;
import com.work.passenger.fragment.PersonFragment;
import com.work.passenger.fragment.PraiseFragment;
import com.work.passenger.fragment.ShoppingFragment;
import com.work.passenger.fragment.appStore.DownManageFragment;
import com.work.passenger.parser.UpdateParser;
import com.work.passenger.server.BackgroundService;
import com.work.passenger.server.TaskService;
import com.work.passenger.utils.DialogTools;
import com.work.passenger.utils.K;
import com.work.passenger.utils.Umeng;
import com.work.passenger.utils.UmengShareUtils;
import com.work.passenger.view.TabWidget;

public class MainActivity extends BaseActivity implements View.OnClickListener, TabWidget.OnTabSelectedListener {
	public final static String TAG = "MainActivity";
	private FragmentManager mFragmentManager;
	private TabWidget mTabWidget;
	private InternetFragment mInternetFragment;
	private ShoppingFragment mShoppingFragment;
	private FindFragment mFindFragment;
	private PraiseFragment mPraiseFragment;
	private PersonFragment mPersonFragment;
	// 当前tab索引
	private int mIndex = 0;
	private TextView title;
	public PassengerBean bean;
	public boolean isOpenAd = false;
	private Button share, downManange;
	private UmengShareUtils shareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		Intent intent = getIntent();
		bean = (PassengerBean) intent.getSerializableExtra(K.KEY_Data);
		// The rest of the setup runs only when the bean is present.
		if (bean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			init();
			initEvents();
			showAd();
			// Message 0 fires updateHttp 6000 ms (six seconds) later unless the activity is
			// finishing by then; onDestroy removes any pending message 0.
			handler.sendEmptyMessageDelayed(0, 6000);
			shareUtils = new UmengShareUtils(this);
			Log.LOG = true;
		}
	}

	private void startService() {
		Intent service = new Intent(this, BackgroundService.class);
		startService(service);
	}

	private void startTask() {
		Intent intent = new Intent(this, TaskService.class);
		startService(intent);
	}

	private void showAd() {
		// The ad overlay appears only when both stored User flags are true. isExit is then cleared
		// in either case, so the ad shows at most once until something sets that flag again.
		if (User.getIsExit(this)&&  User.getIsShow(this)) {
			Umeng.onEvent(this, Umeng.OpenAd);
			replaceFragment(new AdIndexFragment(), null, R.id.container_other, true);
		}
		
		User.saveisExit(this, false);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				updateHttp();
			}
		}
	};

	/**
	 * 检查更新
	 */
	private void updateHttp() {
		UpdateParser parser = new UpdateParser(this);
		// Errors from this request are dropped by onServiceResponseError below, so a failed update
		// check shows nothing to the user.
		http(false, parser, null);
	}

	private void init() {
		title = (TextView) findViewById(R.id.title_tv);
		share = (Button) findViewById(R.id.right_share);
		downManange = (Button) findViewById(R.id.right_down);
		mFragmentManager = getSupportFragmentManager();
		mTabWidget = (TabWidget) findViewById(R.id.tab_widget);
	}

	private void initEvents() {
		mTabWidget.setOnTabSelectedListener(this);
		downManange.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the selection on every resume re-shows the fragment for mIndex, which includes
		// an index restored by onRestoreInstanceState.
		onTabSelected(mIndex);
		// The services are started on each resume. Starting a service that is already running
		// delivers a new onStartCommand to it rather than creating a second instance.
		startService();
		startTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
	}

	private void setTitleText(int resId) {
		title.setText(getString(resId));
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof UpdateParser) {
			UpdateParser updateParser = (UpdateParser) parser;
			DialogTools.showVersionUpdate(this, updateParser.apkurl, updateParser.isUpgrade);
		}
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		// Only non-update parsers get the base error handling; update-check failures end here
		// silently.
		if (!(parser instanceof UpdateParser)) {
			super.onServiceResponseError(parser, errorInfo);
		}
	}

	@Override
	public String getActivityName() {
		return TAG;
	}

	@Override
	public void onTabSelected(int index) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Hiding every existing fragment first leaves only the one for index visible after commit,
		// for index 0 to 4. hideFragments also hides the download-manager button each time.
		hideFragments(transaction);
		switch (index) {
		case 0:
			setTitleText(R.string.title_internet);
			if (mInternetFragment == null) {
				// Each fragment is created and added only on its first selection and is just shown
				// afterwards, so its state survives tab switches. For example, selecting tabs 1,
				// 0, 1 adds ShoppingFragment once and shows it the second time.
				mInternetFragment = InternetFragment.getInstance();
				transaction.add(R.id.container, mInternetFragment);
			} else {
				transaction.show(mInternetFragment);
			}
			break;
		case 1:
			title.setText("购物");
			if (mShoppingFragment == null) {
				mShoppingFragment = ShoppingFragment.getInstance();
				transaction.add(R.id.container, mShoppingFragment);
			} else {
				transaction.show(mShoppingFragment);
			}
			break;
		case 2:
			title.setText("发现");
			if (mFindFragment == null) {
				mFindFragment = FindFragment.getInstance();
				transaction.add(R.id.container, mFindFragment);
			} else {
				transaction.show(mFindFragment);
			}
			break;
		case 3:
			setTitleText(R.string.praise);
			if (mPraiseFragment == null) {
				mPraiseFragment = PraiseFragment.getInstance();
				transaction.add(R.id.container, mPraiseFragment);
			} else {
				transaction.show(mPraiseFragment);
			}
			break;
		case 4:
			setTitleText(R.string.persion);
			if (mPersonFragment == null) {
				mPersonFragment = PersonFragment.getInstance();
				transaction.add(R.id.container, mPersonFragment);
			} else {
				transaction.show(mPersonFragment);
			}
			break;
		default:
			break;
		}
		// mIndex is stored even for an index outside 0 to 4, which leaves every tab hidden.
		mIndex = index;
		// commitAllowingStateLoss lets the transaction run even after state has been saved, at the
		// cost that the change may be lost if the activity is later restored from that saved
		// state.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		downManange.setVisibility(View.GONE);
		if (mInternetFragment != null) {
			transaction.hide(mInternetFragment);
		}
		if (mShoppingFragment != null) {
			transaction.hide(mShoppingFragment);
		}
		if (mFindFragment != null) {
			transaction.hide(mFindFragment);
		}
		if (mPraiseFragment != null) {
			transaction.hide(mPraiseFragment);
		}
		if (mPersonFragment != null) {
			transaction.hide(mPersonFragment);
		}

	}

	/**
	 * 刷新所有fragment页面
	 */
	public void notifyDataSetChangedFragment() {
		// Only fragments that are currently visible are refreshed; a hidden tab is not updated by
		// this call.
		if (mInternetFragment != null && !mInternetFragment.isHidden()) {
			mInternetFragment.notifyDataSetChanged();
		}
		if (mShoppingFragment != null && !mShoppingFragment.isHidden()) {
			mShoppingFragment.notifyDataSetChanged();
		}
		if (mFindFragment != null && !mFindFragment.isHidden()) {
			mFindFragment.notifyDataSetChanged();
		}
		if (mPraiseFragment != null && !mPraiseFragment.isHidden()) {
			mPraiseFragment.notifyDataSetChanged();
		}
		if (mPersonFragment != null && !mPersonFragment.isHidden()) {
			mPersonFragment.notifyDataSetChanged();
		}
	}

	// 保存当前tab索引
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// onResume runs after this method and calls onTabSelected(mIndex), so the restored tab's
		// content is shown even if check() does not fire the listener.
		mIndex = savedInstanceState.getInt("index");
		mTabWidget.check(mIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_share:
			shareUtils.show(this);
			break;
		case R.id.right_down:
			// The download manager, like the ad, goes into container_other, a container separate
			// from the one used by the tab fragments.
			replaceFragment(new DownManageFragment(), null, R.id.container_other, true);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handled in this order: the active inner fragment, then the mFragmentHelp back
		// stack, then a return to tab 0, and last, sending the task to the background instead of
		// finishing.
		if (absFragment == null || !absFragment.onBackPressed())
			//判断内部fragment是否有返回键需要处理的逻辑
			if (mFragmentHelp.getBackStackEntryCount() > 0) {
				super.onBackPressed();
			} else if (mIndex != 0) {
				try {
					mTabWidget.check(0);
				} catch (NullPointerException e) {
					mIndex = 0;
				}
			} else {
				moveTaskToBack(true);
			}
	}
}
