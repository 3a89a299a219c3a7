/*
 * Shows a paged, pull-to-refresh list of notices. onViewCreated wires the adapter, empty view and
 * listeners, then requests the first page. onRefresh asks for that first page again, and onMore
 * asks for the page after the list's current one. Each NoticeParser result returns through
 * onDataRequestSucceed to initList, which replaces or appends adapter rows and reports the row
 * count back to the list. Tapping a row opens MsgInfoFragment with that notice.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.adapter.NoticeAdapter;
import com.work.passenger.bean.Notice;
import com.work.passenger.parser.NoticeParser;
import com.work.passenger.utils.K;
import com.work.passenger.view.CustomListView;
import com.work.passenger.view.PullDownView;

import java.util.List;

public class MsgFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {
	private CustomListView lv;
	private NoticeAdapter adapter;
	public final static String TAG="MsgFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_msg);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle(R.string.title_msg_list);
		setBackAble();
		lv = (CustomListView) view.findViewById(R.id.lv);
		adapter = new NoticeAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setOnPullDownListener(this);
		View emptyview = view.findViewById(R.id.list_empty);
		// The empty view is shown while the adapter holds no rows, for example before the first
		// response arrives.
		lv.setEmptyView(emptyview);
		// The initial load asks for CustomListView.PAGENO, the same page onRefresh requests.
		getMsgHttp(CustomListView.PAGENO);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof NoticeParser) {
			NoticeParser nParser = (NoticeParser) parser;
			initList(nParser.list);
		}
	}

	private void initList(List<Notice> list) {
		// A null list is ignored entirely, so the adapter is left unchanged and lv.onSuccess is
		// not called.
		if (list != null) {
			// request type 1 is a refresh: replace the list instead of appending
			if (lv.getRequestType() == CustomListView.REFRESH) {
				adapter.setList(list);
			} else {
				adapter.addList(list);
			}
			adapter.notifyDataSetChanged();
			// Reports how many rows this response carried to the list, for example 0 when the page
			// came back empty.
			lv.onSuccess(list.size());
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	/**
	 * The blocking dialog appears only while the adapter is empty, so refreshes and later pages
	 * load quietly.
	 */
	private void getMsgHttp(int pn) {
		NoticeParser mParser = new NoticeParser(getActivity(),pn);
		boolean isShowDialog = true;
		if (adapter.getCount() > 0) {
			isShowDialog = false;
		}
		http(isShowDialog, mParser,null);
	}
	public String getFragmentName() {
		return TAG;
	}
	@Override
	public void setClickEvent(View v) {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Notice notice = (Notice) parent.getItemAtPosition(position);
		Bundle bundle=new Bundle();
		// MsgInfoFragment reads the notice back in its onCreate under this same K.KEY_Data key.
		bundle.putSerializable(K.KEY_Data, notice);
		replaceFragment(new MsgInfoFragment(), bundle, R.id.container_other,true);
	}

	@Override
	public void onRefresh() {
		getMsgHttp(CustomListView.PAGENO);
	}

	@Override
	public void onMore() {
		// The next page is the list's current page number plus one, so page 3 follows page 2.
		getMsgHttp(lv.getPageNo() + 1);
	}
}
