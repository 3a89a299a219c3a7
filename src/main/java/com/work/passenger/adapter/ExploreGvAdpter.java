/*
 * Adapts ADBean items to an icon-and-name grid cell, using the inherited mList and mBitmapTools.
 * Tapping the icon passes the item's jump link to openJump, which opens it in a WebViewFragment
 * placed in R.id.container_other.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.bean.ADBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;

import java.util.List;

/**
 * 探索宫格：图标与名称，点击打开其链接
 */
public class ExploreGvAdpter extends CommonAdapter<ADBean> {

	private BaseFragment mBaseFragment;

	public ExploreGvAdpter(Context context, BaseFragment baseFragment, List<ADBean> list) {
		super(context, list);
		mBaseFragment = baseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_app_list;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.app_icon)
		private ImageView appIcon;
		@ViewInject(R.id.app_name)
		private TextView appName;
		/**
		 * The item this cell last bound, so a click opens the link of what the cell shows now.
		 */
		ADBean bean;

		@Override
		public void inflaterContent(int position) {
			bean = mList.get(position);
			appName.setText(bean.name);
			mBitmapTools.disPlay(appIcon, bean.imgUrl);
		}

		@OnClick(R.id.app_icon)
		public void onItemClick(View v) {
			openJump(mBaseFragment, bean.jump);
		}
	}

	/**
	 * An empty jump does nothing; otherwise the link travels in the bundle under K.KEY_URL. Being
	 * static, the method needs only a fragment, not an adapter.
	 */
	static void openJump(BaseFragment baseFragment, String jump) {
		if (!TextUtils.isEmpty(jump)) {
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, jump);
			baseFragment.replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
		}
	}
}
