/*
 * Edit-profile form for nickname, email, address and sex. The fields are filled from the stored
 * User values, and the radio group keeps a sex code, "1" or "2", in a field. Saving validates the
 * input before sending ModifyInfoParser; on success the fragment pops, refreshes PersonFragment
 * and shows a toast. On destroy it asks MainActivity to refresh its fragments.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.parser.ModifyInfoParser;
import com.work.passenger.utils.RegularUtil;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;

public class EditInfoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	public static final String TAG = "EditInfoFragment";

	private EditText et_nickName;

	private EditText et_mail;

	private EditText et_address;

	private RadioGroup rg_sex;

	private RadioButton boy;

	private RadioButton girl;

	/**
	 * Code sent to the server: "1" for the boy button, "2" for the girl button. It starts at "1"
	 * to match the button init checks by default.
	 */
	private String sex = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_edit_person);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle(R.string.title_edit_info);
		setBackAble();
		rg_sex = (RadioGroup) view.findViewById(R.id.rg_sex);
		et_nickName = (EditText) view.findViewById(R.id.et_nickname);
		et_mail = (EditText) view.findViewById(R.id.et_mail);
		et_address = (EditText) view.findViewById(R.id.et_address);
		boy = (RadioButton) view.findViewById(R.id.boy);
		girl = (RadioButton) view.findViewById(R.id.girl);
		init();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).notifyDataSetChangedFragment();
		}
	};

	private void init() {
		String nname = User.getNName(getActivity());
		String email = User.getEmail(getActivity());
		// This local value shadows the field. Any stored value other than 2, 0 for example, shows
		// as boy.
		int sex = User.getSex(getActivity());
		String area = User.getArea(getActivity());
		if (!TextUtils.isEmpty(nname)) {
			et_nickName.setText(nname);
		}
		if (!TextUtils.isEmpty(email)) {
			et_mail.setText(email);
		}
		if (!TextUtils.isEmpty(area)) {
			et_address.setText(area);
		}
		if (sex==2) {
			girl.setChecked(true);
			// the check listener is not attached yet, so keep the field in step
			this.sex = "2";
		}else {
			boy.setChecked(true);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ModifyInfoParser) {
			popFragment();
			// The shared PersonFragment instance is told to reload, so the profile screen reflects
			// the edit.
			PersonFragment.getInstance().notifyDataSetChanged();
			Toast.makeText(getActivity(), "信息修改成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.save:
			modifyInfoHttp(v);
			break;

		default:
			break;
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void setClickEvent(View v) {
		v.findViewById(R.id.save).setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void modifyInfoHttp(View view) {
		String nickName = getEditText(et_nickName);
		String mail = getEditText(et_mail);
		String address = getEditText(et_address);
		// Checks run in order and stop at the first failure: nickname present, nickname at most 20
		// characters, then the email pattern. Address is not checked and can be null.
		if (TextUtils.isEmpty(nickName)) {
			Toast.makeText(getActivity(), "信息不完整，请填写完整", Toast.LENGTH_SHORT).show();
		} else if (nickName.length()>20) {
			ToastUtils.show(getActivity(), "昵称过长,限制20字以内");
		}else if (!RegularUtil.compare(mail, "^[_a-zA-Z0-9\\+\\.\\-]+@[a-zA-Z0-9\\-]{2,}(\\.([a-zA-Z0-9\\-]{1,})){1,}$")) {
			ToastUtils.show(getActivity(), "请填写正确的邮箱信息");
		} else {
			ModifyInfoParser modifyInfoParser = new ModifyInfoParser(getActivity(), nickName, sex, mail, address);
			http(true, modifyInfoParser, view);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's checked id instead of checkedId; any other id leaves sex unchanged.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.boy:
			sex = "1";
			break;

		case R.id.girl:
			sex = "2";
			break;

		default:
			break;
		}
	}
}
