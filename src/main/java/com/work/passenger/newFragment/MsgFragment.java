/*
 * Shows a paged, pull-to-refresh list of notices. Every load goes through getMsgHttp, and the
 * NoticeParser result reaches initList, which either replaces or extends the adapter's list
 * depending on the list view's request type. Refresh asks for page 1, and more asks for the page
 * after lv.getPageNo(). Tapping a notice opens MsgInfoFragment with that Notice in the arguments.
 */
package com.work.passenger.newFragment;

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

public class MsgFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

	public static final String TAG = "MsgFragment";
	private CustomListView lv;
	private NoticeAdapter adapter;

	public MsgFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

		View emptyView = view.findViewById(R.id.list_empty);
		lv.setEmptyView(emptyView);
		getMsgHttp(1);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof NoticeParser) {
			NoticeParser noticeParser = ((NoticeParser) parser);
			initList(noticeParser.list);
		}
	}

	private void initList(List<Notice> list) {
		// A null list changes nothing, so the list view is not told that the request finished.
		if (list != null) {
			// Request type 1 replaces the rows and any other value appends them. lv.onSuccess then
			// receives the count of this batch, for example 20 or 0.
			if (lv.getRequestType() == 1) {
				adapter.setList(list);
			} else {
				adapter.addList(list);
			}
			adapter.notifyDataSetChanged();
			lv.onSuccess(list.size());
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	// 拉取数据
	private void getMsgHttp(int page) {
		NoticeParser parser = new NoticeParser(getActivity(), page);
		// The first argument is true only while the adapter is still empty, such as on the first
		// load, and false once rows exist.
		http(adapter.getCount() > 0 ? false : true, parser, null);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Notice notice = (Notice) parent.getItemAtPosition(position);

		Bundle bundle = new Bundle();
		bundle.putSerializable(K.KEY_Data, notice);
		replaceFragment(new MsgInfoFragment(), bundle, R.id.container_other, true);
	}

	// 刷新
	@Override
	public void onRefresh() {
		getMsgHttp(1);

	}

	// 点击更多
	@Override
	public void onMore() {
		getMsgHttp(lv.getPageNo() + 1);
	}

}
