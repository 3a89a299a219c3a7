/*
 * Registration screen: it collects a phone number, an SMS code and a password, checks them
 * locally, and sends a registration request. Every server reply comes back through
 * onDataRequestSucceed and is routed by parser type. A successful registration stores the
 * credentials and starts a login with them at once. A successful login stores the tokens, opens
 * MainActivity with the returned PassengerBean and finishes the host activity. The commit button
 * follows the agreement checkbox, and any failed request stops the send-code countdown.
 */
package com.work.passenger.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.parser.LoginParser;
import com.work.passenger.parser.RegistParser;
import com.work.passenger.parser.SendCodeParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.RegularUtil;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.view.CustomButton;

/**
 * 注册
 */
public class RegistrationFragment extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {

	public static final String TAG = RegistrationFragment.class.getSimpleName();
	private EditText et_num, et_v_code, et_pwd;
	private Button commit;
	private CustomButton send_code;
	private CheckBox yhxy;
	private TextView tv_yhxy;
	/**
	 * Read from the arguments in onCreate; it stays 0 when no arguments were supplied, and
	 * onViewCreated compares it with K.NavigationFragment.
	 */
	private int tag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			tag = bundle.getInt(K.KEY_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_registration);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("注册");
		// Back navigation is offered only when tag differs from K.NavigationFragment.
		if (K.NavigationFragment != tag) {
			setBackAble();
		}

		commit = (Button) view.findViewById(R.id.commit);
		et_num = (EditText) view.findViewById(R.id.et_num);
		et_v_code = (EditText) view.findViewById(R.id.et_v_code);
		et_pwd = (EditText) view.findViewById(R.id.et_pwd);
		send_code = (CustomButton) view.findViewById(R.id.send_msg);
		yhxy = (CheckBox) view.findViewById(R.id.yhxy);
		tv_yhxy = (TextView) view.findViewById(R.id.tv_yhxy);
		commit.setText(R.string.btn_registration);
	}

	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof RegistParser) {
			// Registration and login are chained: httpLogin reads the phone and password fields
			// again, so those fields must still hold the submitted values when this reply arrives.
			User.saveName(getActivity(), getEditText(et_num));
			User.savePwd(getActivity(), getEditText(et_pwd));
			User.saveIsRem(getActivity(), true);
			httpLogin(null);
			Toast.makeText(getActivity(), "已注册，正在登录...", Toast.LENGTH_SHORT)
					.show();
		} else if (parser instanceof SendCodeParser) {
			// The countdown on the send-code button starts only after the server confirms the code
			// was sent; setHttpError stops it again.
			send_code.start();
			Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT)
					.show();
		} else if (parser instanceof LoginParser) {
			PassengerBean bean = ((LoginParser) parser).passengerBean;
			// Both tokens are saved before MainActivity starts. The getActivity check skips
			// navigation if the fragment is no longer attached when the reply arrives.
			User.saveToken(getActivity(), bean.token);
			User.saveRToken(getActivity(), bean.rtoken);
			if (getActivity() != null) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra(K.KEY_Data, bean);
				startActivity(intent);
				getActivity().finish();
			}
		}
	}

	@Override
	public void setHttpError(ServerException errorInfo) {
		// This runs for every failed request, including registration and login, not only for the
		// send-code request.
		send_code.stop();
	}

	public void notifyDataSetChanged() {
	}

	public void registHttp() {
		String name = getEditText(et_num);
		String pwd = getEditText(et_pwd);
		String code = getEditText(et_v_code);
		// A null from getEditText counts as missing input for the phone and the code. The password
		// is checked separately below.
		if (name == null || code == null) {
			Toast.makeText(getActivity(), "信息不完整", Toast.LENGTH_SHORT).show();
		} else if (!RegularUtil.compare(name, "^1\\d{10}$")) {
			ToastUtils.show(getActivity(), "手机号码不合法!");
		} else if (TextUtils.isEmpty(pwd) || pwd.length() < 6
				|| pwd.length() > 16) {
			// The length limits are inclusive: "abcde" is rejected, while "abcdef" and a
			// 16-character password are accepted.
			Toast.makeText(getActivity(), "密码长度6-16个字符", Toast.LENGTH_SHORT)
					.show();
		} else {
			RegistParser parser = new RegistParser(getActivity(), name, pwd,
					code);
			// Only when every check passes is the request sent, with the commit button passed as
			// the related view.
			http(true, parser, commit);
		}
	}

	private void httpLogin(View view) {
		String name = getEditText(et_num);
		String pwd = getEditText(et_pwd);
		LoginParser parser = new LoginParser(getActivity(), name, pwd);
		// Unlike registHttp, this is called with a null view from the registration reply.
		http(true, parser, view);
	}

	public String getFragmentName() {
		return TAG;
	}

	public void setClickEvent(View v) {
		// The agreement checkbox gets a change listener rather than a click listener, so
		// onCheckedChanged drives the commit button.
		commit.setOnClickListener(this);
		send_code.setOnClickListener(this);
		tv_yhxy.setOnClickListener(this);
		yhxy.setOnCheckedChangeListener(this);
	}

	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.commit:
			registHttp();
			break;
		case R.id.send_msg:
			String phone = getEditText(et_num);
			// Only null is checked here; the phone pattern is validated only when registering.
			if (phone == null) {
				Toast.makeText(getActivity(), "请填写手机号", Toast.LENGTH_SHORT)
						.show();
			} else {
				getCodeHttp(phone, v);
			}
			break;
		case R.id.tv_yhxy:
			// The agreement screen replaces this one in R.id.container, with true passed as the
			// last argument.
			replaceFragment(new YhxyFragment(), null, R.id.container, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unticking the agreement disables registration, and ticking it enables registration
		// again.
		commit.setEnabled(isChecked);
	}
}
