/*
 * Shows the local home screen: a station grid, a banner list, and an ad area that is either one
 * static image or an auto-scrolling ViewFlow. When the view is created, it injects the views,
 * starts the flow timer, shows the city as a station name, and sends two requests: one for station
 * data and one for ads. Both answers come back through onDataRequestSucceed, which tells them
 * apart by parser type. getInstance hands out one shared instance.
 */
package com.work.passenger.newFragment.main;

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
import com.work.passenger.adapter.ADAdapter;
import com.work.passenger.adapter.ExploreLvAdapter;
import com.work.passenger.adapter.LocalGvAdpter;
import com.work.passenger.bean.ADBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.parser.AdListParser;
import com.work.passenger.parser.LocalstationParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 本地首页
 *
 */
public class LocalFragment extends BaseFragment {
	
	/**
	 * Shared instance returned by getInstance, created lazily on the first call.
	 */
	private static LocalFragment mLocalFragment;

	@ViewInject(R.id.gv)
	private NoScrollGridView gv;
	
	@ViewInject(R.id.defaultAd)
	private ImageView defaultAd;

	@ViewInject(R.id.lv)
	private NoScrollListView lv;

	@ViewInject(R.id.viewflow)
	private ViewFlow viewFlow;

	@ViewInject(R.id.viewflowindic)
	private CircleFlowIndicator indic;

	/**
	 * Kept across station responses, so a repeat response refills the same adapter instead of
	 * creating a new one.
	 */
	private ExploreLvAdapter mAdapter;
	/**
	 * Ads from the latest AdListParser response; each response replaces the whole list, so it may
	 * become null.
	 */
	private List<ADBean> mList = new ArrayList<>();
	@ViewInject(R.id.left_location)
	private TextView tvLocation;
	public static LocalFragment getInstance() {
		if (mLocalFragment == null) {
			mLocalFragment = new LocalFragment();
		}
		return mLocalFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_local);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(3000);
		viewFlow.startAutoFlowTimer();
		
		tvLocation.setVisibility(View.VISIBLE);
		// String.replace turns every 市 in the stored city name into 站, so a name ending in 市 is
		// shown ending in 站; an empty city leaves the label as laid out.
		if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
			tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
		}
		httpLocalstation();
		
		//获取广告页
		httpGetAdList(false, null, K.AdPsgLocal);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs each time the fragment is shown again, so a city changed while it was hidden
		// reaches the label.
		if (!hidden) {
			//更新首页标题
			if (!TextUtils.isEmpty(User.getCity(getActivity()))) {
				tvLocation.setText(User.getCity(getActivity()).replace("市", "站"));
			}
		}
	}

	private void httpLocalstation() {
		LocalstationParser parser = new LocalstationParser(getActivity());
		http(true, parser, null);
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// For station data, the grid gets a new adapter on every response, while the list adapter
		// is created once and then reused.
		if (parser instanceof LocalstationParser) {
			final LocalstationParser localstationParser = (LocalstationParser) parser;
			gv.setAdapter(new LocalGvAdpter(getActivity(), this,
					localstationParser.tableList));
			if (mAdapter != null) {
				mAdapter.setArrayToList(localstationParser.bannerList);
			} else {
				mAdapter = new ExploreLvAdapter(getActivity(), this, localstationParser.bannerList);
			}
			// The adapter is set again even when reused, then notified so the list redraws with
			// the new banner items.
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		} else if (parser instanceof AdListParser) {
			mList = ((AdListParser) parser).list;
			// A null ad list leaves the static image and the flow as they were.
			if (mList == null) {
				return;
			}
			// With exactly one ad, the static image stays, its jump target is stored as the view
			// tag for onClickEvent, and its picture is loaded.
			if (mList.size() == 1) {
				defaultAd.setTag(mList.get(0).jump);
				mBitmapTools.disPlay(defaultAd, mList.get(0).imgUrl);
				return;
			}
			// With several ads, the static image is hidden and the flow's side buffer is sized to
			// the ad count before the adapter is attached; an empty list matches neither branch
			// and changes nothing.
			if (mList.size()>1) {
				defaultAd.setVisibility(View.GONE);
				viewFlow.setmSideBuffer(mList.size());
				ADAdapter adAdapter = new ADAdapter(getActivity(), mList, this);
				viewFlow.setAdapter(adAdapter);
				return;
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.defaultAd:
			// The tag holds the jump target stored when exactly one ad arrived; with no tag or an
			// empty one, the click does nothing.
			String url = (String) defaultAd.getTag();
			if (!TextUtils.isEmpty(url)) {
				bundle = new Bundle();
				bundle.putString(K.KEY_URL, url);
				replaceFragment(new WebViewFragment(), bundle,
						R.id.container_other, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		// Only the static ad image gets a listener here; ADAdapter and the grid and list adapters
		// receive this fragment as a constructor argument instead.
		defaultAd.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
