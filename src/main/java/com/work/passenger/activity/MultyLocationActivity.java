/*
 * Shows one centered line naming the city from User.getCity, or a not-located label when
 * TextUtils.isEmpty reports it empty. A note that the map is unavailable follows.
 */
package com.work.passenger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.work.passenger.bean.User;
import com.work.passenger.utils.TextUtils;

/**
 * Stand-in for the surroundings map screen (the Baidu map SDK is not here): it names the city the
 * last location fix saved.
 */
public class MultyLocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		String city = User.getCity(this);
		tv.setText("周边：" + (TextUtils.isEmpty(city) ? "未定位" : city) + "\n地图不可用");
		setContentView(tv);
	}
}
