/*
 * Drives a passenger home screen that shows ad banners, shortcut entries, the user's city and a
 * Wi-Fi search-and-connect panel. After the views are injected, onViewCreated registers a
 * broadcast receiver, starts a Baidu location request and posts the check and showLocation
 * messages. A scan starts from message 0 or 11 and also starts the WTSearchProcess timeout thread.
 * The scan-results broadcast then posts message 1, which fills the list and, if the scan began
 * here, connects to the first result through message 5. Connectivity broadcasts, the timeout
 * thread and click handlers all post message codes to one Handler, so every view change happens on
 * the main thread.
 */
package com.work.passenger.newFragment.main;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleFlowIndicator;
import com.library.app.view.CusToast;
import com.library.app.view.NoScrollListView;
import com.library.app.view.ViewFlow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.MultyLocationActivity;
import com.work.passenger.activity.MyCaptureActivity;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.ADAdapter;
import com.work.passenger.adapter.NewWifiAdapter;
import com.work.passenger.bean.ADBean;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.ExploreFragment;
import com.work.passenger.newFragment.PraiseFragment;
import com.work.passenger.newFragment.QRResultFragment;
import com.work.passenger.newFragment.RecommendFragment;
import com.work.passenger.newFragment.TourismFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.parser.AdListParser;
import com.work.passenger.parser.LocalstationGetParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.utils.StatisticsUtils;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.utils.WifiAdmin;

import java.util.ArrayList;
import java.util.List;

public class InternetFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.ctvMoney)
    private CheckedTextView ctvMoney;

    @ViewInject(R.id.ctvMyPraise)
    private CheckedTextView ctvMyPraise;

    @ViewInject(R.id.ctvExplore)
    private CheckedTextView ctvExplore;

    @ViewInject(R.id.ctvTourism)
    private CheckedTextView ctvTourism;

    @ViewInject(R.id.ctvNavigation)
    private CheckedTextView ctvNavigation;

    @ViewInject(R.id.btnConnect)
    private Button btnConnect;

    @ViewInject(R.id.btnSearch)
    private ImageButton btnSearch;

    @ViewInject(R.id.pbSearch)
    private ProgressBar pbSearch;

    @ViewInject(R.id.lv)
    private NoScrollListView lv;

    @ViewInject(R.id.defaultAd)
    private ImageView defaultAd;

    @ViewInject(R.id.relSearch)
    private RelativeLayout relSearch;

    @ViewInject(R.id.linConnect)
    private LinearLayout linConnect;

    @ViewInject(R.id.tvConnectState)
    private TextView tvConnectState;

    @ViewInject(R.id.tvSignal)
    private TextView tvSignal;

    @ViewInject(R.id.imgInternet)
    private ImageView imgInternet;

    /**
     * Loaded once in onViewCreated and shared by startAnim and stopAnim; its isRunning state
     * decides whether startAnim swaps the image.
     */
    private AnimationDrawable mAnimationDrawable;

    @ViewInject(R.id.imgQr)
    private ImageButton imgQr;

    @ViewInject(R.id.viewflow)
    private ViewFlow viewFlow;

    @ViewInject(R.id.left_location)
    private TextView tvLocation;

    /**
     * Set only by messages 0 and 11 and cleared by message 1. A scan-results broadcast that
     * arrives without a scan started here only refreshes the list; it does not auto-connect or
     * report "not found".
     */
    private boolean isScan = false;

    private WifiAdmin wifiAdmin;

    /**
     * Built in onCreate, so it already exists when onViewCreated posts messages and when onDestroy
     * calls stop.
     */
    private WTSearchProcess mSearchProcess;

    /**
     * Message codes chosen outside the literal codes 0 to 11 that the handler also uses.
     */
    private final int check = 100;
    private final int showLocation = 101;

    public StatisticsUtils mStatisticsUtils;

    /**
     * Taken from the host activity, so it stays null under any other host; each statistics call
     * therefore sends an empty pid in that case.
     */
    public PassengerBean passengerBean;

    /**
     * Returns the same instance on every call after the first, kept in the static field
     * mInternetFragment.
     */
    public static InternetFragment getInstance() {
        if (mInternetFragment == null) {
            mInternetFragment = new InternetFragment();
        }
        return mInternetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchProcess = new WTSearchProcess();
        // The instanceof test also rejects a null activity, so the cast runs only for a
        // NewContainerActivity host.
        if (getActivity() != null && getActivity() instanceof NewContainerActivity) {
            passengerBean = ((NewContainerActivity) getActivity()).passengerBean;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.new_frg_internet);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before anything below, since every following step reads fields filled by
        // @ViewInject.
        ViewUtils.inject(this, view);
        mStatisticsUtils = StatisticsUtils.getSingle(getActivity());
        ctvNavigation.setFocusable(true);
        ctvNavigation.setFocusableInTouchMode(true);
        ctvNavigation.requestFocus();
        // The cast requires R.anim.wifi_anim to be an animation-list drawable.
        mAnimationDrawable = (AnimationDrawable) getActivity().getResources().getDrawable(R.anim.wifi_anim);
        // Registered against the activity here and unregistered in onDestroy.
        registerWifiReceiver();
        initLocation();
        CircleFlowIndicator indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(3000);
        viewFlow.startAutoFlowTimer();
        wifiAdmin = WifiAdmin.getInstance(getActivity());
        imgQr.setVisibility(View.VISIBLE);

        tvLocation.setVisibility(View.VISIBLE);
        // check fills the panel from the current connection at startup; showLocation shows the
        // saved city before any location fix arrives.
        handler.sendEmptyMessage(check);
        // initLocation stops any existing client before creating a new one, so this call replaces
        // the client started a few lines above.
        initLocation();
        handler.sendEmptyMessage(showLocation);

    }

    /**
     * Requests the banner list under K.AdPsgIntenrnet; onDataRequestSucceed receives the result
     * and tells it apart by that id.
     */
    protected void requestDate() {
        super.requestDate();
        httpGetAdList(true, null, K.AdPsgIntenrnet);
    }

    /**
     * The result reaches onDataRequestSucceed, where it is only logged.
     */
    private void localstationGet() {
        LocalstationGetParser parser = new LocalstationGetParser(getActivity());
        http(false, parser, null);
    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser) {
        // One callback serves both ad requests and the local-station request, so it branches first
        // on parser type and then on advertising id.
        if (parser instanceof AdListParser) {
            if (((AdListParser) parser).getAdvertisingId().equals(K.AdPsgIntenrnet)) {
                mList = ((AdListParser) parser).list;
                // With one item, that item's jump URL goes into the default image's tag and its
                // picture is shown; the defaultAd click later reads this tag. With two or more,
                // the default image is hidden and the ViewFlow gets an adapter. An empty list
                // matches neither branch, so the default image keeps its previous tag.
                if (mList == null || mList.size() == 1) {
                    if (mList != null && mList.size() == 1) {
                        defaultAd.setTag(mList.get(0).jump);
                        mBitmapTools.disPlay(defaultAd, mList.get(0).imgUrl);
                    }
                } else if (mList.size() > 1) {
                    defaultAd.setVisibility(View.GONE);
                    // The side buffer is sized to the item count before the adapter is attached.
                    viewFlow.setmSideBuffer(mList.size());
                    ADAdapter adAdapter = new ADAdapter(getActivity(), mList, this);
                    viewFlow.setAdapter(adAdapter);
                }
            } else if (((AdListParser) parser).getAdvertisingId().equals(K.AdPsgLocalOpen)) {
                // Only the first item is used; its image URL and jump URL are stored through User
                // for later use.
                List<ADBean> adBeans = ((AdListParser) parser).list;
                if (adBeans != null && adBeans.size() > 0) {
                    ADBean adBean = adBeans.get(0);
                    User.saveLocalstationOpenAd(getActivity(), adBean.imgUrl);
                    User.saveLocalstationOpenAdJump(getActivity(), adBean.jump);
                }
            }
        } else if (parser instanceof LocalstationGetParser) {
            LogOut.e("地方站连接:" + ((LocalstationGetParser) parser).localUrl);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The city may have been saved while the fragment was hidden, so the label is refreshed
        // whenever it is shown again.
        super.onHiddenChanged(hidden);
        if (!hidden)
            handler.sendEmptyMessage(showLocation);
    }

    /**
     * Recreated by initLocation and stopped in onDestroy; myListener is registered on every new
     * client.
     */
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    private void initLocation() {
        // Stops the previous client so two clients never report to the same listener.
        if (mLocClient != null)
            mLocClient.stop();
        mLocClient = new LocationClient(getActivity().getApplication());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // In the Baidu SDK, a span of 0 asks for a single fix rather than periodic updates.
        option.setScanSpan(0);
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

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            // located is never reset in this code, so only the first non-null fix per instance is
            // processed and later callbacks do nothing.
            if (!located) {
                located = true;
                // The new city is compared with the saved one before it is saved. Reversing these
                // steps would make them always equal, and the local-station request would never
                // run.
                if (location.getCity() != null && !location.getCity().equals(User.getCity(getActivity())))
                    localstationGet();
                try {
                    User.saveProvince(getActivity(), location.getProvince());
                    User.saveCity(getActivity(), location.getCity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogOut.e("定位信息:" + location.getProvince() + "-" + location.getCity());
                // The local-open ad is requested only after the first fix has been handled.
                httpGetAdList(true, null, K.AdPsgLocalOpen);
                // Refreshes the label with the city that was just saved.
                handler.sendEmptyMessage(showLocation);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    private boolean located = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client and the timeout thread, then unregisters the receiver
        // registered in onViewCreated.
        mLocClient.stop();
        mSearchProcess.stop();
        mHttpUtils = null;
        unregisterReceiver();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.relSearch:
        case R.id.btnSearch:
            // Search path: shows the progress bar instead of the connect animation and begins a
            // scan through message 11.
            handler.sendEmptyMessage(11);
            break;
        case R.id.ctvMoney:
            mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "" : passengerBean.pid, K.tiantian);
            replaceFragment(new RecommendFragment(), null, R.id.container_other, true);
            break;
        case R.id.ctvMyPraise:
            mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "" : passengerBean.pid, K.zan);
            replaceFragment(new PraiseFragment(), null, R.id.container_other, true);
            break;
        case R.id.ctvExplore:
            mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "" : passengerBean.pid, K.explore);
            replaceFragment(new ExploreFragment(), null, R.id.container_other, true);
            break;
        case R.id.ctvTourism:
            mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "" : passengerBean.pid, K.shanglv);
            replaceFragment(new TourismFragment(), null, R.id.container_other, true);
            break;
        case R.id.imgQr:
            Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
            // Request code 200 is the only one handled in onActivityResult.
            startActivityForResult(intent, 200);
            break;
        case R.id.defaultAd:
            // The tag is set only when the ad list had exactly one item; otherwise no URL is read
            // and nothing opens.
            String url = (String) defaultAd.getTag();
            if (!TextUtils.isEmpty(url)) {
                mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "" : passengerBean.pid, K.intenrnetAd);
                Bundle bundle = new Bundle();
                bundle.putString(K.KEY_URL, url);
                replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
            }
            break;
        case R.id.ctvNavigation:
            mStatisticsUtils.setEvent(getActivity(), passengerBean == null ? "" : passengerBean.pid, K.surround);
            startActivity(getActivity(), MultyLocationActivity.class);
            break;
        case R.id.btnConnect:
            // Message 0 starts a scan with the connect animation and the "searching" panel.
            handler.sendEmptyMessage(0);
        default:
            break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns here, so the result extra is read only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
        case 200:
            String result = data.getStringExtra("result");
            if (result.contains("http://") && result.contains("wifi_merchants_server")
                    && Uri.parse(API.CollectionIP).getHost().equalsIgnoreCase(Uri.parse(result).getHost())) {
                StringBuilder builder = new StringBuilder(result);
                // A local read from the host activity that shadows the field; the cast requires a
                // NewContainerActivity host.
                PassengerBean passengerBean = ((NewContainerActivity) getActivity()).passengerBean;
                builder.append("&username=").append(User.getName(getActivity())).append("&token=")
                        .append(User.getToken(getActivity())).append("&psgId=")
                        .append(passengerBean == null ? "" : passengerBean.pid);
                Bundle bundle = new Bundle();
                bundle.putString(K.KEY_URL, builder.toString());
                replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
            } else if (!result.contains("http://") && !result.contains("https://")) {
                replaceFragment(new QRResultFragment(result), null, R.id.container_other, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(K.KEY_URL, result);
                replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
            }
            break;
        default:
            break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the NewWifiAdapter built in message 1, so each is a ScanResult.
        final ScanResult scanResult = (ScanResult) parent.getItemAtPosition(position);
        showConnectWiFiWithoutPwd(scanResult);
    }

    /**
     * WifiInfo reports the SSID in quotes and ScanResult without them, so the quotes are stripped
     * before comparing; "\"MyNet\"" becomes MyNet. A match only informs the user. Otherwise,
     * confirming posts message 5 with this ScanResult.
     */
    private void showConnectWiFiWithoutPwd(final ScanResult scanResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSSID().replace("\"", "").equals(scanResult.SSID)) {
            builder.setTitle(scanResult.SSID).setMessage(scanResult.SSID + "已连接").setPositiveButton("知道了", null);
        } else {
            builder.setTitle(scanResult.SSID).setMessage("连接WiFi:" + scanResult.SSID + "?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (scanResult != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = 5;
                                msg.obj = scanResult;
                                handler.sendMessage(msg);
                            }
                        }
                    }).setNegativeButton("取消", null);
        }
        builder.create().show();
    }

    /**
     * Shows the city saved by the location listener, or a fixed default city name when none is
     * saved.
     */
    private void location() {
        String city = User.getCity(getActivity());
        if (TextUtils.isEmpty(city))
            tvLocation.setText("北京市");
        else
            tvLocation.setText(city);
    }

    /**
     * Created on the thread that builds the fragment, so messages from the receiver and from the
     * WTSearchProcess thread are all handled on that thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Scan started by the connect button: the animation runs and the panel shows the
            // searching text.
            case 0:
                isScan = true;
                startAnim();
                disPlayConnectInfo(0, null);
                wifiAdmin.startScan();
                mSearchProcess.start();
                break;
            case 1:
                pbSearch.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                // The filtering by the given string happens inside WifiAdmin; the list is shown
                // whether or not a scan was started here.
                List<ScanResult> list = wifiAdmin.getScanResult("ifreefi");
                lv.setAdapter(new NewWifiAdapter(getActivity(), list));
                // Results have arrived, so the timeout thread is stopped before it can post
                // message 8.
                mSearchProcess.stop();
                if (isScan) {
                    isScan = false;
                    if (list == null || list.size() == 0) {
                        handler.sendEmptyMessage(10);
                    } else {
                        Message resMsg = handler.obtainMessage();
                        resMsg.obj = list.get(0);
                        resMsg.what = 5;
                        // handleMessage is called directly, so the connect step runs now inside
                        // this call rather than being queued.
                        handler.handleMessage(resMsg);
                    }

                }
                break;
            case 5:
                // Connects to the result unless it is already the current network, in which case
                // message 7 shows the connected state. If Wi-Fi is off, a toast appears, message 0
                // restarts the scan, and no connect is tried.
                mSearchProcess.stop();
                ScanResult sr = (ScanResult) msg.obj;
                WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
                if (sr != null && wifiInfo != null && sr.SSID.equals(wifiInfo.getSSID().replace("\"", ""))) {
                    handler.sendEmptyMessage(7);
                } else {
                    if (!wifiAdmin.isWifiEnabled()) {
                        CusToast.makeText(getActivity(), "WiFi已关闭，正在打开搜索网络~", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    startAnim();
                    wifiAdmin.connect(sr, getActivity());
                    disPlayConnectInfo(5, sr);
                }
                break;
            // Posted when the receiver sees Wi-Fi become active, or when the chosen network is
            // already connected.
            case 7:
                stopAnim();
                disPlayConnectInfo(7, null);
                break;
            // Timeout from WTSearchProcess: resets both search indicators and falls back to the
            // connected or idle panel through state 8.
            case 8:
                ToastUtils.show(getActivity(), "搜索超时");
                stopAnim();
                mSearchProcess.stop();
                pbSearch.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                disPlayConnectInfo(8, null);
                break;
            // Posted by the receiver when no usable network is active.
            case 9:
                disPlayConnectInfo(9, null);
                break;
            // A scan started here found no matching network.
            case 10:
                disPlayConnectInfo(10, null);
                stopAnim();
                CusToast.makeText(getActivity(), "未搜到指定网络", Toast.LENGTH_SHORT).show();
                break;
            // Unlike message 0, this leaves the connect animation alone and only toggles the
            // progress bar and search button.
            case 11:
                isScan = true;
                pbSearch.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
                wifiAdmin.startScan();
                mSearchProcess.start();
                break;
            case check:
                disPlayConnectInfo(100, null);
                break;
            case showLocation:
                location();
                break;
            }
        }
    };

    /**
     * Replaced by the parser's list when the banner ads arrive.
     */
    private List<ADBean> mList = new ArrayList<>();

    /**
     * This fragment is both the click listener and the item-click listener for the Wi-Fi list and
     * the ad ViewFlow.
     */
    @Override
    public void setClickEvent(View v) {
        ctvNavigation.setOnClickListener(this);
        ctvMoney.setOnClickListener(this);
        ctvMyPraise.setOnClickListener(this);
        ctvExplore.setOnClickListener(this);
        ctvTourism.setOnClickListener(this);
        imgQr.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        relSearch.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        defaultAd.setOnClickListener(this);
        viewFlow.setOnItemClickListener(this);

    }

    @Override
    public void notifyDataSetChanged() {
        handler.sendEmptyMessage(showLocation);
    }

    private static InternetFragment mInternetFragment;

    /**
     * The guard stops a second call from re-setting the drawable and restarting an animation that
     * is already running.
     */
    private void startAnim() {
        if (!mAnimationDrawable.isRunning()) {
            imgInternet.setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }
    }

    /**
     * Always restores the static image, even if the animation was not running.
     */
    private void stopAnim() {
        mAnimationDrawable.stop();
        imgInternet.setImageResource(R.drawable.connect);
    }

    /**
     * The state values mirror the handler's message codes; 100 is the startup check.
     */
    private void disPlayConnectInfo(int state, ScanResult scanResult) {
        switch (state) {
        case 0:
            btnConnect.setVisibility(View.GONE);
            linConnect.setVisibility(View.VISIBLE);
            if (tvSignal.isShown())
                tvSignal.setVisibility(View.GONE);
            tvConnectState.setText("正在搜索...");
            break;
        case 5:
            if (tvSignal.isShown())
                tvSignal.setVisibility(View.GONE);
            String ssid = scanResult == null ? "..." : scanResult.SSID;
            tvConnectState.setText("正在连接" + ssid);
            break;
        case 7:
            WifiInfo wifiInfo = wifiAdmin.getConnectionInfo();
            if (wifiInfo != null) {
                btnConnect.setVisibility(View.GONE);
                linConnect.setVisibility(View.VISIBLE);
                tvSignal.setVisibility(View.VISIBLE);
                tvConnectState.setText("已连接:" + wifiInfo.getSSID().replace("\"", ""));
                // RSSI buckets: -45 gives strong, -50 strong, -60 fairly strong, -70 fairly
                // strong, and -80 poor. A value of 0 or above matches none, so the signal text
                // stays unchanged.
                if (wifiInfo.getRssi() < 0 && wifiInfo.getRssi() >= -50)
                    tvSignal.setText("信号强度: 强");
                else if (wifiInfo.getRssi() < -50 && wifiInfo.getRssi() >= -70)
                    tvSignal.setText("信号强度: 较强");
                else if (wifiInfo.getRssi() < -70)
                    tvSignal.setText("信号强度: 差");
            }
            break;
        case 8:
        case 9:
        case 10:
            // Timeout, lost network or nothing found: if connection info is still present, the
            // panel keeps showing the connected SSID; otherwise it reverts to the connect button.
            wifiInfo = wifiAdmin.getConnectionInfo();
            if (wifiInfo != null) {
                tvConnectState.setText("已连接:" + wifiInfo.getSSID().replace("\"", ""));
            } else {
                LogOut.e("state:" + state);
                btnConnect.setVisibility(View.VISIBLE);
                linConnect.setVisibility(View.GONE);
            }
            break;
        case 100:
            // Same display as state 7, run once at startup from the check message.
            wifiInfo = wifiAdmin.getConnectionInfo();
            if (wifiInfo != null) {
                btnConnect.setVisibility(View.GONE);
                linConnect.setVisibility(View.VISIBLE);
                tvSignal.setVisibility(View.VISIBLE);
                tvConnectState.setText("已连接:" + wifiInfo.getSSID().replace("\"", ""));
                if (wifiInfo.getRssi() < 0 && wifiInfo.getRssi() >= -50)
                    tvSignal.setText("信号强度: 强");
                else if (wifiInfo.getRssi() < -50 && wifiInfo.getRssi() >= -70)
                    tvSignal.setText("信号强度: 较强");
                else if (wifiInfo.getRssi() < -70)
                    tvSignal.setText("信号强度: 差");
            }
            break;
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Read from the broadcast extra and used only in the log line below.
                NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // An active Wi-Fi network posts 7 to show it as connected; other active networks
                // are only logged; no usable network posts 9.
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    if ("WIFI".equals(name)) {
                        LogOut.e(getFragmentName() + "p======>FragmentName:" + info.getState() + "-"
                                + netInfo.getState());
                        handler.sendEmptyMessage(7);
                    } else
                        LogOut.e(getFragmentName() + "p======>FragmentName:" + "数据流量");
                } else {
                    LogOut.e(getFragmentName() + "p======>FragmentName:" + "关闭网络");
                    handler.sendEmptyMessage(9);
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                LogOut.e(getFragmentName() + "p======>FragmentName:" + "搜索结果");
                // Hands the new results to message 1, which fills the list and may auto-connect.
                handler.sendEmptyMessage(1);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                LogOut.e(getFragmentName() + "p======>FragmentName:" + "切换网络");
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                LogOut.e(getFragmentName() + "p======>FragmentName:" + "网络状态变化");
            }
        }
    };

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        // Wrapped so a failed unregister during onDestroy is only printed.
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Posts a timeout message while a search has been running for 30 seconds or more.
    class WTSearchProcess implements Runnable {
        /**
         * Written on the main thread by start and stop and read by the worker thread, hence
         * volatile.
         */
        public volatile boolean running = false;
        private volatile Thread thread = null;
        private volatile long startTime = 0;

        public void run() {
            // Each loop checks that it is still the current thread. After stop() or a newer
            // start(), the old thread sees a different value and exits, so a restart never leaves
            // two timers running.
            while (running && thread == Thread.currentThread()) {
                long timeSpan = System.currentTimeMillis() - startTime;
                // Re-checks identity just before posting, so a thread replaced during this pass
                // does not send message 8. For example, started at t, it posts once at t+30000 ms
                // and stops.
                if (timeSpan >= 30 * 1000 && thread == Thread.currentThread()) {
                    handler.sendEmptyMessage(8);
                    break;
                }
                try {
                    // Polls every 10 ms, so the timeout fires within about 10 ms of 30 seconds.
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Creates a fresh thread on every call; any earlier thread stops at its next check because
         * the thread field no longer points to it.
         */
        public void start() {
            LogOut.e("WTSearchProcess--start");
            thread = new Thread(this);
            running = true;
            startTime = System.currentTimeMillis();
            thread.start();
        }

        /**
         * Does not interrupt the worker; the worker sees running false or a null thread and
         * returns within about one 10 ms sleep.
         */
        public void stop() {
            LogOut.e("WTSearchProcess--stop");
            running = false;
            thread = null;
            startTime = 0;
        }
    }
}
