/*
 * Changes the password and then logs in again with the new one. The commit click runs
 * changpwdHttp, which checks the three fields and sends a ChangPwdParser request. On success the
 * new password is saved with User.savePwd, and a LoginParser request follows with the stored user
 * name. A successful login reply pops this fragment.
 */
package com.work.passenger.newFragment;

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
 * <p>
 * 描    述：设置密码页
 * </p>
 */

public class PwdSettingFragment extends BaseFragment {
	public static final String TAG = "PwdSettingFragment";
	private EditText pwd_old, pwd_new,pwd_new_again;
	private Button commit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		if(parser instanceof ChangPwdParser){
			// pwd_new is read again from the field when the reply arrives, and that value is both
			// saved and used for the login.
			User.savePwd(getActivity(),getEditText(pwd_new));
			Toast.makeText(getActivity(), "密码修改成功,正在重新登陆", Toast.LENGTH_SHORT).show();
			// The second request is chained here, with a dialog and no view.
			loginHttp(User.getName(getActivity()),getEditText(pwd_new));
		}else if(parser instanceof LoginParser){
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

	private void changpwdHttp(View view){
		String opwd = getEditText(pwd_old);
		String npwd = getEditText(pwd_new);
		String apwd = getEditText(pwd_new_again);
		// If any of the three fields is null or "", no request is sent.
		if (TextUtils.isEmpty(opwd) || TextUtils.isEmpty(npwd)
				|| TextUtils.isEmpty(apwd)) {
			Toast.makeText(getActivity(), "信息不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The comparison is exact and case-sensitive. For example, "abc1" and "abc1 " count as
		// different.
		if (!apwd.equals(npwd)) {
			Toast.makeText(getActivity(), "两次输入新密码不一致！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the old and new passwords go to the server, and the repeated entry is used only for
		// the local check.
		ChangPwdParser changPwdParser = new ChangPwdParser(getActivity(), opwd, npwd);
		http(true, changPwdParser, view);
	}

	// 登陆请求数据
	private void loginHttp(String name,String pwd) {
		LoginParser loginParser = new LoginParser(getActivity(), name, pwd);
		// A null view is passed because this request starts from a reply, not from a click.
		http(true, loginParser, null);
	}
	@Override
	public String getFragmentName() {
		return TAG;
	}

}
