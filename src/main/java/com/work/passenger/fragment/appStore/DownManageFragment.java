/*
 * Download management screen. It sets the title and back button, gets the per-user DownloadManager
 * from DownloadService, and lists its downloads through DownloadListAdapter. When the fragment is
 * destroyed, the manager's download list is backed up. notifyDataSetChanged lets other code redraw
 * the list.
 */
package com.work.passenger.fragment.appStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.app.download.DownloadManager;
import com.library.app.download.DownloadService;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.work.passenger.R;
import com.work.passenger.adapter.DownloadListAdapter;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.BaseFragment;

/** 下载管理 */
public class DownManageFragment extends BaseFragment {
	private DownloadManager downloadManager;
	private DownloadListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_manage);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle(R.string.title_manage);
		setBackAble();
		// Fetched with the application context and the current user name.
		downloadManager = DownloadService.getDownloadManager(getActivity().getApplicationContext(),
				User.getName(getActivity()));
		adapter = new DownloadListAdapter(getActivity().getApplicationContext(), downloadManager, getActivity());
		((ListView) view.findViewById(R.id.downloadList)).setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Null if onViewCreated never ran, in which case the backup is skipped.
			if (downloadManager != null) {
				downloadManager.backupDownloadInfoList();
			}
		} catch (DbException e) {
			// A failed backup is only logged, and destruction continues.
			LogUtils.e(e.getMessage(), e);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// May be called before onViewCreated, when no adapter exists yet.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setClickEvent(View v) {

	}

	@Override
	public void onClickEvent(View v) {

	}
}
