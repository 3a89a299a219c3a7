/*
 * Shows recommended apps as an endless image carousel, built the same way as the ad carousel.
 * getCount reports Integer.MAX_VALUE and positions wrap by modulo. Tapping an image passes the
 * whole AppDetailBean to an AppDetailFragmnet opened in the container_other container. Images load
 * through the host fragment's BitmapTools.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.library.app.bitmap.BitmapTools;
import com.work.passenger.R;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.appStore.AppDetailFragmnet;
import com.work.passenger.utils.K;

import java.util.List;

public class AppRecomendAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<AppDetailBean> mList;
	private BitmapTools bitmapTools;
	private BaseFragment mBaseFragment;

	/**
	 * Only swaps the list reference; the caller must trigger a redraw for the carousel to show the
	 * new items.
	 */
	public void setmList(List<AppDetailBean> mList)
	{
		this.mList = mList;
	}

	public AppRecomendAdapter(Context context, List<AppDetailBean> list,BaseFragment baseFragment)
	{
		this.mList = list;
		mBaseFragment=baseFragment;
		// The fragment must be non-null, since its BitmapTools is taken here and used for every
		// item.
		bitmapTools=mBaseFragment.mBitmapTools;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Endless count so the items loop around in the carousel
	@Override
	public int getCount()
	{
		return mList != null && !mList.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList != null ? mList.get(position % mList.size()) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.image_item, null);
		}

		// Wraps the virtual position into the list; with 5 apps position 12 shows index 2. An
		// empty list gives a count of 0, so this is only reached with items.
		final AppDetailBean detailBean = mList.get(position % mList.size());
		
		ImageView img = (ImageView) convertView.findViewById(R.id.imgView);
		img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Bundle bundle=new Bundle();
				// The bean goes in as a Serializable under K.KEY_Data, so the detail screen gets
				// the full object rather than an id.
				bundle.putSerializable(K.KEY_Data, detailBean);
				mBaseFragment.replaceFragment(new AppDetailFragmnet(), bundle,R.id.container_other, true);
			}
		});

		bitmapTools.disPlay(img, detailBean.img);
		return convertView;
	}
}
