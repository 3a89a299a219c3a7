/*
 * Shows plain strings in a popup list, one item_popup row each, with the string written into the
 * row's tv text view. Because convertView may be a recycled row, the text is set on every call.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.passenger.R;

import java.util.List;

public class PopUpAdapter extends BaseAdapter {

	/**
	 * Held by reference rather than copied, so changes the caller makes appear after
	 * notifyDataSetChanged. A null list makes getCount throw.
	 */
	private List<String> mList;
	private Context mContext;

	public PopUpAdapter(List<String> list, Context context) {
		mList = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv)).setText(mList.get(position));
		return convertView;
	}
}
