/*
 * Builds the explore screen: one request fills a table grid and a banner list, and a second fills
 * the ad header. onViewCreated binds views, starts the auto-scrolling header, then fires both
 * requests. onDataRequestSucceed handles each reply by parser type. A single ad shows as a fixed
 * clickable image holding its jump url in its tag; several ads replace that image with the
 * scrolling flow. Clicks log a statistics event keyed by the passenger id before opening a web
 * page or the app recommendation screen.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.NoScrollGridView;
import com.library.app.view.NoScrollListView;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.ADAdapter;
import com.work.passenger.adapter.ExploreGvAdpter;
import com.work.passenger.adapter.ExploreLvAdapter;
import com.work.passenger.bean.ADBean;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.newFragment.appStore.AppRecommendFragment;
import com.work.passenger.parser.AdListParser;
import com.work.passenger.parser.ExploreParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.StatisticsUtils;
import com.work.passenger.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment {
	@ViewInject(R.id.viewflow)
	private ViewFlow viewFlow;
	@ViewInject(R.id.viewflowindic)
	private CircleFlowIndicator indic;
	@ViewInject(R.id.defaultAd)
	private ImageView defaultAd;
	@ViewInject(R.id.gv)
	private NoScrollGridView gv;
	@ViewInject(R.id.lv)
	private NoScrollListView lv;
	@ViewInject(R.id.tv_down)
	private TextView tvDown;

	private ExploreLvAdapter mAdapter;
	/**
	 * Shared instance handed out by getInstance; onDestroy clears it only if it still points at
	 * this object, so a later call builds a fresh fragment.
	 */
	private static ExploreFragment mExploreFragment;
	private List<ADBean> mList = new ArrayList<ADBean>();
	/**
	 * Copied from the hosting container in onCreate; under any other activity it stays null and
	 * events are logged with an empty id.
	 */
	public PassengerBean passengerBean;
	public StatisticsUtils mStatisticsUtils;

	public static ExploreFragment getInstance() {
		if (mExploreFragment == null)
			mExploreFragment = new ExploreFragment();
		return mExploreFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() == null) {
			return;
		}

		if (getActivity() instanceof NewContainerActivity) {
			passengerBean = ((NewContainerActivity) getActivity()).passengerBean;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_explore);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		mStatisticsUtils = StatisticsUtils.getSingle(getActivity());
		setTitle("探索");
		setBackAble();
		initHeader();
		httpExplore();
		// false means no loading dialog for the ad request, unlike the explore request.
		httpGetAdList(false, null, K.AdPsgExplore);
	}

	private void initHeader() {
		// The header is configured before any ads arrive; its adapter is attached later in
		// onDataRequestSucceed.
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
		tvDown.setVisibility(View.VISIBLE);
	}

	/**
	 * 探索
	 */
	private void httpExplore() {
		ExploreParser parser = new ExploreParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof ExploreParser) {
			ExploreParser exploreParser = (ExploreParser) parser;
			gv.setAdapter(new ExploreGvAdpter(getActivity(), this,
					exploreParser.tableList));
			// The list adapter is reused across replies and only refilled, while the grid adapter
			// is recreated on every reply.
			if (mAdapter != null) {
				mAdapter.setArrayToList(exploreParser.bannerList);
			} else {
				mAdapter = new ExploreLvAdapter(getActivity(), this,
						exploreParser.bannerList);
			}
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else if (parser instanceof AdListParser) {
			mList = ((AdListParser) parser).list;
			// A null ad list leaves the default image and the flow untouched.
			if (mList == null) {
				return;
			}
			// Exactly one ad goes to the static image with its jump url as tag; an empty list
			// changes nothing.
			if (mList.size() == 1) {
				defaultAd.setTag(mList.get(0).jump);
				mBitmapTools.disPlay(defaultAd, mList.get(0).imgUrl);
			} else if (mList.size() > 1) {
				defaultAd.setVisibility(View.GONE);
				// The side buffer is sized to the ad count before the adapter is attached.
				viewFlow.setmSideBuffer(mList.size());
				ADAdapter adAdapter = new ADAdapter(getActivity(), mList, this);
				viewFlow.setAdapter(adAdapter);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.defaultAd:
			// The tag is set only after exactly one ad loads; until then it is null and the click
			// does nothing.
			String url = (String) defaultAd.getTag();

			if (!TextUtils.isEmpty(url)) {
				mStatisticsUtils.setEvent(getActivity(),
						passengerBean == null ? "" : passengerBean.pid,
						K.exploreAd);
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_URL, url);
				replaceFragment(new WebViewFragment(), bundle,
						R.id.container_other, true);
			}
			break;
		case R.id.tv_down:
			mStatisticsUtils.setEvent(getActivity(),
					passengerBean == null ? "" : passengerBean.pid,
					K.appRecommend);
			replaceFragment(new AppRecommendFragment(), null,
					R.id.container_other, true);
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		defaultAd.setOnClickListener(this);
		tvDown.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mExploreFragment == this)
			mExploreFragment = null;
	}
}
