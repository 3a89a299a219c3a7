/*
 * Shows the passenger's profile screen: avatar, nickname, and a menu whose entries open other
 * screens in container_other, place a call, or show the close-app dialog. Profile data comes first
 * from the PassengerBean cached on NewContainerActivity; when the view is created, a
 * GetUserInfoNewParser request is sent only if nothing is cached. A successful request writes the
 * bean back to that activity and redraws the header. Pull-to-refresh and notifyDataSetChanged both
 * request it again. getInstance hands out one shared instance.
 */
package com.work.passenger.newFragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.library.app.instrument.Common;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.EditInfoFragment;
import com.work.passenger.newFragment.MsgFragment;
import com.work.passenger.newFragment.MyOrderFragment;
import com.work.passenger.newFragment.PraiseFragment;
import com.work.passenger.newFragment.RecommendDetailedFragment;
import com.work.passenger.newFragment.SettingFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.fragment.wallet.MyWalletFragment;
import com.work.passenger.parser.GetUserInfoNewParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.DialogTools;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;

/**
 * @describe 我的
 */
public class PersonalFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {
	
	private static PersonalFragment mPersonalFragment;
	
	@ViewInject(R.id.imgPersonalPhoto)
    private CircleImageView imgPersonalPhoto;
	
	@ViewInject(R.id.tvNickName)
    private TextView tvNickName;
	
	@ViewInject(R.id.linWallet)
	private LinearLayout linWallet;
	
	@ViewInject(R.id.linTask)
	private LinearLayout linTask;
	
	@ViewInject(R.id.linDetailed)
	private LinearLayout linDetailed;
	
	@ViewInject(R.id.linOrder)
	private LinearLayout linOrder;
	
	@ViewInject(R.id.linMsg)
	private LinearLayout linMsg;
	
	@ViewInject(R.id.linPraise)
	private LinearLayout linPraise;
	
	@ViewInject(R.id.linSetting)
	private LinearLayout linSetting;
	
	@ViewInject(R.id.linCall)
	private LinearLayout linCall;
	
	@ViewInject(R.id.linPrize)
	private LinearLayout linPrize;
	
	@ViewInject(R.id.linCollection)
	private LinearLayout linCollection;
	
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView mScrollView;
	
	@ViewInject(R.id.tvExit)
	private TextView tvExit;
	
	/**
	 * The profile currently shown, taken from the activity cache in onCreate or from the latest
	 * response; the collection link also reads it.
	 */
	private PassengerBean passengerBean;

	public static PersonalFragment getInstance() {
		if (mPersonalFragment == null) {
			mPersonalFragment = new PersonalFragment();
		}
		return mPersonalFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other host activity leaves passengerBean null, so onViewCreated falls back to a
		// network request.
		if (getActivity() != null && getActivity() instanceof NewContainerActivity) {
			passengerBean = ((NewContainerActivity) getActivity()).passengerBean;
			//取缓存中的值，就用缓存的值。
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_personal);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		
		setTitle("个人中心");
		
		tvExit.setVisibility(View.VISIBLE);
		
		// A cached bean is shown without a request, so its data stays as cached until a refresh.
		if (passengerBean != null) {
			inflateData(passengerBean);
		} else {
			httpGetUserInfo();
		}
	}
	
	/**
	 * 填充个人信息数据
	 * @param passengerBean 
	 */
	private void inflateData(PassengerBean passengerBean) {
		//头像，昵称
		if (!TextUtils.isEmpty(passengerBean.imgUrl)) {
			// With no image URL, the launcher icon is set instead, so an earlier avatar does not
			// stay on screen.
			this.mBitmapTools.disPlay(imgPersonalPhoto, passengerBean.imgUrl);
		}  else {
			imgPersonalPhoto.setImageResource(R.drawable.ic_launcher);
		}
		
		if (!TextUtils.isEmpty(passengerBean.nickname)) {
			tvNickName.setText(passengerBean.nickname);
		} else {
			// An empty nickname falls back to the tv_nname string resource.
			tvNickName.setText(R.string.tv_nname);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof GetUserInfoNewParser) {
			GetUserInfoNewParser infoParser = (GetUserInfoNewParser) parser;
			// The response bean becomes the shown bean and, below, the activity's cached copy, so
			// a later onCreate picks it up without a request.
			passengerBean = infoParser.passengerBean;
			//存储
			if (getActivity() instanceof NewContainerActivity) {
				((NewContainerActivity) getActivity()).setPassengerBean(passengerBean);
			}
			
			inflateData(passengerBean);
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.linWallet:	//钱包
				replaceFragment(new MyWalletFragment(), null, R.id.container_other, true);
			  break;
			
			case R.id.linTask:		//执行任务
				Bundle bundle = new Bundle();
				// The start URL is passed under K.KEY_URL, the same key every URL-taking screen
				// opened here is given.
				bundle.putString(K.KEY_URL, API.taskList);
				replaceFragment(new TaskAssistFragment(), bundle, R.id.container_other, true);
			  break;
			
			case R.id.linDetailed://推荐明细
				Bundle bundleDetailed = new Bundle();
				bundleDetailed.putString(K.KEY_URL, API.recommendDetail);
				replaceFragment(new RecommendDetailedFragment(), bundleDetailed, R.id.container_other, true);
				break;
			case R.id.linOrder:		//我的订单
				replaceFragment(new MyOrderFragment(), null, R.id.container_other, true);
			  break;
			
			case R.id.linMsg:		//消息
				replaceFragment(new MsgFragment(), null, R.id.container_other, true);
			  break;
			
			case R.id.linPraise:	//点赞
				replaceFragment(new PraiseFragment(), null, R.id.container_other, true);
			  break;
			  
			case R.id.linSetting:	//设置
				replaceFragment(new SettingFragment(), null, R.id.container_other, true);
			  break;
			  
			case R.id.linCall:		//联系客服
				// Hands the PHONE string resource to Common.showCall.
				Common.showCall(getActivity(), getString(R.string.PHONE));
			  break;
			case R.id.linPrize://获得奖品
				Bundle bundleofPrize = new Bundle();
				// The prize page URL carries the stored user name and token as query parameters.
				bundleofPrize.putString(K.KEY_URL, API.myPresent+"?username="
						+ User.getName(getActivity())
						+ "&token="
						+ User.getToken(getActivity()));
				replaceFragment(
						new WebViewFragment(),
						bundleofPrize,
						R.id.container_other, true);
				break;
			case R.id.linCollection:
				// The collection list URL is CollectionIP plus a fixed path, with psgId from the
				// shown bean and the stored user name and token.
				String url = API.CollectionIP+ "/wifi_merchants_server/activity/collectionList?"+
						"psgId="+(passengerBean!=null ? passengerBean.pid :null)+
						"&username="+User.getName(getActivity())+"&token="+User.getToken(getActivity());//收藏商家
				Bundle bundleofColletion = new Bundle();
				bundleofColletion.putString(K.KEY_URL, url);
				replaceFragment(new WebViewFragment(), bundleofColletion, R.id.container_other, true);
				break;
			case R.id.tvExit:
				DialogTools.showCloseAPP(getActivity());
				break;
			case R.id.imgPersonalPhoto:
			// Tapping either the avatar or the nickname opens profile editing.
			case R.id.tvNickName:
				replaceFragment(new EditInfoFragment(), null, R.id.container_other, true);
			  break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		linWallet.setOnClickListener(this);
		linTask.setOnClickListener(this);
		linDetailed.setOnClickListener(this);
		linOrder.setOnClickListener(this);
		linPraise.setOnClickListener(this);
		linSetting.setOnClickListener(this);
		linCall.setOnClickListener(this);
		linDetailed.setOnClickListener(this);
		linPrize.setOnClickListener(this);
		linCollection.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		linMsg.setOnClickListener(this);
		imgPersonalPhoto.setOnClickListener(this);
		tvNickName.setOnClickListener(this);
		
		// Refresh gestures on the scroll view reach onRefresh below.
		mScrollView.setOnRefreshListener(this);
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloads the profile from the server, bypassing the activity cache.
		httpGetUserInfo();
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The refresh indicator is closed at once, before the request starts, so it does not track
		// the request's progress.
		refreshView.onRefreshComplete();
		httpGetUserInfo();
	}

}
