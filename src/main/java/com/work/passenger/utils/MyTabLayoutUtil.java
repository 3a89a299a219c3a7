/*
 * Ties five tab containers in an activity's layout to one click handler and keeps their labels'
 * checked state and color in step. A click first tells the listener the tab number, 1 to 5, then
 * marks that tab as the only checked one. setTabSelect can also be called directly to change the
 * look without notifying the listener. The activity's layout must be set before construction,
 * since the views are looked up then.
 */
package com.work.passenger.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckedTextView;

import com.work.passenger.R;
import com.work.passenger.activity.BaseActivity;

/**
 * 自定义的Tab控件
 */
public class MyTabLayoutUtil implements View.OnClickListener {

	private OnTabSelectedListener onTabSelectedListener;

	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		this.onTabSelectedListener = onTabSelectedListener;
	}

	public interface OnTabSelectedListener {
		void onTabSelected(int tag);
	}


	/**
	 * Each label sits inside the matching tab container; clicks are caught on the containers, not
	 * on these views.
	 */
	private CheckedTextView tabCheck1,tabCheck2,tabCheck3,tabCheck4,tabCheck5;
	
	public MyTabLayoutUtil(BaseActivity context) {
		initLayout(context);
	}
	
	private void initLayout(BaseActivity context) {
		tabCheck1 = (CheckedTextView) context.findViewById(R.id.tabCheck1);
		tabCheck2 = (CheckedTextView) context.findViewById(R.id.tabCheck2);
		tabCheck3 = (CheckedTextView) context.findViewById(R.id.tabCheck3);
		tabCheck4 = (CheckedTextView) context.findViewById(R.id.tabCheck4);
		tabCheck5 = (CheckedTextView) context.findViewById(R.id.tabCheck5);
		context.findViewById(R.id.tab1).setOnClickListener(this);
		context.findViewById(R.id.tab2).setOnClickListener(this);
		context.findViewById(R.id.tab3).setOnClickListener(this);
		context.findViewById(R.id.tab4).setOnClickListener(this);
		context.findViewById(R.id.tab5).setOnClickListener(this);
	}
	
	/**
	 * Every tab is reset first, so at most one stays checked; a position outside 1 to 5 leaves all
	 * unchecked. Tab 3 only changes its checked state here, never its text color.
	 */
	public void setTabSelect(int position){
		tabCheck1.setChecked(false);
		tabCheck1.setTextColor(Color.parseColor("#727171"));
		tabCheck2.setChecked(false);
		tabCheck2.setTextColor(Color.parseColor("#727171"));
		tabCheck3.setChecked(false);
		tabCheck4.setChecked(false);
		tabCheck4.setTextColor(Color.parseColor("#727171"));
		tabCheck5.setChecked(false);
		tabCheck5.setTextColor(Color.parseColor("#727171"));
		
		switch (position) {
		case 1:
			tabCheck1.setChecked(true);
			tabCheck1.setTextColor(Color.parseColor("#f18700"));
			break;
		case 2:
			tabCheck2.setChecked(true);
			tabCheck2.setTextColor(Color.parseColor("#f18700"));
			break;
		case 3:
			tabCheck3.setChecked(true);
			break;
		case 4:
			tabCheck4.setChecked(true);
			tabCheck4.setTextColor(Color.parseColor("#f18700"));
			break;
		case 5:
			tabCheck5.setChecked(true);
			tabCheck5.setTextColor(Color.parseColor("#f18700"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The listener runs before setTabSelect, so it sees the previous checked state.
		switch (v.getId()) {
		case R.id.tab1:
			if (onTabSelectedListener != null){
				onTabSelectedListener.onTabSelected(1);
			}
			setTabSelect(1);
			break;
		case R.id.tab2:
			if (onTabSelectedListener != null){
				onTabSelectedListener.onTabSelected(2);
			}
			setTabSelect(2);
			break;
		case R.id.tab4:
			if (onTabSelectedListener != null){
				onTabSelectedListener.onTabSelected(4);
			}
			setTabSelect(4);
			break;
		case R.id.tab5:
			if (onTabSelectedListener != null){
				onTabSelectedListener.onTabSelected(5);
			}
			setTabSelect(5);
			break;
		case R.id.tab3:
			if (onTabSelectedListener != null){
				onTabSelectedListener.onTabSelected(3);
			}
			setTabSelect(3);
			break;

		default:
			break;
		}
	}

}
