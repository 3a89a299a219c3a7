/*
 * Gets a device session through ActiveDeviceParser if none is stored, refreshes the open-ad
 * settings from OpenAdParser, and reports download statistics. onCreate sets up the per-user
 * DownloadManager. Every onStartCommand requests the ad again and, for each known download,
 * schedules delayed Handler messages that submit a what=1 or a what=2 statistic. The Handler marks
 * each DownloadInfo so every event is reported once, then saves it back through downloadManager.
 * Ad image downloads go through HttpDownload and end in onSuccess or onFailure.
 */
package com.work.passenger.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.work.passenger.bean.User;
import com.work.passenger.http.HttpDownload;
import com.work.passenger.parser.ActiveDeviceParser;
import com.work.passenger.parser.AdIndexParser;
import com.work.passenger.parser.BaseParser;
import com.work.passenger.parser.DownloadStatisticsParser;
import com.work.passenger.parser.OpenAdParser;
import com.work.passenger.utils.TextUtils;

import java.io.File;

public class TaskService extends Service implements HttpRequestListener,HttpDownload.OnDownloadListener {
	
	private HttpRequestUtils mHttpRequestUtils;
	
	private DownloadManager downloadManager;
	
	/**
	 * The no-argument Handler uses the Looper of the thread that creates the service, the main
	 * thread, so messages are handled one at a time. A message whose flag is already set returns
	 * without submitting or saving. msg.what is sent as the statistic type, "1" or "2".
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
			if(1 == msg.what){
				LogOut.e("p===========提交下载信息>" + downloadInfo);
				if(downloadInfo.isUpLoadDown()){
					return ;
				}else{
					downloadInfo.setUpLoadDown(true);
				}
			}else if(2 == msg.what){
				LogOut.e("p===========提交下载完成信息>" + downloadInfo);
				if(downloadInfo.isUpLoadComplete()){
					return ;
				}else{
					downloadInfo.setUpLoadComplete(true);
				}
			}
			httpSubmit(downloadInfo.getAppId(),String.valueOf(msg.what));
			downloadManager.saveDownInfo(downloadInfo);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogOut.e("p======>server:onCreate");
		if(TextUtils.isEmpty(User.getDevicesession(this))){
			activeDeviceHttp();
		}
		String userId = User.getName(this);
		// onCreate always runs before onStartCommand, so downloadManager is set before the loop
		// there uses it. userId comes from User.getName.
		downloadManager = DownloadService.getDownloadManager(this.getApplicationContext(), userId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogOut.e("p======>server:onStartCommand");
		httpAD();
		// count is read once, so downloads added while the loop runs are not visited. A finished
		// download that has not been reported for either event gets both a what=1 and a what=2
		// message, each delayed 2000 ms.
		for (int i = 0,count = downloadManager.getDownloadInfoListCount(); i < count; i++) {
			DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
			if(!downloadInfo.isUpLoadDown()){
				Message msg = handler.obtainMessage();
				msg.obj = downloadInfo;
				msg.what = 1;
				handler.sendMessageDelayed(msg, 2000);
			}
			if(!downloadInfo.isUpLoadComplete() && downloadInfo.getState() == HttpHandler.State.SUCCESS){
				Message msg = handler.obtainMessage();
				msg.obj = downloadInfo;
				msg.what = 2;
				handler.sendMessageDelayed(msg, 2000);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogOut.e("p======>server:onDestroy");
	}
	
	private void httpAD(){
		OpenAdParser adParser = new OpenAdParser(this);
		http(adParser);
	}
	
	private void downImage(String imgPath){
		if(!TextUtils.isEmpty(imgPath)){
			AdIndexParser adIndexParser = new AdIndexParser(this,imgPath);
			HttpDownload httpDownload = new HttpDownload(adIndexParser);
			httpDownload.setOnDownloadListener(this);
			httpDownload.download();
		}
	}
	
	private void httpSubmit(String appid,String type){
		DownloadStatisticsParser submitParser = new DownloadStatisticsParser(this, appid, type);
		httpSubmit(submitParser);
	}
	
	private void activeDeviceHttp(){
		ActiveDeviceParser deviceParser = new ActiveDeviceParser(this);
		http(deviceParser);
	}
	
	private void http(BaseParser parser){
		mHttpRequestUtils = new HttpRequestUtils(TaskService.this, parser, TaskService.this);
		mHttpRequestUtils.setLoadType(false);
		mHttpRequestUtils.execute();
	}
	
	private void httpSubmit(BaseParser parser){
		mHttpRequestUtils = new HttpRequestUtils(TaskService.this, parser, TaskService.this);
		mHttpRequestUtils.setLoadType(false);
		// Unlike http(), statistics submissions set a request expiry of 1000 ms through
		// setCurrRequestExpiry.
		mHttpRequestUtils.setCurrRequestExpiry(1000L);
		mHttpRequestUtils.execute();
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if(parser instanceof ActiveDeviceParser){
			ActiveDeviceParser deviceParser = (ActiveDeviceParser) parser;
			User.saveDevicesession(this, deviceParser.devicesession);
		}else if(parser instanceof OpenAdParser){
			OpenAdParser adParser = (OpenAdParser) parser;
			// The show flag is saved before the branch. When it is true, the image is downloaded
			// and the link stored. When it is false, the stored link, the image file and the image
			// path are all cleared.
			User.saveIsShow(this,adParser.show);
			if(adParser.show){
				downImage(adParser.img);
				User.saveIsShow(this,adParser.show);
				User.saveImgLink(this, adParser.link);
			}else{
				User.saveImgLink(this, null);
				SDCardTools.delFiel(User.getImgPath(this));
				User.saveImgPath(this, null);
			}
		}else if(parser instanceof DownloadStatisticsParser){
			LogOut.e("p==============>提交成功");
		}
	}

	@Override
	public void onDataRequestError(InterfaceParser parser,ExceptionInfo exception) {
		LogOut.e("p======>server:onDataRequestError:" + exception);
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser,ServerException exception) {
		LogOut.e("p======>server:onServiceResponseError:" + exception);
	}
	
	/**
	 * Deletes the previously stored ad image unless it has the same path as the one just
	 * downloaded, so a download to the same file is not erased.
	 */
	private void deleteImage(String path){
		String imgPath = User.getImgPath(this);
		if(TextUtils.isEmpty(imgPath)){
			return;
		}
		if(imgPath.equals(path)){
			return;
		}
		File img = new File(imgPath);
		if(img.exists()){
			img.delete();
		}
	}

	@Override
	public void onSuccess(String imgPath) {
		deleteImage(imgPath);
		// deleteImage must run first, because it reads the old path from User before saveImgPath
		// overwrites it.
		User.saveImgPath(this,imgPath);
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		
	}

}
