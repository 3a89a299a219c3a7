/*
 * Collects feedback text and submits it as a FeedbackParser request. The send click runs
 * opinionHttp, which rejects empty text, builds the parser and passes it to http. A successful
 * reply arrives in onDataRequestSucceed, which pops this fragment and thanks the user.
 */
package com.work.passenger.newFragment;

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

/**
 * <p>
 * 描 述：意见反馈
 * </p>
 */

public class OpinionFragment extends BaseFragment {

	public static final String TAG = "OpinionFragment";
	private EditText opinion_content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
			// Only a FeedbackParser reply is acted on, and any other parser type is ignored.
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
		// The send button is found through the view handed in, not kept as a field.
		v.findViewById(R.id.opinion_send).setOnClickListener(this);

	}

	@Override
	public void notifyDataSetChanged() {

	}

	// 意见反馈请求数据
	private void opinionHttp(View view) {
		String opinion = getEditText(opinion_content);
		// TextUtils.isEmpty treats both null and "" as empty, so no request is made then. Text
		// made only of spaces still passes.
		if (TextUtils.isEmpty(opinion)) {
			Toast.makeText(getActivity(), "请填写具体意见", Toast.LENGTH_SHORT).show();
			return;
		}
		FeedbackParser feedbackParser = new FeedbackParser(getActivity(),
				opinion);
		// true is the show-dialog flag, going by the isShowDialog parameter name the other
		// fragments use, and the clicked view is passed along.
		http(true, feedbackParser, view);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
