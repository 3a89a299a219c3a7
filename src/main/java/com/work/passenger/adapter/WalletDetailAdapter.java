/*
 * Shows wallet transaction rows with type, time, amount and status. refresh replaces the backing
 * list and more appends to it. Neither calls notifyDataSetChanged, so the caller must do that
 * afterwards. getView binds each row through inflateData, which colours the type and signs the
 * amount from the type code, and then through setState, which turns the status code into text.
 */
package com.work.passenger.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.bean.WalletDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences lint's warning about colour resource ids; inflateData resolves its colour through
 * getResources().getColor.
 */
@SuppressLint("ResourceAsColor")
public class WalletDetailAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Null until a list arrives; the count is then 0.
	 */
	private List<WalletDetailBean> mList;
	private Context mContext;
	
	
	public WalletDetailAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	public WalletDetailAdapter(Context context,List<WalletDetailBean> list){
		this(context);
		mList=list;
	}

	/**
	 * 刷新数据
	 * @param list
	 */
	public void refresh(List<WalletDetailBean> list){
		if (list != null) {
			mList = list;
		}
	}

	/**
	 * 加载更多
	 * @param list
	 */
	public void more(List<WalletDetailBean> list){
		if (list != null) {
			if (mList == null) {
				mList = new ArrayList<WalletDetailBean>();
			}
			mList.addAll(list);
		}
	}
	
	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_detail, parent, false);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.wallet_type);
			holder.time = (TextView) convertView.findViewById(R.id.wallet_time);
			holder.money = (TextView) convertView.findViewById(R.id.wallet_money);
			holder.state = (TextView) convertView.findViewById(R.id.wallet_state);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		WalletDetailBean detailBean = mList.get(position);
		inflateData(holder,detailBean);
		return convertView;
	}

	private void inflateData(ViewHolder holder, WalletDetailBean detailBean) {
		// Type 1 is shown in green with a plus sign and type 2 in red with a minus sign: money
		// 12.5 with type 2 reads "-12.5". Any other type leaves colour and amount as they were, so
		// a recycled row keeps its earlier values.
		switch(detailBean.type){
		case 1://收入
			holder.type.setTextColor(mContext.getResources().getColor(R.color.green2));
			holder.money.setText("+"+detailBean.money);
			break;
		case 2://支出
			holder.type.setTextColor(Color.RED);
			holder.money.setText("-"+detailBean.money);
			break;
		}
		
		holder.type.setText(detailBean.title);
		holder.time.setText(detailBean.createtime);
		setState(holder, detailBean.state);
	}
	//1转账中2交易失败3交易成功4审核中
	private void setState(ViewHolder holder, int code){
		 String state = null;
		 switch(code){
		 case 1:
			 state = "转账中";
			 break;
		 case 2:
			 state = "交易失败";
			 break;
		 case 3:
			 state = "交易成功";
			 break;
		 case 4:
			 state = "审核中";
			 break;
		 }
		 
		 holder.state.setText(state);
	}
	
	private class ViewHolder{
		TextView type;
		TextView time;
		TextView money;
		TextView state;
	}

}
