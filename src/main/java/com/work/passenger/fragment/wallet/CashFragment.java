/*
 * Shows the account data handed in by the wallet screen and submits a cash-out request. onCreate
 * reads the WalletAccountBean from the arguments, and onViewCreated injects the views and fills
 * them. The confirm button sends a CashParser request, and a successful reply shows a toast and
 * reports RESULT_OK to the caller.
 */
package com.work.passenger.fragment.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.WalletAccountBean;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.parser.wallet.CashParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.ToastUtils;

/** 取现 */
public class CashFragment extends BaseFragment {
	@ViewInject(R.id.bankname)
	private TextView bankname;
	@ViewInject(R.id.bankno)
	private TextView bankno;
	@ViewInject(R.id.money)
	private TextView money;
	@ViewInject(R.id.tv_length)
	private TextView tv_length;
	/**
	 * Set once in onCreate from the K.KEY_Data argument; inflate reads its bankname, bankno, money
	 * and length fields.
	 */
	private WalletAccountBean mBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mBean = (WalletAccountBean) bundle.getSerializable(K.KEY_Data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.fragment_wallet_cash);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("提现");
		setBackAble();
		// Must come after ViewUtils.inject, because the TextView fields stay null until injection
		// fills them.
		inflate();
	}

	private void inflate() {
		bankname.setText(mBean.bankname);
		// The account number is not shown raw but formatted into the tip_bankno string resource.
		bankno.setText(getString(R.string.tip_bankno, mBean.bankno));
		money.setText(mBean.money);
		tv_length.setText(mBean.length);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_check_cash:
			httpCash(v);
			break;

		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		v.findViewById(R.id.btn_check_cash).setOnClickListener(this);
	}

	private void httpCash(View v) {
		CashParser parser = new CashParser(getActivity());
		http(true, parser, v);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		ToastUtils.show(getActivity(), "提现请求已成功提交，可在明细中查询");
		// RESULT_OK lets the caller refresh; MyWalletFragment reloads its wallet data in
		// onFragmentResult after this screen returns.
		onResult(Activity.RESULT_OK, null);
	}
}
