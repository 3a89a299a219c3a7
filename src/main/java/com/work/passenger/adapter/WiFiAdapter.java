/*
 * Lists Wi-Fi scan results, one row each with the SSID, an icon for the signal bucket and a
 * description. setItem buckets the RSSI into four levels with WifiManager.calculateSignalLevel.
 * The level chooses one of four drawables and indexes the signal_strength string array, and that
 * entry is formatted into the signal string. Rows reuse their views through a ViewHolder kept in
 * the view's tag.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.passenger.R;

import java.util.List;

public class WiFiAdapter extends BaseAdapter{

	private List<ScanResult> mList;
	private Context mContext;
	/**
	 * Indexed by signal level 0 to 3, so it needs at least four entries.
	 */
	private String array[];
	
	public WiFiAdapter(List<ScanResult> list,Context context){
		mList = list;
		mContext = context;
		array =  mContext.getResources().getStringArray(R.array.signal_strength);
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
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent,false);
			holder.name = (TextView) convertView.findViewById(R.id.wifi_name);
			holder.desc = (TextView) convertView.findViewById(R.id.wifi_state);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_wifi);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ScanResult s = mList.get(position);
		setItem(holder,s);
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView name;
		TextView desc;
		ImageView icon;
	}
	
	
	private void setItem(ViewHolder holder,ScanResult r){
		//名称
		holder.name.setText(r.SSID);
		//信号强度
		int level = WifiManager.calculateSignalLevel(r.level, 4);
		int imgId;
		switch(level){
		case 0:
			imgId = R.drawable.ewifi1;
			break;
		case 1:
			imgId = R.drawable.ewifi2;
			break;
		case 2:
			imgId = R.drawable.ewifi3;
			break;
		case 3:
			imgId = R.drawable.ewifi4;
			break;
		// Not reached with four levels; it maps to the strongest icon.
		default:
			imgId = R.drawable.ewifi4;
		}
		//描述
		holder.desc.setText(mContext.getString(R.string.signal,array[level]));
		holder.icon.setImageResource(imgId);
	}
	
	
}
