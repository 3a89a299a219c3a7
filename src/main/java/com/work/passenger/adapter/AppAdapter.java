/*
 * Feeds a list or grid of app entries from a caller-supplied AppInfo list and adds one trailing
 * cell that shows the add drawable with an empty label. getCount reserves that extra slot, and
 * getView finds it by comparing the position with the list size, so the list and the count must
 * stay in step. Each row reuses its inflated views through a ViewHolder kept in the view's tag. A
 * non-zero width given at construction sets the size of every app icon.
 */
package com.work.passenger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.instrument.LogOut;
import com.work.passenger.R;
import com.work.passenger.bean.AppInfo;

import java.util.List;

public class AppAdapter extends BaseAdapter {

	private List<AppInfo> mAppInfos;
	private Context mContext;
	/**
	 * Available width in pixels used to size the icons; zero keeps the icon size from the layout.
	 */
	private int width;

	public AppAdapter(List<AppInfo> appInfos, Context context, int width) {
		mAppInfos = appInfos;
		mContext = context;
		this.width = width;
	}

	@Override
	public int getCount() {
		// The list size plus one, so an empty list still yields a single add cell at position 0.
		return mAppInfos.size() == 0 ? 1 : mAppInfos.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// With an empty list the only cell is the add cell, which has no backing item, so null is
		// returned.
		return mAppInfos.size() == 0 ? null : mAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * setBackground below needs API level 16, and this silences the lint check for that.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_app_list, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Index equal to the size is the trailing add cell, and every smaller position maps to an
		// AppInfo.
		if (position == mAppInfos.size()) {
			holder.icon.setBackgroundResource(R.drawable.add);
			// The label is cleared because a recycled view may still show an app name.
			holder.name.setText("");
		} else {
			AppInfo appInfo = mAppInfos.get(position);
			if(appInfo.getPkgName().equals("com.android.gallery3d")){
				LogOut.e("========="+appInfo);
			}
			// Icons are square, a quarter of the width less 160 px: a width of 1080 gives (1080 -
			// 160) / 4 = 230 px per side.
			if (width != 0) {
				ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
				lp.height = (width - 160) / 4;
				lp.width =(width - 160) / 4;
				holder.icon.setLayoutParams(lp);
			}
			holder.icon.setBackground(appInfo.getAppIcon());
			holder.name.setText(appInfo.getAppLabel());
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
