/*
 * Shows Notice rows as title and content. The list starts empty. setList replaces it or clears it,
 * addList appends to it, and both redraw the list at once. getView reuses views through a
 * ViewHolder kept in the view's tag. The time field is filled in but always hidden.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.bean.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private List<Notice> mList;
	private Context mContext;

	public NoticeAdapter(Context context) {
		mList = new ArrayList<Notice>();
		mContext = context;
	}

	/**
	 * A non-null list is kept by reference, so later addList calls append to the caller's list. A
	 * null list empties the current list in place.
	 */
	public void setList(List<Notice> list) {
		if (list != null) {
			mList = list;
		} else {
			mList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * A null batch adds nothing but still triggers a redraw.
	 */
	public void addList(final List<Notice> data) {
		if (data != null)
			mList.addAll(data);
		notifyDataSetChanged();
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
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_msg, parent, false);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.title = (TextView) convertView.findViewById(R.id.msg_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Notice notice = mList.get(position);
		holder.time.setText(notice.time);
		// The time is set and then hidden on every bind, so rows never show it.
		holder.time.setVisibility(View.GONE);
		holder.title.setText(notice.title);
		holder.content.setText(notice.content);

		return convertView;
	}

	private class ViewHolder {
		TextView time, content, title;
	}
}
