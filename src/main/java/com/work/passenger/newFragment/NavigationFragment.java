/*
 * Shows a single image page with a login button that swaps in a LoginFragment. onCreate reads the
 * image's drawable resource id from the arguments under K.KEY_ID, and onViewCreated applies it to
 * the ImageView. Clicks reach onClickEvent only after setClickEvent has registered the button.
 */
package com.work.passenger.newFragment;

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

	public static final String TAG = "NavigationFragment";
	private Button login;
	private ImageView img;
	private LinearLayout lin;
	private int imgId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments() is dereferenced without a check, so the fragment must be created with an
		// arguments bundle. If K.KEY_ID is absent, getInt returns 0.
		imgId = bundle.getInt(K.KEY_ID);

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
			// The login page replaces whatever occupies R.id.container, with false passed as the
			// last replaceFragment argument.
			replaceFragment(new LoginFragment(), null, R.id.container, false);
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		// Only the login button gets a listener, so R.id.login is the only id onClickEvent can
		// receive.
		login.setOnClickListener(this);
	}


}
