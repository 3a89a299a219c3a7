/*
 * Shows a QR code for the passenger's P2P address and lets the user share it, save it as a JPEG,
 * or open the rules page. onCreate takes the passenger bean from the hosting NewContainerActivity.
 * onViewCreated injects the views and calls httpP2P, and the answer arrives in
 * onDataRequestSucceed, which stores p2pUrl and draws the QR bitmap. Once p2pUrl is set, no
 * further request is sent and saving becomes possible. The rules page opens by itself only after
 * the first successful answer.
 */
package com.work.passenger.newFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CusToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.support.sdk.zxing.QRTools;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.parser.P2PParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.K;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.weixin.WXShareMannager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecommendFragment extends BaseFragment {

	/**
	 * Created in onViewCreated; onDataRequestSucceed and the save action both rely on it already
	 * existing.
	 */
	private QRTools qrTools;
	/**
	 * Empty until the first P2P answer. While it is empty, the save click does nothing; once it is
	 * set, httpP2P sends no more requests.
	 */
	private String p2pUrl;
	@ViewInject(R.id.imgQr)
	private ImageView imgQR;
	public PassengerBean bean;

	@ViewInject(R.id.open)
	private Button open;
	@ViewInject(R.id.imgBtnShare)
	private ImageButton imgBtnShare;
	@ViewInject(R.id.framSaveImg)
	private FrameLayout framSaveImg;
	/**
	 * True until the first P2P answer has been handled, so later answers do not open the rules
	 * page again.
	 */
	private boolean isOpen = true;

	private WXShareMannager shareMannager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the host is any other activity, bean stays null, httpP2P sends nothing and no QR code
		// is drawn.
		if (getActivity() instanceof NewContainerActivity)
			bean = ((NewContainerActivity) getActivity()).passengerBean;
		shareMannager = new WXShareMannager(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.new_frg_recommend);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this, view);
		setBackAble();
		qrTools = new QRTools();
		// No view is passed to http here, since the request is not started by a click.
		httpP2P(bean, null);
	}

	private void httpP2P(PassengerBean bean, View v) {
		// Both conditions must hold: without a bean there is no pid to ask for, and a non-empty
		// p2pUrl means the address is already known.
		if (bean != null && TextUtils.isEmpty(p2pUrl)) {
			P2PParser parser = new P2PParser(getActivity(), bean.pid);
			http(true, parser, v);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		if (parser instanceof P2PParser) {
			p2pUrl = ((P2PParser) parser).url;
			// The QR image is built from the returned URL, so imgQR must already have been
			// injected by this point.
			imgQR.setImageBitmap(qrTools.createQRImage(p2pUrl));
			// the rules page is shown automatically only the first time
			if (isOpen)
				openHelp();
			// Cleared on every P2P answer, not only when the page was opened.
			isOpen = false;
		}
	}

	private void openHelp() {
		Bundle b = new Bundle();
		b.putString(K.KEY_URL, API.rule);
		// The rules page opens as a WebViewFragment in container_other with API.rule as its
		// address; no share flag is set, so its share button stays hidden.
		replaceFragment(new WebViewFragment(), b, R.id.container_other, true);
	}

	@Override
	public void notifyDataSetChanged() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgBtnShare:
			shareMannager.shareShareDialog(getActivity());
			break;
		case R.id.framSaveImg:
			// A fresh bitmap is generated from p2pUrl on each tap. The file name is the current
			// time in milliseconds, so a tap at 1700000000000 writes 1700000000000.jpg and
			// repeated saves never overwrite each other.
			if (!TextUtils.isEmpty(p2pUrl))
				insertImage(qrTools.createQRImage(p2pUrl), System.currentTimeMillis() + "", "推荐乘客二维码");
			break;
		case R.id.open:
			openHelp();
			break;
		}
	}

	/**
	 * Writes the bitmap as a full-quality JPEG named filename + ".jpg" inside K.PATH and shows a
	 * success or failure toast; a null bitmap fails at once without touching the disk.
	 */
	private void insertImage(Bitmap bitmap, String filename, String title) {

		if (null == bitmap) {
			CusToast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}

		File appDir = new File(K.PATH);
		// mkdir creates only the last level of K.PATH, so the parent directories must already
		// exist.
		if (!appDir.exists()) {
			appDir.mkdir();
		}

		String fileName = filename + ".jpg";
		File file = new File(appDir, fileName);

		// try-with-resources closes the stream on both the success and the error paths.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CusToast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
			// Returning here keeps the success toast below from showing after a failure.
			return;
		} catch (IOException e) {
			e.printStackTrace();
			CusToast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}

		CusToast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setClickEvent(View v) {
		// Relies on the injected fields being non-null, so this must run after ViewUtils.inject.
		open.setOnClickListener(this);
		imgBtnShare.setOnClickListener(this);
		framSaveImg.setOnClickListener(this);
	}

}
