/*
 * Changes the passenger's password and then signs in again with it. changpwdHttp checks the three
 * fields locally and sends the old and new password through ChangPwdParser. On success, the new
 * password is saved through User, and a LoginParser request is sent with the stored user name and
 * that password. The login reply stores the new token and rtoken and then pops this fragment. The
 * new-password field is read again when the reply arrives, so that field's text at that moment is
 * what gets saved and used.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.parser.ChangPwdParser;
import com.work.passenger.parser.LoginParser;

/**
 * 设置密码
 * */
public class PwdSettingFragment extends BaseFragment {

	private EditText pwd_old, pwd_new, pwd_new_again;
	private Button commit;

	public static final String TAG = "PwdSettingFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_pwd_setting);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		 setTitle("设置密码");
		
		 setBackAble();
		 
		pwd_old = (EditText) view.findViewById(R.id.et_pwd_old);
		pwd_new = (EditText) view.findViewById(R.id.et_pwd_new);
		pwd_new_again = (EditText) view.findViewById(R.id.et_pwd_new_again);

		commit = (Button) view.findViewById(R.id.commit);

		commit.setText("提交");

	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ChangPwdParser) {
			
			// The password is saved before logging in again, so the stored credentials match the
			// ones the new login uses.
			User.savePwd(getActivity(), getEditText(pwd_new));
			
			Toast.makeText(getActivity(), "密码修改成功,正在重新登陆", Toast.LENGTH_SHORT).show();
			
			loginHttp(User.getName(getActivity()), getEditText(pwd_new));
			
		}else if (parser instanceof LoginParser) {
			// Both tokens are stored before the fragment is popped, so the screen returned to sees
			// the new session.
			User.saveToken(getActivity(), ((LoginParser) parser).passengerBean.token);
			User.saveRToken(getActivity(), ((LoginParser) parser).passengerBean.rtoken);
			
			popFragment();
			
			Toast.makeText(getActivity(), "登陆成功", Toast.LENGTH_SHORT).show();
			
		}
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.commit:

			changpwdHttp(v);

			break;

		default:
			break;
		}

	}

	@Override
	public void setClickEvent(View v) {
		commit.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void changpwdHttp(View view) {

		String opwd = getEditText(pwd_old);
		String npwd = getEditText(pwd_new);
		String apwd = getEditText(pwd_new_again);

		// Any empty field stops the request with a toast; android.text.TextUtils treats null and
		// "" as empty.
		if (TextUtils.isEmpty(opwd) || TextUtils.isEmpty(npwd)
				|| TextUtils.isEmpty(apwd)) {
			Toast.makeText(getActivity(), "信息不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// The repeated entry must equal the new password, e.g. "abc" against "abd" shows the
		// mismatch toast and sends nothing.
		if (!apwd.equals(npwd)) {
			Toast.makeText(getActivity(), "两次输入新密码不一致！", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Only the old and new passwords go to the server; the repeated entry is a local check
		// only.
		ChangPwdParser parser = new ChangPwdParser(getActivity(), opwd, npwd);
		http(true, parser, view);

	}
	
	private void loginHttp(String name, String pwd) {
		LoginParser parser = new LoginParser(getActivity(), name, pwd);
		http(true, parser, null);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
