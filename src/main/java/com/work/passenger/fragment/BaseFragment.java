/*
 * Common base for the passenger fragments, built on AbsFragment. onClick sends the title bar's
 * back button to popFragment and every other view to the subclass's onClickEvent. Subclass
 * listeners are wired in onStart, and page start and end are reported to MobclickAgent under
 * getFragmentName. Server errors are toasted; for the two login-expiry messages the cookie is also
 * cleared and LoginActivity is opened. It also provides view and input helpers, plus shortcuts
 * that send code and token-refresh requests through http.
 */
package com.work.passenger.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.AbsFragment;
import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;
import com.umeng.analytics.MobclickAgent;
import com.work.passenger.App;
import com.work.passenger.R;
import com.work.passenger.activity.LoginActivity;
import com.work.passenger.parser.FindPwdSendCodeParser;
import com.work.passenger.parser.RefreshTokenParser;
import com.work.passenger.parser.SendCodeParser;
import com.work.passenger.utils.K;

public abstract class BaseFragment extends AbsFragment {

	/**
	 * Cached root for createViewNoRepeat; it outlives each inflation so the same view can be
	 * reused.
	 */
	private View view;

	@Override
	protected void inflateContent() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {

	}

	@Override
	public void onServiceResponseError(InterfaceParser parser,ServerException errorInfo) {
		// Either of the two K constants counts as an ended session; any other message only
		// produces the toast below.
		if (errorInfo.getMessage().equals(K.DLGQ)||errorInfo.getMessage().equals(K.WXXX)) {
			if (getActivity()!=null) {  // login no longer valid: clear the cookie and go back to login
				((App)getActivity().getApplication()).setCookie(null);
				getActivity().finish();
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}	
		}
		// The toast is shown for every error, including the session case after the activity has
		// been finished.
		Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
	}

	public void setHttpError(ServerException errorInfo) {

	}

	public View createView(LayoutInflater inflater, ViewGroup container, int layoutId) {
		return inflater.inflate(layoutId, container, false);
	}
	
	/**
	 * Inflates on the first call only; later calls return the same view and ignore layoutId. A
	 * reused view is first removed from its old parent, because a view can have only one parent.
	 */
	public View createViewNoRepeat(LayoutInflater inflater, ViewGroup container, int layoutId) {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(layoutId, container, false);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs in onStart, after onViewCreated, so subclasses can use views found there. It runs
		// again each time the fragment restarts.
		setClickEvent(getView());
		setOnTouchListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics pages are keyed by getFragmentName, so two subclasses returning the same name
		// are counted as one page.
		MobclickAgent.onPageStart(getFragmentName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getFragmentName());
	}
	
	/**
	 * Needs the inflated layout to contain title_tv, and works only once getView() returns the
	 * root.
	 */
	public void setTitle(String title) {
		((TextView) (getView().findViewById(R.id.title_tv))).setText(title);
	}

	public void setTitle(int titleId) {
		((TextView) getView().findViewById(R.id.title_tv)).setText(getString(titleId));
	}

	/**
	 * Shows the left title-bar button and routes its clicks to onClick, which pops this fragment.
	 */
	public void setBackAble() {
		getView().findViewById(R.id.left).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.left).setOnClickListener(this);
	}

	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Trims the text and returns null both for a null field and for empty text. For example, "  "
	 * gives null, so callers need only one check.
	 */
	public String getEditText(EditText editText) {
		if (editText == null) {
			return null;
		}
		String text = editText.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			text = null;
		}
		return text;
	}

	@Override
	protected void requestDate() {
		
	}
	
	public abstract void onClickEvent(View v);
	
	public abstract void setClickEvent(View v);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			popFragment();
			break;
		default:
			onClickEvent(v);
			break;
		}
	}
	
	/**
	 * The caller decides whether a progress dialog is shown, unlike the two code requests below,
	 * which always pass true.
	 */
	public void httpRefreshToken(boolean isShowDialog,View v){
		RefreshTokenParser refreshTokenParser=new RefreshTokenParser(getActivity());
		http(isShowDialog, refreshTokenParser, v);
	}
	
	/**
	 * The triggering view is handed on to http along with the parser.
	 */
	public void getCodeHttp(String mobile,View view){
		
		SendCodeParser sendCodeParser=new SendCodeParser(getActivity(),mobile);
		http(true, sendCodeParser, view);
	}
	
	public void getFindPwdSendCodeHttp(String mobile,View view){
		FindPwdSendCodeParser findPwdSendCodeParser=new FindPwdSendCodeParser(getActivity(),mobile);
		http(true, findPwdSendCodeParser, view);
	}
	
	public void startActivity(Context packageContext, Class<?> cls) {
		Intent intent = new Intent(packageContext, cls);
		startActivity(intent);
	}
}
