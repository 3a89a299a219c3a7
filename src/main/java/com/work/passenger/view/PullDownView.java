/*
 * Hosts a ListView whose header is hidden by negative top padding and revealed as the user drags
 * down from the top. Touch handling moves mState through DONE, PULL, RELEASE and REFRESHING, and
 * calls onRefresh when the user releases past the header height. The footer calls onMore when
 * tapped or when scrolling stops at the last row. RefreshComplete and notifyDidMore reset the
 * flags that block further requests, and setFooterVisiable decides whether loading more is allowed
 * at all.
 */
package com.work.passenger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.work.passenger.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-down header for refresh and a "more" footer for the next page.
 */
public class PullDownView extends LinearLayout implements View.OnTouchListener, AbsListView.OnScrollListener {

	/**
	 * DONE means the header is hidden. PULL means it is dragged less than its height and RELEASE
	 * means dragged past it. REFRESHING waits for RefreshComplete, and touches pass straight to
	 * the list.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private ListView mListView;
	private View mHeader, mFooter;
	private ImageView mArrow;
	private ProgressBar mHeadProgress, mFooterLoading;
	private TextView mTips, mLastUpdated, mFooterText;
	private int mHeadHeight;
	private int mState = DONE;
	/**
	 * Y of the touch where the pull began, or -1 when the list was not at its top. A negative
	 * value means the gesture is not a pull.
	 */
	private float mStartY = -1;
	private boolean isLoadingMore;
	private boolean isFooterVisiable;
	private OnPullDownListener mOnPullDownListener;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		mListView = new ListView(context);
		mHeader = inflater.inflate(R.layout.pull_down_head, null);
		mArrow = (ImageView) mHeader.findViewById(R.id.head_arrowImageView);
		mHeadProgress = (ProgressBar) mHeader.findViewById(R.id.head_progressBar);
		mTips = (TextView) mHeader.findViewById(R.id.head_tipsTextView);
		mLastUpdated = (TextView) mHeader.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured before layout so its natural height is known and can be used to
		// hide it.
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadHeight = mHeader.getMeasuredHeight();
		setHeaderPadding(-mHeadHeight);
		mListView.addHeaderView(mHeader, null, false);

		LinearLayout footerWrap = new LinearLayout(context);
		// Hiding mFooter with GONE collapses the wrapper row, while the wrapper itself stays
		// registered as a non-selectable footer.
		mFooter = inflater.inflate(R.layout.pulldown_footer, footerWrap, false);
		mFooterText = (TextView) mFooter.findViewById(R.id.pulldown_footer_text);
		mFooterLoading = (ProgressBar) mFooter.findViewById(R.id.pulldown_footer_loading);
		footerWrap.addView(mFooter);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				more();
			}
		});
		mListView.addFooterView(footerWrap, null, false);
		// The footer starts hidden with idle text, so no load-more happens until
		// setFooterVisiable(true).
		setFooterVisiable(false);
		notifyDidMore();

		mListView.setOnTouchListener(this);
		mListView.setOnScrollListener(this);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Puts the header in the DONE state and sets the first last-updated time.
		RefreshComplete();
	}

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setFooterVisiable(boolean visiable) {
		isFooterVisiable = visiable;
		mFooter.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Clears the loading flag so more() can fire again.
	 */
	public void notifyDidMore() {
		isLoadingMore = false;
		mFooterText.setText("更多");
		mFooterLoading.setVisibility(View.GONE);
	}

	/**
	 * This also runs when a pull is cancelled, so the last-updated time is rewritten then too, not
	 * only after a real refresh.
	 */
	public void RefreshComplete() {
		mState = DONE;
		setHeaderPadding(-mHeadHeight);
		mHeadProgress.setVisibility(View.GONE);
		mArrow.setVisibility(View.VISIBLE);
		mArrow.setRotation(0);
		mTips.setText("下拉刷新");
		mLastUpdated.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	private void setHeaderPadding(int top) {
		mHeader.setPadding(mHeader.getPaddingLeft(), top, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
	}

	private void more() {
		// Only one request at a time: nothing happens while a page is loading, while the footer is
		// hidden, or during a refresh.
		if (isLoadingMore || !isFooterVisiable || mState == REFRESHING) {
			return;
		}
		isLoadingMore = true;
		mFooterText.setText("正在加载...");
		mFooterLoading.setVisibility(View.VISIBLE);
		if (mOnPullDownListener != null) {
			mOnPullDownListener.onMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer row is the last position, so stopping a scroll there triggers the same load
		// as a tap.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			more();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the list keep scrolling normally while a refresh runs.
		if (mState == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only when the header row, position 0, is the first visible item.
			mStartY = mListView.getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list reaches its top partway through a drag, the pull starts from that point
			// instead of the first down point.
			if (mStartY < 0 && mListView.getFirstVisiblePosition() == 0) {
				mStartY = event.getY();
			}
			// The drag is halved as resistance. With 300 px of finger travel and a 100 px header,
			// dy is 150, the padding becomes 50, and the state becomes RELEASE because 150 > 100.
			int dy = (int) (event.getY() - mStartY) / 2;
			// An upward drag, or one that did not start at the top, resets any partial pull and
			// lets the list scroll.
			if (mStartY < 0 || dy <= 0) {
				if (mState != DONE) {
					RefreshComplete();
				}
				break;
			}
			setHeaderPadding(dy - mHeadHeight);
			mState = dy > mHeadHeight ? RELEASE : PULL;
			mTips.setText(mState == RELEASE ? "松开刷新" : "下拉刷新");
			mArrow.setRotation(mState == RELEASE ? 180 : 0);
			// Consuming the move stops the list from scrolling while the header is being pulled.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			// Only a release past the header height starts a refresh. The header then stays fully
			// open at padding 0 until RefreshComplete.
			if (mState == RELEASE) {
				mState = REFRESHING;
				setHeaderPadding(0);
				mArrow.setVisibility(View.GONE);
				mHeadProgress.setVisibility(View.VISIBLE);
				mTips.setText("正在刷新...");
				if (mOnPullDownListener != null) {
					mOnPullDownListener.onRefresh();
				}
			} else if (mState == PULL) {
				RefreshComplete();
			}
			break;
		}
		return false;
	}
}
