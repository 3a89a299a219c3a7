/*
 * Discovery screen with five image tiles. xUtils injects the tile views in onViewCreated, and
 * BaseFragment's onStart then attaches their click listeners. Each tap opens a page in
 * container_other: the task tile opens TaskFragment with API.task, and the other four open
 * WebViewFragment with a fixed page address passed under K.KEY_URL.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.newFragment.WebViewFragment;

/**
 * 发现页面
 */
public class FindFragment extends BaseFragment {

    /**
     * One shared instance lives in a static field until it is destroyed and is returned on every
     * call. Creating one with new bypasses it.
     */
    private static FindFragment mFindFragment;

    /**
     * Creates the instance on the first call and returns the same one until onDestroy clears it.
     */
    public static FindFragment getInstance() {
        if (mFindFragment == null) {
            mFindFragment = new FindFragment();
        }
        return mFindFragment;
    }

    /**
     * Null until ViewUtils.inject runs in onViewCreated; setClickEvent depends on these fields
     * being filled.
     */
    @ViewInject(R.id.imgTask)
    private ImageView imgTask;
    @ViewInject(R.id.imgOrder)
    private ImageView imgOrder;
    @ViewInject(R.id.imgTourism)
    private ImageView imgTourism;
    @ViewInject(R.id.imgHotel)
    private ImageView imgHotel;
    @ViewInject(R.id.imgTicket)
    private ImageView imgTicket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_find);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before onStart, because setClickEvent there uses the injected tiles.
        ViewUtils.inject(this, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only when it is this object, so destroying a separately
        // created FindFragment leaves the shared one in place.
        if (mFindFragment == this)
            mFindFragment = null;
    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.imgTask:
                // Each tile builds a fresh Bundle holding a single K.KEY_URL entry, the key the
                // web fragments read their address from.
                Bundle mBundle1 = new Bundle();
                mBundle1.putString(K.KEY_URL, API.task);
                replaceFragment(new TaskFragment(), mBundle1, R.id.container_other, true);
                break;
            case R.id.imgOrder:
                Bundle mBundle2 = new Bundle();
                // The four web tiles differ only in the address they pass.
                mBundle2.putString(K.KEY_URL, "http://touchsearch.qunar.com/activity/bargainflight.htm?bd_source=yingwifi");
                replaceFragment(new WebViewFragment(), mBundle2, R.id.container_other, true);
                break;
            case R.id.imgTourism:
                Bundle mBundle3 = new Bundle();
                mBundle3.putString(K.KEY_URL, "http://touch.dujia.qunar.com/around.qunar?&bd_source=yingwifi");
                replaceFragment(new WebViewFragment(), mBundle3, R.id.container_other, true);
                break;
            case R.id.imgHotel:
                Bundle mBundle4 = new Bundle();
                mBundle4.putString(K.KEY_URL, "http://touch.qunar.com/h5/hotel/?bd_source=yingwifi");
                replaceFragment(new WebViewFragment(), mBundle4, R.id.container_other, true);
                break;
            case R.id.imgTicket:
                Bundle mBundle5 = new Bundle();
                mBundle5.putString(K.KEY_URL, "http://touch.piao.qunar.com/touch/index.htm?bd_source=yingwifi");
                replaceFragment(new WebViewFragment(), mBundle5, R.id.container_other, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setClickEvent(View v) {
        // Each tile is routed through BaseFragment.onClick to onClickEvent above.
        imgTask.setOnClickListener(this);
        imgOrder.setOnClickListener(this);
        imgTourism.setOnClickListener(this);
        imgHotel.setOnClickListener(this);
        imgTicket.setOnClickListener(this);
    }
}
