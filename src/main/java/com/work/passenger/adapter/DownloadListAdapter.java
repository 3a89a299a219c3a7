/*
 * Lists the DownloadManager's download entries, one row per entry, and makes each row's holder a
 * DownloadListener. getView binds the entry, fills the label, icon and progress, and then hands
 * the holder to the download's request callback through a weak reference, so that transfer events
 * can update the row that is bound now. The row buttons open or install the app, pause or resume
 * the transfer, and delete it. After each action notifyDataSetChanged redraws the list, and this
 * rebinds the holders.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.library.app.bitmap.BitmapTools;
import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadListener;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadRequestCallBack;
import com.library.app.instrument.LogOut;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.utils.PhoneUtils;
import com.work.passenger.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadListAdapter extends BaseAdapter {

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * When null the list is empty; getItem and getView read from it directly.
	 */
	private DownloadManager downloadManager;
	private PhoneUtils phoneUtils;
	private BitmapTools bitmapTools;

	public DownloadListAdapter(Context context, DownloadManager downloadManager,FragmentActivity activity) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.downloadManager = downloadManager;
		bitmapTools = new BitmapTools(activity);
		phoneUtils = new PhoneUtils();
	}

	@Override
	public int getCount() {
		return downloadManager == null ? 0 : downloadManager
				.getDownloadInfoListCount();
	}

	@Override
	public Object getItem(int i) {
		return downloadManager.getDownloadInfo(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
		LogOut.e("+++++++++++++>" + downloadInfo);
		DownloadItemViewHolder holder = null;
		// A new row is built with its entry and refreshed at once; a recycled row gets the new
		// entry through update, which also refreshes.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_app, null);
			holder = new DownloadItemViewHolder(downloadInfo);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
			holder.refresh();
		} else {
			holder = (DownloadItemViewHolder) convertView.getTag();
			holder.update(downloadInfo);
		}

		holder.init();
		holder.updateProgress();
		HttpHandler<File> handler = downloadInfo.getHandler();
		// Callback wiring is done only for unfinished downloads that still have a handler.
		if (downloadInfo.getState() != HttpHandler.State.SUCCESS && handler != null) {
			RequestCallBack<File> callBack = handler.getRequestCallBack();
			if (callBack instanceof DownloadManager.ManagerCallBack) {
				DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
				// If the manager's wrapper has no base callback yet, a fresh
				// DownloadRequestCallBack is installed in it.
				if (managerCallBack.getBaseCallBack() == null) {
					managerCallBack
							.setBaseCallBack(new DownloadRequestCallBack());
				}
			}
			// Holders are recycled, so each bind overwrites the tag with the holder now showing
			// this entry. The WeakReference does not keep the holder from being collected.
			callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(holder));
		}

		return convertView;
	}

	/**
	 * Row state for one download. downloadInfo points at whichever entry was bound last.
	 * ViewUtils.inject fills the annotated views and wires the OnClick methods.
	 */
	public class DownloadItemViewHolder implements DownloadListener {

		@ViewInject(R.id.img_icon)
		ImageView icon;
		@ViewInject(R.id.tv_name)
		TextView label;
		@ViewInject(R.id.tv_progress)
		TextView tv_progress;
		@ViewInject(R.id.tv_state)
		TextView state;
		@ViewInject(R.id.btn_del)
		Button removeBtn;
		@ViewInject(R.id.btn_down)
		Button stopBtn;
		@ViewInject(R.id.btn_open)
		Button openBtn;
		@ViewInject(R.id.progressBar)
		ProgressBar progressBar;
		private DownloadInfo downloadInfo;

		public DownloadItemViewHolder(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public void init() {
			label.setText(downloadInfo.getFileName());
			bitmapTools.disPlay(icon, downloadInfo.getIcon());
		}

		/**
		 * Launches the package if it is installed, and otherwise installs the saved APK. Nothing
		 * happens if the file is gone.
		 */
		@OnClick(R.id.btn_open)
		public void onOpen(View view) {
			// 已安装则启动应用
			if (phoneUtils.isAppInstalled(mContext, downloadInfo.getPkg())) {
				phoneUtils.startApp(mContext, downloadInfo.getPkg());
			} else {
				// 安装应用
				LogOut.e(downloadInfo.getFileSavePath());
				if (SDCardTools.exists(downloadInfo.getFileSavePath())) {
					phoneUtils
							.installAPK(downloadInfo.getFileSavePath(), mContext);
				}
			}
		}

		@OnClick(R.id.btn_down)
		public void stop(View view) {
			// WAITING only shows a toast and returns without a redraw. STARTED and LOADING stop
			// the transfer. CANCELLED and FAILURE resume it with a new callback. Other states just
			// redraw. A DbException is logged, and the list is still refreshed.
			HttpHandler.State state = downloadInfo.getState();
			switch (state) {
				case WAITING:
					ToastUtils.show(mContext, mContext.getString(R.string.tip_down_waiting));
					return;
				case STARTED:
				case LOADING:
					try {
						downloadManager.stopDownload(downloadInfo);
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				case CANCELLED:
				case FAILURE:
					try {
						downloadManager.resumeDownload(downloadInfo,
								new DownloadRequestCallBack());
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				default:
					break;
			}
			notifyDataSetChanged();
		}

		@OnClick(R.id.btn_del)
		public void remove(View view) {
			// The file is deleted before the record. If removeDownload fails, the entry stays but
			// its file is already gone.
			SDCardTools.delFiel(downloadInfo.getFileSavePath());
			try {
				downloadManager.removeDownload(downloadInfo);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			notifyDataSetChanged();
		}

		public void update(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
			refresh();
		}

		@Override
		public void refresh() {
			// 已安装的应用
			if (phoneUtils.isAppInstalled(mContext, downloadInfo.getPkg())) {
				removeBtn.setVisibility(View.VISIBLE);
				openBtn.setVisibility(View.VISIBLE);
				openBtn.setText(R.string.tv_open);
				stopBtn.setVisibility(View.GONE);
			} else {
				openBtn.setVisibility(View.GONE);
				removeBtn.setVisibility(View.GONE);
				stopBtn.setVisibility(View.VISIBLE);
				stopBtn.setText(R.string.btn_pause);
				switch (downloadInfo.getState()) {
					case FAILURE:
						state.setText(R.string.FAILURE);
						stopBtn.setText(R.string.btn_retry);
						break;
					case CANCELLED:
						removeBtn.setVisibility(View.VISIBLE);
						stopBtn.setText(R.string.btn_resume);
						state.setText(R.string.CANCELLED);
						break;
					case WAITING:
						state.setText(R.string.WAITING);
						stopBtn.setText(R.string.btn_waiting);
						removeBtn.setVisibility(View.VISIBLE);
						break;
					case STARTED:
						state.setText(R.string.STARTED);
						break;
					case LOADING:
						state.setText(R.string.LOADING);
						break;
					case SUCCESS:
						state.setText(R.string.SUCCESS);
						if (SDCardTools.exists(downloadInfo.getFileSavePath())) {
							openBtn.setText(R.string.tv_install);
							openBtn.setVisibility(View.VISIBLE);
							removeBtn.setVisibility(View.VISIBLE);
							stopBtn.setVisibility(View.GONE);
						}
						break;
				}
			}
		}

		@Override
		public void updateProgress() {
			// A STARTED download triggers a full redraw so that its row leaves the waiting look.
			if (downloadInfo.getState() == HttpHandler.State.STARTED){
				notifyDataSetChanged();
			}
			if (downloadInfo.getFileLength() > 0) {
				// For 3,000,000 of 12,000,000 bytes: 3,000,000 * 100 / 12,000,000 = 25, and the
				// secondary bar shows 30.
				int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
				progressBar.setSecondaryProgress(progress + 5);
				progressBar.setProgress(progress);
				// Reaching 100 redraws the list so that refresh can show the finished state.
				if (100 == progress) {
					notifyDataSetChanged();
				}
			} else {
				progressBar.setSecondaryProgress(0);
				progressBar.setProgress(0);
			}

		}
	}
}
