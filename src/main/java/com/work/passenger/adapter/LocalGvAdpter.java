/*
 * Reuses the explore grid adapter unchanged for the local-station grid. The constructor only
 * passes its arguments through, and nothing is overridden.
 */
package com.work.passenger.adapter;

import android.content.Context;

import com.work.passenger.bean.ADBean;
import com.work.passenger.newFragment.BaseFragment;

import java.util.List;

/**
 * 地方站宫格，与探索宫格相同
 */
public class LocalGvAdpter extends ExploreGvAdpter {

	public LocalGvAdpter(Context context, BaseFragment baseFragment, List<ADBean> list) {
		super(context, baseFragment, list);
	}
}
