/*
 * A horizontal pager over an Adapter that keeps at most three children: the items before, at and
 * after the current position, laid side by side one view-width apart. The horizontal scroll offset
 * picks which child is visible. A swipe drags that offset, and a Scroller then eases it onto a
 * child. When the scroll ends, computeScroll turns the child it reached into an adapter position,
 * and resetViews rebuilds the window around it, reusing views it already has. An optional timer
 * advances one page every three seconds, and a CircleFlowIndicator mirrors the position.
 */
package com.library.app.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Fling speed, in px per second, beyond which a release moves a page even when less than half
	 * a page was dragged.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final long FLOW_TIME_SPAN = 3000;

	/**
	 * The window of children. Slot 0 holds adapter item mFirstIndex, and mCurrentBufferIndex is
	 * the current item's slot: 0 at the first item, otherwise 1.
	 */
	private final List<View> mLoadedViews = new ArrayList<View>();
	private int mFirstIndex;
	private int mCurrentAdapterIndex;
	private int mCurrentBufferIndex;
	/**
	 * The child slot being scrolled to, or -1 when no snap is pending.
	 */
	private int mNextScreen = -1;
	/**
	 * The dot count for the indicator only; it never changes how many views are kept.
	 */
	private int mSideBuffer = 1;
	private Adapter mAdapter;
	private CircleFlowIndicator mIndicator;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastMotionX;
	private boolean mDragging;
	private boolean mAutoFlow;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The data changed, so every view is fetched anew rather than reused.
			resetViews(mCurrentAdapterIndex, false);
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final Runnable mFlowRunnable = new Runnable() {
		@Override
		public void run() {
			// Skips a turn while the user drags or a scroll runs, and wraps from the last item to
			// the first without animation. It always reposts itself, so only removeCallbacks stops
			// it.
			if (!mDragging && mScroller.isFinished() && mAdapter != null && mAdapter.getCount() > 1) {
				if (mCurrentAdapterIndex + 1 < mAdapter.getCount()) {
					snapToScreen(mCurrentBufferIndex + 1);
				} else {
					setSelection(0);
				}
			}
			postDelayed(this, FLOW_TIME_SPAN);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer > 0 ? sideBuffer : 1;
		updateIndicator();
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		updateIndicator();
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing any pending run first keeps repeated calls from stacking several timers.
		removeCallbacks(mFlowRunnable);
		postDelayed(mFlowRunnable, FLOW_TIME_SPAN);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer but leaves mAutoFlow set, so onAttachedToWindow restarts it.
		super.onDetachedFromWindow();
		removeCallbacks(mFlowRunnable);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter is unregistered so its changes no longer rebuild this view. The current
		// position is kept and clamped to the new count.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		resetViews(mCurrentAdapterIndex, false);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	@Override
	public void setSelection(int position) {
		mNextScreen = -1;
		mScroller.forceFinished(true);
		resetViews(position, false);
	}

	/**
	 * Clamps the position, then rebuilds the window. With 5 items and position 4: current is 4,
	 * first is 3, slot is 1 and last is 4, giving two children. With no items or no adapter, last
	 * is -1 and no child is made.
	 */
	private void resetViews(int position, boolean reuse) {
		List<View> old = new ArrayList<View>(mLoadedViews);
		int oldFirst = mFirstIndex;
		mLoadedViews.clear();
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		mCurrentAdapterIndex = Math.max(0, count > 0 ? Math.min(position, count - 1) : position);
		mFirstIndex = Math.max(0, mCurrentAdapterIndex - 1);
		mCurrentBufferIndex = mCurrentAdapterIndex - mFirstIndex;
		int last = Math.min(count - 1, mCurrentAdapterIndex + 1);
		for (int p = mFirstIndex; p <= last; p++) {
			int o = p - oldFirst;
			// With reuse, old views are matched by adapter position. If the old first was 2 and
			// the new first is 3, items 3 and 4 reuse old[1] and old[2], and item 5 gets a freshly
			// fetched view.
			View child = reuse && o >= 0 && o < old.size() ? old.get(o) : mAdapter.getView(p, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, lp, true);
			mLoadedViews.add(child);
		}
		// The width may still be 0 before the first layout; onLayout repeats this scroll once
		// sizes are known.
		scrollTo(mCurrentBufferIndex * getWidth(), 0);
		updateIndicator();
		requestLayout();
		invalidate();
	}

	private void updateIndicator() {
		if (mIndicator != null) {
			// The lit dot is the position modulo mSideBuffer: with 3 dots, item 4 lights dot 1.
			mIndicator.onSwitched(mCurrentAdapterIndex % mSideBuffer, mSideBuffer);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// Children get the full width. Unless the height is exact, they measure freely, and the
		// tallest child sets this view's height, capped by any AT_MOST bound.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = maxHeight;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(maxHeight, height);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width, so a scrollX of slot*width shows that slot.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Realigns only when idle, so a layout pass in the middle of a drag or snap does not make
		// the offset jump.
		if (!mDragging && mScroller.isFinished()) {
			scrollTo(mCurrentBufferIndex * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			// A touch during a running snap is taken at once, so the page can be caught
			// mid-flight.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// Claims the gesture only when horizontal travel passes the touch slop and exceeds
			// vertical travel, which leaves vertical swipes to others.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				startDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mDownX = mLastMotionX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				startDrag(ev.getX());
			}
			if (mDragging) {
				// Keeps the drag offset between the first and last child.
				int maxX = (getChildCount() - 1) * getWidth();
				int x = (int) (getScrollX() + mLastMotionX - ev.getX());
				scrollTo(Math.max(0, Math.min(maxX, x)), 0);
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getXVelocity();
				int width = Math.max(1, getWidth());
				// Picks the nearest slot by rounding: width 1000 and scrollX 1300 give slot 1. A
				// leftward fling faster than 600 px/s then moves to slot 2, and a rightward one to
				// slot 0.
				int screen = (getScrollX() + width / 2) / width;
				if (velocity > SNAP_VELOCITY && screen >= mCurrentBufferIndex) {
					screen = mCurrentBufferIndex - 1;
				} else if (velocity < -SNAP_VELOCITY && screen <= mCurrentBufferIndex) {
					screen = mCurrentBufferIndex + 1;
				}
				snapToScreen(screen);
			} else if (getSelectedView() != null) {
				performItemClick(getSelectedView(), mCurrentAdapterIndex, mAdapter.getItemId(mCurrentAdapterIndex));
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				snapToScreen(mCurrentBufferIndex);
			}
			endDrag();
			break;
		}
		return true;
	}

	private void startDrag(float x) {
		mDragging = true;
		mLastMotionX = x;
		// Stops ancestors, such as a vertical list, from taking the rest of the gesture.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endDrag() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void snapToScreen(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		mNextScreen = screen;
		int dx = screen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel, up to 600 ms, so 200 px takes 400 ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) * 2));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != -1) {
			// Turns the slot it reached into an adapter position: current item 3 in slot 1,
			// reaching slot 2, gives 4. Settling back on the same slot rebuilds nothing.
			int position = mCurrentAdapterIndex + mNextScreen - mCurrentBufferIndex;
			mNextScreen = -1;
			if (position != mCurrentAdapterIndex) {
				resetViews(position, true);
			}
		}
	}
}
