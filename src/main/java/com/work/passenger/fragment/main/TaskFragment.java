/*
 * Provides one shared fragment whose view comes from the base class's createView using the
 * new_frm_task layout; it handles no clicks and refreshes no data, so the three required hooks
 * stay empty.
 */
package com.work.passenger.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.work.passenger.R;
import com.work.passenger.fragment.BaseFragment;

/**
 * 任务界面
 */
public class TaskFragment extends BaseFragment {

    private static TaskFragment mTaskFragment;

    /**
     * On the first call the static field is null and a new fragment is stored; each later call
     * returns that stored object, so every caller shares one instance.
     */
    public static TaskFragment getInstance() {

        if (null == mTaskFragment) {
            mTaskFragment = new TaskFragment();
        }

        return mTaskFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.new_frm_task);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setClickEvent(View v) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

}
