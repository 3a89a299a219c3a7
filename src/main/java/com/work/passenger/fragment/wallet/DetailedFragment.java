/*
 * Wallet detail list with pull-to-refresh and load-more. A refresh requests page
 * CustomListView.PAGENO, and load-more requests the list's current page plus one; both go through
 * httpDetail. The result arrives in onDataRequestSucceed. There, the list's request type decides
 * whether the new page is appended or replaces the data, and the page size is then reported back
 * to the list. Both error callbacks call lv.onFailed after the base handling.
 */
package com.work.passenger.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.adapter.WalletDetailAdapter;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.parser.wallet.DetailParser;
import com.work.passenger.view.CustomListView;
import com.work.passenger.view.PullDownView;

/** 钱包明细 */
public class DetailedFragment extends BaseFragment implements PullDownView.OnPullDownListener {
	private CustomListView lv;
	private WalletDetailAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_wallet_detailed);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle(R.string.wallet_detail);
		setBackAble();
		lv = (CustomListView) view.findViewById(R.id.lv);
		adapter = new WalletDetailAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnPullDownListener(this);
		lv.setEmptyView(view.findViewById(R.id.list_empty));
		// Loads the first page as soon as the view exists.
		httpDetail(CustomListView.PAGENO);
	}

	private void httpDetail(int page) {
		// The first http argument is the show-dialog flag. It is true only while the adapter is
		// empty, so refresh and load-more on a filled list run without a dialog. DetailParser
		// always gets the string "0" as its third argument.
		http(adapter.getCount() == 0, new DetailParser(getActivity(), page, "0"), null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof DetailParser) {
			DetailParser detailParser = (DetailParser) parser;
			// A response without a list changes nothing, and lv.onSuccess is not called.
			if (detailParser.mList == null) {
				return;
			}
			// Appends on load-more and replaces otherwise, so a refresh discards earlier pages.
			if (lv.getRequestType() == CustomListView.LOADMORE) {
				adapter.more(detailParser.mList);
			} else {
				adapter.refresh(detailParser.mList);
			}
			adapter.notifyDataSetChanged();
			// Tells the list how many items this page held.
			lv.onSuccess(detailParser.mList.size());
		}
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException errorInfo) {
		super.onServiceResponseError(parser, errorInfo);
		// lv is null if an error arrives before onViewCreated.
		if (lv != null) {
			lv.onFailed();
		}
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo errorInfo) {
		super.onDataRequestError(parser, errorInfo);
		if (lv != null) {
			lv.onFailed();
		}
	}

	@Override
	public void onRefresh() {
		httpDetail(CustomListView.PAGENO);
	}

	@Override
	public void onMore() {
		// The next page number comes from the list; for example, page 2 is requested after the
		// list reports page 1.
		httpDetail(lv.getPageNo() + 1);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void onClickEvent(View v) {

	}
}
