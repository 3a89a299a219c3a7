/*
 * Shows a list of ads as an endless image carousel. getCount reports Integer.MAX_VALUE, and every
 * position maps back into the list by modulo. Each image's click handler first logs a statistics
 * event, chosen by the concrete type of the host fragment. It then opens the ad's jump link in a
 * WebViewFragment, through the fragment's replaceFragment. Images load through the BitmapTools
 * instance that the host fragment owns.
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
import com.work.passenger.bean.ADBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.ExploreFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.newFragment.main.InternetFragment;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;

import java.util.List;

public class ADAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<ADBean> mList;
	private BitmapTools bitmapTools;
	private Context mContext;
	private BaseFragment mBaseFragment;

	public ADAdapter(Context context, List<ADBean> list,BaseFragment baseFragment)
	{
		this.mList = list;
		this.mContext = context;
		mBaseFragment=baseFragment;
		// The fragment must be non-null here, because its mBitmapTools is read at once and later
		// reused for every image.
		bitmapTools=mBaseFragment.mBitmapTools;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Endless count so the ads loop around in the carousel
	@Override
	public int getCount()
	{
		return mList != null && !mList.isEmpty() ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Folds the virtual position back into the real list, so with 3 ads position 7 gives 7 % 3
		// = 1, the second ad.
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

		// getCount is 0 for a null or empty list, so the modulo here only runs with at least one
		// ad; with 4 ads position 10 shows index 2.
		final ADBean adBean = mList.get(position % mList.size());

		ImageView img = (ImageView) convertView.findViewById(R.id.imgView);

		// The listener is set again on every bind, so a recycled view always opens the ad bound
		// last, not the one it was first inflated for.
		img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Ads without a jump link only display; clicks on them do nothing, not even the
				// statistics event.
				if (!TextUtils.isEmpty(adBean.jump))
				{
					// Only InternetFragment and ExploreFragment hosts log an event, each with its
					// own key; a missing passengerBean is sent as an empty id.
					if(mBaseFragment instanceof InternetFragment)
					{
						((InternetFragment) mBaseFragment).mStatisticsUtils.setEvent(mContext, ((InternetFragment) mBaseFragment).passengerBean==null?"":((InternetFragment) mBaseFragment).passengerBean.pid, K.intenrnetAd);
					}else if(mBaseFragment instanceof ExploreFragment)
					{
						((ExploreFragment) mBaseFragment).mStatisticsUtils.setEvent(mContext, ((ExploreFragment) mBaseFragment).passengerBean==null?"":((ExploreFragment) mBaseFragment).passengerBean.pid, K.exploreAd);
					}
					Bundle bundle=new Bundle();
					bundle.putString(K.KEY_URL, adBean.jump);
					mBaseFragment.replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
				}
			}
		});

		bitmapTools.disPlay(img, adBean.imgUrl);
		return convertView;
	}
}
