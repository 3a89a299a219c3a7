/*
 * Binds a list of Hobby items to check boxes and writes each box's state back into its item's
 * check flag, so getHobby reflects what the user ticked. A null list becomes an empty one;
 * otherwise the caller's own items are changed in place.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.work.passenger.bean.BaseInfoBean.Hobby;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱好宫格：每项一个勾选框，getHobby 返回已选爱好，以","分隔
 */
public class EditInfoGvAdapter extends BaseAdapter {

	private Context mContext;
	private List<Hobby> mList;

	public EditInfoGvAdapter(Context context, List<Hobby> list) {
		mContext = context;
		mList = list == null ? new ArrayList<Hobby>() : list;
	}

	public String getHobby() {
		return Hobby.join(mList);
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
		CheckBox checkBox = convertView == null ? new CheckBox(mContext) : (CheckBox) convertView;
		final Hobby hobby = mList.get(position);
		// The recycled box's old listener is removed before setChecked. Otherwise restoring this
		// item's state would be written into the hobby the box showed before.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setText(hobby.name);
		checkBox.setChecked(hobby.check);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				hobby.check = isChecked;
			}
		});
		return checkBox;
	}
}
