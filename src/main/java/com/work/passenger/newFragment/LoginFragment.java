/*
 * Logs a passenger in with a phone number and password. The form is refilled from User on every
 * onStart, and login taps are checked locally before a LoginParser request is sent through http;
 * onDataRequestSucceed then stores the returned tokens and credentials. The tag argument selects
 * the flow. When it equals K.EditPwdFragment, the screen gets a back button, registration and
 * password recovery are disabled, and a successful login pops back instead of opening
 * NewContainerActivity.
 */
package com.work.passenger.newFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.parser.LoginParser;
import com.work.passenger.parser.Test;
import com.work.passenger.utils.K;
import com.work.passenger.utils.RegularUtil;
import com.work.passenger.utils.ToastUtils;

public class LoginFragment extends BaseFragment {

	public static final String TAG = "LoginFragment";
	private EditText phone;
	private EditText pwd;
	private CheckBox re_pwd;
	private Button login;
	private TextView registration;
	private Button find_pwd;
	/**
	 * Defaults to K.LoginFragment and is replaced by the K.KEY_TAG argument when arguments are
	 * present.
	 */
	private int tag = K.LoginFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			tag = bundle.getInt(K.KEY_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogOut.e(getFragmentName() + "onCreateView");
		return createViewNoRepeat(inflater, container, R.layout.fragment_login);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		phone = (EditText) view.findViewById(R.id.et_num);
		pwd = (EditText) view.findViewById(R.id.login_password);
		re_pwd = (CheckBox) view.findViewById(R.id.login_auto);
		find_pwd = (Button) view.findViewById(R.id.login_btn_find_psw);
		login = (Button) view.findViewById(R.id.login_btn);
		registration = (TextView) view.findViewById(R.id.tv_registration);
		registration.setVisibility(View.VISIBLE);
		afterChangePwd();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Filling the fields here, rather than once, reloads them from User each time the fragment
		// starts again.
		init();
	}

	private void init() {
		phone.setText(User.getName(getActivity()));
		pwd.setText(User.getPwd(getActivity()));
	}

	private void afterChangePwd() {
		// tag is already set in onCreate before this runs from onViewCreated.
		if (tag == K.EditPwdFragment) {
			setBackAble();
			registration.setEnabled(false);
			find_pwd.setEnabled(false);
		}
	}

	// 登录成功
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof LoginParser) {
			PassengerBean bean = ((LoginParser) parser).passengerBean;
			User.saveToken(getActivity(), bean.token);
			User.saveRToken(getActivity(), bean.rtoken);
			// Phone number and nickname are always saved. The password is kept only when the
			// remember box is checked; otherwise the stored password is set to null.
			if (re_pwd.isChecked()) {
				User.saveIsRem(getActivity(), true);
				User.saveName(getActivity(), getEditText(phone));
				User.savePwd(getActivity(), getEditText(pwd));
				User.saveNName(getActivity(), bean.nickname);
			} else {
				User.saveIsRem(getActivity(), false);
				User.saveName(getActivity(), getEditText(phone));
				User.savePwd(getActivity(), null);
				User.saveNName(getActivity(), bean.nickname);

			}
			Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
			if (K.EditPwdFragment == tag) {
				popFragment();
			} else {
				// getActivity can be null once the fragment is detached, and in that case the
				// activity start is skipped. The bean is passed along under K.KEY_Data.
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(), NewContainerActivity.class);
					intent.putExtra(K.KEY_Data,bean);
					startActivity(intent);
				}
			}
		}
	}

	private void httpLogin(View view) {

		String name = getEditText(phone);
		String pwd = getEditText(this.pwd);
		// Empty fields stop the request with a toast before the format check runs.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
			return;
		}
		// Accepts exactly 11 digits starting with 1: 13812345678 passes, while 1381234567 (10
		// digits) and 23812345678 are rejected.
		if (!RegularUtil.compare(name, "^1\\d{10}$")) {
			ToastUtils.show(getActivity(), "手机号码不合法!");
			return;
		}
		LoginParser parser = new LoginParser(getActivity(), name, pwd);
		http(true, parser, view);
	}

	private void httpTest() {
		Test test = new Test(getActivity());
		http(true, test, null);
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
		case R.id.login_btn_find_psw:
			replaceFragment(new FindPwdFragment(), null, R.id.container, true);
			break;
		case R.id.login_btn:
			httpLogin(v);
			break;
		case R.id.tv_registration:
			replaceFragment(new RegistrationFragment(), null, R.id.container, true);
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		find_pwd.setOnClickListener(this);
		login.setOnClickListener(this);
		registration.setOnClickListener(this);
	}
}
