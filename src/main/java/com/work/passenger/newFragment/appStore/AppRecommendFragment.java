/*
 * Shows app-store recommendations: a four-slot head row, an auto-advancing banner, and a paged
 * list inside a pull-to-refresh scroll view, all filled from one AppRecommendNewParser response.
 * Pulling down reloads page 1 and rebuilds the list adapter. Pulling up asks for the next page
 * only when the last one held at least 15 items, and appends the results. Head slots open
 * AppDetailFragmnet for their app, and the manage button opens DownManageFragment. The
 * DownloadManager of the host NewContainerActivity is passed to the list adapter and backed up in
 * onStop.
 */
package com.work.passenger.newFragment.appStore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.library.app.download.DownloadManager;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.CusToast;
import com.library.app.view.NoScrollListView;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.AppRecomendAdapter;
import com.work.passenger.adapter.RecommendAdapter;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.AppRecommendNewParser;
import com.work.passenger.utils.K;
import com.work.passenger.fragment.appStore.DownManageFragment;

import java.util.List;

/**
 * 应用市场应用推荐界面
 * 
 */
public class AppRecommendFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.linRecommend)
	private LinearLayout linRecommend;
	@ViewInject(R.id.lv)
	private NoScrollListView lv;
	@ViewInject(R.id.scroll)
	private PullToRefreshScrollView scroll;
	@ViewInject(R.id.viewflow)
	private ViewFlow viewFlow;
	@ViewInject(R.id.img_manage)
	private ImageButton manage;
	/**
	 * Head-row apps from the latest response; slot clicks work only when it holds exactly four.
	 */
	public List<AppDetailBean> appTable;
	private RecommendAdapter mAdapter;
	/**
	 * Banner adapter, rebuilt on every response.
	 */
	private AppRecomendAdapter appRecomendAdapter;
	private int lastPageSize;
	/**
	 * page is 1-based; lastPageSize holds the size of the last page received.
	 */
	private int page = 1;
	private DownloadManager downloadManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires NewContainerActivity as host; its manager is shared with the list
		// adapter.
		downloadManager =((NewContainerActivity) getActivity()).downloadManager;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return createViewNoRepeat(inflater, container,
				R.layout.new_frg_apprecommend);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_apprecommend);
		setBackAble();
		manage.setVisibility(View.VISIBLE);

		CircleFlowIndicator indic = (CircleFlowIndicator) view
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();

	}

	@Override
	public void onStop() {
		try {
			// The download list is backed up before the fragment stops; DbException is only
			// logged.
			if (downloadManager != null)
				downloadManager.backupDownloadInfoList();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		super.onStop();
	}

	@Override
	protected void requestDate() {
		// The first load always asks for page 1 while page is still 1, so its response creates the
		// list adapter.
		httpRecommend(1);
	}

	@Override
	protected void inflateContent() {
		// Relies on mAdapter, which only exists once a response has reached onDataRequestSucceed.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新顶部推荐栏的数据
	 * 
	 * @param list
	 */
	private void inflateHead(List<AppDetailBean> list) {
		if (list == null || list.size() <= 0)
			return;
		// The i-th child is paired with the i-th app, stopping at whichever runs out first. Only
		// LinearLayout children get a click listener, a name and an icon.
		for (int i = 0; i < linRecommend.getChildCount() && i < list.size(); i++) {
			View view = linRecommend.getChildAt(i);
			if (view instanceof LinearLayout) {
				view.setOnClickListener(this);
				for (int j = 0; j < ((LinearLayout) view).getChildCount(); j++) {
					View child = ((LinearLayout) view).getChildAt(j);
					if (child instanceof TextView) {
						((TextView) child).setText(list.get(i).name);
					} else if (child instanceof ImageView) {
						mBitmapTools.disPlay(((ImageView) child),
								list.get(i).icon);
					}
				}
			}
		}
	}

	/**
	 * 根据点击的应用推荐进入应用的详细信息界面
	 * 
	 * @param pos
	 */
	private void openAppDetailFormHeadTable(int pos) {
		// With three or five head apps, for example, no slot opens anything.
		if (appTable == null || appTable.size() != 4)
			return;
		AppDetailBean bean = null;
		// Slots 1 to 4 map to indexes 0 to 3; any other value leaves bean null and nothing opens.
		switch (pos) {
		case 1:// 点击第一个获取到第一个应用的信息
			bean = appTable.get(0);
			break;
		case 2:// 点击第二个获取到第二个应用的信息
			bean = appTable.get(1);
			break;
		case 3:// 点击第三个获取到第三个应用的信息
			bean = appTable.get(2);
			break;
		case 4:// 点击第四个获取到第四个应用的信息
			bean = appTable.get(3);
			break;
		}
		if (bean != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(K.KEY_Data, bean);
			replaceFragment(new AppDetailFragmnet(), bundle,
					R.id.container_other, true);
		}
	}

	private void httpRecommend(int pageNumber) {
		AppRecommendNewParser appRecommend = new AppRecommendNewParser(
				getActivity(), pageNumber);
		http(true, appRecommend, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser result) {
		if (result instanceof AppRecommendNewParser) {
			AppRecommendNewParser appRecommendNewParser = (AppRecommendNewParser) result;
			// Every response, later pages included, replaces the head row and the banner.
			appTable = appRecommendNewParser.appTable;
			inflateHead(appTable);
			appRecomendAdapter = new AppRecomendAdapter(getActivity(),
					appRecommendNewParser.appBanner, this);
			viewFlow.setAdapter(appRecomendAdapter);
			viewFlow.setmSideBuffer(appRecommendNewParser.appBanner.size()); 
			lastPageSize = appRecommendNewParser.appList.size();
			// Page 1 builds a new adapter, dropping earlier items; later pages append. For
			// example, a second page of 15 items gives 30 rows.
			if (page == 1) {
				mAdapter = new RecommendAdapter(getActivity(), downloadManager,
						appRecommendNewParser.appList, this);
				lv.setAdapter(mAdapter);
			} else {
				mAdapter.addArraysToList(appRecommendNewParser.appList);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.img_manage:
			replaceFragment(new DownManageFragment(), null,
					R.id.container_other, true);
			break;
		case R.id.lin1:// 应用推荐的第一个应用
			openAppDetailFormHeadTable(1);
			break;
		case R.id.lin2:// 应用推荐的第二个应用
			openAppDetailFormHeadTable(2);
			break;
		case R.id.lin3:// 应用推荐的第三个应用
			openAppDetailFormHeadTable(3);
			break;
		case R.id.lin4:// 应用推荐的第四个应用
			openAppDetailFormHeadTable(4);
			break;
		}
	}
	@Override
	public void setClickEvent(View v) {
		manage.setOnClickListener(this);
		scroll.setMode(PullToRefreshBase.Mode.BOTH);
		scroll.setOnRefreshListener(this);
	}
	@Override
	public void notifyDataSetChanged() {

	}
	/**
	 * Closes the pull-to-refresh indicator when its delayed message arrives, whether or not the
	 * request has finished.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroll.onRefreshComplete();
		}
	};
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		// page is reset before the request, so the response creates a new adapter.
		page = 1;
		httpRecommend(page);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		// A last page with fewer than 15 items counts as the end. For example, 9 items shows the
		// toast and leaves page unchanged, while 15 requests page 2.
		if (lastPageSize <15) {
			CusToast.makeText(getActivity(), "没有数据啦~", Toast.LENGTH_SHORT).show();
		} else {
			page++;
			httpRecommend(page);
		}

	}
}
