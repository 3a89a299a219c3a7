/*
 * Displays one notice's title, content and time, read from the Notice passed under K.KEY_Data in
 * the arguments.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.bean.Notice;
import com.work.passenger.utils.K;

public class MsgInfoFragment extends BaseFragment {

	/**
	 * Holds the simple class name, which getFragmentName returns.
	 */
	public static String TAG = MsgInfoFragment.class.getSimpleName();
	private Notice notice;
	private TextView msg_title;
	private TextView msg_cotent;
	private TextView msg_time;

	public MsgInfoFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments are required here, because the bundle is read without a null check. The Notice
		// must be present before onViewCreated reads its fields.
		notice = (Notice) bundle.getSerializable(K.KEY_Data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates a new view each time, without the createView helpers the other fragments use.
		return inflater.inflate(R.layout.fragment_msg_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setBackAble();
		setTitle(R.string.title_msg_info);
		msg_title = (TextView) view.findViewById(R.id.msg_title);
		msg_cotent = (TextView) view.findViewById(R.id.msg_content);
		msg_time = (TextView) view.findViewById(R.id.msg_time);
		msg_title.setText(notice.title);
		msg_cotent.setText(notice.content);
		msg_time.setText(notice.time);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
