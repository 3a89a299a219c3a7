/*
 * Horizontal strip of five radio-button tabs inflated from layout_tab, translating between the
 * checked button's id and a tab position 0 to 4. A check listener on the group reports the
 * position of each newly checked button to the registered OnTabSelectedListener; check(pos) goes
 * the other way, selecting the button for a position.
 */
package com.work.passenger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.work.passenger.R;

public class TabWidget extends LinearLayout {
	RadioGroup radioGroup;
	private OnTabSelectedListener onTabSelectedListener;

	public TabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabWidget(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Inflated with no parent, so the width-filling, content-height params are applied when
		// addView attaches it.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_tab,
				null);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		// 设置点击事件
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						// Ids other than the five tabs fall through with no callback; with no
						// listener set, selections are dropped.
						switch (checkId) {
						case R.id.tab1:
							if (onTabSelectedListener != null) {
								onTabSelectedListener.onTabSelected(1);
							}
							break;
						case R.id.tab2:
							if (onTabSelectedListener != null) {
								onTabSelectedListener.onTabSelected(2);
							}
							break;
						case R.id.tab4:
							if (onTabSelectedListener != null) {
								onTabSelectedListener.onTabSelected(4);
							}
							break;
						case R.id.tab3:
							if (onTabSelectedListener != null) {
								onTabSelectedListener.onTabSelected(3);
							}
							break;
						case R.id.tab0:
							if (onTabSelectedListener != null) {
								onTabSelectedListener.onTabSelected(0);
							}
						}
					}
				});

		addView(view, params);
	}

	/**
	 * Positions outside 0 to 4 are ignored. Because RadioGroup.check fires the change listener
	 * when the checked id changes, this also calls onTabSelected; re-checking the current tab does
	 * not.
	 */
	public void check(int pos) throws NullPointerException {
		switch (pos) {
		case 1:
			radioGroup.check(R.id.tab1);
			break;
		case 2:
			radioGroup.check(R.id.tab2);
			break;
		case 3:
			radioGroup.check(R.id.tab3);
			break;
		case 4:
			radioGroup.check(R.id.tab4);
			break;
		case 0:
			radioGroup.check(R.id.tab0);
			break;
		}
	}

	public interface OnTabSelectedListener {
		public void onTabSelected(int position);
	}
	
	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener){
		this.onTabSelectedListener = onTabSelectedListener;
	}

}
