/*
 * Draws a centered row of dots: the current page is solid white and the rest translucent grey.
 * Sizes are in dp, so the row scales with screen density, and onSwitched is the view's only input.
 */
package com.library.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {

	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mSeparation;
	private int mCurrent;
	private int mCount;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 4 * density;
		mSeparation = 8 * density;
		mActivePaint.setColor(Color.WHITE);
		mInactivePaint.setColor(0x88444444);
	}

	/**
	 * The count decides the measured width, so a new layout is requested only when the count
	 * changes; a page change alone just redraws. A current value outside 0..count-1 leaves every
	 * dot grey.
	 */
	public void onSwitched(int current, int count) {
		mCurrent = current;
		if (mCount != count) {
			mCount = count;
			requestLayout();
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the dot diameters plus the gaps between dots, plus 1 for rounding. At
		// density 2 (radius 8, gap 16), 3 dots need 48+32+1 = 81 px before padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSeparation + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = 2 * mRadius + mSeparation;
		// Offsets the row so it sits centered in the padded area; the row spans count*step minus
		// one trailing gap.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (mCount * step - mSeparation)) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < mCount; i++) {
			canvas.drawCircle(left + mRadius + i * step, cy, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
		}
	}
}
