/*
 * Collects a name, phone number and address for an award and submits an exchange request. The
 * AwardBean comes from the arguments in onCreate. onViewCreated attaches one shared text watcher
 * that keeps the exchange button disabled until all three fields hold non-blank text. A click
 * checks the phone format and then sends an ExchangeParser request. A successful response shows a
 * toast and reports code 200 through onResult.
 */
package com.work.passenger.newFragment.wabao;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.library.app.parser.InterfaceParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.AwardBean;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.wabao.ExchangeParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.RegularUtil;
import com.work.passenger.utils.ToastUtils;

/**
 * 填写收货地址
 */
public class AddAddressFragment extends BaseFragment {

    @ViewInject(R.id.btnExchange)
    private Button btnExchange;
    @ViewInject(R.id.etName)
    private EditText etName;
    @ViewInject(R.id.etPhoneNum)
    private EditText etPhoneNum;
    @ViewInject(R.id.etAddress)
    private EditText etAddress;

    /**
     * Award read from the arguments under K.KEY_Data. Its aid identifies the award in the exchange
     * request.
     */
    private AwardBean mAwardBean;
    /**
     * Fields the watcher checks. They are filled in onViewCreated after injection, because the
     * EditText fields are null before that.
     */
    private EditText[] editTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createViewNoRepeat(inflater, container, R.layout.fragment_add_address);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold an AwardBean under K.KEY_Data. Without arguments, getArguments
        // returns null and this line throws.
        mAwardBean = (AwardBean) getArguments().getSerializable(K.KEY_Data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils.inject(this, view);
        setTitle(R.string.title_award_address);
        setBackAble();
        editTexts = new EditText[]{etName, etPhoneNum, etAddress};
        init();
    }

    private void init() {
        // The button starts disabled because the fields start empty. The same watcher instance is
        // added to all three fields.
        btnExchange.setEnabled(false);
        for (EditText t : editTexts) {
            t.addTextChangedListener(textWatcher);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        // Checks all three fields on any edit, not only the changed one. Text made only of
        // whitespace counts as empty because of trim.
        @Override
        public void afterTextChanged(Editable editable) {
            for (EditText t : editTexts) {
                String content = t.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    btnExchange.setEnabled(false);
                    return;
                }
            }
            btnExchange.setEnabled(true);
        }
    };

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btnExchange:
                String phone = etPhoneNum.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                String name = etName.getText().toString().trim();
                // Requires exactly 11 digits beginning with 1. For example, 12345678901 passes,
                // while 1234567890 (10 digits) or 22345678901 fails and leaves the request unsent.
                if (!RegularUtil.compare(phone, "^1\\d{10}$")) {
                    ToastUtils.show(getActivity(), "请填写正确手机号!");
                    return;
                }
                httpPieceExchange(mAwardBean.aid, address, phone, name);
                break;
        }
    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {
        if (parser instanceof ExchangeParser) {
            ToastUtils.show(getActivity(), "兑换成功");
            // Reports code 200 with null data after the toast. Responses from any other parser
            // type are ignored.
            onResult(200, null);
        }
    }

    private void httpPieceExchange(String aid, String addr, String phone, String name) {
        ExchangeParser parser = new ExchangeParser(getActivity(), aid, addr, phone, name);
        // The response comes back through onDataRequestSucceed.
        http(true, parser, null);
    }

    @Override
    public void setClickEvent(View v) {
        btnExchange.setOnClickListener(this);
    }

    @Override
    public void notifyDataSetChanged() {

    }
}
