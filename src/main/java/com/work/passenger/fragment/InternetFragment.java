/*
 * Lists nearby Wi-Fi networks whose names match K.KEY_WIFI_KEY, connects to one, and shows an
 * advert that can open a web page. Tapping the open button shows a loading dialog, starts a
 * 30-second watchdog thread and asks WifiAdmin to scan. When the scan callback onScan fires, the
 * handler fills the list and, for a scan the user started, schedules an automatic connect to the
 * first match. The watchdog, the scan callback and list taps all reach the UI through the same
 * Handler, and the isScan flag decides whether a result may trigger the automatic connect.
 */
package com.work.passenger.fragment;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.bitmap.BitmapTools;
import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.work.passenger.R;
import com.work.passenger.adapter.WiFiAdapter;
import com.work.passenger.broadcase.WFBroadcast;
import com.work.passenger.parser.InternetAdParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;
import com.work.passenger.utils.Umeng;
import com.work.passenger.utils.WifiAdmin;
import com.work.passenger.newFragment.WebViewFragment;

import java.util.List;

/**
 * 上网页面
 * 
 */
public class InternetFragment extends BaseFragment implements WifiAdmin.OnWifiConnectListener,
        WFBroadcast.OnWiFiStateListener, AdapterView.OnItemClickListener
{

    public static final String TAG = "InternetFragment";

    private Button open;

    private ListView lv;

    private DialogUtil dialogUtil;

    private WifiAdmin wifiAdmin;

    private TextView tv_wifi_ssid; // 连接wifi成功时，更新该ssid

    /**
     * Handler message code for a connect request; it is distinct from the timeout (0) and
     * scan-result (1) codes.
     */
    private final int Connect = 1002;

    private ImageView img_ad;

    private InternetAdParser adParser;

    private BitmapTools mBitmapTools;

    /**
     * getInstance creates this instance on its first call and returns the same cached one from
     * then on.
     */
    private static InternetFragment mInternetFragment;
    
    /**
     * True only from scanWifi until the scan result, the timeout or a network change is handled;
     * it gates the automatic connect.
     */
    private boolean isScan = false;

    public static InternetFragment getInstance()
    {
        if (mInternetFragment == null)
        {
            mInternetFragment = new InternetFragment();
        }
        return mInternetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here because scanWifi and every handler branch call into it.
        mSearchProcess = new WTSearchProcess();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return createView(inflater, container, R.layout.fragment_internet);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        open = (Button) view.findViewById(R.id.open_wifi);
        lv = (ListView) view.findViewById(R.id.lv);
        tv_wifi_ssid = (TextView) view.findViewById(R.id.wifi_ssid);
        img_ad = (ImageView) view.findViewById(R.id.img_ad);
        // Registers this fragment for broadcast and connection callbacks before any scan can be
        // started.
        WFBroadcast.setOnWiFiStateListener(this);
        wifiAdmin = WifiAdmin.getInstance(getActivity());
        wifiAdmin.setOnWifiConnectListener(this);
        dialogUtil = new DialogUtil(getActivity());
        mBitmapTools = new BitmapTools(getActivity());
        setCurSSID();
        getAdInfo();
    }

    /**
     * 设置当前链接
     */
    private void setCurSSID()
    {
        // With no connection info the label says it is connecting; otherwise it shows the SSID
        // only while Wi-Fi is enabled.
        WifiInfo wi = wifiAdmin.getConnectionInfo();
        if (wi == null)
            tv_wifi_ssid.setText("正在连接...");
        else
        {
            LogOut.e("当前链接：" + wi.toString());
            if (wifiAdmin.isWifiEnabled())
              {
            	// getSSID can return the name wrapped in double quotes, so the quotes are removed
            	// before display.
            	tv_wifi_ssid.setText("当前连接：" + wi.getSSID().replace("\"", ""));
              }else
              {
            	  tv_wifi_ssid.setText("未发现可用网络"); 
              }
        }
    }

    private void getAdInfo()
    {
        // Only a local parser is built here. The field adParser is set in onDataRequestSucceed, so
        // taps on the advert do nothing until the response arrives.
        InternetAdParser adParser = new InternetAdParser(getActivity());
        http(true, adParser, null);
    }

    @Override
    public void onDataRequestSucceed(InterfaceParser parser)
    {
        if (parser instanceof InternetAdParser)
        {
            adParser = (InternetAdParser) parser;
            // When isShow is false, the bundled ad drawable is shown instead of the remote image.
            if (adParser.isShow)
            {
                Umeng.onEvent(getActivity(), Umeng.OpenInternet);
                mBitmapTools.disPlay(img_ad, adParser.img);
            }
            else
            {
                img_ad.setImageResource(R.drawable.ad);
            }
        }
    }

    @Override
    public void notifyDataSetChanged()
    {

    }

    @Override
    public String getFragmentName()
    {
        return TAG;
    }

    /**
     * Watchdog for a scan: its thread polls every 10 ms and, once 30000 ms have passed since
     * start, posts the timeout message and ends. Each loop compares thread with the current
     * thread. stop(), which clears it, or a new start(), which replaces it, therefore makes an
     * older loop exit on its next pass.
     */
    class WTSearchProcess implements Runnable
    {
    	public volatile boolean running = false;

        private volatile Thread thread = null;

        private volatile long startTime = 0;

        public void run()
        {
            while (running && thread == Thread.currentThread())
            {
                long nowTime = System.currentTimeMillis();
                long searchTime = nowTime - startTime;
                long timeout = 30 * 1000;
                // The second thread check keeps a loop that was just replaced from posting a stale
                // timeout.
                if (searchTime >= timeout && thread == Thread.currentThread())
                {
                    handler.sendEmptyMessage(m_nWTSearchTimeOut);
                    break;
                }
                try
                {
                    Thread.sleep(10); 
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        public void start()
        {
            LogOut.e("WTSearchProcess--start");
            thread = new Thread(this);
            this.running = true;
            this.startTime = System.currentTimeMillis();
            thread.start();
        }

        public void stop()
        {
            LogOut.e("WTSearchProcess--stop");
            this.running = false;
            // Clearing the reference is what ends the loop; the thread is not interrupted, so it
            // may sleep up to 10 ms more.
            this.thread = null;
            this.startTime = 0;
        }
    };

    WTSearchProcess mSearchProcess; // 搜索过程

    public static final int m_nWTSearchTimeOut = 0; // 搜索超时

    public static final int m_nWTScanResult = 1; // 搜索结果

    /**
     * 扫描对象
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case m_nWTSearchTimeOut:
                    // On timeout, stops the watchdog, closes the dialog and clears the user-scan
                    // flag, so a late result does not auto-connect.
                    mSearchProcess.stop();
                    dialogUtil.cancelLoadingDialog();
                    ToastUtils.show(getActivity(),"搜索超时");
                    isScan = false;
                    break;
                case m_nWTScanResult:
                    mSearchProcess.stop();
                    dialogUtil.cancelLoadingDialog();
                    // Fetches results filtered by K.KEY_WIFI_KEY; the list is rebuilt even for
                    // scans the user did not start.
                    List<ScanResult> listRes = wifiAdmin.getScanResult(K.KEY_WIFI_KEY);
                    setCurSSID();
                    // The scan callback may arrive when the fragment has no activity; the list
                    // update and auto-connect are skipped then.
                    if (getActivity() != null)
                    {
                        WiFiAdapter adapter = new WiFiAdapter(listRes, getActivity());
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        if (isScan)
                        {
                        	// An empty result ends the user scan with a not-found toast, and break
                        	// leaves the switch.
                        	if (listRes == null || listRes.size() == 0)
							{
								Toast.makeText(getActivity(), "未搜到指定网络", Toast.LENGTH_SHORT).show();
								isScan = false;
								break;
							}
                        	if (listRes != null && listRes.size()>0)
								{
									// 自动连接
									ScanResult re = listRes.get(0);
									Message message = handler.obtainMessage();
									message.obj = re;
									message.what = Connect;
									WifiInfo wi = wifiAdmin.getConnectionInfo();
									try
									{
										// If the current network name already contains the key, no
										// connect is scheduled.
										if (wi.getSSID().contains(K.KEY_WIFI_KEY))
										{
											isScan = false;
											break;
										}
										// The connect to the first match is posted 3000 ms later.
										// If there is no connection info, the NullPointerException
										// is caught and the connect is still posted.
										handler.sendMessageDelayed(message, 3000);
									}
									catch (NullPointerException e)
									{
										handler.sendMessageDelayed(message, 3000);
									}
								}
                        	isScan = false;
								
                        }
                    }
                    break;
                case Connect :
                	mSearchProcess.stop();
                	// Connect messages come from both the auto-connect and list taps; both are
                	// checked here for Wi-Fi being enabled before connecting.
                	ScanResult res = (ScanResult) msg.obj;
                    if(!wifiAdmin.isWifiEnabled())
                    {
                    	CusToast.makeText(getActivity(), "WiFi已关闭，请打开网络~", Toast.LENGTH_SHORT).show();
                    	return;
                    }
                    wifiAdmin.connect(res, getActivity());
                	break;
                default:
                    break;
            }
        };
    };

    @Override
    public void onScan()
    {
        // Forwards the scan callback onto the handler, so the result is processed on the thread
        // that created the handler.
        handler.sendEmptyMessage(m_nWTScanResult);
    }
    
    @Override
    public void onNetWorkState()
    {
    	// Refreshes the label and clears isScan, so a scan result arriving afterwards only
    	// refreshes the list.
    	setCurSSID();
    	isScan  = false;
    }
    
    @Override
    public void onWiFiState()
    {
    }

    @Override
    public void setClickEvent(View v)
    {
        open.setOnClickListener(this);
        lv.setOnItemClickListener(this);
        img_ad.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v)
    {
        switch (v.getId())
        {
            case R.id.open_wifi:
                scanWifi();
                break;
            case R.id.img_ad:
                // Acts only after the advert response is stored and only when it carries a link;
                // the URL goes to WebViewFragment under K.KEY_URL, shown in container_other.
                if (adParser != null)
                {
                    if (!TextUtils.isEmpty(adParser.link))
                    {
                        Umeng.onEvent(getActivity(), Umeng.OpenInternetClick);
                        Bundle b = new Bundle();
                        b.putString(K.KEY_URL, adParser.link);
                        replaceFragment(new WebViewFragment(), b, R.id.container_other, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void scanWifi()
    {
        // The order is dialog, watchdog, then flag and scan, so the timeout branch always has a
        // dialog to close.
        dialogUtil.showLoadingDialog("正在搜索...", false);
        mSearchProcess.start();
        isScan = true;
        wifiAdmin.startScan();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ScanResult re = (ScanResult) parent.getItemAtPosition(position);
        WifiInfo wi = wifiAdmin.getConnectionInfo();
        Message message = handler.obtainMessage();
        message.what = Connect;
        message.obj = re;
        try
        {
            // Compares the tapped SSID with the current one minus its quotes. A match only shows a
            // toast; otherwise a connect is posted after 3000 ms. Any exception, such as missing
            // connection info, also posts the connect.
            if (re.SSID.equals(wi.getSSID().replace("\"", "")))
            {
                Toast.makeText(getActivity(), "当前WIFI已连接", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getActivity(), "正在连接" + re.SSID, Toast.LENGTH_SHORT).show();
                handler.sendMessageDelayed(message, 3000);
            }
        }
        catch (Exception e)
        {
            handler.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void onWifiConnect(boolean res)
    {
        // Only a failed connect is reported, and it is shown as a wrong password.
        if (!res)
        {
            Toast.makeText(getActivity(), "密码输入错误，连接失败", Toast.LENGTH_SHORT).show();
        }
    }

}
