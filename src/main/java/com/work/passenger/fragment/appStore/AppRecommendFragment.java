/*
 * Shows a recommended-apps page: a header of four image banners plus a list of apps, each row
 * offering open, download, resume, retry or install. onViewCreated builds the header, gets the
 * per-user DownloadManager and sends the request; onDataRequestSucceed fills the banners and the
 * list adapter from the parsed result. Each row's ViewHolder reads its download state from the
 * shared downloadManager and registers itself on the download's callback, so progress events call
 * refresh. downApp, resumeDownload and removeDownload are the only paths that change the download
 * queue, and onDestroy saves that queue.
 */
package com.work.passenger.fragment.appStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.download.DownloadInfo;
import com.library.app.download.DownloadListener;
import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadRequestCallBack;
import com.library.app.download.DownloadService;
import com.library.app.instrument.LogOut;
import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.InterfaceParser;
import com.library.app.storage.SDCardTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.work.passenger.R;
import com.work.passenger.bean.AppRecommendBean;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.BaseFragment;
import com.work.passenger.newFragment.WebViewFragment;
import com.work.passenger.parser.AppRecommendParser;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PhoneUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 *  应用推荐
 *
 */
public class AppRecommendFragment extends BaseFragment {

	/**
	 * Application context taken in onCreate; used by the row holders for launch, install, string
	 * and download-path calls.
	 */
	private Context mContext;
	private PhoneUtils phoneUtils;
	private static AppRecommendFragment mAppRecommendFragment;

	/**
	 * Lazily creates one fragment on the first call and returns that same instance on every later
	 * call.
	 */
	public static AppRecommendFragment getInstance() {
		if (mAppRecommendFragment == null) {
			mAppRecommendFragment = new AppRecommendFragment();
		}
		return mAppRecommendFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onViewCreated, so mContext and phoneUtils are ready before any row
		// is drawn.
		mContext = getActivity().getApplicationContext();
		phoneUtils = new PhoneUtils();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_recommend);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		String userId = User.getName(getActivity());
		// The header is added here, before onDataRequestSucceed sets the adapter on the list.
		lv = (ListView) view.findViewById(R.id.lv);
		headViewCreate();
		lv.addHeaderView(headView);
		// The manager is fetched before the request goes out, because row holders query it as soon
		// as the adapter is set.
		downloadManager = DownloadService.getDownloadManager(mContext,userId);
		// 数据请求
		httpRecommend();
	};

	private DownloadManager downloadManager;
	private ListView lv;
	private View headView;

	@Override
	public void onDestroy() {
		super.onDestroy();
		 // 保存下载列表
        try {
			// The download list is saved only once the data has arrived and the adapter exists.
			if (adapter!=null&&downloadManager!=null) {
				downloadManager.backupDownloadInfoList();
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
        lv.removeHeaderView(headView);
	};

	private void headViewCreate() {
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_head, null);
		
		PhoneInfo.getDensity(getActivity());
		 int width = PhoneInfo.getScreenWidth(getActivity());

		 // Two banners per row with 30 px taken off the screen width, at a 2:1 ratio: a 1080 px
		 // screen gives (1080-30)/2 = 525 px wide and 525/2 = 262 px high, using integer division.
		 int imgWidth = (width-30)/2;
		 int imgHigth = imgWidth/2;
		
		ad1 = (ImageView) headView.findViewById(R.id.ad1);
		ViewGroup.LayoutParams lps1= ad1.getLayoutParams();
		lps1.height = imgHigth;
		lps1.width=imgWidth;
		ad1.setLayoutParams(lps1);
		// All four banners send clicks to onClickEvent, which maps each view id to its entry in
		// mHeadInfos.
		ad1.setOnClickListener(this);
		
		ad2 = (ImageView) headView.findViewById(R.id.ad2);
		ViewGroup.LayoutParams lps2= ad2.getLayoutParams();
		lps2.height = imgHigth;
		lps2.width=imgWidth;
		ad2.setLayoutParams(lps2);
		ad2.setOnClickListener(this);
		
		ad3 = (ImageView) headView.findViewById(R.id.ad3);
		ViewGroup.LayoutParams lps3= ad3.getLayoutParams();
		lps3.height = imgHigth;
		lps3.width=imgWidth;
		ad3.setLayoutParams(lps3);
		ad3.setOnClickListener(this);
		
		ad4 = (ImageView) headView.findViewById(R.id.ad4);
		ViewGroup.LayoutParams lps4= ad4.getLayoutParams();
		lps4.height = imgHigth;
		lps4.width=imgWidth;
		ad4.setLayoutParams(lps4);
		ad4.setOnClickListener(this);
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Redraws the rows when the page is shown again, so install and download states changed
		// while hidden are picked up.
		if (!hidden && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private AppAdapter adapter;
	ImageView ad1;
	ImageView ad2;
	ImageView ad3;
	ImageView ad4;
	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		super.onDataRequestSucceed(parser);
		// Only the recommend parser's result is handled here; results from other parsers are
		// ignored.
		if (parser instanceof AppRecommendParser) {
			AppRecommendParser recommendParser = (AppRecommendParser) parser;
			// The "meddles" list feeds the rows, and the "heads" list feeds the four banners.
			adapter = new AppAdapter(recommendParser.bean.meddles,
					getActivity());
			mHeadInfos=recommendParser.bean.heads;
			inflatHead(mHeadInfos);
			// list view
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}
	}

	private void httpRecommend() {
		AppRecommendParser parser = new AppRecommendParser(getActivity());
		// Sends the request through the base class, which delivers the parsed result to
		// onDataRequestSucceed.
		http(true, parser, null);
	}

	/**
	 * Expects at least four entries, one for each banner slot in index order ad1 to ad4.
	 */
	private void inflatHead(List<AppRecommendBean.HeadInfo> headInfos) {
		mBitmapTools.disPlay(ad1, headInfos.get(0).image);
		mBitmapTools.disPlay(ad2, headInfos.get(1).image);
		mBitmapTools.disPlay(ad3, headInfos.get(2).image);
		mBitmapTools.disPlay(ad4, headInfos.get(3).image);
	}
	
	@Override
	public void setClickEvent(View v) {
		
	}
	
	/**
	 * Stays null until the data arrives, so banner clicks before then do nothing.
	 */
	List<AppRecommendBean.HeadInfo> mHeadInfos;
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ad1:
			if (mHeadInfos!=null) {
				clickHead(mHeadInfos.get(0));
			}
			break;
		case R.id.ad2:
			if (mHeadInfos!=null) {
				clickHead(mHeadInfos.get(1));
			}
			break;
		case R.id.ad3:
			if (mHeadInfos!=null) {
				clickHead(mHeadInfos.get(2));
			}
			break;
		case R.id.ad4:
			if (mHeadInfos!=null) {
				clickHead(mHeadInfos.get(3));
			}
			break;
		}
	}
	
	private void clickHead(AppRecommendBean.HeadInfo headInfo) {
		// Type 1 is an app entry: the app is launched if installed, and otherwise its detail page
		// opens with appId. Any other type opens the entry's URL in a web view.
		if (1==headInfo.type) {
			//进入应用详情
			//判断是否安装
			if (phoneUtils.isAppInstalled(getActivity(), headInfo.pkg)) {
				phoneUtils.startApp(getActivity(), headInfo.pkg);
			}else {
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_Data, headInfo.appId);
				replaceFragment(new AppDetailFragment(), bundle, R.id.container_other, true);
			}
		}else {//打开网页
			Bundle bundle = new Bundle();
			bundle.putString(K.KEY_URL, headInfo.url);
			replaceFragment(new WebViewFragment(), bundle, R.id.container_other, true);
		}
		
	}
	
	/**
	 * Deletes the saved file first, then drops the manager's record; a database error is only
	 * printed.
	 */
	private void removeDownload(DownloadInfo downloadInfo) {
		SDCardTools.delFiel(downloadInfo.getFileSavePath());
		try {
			downloadManager.removeDownload(downloadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void downApp(String apkUrl, String fileName,String pkg,String icon,String appId) {
		String userId = User.getName(mContext);
		// Target path is K.PATH, then the user name as a folder, then the last URL segment; for
		// example ".../files/app.apk" is saved as "app.apk" under that folder.
		String target = K.PATH + userId + File.separator
				+ apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
		try {
			// The new download is tied to a fresh DownloadRequestCallBack; a database error is
			// only logged, and nothing is queued.
			downloadManager.addNewDownload(userId,apkUrl, fileName, target, true,
					false,pkg,icon,appId, new DownloadRequestCallBack());
		} catch (DbException e) {
			LogOut.e(e.getMessage());
		}

	}

	private void resumeDownload(DownloadInfo downloadInfo) {
		try {
			downloadManager.resumeDownload(downloadInfo,
					new DownloadRequestCallBack());
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	/**
	 * Rows come from the MeddleInfo list handed over in onDataRequestSucceed, with one holder
	 * reused per recycled view.
	 */
	public class AppAdapter extends BaseAdapter {

		List<AppRecommendBean.MeddleInfo> mList;
		LayoutInflater inflater;
		public AppAdapter(List<AppRecommendBean.MeddleInfo> mList,
				Context context) {
			super();
			this.mList = mList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			AppRecommendBean.MeddleInfo meddleInfo = mList.get(position);
			// A new view gets a holder built with its item, has its fields injected and is
			// refreshed. A recycled view gets the new item through setMeddleInfo, which also
			// refreshes it.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_recommend, parent,
						false);
				holder = new ViewHolder(meddleInfo);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);

				holder.refresh();
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.setMeddleInfo(meddleInfo);
			}
			// Every call rebinds the text and icon and links the holder to the item's running
			// download, if there is one.
			holder.init();
	     // 设置回调,更新界面
            holder.setCallBack();
			return convertView;
		}

		public class ViewHolder implements DownloadListener{
			private AppRecommendBean.MeddleInfo meddleInfo;
			@ViewInject(R.id.img_icon)
			ImageView img_icon;
			@ViewInject(R.id.tv_name)
			TextView tv_name;
			@ViewInject(R.id.tv_company)
			TextView tv_company;
			@ViewInject(R.id.tv_size)
			TextView tv_size;
			@ViewInject(R.id.btn_open)
			Button btn_open;
			@ViewInject(R.id.btn_down)
			Button btn_down;
			public ViewHolder(AppRecommendBean.MeddleInfo meddleInfo) {
				this.meddleInfo = meddleInfo;
			}

			public void init() {
				tv_name.setText(meddleInfo.name);
				tv_company.setText(meddleInfo.company);
				tv_size.setText(meddleInfo.size);
				mBitmapTools.disPlay(img_icon, meddleInfo.icon);
			}

			@OnClick(R.id.btn_open)
			public void openApp(View view) {
				phoneUtils.startApp(mContext,meddleInfo.pkg);
			}
			
			@OnClick(R.id.layout_item)
			public void openAppDetail(View v) {
				Bundle bundle = new Bundle();
				bundle.putString(K.KEY_Data, meddleInfo.appId);
				replaceFragment(new AppDetailFragment(), bundle, R.id.container_other, true);
			}
			@OnClick(R.id.btn_down)
			public void downApk(View view) {
				// Chooses the action from the stored download state. WAITING, STARTED and LOADING
				// fall through to one toast and return without redrawing. FAILURE deletes the file
				// and record, then starts again. CANCELLED resumes. SUCCESS installs if the file
				// still exists; otherwise it drops the record and downloads again.
				DownloadInfo downloadInfo = getDownloadInfo(meddleInfo);
				if (downloadInfo != null) {
					switch (downloadInfo.getState()) {
					case WAITING:
						LogOut.e("===============++++WAITING");
					case STARTED:
						LogOut.e("===============++++STARTED");
					case LOADING:
						LogOut.e("===============++++LOADING");
						Toast.makeText(getActivity(),
								"正在下载,请稍后~", Toast.LENGTH_SHORT).show();
						return;
					case FAILURE:
						LogOut.e("===============++++FAILURE");
						// 删除
						removeDownload(downloadInfo);
						// 下载
						downApp(meddleInfo.url, meddleInfo.name,meddleInfo.pkg,meddleInfo.icon,meddleInfo.appId);
						break;
					case CANCELLED:
						LogOut.e("===============++++CANCELLED");
						resumeDownload(downloadInfo);
						break;
					case SUCCESS:
						if (SDCardTools.exists(downloadInfo
								.getFileSavePath())) {
							// 安装
							phoneUtils.installAPK(
									downloadInfo.getFileSavePath(), mContext);
						} else {
							try {
								downloadManager.removeDownload(downloadInfo);
							} catch (DbException e) {
								e.printStackTrace();
							}
							downApp(meddleInfo.url, meddleInfo.name,meddleInfo.pkg,meddleInfo.icon,meddleInfo.appId);
						}
						break;
					}
				} else {// 已经删除
					// With no record, any file left at the target path (built as in downApp) is
					// deleted before a fresh download is queued.
					String path = K.PATH + User.getName(mContext) + File.separator
							+ meddleInfo.url.substring(meddleInfo.url
									.lastIndexOf("/") + 1,
									meddleInfo.url.length());
					SDCardTools.delFiel(path);
					downApp(meddleInfo.url, meddleInfo.name,meddleInfo.pkg,meddleInfo.icon,meddleInfo.appId);
					Toast.makeText(getActivity(),
							"已加入下载队列", Toast.LENGTH_SHORT).show();
				}
				// Redraws the list so every button shows its new state.
				notifyDataSetChanged();
			}

			public void setMeddleInfo(AppRecommendBean.MeddleInfo meddleInfo) {
				this.meddleInfo = meddleInfo;
				refresh();
			}

			@Override
			public void refresh() {
				// Installed apps show only the open button. Otherwise the download button shows
				// the stored state, or the plain download label when there is no record.
				boolean isInstall = phoneUtils.isAppInstalled(mContext,meddleInfo.pkg);
				if (isInstall) {
					btn_open.setText(R.string.tv_open);
					btn_open.setVisibility(View.VISIBLE);
					btn_down.setVisibility(View.GONE);
				} else {
					btn_down.setText(R.string.tv_down);
					btn_down.setVisibility(View.VISIBLE);
					btn_open.setVisibility(View.GONE);
					DownloadInfo downloadInfo = getDownloadInfo(meddleInfo);
					if (downloadInfo != null) {
						if (downloadInfo.getFileLength() > 0) {
							// Percent is progress*100/length in long arithmetic before the int
							// cast: 30 of 120 bytes gives 25, shown as "25%". The switch below
							// replaces this text in every state except LOADING and unknown states.
							int loadProgerss = (int) ((downloadInfo.getProgress() * 100) / downloadInfo
									.getFileLength());
							btn_down.setText(loadProgerss + "%");
						} else {
							btn_down.setText(R.string.tv_down);
						}
						HttpHandler.State state = downloadInfo.getState();

						switch (state) {
						case WAITING:
							btn_down.setText(mContext
									.getString(R.string.btn_waiting));
							break;
						case STARTED:
							btn_down.setText(mContext
									.getString(R.string.btn_started));
							break;
						case FAILURE:
							btn_down.setText(mContext
									.getString(R.string.btn_retry));
							break;
						case CANCELLED:
							btn_down.setText(mContext
									.getString(R.string.btn_resume));
							break;
						case SUCCESS:
							btn_down.setText(mContext
									.getString(R.string.btn_install));
							break;
						case LOADING:
						default:
							break;
						}
					}
				}

			}

			public DownloadInfo getDownloadInfo(
					AppRecommendBean.MeddleInfo meddleInfo) {
				// Downloads are matched to items by URL, so two items with the same URL share one
				// record.
				return downloadManager.getDownloadInfoByList(meddleInfo.url);
			}
	        public void setCallBack() {
	            DownloadInfo downloadInfo = getDownloadInfo(meddleInfo);
	            if (downloadInfo != null) {
	            	HttpHandler<File> handler = downloadInfo.getHandler();
	                if (handler != null) {
	                	RequestCallBack<File> callBack = handler.getRequestCallBack();
	                    // A manager callback with no inner callback gets a
	                    // DownloadRequestCallBack, which forwards events.
	                    if (callBack instanceof DownloadManager.ManagerCallBack) {
	                    	DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
	                        if (managerCallBack.getBaseCallBack() == null) {
	                            managerCallBack.setBaseCallBack(new DownloadRequestCallBack());
	                        }
	                    }
	                    // The holder is stored through a WeakReference, so the running download
	                    // can reach it for updateProgress without keeping it reachable; after
	                    // recycling, the newest holder bound to that URL takes the tag.
	                    callBack.setUserTag(new WeakReference<ViewHolder>(this));
	                }
	            }
	        }
			@Override
			public void updateProgress() {
				// Progress events only repaint this holder's button from the manager's current
				// record.
				refresh();	
			}
		}

	}

	@Override
	public void notifyDataSetChanged() {
		// Called from row clicks, which only exist after the adapter has been created.
		adapter.notifyDataSetChanged();
	}

}
