/*
 * Shows a list of ad images, one per row, and opens an image's jump target when it is tapped.
 * CommonAdapter inflates image_item and creates a ViewHolder for each row. The holder binds the
 * ADBean at the row's position and, on a tap, passes that bean's jump value and the stored
 * fragment to ExploreGvAdpter.openJump.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.bean.ADBean;
import com.work.passenger.newFragment.BaseFragment;

import java.util.List;

/**
 * 探索、地方站的图片列表，点击打开其链接
 */
public class ExploreLvAdapter extends CommonAdapter<ADBean> {

	private BaseFragment mBaseFragment;

	public ExploreLvAdapter(Context context, BaseFragment baseFragment, List<ADBean> list) {
		super(context, list);
		mBaseFragment = baseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.image_item;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.imgView)
		private ImageView imgView;
		ADBean bean;

		@Override
		public void inflaterContent(int position) {
			// The bean is stored on the holder at bind time, so a tap on a recycled row uses the
			// entry it currently shows.
			bean = mList.get(position);
			mBitmapTools.disPlay(imgView, bean.imgUrl);
		}

		@OnClick(R.id.imgView)
		public void onItemClick(View v) {
			ExploreGvAdpter.openJump(mBaseFragment, bean.jump);
		}
	}
}
