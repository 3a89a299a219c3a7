/*
 * Displays a launch advertisement with a five-second countdown, then removes itself. The first
 * onCreateView stores today's date with User.saveLocalstationAdDate, loads the stored ad image and
 * starts a Handler loop that ticks once a second; later calls only detach and return the same
 * view. The loop, the skip controls and a tap on the ad all end in popFragment. onDestroy sets
 * isPopFragment so the loop stops rescheduling itself.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.instrument.DateTools;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.BaseActivity;
import com.work.passenger.bean.User;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;

import java.util.Date;

/**
 * 打开app广告
 */

public class LocatstationAdFragment extends BaseFragment {
	private View view;
	private boolean isPopFragment = false;
	private int seconds = 5;
	private TextView tv_time;
	/**
	 * Each message 1 decrements seconds before showing it, so 5 becomes 4 on the first tick. The
	 * fragment therefore pops on the fifth tick, about five seconds after start.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					tv_time.setText(--seconds + "");
					if (seconds == 0 && !isPopFragment) {
						popFragment();
					}else if (!isPopFragment) {
						handler.sendEmptyMessageDelayed(1, 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A cached view is reused: removing it from its old parent lets it be returned again, and
		// the countdown is not restarted.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			User.saveLocalstationAdDate(getActivity(), DateTools.format_yyyyMMdd(new Date()));
			view = inflater.inflate(R.layout.fragment_ad_index, container,false);
			tv_time=(TextView)view.findViewById(R.id.tv_time);
			tv_time.setText(seconds+"");
			ImageView img_ad = (ImageView) view.findViewById(R.id.img_ad);
			((BaseActivity) getActivity()).mBitmapTools.disPlay(img_ad, User.getLocalstationOpenAd(getActivity()));
			handler.sendEmptyMessageDelayed(1, 1000);
			
		}
		return view;
	}
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rel_skip:
		case R.id.tv_skip:
			popFragment();
			break;
		case R.id.img_ad:
			// The ad reacts only when a jump address is stored. It then closes itself and opens
			// that address in WebViewFragment.
			if (!TextUtils.isEmpty(User.getLocalstationOpenAdJump(getActivity()))) {
				popFragment();
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_URL, User.getLocalstationOpenAdJump(getActivity()));
				replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isPopFragment = true;
	}
	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void setClickEvent(View v) {
		v.findViewById(R.id.rel_skip).setOnClickListener(this);
		v.findViewById(R.id.tv_skip).setOnClickListener(this);
		v.findViewById(R.id.img_ad).setOnClickListener(this);
	}
}
