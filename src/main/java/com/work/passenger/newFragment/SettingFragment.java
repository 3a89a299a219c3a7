/*
 * Settings screen with switches for auto-connect and push, and entries for feedback, about,
 * password and a version check. The switches are loaded from the User preferences in onViewCreated
 * and written back in onCheckedChanged; the push switch also resumes or stops JPush. The version
 * entry sends an UpdateParser request, and a successful answer opens an update dialog that uses
 * the returned apkurl.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.UISwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.parser.UpdateParser;
import com.work.passenger.utils.DialogTools;
import com.work.passenger.fragment.AboutFragment;

public class SettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
	public static final String TAG = "SettingFragment";

	@ViewInject(R.id.switch_auto)
	private UISwitchButton auto_connect;
	@ViewInject(R.id.switch_push)
	private UISwitchButton push;
	@ViewInject(R.id.relOpinion)
	private RelativeLayout relOpinion;
	@ViewInject(R.id.relAbout)
	private RelativeLayout relAbout;
	@ViewInject(R.id.relVersion)
	private RelativeLayout relVersion;
	@ViewInject(R.id.relPwd)
	private RelativeLayout relPwd;
	@ViewInject(R.id.curVersion)
	private TextView curVersion;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_setting);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("设置");
		setBackAble();
		// The switches show the stored values so that they match what onCheckedChanged last saved.
		auto_connect.setChecked(User.getAutoConnect(getActivity()));
		push.setChecked(User.getAutoPush(getActivity()));
		curVersion.setText(PhoneInfo.getSoftwareVersion(getActivity()));
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof UpdateParser) {
			UpdateParser p = ((UpdateParser) parser);
			// Any successful UpdateParser answer opens the dialog with the returned apkurl; no
			// version comparison is made here.
			DialogTools.showVersionUpdateByBrowser(getActivity(), p.apkurl, false);
		}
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
		case R.id.relOpinion:
			// Each entry opens its screen in container_other, the same container the other
			// new-style screens use.
			replaceFragment(new OpinionFragment(), null, R.id.container_other, true);
			break;
		case R.id.relAbout:
			replaceFragment(new AboutFragment(), null, R.id.container_other, true);
			break;
		case R.id.relPwd:
			replaceFragment(new PwdSettingFragment(), null, R.id.container_other, true);
			break;
		case R.id.relVersion:
			httpVersionCheck();
			break;
		}
	}

	private void httpVersionCheck() {
		UpdateParser parser = new UpdateParser(getActivity());
		http(false, parser, null);
	}

	@Override
	public void setClickEvent(View v) {
		auto_connect.setOnCheckedChangeListener(this);
		push.setOnCheckedChangeListener(this);
		relOpinion.setOnClickListener(this);
		relAbout.setOnClickListener(this);
		relPwd.setOnClickListener(this);
		relVersion.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each switch is saved on its own; both listeners are registered in setClickEvent.
		switch (buttonView.getId()) {
		case R.id.switch_auto:
			User.saveAutoConnect(getActivity(), isChecked);
			break;
		case R.id.switch_push:
			User.saveAutoPush(getActivity(), isChecked);
			// The application context is passed to JPush rather than the activity, so the call
			// does not depend on this screen staying alive.
			if (isChecked)
				JPushInterface.resumePush(getActivity().getApplicationContext());
			else
				JPushInterface.stopPush(getActivity().getApplicationContext());
			break;
		}
	}

}
