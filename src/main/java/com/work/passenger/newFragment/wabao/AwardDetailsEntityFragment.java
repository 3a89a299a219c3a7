/*
 * Shows the details of a physical award: its image, shipping state or tip, code and content. The
 * AwardBean and a refresh flag come from the arguments in onCreate. If the bean already carries an
 * AwardExchangeBean it is shown at once; otherwise a PrizeDetailParser request fetches it, caches
 * it on the bean and shows it. When the flag is set, destroying this fragment asks the fragment
 * tagged with AwardFragment's simple name to refresh its data.
 */
package com.work.passenger.newFragment.wabao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.AwardBean;
import com.work.passenger.bean.AwardExchangeBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.wabao.PrizeDetailParser;
import com.work.passenger.utils.K;

/**
 * 抽奖实物详情
 */
public class AwardDetailsEntityFragment extends BaseFragment {

    @ViewInject(R.id.imgAwardPiece)
    private ImageView imgAwardPiece;
    @ViewInject(R.id.tvAwardWay)
    private TextView tvAwardWay;
    @ViewInject(R.id.tvAwardNum)
    private TextView tvAwardNum;
    @ViewInject(R.id.tvAwardContent)
    private TextView tvAwardContent;

    private AwardBean mAwardBean;

    /**
     * Read from the arguments under K.KEY_boolean. It is false when the key is absent.
     */
    private boolean isRefreshList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mAwardBean = (AwardBean) bundle.getSerializable(K.KEY_Data);
        isRefreshList = bundle.getBoolean(K.KEY_boolean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createViewNoRepeat(inflater, container, R.layout.fragment_award_details_entity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.inject(this, view);
        setTitle(R.string.title_award_detail);
        setBackAble();
        // Reuses detail already stored on the bean, so showing the same bean again skips the
        // request.
        if (mAwardBean.awardExchangeBean != null) {
            initData(mAwardBean.awardExchangeBean);
        } else {
            httpPrizeDetail(mAwardBean.aid);
        }
    }


    private void initData(AwardExchangeBean awardExchangeBean) {
        mBitmapTools.disPlay(imgAwardPiece, awardExchangeBean.awardImg);
        // State 0 shows a fixed not-shipped text and clears the number. Any other state shows the
        // tip and code from the bean.
        if (awardExchangeBean.awardState == 0) {
            tvAwardWay.setText("未发货");
            tvAwardNum.setText(null);
        } else {
            tvAwardWay.setText(awardExchangeBean.awardTip);
            tvAwardNum.setText(awardExchangeBean.awardCode);
        }
        tvAwardContent.setText(awardExchangeBean.awardContent);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setClickEvent(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lookup must find a BaseFragment with that tag in this fragment manager. A null
        // result would throw here. AwardFragment forwards the refresh to its first list page.
        if (isRefreshList) {
            BaseFragment fragment = (BaseFragment) getFragmentManager()
                    .findFragmentByTag(AwardFragment.class.getSimpleName());
            fragment.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {
        if (parser instanceof PrizeDetailParser) {
            PrizeDetailParser detailParser = (PrizeDetailParser) parser;
            // Caches the fetched detail on the bean so that later views of it skip the request.
            mAwardBean.awardExchangeBean = detailParser.awardExchangeBean;
            initData(detailParser.awardExchangeBean);
        }
    }

    private void httpPrizeDetail(String aid) {
        PrizeDetailParser parser = new PrizeDetailParser(getActivity(), aid);
        http(true, parser, null);
    }
}
