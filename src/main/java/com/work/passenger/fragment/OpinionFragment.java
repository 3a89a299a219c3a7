/*
 * Collects feedback text and sends it to the server. The send button calls opinionHttp, which
 * shows a short toast for empty input and otherwise sends a FeedbackParser request with a dialog.
 * When that request succeeds, onDataRequestSucceed pops this fragment and shows a long toast.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.parser.FeedbackParser;

public class OpinionFragment extends BaseFragment{
	public final static String TAG = "OpinionFragment";

	private EditText opinion_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_opinion);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setBackAble();
		setTitle(R.string.title_opinion);
		opinion_content=(EditText) view.findViewById(R.id.opinion_content);
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof FeedbackParser) {
			// The fragment is popped before the toast, so the message appears over the previous
			// screen.
			popFragment();
			Toast.makeText(getActivity(), "谢谢您的宝贵意见，我们会积极改进.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.opinion_send:
			opinionHttp(v);
			break;

		default:
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		// The send button is looked up under the view passed in, so it must lie inside that view.
		v.findViewById(R.id.opinion_send).setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		
	}

	private void opinionHttp(View v){
		String opinion=getEditText(opinion_content);
		// isEmpty is true for null and zero-length text, so in both cases only the toast appears
		// and no request is made.
		if(TextUtils.isEmpty(opinion)){
			Toast.makeText(getActivity(), "请填写具体意见", Toast.LENGTH_SHORT).show();
		}else{
			FeedbackParser parser=new FeedbackParser(getActivity(),opinion);
			// Passes true so a dialog is shown while the feedback request runs.
			http(true, parser, v);
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
