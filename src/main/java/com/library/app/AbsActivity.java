/*
 * Base activity that builds the shared image and fragment helpers in onCreate, then in
 * onPostCreate either loads data or redraws what it has. Network calls go through http with this
 * activity as listener, so server and data errors show as short toasts while success handling is
 * left to each subclass. Back presses go first to the fragment that AbsFragment registers in
 * absFragment.
 */
package com.library.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.library.app.bitmap.BitmapTools;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.parser.AbsParser;
import com.library.app.parser.InterfaceParser;

public abstract class AbsActivity extends FragmentActivity implements HttpRequestListener {

	public BitmapTools mBitmapTools;
	protected FragmentHelp mFragmentHelp;
	/**
	 * Set and cleared by AbsFragment.setCurrent as fragments resume, pause or change visibility;
	 * null when no such fragment is current.
	 */
	protected AbsFragment absFragment;

	protected abstract void inflateContent();

	protected abstract void requestDate();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBitmapTools = new BitmapTools(this);
		mFragmentHelp = new FragmentHelp(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// A null bundle means a first launch, so data is fetched; a restored activity only
		// rebuilds its views from what it already holds.
		if (savedInstanceState == null) {
			requestDate();
		} else {
			inflateContent();
		}
	}

	public String getActivityName() {
		return getClass().getSimpleName();
	}

	public void replaceFragment(Fragment fragment, Bundle args, int containerId, boolean addToBackStack) {
		mFragmentHelp.replace(fragment, args, containerId, fragment.getClass().getSimpleName(), addToBackStack);
	}

	public void http(boolean isShowDialog, AbsParser parser, View view) {
		HttpRequestUtils httpUtils = new HttpRequestUtils(this, parser, this);
		httpUtils.setLoadType(isShowDialog);
		if (view != null) {
			httpUtils.setBtn(view);
		}
		httpUtils.execute();
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException exception) {
		Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo exception) {
		Toast.makeText(this, exception.message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// When the current fragment returns true, the press is consumed and the activity neither
		// pops nor finishes.
		if (absFragment != null && absFragment.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
