/*
 * Binds recommended apps to rows that show icon, name, version and size, plus buttons reflecting
 * install and download state. Each row reads the current DownloadInfo from the shared
 * DownloadManager, keyed by the APK URL. Tapping the download button starts, resumes, stops or
 * installs that download. Every download callback calls notifyDataSetChanged, so rows re-read
 * their state. Tapping the row opens AppDetailFragmnet with the bean in a Bundle.
 */
package com.work.passenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.instrument.Common;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.newFragment.appStore.AppDetailFragmnet;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PhoneUtils;

import java.io.File;
import java.util.List;

/**
 * 应用推荐列表：下载、暂停、继续、安装或打开，点击行进入详情
 */
public class RecommendAdapter extends CommonAdapter<AppDetailBean> {

	/**
	 * Shared with the caller. Lookups here use bean.apkUrl, so they find only downloads added
	 * under exactly that URL.
	 */
	private DownloadManager downloadManager;
	private BaseFragment mBaseFragment;

	public RecommendAdapter(Context context, DownloadManager downloadManager, List<AppDetailBean> list, BaseFragment baseFragment) {
		super(context, list);
		this.downloadManager = downloadManager;
		mBaseFragment = baseFragment;
	}

	@Override
	public int setItemLayoutId() {
		return R.layout.item_recommend;
	}

	@Override
	public BaseViewHolder setViewHolder() {
		return new ViewHolder();
	}

	private class ViewHolder extends BaseViewHolder {
		@ViewInject(R.id.img_icon)
		private ImageView imgIcon;
		@ViewInject(R.id.tv_name)
		private TextView tvName;
		@ViewInject(R.id.tv_company)
		private TextView tvCompany;
		@ViewInject(R.id.tv_size)
		private TextView tvSize;
		@ViewInject(R.id.btn_open)
		private Button btnOpen;
		@ViewInject(R.id.btn_down)
		private Button btnDown;
		AppDetailBean bean;

		@Override
		public void inflaterContent(int position) {
			bean = mList.get(position);
			tvName.setText(bean.name);
			// The tv_company view shows the bean's version field.
			tvCompany.setText(bean.version);
			tvSize.setText(bean.size);
			mBitmapTools.disPlay(imgIcon, bean.icon);
			// Installed apps show only the open button and uninstalled ones only the download
			// button. The download button's text below is set either way.
			boolean installed = Common.isAppInstall(mContext, bean.pkg);
			btnOpen.setVisibility(installed ? View.VISIBLE : View.GONE);
			btnDown.setVisibility(installed ? View.GONE : View.VISIBLE);
			// No record for this URL means the download was never added, so the button offers a
			// fresh download.
			DownloadInfo info = downloadManager.getDownloadInfoByList(bean.apkUrl);
			if (info == null) {
				btnDown.setText(R.string.tv_down);
				return;
			}
			switch (info.getState()) {
			case WAITING:
				btnDown.setText(R.string.btn_waiting);
				break;
			case FAILURE:
				btnDown.setText(R.string.btn_retry);
				break;
			case CANCELLED:
				btnDown.setText(R.string.btn_resume);
				break;
			case SUCCESS:
				btnDown.setText(R.string.btn_install);
				break;
			default:
				// All other states show a percentage computed in integer math. For example,
				// progress 2500000 of length 10000000 gives 2500000*100/10000000 = 25%.
				// Multiplying before dividing keeps whole percents. When the length is not yet
				// positive, the started text avoids a division by zero.
				btnDown.setText(info.getFileLength() > 0 ? info.getProgress() * 100 / info.getFileLength() + "%" : mContext.getString(R.string.btn_started));
				break;
			}
		}

		@OnClick(R.id.btn_open)
		public void open(View v) {
			Common.openApp(mContext, bean.pkg);
		}

		@OnClick(R.id.layout_item)
		public void detail(View v) {
			Bundle bundle = new Bundle();
			// putSerializable needs AppDetailBean to be Serializable. The detail screen receives
			// the bean under K.KEY_Data.
			bundle.putSerializable(K.KEY_Data, bean);
			mBaseFragment.replaceFragment(new AppDetailFragmnet(), bundle, R.id.container_other, true);
		}

		@OnClick(R.id.btn_down)
		public void down(View v) {
			// Looked up again at click time instead of reused from binding, because the state may
			// have changed since the row was drawn.
			DownloadInfo info = downloadManager.getDownloadInfoByList(bean.apkUrl);
			try {
				if (info == null) {
					String userName = User.getName(mContext);
					// Saves under K.PATH, then a folder named after the user, then the last URL
					// segment. For example, for a URL ending in /files/app.apk the target is
					// K.PATH + user + separator + app.apk. A URL without '/' keeps the whole
					// string, since lastIndexOf returns -1 and substring then starts at 0.
					String target = K.PATH + userName + File.separator + bean.apkUrl.substring(bean.apkUrl.lastIndexOf("/") + 1);
					// A fresh RefreshCallBack is attached, so progress and end events redraw the
					// list.
					downloadManager.addNewDownload(userName, bean.apkUrl, bean.name, target, true, false, bean.pkg, bean.icon, bean.appId, new RefreshCallBack());
				} else {
					// Cancelled and failed downloads resume. A finished one installs only if its
					// saved file still exists, and otherwise nothing happens. Any other state,
					// such as waiting or running, is stopped.
					switch (info.getState()) {
					case CANCELLED:
					case FAILURE:
						downloadManager.resumeDownload(info, new RefreshCallBack());
						break;
					case SUCCESS:
						if (SDCardTools.exists(info.getFileSavePath()))
							new PhoneUtils().installAPK(info.getFileSavePath(), mContext);
						break;
					default:
						downloadManager.stopDownload(info);
						break;
					}
				}
			} catch (DbException e) {
				// Database errors from the download manager are only logged, and the list is still
				// redrawn below.
				LogUtils.e(e.getMessage(), e);
			}
			// Redraws immediately, so the button reflects the new state before any callback
			// arrives.
			notifyDataSetChanged();
		}
	}

	/**
	 * Every download event just redraws the list. inflaterContent reads the state again from the
	 * DownloadManager, so the callback arguments are not needed.
	 */
	private class RefreshCallBack extends RequestCallBack<File> {
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			notifyDataSetChanged();
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			notifyDataSetChanged();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			notifyDataSetChanged();
		}

		@Override
		public void onCancelled() {
			notifyDataSetChanged();
		}
	}
}
