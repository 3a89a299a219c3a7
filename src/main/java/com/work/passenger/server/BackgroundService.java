/*
 * A sticky service that watches connectivity broadcasts and, when Wi-Fi is the active network,
 * looks up the device MAC through HttpGetMac. A successful lookup in onSuccess starts polling
 * through PollingUtils and calls httpCommitInfo, which may send SubMacParser. onDataRequestSucceed
 * records each accepted submission in mList, and httpCommitInfo reads that list to throttle repeat
 * submissions for the same dMac. Both receivers are registered in onCreate and unregistered in
 * onDestroy.
 */
package com.work.passenger.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.App;
import com.work.passenger.bean.SubMacBean;
import com.work.passenger.broadcase.MyBroadcastReciver;
import com.work.passenger.broadcase.TimeReceiver;
import com.work.passenger.http.HttpGetMac;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.parser.GetMacParser;
import com.work.passenger.parser.SubMacParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PollingUtils;
import com.work.passenger.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundService extends Service implements HttpRequestListener,HttpGetMac.OnGetMacListener{
	
	private ConnectivityManager connectivityManager;
	/**
	 * Compared with NetworkInfo.getTypeName(), which reports "WIFI" for Wi-Fi connections.
	 */
	private String WIFI = "WIFI";
	
	private HttpRequestUtils mHttpRequestUtils;
	
	/**
	 * Recent successful submissions, one SubMacBean per device MAC with the time it was sent.
	 * onDataRequestSucceed adds to it, and httpCommitInfo prunes it.
	 */
	private List<SubMacBean> mList; 
	
	private MyBroadcastReciver exitReceiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver();
		mList = new ArrayList<SubMacBean>();
		registerMyReceiver();
		LogOut.e("======>service:onCreate");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogOut.e("=======>service:onDestroy");
		unregisterReceiver(mReceiver);
		unregisterReceiver(exitReceiver);
	}
	
	private void registerMyReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(K.Filter);
		exitReceiver = new MyBroadcastReciver(this);     
		registerReceiver(exitReceiver, intentFilter); 
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and re-registers both receivers.
		return START_STICKY;
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				if(activeNetInfo == null || !activeNetInfo.isAvailable()){
					LogOut.e("p======>server:关闭网络");
				}else{
					String conn = activeNetInfo.getTypeName();
					if(WIFI.equals(conn)){
						LogOut.e("p======>server:" + activeNetInfo.getState() + "-" + netInfo.getState());
						// Goes on only when the active network's state matches the state carried
						// in the broadcast extra. Broadcasts whose states differ are ignored.
						if(activeNetInfo.getState() == netInfo.getState()){
							httpGetMac();
						}
					}else{
						LogOut.e("p======>server:数据流量");
					}
				}
			}
		}
	};
	
	private void httpGetMac(){
		GetMacParser macParser = new GetMacParser(this);
		HttpGetMac httpGetMac = new HttpGetMac(BackgroundService.this, macParser);
		httpGetMac.setOnGetMacListener(this);
		httpGetMac.execute();
	}
	
	private void httpCommitInfo(){
		long curTime = System.currentTimeMillis();
		SubMacBean bean = new SubMacBean(((App)getApplication()).getDmac(),curTime,null);
		int i = 0;
		// Walks mList once. Entries for other devices older than 1200000 ms (20 minutes) are
		// removed in place, and i is not advanced, so the element that shifts down is checked
		// next. For the current dMac, an entry younger than 20 minutes cancels this submission. An
		// older entry is removed and the submission goes ahead. Example: last sent at t, now t+15
		// min → return; now t+25 min → entry removed and SubMacParser sent.
		while (i < mList.size()) {
			if(!mList.get(i).dMac.equals(bean.dMac)){
				// drop entries of other devices older than 20 minutes
				if(curTime - mList.get(i).time > 1200000L ){
					mList.remove(i);
					continue;
				}
				i++;
				continue;
			}
			if(bean.time - mList.get(i).time < 1200000L){
				LogOut.e("p======>server:未提交数据");
				return;
			}else{
				mList.remove(i);
				break;
			}
		}
		LogOut.e("p======>server:提交数据");
		SubMacParser macParser = new SubMacParser(this);
		http(macParser);
	}
	
	private void http(BaseParser parser){
		mHttpRequestUtils = new HttpRequestUtils(this, parser, this);
		// Each request gets a new HttpRequestUtils with this service as listener, so the callbacks
		// tell requests apart only by parser type.
		mHttpRequestUtils.setLoadType(false);
		mHttpRequestUtils.execute();
	}
	
	private void registerReceiver() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(mReceiver, mFilter);
	}

	@Override
	public void onSuccess(InterfaceParser parser, int status, String info) {
		if(parser instanceof GetMacParser) {
			GetMacParser macParser = (GetMacParser) parser;
			boolean gotMac = macParser.parserMac(info);
			LogOut.e("========>" + info);
			if(gotMac){
				// Polling with argument 1200, TimeReceiver and K.ACTION is started every time a
				// MAC is obtained, before the throttled submission in httpCommitInfo.
				PollingUtils.startPollingService(getApplicationContext(), 1200, TimeReceiver.class, K.ACTION);
				httpCommitInfo();
			}
		}
	}

	@Override
	public void onFailure(InterfaceParser parser, int status, String info) {
		LogOut.e("=============onFailure");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser,ServerException exception) {
		LogOut.e("=====>onServiceResponseError");
	}

	@Override
	public void onDataRequestError(InterfaceParser parser,ExceptionInfo exception) {
		LogOut.e("=====>onDataRequestError");
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof SubMacParser){
			LogOut.e("p======>server:SubMacParser---Succeed");
			// A submission is recorded only when App holds a non-empty dMac. The entry uses the
			// MAC read when the success arrives, not the one read when the request was built.
			if(!TextUtils.isEmpty(((App)getApplication()).getDmac())){
				mList.add(new SubMacBean(((App)getApplication()).getDmac(),System.currentTimeMillis(),null));
			}
		}
	}
}
