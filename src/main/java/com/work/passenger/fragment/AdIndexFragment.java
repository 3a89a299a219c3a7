/*
 * Splash ad that shows the stored ad image and counts down on a Handler. It pops itself on
 * timeout, on a skip tap or on an image tap; the image tap also logs an analytics event and opens
 * OpenAdFragment. From creation to destruction it holds MainActivity.isOpenAd at true, and
 * onDestroy clears the flag and drops any pending tick.
 */
package com.work.passenger.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.work.passenger.R;
import com.work.passenger.activity.BaseActivity;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.User;
import com.work.passenger.utils.Umeng;
import com.work.passenger.newFragment.OpenAdFragment;

/**
 * Splash ad with a countdown. The label starts at secondsLeft seconds, ticks once per second, and
 * the fragment pops itself when the count reaches zero.
 */
public class AdIndexFragment extends BaseFragment {
	
	public static final String TAG="AdIndexFragment";
	
	private int secondsLeft=5;
	
	private TextView tv_time;
	
	private View view;
	
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that creates the
	 * fragment. That is why its ticks can update the label directly.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// secondsLeft is decremented before display. With secondsLeft=5 the ticks show 4, 3, 2, 1,
			// 0 and the fragment pops on the 0 tick, about five seconds after the first post.
			if (msg.what == 1) {
				// getString throws once the fragment is detached, so a late tick only prints a
				// stack trace instead of crashing.
				try {
						tv_time.setText(getString(R.string.tv_time, --secondsLeft));
						if (secondsLeft<=0) {
							popFragment();
						}else {
							handler.sendEmptyMessageDelayed(1, 1000);
						}
					
			    } catch (Exception e) {
							e.printStackTrace();
						}
					}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set as soon as the fragment is created, before its view exists, so the host
		// can already see that an ad is showing.
		if (getActivity()!=null&&getActivity() instanceof MainActivity) {
			((MainActivity)getActivity()).isOpenAd=true;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_ad_index);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_time=(TextView) view.findViewById(R.id.tv_time);
		// The label shows the full count first; the first decrement comes one second later.
		tv_time.setText(getString(R.string.tv_time, secondsLeft));
		TextView tv_skip=(TextView) view.findViewById(R.id.tv_skip);
		tv_skip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		ImageView img_ad=(ImageView) view.findViewById(R.id.img_ad);
		((BaseActivity)getActivity()).mBitmapTools.disPlay(img_ad, User.getImgPath(getActivity()));
		 // Starts the chain. Each tick posts the next one only while the count is above zero, so
		 // at most one message is pending.
		 handler.sendEmptyMessageDelayed(1, 1000);
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending tick ends the chain, so no further ticks run after destruction.
		handler.removeMessages(1);
		if (getActivity()!=null&&getActivity() instanceof MainActivity) {
			((MainActivity)getActivity()).isOpenAd=false;
		}
	};
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_skip:
			popFragment();
			break;
		case R.id.img_ad:
			// The ad is popped first. The landing page then goes into container_other, with an
			// analytics event sent in between.
			popFragment();
			Umeng.onEvent(getActivity(), Umeng.OpenAdClick);
			replaceFragment(new OpenAdFragment(),null,R.id.container_other,true);
		default:
			break;
		}
	}
	
	@Override
	public void setClickEvent(View v) {
		// These clicks reach onClickEvent through BaseFragment.onClick, since neither id is the
		// back button.
		v.findViewById(R.id.tv_skip).setOnClickListener(this);
		v.findViewById(R.id.img_ad).setOnClickListener(this);
	}
	
	@Override
	public void notifyDataSetChanged() {
		
	}
}
