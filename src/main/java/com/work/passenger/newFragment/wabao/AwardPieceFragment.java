/*
 * Shows how many of the six pieces of one award the user holds and lets them exchange a full set.
 * The award comes from the arguments in onCreate. Its piece detail is fetched once and stored on
 * that bean, so later views reuse it without a request. The exchange button leads either to an
 * address form, whose result opens the physical award details, or to a direct exchange request,
 * whose reply opens the virtual award details. In both cases this fragment is popped and the flag
 * under K.KEY_boolean is set in the arguments passed on.
 */
package com.work.passenger.newFragment.wabao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.AwardBean;
import com.work.passenger.bean.AwardPieceBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.wabao.DebrisDetailParser;
import com.work.passenger.parser.wabao.ExchangeParser;
import com.work.passenger.utils.K;

public class AwardPieceFragment extends BaseFragment {

	@ViewInject(R.id.imgAwardPiece)
	private ImageView imgAwardPiece;
	@ViewInject(R.id.btnPieceExchange)
	private Button btnPieceExchange;

	@ViewInject(R.id.tv1)
	private TextView tvPiece1;
	@ViewInject(R.id.tv2)
	private TextView tvPiece2;
	@ViewInject(R.id.tv3)
	private TextView tvPiece3;
	@ViewInject(R.id.tv4)
	private TextView tvPiece4;
	@ViewInject(R.id.tv5)
	private TextView tvPiece5;
	@ViewInject(R.id.tv6)
	private TextView tvPiece6;
	@ViewInject(R.id.tvAwardContent)
	private TextView tvAwardContent;
	private AwardBean mAwardBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Expects the award under K.KEY_Data; onViewCreated reads it without a null check.
		mAwardBean = (AwardBean) bundle.getSerializable(K.KEY_Data);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return createViewNoRepeat(inflater, container, R.layout.fragment_award_piece);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_award_piece);
		setBackAble();
		// A cached detail is drawn at once; otherwise the detail is drawn when the reply reaches
		// onDataRequestSucceed.
		if (mAwardBean.awardPieceBean == null) {
			httpAwardPiece(mAwardBean.aid);
		} else {
			initData(mAwardBean.awardPieceBean);
		}
		
	}

	private void initData(AwardPieceBean awardPieceBean) {
		// The product is zero whenever any count is zero, so exchange is enabled only when all six
		// pieces are held. Counts 1, 2, 1, 1, 3, 1 give 6 and enable it, while one missing piece
		// gives 0 and disables it.
		if(awardPieceBean.piece0*awardPieceBean.piece1*awardPieceBean.piece2*awardPieceBean.piece3*awardPieceBean.piece4*awardPieceBean.piece5==0){
			btnPieceExchange.setEnabled(false);
		}else{
			btnPieceExchange.setEnabled(true);
		}
		
		tvAwardContent.setText(awardPieceBean.awardContent);
		// Pieces piece0 to piece5 map to tv1 to tv6. A piece not held gets the bg_transparent
		// drawable, and a held one gets only a transparent colour.
		tvPiece1.setBackgroundResource(awardPieceBean.piece0 == 0 ? R.drawable.bg_transparent : R.color.transparent);
		tvPiece2.setBackgroundResource(awardPieceBean.piece1 == 0 ? R.drawable.bg_transparent : R.color.transparent);
		tvPiece3.setBackgroundResource(awardPieceBean.piece2 == 0 ? R.drawable.bg_transparent : R.color.transparent);
		tvPiece4.setBackgroundResource(awardPieceBean.piece3 == 0 ? R.drawable.bg_transparent : R.color.transparent);
		tvPiece5.setBackgroundResource(awardPieceBean.piece4 == 0 ? R.drawable.bg_transparent : R.color.transparent);
		tvPiece6.setBackgroundResource(awardPieceBean.piece5 == 0 ? R.drawable.bg_transparent : R.color.transparent);

		// A held piece shows its count through the PieceNum string; a missing one shows no text.
		tvPiece1.setText(awardPieceBean.piece0 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece0));
		tvPiece2.setText(awardPieceBean.piece1 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece1));
		tvPiece3.setText(awardPieceBean.piece2 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece2));
		tvPiece4.setText(awardPieceBean.piece3 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece3));
		tvPiece5.setText(awardPieceBean.piece4 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece4));
		tvPiece6.setText(awardPieceBean.piece5 == 0 ? null : getString(R.string.PieceNum, awardPieceBean.piece5));
		mBitmapTools.disPlay(imgAwardPiece, awardPieceBean.awardImg);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btnPieceExchange:// 兑换
			// A physical award (any type but 0) collects an address first and returns under request
			// code 100. Type 0 exchanges at once with no address, phone or name.
			if (mAwardBean.awardType != 0) {// 实物奖券
				replaceFragmentForResult(new AddAddressFragment(), getArguments(), R.id.container_other, 100);
			} else {
				httpPieceExchange(mAwardBean.aid, null, null, null);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		// Only the exchange button is routed to onClickEvent.
		btnPieceExchange.setOnClickListener(this);
	}

	@Override
	public void onFragmentResult(int code, int requestCode, Bundle bundle) {
		super.onFragmentResult(code, requestCode, bundle);
		// Every result code for request 100 is handled the same way, so returning from the address
		// form always moves on to the physical award details.
		if (requestCode == 100) {
			popFragment();
			Bundle args = getArguments();
			// Adds the flag to this fragment's own arguments bundle, and that same bundle is
			// passed on.
			args.putBoolean(K.KEY_boolean, true);
			replaceFragment(new AwardDetailsEntityFragment(), args, R.id.container_other, true);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof DebrisDetailParser) {
			DebrisDetailParser detailParser = (DebrisDetailParser) parser;
			mAwardBean.awardPieceBean = detailParser.awardPieceBean;
			initData(detailParser.awardPieceBean);

		} else if (parser instanceof ExchangeParser) {
			popFragment();
			Bundle args = getArguments();
			args.putBoolean(K.KEY_boolean, true);
			replaceFragment(new AwardDetailsVirtualFragment(), args, R.id.container_other, true);

		}
	}

	/**
	 * 碎片详情
	 */
	private void httpAwardPiece(String aid) {
		DebrisDetailParser parser = new DebrisDetailParser(getActivity(), aid);
		http(true, parser, null);
	}

	/**
	 * 碎片兑换
	 */
	private void httpPieceExchange(String aid, String addr, String phone, String name) {
		ExchangeParser parser = new ExchangeParser(getActivity(), aid, addr, phone, name);
		http(true, parser, null);
	}

	@Override
	public void notifyDataSetChanged() {

	}
}
