/*
 * Builds the list of launchable apps on a worker thread while a loading dialog is shown, then
 * hands the list to a listener. execute shows the dialog and starts the thread; the thread fills
 * the shared list field and signals the handler, which closes the dialog and delivers the list.
 */
package com.work.passenger.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.library.app.instrument.DialogUtil;
import com.work.passenger.bean.AppInfo;

import java.util.List;

public class AppQuickTask {

	private Context mContext;
	private DialogUtil dialog;

	private List<AppInfo> list;
	/**
	 * The message content is ignored; an empty message only marks that list is filled. list may be
	 * null when Phone.getApplist fails.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dialog.cancelLoadingDialog();
			if(onCompleteListener!=null)
				onCompleteListener.onComplete(list);
		}
	};

	private OnCompleteListener onCompleteListener;
	public void setOnCompleteListener(OnCompleteListener onCompleteListener){
		this.onCompleteListener = onCompleteListener;
	}
	public static interface OnCompleteListener{
		void onComplete(List<AppInfo> list);
	}

	public AppQuickTask(Context mContext){
		this.mContext=mContext;

		dialog=new DialogUtil(mContext);
	}

	public void execute(){
		dialog.showLoadingDialog(false);

		new OtherThread().start();
	}

	/**
	 * 加载已安装应用列表的线程
	 */
	private class  OtherThread extends  Thread{
		@Override
		public void run() {
			Phone phone=new Phone();
			list = phone.getApplist(mContext);
			handler.sendEmptyMessage(0);
		}

	}}
