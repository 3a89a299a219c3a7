/*
 * Shows one type of award list as paged pull-to-refresh rows. The type comes from the arguments in
 * onCreate and is sent, with the page number, in every list request. Each list reply either builds
 * a new adapter for page 0 or appends to the existing one. The page counter and the size of the
 * last reply are shared between the reply handler and the pull callbacks, which use them to decide
 * whether another page may be requested. A delete reply empties the shown list, and
 * notifyDataSetChanged reloads from page 0.
 */
package com.work.passenger.newFragment.wabao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.adapter.AwardListAdapter;
import com.work.passenger.bean.AwardBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.wabao.DelOverdueParser;
import com.work.passenger.parser.wabao.LotterListParser;

import java.util.List;

/**
 * The list type comes in through the constructor, is kept in the arguments and is sent with every
 * list request.
 */
@SuppressLint("ValidFragment")
public class AwardListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

	private String type;
	@ViewInject(R.id.lv)
	private PullToRefreshListView lv;
	private AwardListAdapter awardListAdapter;
	private int page = 0;
	private int lastPageSize = 0;

	/**
	 * Ends the refresh animation. Both pull callbacks post to it with a one second delay, so the
	 * spinner stops after one second whether or not the reply has arrived.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			lv.onRefreshComplete();
		}
	};

	public AwardListFragment() {
	}

	public AwardListFragment(String type) {
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on arguments being set, as the one-argument constructor does.
		type = getArguments().getString("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return createViewNoRepeat(inflater, container, R.layout.fragment_award_list);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		lv.setOnRefreshListener(this);

	}

	@Override
	protected void requestDate() {
		httpAwardList(page);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (awardListAdapter != null) {
			awardListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof LotterListParser) {
			LotterListParser lotterListParser = (LotterListParser) parser;
			lastPageSize = lotterListParser.list.size();
			// A reply of 15 or more rows turns on pull-up as well; for example 15 rows sets BOTH,
			// while 9 rows leaves the mode as it was.
			if (lastPageSize > 14) {
				lv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Page 0 replaces the adapter, so a pull-down or reload drops earlier pages; later
			// pages append to the adapter that page 0 created.
			if (page == 0) {
				awardListAdapter = new AwardListAdapter(getActivity(), lotterListParser.list, this);
				lv.setAdapter(awardListAdapter);
			} else {
				awardListAdapter.addArraysToList(lotterListParser.list);
			}
			awardListAdapter.notifyDataSetChanged();
		} else if (parser instanceof DelOverdueParser) {
			// A delete reply clears the local list, if a list reply made one, instead of reloading it.
			if (awardListAdapter == null)
				return;
			List<AwardBean> list = awardListAdapter.getList();
			if (list != null) {
				list.clear();
			}
			awardListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		page = 0;
		httpAwardList(page);
	}

	/**
	 * 我的抽奖列表
	 */
	private void httpAwardList(int page) {
		LotterListParser parser = new LotterListParser(getActivity(), type, page);
		http(true, parser, null);
	}

	/**
	 * 删除抽奖列表
	 */
	public void delData() {
		DelOverdueParser parser = new DelOverdueParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		page = 0;
		httpAwardList(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		handler.sendEmptyMessageDelayed(0, 1000);
		// Fewer than 15 rows means the last page was the final one. With 9 rows a toast shows and
		// page stays unchanged; with 15 rows page moves from 0 to 1 and that page is requested.
		if (lastPageSize < 15) {
			CusToast.makeText(getActivity(), "没有数据啦~", Toast.LENGTH_SHORT).show();
		} else {
			page++;
			httpAwardList(page);
		}
	}

}
