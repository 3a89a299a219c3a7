/*
 * Lets the passenger praise their current driver and shows a list of praise records. The current
 * driver's info (QueryDrvInfoParser) and page 1 of the list (QueryDrvListParser) are requested
 * when the view is created and again each time the fragment is shown. The driver reply sets the
 * header, the button state and the did/hasDriver pair that the click handler reads. A successful
 * PraiseParser request reloads both, so the button picks up the new signin state.
 */
package com.work.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.work.passenger.R;
import com.work.passenger.adapter.PraiseAdapter;
import com.work.passenger.bean.DrvBean;
import com.work.passenger.bean.DrvInfoBean;
import com.work.passenger.parser.PraiseParser;
import com.work.passenger.parser.QueryDrvInfoParser;
import com.work.passenger.parser.QueryDrvListParser;
import com.work.passenger.utils.TextUtils;

import java.util.List;

/**
 * 司机点赞
 * */
public class PraiseFragment extends BaseFragment {

	private ListView lv;
	private PraiseAdapter adapter;
	private List<DrvBean> mList;

	/**
	 * Driver id sent with a praise; it is only meaningful while hasDriver is true.
	 */
	private String did;

	// 顶部
	private CircleImageView driver_icon;
	private TextView driver_name, tv_empty;
	private Button btn_praise;
	private LinearLayout head;
	private View line;

	/**
	 * Stays false until a driver reply with a non-empty did arrives, so an early click only shows
	 * the no-driver toast.
	 */
	private boolean hasDriver = false;

	public static final String TAG = "PraiseFragment";

	private static PraiseFragment mPraiseFragment = null;

	public static PraiseFragment getInstance() {
		if (mPraiseFragment == null) {

			mPraiseFragment = new PraiseFragment();

		}
		return mPraiseFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_praise);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		btn_praise = (Button) view.findViewById(R.id.btn_praise);
		lv = (ListView) view.findViewById(R.id.lv);

		driver_icon = (CircleImageView) view.findViewById(R.id.driver_icon);
		driver_name = (TextView) view.findViewById(R.id.driver_name);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		head = (LinearLayout) view.findViewById(R.id.head);
		line = view.findViewById(R.id.line);
		// tv_empty is shown while the list has no rows, including before the first reply.
		lv.setEmptyView(tv_empty);

		getCurDriverInfoHttp(true);

		// Every list request in this class asks for page 1, and only the initial loads pass false
		// as the first http argument.
		getPraiseListHttp(1, false);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// The reload runs only when the fragment becomes visible, not when it is hidden.
		if (!hidden) {
			getCurDriverInfoHttp(true);

			getPraiseListHttp(1, false);

		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

		if (parser instanceof QueryDrvInfoParser) {
			DrvInfoBean bean = ((QueryDrvInfoParser) parser).bean;

			// An empty did means there is no current driver. The header is hidden, the button is
			// disabled, and hasDriver is cleared so a click only shows a toast.
			if (TextUtils.isEmpty(bean.did)) {
				head.setVisibility(View.GONE);
				line.setVisibility(View.GONE);

				btn_praise.setText(R.string.praised_no_drv);
				btn_praise.setEnabled(false);
				hasDriver = false;

			} else {
				head.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);

				// signin true means the driver has already been praised: the button shows
				// praised_btn and is disabled; otherwise it offers praise_btn and stays enabled.
				if (bean.signin) {

					btn_praise.setText(R.string.praised_btn);
					btn_praise.setEnabled(false);
				} else {
					btn_praise.setText(R.string.praise_btn);
					btn_praise.setEnabled(true);
				}
				hasDriver = true;
				did = bean.did;

				if (TextUtils.isEmpty(bean.img)) {
					driver_icon.setImageResource(R.drawable.main_person);
				} else {
					mBitmapTools.disPlay(driver_icon, bean.img);
				}
			
				String nname = bean.name;
				// A missing driver name falls back to tip_nname and is formatted into the
				// tip_praise_who sentence.
				if (TextUtils.isEmpty(nname)) {
					nname = getString(R.string.tip_nname);
				}

				driver_name.setText(getString(R.string.tip_praise_who, nname));

			}
		} else if (parser instanceof QueryDrvListParser) {
			QueryDrvListParser drvListParser = (QueryDrvListParser) parser;
			mList = drvListParser.mList;

			// A new adapter replaces the old one on each reply, so the list shows only the latest
			// page.
			adapter = new PraiseAdapter(getActivity(), mList);
			lv.setAdapter(adapter);

		} else if (parser instanceof PraiseParser) {
			// After a praise, the list reloads with the first http argument true and the driver
			// info with false.
			getPraiseListHttp(1, true);
			getCurDriverInfoHttp(false);

		}

	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void getCurDriverInfoHttp(boolean isShowDialog) {
		QueryDrvInfoParser parser = new QueryDrvInfoParser(getActivity());
		http(isShowDialog, parser, null);
	}

	private void getPraiseListHttp(int page, boolean isShowDialog) {
		QueryDrvListParser parser = new QueryDrvListParser(getActivity(), page);
		http(isShowDialog, parser, null);
	}

	private void PraiseHttp(View view, String did) {
		PraiseParser parser = new PraiseParser(getActivity(), did);
		// Unlike the other requests, this one passes the clicked view as the third http argument.
		http(true, parser, view);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.btn_praise:

			// hasDriver is read instead of the button's enabled state, so a click with no driver
			// known gives a toast rather than a request with an empty did.
			if (hasDriver) {

				PraiseHttp(v, did);

			} else {
				Toast.makeText(getActivity(),
						getString(R.string.praised_no_drv), Toast.LENGTH_SHORT)
						.show();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void setClickEvent(View v) {
		btn_praise.setOnClickListener(this);
	}

}
