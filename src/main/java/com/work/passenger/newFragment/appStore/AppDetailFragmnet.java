/*
 * Shows one app-store entry received in the fragment arguments: icon, name, size, version, rating,
 * download count, description, up to five screenshots, and a row of related apps fetched through
 * LikeNewParser. One start button and a progress area show the app's state: installed, not
 * downloaded, or held in the shared DownloadManager list as in progress, failed, cancelled or
 * finished. refresh() re-reads that state from the manager and redraws the controls.
 * MyDownloadRequestCallBack calls refresh() on every download event, and setCallback hooks it into
 * a handler that already exists. onStop asks the manager to back up its list, and onDestroy
 * detaches the callback.
 */
package com.work.passenger.newFragment.appStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.instrument.Common;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.bean.User;
import com.work.passenger.newFragment.BaseFragment;
import com.work.passenger.parser.LikeNewParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PhoneUtils;
import com.work.passenger.fragment.appStore.DownManageFragment;

import java.io.File;
import java.util.List;

public class AppDetailFragmnet extends BaseFragment {
	@ViewInject(R.id.appLike)
	private LinearLayout appLike;
	@ViewInject(R.id.appIconImg)
	private ImageView appIconImg;
	@ViewInject(R.id.appNameText)
	private TextView appNameText;
	@ViewInject(R.id.appSizeText)
	private TextView appSizeText;
	@ViewInject(R.id.appVersionText)
	private TextView appVersionText;
	@ViewInject(R.id.appLevelRating)
	private RatingBar appLevelRating;
	@ViewInject(R.id.appDownNumText)
	private TextView appDownNumText;
	@ViewInject(R.id.appDesText)
	private TextView appDesText;
	@ViewInject(R.id.gallery)
	private LinearLayout gallery;
	@ViewInject(R.id.download_start_btn)
	Button startBtn;
	@ViewInject(R.id.download_pb_text)
	private TextView download_pb_text;
	@ViewInject(R.id.img_manage)
	private ImageButton img_manage;
	@ViewInject(R.id.download_pb_layout)
	RelativeLayout pbLayout;
	@ViewInject(R.id.download_pb)
	ProgressBar progressBar;
	@ViewInject(R.id.img_manage)
	private ImageButton manage;
	/**
	 * Entry being shown, read from the arguments under K.KEY_Data; most methods use its pkg and
	 * apkUrl.
	 */
	private AppDetailBean appDetailBean;
	private DownloadManager downloadManager;
	/**
	 * Null means the manager has no record for this apkUrl, or the app is installed; only
	 * refresh() and remove() assign it.
	 */
	private DownloadInfo downloadInfo;
	private PhoneUtils phoneUtils;
	/**
	 * Related apps from the LikeNewParser response; openAppDetail indexes into it by row.
	 */
	private List<AppDetailBean> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phoneUtils = new PhoneUtils();
		// The arguments must carry a serializable AppDetailBean; without arguments, getArguments()
		// returns null and this line throws.
		appDetailBean = (AppDetailBean) getArguments().getSerializable(
				K.KEY_Data);
		// The cast requires the host to be NewContainerActivity, so every screen that uses its
		// downloadManager shares the same download list.
		downloadManager =((NewContainerActivity) getActivity()).downloadManager;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_detailed);
	}
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		// Injection must come first: every @ViewInject field stays null until this call.
		ViewUtils.inject(this, view);
		setTitle(R.string.title_app_detail);
		manage.setVisibility(View.VISIBLE);
		setBackAble();
		// inflateData runs before the screenshots are added, and its refresh() fills downloadInfo
		// before the callback check inside it.
		inflateData();
		inflatImage(appDetailBean.list);

	}
	@Override
	protected void requestDate() {
		appDetailHttp();
	}
	@Override
	protected void inflateContent() {
		inflateLike();
	}
	/**
	 * 应用详细信息更多好玩数据解析
	 * 
	 */
	private void appDetailHttp() {
		LikeNewParser likeNewParser = new LikeNewParser(getActivity());
		http(false, likeNewParser, null);
	}
	@Override
	public void onDataRequestSucceed(InterfaceParser result) {
		// Only LikeNewParser results are handled; each one replaces list and redraws the
		// related-app rows.
		if (result instanceof LikeNewParser) {
			list = ((LikeNewParser) result).list;
			inflateContent();
		}
	}

	/**
	 * 更新数据
	 * 
	 */
	public void inflateData() {
		if (appDetailBean != null) {
			mBitmapTools.disPlay(appIconImg, appDetailBean.icon);
			appNameText.setText(appDetailBean.name);
			appSizeText.setText(getString(R.string.SIZE, appDetailBean.size));
			appVersionText.setText(getString(R.string.VERSION,
					appDetailBean.version));
			appLevelRating.setProgress(appDetailBean.level);
			appDownNumText.setText(getString(R.string.DOWNNUM,
					appDetailBean.downNum));
			appDesText.setText(appDetailBean.description);
			// refresh() must run before the null check below, because it is what loads
			// downloadInfo from the manager. For an installed app, downloadInfo stays null and no
			// callback is attached.
			refresh();
			if (downloadInfo != null)
				setCallback(new MyDownloadRequestCallBack());
		}
	}

	/**
	 * 显示图片
	 * 
	 */
	private void inflatImage(List<String> list) {
		if (list != null) {
			// At most five screenshots are added; extra URLs are ignored.
			int length = list.size() <= 5 ? list.size() : 5;
			WindowManager wm = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			// Each image is half the display height tall, with a 2:3 width. For example, a
			// 1920-pixel display gives 960 by 640.
			int height = wm.getDefaultDisplay().getHeight() / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height * 2 / 3,
					height);
			for (int i = 0; i < length; i++) {
				ImageView img = new ImageView(getActivity());
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setPadding(5, 10, 5, 10);

				mBitmapTools.disPlay(img, list.get(i));
				gallery.addView(img, params);
			}
		}
	}

	/**
	 * 显示更多好玩的内容
	 */
	private void inflateLike() {
		if (list == null || list.size() == 0)
			return;
		appLike.setVisibility(View.VISIBLE);
		int num = 0;
		// Each LinearLayout child of appLike takes the next list entry. Other children take none,
		// and the walk stops once the list runs out, so with two apps only the first two rows are
		// filled.
		for (int i = 0; i < appLike.getChildCount() && num < list.size(); i++) {
			View child = appLike.getChildAt(i);
			if (child instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) child;
				for (int j = 0; j < layout.getChildCount(); j++) {
					View childlayout = layout.getChildAt(j);

					if (childlayout instanceof ImageView) {
						mBitmapTools.disPlay(((ImageView) childlayout),
								list.get(num).icon);
						childlayout.setOnClickListener(this);
					} else if (childlayout instanceof Button) {
						childlayout.setOnClickListener(this);
					} else if (childlayout instanceof TextView) {
						((TextView) childlayout).setText(list.get(num).name);
					}
				}
				num++;
			}
		}

	}

	/**
	 * Opens another instance of this fragment for the chosen related app. A null list or an index
	 * past its end is caught and only logged.
	 */
	public void openAppDetail(int postion) {
		try {
			Bundle bundle = new Bundle();
			bundle.putSerializable(K.KEY_Data, list.get(postion));
			replaceFragment(new AppDetailFragmnet(), bundle,
					R.id.container_other, true);
		} catch (Exception e) {
			LogOut.e(e.getMessage());
		}
	}

	/****************************** 更多应用的应用详细信息 *******************************/

	@Override
	public void onClickEvent(View v) {
		// The image and button of related row n open list entry n-1. The progress text reuses
		// stop(), which acts according to the download state.
		switch (v.getId()) {
		case R.id.button1:
		case R.id.imageView1:// 应用1的详细信息
			openAppDetail(0);
			break;
		case R.id.imageView2:// 打开应用2的详细信息
		case R.id.button2:
			openAppDetail(1);
			break;
		case R.id.imageView3:// 打开应用3的详细信息
		case R.id.button3:
			openAppDetail(2);
			break;
		case R.id.imageView4:// 打开应用4的详细信息
		case R.id.button4:
			openAppDetail(3);
			break;
		case R.id.download_stop_btn:
			stop(v);
			break;
		case R.id.download_remove_btn:
			remove(v);
			break;
		case R.id.download_start_btn:
			startAction(v);
			break;
		case R.id.download_pb_text:
			stop(v);
			break;
		case R.id.img_manage:
			replaceFragment(new DownManageFragment(), null,
					R.id.container_other, true);
			break;
		}
	}
	/**
	 * Installed apps open directly. An existing download record is handed to stop() to toggle it.
	 * Otherwise the button is swapped for the progress area before the download is queued.
	 */
	private void startAction(View v) {
		if (appDetailBean != null)// 有应用时
			if (Common.isAppInstall(getActivity(), appDetailBean.pkg))// 安装过
				Common.openApp(getActivity(), appDetailBean.pkg);
			else// 没有安装
			if (downloadInfo != null)// 在下载列表中时执行操作
				stop(v);
			else {// 不在下载列表中时
				startBtn.setVisibility(View.INVISIBLE);
				pbLayout.setVisibility(View.VISIBLE);
				downApp();
			}
	}
	@Override
	public void setClickEvent(View v) {
		// Only these three views are wired here; the related-app views get their listeners in
		// inflateLike.
		manage.setOnClickListener(this);
		startBtn.setOnClickListener(this);
		download_pb_text.setOnClickListener(this);
	}
	@Override
	public void notifyDataSetChanged() {

	}
	/**
	 * 添加到下载列表并开始下载
	 */

	private void downApp() {
		if (appDetailBean != null) {
			String userName = User.getName(getActivity());
			// 获取下载路径
			String target = K.PATH + userName
					+ File.separator
					+ appDetailBean.apkUrl.substring(
							appDetailBean.apkUrl.lastIndexOf("/") + 1,
							appDetailBean.apkUrl.length());
			try {
				// downloadInfo is not set here; refresh(), run by the passed callback, reads it
				// back from the manager.
				downloadManager.addNewDownload(userName, appDetailBean.apkUrl,
						appDetailBean.name, target, true, // 如果目标文件存在，接着未完成的部分继续下载
						false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名
						appDetailBean.pkg, appDetailBean.icon,
						appDetailBean.appId, new MyDownloadRequestCallBack());
			} catch (DbException e) {
				LogOut.e(e.getMessage());
			}
		}
	}
	/**
	 * Works as a toggle on the current state. With no record it starts a download. Waiting or
	 * running downloads are stopped, cancelled or failed ones resume with a new callback, and
	 * finished ones are opened or installed.
	 */
	public void stop(View v) {
		LogOut.e("downloadInfo=" + downloadInfo);
		if (downloadInfo == null) {
			downApp();
		} else {
			HttpHandler.State state = downloadInfo.getState();
			switch (state) {
			case WAITING:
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
							new MyDownloadRequestCallBack());
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
				break;
			case SUCCESS:
				if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
					startBtn.setText(R.string.tv_open);
					Common.openApp(getActivity(), appDetailBean.pkg);
				} else {
					startBtn.setText(R.string.tv_install);
					// If the downloaded file is gone, only the button label changes and nothing is
					// installed.
					if (SDCardTools.exists(downloadInfo.getFileSavePath()))
						phoneUtils.installAPK(downloadInfo.getFileSavePath(),
								getActivity());
				}
				break;
			}
		}
	}

	public void remove(View v) {
		try {
			// The record leaves the manager before its file is deleted. If removeDownload throws
			// DbException, the file and downloadInfo stay as they were.
			downloadManager.removeDownload(downloadInfo);
			SDCardTools.delFiel(downloadInfo.getFileSavePath());
			downloadInfo = null;
			refresh();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	private void refresh() {
		// An installed app shows the open button whatever download record exists.
		if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
			pbLayout.setVisibility(View.INVISIBLE);
			startBtn.setVisibility(View.VISIBLE);
			startBtn.setText("打开");
		} else {
			downloadInfo = downloadManager
					.getDownloadInfoByList(appDetailBean.apkUrl);
			if (downloadInfo == null) {
				pbLayout.setVisibility(View.INVISIBLE);
				startBtn.setVisibility(View.VISIBLE);
				startBtn.setText("下载");
			} else {
				// A zero file length is guarded so the division cannot fail. For example, progress
				// 3,000,000 of 12,000,000 shows 25.
				if (downloadInfo.getFileLength() > 0) {
					int percent = (int) (downloadInfo.getProgress() * 100 / downloadInfo
							.getFileLength());
					progressBar.setProgress(percent);
					download_pb_text.setText(getString(R.string.PROGRESS, percent)
							+ "%");
				} else
					progressBar.setProgress(0);
				pbLayout.setVisibility(View.VISIBLE);
				startBtn.setVisibility(View.INVISIBLE);
				HttpHandler.State state = downloadInfo.getState();
				// Waiting and running states keep the percentage text. Failure and cancel relabel
				// it to match what stop() does on a click, and success swaps back to the start
				// button.
				switch (state) {
				case WAITING:
					break;
				case STARTED:
					break;
				case LOADING:
					break;
				case FAILURE:
					download_pb_text.setText("重试");
					break;
				case CANCELLED:
					download_pb_text.setText("继续");
					break;
				case SUCCESS:
					pbLayout.setVisibility(View.GONE);
					startBtn.setVisibility(View.VISIBLE);
					if (Common
							.isAppInstall(getActivity(), appDetailBean.pkg)) {
						startBtn.setText("打开");
					} else {
						startBtn.setText("安装");
					}
					break;
				}
			}
		}
	}
	/**
	 * Only a handler whose callback is a DownloadManager.ManagerCallBack is changed: its base
	 * callback is replaced, so a download started earlier reports to this screen. Any exception,
	 * such as a null downloadInfo, is printed and ignored.
	 */
	private void setCallback(MyDownloadRequestCallBack downloadRequestCallBack) {
		HttpHandler<File> handler;
		try {
			handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					managerCallBack.setBaseCallBack(downloadRequestCallBack);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		// The backup is skipped when no app was passed in; DbException is only logged.
		if (appDetailBean != null) {
			try {
				if (downloadManager != null)
					downloadManager.backupDownloadInfoList();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null detaches this screen, so later download events no longer reach refresh() on
		// destroyed views.
		setCallback(null);
	}

	/**
	 * Every event only re-reads state through refresh(); progress comes from downloadInfo, and the
	 * onLoading arguments are not used.
	 */
	private class MyDownloadRequestCallBack extends
			RequestCallBack<File> {
		private void refreshListItem() {
			refresh();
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
