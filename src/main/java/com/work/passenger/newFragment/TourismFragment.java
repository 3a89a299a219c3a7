/*
 * Travel menu with two image buttons, each opening a fixed web address in a WebViewFragment placed
 * in container_other.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.utils.K;

public class TourismFragment extends BaseFragment {
	@ViewInject(R.id.imgPlane)
	private ImageButton imgPlane;
	@ViewInject(R.id.imgHotel)
	private ImageButton imgHotel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_tourism);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle("商旅");
		setBackAble();
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		// A new Bundle is built for each tap. It holds only the URL, so WebViewFragment reads its
		// share flag as false (Bundle.getBoolean's default) and hides the share button.
		Bundle b;
		switch (v.getId()) {
		case R.id.imgPlane:
			b = new Bundle();
			b.putString(
					K.KEY_URL,
					"http://touchsearch.qunar.com/activity/bargainflight.htm?bd_source=yingwifi");
			replaceFragment(new WebViewFragment(), b, R.id.container_other, true);
			break;
		case R.id.imgHotel:
			b = new Bundle();
			b.putString(K.KEY_URL, "http://touch.qunar.com/h5/hotel/?bd_source=yingwifi");
			replaceFragment(new WebViewFragment(), b, R.id.container_other, true);
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		// Both buttons share this fragment's single click handler, which tells them apart by view
		// id.
		imgPlane.setOnClickListener(this);
		imgHotel.setOnClickListener(this);
	}

}
