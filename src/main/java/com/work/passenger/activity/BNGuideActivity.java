/*
 * Builds one centered text view from the intent. It shows the node's name, or an empty name, with
 * its longitude and latitude. It falls back to a no-route message when there are no extras or no
 * node under the key.
 */
package com.work.passenger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.work.passenger.newFragment.main.NewInternetFragment;

/**
 * Stand-in for the Baidu navigation guide screen (the navigation SDK is not here): it shows the
 * route node it is given under NewInternetFragment.ROUTE_PLAN_NODE.
 */
public class BNGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		Bundle bundle = getIntent().getExtras();
		BNRoutePlanNode node = bundle == null ? null : (BNRoutePlanNode) bundle.getSerializable(NewInternetFragment.ROUTE_PLAN_NODE);
		if (node == null) {
			tv.setText("没有导航路线");
		} else {
			tv.setText("导航：" + (node.getName() == null ? "" : node.getName()) + "\n经度 " + node.getLongitude() + "，纬度 " + node.getLatitude());
		}
		setContentView(tv);
	}
}
