/*
 * Pull-down list that keeps paging state between the pull-down base view and a caller's listener.
 * Refresh and load-more gestures land here first, set the request type and then go to the caller,
 * who fetches page getPageNo and reports back via onSuccess or onFailed; these close the gesture
 * and set the footer and empty-view text. Clicking the empty view starts a refresh.
 */
package com.work.passenger.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.work.passenger.R;

public class CustomListView extends PullDownView implements PullDownView.OnPullDownListener,View.OnClickListener{

	public static final int PAGENO = 1;
	public static final int PAGESIZE = 15;
	public static final int REFRESH = 1;
	public static final int LOADMORE = 2;
	private int pageNo = PAGENO;		
	private int pageSize = PAGESIZE;
	private int requestType = REFRESH;
	private View emptyView;
	private TextView emptyText;
	
	public CustomListView(Context context) {
		super(context);
	}
	
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor registers with the base class; a view built with the other one
		// gets gestures only after setOnPullDownListener.
		super.setOnPullDownListener(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		try{
			super.onRestoreInstanceState(state);
		}catch(Exception e){			
		}
	}

	@Override
	public void onRefresh() {
		requestType = REFRESH;
		pageNo = PAGENO;
		if(emptyText!=null){
			emptyText.setText(R.string.data_load);
		}
		mOnPullDownListener.onRefresh();
	}

	@Override
	public void onMore() {
		requestType = LOADMORE;
		mOnPullDownListener.onMore();
	}
	
	public void onSuccess(int listSize){
		// A short page means no more data: with pageSize 15, 10 items hide the footer, 15 keep it.
		if (listSize < pageSize) {
			setFooterVisiable(false);
		}else {
			setFooterVisiable(true);
		} 
		// After a refresh pageNo is 1; each successful load-more adds one, failures leave it.
		if(requestType == LOADMORE){
			pageNo ++;
			notifyDidMore();
		}else{
			pageNo = PAGENO;
			RefreshComplete();
		}	
		if(emptyText!=null){
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.list_empty);
		}
	}
	
	public void onFailed(){
		if(requestType == LOADMORE){
			notifyDidMore();
		}else{
			pageNo = PAGENO;
			RefreshComplete();
		}
		if(emptyText!=null){
			emptyText.setText(R.string.data_load_error);
		}
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public int getRequestType(){
		return requestType;
	}

	public View getEmptyView() {
		return emptyView;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		getListView().setEmptyView(emptyView);
		if(emptyView!=null){
			emptyView.setOnClickListener(this);
			// The empty view's layout must contain list_empty_text, or the next line throws.
			emptyText = (TextView) emptyView.findViewById(R.id.list_empty_text);
			emptyText.setText(R.string.data_load);
			emptyText.setVisibility(View.GONE);
		}
	}

	public TextView getEmptyText() {
		return emptyText;
	}
	
	private OnPullDownListener mOnPullDownListener = new OnPullDownListener() {
		@Override
		public void onRefresh() {
			
		}
		@Override
		public void onMore() {
			
		}
	};

	public OnPullDownListener getOnPullDownListener() {
		return mOnPullDownListener;
	}

	@Override
	public void setOnPullDownListener(OnPullDownListener mOnPullDownListener) {
		this.mOnPullDownListener = mOnPullDownListener;
		// Re-registering keeps base-class callbacks passing through onRefresh and onMore here
		// before reaching the caller.
		super.setOnPullDownListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==emptyView){
			onRefresh();
		}
	}
	
}
