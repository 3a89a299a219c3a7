/*
 * Hosts a two-page ViewPager of AwardListFragment instances created with "1" and "2", under a tab
 * bar of two labels with a sliding cursor image. Tapping a label selects its page. Selecting a
 * page recolors the labels, shows the delete label only on the second page and animates the
 * cursor. The pages, adapter and listener are built only on an onViewCreated call made while mList
 * is null. notifyDataSetChanged forwards to the first page only, and the award detail screens call
 * it when they close.
 */
package com.work.passenger.newFragment.wabao;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.newFragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AwardFragment extends BaseFragment {
    @ViewInject(R.id.tvIng)
    private TextView tvIng;
    @ViewInject(R.id.tvOverdue)
    private TextView tvOverdue;
    @ViewInject(R.id.tvDel)
    private TextView tvDel;
    @ViewInject(R.id.cursor)
    private ImageView imageView;
    @ViewInject(R.id.vp)
    private ViewPager viewPager;

    /**
     * Index of the selected page, used as the starting slot of the next cursor animation.
     */
    private int currIndex = 0;
    /**
     * Left margin in pixels that centers the cursor bitmap inside half of the screen width.
     */
    private int offset = 0;
    /**
     * Width in pixels of the cursor bitmap.
     */
    private int bmpW;
    private List<BaseFragment> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createViewNoRepeat(inflater, container, R.layout.fragment_award);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.inject(this, view);
        setTitle(R.string.title_award);
        setBackAble();
        if (mList == null) {
            // Must run before the listener is created, because MyOnPageChangeListener reads offset
            // and bmpW when it is constructed.
            InitImageView();
            mList = new ArrayList<>();
            mList.add(new AwardListFragment("1"));
            mList.add(new AwardListFragment("2"));
            adapter = new MyAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    private void InitImageView() {
        // Decodes the drawable only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
                .getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Each tab takes half the screen. For example, a screen width of 1080 and a bitmap width
        // of 200 give an offset of (540 - 200) / 2 = 170.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }


    @SuppressLint("ResourceAsColor")
    private void setCursor(int position) {
        // Resets both labels to gray, then makes the selected one green. Positions other than 0
        // and 1 leave both labels gray.
        tvIng.setTextColor(getResources().getColor(R.color.gray1));
        tvOverdue.setTextColor(getResources().getColor(R.color.gray1));
        switch (position) {
            case 0:
                tvDel.setVisibility(View.GONE);
                tvIng.setTextColor(getResources().getColor(R.color.green1));
                break;
            case 1:
                tvDel.setVisibility(View.VISIBLE);
                tvOverdue.setTextColor(getResources().getColor(R.color.green1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tvIng:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvOverdue:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvDel:
                ((AwardListFragment) mList.get(1)).delData();
                break;
            default:
                break;
        }
    }

    @Override
    public void setClickEvent(View v) {
        tvIng.setOnClickListener(this);
        tvOverdue.setOnClickListener(this);
        tvDel.setOnClickListener(this);
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshes only the first page's list.
        mList.get(0).notifyDataSetChanged();
    }

    MyAdapter adapter;

    /**
     * Pages come straight from mList by position, so getItem always returns the same two
     * instances.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the two cursor slots, computed once when the listener is constructed.
         * With offset 170 and bitmap 200 it is 540, half of a 1080-pixel screen.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setCursor(position);
            // Animates the cursor from the previous slot to the new one. For example, moving from
            // page 0 to page 1 slides it from 0 to one pixels, and setFillAfter keeps it at the
            // end position.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            // Updated after the animation has read the old value, so the next move starts where
            // this one ends.
            currIndex = position;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }


}
