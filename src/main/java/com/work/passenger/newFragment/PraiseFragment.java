/*
 * Shows the current driver, a praise button and a list of praise records. Two requests are issued
 * when the view is created and again each time the fragment is shown: driver info with a dialog
 * and list type 1 without one. onDataRequestSucceed dispatches on the parser type. A driver reply
 * sets the header, the button state, hasDriver and did, and a list reply replaces the adapter. A
 * PraiseParser reply refreshes both requests, and a click sends a PraiseParser with the stored did
 * only while hasDriver is true.
 */
package com.work.passenger.newFragment;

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
 * <p>
 * 描    述：我的点赞
 * </p>
 */

public class PraiseFragment extends BaseFragment{

	public static final String TAG = "PraiseFragment";
	
	/**
	 * Created lazily by getInstance. Every later call returns this same object together with its
	 * view fields and state.
	 */
	private static PraiseFragment mPraiseFragment;

	private CircleImageView driver_icon;

	private TextView driver_name,tv_empty;

	private Button btn_praise;

	private ListView lv;

	private List<DrvBean> mList;

	private PraiseAdapter adapter;

	public static PraiseFragment getInstance() {
		if (mPraiseFragment == null) {
			mPraiseFragment = new PraiseFragment();
		}
		return mPraiseFragment;
	}
	/**
	 * Set only from a driver-info reply with a non-empty did. It is the id sent with the praise
	 * request.
	 */
	private String did;

	private LinearLayout head;

	private View line;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_praise);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle("我的点赞");
		setBackAble();
		btn_praise=(Button) view.findViewById(R.id.btn_praise);
		lv=(ListView) view.findViewById(R.id.lv);
		driver_icon=(CircleImageView) view.findViewById(R.id.driver_icon);
		driver_name=(TextView) view.findViewById(R.id.driver_name);
		tv_empty=(TextView) view.findViewById(R.id.tv_empty);
		head = (LinearLayout) view.findViewById(R.id.head);
		line =  view.findViewById(R.id.line);
		// ListView shows tv_empty whenever the adapter is absent or holds no rows, so the empty
		// text shows until the list reply arrives.
		lv.setEmptyView(tv_empty);
		getCurDriverInfoHttp(true);
		// Only the driver request shows a dialog, so the two parallel loads do not both show one.
		getPraiseListHttp(1, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A hide/show transaction does not rerun onViewCreated, so both requests are issued again
		// when the fragment becomes visible.
		if (!hidden) {
			getCurDriverInfoHttp(true);
			getPraiseListHttp(1, false);
		}
	}
	
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof QueryDrvInfoParser) {
			DrvInfoBean bean = ((QueryDrvInfoParser) parser).bean;
			
			// An empty did means there is no current driver. The header is hidden, the button is
			// disabled, and hasDriver stays false so clicks only show a toast.
			if(TextUtils.isEmpty(bean.did)){
				head.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				btn_praise.setText(R.string.praised_no_drv);
				btn_praise.setEnabled(false);
				hasDriver = false;
			}else{
				head.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				// When signin is true the button shows the praised text and is disabled. Otherwise
				// it shows the praise text and can be clicked.
				if(bean.signin){
					btn_praise.setText(R.string.praised_btn);
					btn_praise.setEnabled(false);
				}else{
					btn_praise.setText(R.string.praise_btn);
					btn_praise.setEnabled(true);
				}
				hasDriver = true;
				did = bean.did;
				// An empty image URL falls back to the local main_person drawable. Otherwise
				// mBitmapTools loads the URL into the icon.
				if(TextUtils.isEmpty(bean.img)){
					driver_icon.setImageResource(R.drawable.main_person);
				}else{
					mBitmapTools.disPlay(driver_icon,
							bean.img);
				}
				String nname = bean.name;
				// A missing name is replaced by the tip_nname string before being formatted into
				// tip_praise_who.
				if (TextUtils.isEmpty(nname)) {
					nname = getString(R.string.tip_nname);
				}
				driver_name.setText(getString(
						R.string.tip_praise_who, nname));
			}
		} else if (parser instanceof QueryDrvListParser) {
			QueryDrvListParser drvListParser = (QueryDrvListParser) parser;
			mList = drvListParser.mList;
			// Each list reply builds a new adapter over the returned list, replacing earlier rows
			// rather than appending to them.
			adapter = new PraiseAdapter(getActivity(), mList);
			lv.setAdapter(adapter);
		}else if(parser instanceof PraiseParser){
			// After a praise, the list is reloaded with a dialog and the driver info without one,
			// the reverse of onViewCreated. The driver reply then updates the button state.
			getPraiseListHttp(1, true);
			getCurDriverInfoHttp(false);
		}
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_praise:
			// hasDriver is still false before the first driver reply arrives, so an early click
			// shows the toast instead of sending a request.
			if(hasDriver){
				PraiseHttp(v,did);
			}else{
				Toast.makeText(getActivity(), getString(R.string.praised_no_drv), Toast.LENGTH_SHORT).show();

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

	@Override
	public void notifyDataSetChanged() {
	}

	private void getCurDriverInfoHttp(boolean isShowDialog){
		QueryDrvInfoParser drvInfoParser = new QueryDrvInfoParser(getActivity());
		http(isShowDialog, drvInfoParser, null);
	}

	private void getPraiseListHttp(int loadtype, boolean isShowDialog){
		QueryDrvListParser drvListParser = new QueryDrvListParser(getActivity(), loadtype);
		http(isShowDialog, drvListParser, null);
	}

	private void PraiseHttp(View v,String did){
		PraiseParser praiseParser = new PraiseParser(getActivity(), did);
		http(true, praiseParser, v);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	/**
	 * Starts false and becomes true only when a driver-info reply carries a non-empty did.
	 */
	private boolean hasDriver = false;
	
}
