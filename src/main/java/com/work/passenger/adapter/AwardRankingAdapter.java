/*
 * Shows an award ranking list of user names and award counts, built on CommonAdapter's holder
 * reuse. The first three rows replace the rank number with a medal image and use a different row
 * background.
 */
package com.work.passenger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.AwardBankingBean;

import java.util.List;

public class AwardRankingAdapter extends CommonAdapter<AwardBankingBean> {

	public AwardRankingAdapter(Context context, List<AwardBankingBean> list) {
		super(context, list);
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_ranking;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.tvRanking)
		private TextView tvRanking;
		@ViewInject(R.id.tvPhoneNum)
		private TextView tvPhoneNum;
		@ViewInject(R.id.tvNumber)
		private TextView tvNumber;
		@ViewInject(R.id.linItem)
		private LinearLayout linItem;

		/**
		 * Medal drawables for ranks 1 to 3, indexed directly by position 0 to 2.
		 */
		private int[] ids = { R.drawable.rank1, R.drawable.rank2,
				R.drawable.rank3 };

		/**
		 * setBackground needs API 16, and the lint warning for it is suppressed here rather than
		 * checked.
		 */
		@SuppressLint("NewApi")
		@Override
		public void inflaterContent(int position) {
			// The defaults are reset first because holders are reused; a row that once showed a
			// medal would otherwise keep it at position 5.
			tvRanking.setBackground(null);
			tvRanking.setText("" + (position + 1));
			linItem.setBackgroundResource(R.drawable.bg_rank2);
			// For position 0 the text is cleared and rank1 is shown; position 3 skips this and
			// keeps the text "4".
			if (position < 3) {
				tvRanking.setText(null);
				tvRanking.setBackgroundResource(ids[position]);
				linItem.setBackgroundResource(R.drawable.bg_rank1);
			}
			tvPhoneNum.setText(mList.get(position).userName);
			tvNumber.setText(mList.get(position).awardNumber);
		}
	}
}
