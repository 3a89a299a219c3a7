/*
 * Deletes the files in a folder in the background while a horizontal progress dialog shows the
 * share of bytes removed. It then reports 1 to the listener when files were found and 0 otherwise.
 * The folder path is the first execute argument.
 */
package com.work.passenger.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.library.app.storage.SDCardTools;
import com.work.passenger.R;

import java.io.File;

public class ClearCacheTask extends AsyncTask<String,Integer,Integer> {
	
	private Context mContext;
	private ProgressDialog dialog;

	public ClearCacheTask(Context mContext){
		this.mContext=mContext;

		dialog=new ProgressDialog(this.mContext);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
		dialog.setMessage("正在删除...");  
        dialog.setTitle(R.string.app_name);  
        dialog.setMax(100);  
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}

	@Override
	protected Integer doInBackground(String... params) {
		long cur = 0;
		// The total is measured before deleting so the percentage has a fixed base; progress goes
		// by bytes, so one large file moves the bar more than many small ones.
		long countSize = SDCardTools.calculationFolderSize(params[0]);
		File[] files = SDCardTools.getFiles(params[0]);
		if( files != null && files.length!=0 ) {
			for(File file:files) {
				cur +=file.length();
				file.delete();
				calculation(cur,countSize);
			}
			
			return 1;
		}else {
			return 0;
		}
	}
	
	private void calculation(long cur,long countSize){
		// Example: 30 MB deleted of 120 MB gives 25. A total of 0 reports 100 instead of dividing
		// by zero.
		int res = countSize == 0 ? 100 : (int) (100*cur/countSize);
		publishProgress(res);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		dialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		dialog.cancel();
		if(onCompleteListener!=null)
			onCompleteListener.onComplete(result);
	}
	
	
	private OnCompleteListener onCompleteListener;
	public void setOnCompleteListener(OnCompleteListener onCompleteListener){
		this.onCompleteListener = onCompleteListener;
	}
	public static interface OnCompleteListener{
		void onComplete(int result);
	}
	
	
}
