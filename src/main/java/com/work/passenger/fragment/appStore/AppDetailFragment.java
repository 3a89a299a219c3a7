/*
 * Shows one app-store entry. It requests the app's details and a list of similar apps, then fills
 * the header, the screenshot strip and the similar-app rows from the parsed results. A single
 * button drives the download through start, pause, resume, install and open. The download state
 * lives in downloadInfo, which is looked up by apk URL in the per-user DownloadManager, and
 * refresh() re-reads it to redraw the button and progress bar. MyDownloadRequestCallBack is hooked
 * into the manager's callback so every download event calls refresh(), and onDestroy unhooks it.
 */
package com.work.passenger.fragment.appStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.app.bitmap.BitmapTools;
import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.library.app.instrument.Common;
import com.library.app.instrument.LogOut;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.bean.AppDetailBean;
import com.work.passenger.bean.AppDetailLikeBean;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.parser.AppDetailLikeParser;
import com.work.passenger.parser.AppDetailParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PhoneUtils;

import java.io.File;
import java.util.List;

/**
 * 应用详情Fragment
 */
public class AppDetailFragment extends BaseFragment {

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

	/**
	 * Parsed detail of the shown app. It stays null until the detail request succeeds, and
	 * startAction and downApp do nothing while it is null.
	 */
	private AppDetailBean appDetailBean;
	private BitmapTools bitmapTools;
	private DownloadManager downloadManager;
	/**
	 * Download record for this app's apk URL, or null when none exists. refresh() reassigns it and
	 * remove() clears it.
	 */
	private DownloadInfo downloadInfo;
	@ViewInject(R.id.download_start_btn)
	Button startBtn;
	@ViewInject(R.id.download_pb_layout)
	RelativeLayout pbLayout;
	@ViewInject(R.id.download_pb)
	ProgressBar progressBar;
	@ViewInject(R.id.download_pb_text)
	TextView progressBarText;

	@ViewInject(R.id.appLike)
	private LinearLayout appLike;
	/**
	 * Similar apps from the like request. Entry k fills the k-th row layout inside appLike and is
	 * the entry openAppDetail(k) opens.
	 */
	List<AppDetailLikeBean> list;
	/**
	 * Id of the app to show, read from the fragment arguments under K.KEY_Data and passed to the
	 * detail parser.
	 */
	private String appID;
	private PhoneUtils phoneUtils;
	@ViewInject(R.id.right_down)
	private Button right_down;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container,
				R.layout.fragment_app_detailed);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setTitle(R.string.title_app_detail);
		setBackAble();

		phoneUtils = new PhoneUtils();
		bitmapTools = new BitmapTools(getActivity());
		// getArguments() is dereferenced directly, so this fragment must be created with a bundle
		// holding the app id, as openAppDetail does.
		appID = getArguments().getString(K.KEY_Data);

		// The manager is obtained for the current user's name, the same name downApp uses as the
		// download folder.
		downloadManager = DownloadService.getDownloadManager(getActivity(), User.getName(getActivity()));
		right_down.setVisibility(View.VISIBLE);
	}

	@Override
	protected void requestDate() {
		// The two requests are independent. Their results arrive separately in
		// onDataRequestSucceed and are told apart by parser type.
		appDetailHttp();
		appDetailLikeHttp();
	}

	@Override
	protected void inflateContent() {
		inflateData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches this fragment's callback from any running download, so later progress events no
		// longer call refresh() on this fragment's views.
		setCallback(null);
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).notifyDataSetChangedFragment();
		}
	}

	/**
	 * inflat data
	 */
	public void inflateData() {
		if (appDetailBean != null) {
			bitmapTools.disPlay(appIconImg, appDetailBean.icon);
			appNameText.setText(appDetailBean.name);
			appSizeText.setText(getString(R.string.SIZE, appDetailBean.size));
			appVersionText.setText(getString(R.string.VERSION,
					appDetailBean.version));
			appLevelRating.setProgress(appDetailBean.level);
			appDownNumText.setText(getString(R.string.DOWNNUM,
					appDetailBean.downNum));
			appDesText.setText(appDetailBean.description);
			// Finds any download already recorded for this apk URL. If one exists, its events are
			// routed to this screen below.
			downloadInfo = downloadManager
					.getDownloadInfoByList(appDetailBean.apkUrl);
			refresh();

			if (downloadInfo != null) {
				setCallback(new MyDownloadRequestCallBack());
			}
		}
	}

	/**
	 * Reaches through the handler of downloadInfo to the manager's callback wrapper and installs
	 * the given callback as its base callback; passing null detaches it. Nothing happens when
	 * there is no record, no handler, or a callback that is not a ManagerCallBack.
	 */
	private void setCallback(MyDownloadRequestCallBack downloadRequestCallBack) {
		if (downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					managerCallBack
							.setBaseCallBack(downloadRequestCallBack);
				}
			}
		}
	}

	/**
	 * 应用详情接口
	 */
	private void appDetailHttp() {
		AppDetailParser parser = new AppDetailParser(getActivity(), appID);
		http(true, parser, null);
	}

	/**
	 * 应用详情查看相似应用
	 */
	private void appDetailLikeHttp() {
		AppDetailLikeParser parser = new AppDetailLikeParser(getActivity());
		http(false, parser, null);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser result) {
		if (result instanceof AppDetailParser) {
			AppDetailParser parser = (AppDetailParser) result;
			appDetailBean = parser.appDetailBean;
			inflateData();
			// The screenshot URLs come from the same bean that was just used to fill the header.
			inflatImage(appDetailBean.list);
		} else if (result instanceof AppDetailLikeParser) {
			AppDetailLikeParser likeParser = (AppDetailLikeParser) result;
			list = likeParser.list;
			inflateLike();
		}
	}

	/**
	 * 图片装载到Gallery
	 */
	private void inflatImage(List<String> list) {
		if (list != null) {
			// At most five screenshots are shown: eight URLs give five images, three give three.
			int imageCount = list.size() <= 5 ? list.size() : 5;
			WindowManager wm = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			// Each image is half the screen height tall and two-thirds of that wide. A
			// 1920-pixel-tall screen gives images 640 wide by 960 tall.
			int height = wm.getDefaultDisplay().getHeight() / 2;
			LayoutParams params = new LayoutParams(height * 2 / 3, height);
			for (int i = 0; i < imageCount; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setPadding(5, 10, 5, 10);
				mBitmapTools.disPlay(imageView, list.get(i));
				gallery.addView(imageView, params);
			}
		}
	}

	/**
	 * 相似应用
	 */
	private void inflateLike() {
		if (list == null || list.size() == 0)
			return;
		appLike.setVisibility(View.VISIBLE);
		int k = 0;
		// k counts the LinearLayout rows filled so far. The loop stops when either the rows or the
		// list entries run out, so with two similar apps only the first two rows get data.
		for (int i = 0; i < appLike.getChildCount() && k < list.size(); i++) {
			View view = appLike.getChildAt(i);
			if (view instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) view;
				for (int j = 0; j < layout.getChildCount(); j++) {
					View child = layout.getChildAt(j);
					if (child instanceof ImageView) {
						mBitmapTools.disPlay((ImageView) child,
								list.get(k).icon);
						child.setOnClickListener(this);
					} else if (child instanceof Button) {
						child.setOnClickListener(this);
					} else if (child instanceof TextView) {
						((TextView) child).setText(list.get(k).name);
					}
				}
				k++;
			}
		}
	}

	// 点击事件：打开相似应用详情、下载操作
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// Each similar-app row's image and button share one index: imageView1 and button1 open
		// entry 0, up to imageView4 and button4 for entry 3.
		case R.id.imageView1:
		case R.id.button1:
			openAppDetail(0);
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
		// Tapping the progress text behaves like the pause/resume control.
		case R.id.download_pb_text:
			stop(v);
			break;
		case R.id.imageView2:
		case R.id.button2:
			openAppDetail(1);
			break;
		case R.id.imageView3:
		case R.id.button3:
			openAppDetail(2);
			break;
		case R.id.imageView4:
		case R.id.button4:
			openAppDetail(3);
			break;
		case R.id.right_down:
			replaceFragment(new DownManageFragment(), null, R.id.container_other, true);
			break;
		default:
			break;
		}
	}

	public void openAppDetail(int postion) {
		try {
			Bundle bundle = new Bundle();
			// A null list or an index past its end throws here and is only logged, so tapping a
			// row without data does nothing.
			bundle.putString(K.KEY_Data, list.get(postion).appId);
			replaceFragment(new AppDetailFragment(), bundle,
					R.id.container_other, true);
		} catch (Exception e) {
			LogOut.e(e.getMessage());
		}
	}

	@Override
	public void setClickEvent(View v) {
		// Only these three views get listeners here; the similar-app views get theirs in
		// inflateLike once data arrives.
		startBtn.setOnClickListener(this);
		right_down.setOnClickListener(this);
		progressBarText.setOnClickListener(this);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void startAction(View v) {
		if (appDetailBean != null) {
			// An installed package takes priority, so the button opens the app instead of
			// downloading it.
			if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
				Common.openApp(getActivity(), appDetailBean.pkg);
			} else {
				if (downloadInfo != null) {
					stop(v);
				} else {
					// Swaps the start button for the progress layout at once instead of waiting
					// for the first download callback.
					startBtn.setVisibility(View.INVISIBLE);
					pbLayout.setVisibility(View.VISIBLE);
					downApp();
				}
			}
		}

	}

	private void downApp() {
		if (appDetailBean != null) {
			String userId = User.getName(getActivity());
			// The file path is K.PATH, then the user name folder, then the last segment of the
			// URL. An apkUrl ending in /files/game.apk saves as K.PATH + user + separator +
			// game.apk.
			String target = K.PATH + userId
					+ File.separator
					+ appDetailBean.apkUrl.substring(appDetailBean.apkUrl
							.lastIndexOf("/") + 1, appDetailBean.apkUrl
							.length());
			try {
				// The new callback receives this download's events and calls refresh() on each
				// one.
				downloadManager.addNewDownload(userId, appDetailBean.apkUrl,
						appDetailBean.name, target, true, false,
						appDetailBean.pkg, appDetailBean.icon,
						appDetailBean.id, new MyDownloadRequestCallBack());
			} catch (DbException e) {
				LogOut.e(e.getMessage());
			}
		}
	}

	/**
	 * 暂停/继续下载，下载完成后安装或打开
	 * 
	 * @param view
	 */
	public void stop(View view) {
		LogOut.e("downloadInfo=" + downloadInfo);
		// When there is no record yet, this starts a fresh download instead of pausing one.
		if (downloadInfo == null) {
			downApp();
		} else {
			State state = downloadInfo.getState();
			// Running states pause. Cancelled or failed downloads resume with a fresh callback. A
			// finished download opens the app if it is installed, or otherwise installs the saved
			// apk when the file still exists.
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
					if (SDCardTools.exists(downloadInfo.getFileSavePath())) {
						phoneUtils.installAPK(downloadInfo.getFileSavePath(),
								getActivity());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 删除下载
	 * 
	 * @param view
	 */
	public void remove(View view) {
		try {
			// Removes the record from the manager, deletes its saved file and clears the field, so
			// that refresh() shows the download button again.
			downloadManager.removeDownload(downloadInfo);
			SDCardTools.delFiel(downloadInfo.getFileSavePath());
			downloadInfo = null;
			refresh();
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	// 刷新操作状态
	private void refresh() {
		// Three outcomes: an installed app shows an open button; no record shows a download
		// button; a record shows the progress layout, whose text and visibility then depend on the
		// download state.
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
				startBtn.setText(getString(R.string.tv_down));
			} else {
				if (downloadInfo.getFileLength() > 0) {
					// Progress is a whole percentage of bytes: 512 of 2048 bytes gives 25. The
					// percent text is not updated while the file length is zero or unknown.
					int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo
							.getFileLength());
					progressBar.setProgress(progress);
					progressBarText.setText(getString(R.string.PROGRESS,
							progress) + "%");
				} else {
					progressBar.setProgress(0);
				}
				pbLayout.setVisibility(View.VISIBLE);
				startBtn.setVisibility(View.INVISIBLE);
				// For running states the percent text stays. Cancelled and failed states replace
				// it with continue and retry labels, and success hides the progress layout and
				// brings back the button.
				HttpHandler.State state = downloadInfo.getState();
				switch (state) {
				case WAITING:
				case LOADING:
				case STARTED:
					break;
				case CANCELLED:
					progressBarText.setText("继续");
					break;
				case FAILURE:
					progressBarText.setText("重试");
					break;
				case SUCCESS:
					pbLayout.setVisibility(View.GONE);
					startBtn.setVisibility(View.VISIBLE);
					if (Common.isAppInstall(getActivity(), appDetailBean.pkg)) {
						startBtn.setText("打开");
					} else {
						startBtn.setText("安装");
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Every download event, whatever its arguments, just redraws through refresh(), which re-reads
	 * the stored record instead of using the values passed in.
	 */
	private class MyDownloadRequestCallBack extends RequestCallBack<File> {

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
