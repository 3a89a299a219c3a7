/*
 * Collects the bank of deposit, bank name, account number and real name, checks them, and submits
 * them with an EditBankParser request. The type argument only chooses the title between adding and
 * changing an account. The bank of deposit is picked from a popup list built from the bank_name
 * string array. A successful reply shows a toast and reports RESULT_OK, after which the wallet
 * screen reloads.
 */
package com.work.passenger.fragment.wallet;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.adapter.PopUpAdapter;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.parser.wallet.EditBankParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;

import java.util.Arrays;

/** 编辑账户 */
public class EditBankFragment extends BaseFragment {

	/**
	 * Values passed under K.KEY_TAG by the wallet screen to say whether an account is being
	 * changed or added.
	 */
	public static final int change = 2;
	public static final int add = 1;
	@ViewInject(R.id.btn_bank_commit)
	private Button btn_bank_commit;
	@ViewInject(R.id.btn_bankname)
	private Button btn_bankname;
	@ViewInject(R.id.edit_bankname)
	private EditText edit_bankname;
	@ViewInject(R.id.edit_bankno)
	private EditText edit_bankno;
	@ViewInject(R.id.edit_realname)
	private EditText edit_realname;
	/**
	 * Stays add when no arguments arrive; Bundle.getInt returns 0 for a missing key, and 0 matches
	 * neither constant, so the change title is used in that case.
	 */
	private int type = add;
	/**
	 * Null until the user picks an item from the popup list; the commit check refuses to submit
	 * while it is empty.
	 */
	private String bankOfDeposit = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getInt(K.KEY_TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.fragment_wallet_edit_bank);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		// 区分是修改还是增加
		if (add == type) {
			setTitle(R.string.add_bank);
		} else {
			setTitle(R.string.change_bank);
		}
		setBackAble();
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_bankname:
			showWindow(v);
			break;
		case R.id.btn_bank_commit:
			// Values are trimmed so leading and trailing spaces are neither sent nor counted in
			// the length check.
			String bankname = edit_bankname.getText().toString().trim();
			String bankno = edit_bankno.getText().toString().trim();
			String realname = edit_realname.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure, each with its own toast:
			// bank of deposit, then the three text fields, then account length.
			if (TextUtils.isEmpty(bankOfDeposit)) {
				ToastUtils.show(getActivity(), getString(R.string.tip_bankofdeposit));
				return;
			}
			if (TextUtils.isEmpty(bankname) || TextUtils.isEmpty(bankno) || TextUtils.isEmpty(realname)) {
				ToastUtils.show(getActivity(), getString(R.string.tip_not_empty));
				return;
			}
			// An account number of 9 characters such as 123456789 is rejected; 10 or more
			// characters pass.
			if (bankno.length() < 10) {
				ToastUtils.show(getActivity(), getString(R.string.tip_bankno_length));
				return;
			}
			httpEditBank(v, bankOfDeposit, bankname, bankno, realname);
			break;

		default:
			break;
		}
	}

	/** 展示popupwindow */
	private void showWindow(View parent) {
		// 利用layoutInflater获得View
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.layout_popup, null);

		// 银行列表
		ListView lv = (ListView) view.findViewById(R.id.lv);
		// 设置ListView的适配器
		String[] banks = getResources().getStringArray(R.array.bank_name);

		PopUpAdapter popUpAdapter = new PopUpAdapter(Arrays.asList(banks),
				getActivity());
		lv.setAdapter(popUpAdapter);
		// The popup is 400 pixels wide and as tall as its list content.
		final PopupWindow popupWindow = new PopupWindow(view, 400,
				ViewGroup.LayoutParams.WRAP_CONTENT); // 创建PopupWindow实例

		// 焦点，默认失去焦点
		popupWindow.setFocusable(true);
		// 在PopupWindow之外触碰事件事件是否有效
		popupWindow.setOutsideTouchable(true);
		// 必须要给调用这个方法，否则点击popWindow其他部分，以及其它的控件都不会响应
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示在v下面x,y的坐标位置
		popupWindow.showAsDropDown(parent, (int) btn_bankname.getScaleX(), 0);

		// Picking a row stores the bank name in the field read by the commit check, shows it on
		// the button, and closes the popup.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				bankOfDeposit = (String) adapterView.getItemAtPosition(position);
				btn_bankname.setText(bankOfDeposit);
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
			}
		});
	}

	private void httpEditBank(View v, String bankOfDeposit, String bankname,
			String bankno, String realname) {
		EditBankParser parser = new EditBankParser(getActivity(),
				bankOfDeposit, bankname, bankno, realname);
		http(true, parser, v);
	}

	@Override
	public void setClickEvent(View v) {
		v.findViewById(R.id.btn_bank_commit).setOnClickListener(this);
		btn_bankname.setOnClickListener(this);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		// Only EditBankParser replies count as a successful save; other parser types get the base
		// handling alone.
		if (parser instanceof EditBankParser) {
			ToastUtils.show(getActivity(), "提交成功"); 
			onResult(Activity.RESULT_OK, null);
		}
	}

}
