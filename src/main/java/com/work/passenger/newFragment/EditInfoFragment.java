/*
 * Loads the user's profile from the server, fills an edit form with it, and on save sends a modify
 * request only when something differs from the loaded values. onViewCreated sets up the picture
 * uploader and fires the query. onDataRequestSucceed sends the query reply to inflateView, and the
 * modify reply to a toast and a pop. Photo, sex and birthday are picked through dialogs or other
 * activities whose callbacks write straight into the form views. A new avatar is uploaded at once,
 * and its completion only marks the form as edited. The infoBean field holds the loaded snapshot
 * that every change check compares against.
 */
package com.work.passenger.newFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.adapter.EditInfoGvAdapter;
import com.work.passenger.bean.BaseInfoBean;
import com.work.passenger.http.HttpUploadPictrue;
import com.work.passenger.parser.ModifyInfoParser;
import com.work.passenger.parser.QueryBaseInfoParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.ConstantValues;
import com.work.passenger.utils.PictureUtils;
import com.work.passenger.utils.TextUtils;
import com.work.passenger.utils.ToastUtils;

import java.io.File;
import java.util.Calendar;

public class EditInfoFragment extends BaseFragment implements
		DatePickerDialog.OnDateSetListener, HttpUploadPictrue.OnCompleteListener {

	/**
	 * Order matters: index 0 writes "男", which httpEditBaseInfo maps to code 1, and any other
	 * label maps to 2.
	 */
	private String[] sexNames = { "男", "女" };
	/**
	 * Snapshot from the last query reply; while it is null, httpEditBaseInfo skips every field
	 * comparison.
	 */
	private BaseInfoBean infoBean;

	@ViewInject(R.id.imgPhoto)
	private CircleImageView imgPhoto;

	@ViewInject(R.id.etNName)
	private EditText etNName;
	@ViewInject(R.id.tvSex)
	private TextView tvSex;
	@ViewInject(R.id.tvBirthday)
	private TextView tvBirthday;
	@ViewInject(R.id.etAddress)
	private EditText etAddress;
	@ViewInject(R.id.gv)
	private GridView gv;
	@ViewInject(R.id.tvSave)
	private TextView tvSave;

	/**
	 * Set by any detected change or by a finished upload and never cleared in this class, so once
	 * true every later save submits.
	 */
	private boolean isEdit = false;
	/**
	 * Created only in inflateView; while null, save sends an empty hobby string and skips the
	 * hobby comparison.
	 */
	private EditInfoGvAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.new_frg_edit_person);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitle(R.string.title_edit_info);
		ViewUtils.inject(this, view);

		tvSave.setVisibility(View.VISIBLE);
		setBackAble();

		// The uploader must exist before any photo result arrives, since onActivityResult calls
		// httpUpload on it directly.
		uploadPictrue = new HttpUploadPictrue(getActivity(), API.upload);
		uploadPictrue.setOnCompleteListener(this);

		// true shows the loading dialog; the reply arrives in onDataRequestSucceed as a
		// QueryBaseInfoParser.
		httpQueryBaseInfo(true, null);
	}

	@Override
	public void onDestroy() {
		// Asks the hosting container to run notifyDataSetChangedFragment as this screen goes away;
		// under any other host activity nothing is notified.
		if (getActivity() != null
				&& getActivity() instanceof NewContainerActivity) {
			((NewContainerActivity) getActivity()).notifyDataSetChangedFragment();
		}
		super.onDestroy();
	}

	/**
	 * Path the camera writes to; set in takePhoto and read back in onActivityResult, so both must
	 * run on the same fragment instance.
	 */
	private String picPath;

	/**
	 * 填充基本信息数据
	 */
	private void inflateView(BaseInfoBean infoBean) {
		// Empty fields are skipped, so those views keep whatever text they already hold.
		if (infoBean != null) {
			if (!TextUtils.isEmpty(infoBean.img)) {
				mBitmapTools.disPlay(imgPhoto, infoBean.img);
			}
			if (!TextUtils.isEmpty(infoBean.nname)) {
				etNName.setText(infoBean.nname);
			}
			// Any sex value other than 1, including 0, shows "女".
			if (infoBean.sex == 1) {
				tvSex.setText("男");
			} else {
				tvSex.setText("女");
			}
			if (!TextUtils.isEmpty(infoBean.birthday)) {
				tvBirthday.setText(infoBean.birthday);
			}
			if (!TextUtils.isEmpty(infoBean.address)) {
				etAddress.setText(infoBean.address);
			}

			// The grid adapter is rebuilt from the hobby data on every query reply, replacing
			// earlier selections.
			mAdapter = new EditInfoGvAdapter(getActivity(),
					infoBean.hobby);
			gv.setAdapter(mAdapter);
		}
	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Both requests share this callback and are told apart by parser type.
		if (parser instanceof QueryBaseInfoParser) {
			infoBean = ((QueryBaseInfoParser) parser).infoBean;
			inflateView(infoBean);
		} else if (parser instanceof ModifyInfoParser) {
			ToastUtils.show(getActivity(), "修改成功");
			popFragment();
		}
	}

	/**
	 * 获取基本信息
	 */
	private void httpQueryBaseInfo(boolean isShowDialog, View v) {
		QueryBaseInfoParser parser = new QueryBaseInfoParser(getActivity());
		http(isShowDialog, parser, v);
	}

	/**
	 * 修改基本信息
	 */
	private void httpEditBaseInfo(boolean isShowDialog, View v) {
		// Checks run in order: nickname length, then city length. A failure on either shows a
		// toast and sends nothing, but isEdit flags set before the failing check stay set.
		String nname = etNName.getText().toString().trim();
		// Length counts chars after trimming, so 20 Chinese characters pass and 21 fail.
		if (nname.length() > 20) {
			ToastUtils.show(getActivity(), "填写昵称，限制20字以内");
		} else {
			// These comparisons call equals on the loaded nname, birthday, address and hobbyStr,
			// so the bean is expected to carry non-null strings.
			if (infoBean != null && !infoBean.nname.equals(nname)) {
				isEdit = true;
			}

			String sexContent = tvSex.getText().toString().trim();
			// Maps the shown label back to the server code: "男" gives 1, any other text gives 2,
			// mirroring inflateView.
			int sex = 1;
			if ("男".equals(sexContent)) {
				sex = 1;
			} else {
				sex = 2;
			}
			if (infoBean != null && infoBean.sex != sex) {
				isEdit = true;
			}

			String birthday = tvBirthday.getText().toString().trim();
			// The placeholder text counts as no birthday, so an untouched field is compared and
			// sent as an empty string.
			if (birthday.equals("请选择出生日期")) {
				birthday = "";
			}
			if (infoBean != null && !infoBean.birthday.equals(birthday)) {
				isEdit = true;
			}

			String address = etAddress.getText().toString().trim();
			if (address.length() > 20) {
				ToastUtils.show(getActivity(), "填写城市，限制20字以内");
			} else {
				if (infoBean != null && !infoBean.address.equals(address)) {
					isEdit = true;
				}

				String hobby = "";
				if (mAdapter != null) {
					hobby = mAdapter.getHobby();
					if (infoBean != null && !infoBean.hobbyStr.equals(hobby)) {
						isEdit = true;
					}
				}

				// If nothing differs and no upload has finished, save just pops the screen without
				// a request.
				if (!isEdit) {
					popFragment();
				} else {
					ModifyInfoParser parser = new ModifyInfoParser(
							getActivity(), nname, sex, birthday, address, hobby);
					http(isShowDialog, parser, v);
				}

			}
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}

	private void showDataPickDialog() {
		// The picker opens on today's date, not on the birthday currently shown.
		Calendar objTime = Calendar.getInstance();
		int iYear = objTime.get(Calendar.YEAR);
		int iMonth = objTime.get(Calendar.MONTH);
		int iDay = objTime.get(Calendar.DATE);

		new DatePickerDialog(getActivity(), this, iYear, iMonth, iDay).show();

	}

	/**
	 * Writes an unpadded date, e.g. picking 5 March 1990 gives month index 2 and the text
	 * "1990-3-5".
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based
		tvBirthday.setText(new StringBuilder().append(year).append("-")
				.append(monthOfYear + 1).append("-").append(dayOfMonth));

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgPhoto:
			choosePicture();
			break;
		case R.id.tvSex:
			// -1 leaves no item pre-checked. Tapping an item writes its label at once; the "确定"
			// button only closes the dialog.
			new AlertDialog.Builder(getActivity())
					.setTitle("您的性别是?")
					.setSingleChoiceItems(sexNames, -1,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									tvSex.setText(sexNames[which]);
								}
							}).setNegativeButton("确定", null).show();
			break;
		case R.id.tvBirthday:
			showDataPickDialog();
			break;
		// The clicked view is passed through to http along with the modify parser.
		case R.id.tvSave:
			httpEditBaseInfo(true, v);
			break;
		}

	}

	/**
	 * 拍照或相册
	 */
	private void choosePicture() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setItems(R.array.person_icon,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Positions follow the person_icon array: 0 opens the camera, 1
								// the album, and any other index does nothing.
								switch (which) {
								case 0:
									takePhoto();
									break;
								case 1:
									openAlbum();
									break;
								}
							}
						}).create().show();
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// The camera is told to write the full image to this file, which onActivityResult then
		// decodes from picPath.
		picPath = PictureUtils.getFileName();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(picPath)));
		startActivityForResult(intent, ConstantValues.TakePoto);
	}

	/**
	 * 从相册选取
	 */
	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, ConstantValues.PotoAlbum);
	}

	@Override
	public void setClickEvent(View v) {
		tvSex.setOnClickListener(this);
		imgPhoto.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		tvSave.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the shown photo and the form state unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case ConstantValues.TakePoto:
			// 拍照之后
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Decodes at one eighth of width and height, e.g. a 4000x3000 photo becomes 500x375.
			bitmapOptions.inSampleSize = 8;
			File photo = new File(picPath);
			// The orientation is read from the file so the decoded bitmap can be turned upright
			// before display and upload.
			int degree = PictureUtils.readPictureDegree(photo.getAbsolutePath());

			Bitmap camerabitmap = BitmapFactory.decodeFile(picPath,
					bitmapOptions);
			Bitmap bitmap = PictureUtils.rotaingImageView(degree, camerabitmap);

			imgPhoto.setImageBitmap(bitmap);
			// The camera path uploads the rotated bitmap. The album path below displays a scaled
			// copy but uploads the original uri.
			uploadPictrue.httpUpload(bitmap);
			break;

		case ConstantValues.PotoAlbum:
			Uri uri = data.getData();
			Bitmap bit = PictureUtils.getBitmap(getActivity(), uri, 200);

			imgPhoto.setImageBitmap(bit);

			uploadPictrue.httpUpload(uri);
			break;

		}

	}

	private HttpUploadPictrue uploadPictrue;

	@Override
	public void onComplete(String url) {
		// The returned url is not used; a finished upload only forces the next save to submit.
		isEdit = true;
	}
}
