/*
 * Loads the user's wallet account with a MyWalletParser request and shows the balance, the bound
 * bank account and a tip. The loaded WalletAccountBean drives the screen: inflate updates the
 * views, and the click handlers open the bank editor or the cash-out screen with request codes 100
 * and 200. When onFragmentResult is called, it reloads the wallet for any request code, so the
 * balance and binding shown stay current.
 */
package com.work.passenger.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.library.app.exception.ExceptionInfo;
import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.WalletAccountBean;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.parser.wallet.MyWalletParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;

/** 钱包主界面继承BaseFragment */
public class MyWalletFragment extends BaseFragment {
	@ViewInject(R.id.btn_cash)
	private Button btn_cash;
	@ViewInject(R.id.tip_bank)
	private TextView tip_bank;
	@ViewInject(R.id.tv_details)
	private TextView tv_details;
	@ViewInject(R.id.tv_operate_bank)
	private Button tv_operate_bank;
	@ViewInject(R.id.tv_tip)
	private TextView tv_tip;
	@ViewInject(R.id.tv_wallet_money)
	private TextView tv_wallet_money;
	/**
	 * Null until the first successful wallet reply; inflate and the cash and bank click handlers
	 * all read it.
	 */
	private WalletAccountBean walletAccountBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.fragment_wallet);
	}

	/** 注入控件并设置标题 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("我的钱包");
		setBackAble();
		tv_details.setVisibility(View.VISIBLE);
	}

	@Override
	protected void requestDate() {
		super.requestDate();
		// Adds the wallet query to the base class's data request step.
		httpWalletInfo();
	}

	private void httpWalletInfo() {
		MyWalletParser parser = new MyWalletParser(getActivity());
		http(true, parser, null);
	}

	private void inflate() {
		if (walletAccountBean != null) {
			// An empty account number means no card is bound, so the button offers to add one;
			// otherwise it offers to change the bound card.
			if (TextUtils.isEmpty(walletAccountBean.bankno)) {
				tip_bank.setText(getString(R.string.tip_not_bind));
				tv_operate_bank.setText(getString(R.string.add_bank));
			} else {
				tip_bank.setText(getString(R.string.tip_bind, walletAccountBean.bankno));
				tv_operate_bank.setText(getString(R.string.change_bank));
				// The button background is chosen by exact bank name; a name outside these five
				// keeps whatever background it already had.
				if (walletAccountBean.bankname.equals("中国建设银行")) {
					tv_operate_bank.setBackgroundResource(R.drawable.bank_ccb);
				} else if (walletAccountBean.bankname.equals("招商银行")) {
					tv_operate_bank.setBackgroundResource(R.drawable.bank_cmb);
				} else if (walletAccountBean.bankname.equals("中国交通银行")) {
					tv_operate_bank.setBackgroundResource(R.drawable.bank_boc);
				} else if (walletAccountBean.bankname.equals("中国工商银行")) {
					tv_operate_bank.setBackgroundResource(R.drawable.bank_icbc);
				} else if (walletAccountBean.bankname.equals("中国农业银行")) {
					tv_operate_bank.setBackgroundResource(R.drawable.bank_abc);
				}
			}
			try {
				// Cash-out is enabled only when money is at least min, both parsed as floats; for
				// example, money 5 with min 10 disables the button, while money 10 with min 10
				// enables it. Unparseable text leaves the button as it was.
				if (Float.parseFloat(walletAccountBean.money) < Float.parseFloat(walletAccountBean.min)) {
					btn_cash.setEnabled(false);
				} else {
					btn_cash.setEnabled(true);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			tv_tip.setText(getString(R.string.tip_wallet_money, walletAccountBean.tip));
			tv_wallet_money.setText(getString(R.string.cur_wallet_money, walletAccountBean.money));
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_cash:
			try {
				Bundle bundle = new Bundle();
				// With no bound card, the cash button first opens the add-account screen under
				// code 100; otherwise the account is passed to the cash screen under code 200.
				if (TextUtils.isEmpty(walletAccountBean.bankno)) {
					bundle.putInt(K.KEY_TAG, EditBankFragment.add);
					replaceFragmentForResult(new EditBankFragment(), bundle, R.id.container_other, 100);
				} else {
					bundle.putSerializable(K.KEY_Data, walletAccountBean);
					replaceFragmentForResult(new CashFragment(), bundle, R.id.container_other, 200);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_operate_bank:
			try {
				Bundle bundle = new Bundle();
				if (TextUtils.isEmpty(walletAccountBean.bankno)) {
					bundle.putInt(K.KEY_TAG, EditBankFragment.add);
				} else {
					bundle.putInt(K.KEY_TAG, EditBankFragment.change);
				}
				// The bank button always goes to the editor under code 100, choosing add or change
				// by whether a card number is bound.
				replaceFragmentForResult(new EditBankFragment(), bundle, R.id.container_other, 100);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_details:
			replaceFragment(new DetailedFragment(), null, R.id.container_other, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {
		v.findViewById(R.id.btn_cash).setOnClickListener(this);
		v.findViewById(R.id.tv_operate_bank).setOnClickListener(this);
		v.findViewById(R.id.tv_details).setOnClickListener(this);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		if (parser instanceof MyWalletParser) {
			MyWalletParser myWalletParser = (MyWalletParser) parser;
			walletAccountBean = myWalletParser.bean;
			inflate();
		}
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		// A data error shows a zero balance instead of the base error handling.
		if (errorInfo.state == ExceptionInfo.DATA_ERROR) {
			tv_wallet_money.setText(getString(R.string.cur_wallet_money, "0"));
		} else {
			super.onDataRequestError(parser, errorInfo);
		}
	}

	@Override
	public void onFragmentResult(int code, int requestCode, Bundle bundle) {
		super.onFragmentResult(code, requestCode, bundle);
		switch (requestCode) {
		case 100:
		case 200:
			// Both request codes, and any other one, reload the wallet, so a return from either
			// child screen refreshes the view.
			httpWalletInfo();
			break;
		default:
			httpWalletInfo();
			break;
		}
	}
}
