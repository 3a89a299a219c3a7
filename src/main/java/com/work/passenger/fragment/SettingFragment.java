/*
 * Settings screen: it shows the size of the "passenger" cache folder and lets the user clear it
 * through ClearCacheTask, which reports back through onComplete so the size can be redisplayed.
 * Two switches are loaded from, and written back to, the User preferences. The push switch also
 * resumes or stops push delivery. setClickEvent attaches listeners to the switches that init
 * assigns, so it relies on init having run first.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.library.app.view.UISwitchButton;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.utils.ClearCacheTask;
import com.work.passenger.utils.DialogTools;
import com.work.passenger.utils.ToastUtils;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment implements
		ClearCacheTask.OnCompleteListener, CompoundButton.OnCheckedChangeListener {

	public static final String TAG = SettingFragment.class.getSimpleName();
	private UISwitchButton auto_connect, push;
	private TextView tv_size;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_setting);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("设置");
		setBackAble();
		init(view);
	}

	private void init(View view) {
		auto_connect = (UISwitchButton) view.findViewById(R.id.switch_auto);
		push = (UISwitchButton) view.findViewById(R.id.switch_push);
		tv_size = (TextView) view.findViewById(R.id.size);
		// tv_size must already be assigned here, because displaySize writes into it.
		displaySize();
		auto_connect.setChecked(User.getAutoConnect(getActivity()));
		push.setChecked(User.getAutoPush(getActivity()));
	}

	private void displaySize() {
		// The same folder name is passed to ClearCacheTask, so the displayed size and the clearing
		// act on one folder.
		tv_size.setText(SDCardTools.calculationFolder("passenger"));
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
		switch (v.getId()) {
		case R.id.pwd_edit:
			replaceFragment(new PwdSettingFragment(), null,
					R.id.container_other, true);
			break;
		case R.id.clear:
			ClearCacheTask task = new ClearCacheTask(getActivity());
			task.setOnCompleteListener(this);
			// The result does not come back here; it arrives later in onComplete, registered on
			// the line above.
			task.execute("passenger");
			break;
		case R.id.logout:
			DialogTools.showCloseAPP(getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		// The views are looked up on the passed root, while the switches use the fields that init
		// filled.
		v.findViewById(R.id.pwd_edit).setOnClickListener(this);
		v.findViewById(R.id.clear).setOnClickListener(this);
		v.findViewById(R.id.logout).setOnClickListener(this);
		auto_connect.setOnCheckedChangeListener(this);
		push.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.switch_auto:
			// Only the preference is written; nothing else reacts to this switch here.
			User.saveAutoConnect(getActivity(), isChecked);
			break;
		case R.id.switch_push:
			User.saveAutoPush(getActivity(), isChecked);
			// The preference is saved first. The push service is then resumed or stopped using the
			// application context, so the call does not depend on this activity.
			if (isChecked) {
				JPushInterface
						.resumePush(getActivity().getApplicationContext());
			} else {
				JPushInterface.stopPush(getActivity().getApplicationContext());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(int result) {
		// A result of 0 only adds a notice. The size is redisplayed in every case.
		if (result == 0) {
			ToastUtils.show(getActivity(), "缓存为零，无需清理");
		}
		displaySize();
	}
}
