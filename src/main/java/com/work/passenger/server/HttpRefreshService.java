/*
 * Every start command runs a fresh MAC lookup through HttpGetMac. If a MAC is found, the refresh
 * request (RefreshParser) is sent; otherwise the connected Wi-Fi SSID is reported with
 * SuberrParser. Results come back through the HttpRequestListener and OnGetMacListener callbacks,
 * which tell requests apart by parser type.
 */
package com.work.passenger.server;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.IBinder;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.DateTools;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.work.passenger.App;
import com.work.passenger.http.HttpGetMac;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.parser.GetMacParser;
import com.work.passenger.parser.RefreshParser;
import com.work.passenger.parser.SuberrParser;
import com.work.passenger.utils.WifiAdmin;

import java.util.Date;

/**
 * Description: 超时接口自动刷新
 * 
 */
public class HttpRefreshService extends Service implements HttpRequestListener,HttpGetMac.OnGetMacListener{
	
	private HttpRequestUtils mHttpRequestUtils;
	
	private WifiAdmin wifiAdmin;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// wifiAdmin is set here rather than in onCreate. It must exist before httpCommitError
		// runs, and that only happens after the MAC callback fires.
		wifiAdmin = WifiAdmin.getInstance(this);
		httpGetMac();
		LogOut.e("=====================time:" + DateTools.format_yyyyMMdd_HHmmss(new Date()));
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 重新刷新
	 */
	private void httpRefresh(){
		RefreshParser fParser = new RefreshParser(this);
		http(fParser);
	}
	
	/**
	 * 提交错误信息
	 */
	private void httpCommitError(){
		WifiInfo connecttedwifiinf = wifiAdmin.getConnectionInfo();
		String ssid = null;
		if(connecttedwifiinf != null){
			// getSSID() returns the name wrapped in double quotes when it is valid UTF-8, so the
			// quotes are removed. ssid stays null when there is no connection info and is passed
			// to SuberrParser as null.
			ssid = connecttedwifiinf.getSSID().replace("\"","");
		}
		SuberrParser parser = new SuberrParser(this,ssid);
		http(parser);
	}
	
	private void httpGetMac(){
		GetMacParser macParser = new GetMacParser(this);
		HttpGetMac httpGetMac = new HttpGetMac(this, macParser);
		httpGetMac.setOnGetMacListener(this);
		httpGetMac.execute();
	}
	
	private void http(BaseParser parser){
		mHttpRequestUtils = new HttpRequestUtils(HttpRefreshService.this, parser, HttpRefreshService.this);
		// Each call makes a new HttpRequestUtils with this service as listener and overwrites
		// mHttpRequestUtils.
		mHttpRequestUtils.setLoadType(false);
		mHttpRequestUtils.execute();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof RefreshParser){
			LogOut.e("=====>刷新成功");
		}else if(parser instanceof SuberrParser){
			LogOut.e("=====>提交错误信息成功");
		}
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
	public void onSuccess(InterfaceParser parser, int status, String info) {
		if(parser instanceof GetMacParser) {
			GetMacParser macParser = (GetMacParser) parser;
			boolean gotMac = macParser.parserMac(info);
			if(gotMac){
				httpRefresh();
			}else{
				httpCommitError();
			}
		}
	}

	@Override
	public void onFailure(InterfaceParser parser, int status, String info) {
		// This callback does not check the parser type. Any failure reported here, whether from
		// the MAC lookup or a later request, clears the dMac and pMac held by App.
		LogOut.e("p======>server:onFailure" + info);
		((App)getApplication()).setDmac(null);
		((App)getApplication()).setPmac(null);
	}
}
