/*
 * Base adapter for lists backed by an in-memory List. It owns the list, the inflater and the
 * activity's BitmapTools. getView inflates the subclass's layout once per new row and injects
 * views into a subclass holder with xUtils ViewUtils. It then keeps that holder in the view's tag,
 * so recycled rows skip inflation and only call inflaterContent. Subclasses supply the layout id,
 * a holder factory and the binding code.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.library.app.bitmap.BitmapTools;
import com.lidroid.xutils.ViewUtils;
import com.work.passenger.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

	public List<T> mList;
	private LayoutInflater mInflater;
	public Context mContext;
	public BitmapTools mBitmapTools;

	public CommonAdapter(Context context) {
		this(context, null);
	}

	/**
	 * A null list becomes an empty ArrayList, so the add methods and getCount never see null from
	 * this constructor.
	 */
	public CommonAdapter(Context context, List<T> list) {
		if (list != null)
			mList = list;
		else
			mList = new ArrayList<T>();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The context must be a BaseActivity; any other Context fails this cast.
		mBitmapTools = ((BaseActivity) context).mBitmapTools;
	}

	public List<T> getList() {
		return mList;
	}

	public void addObjToList(T o) {
		if (o != null)
			mList.add(o);
	}

	public void addObjToList(int location, T o) {
		if (o != null)
			mList.add(location, o);
	}

	public void addArraysToList(List<T> lists) {
		if (lists != null)
			mList.addAll(lists);
	}

	/**
	 * Replaces the reference rather than copying, so later adds change the caller's list; null is
	 * ignored and keeps the old list.
	 */
	public void setArrayToList(List<T> lists) {
		if (lists != null)
			mList = lists;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with parent and false applies the parent's layout params without attaching
			// the row, which the ListView does itself.
			convertView = mInflater.inflate(setItemLayoutId(), parent, false);
			viewHolder = setViewHolder();
			// Fills the holder's @ViewInject fields from this row and wires its @OnClick methods,
			// once per inflated view.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BaseViewHolder) convertView.getTag();
		}
		viewHolder.inflaterContent(position);
		return convertView;
	}

	public abstract BaseViewHolder setViewHolder();

	public abstract int setItemLayoutId();

	/**
	 * Holders are inner classes, so their binding code reads the outer mList and context directly.
	 */
	public abstract class BaseViewHolder {
		public abstract void inflaterContent(int position);

	}
}
