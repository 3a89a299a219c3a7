/*
 * Adapter that inflates item_ad views without binding any data to them. The list is private and
 * starts empty, and getCount and getItem both read from it.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.work.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class MainAdAdpter extends BaseAdapter {

	private Context mContext;
	private List<Object> mList = new ArrayList<Object>();

	public MainAdAdpter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when no recycled view is offered. A reused view is returned as
		// it is, because no row content is ever set.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ad, parent, false);
		}
		return convertView;
	}
}
