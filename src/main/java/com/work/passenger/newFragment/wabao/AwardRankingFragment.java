/*
 * Loads the award ranking with a single request when requestDate runs and shows the reply in a
 * plain list, with no paging, refresh or click handling.
 */
package com.work.passenger.newFragment.wabao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.adapter.AwardRankingAdapter;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.wabao.AwardRankingParser;

/**
 * 排行榜
 */
public class AwardRankingFragment extends BaseFragment {
	@ViewInject(R.id.lv)
	private ListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return createViewNoRepeat(inflater, container, R.layout.fragment_ranking);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_award_ranking);
		setBackAble();
	}

	@Override
	protected void requestDate() {
		// Each call sends a new ranking request; nothing is cached between calls.
		httpRanking();
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof AwardRankingParser){
			AwardRankingParser awardRankingParser=(AwardRankingParser) parser;
			// Every reply gets a new adapter, which replaces whatever the list showed before
			// instead of adding to it.
			lv.setAdapter(new AwardRankingAdapter(getActivity(), awardRankingParser.list));
		}
		
	}

	/**
	 * 获取排行榜
	 */
	private void httpRanking() {
		AwardRankingParser parser = new AwardRankingParser(getActivity());
		http(true, parser, null);
	}

	@Override
	public void notifyDataSetChanged() {

	}
}
