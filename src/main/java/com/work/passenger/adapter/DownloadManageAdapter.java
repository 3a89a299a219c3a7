/*
 * Shows the download list kept by a DownloadManager, one row per DownloadInfo, with icon, name,
 * state text, a progress bar and a start button. Each row's holder reads its state and draws it in
 * refresh. The holder's click handlers stop, resume, open or install the download, or remove it
 * after a confirmation dialog. getView links a running download's callback to the row's holder
 * through a weak reference. Progress events then reach DownloadRequestCallBack, which refreshes
 * the row showing that download, if that row still exists.
 */
package com.work.passenger.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.bitmap.BitmapTools;
import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.instrument.Common;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.activity.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadManageAdapter extends BaseAdapter {

	private DownloadManager downloadManager;
	private final LayoutInflater mInflater;
	private final Context mContext;

	private BitmapTools bitmapTools;

	public DownloadManageAdapter(Context context,
			DownloadManager downloadManager) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.downloadManager = downloadManager;
		// The context must be a BaseActivity, since its shared BitmapTools is read through this
		// cast.
		bitmapTools = ((BaseActivity) context).mBitmapTools;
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
		DownloadItemViewHolder viewHolder = null;

		if (view == null) {
			view = mInflater.inflate(R.layout.new_frg_manage_item, null);
			viewHolder = new DownloadItemViewHolder(downloadInfo);
			ViewUtils.inject(viewHolder, view);
			view.setTag(viewHolder);
			// A new holder is drawn once here; a recycled holder is redrawn by update, which swaps
			// in the new DownloadInfo first.
			viewHolder.refresh();
		} else {
			viewHolder = (DownloadItemViewHolder) view.getTag();
			viewHolder.update(downloadInfo);
		}

		// Only downloads with a handler are linked to a row; others just show their stored state.
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null) {
			RequestCallBack<File> callBack = handler.getRequestCallBack();
			if (callBack instanceof DownloadManager.ManagerCallBack) {
				DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
				// Replaces the manager's inner callback with a fresh one for this row.
				managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
			}
			// The user tag is set on every bind, so after recycling the callback points at the
			// holder now showing this download. The weak reference does not keep the row alive.
			callBack.setUserTag(new WeakReference<DownloadItemViewHolder>(
					viewHolder));
		}

		return view;
	}

	public class DownloadItemViewHolder {

		private DownloadInfo downloadInfo;

		@ViewInject(R.id.tv_name)
		TextView name;

		@ViewInject(R.id.img_icon)
		ImageView icon;

		@ViewInject(R.id.tv_state)
		TextView state;

		@ViewInject(R.id.btn_down)
		Button startBtn;

		@ViewInject(R.id.progressBar)
		ProgressBar progressBar;

		@ViewInject(R.id.tv_progress)
		TextView tv_progress;

		public DownloadItemViewHolder(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public void update(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
			refresh();
		}

		@OnClick(R.id.btn_down)
		public void start(View v) {
			HttpHandler.State state = downloadInfo.getState();
			// The button acts on the current state: a waiting download only shows a toast and
			// returns, and a running one is stopped. A failed or paused one is resumed with a new
			// row callback. A finished one is opened if installed, or else installed from its
			// saved file.
			switch (state) {
			case WAITING:
				Toast.makeText(mContext, "排队中，请稍后~", Toast.LENGTH_SHORT)
						.show();
				return;
			case STARTED:
			case LOADING:
				try {
					// A DbException from the manager is only logged, and the list still redraws
					// below.
					downloadManager.stopDownload(downloadInfo);
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case FAILURE:
			case CANCELLED:
				try {
					downloadManager.resumeDownload(downloadInfo,
							new DownloadRequestCallBack());
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				notifyDataSetChanged();
				break;
			case SUCCESS:
				// The label is set before opening or installing so it matches what the tap did;
				// the install only runs if the saved file still exists.
				if (Common.isAppInstall(mContext, downloadInfo.getPkg())) {
					startBtn.setText(R.string.tv_open);
					Common.openApp(mContext, downloadInfo.getPkg());
				} else {
					startBtn.setText(R.string.tv_install);
					if (SDCardTools.exists(downloadInfo.getFileSavePath()))
						Common.installAPK(downloadInfo.getFileSavePath(),
								mContext);
				}
				break;
			default:
				break;
			}
			notifyDataSetChanged();
		}

		@OnClick(R.id.tv_del)
		public void del(View v) {
			// Removal happens only on the positive button; the negative button just closes the
			// dialog.
			AlertDialog alertDialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.app_name)
					.setMessage("您确定要删除么？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									remove(downloadInfo);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create();
			alertDialog.show();
		}

		public void remove(DownloadInfo downloadInfo) {
			// The file is deleted only after the record is removed; if removeDownload throws, the
			// file is kept and the error is logged.
			try {
				downloadManager.removeDownload(downloadInfo);
				SDCardTools.delFiel(downloadInfo.getFileSavePath());
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			notifyDataSetChanged();
		}

		public void refresh() {
			bitmapTools.disPlay(icon, downloadInfo.getIcon());
			name.setText(downloadInfo.getFileName());
			// For an installed app only the open label is set, and progress and state text are
			// left as they were.
			if (Common.isAppInstall(mContext, downloadInfo.getPkg()))
			{
				startBtn.setText("打开");
			} else {
				if (downloadInfo.getFileLength() > 0) {
					// The progress is multiplied by 100 before dividing so integer division keeps
					// whole percents; 512 of 2048 gives 51200 / 2048 = 25.
					int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo
							.getFileLength());
					progressBar.setProgress(progress);
					// The PROGRESS resource is formatted with the number, and a percent sign is
					// then appended.
					tv_progress.setText(mContext.getString(R.string.PROGRESS, progress)+"%");
				} else {
					progressBar.setProgress(0);
					tv_progress.setText("0%");
				}
				HttpHandler.State state = downloadInfo.getState();
				// Each state sets a status text and a button label that match the action start
				// takes for that state.
				switch (state) {
				case WAITING:
					this.state.setText("等待中...");
					startBtn.setText("等待中...");
					break;
				case STARTED:
					this.state.setText("开始下载");
					startBtn.setText("暂停");
					break;
				case LOADING:
					this.state.setText("正在下载");
					startBtn.setText("暂停");
					break;
				case FAILURE:
					this.state.setText("失败");
					startBtn.setText("重试");
					break;
				case CANCELLED:
					this.state.setText("已暂停");
					startBtn.setText("继续");
					break;
				case SUCCESS:
					this.state.setText("成功");
					startBtn.setText("安装");
					break;
				default:
					break;
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Relays every download event to the row holder stored in userTag, so the row redraws on
	 * start, progress, success, failure and cancel.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		@SuppressWarnings("unchecked")
		private void refreshListItem() {
			// userTag stays null until getView links this callback to a row; events before that
			// redraw nothing.
			if (userTag == null)
				return;
			WeakReference<DownloadItemViewHolder> tag = (WeakReference<DownloadItemViewHolder>) userTag;
			DownloadItemViewHolder holder = tag.get();
			// The holder may be gone once its view is released, and then the event is dropped.
			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

}
