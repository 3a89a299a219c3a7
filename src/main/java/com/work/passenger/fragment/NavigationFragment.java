/*
 * Shows a single guide page whose image resource id arrives in the arguments under K.KEY_ID. The
 * login button replaces the content of R.id.container with LoginFragment. The arguments must be
 * set before onCreate runs.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.utils.K;

public class NavigationFragment extends BaseFragment {
	public final static String TAG = "NavigationFragment";
	/**
	 * Stays 0 until onCreate reads the argument, and getInt also yields 0 when K.KEY_ID is absent.
	 */
	private int imgId = 0;
	private ImageView img;
	private LinearLayout lin;
	private Button login;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		this.imgId = bundle.getInt(K.KEY_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_navigation);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		lin = (LinearLayout) view.findViewById(R.id.lin);
		login = (Button) view.findViewById(R.id.login);
		img = (ImageView) view.findViewById(R.id.img);
		img.setImageResource(imgId);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.login:
			// LoginFragment is opened without arguments, in place of the current content of
			// R.id.container.
			replaceFragment(new LoginFragment(), null, R.id.container, false);
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		login.setOnClickListener(this);
	}
}
