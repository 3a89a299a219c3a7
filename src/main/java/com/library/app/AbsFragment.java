/*
 * Base fragment that fetches data on its first onActivityCreated and only redraws on later ones.
 * While resumed and shown it keeps its hosting AbsActivity pointed at itself, so back presses
 * reach it. It sends requests through HttpRequestUtils with itself as listener and shows errors as
 * toasts only while attached. Fragment swaps go through FragmentHelp, and replaceFragmentForResult
 * and onResult pair up through the target fragment and request code to hand a result back to the
 * caller.
 */
package com.library.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.library.app.bitmap.BitmapTools;
import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.http.HttpRequestListener;
import com.library.app.http.HttpRequestUtils;
import com.library.app.parser.AbsParser;
import com.library.app.parser.InterfaceParser;

public abstract class AbsFragment extends Fragment implements View.OnClickListener, HttpRequestListener {

	public BitmapTools mBitmapTools;
	protected HttpRequestUtils mHttpUtils;
	/**
	 * Stays true while this instance is kept, for example on the back stack with its view
	 * destroyed, so coming back only calls inflateContent instead of requesting again.
	 */
	private boolean requested;

	protected abstract void inflateContent();

	protected abstract void requestDate();

	public abstract void notifyDataSetChanged();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBitmapTools = new BitmapTools(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (requested) {
			inflateContent();
		} else {
			requested = true;
			requestDate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setCurrent(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		setCurrent(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		setCurrent(!hidden);
	}

	private void setCurrent(boolean current) {
		if (getActivity() instanceof AbsActivity) {
			AbsActivity activity = (AbsActivity) getActivity();
			if (current) {
				activity.absFragment = this;
			} else if (activity.absFragment == this) {
				// The slot is cleared only if it still holds this fragment, so a fragment that
				// became current in the meantime is not unset.
				activity.absFragment = null;
			}
		}
	}

	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Consumes every touch on the root view so touches do not fall through to views lying beneath
	 * it; does nothing before the view exists.
	 */
	public void setOnTouchListener() {
		if (getView() != null) {
			getView().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public void http(boolean isShowDialog, AbsParser parser, View view) {
		// Each call replaces mHttpUtils, so the field refers only to the latest request.
		mHttpUtils = new HttpRequestUtils(getActivity(), parser, this);
		mHttpUtils.setLoadType(isShowDialog);
		if (view != null) {
			mHttpUtils.setBtn(view);
		}
		mHttpUtils.execute();
	}

	@Override
	public void onServiceResponseError(InterfaceParser parser, ServerException exception) {
		// The response can arrive after the fragment is detached, when getActivity returns null
		// and no toast is shown.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDataRequestError(InterfaceParser parser, ExceptionInfo exception) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), exception.message, Toast.LENGTH_SHORT).show();
		}
	}

	public void replaceFragment(Fragment fragment, Bundle args, int containerId, boolean addToBackStack) {
		if (getActivity() != null) {
			new FragmentHelp(getActivity()).replace(fragment, args, containerId, fragment.getClass().getSimpleName(),
					addToBackStack);
		}
	}

	public void replaceFragmentForResult(Fragment fragment, Bundle args, int containerId, int requestCode) {
		// The new fragment always goes on the back stack so that the pop in onResult returns to
		// this fragment.
		fragment.setTargetFragment(this, requestCode);
		replaceFragment(fragment, args, containerId, true);
	}

	public void popFragment() {
		if (getActivity() != null) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	public void onResult(int resultCode, Bundle data) {
		// Target and request code are read before the pop, which removes this fragment at once;
		// the result then goes to the target only if it is an AbsFragment, with resultCode passed
		// before requestCode.
		Fragment target = getTargetFragment();
		int requestCode = getTargetRequestCode();
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.getSupportFragmentManager().popBackStackImmediate();
		}
		if (target instanceof AbsFragment) {
			((AbsFragment) target).onFragmentResult(resultCode, requestCode, data);
		}
	}

	public void onFragmentResult(int resultCode, int requestCode, Bundle data) {
	}
}
