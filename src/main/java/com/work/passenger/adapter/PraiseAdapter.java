/*
 * Lists DrvBean entries, showing avatar, nickname, date and times, using the ViewHolder pattern.
 * When a row is first inflated, a holder is created and stored in the view's tag. When Android
 * recycles the row, the holder is read back from the tag. Every call then rebinds all four views,
 * so a recycled row never keeps the previous entry's data.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.bitmap.BitmapTools;
import com.work.passenger.R;
import com.work.passenger.bean.DrvBean;

import java.util.List;

public class PraiseAdapter extends BaseAdapter {

	private Context mContext;
	private List<DrvBean> mList;
	/**
	 * Created once per adapter, so all rows share one image loader.
	 */
	private BitmapTools mBitmapTools;

	public PraiseAdapter(Context context, List<DrvBean> list) {
		mContext = context;
		mList = list;
		mBitmapTools = new BitmapTools(context);
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of failing. getItem and getView still assume a list
		// exists.
		return mList == null ? 0 : mList.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praise_list, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.driver_icon);
			holder.name = (TextView) convertView.findViewById(R.id.driver_name);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.time = (TextView) convertView.findViewById(R.id.driver_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DrvBean bean = mList.get(position);
		// Rows without an image URL get the default person drawable. Setting it explicitly also
		// replaces an avatar left behind by a recycled row.
		if (TextUtils.isEmpty(bean.img)) {
			holder.img.setImageResource(R.drawable.main_person);
		} else {
			mBitmapTools.disPlay(holder.img, bean.img);
		}
		// An empty or null nickname falls back to the tip_nname string.
		holder.name.setText(TextUtils.isEmpty(bean.nname) ? mContext.getString(R.string.tip_nname) : bean.nname);
		holder.date.setText(bean.date);
		holder.time.setText(bean.times);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView name, date, time;
	}
}
