/*
 * Lists a user's awards, one row per AwardBean, with a date, a name and one details button. The
 * shared row inflation and holder reuse come from CommonAdapter. This adapter only supplies the
 * layout and a holder that binds the fields. The button's label and look depend on isExchange. On
 * click, the button opens one of three detail fragments through the host fragment's
 * replaceFragment.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.bean.AwardBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.wabao.AwardDetailsEntityFragment;
import com.work.passenger.newFragment.wabao.AwardDetailsVirtualFragment;
import com.work.passenger.newFragment.wabao.AwardPieceFragment;
import com.work.passenger.utils.K;

import java.util.List;

public class AwardListAdapter extends CommonAdapter<AwardBean> {

	private BaseFragment mBaseFragment;

	public AwardListAdapter(Context context, List<AwardBean> list,
			BaseFragment baseFragment) {
		super(context, list);
		this.mBaseFragment = baseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_award_list;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.tvAwardDate)
		private TextView tvAwardDate;
		@ViewInject(R.id.tvAwardName)
		private TextView tvAwardName;
		@ViewInject(R.id.btnDetails)
		private Button btnDetails;

		/**
		 * Holds the bean bound last, so the click handler acts on the row's current item even
		 * after the holder is reused for another position.
		 */
		AwardBean awardBean;

		@Override
		public void inflaterContent(int position) {
			awardBean = mList.get(position);
			// Any value other than 0 gets the prize label and look, while the click routing below
			// opens prize details only for exactly 1.
			if (awardBean.isExchange == 0) {
				btnDetails.setBackgroundResource(R.drawable.shape_green_solid);
				btnDetails.setText("查看碎片");
			} else {
				btnDetails.setText("查看奖品");
				btnDetails.setBackgroundResource(R.drawable.look_award);
			}
			tvAwardName.setText(awardBean.awardName);
			tvAwardDate.setText(awardBean.awardDate);
		}

		@OnClick(R.id.btnDetails)
		public void onBtnClick(View view) {
			// The award goes in as a Serializable under K.KEY_Data, so each detail fragment
			// receives the same object whichever branch is taken.
			Bundle bundle = new Bundle();
			bundle.putSerializable(K.KEY_Data, awardBean);
			if (awardBean.isExchange == 1) {// 0 未兑换 1已兑换
				if(awardBean.awardType==0){//奖品类型 0 虚拟大奖 1实物大奖
					mBaseFragment.replaceFragment(new AwardDetailsVirtualFragment(), bundle,
							R.id.container_other, true);
				}else{
					mBaseFragment.replaceFragment(new AwardDetailsEntityFragment(), bundle,
							R.id.container_other, true);
				}
				
			} else {
				// Every award that is not exchanged, whatever its type, opens the piece view.
				mBaseFragment.replaceFragment(new AwardPieceFragment(), bundle,
						R.id.container_other, true);
			}
		}
	}
}
