package com.work.passenger.newFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;

/**
 * <p>
 * 描    述：二维码扫描结果
 * </p>
 */

@SuppressLint("ValidFragment")
public class QRResultFragment extends BaseFragment {

    @ViewInject(R.id.tvContent)
    private TextView tvContent;

    public QRResultFragment() {
    }

    /**
     * The text to show comes through this constructor and is kept in the arguments. The lint check
     * on fragment constructors is suppressed on the class.
     */
    public QRResultFragment(String result) {
        Bundle args = new Bundle();
        args.putString("result", result);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createViewNoRepeat(inflater, container, R.layout.new_frg_result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fills the @ViewInject fields from this view. It must run before tvContent is used.
        ViewUtils.inject(this , view);
        setTitle("扫描结果");
        setBackAble();
        // A null result leaves the text view empty.
        tvContent.setText(getArguments().getString("result"));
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
