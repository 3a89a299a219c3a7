/*
 * Runs a map home screen that shows the user's position on a Baidu map and searches places by
 * keyword in the current city. Tapping a place marker opens its details, with an option to
 * navigate there. The screen also places four reward markers near the user; tapping one requests a
 * lottery draw. A bottom popup lists scanned Wi‑Fi networks and joins the one picked. Location
 * fixes land in mLocation, which search, navigation and reward-marker placement all read. Wi‑Fi
 * clicks, dialogs and the broadcast receiver post numeric codes to the single handler, which
 * updates the popup views. isAwardMarkers decides whether a marker tap draws the lottery.
 */
package com.work.passenger.newFragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.BNGuideActivity;
import com.work.passenger.activity.MyCaptureActivity;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.NewWifiAdapter;
import com.work.passenger.baiduUtils.MyPoiOverlay;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.ExploreFragment;
import com.work.passenger.newFragment.PraiseFragment;
import com.work.passenger.newFragment.QRResultFragment;
import com.work.passenger.newFragment.RecommendFragment;
import com.work.passenger.newFragment.TourismFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.newFragment.wabao.AwardFragment;
import com.work.passenger.parser.GetUserInfoNewParser;
import com.work.passenger.parser.LocalstationGetParser;
import com.work.passenger.parser.wabao.LotterdrawParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.FreeDialogUtil;
import com.work.passenger.utils.FreeWindowUtil;
import com.work.passenger.utils.K;
import com.work.passenger.utils.StatisticsUtils;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.utils.WifiAdmin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the marker-click listener only while reward markers are shown, because setMarker
 * registers it and a POI search installs its own overlay listener in its place. It also handles
 * item clicks on the Wi‑Fi list.
 */
public class NewInternetFragment extends BaseFragment implements
		BaiduMap.OnMarkerClickListener, AdapterView.OnItemClickListener {
	/**
	 * initDirs creates this folder under the external storage root, and initNavi passes the same
	 * name to the navigation engine as its app folder.
	 */
	private final static String APP_FOLDER_NAME = "passenger";// 存放导航数据的文件夹名称
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	private FreeWindowUtil freeWindowUtil;
	private ProgressDialog progDialog = null;// 搜索时进度条
	// 百度地图定位相关
	private LocationClient mLocClient;
	/**
	 * Stays true until the first fix after each initLocation call is handled. That first fix
	 * re-centres the map, saves the city and redraws the reward markers; later fixes move only the
	 * location dot.
	 */
	private boolean isFirst = true;
	public MyLocationListenner myListener = new MyLocationListenner();
	@ViewInject(R.id.bmapView)
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private String mSDCardPath = null;// 导航需要，sd卡路径
	@ViewInject(R.id.tvCity)
	private TextView tvCity;
	@ViewInject(R.id.imgBtnSearch)
	private ImageButton imgBtnSearch;// 顶部搜索按钮
	@ViewInject(R.id.etSearch)
	private EditText etSearch;// 顶部搜索输入框
	@ViewInject(R.id.imgBtnHander)
	private ImageButton imgBtnHander;// 菜单隐藏/出现
	@ViewInject(R.id.linMenu)
	private LinearLayout linMenu;// 隐藏的菜单，包括各种按钮
	@ViewInject(R.id.imgBtnLocation)
	private ImageButton imgBtnLocation;
	@ViewInject(R.id.imgBtnAward)
	private ImageButton imgBtnAward;
	@ViewInject(R.id.ctvMoney)
	private CheckedTextView ctvMoney;
	@ViewInject(R.id.ctvMyPraise)
	private CheckedTextView ctvMyPraise;// 我的点赞
	@ViewInject(R.id.ctvExplore)
	private CheckedTextView ctvExplore;// 探店
	@ViewInject(R.id.ctvTourism)
	private CheckedTextView ctvTourism;// 商旅
	@ViewInject(R.id.ctvInternet)
	private CheckedTextView ctvInternet;// 上网
	@ViewInject(R.id.imgBtnQr)
	private ImageButton imgBtnQr;// 扫描
	private BitmapDescriptor mCurrentMarker;
	private PoiSearch mPoiSearch;// 附近搜索
	private BDLocation mLocation;// 记录百度地图定位信息
	/**
	 * Handler message code for the initial connection-info refresh, which disPlayConnectInfo
	 * handles as state 100.
	 */
	private final int check = 100;
	private ListView lv;// 连接指定wifi
	private RelativeLayout relSearch;// 连接指定wifi-搜索点击控件
	private ImageButton btnSearch;// 连接指定wifi-搜索图片
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Set by setMarkers and cleared whenever the map is cleared for POI results or a lottery
	 * response. A tap on a leftover or non-reward marker therefore never triggers a draw.
	 */
	private boolean isAwardMarkers = false;// 当前是否是奖励覆盖物
	public PassengerBean passengerBean;
	/**
	 * Each reward marker adds one randomly chosen entry to its latitude and one to its longitude,
	 * so it lands 0.0005 to 0.0019 degrees away on each axis. For example, -0.0011 on latitude and
	 * +0.0007 on longitude puts a marker south-east of the user.
	 */
	private double[] negativeOffsets = new double[] { -0.0005, -0.0007, -0.0009, -0.0011,
			-0.0013, -0.0015, -0.0017, -0.0019 };// 随机数用于模拟覆盖物
	private double[] positiveOffsets = new double[] { 0.0005, 0.0007, 0.0009, 0.0011,
			0.0013, 0.0015, 0.0017, 0.0019 };
	private AnimationDrawable mAnimationDrawable;// 帧动画
	private ImageView imgInternet;// 连接指定wifi-wifi图片
	private TextView tvConnectState;// 显示连接状态
	private TextView tvSignal;// 显示网络强度
	private WifiAdmin wifiAdmin;// wifi管理类
	public StatisticsUtils mStatisticsUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the passenger bean from the container activity if it already has one. It may still
		// be null here, so the menu clicks check again through initData.
		initData();
		wifiAdmin = WifiAdmin.getInstance(getActivity());
	}

	/**
	 * Returns true when the bean is still missing, not when loading succeeded. onClickEvent uses
	 * true to request the user info instead of opening a screen.
	 */
	private boolean initData() {
		if (getActivity() != null
				&& getActivity() instanceof NewContainerActivity) {
			passengerBean = ((NewContainerActivity) getActivity()).passengerBean;
		}
		return passengerBean == null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_new_internet);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		mStatisticsUtils = StatisticsUtils.getSingle(getActivity());
		// The cast requires R.anim.wifi_anim to be a frame-animation drawable; startAnim swaps it
		// onto imgInternet while a connection is in progress.
		mAnimationDrawable = (AnimationDrawable) getActivity().getResources()
				.getDrawable(R.anim.wifi_anim);
		// The order matters. initLocation reuses the map that initMap set up. Navigation is
		// started only after initDirs has found storage and filled mSDCardPath. The popup views
		// must exist before the message below makes the handler write to them.
		initMap();
		initLocation();
		initSearch();
		if (initDirs()) {
			initNavi();
		}
		registerWifiReceiver();
		initWifiPopupWindow();
		imgBtnHander
				.setBackgroundResource(linMenu.isShown() ? R.drawable.menu_open
						: R.drawable.menu_close);
		tvCity.setText(User.getCity(getActivity()));
		// Fills the popup's status text with the current Wi‑Fi connection through
		// disPlayConnectInfo(100). It has to run after initWifiPopupWindow, which creates
		// tvConnectState and tvSignal.
		handler.sendEmptyMessage(check);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
		mPoiSearch.destroy();
		mMapView.onDestroy();
		mHttpUtils = null;
		unregisterReceiver();
	}

	private void initMap() {
		// Starts at zoom level 18, a street-level view that fits the small reward-marker offsets.
		mBaiduMap = mMapView.getMap();
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().zoom(18).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
		// 隐藏缩放控件
		int childCount = mMapView.getChildCount();
		View zoom = null;
		// Looks through the map view's direct children for the built-in zoom control and hides the
		// first one found; if there is none, nothing changes.
		for (int i = 0; i < childCount; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		if (zoom != null)
			zoom.setVisibility(View.GONE);
	}

	private void initLocation() {
		// initLocation can run again from the locate button. Resetting this flag makes the next
		// fix re-centre the map and put the reward markers back.
		isFirst = true;// 进入后第一次定位有效
		mBaiduMap = mMapView.getMap();
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = null;
		// A null marker icon in NORMAL mode leaves the map's default location icon in use.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
		// 定位初始化
		if (mLocClient != null)
			mLocClient.stop();
		// Any previous client was stopped just above, so after a re-run only this client reports
		// to myListener.
		mLocClient = new LocationClient(getActivity().getApplication());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Asks for bd09ll coordinates, which are used directly to build map LatLng values and the
		// marker offsets.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms. Each one updates mLocation and the location dot, but only
		// the first re-centres the map.
		option.setScanSpan(1000);// 每次定位直接的间隔时间
		option.setIsNeedAddress(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void initSearch() {
		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}

	/**
	 * Returns false when external storage is not mounted or mkdir throws. In that case initNavi is
	 * skipped and navigation is never started.
	 */
	private boolean initDirs() {
		boolean isSucceed = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return isSucceed;
				}
			}
			isSucceed = true;
		}
		return isSucceed;
	}

	/**
	 * 获取sdcard路径
	 */
	private String getSdcardDir() {
		//判断SD卡是否存在
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * 导航初始化
	 */
	private void initNavi() {
		// Both the native library path and the engine's root sit under the storage root that
		// initDirs checked.
		BaiduNaviManager.getInstance().setNativeLibraryPath(
				mSDCardPath + "/BaiduNaviSDK_SO");
		BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath,
				APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						// Status 0 counts as a passed key check; either way the message is only
						// stored in authinfo and logged.
						if (0 == status) {
							authinfo = "key校验成功!";
						} else {
							authinfo = "key校验失败, " + msg;
						}
						LogOut.e("====>" + authinfo);
					}

					public void initSuccess() {
						Toast.makeText(getActivity(), "百度导航引擎初始化成功",
								Toast.LENGTH_SHORT).show();
					};

					public void initStart() {

					};

					public void initFailed() {

					};
				}, null);

	}

	String authinfo = null;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Re-reads the saved city each time the fragment becomes visible again, so the header
		// matches what User currently holds.
		if (!hidden) {
			tvCity.setText(User.getCity(getActivity()));
		}
	}

	/*
	 * 显示可领奖对话框
	 */
	private int[] tvArray = new int[] { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4,
			R.id.tv5, R.id.tv6 };

	/**
	 * postion must be 0 to 5 because it indexes tvArray; onDataRequestSucceed only calls this
	 * inside that range. The view at that index is hidden, the prize image is loaded from imgUrl,
	 * and one of four ad images is picked at random.
	 */
	private void showWaBaoDialog(int postion, String imgUrl) {
		final Dialog dialog = new Dialog(getActivity(), R.style.Custom_Dialog);
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_wabao, null);
		ImageButton btnClose = (ImageButton) layout
				.findViewById(R.id.imgBtnClose);
		ImageView imgTicket = (ImageView) layout.findViewById(R.id.imgTicket);
		ImageView imgAd = (ImageView) layout.findViewById(R.id.imgAd);
		layout.findViewById(tvArray[postion]).setVisibility(View.INVISIBLE);
		mBitmapTools.disPlay(imgTicket, imgUrl);
		// nextInt(4) returns 0 to 3, one index for each of the four drawables in resArray.
		int i = new Random().nextInt(4);
		int[] resArray = { R.drawable.award_ad1, R.drawable.award_ad2,
				R.drawable.award_ad3, R.drawable.award_ad4 };
		imgAd.setImageResource(resArray[i]);
		dialog.setContentView(layout);
		// The dialog cannot be cancelled by back or outside taps, so the close button is the only
		// way out. That button is also what schedules the reward markers, cleared when the
		// response arrived, to be drawn again.
		dialog.setCancelable(false);
		dialog.show();
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				handler.sendEmptyMessageDelayed(-5, 500);
			}
		});
	}

	/**
	 * Same flow as showWaBaoDialog for a draw with no prize: closing it redraws the reward markers
	 * after 500 ms.
	 */
	private void showWaBaoDialogNothing() {
		final Dialog dialog = new Dialog(getActivity(), R.style.Custom_Dialog);
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_wabao_nothing, null);
		ImageButton btnClose = (ImageButton) layout
				.findViewById(R.id.imgBtnClose);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				handler.sendEmptyMessageDelayed(-5, 500);
			}
		});
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser info) {
		// Lottery response. The map and flag are cleared first so the old chests cannot be tapped
		// again. awardLocal 0 to 5 picks the prize dialog with that slot hidden; any other value,
		// such as -1 or 6, shows the no-prize dialog.
		if (info instanceof LotterdrawParser) {// 领奖
			isAwardMarkers = false;
			LotterdrawParser parser = (LotterdrawParser) info;
			mBaiduMap.clear();
			if (parser.awardLocal >= 0 && parser.awardLocal < 6) {
				showWaBaoDialog(parser.awardLocal, parser.awardImg);
			} else {
				showWaBaoDialogNothing();
			}
		} else if (info instanceof GetUserInfoNewParser) {// 更新用户信息
			GetUserInfoNewParser parser = (GetUserInfoNewParser) info;
			passengerBean = parser.passengerBean;
			if (getActivity() != null
					&& getActivity() instanceof NewContainerActivity) {
				((NewContainerActivity) getActivity())
						.setPassengerBean(passengerBean);
			}
		}
	}

	/**
	 * The flag is set before any marker exists, so a tap that arrives at any point during
	 * placement already counts as a reward tap.
	 */
	private void setMarkers(List<LatLng> pointList) {
		isAwardMarkers = true;
		for (LatLng latLng : pointList) {
			setMarker(latLng);
		}
	}

	private void setMarker(LatLng latLng) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.baoxiang);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions()
				.position(latLng).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		// Registering on every marker means any POI overlay listener installed earlier is replaced
		// by this fragment.
		mBaiduMap.setOnMarkerClickListener(this);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (isAwardMarkers) {
			httpLotterdraw();
		}
		// Returning true marks the click as handled. A tap while isAwardMarkers is false does
		// nothing.
		return true;
	}

	private void httpLotterdraw() {
		LotterdrawParser mLotterdrawParser = new LotterdrawParser(getActivity());
		this.http(true, mLotterdrawParser, null);
	}

	/**
	 * Called only when the first fix after initLocation reports a city different from the saved
	 * one.
	 */
	private void localstationGet() {
		LocalstationGetParser mLocalstationGetParser = new LocalstationGetParser(
				getActivity());
		this.http(false, mLocalstationGetParser, null);
	}

	/**
	 * Builds a two-stop route from the last fix to the chosen place, start first and end second.
	 * Nothing happens before the first fix arrives. The listener keeps the start node so the guide
	 * screen can receive it.
	 */
	private void routeplanToNavi(LatLng position, String addr) {
		if (mLocation == null)
			return;
		BNRoutePlanNode sNode = new BNRoutePlanNode(mLocation.getLongitude(),
				mLocation.getLatitude(), mLocation.getAddrStr(), null);
		BNRoutePlanNode eNode = new BNRoutePlanNode(position.longitude,
				position.latitude, addr, null);
		if (sNode == null || eNode == null) {
			return;
		}
		List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
		list.add(sNode);
		list.add(eNode);
		BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 1,
				true, new DemoRoutePlanListener(sNode));
	}

	/**
	 * POI搜索结果监听
	 */
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		// The spinner is always dismissed first, even on error. On success the map is cleared,
		// which also drops the reward markers and their flag. MyPoiOverlay becomes the marker
		// listener so result taps go to it, and the map zooms to fit all results.
		public void onGetPoiResult(PoiResult result) {
			dissmissProgressDialog();// 隐藏搜索进度条
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.show(getActivity(), "未找到结果");
			} else {
				mBaiduMap.clear();
				isAwardMarkers = false;
				PoiOverlay overlay = new MyPoiOverlay(mBaiduMap, mPoiSearch);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}

		// Shows the place name and address; the negative button starts navigation to
		// result.getLocation(), and the positive button only closes the dialog.
		public void onGetPoiDetailResult(final PoiDetailResult result) {
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.show(getActivity(), "抱歉，未找到结果");
			} else {
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.app_name)
						.setMessage(
								result.getName() + "\n" + result.getAddress())
						.setNegativeButton("导航",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										routeplanToNavi(result.getLocation(),
												result.getAddress());
									}
								})
						.setPositiveButton("知道",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).create().show();
			}
		}
	};

	/**
	 * 发起搜索
	 */
	private void search(String keyword) {
		// The search needs a fix because the city is taken from mLocation; until the first fix
		// arrives, the user only sees a "locating" toast. Results are requested ten per page.
		if (mLocation == null) {
			ToastUtils.show(getActivity(), "正在定位,请稍后~");
		} else {
			showProgressDialog();// 显示进度条
			mPoiSearch
					.searchInCity((new PoiCitySearchOption())
							.city(mLocation.getCity()).keyword(keyword)
							.pageCapacity(10));
		}
	}

	/**
	 * One ProgressDialog is created lazily and reused. It cannot be cancelled, so it stays up
	 * until onGetPoiResult dismisses it.
	 */
	private void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(getActivity());
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索中");
		progDialog.show();
	}

	private void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Every fix replaces mLocation and moves the location dot; the heading is always 100.
			mLocation = location;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirst) {
				isFirst = false;
				mBaiduMap.clear();
				// The new city is compared before it overwrites the saved one. For example, saved
				// "A" and fix "B" gives true and triggers localstationGet. A null city gives
				// false, yet saveCity still runs with that null.
				boolean cityChanged = location.getCity() != null && !location.getCity().equals(
						User.getCity(getActivity()));
				User.saveCity(getActivity(), location.getCity());
				User.saveProvince(getActivity(), location.getProvince());
				if (cityChanged) {
					localstationGet();
				}
				tvCity.setText(location.getCity());
				// Waits 500 ms, then draws fresh reward markers around the fix just stored in
				// mLocation.
				handler.sendEmptyMessageDelayed(-5, 500);
				LatLng ll = new LatLng(location.getLatitude(), location
						.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Holds the route start node and, when navigation begins, passes it to BNGuideActivity under
	 * ROUTE_PLAN_NODE.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(getActivity(), BNGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE,
					mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {

		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.relSearch:
			// Code 0 makes the handler show the spinner and start a Wi‑Fi scan. Results come back
			// through the scan broadcast as code 1.
			handler.sendEmptyMessageDelayed(0, 100);
			break;
		case R.id.imgBtnQr:
			Intent qrIntent = new Intent(getActivity(), MyCaptureActivity.class);
			// Request code 200 is the only one that onActivityResult acts on.
			startActivityForResult(qrIntent, 200);
			break;
		case R.id.imgBtnSearch:
			String content = etSearch.getText().toString().trim();
			// Blank or whitespace-only input is ignored rather than sent as an empty search.
			if (!TextUtils.isEmpty(content))
				search(content);
			break;
		case R.id.imgBtnLocation:
			// Re-running initLocation restarts the client and resets isFirst, so the next fix
			// re-centres the map and redraws the reward markers.
			initLocation();
			break;
		case R.id.imgBtnAward:
			replaceFragment(new AwardFragment(), null, R.id.container_other,
					true);
			break;
		case R.id.ctvInternet:
			// The popup exists only after initWifiPopupWindow; before that the tap does nothing.
			if (freeWindowUtil != null)
				showWifiPopupWindow();
			break;
		case R.id.ctvMoney:
		case R.id.ctvMyPraise:
		case R.id.ctvExplore:
		case R.id.ctvTourism:
			// Without a passenger bean this only requests the user info and opens nothing. The
			// user has to tap again once onDataRequestSucceed has stored the bean. Each statistics
			// event sends the pid, or an empty string when there is none.
			if (initData()) {
				httpGetUserInfo();
				break;
			}
			switch (v.getId()) {
			case R.id.ctvMoney:
				mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "":passengerBean.pid, K.tiantian);
				replaceFragment(new RecommendFragment(), null,
						R.id.container_other, true);
				break;
			case R.id.ctvMyPraise:
				mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "":passengerBean.pid, K.zan);
				replaceFragment(new PraiseFragment(), null,
						R.id.container_other, true);
				break;
			case R.id.ctvExplore:
				mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "":passengerBean.pid, K.explore);
				replaceFragment(new ExploreFragment(), null,
						R.id.container_other, true);
				break;
			case R.id.ctvTourism:
				mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "":passengerBean.pid, K.shanglv);
				replaceFragment(new TourismFragment(), null,
						R.id.container_other, true);
				break;
			default:
				break;
			}
			break;
		case R.id.imgBtnHander:
			// The icon is chosen from the state just set: menu_open while the menu is hidden,
			// menu_close while it is visible, the same rule onViewCreated uses.
			linMenu.setVisibility(linMenu.isShown() ? View.GONE : View.VISIBLE);
			imgBtnHander
					.setBackgroundResource(!linMenu.isShown() ? R.drawable.menu_open
							: R.drawable.menu_close);
			break;
		}
	}

	@Override
	public void setClickEvent(View v) {
		imgBtnHander.setOnClickListener(this);
		imgBtnSearch.setOnClickListener(this);
		imgBtnLocation.setOnClickListener(this);
		imgBtnAward.setOnClickListener(this);
		imgBtnQr.setOnClickListener(this);
		ctvMoney.setOnClickListener(this);
		ctvMyPraise.setOnClickListener(this);
		ctvExplore.setOnClickListener(this);
		ctvTourism.setOnClickListener(this);
		ctvInternet.setOnClickListener(this);
		// lv is assigned only in initWifiPopupWindow, so that method has to have run before this
		// line.
		lv.setOnItemClickListener(this);
	}

	/**
	 * Set when a scan the user asked for starts, and cleared by the first results that follow.
	 * Only those results can report "nothing found"; scans arriving later through the broadcast
	 * stay silent.
	 */
	private boolean isScan;// 用于wifi是否搜索到可用

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			// Builds four markers, one in each quadrant around the fix: lat−/lng−, lat+/lng+,
			// lat−/lng+ and lat+/lng−. Each offset is drawn on its own; for example, −0.0009 and
			// −0.0015 gives the south-west marker. Without a fix nothing is drawn.
			case -5:
				if (mLocation != null) {
					List<LatLng> pointList = new ArrayList<LatLng>();
					pointList.add(new LatLng(mLocation.getLatitude()
							+ negativeOffsets[new Random().nextInt(8)], mLocation
							.getLongitude()
							+ negativeOffsets[new Random().nextInt(8)]));
					pointList.add(new LatLng(mLocation.getLatitude()
							+ positiveOffsets[new Random().nextInt(8)], mLocation
							.getLongitude()
							+ positiveOffsets[new Random().nextInt(8)]));
					pointList.add(new LatLng(mLocation.getLatitude()
							+ negativeOffsets[new Random().nextInt(8)], mLocation
							.getLongitude()
							+ positiveOffsets[new Random().nextInt(8)]));
					pointList.add(new LatLng(mLocation.getLatitude()
							+ positiveOffsets[new Random().nextInt(8)], mLocation
							.getLongitude()
							+ negativeOffsets[new Random().nextInt(8)]));
					setMarkers(pointList);
				}
				break;
			case 0:
				// 开始搜索
				isScan = true;
				pbSearch.setVisibility(View.VISIBLE);
				btnSearch.setVisibility(View.GONE);
				wifiAdmin.startScan();
				break;
			case 1:
				// 显示搜索结果
				pbSearch.setVisibility(View.GONE);
				btnSearch.setVisibility(View.VISIBLE);
				// The list is rebuilt on every scan broadcast from WifiAdmin's results for
				// "ifreefi"; a null or empty result only matters right after a user-started scan.
				List<ScanResult> results = wifiAdmin.getScanResult("ifreefi");
				lv.setAdapter(new NewWifiAdapter(getActivity(), results));
				if (isScan) {
					isScan = false;
					if (results == null || results.size() == 0) {
						handler.sendEmptyMessage(10);
					}
				}
				break;
			case 5:
				// 开始连接
				ScanResult sr = (ScanResult) msg.obj;
				WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
				if (sr != null
						&& wifiInfo != null
						&& sr.SSID.equals(wifiInfo.getSSID().replace("\"", ""))) {
					handler.sendEmptyMessage(7);
				} else {
					if (!wifiAdmin.isWifiEnabled()) {
						CusToast.makeText(getActivity(), "WiFi已关闭，正在打开搜索网络~",
								Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(0);
					} else {
						startAnim();
						wifiAdmin.connect(sr, getActivity());
						disPlayConnectInfo(5, sr);
					}
				}
				break;
			case 7:
				// 连接成功
				stopAnim();
				disPlayConnectInfo(7, null);
				break;
			// Timeout: resets both the spinner and the connection animation, then shows whatever
			// connection is still present.
			case 8:
				// 搜索超时
				ToastUtils.show(getActivity(), "搜索超时");
				stopAnim();
				pbSearch.setVisibility(View.GONE);
				btnSearch.setVisibility(View.VISIBLE);
				disPlayConnectInfo(8, null);
				break;
			case 9:
				// 网络已断开
				disPlayConnectInfo(9, null);
				break;
			case 10:
				// 网络全部未搜到
				disPlayConnectInfo(10, null);
				stopAnim();
				CusToast.makeText(getActivity(), "未搜到指定网络", Toast.LENGTH_SHORT).show();
				break;
			case check:
				// 初始化
				disPlayConnectInfo(100, null);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The running check stops a second connect attempt from restarting the frame animation.
	 */
	private void startAnim() {
		if (!mAnimationDrawable.isRunning()) {
			imgInternet.setImageDrawable(mAnimationDrawable);
			mAnimationDrawable.start();
		}
	}

	/**
	 * Puts back the static connect icon in place of the animation.
	 */
	private void stopAnim() {
		mAnimationDrawable.stop();
		imgInternet.setImageResource(R.drawable.connect);
	}

	/**
	 * 根据状态显示wifi连接信息和信号强度
	 */
	private void disPlayConnectInfo(int state, ScanResult scanResult) {
		switch (state) {
		case 100:
			WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
			if (wifiInfo != null) {
				tvSignal.setVisibility(View.VISIBLE);
				tvConnectState.setText("已连接:"
						+ wifiInfo.getSSID().replace("\"", ""));
				if (wifiInfo.getRssi() < 0 && wifiInfo.getRssi() >= -50) {
					tvSignal.setText("信号强度: 强");
				} else if (wifiInfo.getRssi() < -50
						&& wifiInfo.getRssi() >= -70) {
					tvSignal.setText("信号强度: 较强");
				} else if (wifiInfo.getRssi() < -70) {
					tvSignal.setText("信号强度: 差");
				}

			}
			break;
		case 5:
			if (tvSignal.isShown()) {
				tvSignal.setVisibility(View.GONE);
			}
			// Falls back to "..." when no scan result was passed.
			String txt = scanResult == null ? "..." : scanResult.SSID;
			tvConnectState.setText("正在连接" + txt);
			break;
		case 7:
			// 连接成功
			wifiInfo = wifiAdmin.getConnectionInfo();
			if (wifiInfo != null) {
				tvSignal.setVisibility(View.VISIBLE);
				tvConnectState.setText("已连接:"
						+ wifiInfo.getSSID().replace("\"", ""));
				if (wifiInfo.getRssi() < 0 && wifiInfo.getRssi() >= -50) {
					tvSignal.setText("信号强度: 强");
				} else if (wifiInfo.getRssi() < -50
						&& wifiInfo.getRssi() >= -70) {
					tvSignal.setText("信号强度: 较强");
				} else if (wifiInfo.getRssi() < -70) {
					tvSignal.setText("信号强度: 差");
				}
			}
			break;
		case 8:
		case 9:
		case 10:
			wifiInfo = wifiAdmin.getConnectionInfo();
			// Still shows the current network if any; only with no connection info does it switch
			// to "not connected" and hide the signal line.
			if (wifiInfo != null) {
				tvConnectState.setText("已连接:"
						+ wifiInfo.getSSID().replace("\"", ""));
			} else {
				tvConnectState.setText("未连接");
				tvSignal.setVisibility(View.GONE);
				LogOut.e("state:" + state);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化wifi列表弹窗
	 */
	private void initWifiPopupWindow() {
		// Builds the popup content only once; later calls keep the same views that the handler and
		// lv listener already use.
		if (freeWindowUtil == null) {
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_wifi_list, null);
			lv = (ListView) v.findViewById(R.id.lv);
			relSearch = (RelativeLayout) v.findViewById(R.id.relSearch);
			btnSearch = (ImageButton) v.findViewById(R.id.btnSearch);
			imgInternet = (ImageView) v.findViewById(R.id.imgInternet);
			tvConnectState = (TextView) v.findViewById(R.id.tvConnectState);
			tvSignal = (TextView) v.findViewById(R.id.tvSignal);
			pbSearch = (ProgressBar) v.findViewById(R.id.pbSearch);
			// relSearch clicks go to onClickEvent, which posts scan code 0.
			relSearch.setOnClickListener(this);
			freeWindowUtil = new FreeWindowUtil(v);
		}
	}

	/**
	 * The popup spans the full width and half the screen height at the bottom; a 1920-pixel-tall
	 * display gives 960.
	 */
	private void showWifiPopupWindow() {
		int height = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		freeWindowUtil.init(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
				height / 2).show(getActivity(),
				Gravity.BOTTOM, 0, 0);
	}

	private ProgressBar pbSearch;

	/**
	 * 显示连接无需密码的wifi
	 * 
	 * @param scanResult
	 */
	public void showConnectWiFiWithoutPwd(final ScanResult scanResult) {
		View viewContent = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_wifi_nopwd, null);
		final FreeDialogUtil freeDialogUtil = new FreeDialogUtil(viewContent);
		String[] array = getResources().getStringArray(R.array.signal_strength);
		// With 4 levels the result is 0 to 3, one index into signal_strength; the check on the
		// next use keeps the index at 3 or below.
		int level = WifiManager.calculateSignalLevel(scanResult.level, 4);
		TextView tvSSID = (TextView) viewContent.findViewById(R.id.tvSSID);
		TextView tvSignalSize = (TextView) viewContent
				.findViewById(R.id.tvSignalSize);
		TextView tvCancel = (TextView) viewContent.findViewById(R.id.tvCancel);
		TextView tvOk = (TextView) viewContent.findViewById(R.id.tvOk);
		tvSSID.setText(scanResult.SSID);
		tvSignalSize.setText(level < 4 ? array[level] : array[3]);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				freeDialogUtil.cancle();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming posts code 5 with this network, so the handler decides whether to
				// connect, scan first, or report it as already connected.
				if (scanResult != null) {
					Message msg = handler.obtainMessage();
					msg.what = 5;
					msg.obj = scanResult;
					handler.sendMessage(msg);
					freeDialogUtil.cancle();
				}
			}
		});
		freeDialogUtil.init(getActivity()).setCancelable(true).show();
	}

	/**
	 * 监测网络变化广播接受者
	 */
	private void registerWifiReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(broadcastReceiver, filter);
	}

	private void unregisterReceiver() {
		try {
			// Any exception is swallowed, for example when the receiver was never registered.
			getActivity().unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * wifi及网络状态广播接收者
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// An active network of type WIFI posts code 7 to show the connection. Mobile data is
			// only logged. No usable network posts code 9. The Wi‑Fi extra netInfo is used only in
			// the log line.
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager
						.getActiveNetworkInfo();
				NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(
						WifiManager.EXTRA_NETWORK_INFO);
				if (info != null && info.isAvailable()) {
					String name = info.getTypeName();
					if ("WIFI".equals(name)) {
						LogOut.e(getFragmentName() + "p======>FragmentName:"
								+ info.getState() + "-" + netInfo.getState());
						handler.sendEmptyMessage(7);
					} else {
						LogOut.e(getFragmentName() + "p======>FragmentName:"
								+ "数据流量");
					}
				} else {
					LogOut.e(getFragmentName() + "p======>FragmentName:"
							+ "关闭网络");
					handler.sendEmptyMessage(9);
				}
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				LogOut.e(getFragmentName() + "p======>FragmentName:"
						+ "搜索结果");
				// Any finished scan refreshes the list through code 1, whether or not the user
				// started it.
				handler.sendEmptyMessage(1);
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				LogOut.e(getFragmentName() + "p======>FragmentName:"
						+ "切换网络");
			} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				LogOut.e(getFragmentName() + "p======>FragmentName:"
						+ "网络状态变化");
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK for request code 200, the QR scanner.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 200:
				String result = data.getStringExtra("result");
				if(result.contains("http://") && result.contains("wifi_merchants_server")
						&& Uri.parse(API.CollectionIP).getHost().equalsIgnoreCase(Uri.parse(result).getHost())){
					StringBuilder urlSb = new StringBuilder(result);
					PassengerBean passengerBean = ((NewContainerActivity) getActivity()).passengerBean;
					urlSb.append(
							"&username=").append(User.getName(getActivity()))
							.append("&token=").append(User.getToken(getActivity())).append("&psgId=").append(passengerBean == null ? "":passengerBean.pid);
					Bundle bundle = new Bundle();
					bundle.putString(K.KEY_URL, urlSb.toString());
					replaceFragment(new WebViewFragment(), bundle,
							R.id.container_other, true);
				}else if(!result.contains("http://") && !result.contains("https://")){
					replaceFragment(new QRResultFragment(result), null,
							R.id.container_other, true);
				}else {
					Bundle bundle = new Bundle();
					bundle.putString(K.KEY_URL, result);
					replaceFragment(new WebViewFragment(), bundle,
							R.id.container_other, true);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on the list adapter returning ScanResult items from getItemAtPosition.
		ScanResult scanResult = (ScanResult) parent.getItemAtPosition(position);
		showConnectWiFiWithoutPwd(scanResult);
	}
}
