/*
 * Shows a single notice in detail. onCreate reads the Notice from the arguments under K.KEY_Data,
 * and onViewCreated copies its title, content and time into three text views. For this reason the
 * fragment must be given arguments holding that key before it is created, as MsgFragment does.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.bean.Notice;
import com.work.passenger.utils.K;

public class MsgInfoFragment extends BaseFragment{
	public static String TAG="MsgInfoFragment";
	private TextView msg_title,msg_cotent,msg_time;
	private Notice notice;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		// Precondition: the arguments bundle must exist and hold a Notice, because getArguments is
		// dereferenced directly.
		this.notice=(Notice) bundle.getSerializable(K.KEY_Data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated directly rather than through createView, with attachToRoot set to
		// false because the fragment manager attaches the returned view.
		return  inflater.inflate(R.layout.fragment_msg_info, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setBackAble();
		setTitle(R.string.title_msg_info);
		msg_title=(TextView) view.findViewById(R.id.msg_title);
		msg_cotent=(TextView) view.findViewById(R.id.msg_content);
		msg_time=(TextView) view.findViewById(R.id.msg_time);
		
		// These three fields are set in onCreate, which runs before this method, so the notice is
		// already available here.
		msg_title.setText(notice.title);
		msg_cotent.setText(notice.content);
		msg_time.setText(notice.time);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
		
	}

	@Override
	public void setClickEvent(View v) {
		
		
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
