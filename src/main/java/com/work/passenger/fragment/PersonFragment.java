/*
 * Shows the passenger's profile screen. It first fills the nickname from locally stored User data,
 * then requests the profile through PersonParser; the reply stores nickname, email, sex and area
 * through User and refreshes the name, avatar and points labels. Tapping the avatar offers camera
 * or album; onActivityResult shows the chosen picture and hands it to HttpUploadPictrue, whose
 * onComplete callback re-queries the profile. Other rows open further fragments in
 * container_other, and the version row sends an UpdateParser request whose reply opens the update
 * dialog. picPath must be set by takePhoto before the camera result arrives, because
 * onActivityResult reads it.
 */
package com.work.passenger.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;

import com.library.app.instrument.LogOut;
import com.library.app.instrument.PhoneInfo;
import com.library.app.parser.InterfaceParser;
import com.library.app.view.CircleImageView;
import com.work.passenger.R;
import com.work.passenger.bean.PassengerBean;
import com.work.passenger.bean.User;
import com.work.passenger.fragment.wallet.MyWalletFragment;
import com.work.passenger.http.HttpUploadPictrue;
import com.work.passenger.parser.PersonParser;
import com.work.passenger.parser.UpdateParser;
import com.work.passenger.utils.API;
import com.work.passenger.utils.ConstantValues;
import com.work.passenger.utils.DialogTools;
import com.work.passenger.utils.K;
import com.work.passenger.utils.PictureUtils;
import com.work.passenger.utils.TextUtils;

import java.io.File;

public class PersonFragment extends BaseFragment implements HttpUploadPictrue.OnCompleteListener {

	/**
	 * The view fields are looked up in init and written later by inflateView and onActivityResult.
	 */
	private CircleImageView cImg;
	private TextView tv_name, tv_integral;
	private TextView version;
	private PersonParser personParser;

	private PassengerBean bean;

	/**
	 * Target file for the camera shot, chosen in takePhoto and decoded again in onActivityResult.
	 */
	private String picPath;

	private HttpUploadPictrue uploadPictrue;

	public static final String TAG = "PersonFragment";

	private static PersonFragment mPersonFragment = null;

	/**
	 * Creates the instance lazily on the first call; later calls return that same object from the
	 * static field.
	 */
	public static PersonFragment getInstance() {
		if (mPersonFragment == null) {

			mPersonFragment = new PersonFragment();

		}
		return mPersonFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, R.layout.fragment_person);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views are looked up before the query is sent, so the profile reply has labels to
		// fill.
		init(view);
		httpQueryInfo();
	}

	private void init(View view) {

		// The uploader reports back to this fragment through onComplete.
		uploadPictrue = new HttpUploadPictrue(getActivity(), API.upload);
		uploadPictrue.setOnCompleteListener(this);

		cImg = (CircleImageView) view.findViewById(R.id.person_icon);
		tv_name = (TextView) view.findViewById(R.id.person_name);
		tv_integral = (TextView) view.findViewById(R.id.person_integral);
		version = (TextView) view.findViewById(R.id.version);

		// Shows the stored nickname at once, before the server reply arrives; if it is empty, the
		// create_nname prompt is shown instead.
		String name = User.getNName(getActivity());
		if (!TextUtils.isEmpty(name)) {
			tv_name.setText(name);
		} else {
			tv_name.setText(getString(R.string.create_nname));
		}

		version.setText(getString(R.string.tv_version,
				PhoneInfo.getSoftwareVersion(getActivity())));

	}

	@Override
	public void onDataRequestSucceed(InterfaceParser parser) {
		// Both request kinds end here, and the parser type selects the branch: PersonParser
		// refreshes the profile, and UpdateParser opens the update dialog with its apk URL.
		if (parser instanceof PersonParser) {
			personParser = (PersonParser) parser;

			inflateView(personParser);
		} else if (parser instanceof UpdateParser) {
			UpdateParser updateParser = (UpdateParser) parser;
			DialogTools.showVersionUpdate(getActivity(), updateParser.apkurl,
					false);
		}
	}

	@SuppressWarnings("deprecation")
	private void inflateView(PersonParser personParser) {

		// The reply is saved through User first, so init can show the nickname the next time the
		// view is built.
		User.saveNName(getActivity(), personParser.nname);
		User.saveEmail(getActivity(), personParser.email);
		User.saveSex(getActivity(), personParser.sex);
		User.saveArea(getActivity(), personParser.area);

		String nname = personParser.nname;
		// An empty name falls back to tv_nname here, while init falls back to create_nname.
		if (TextUtils.isEmpty(nname)) {
			tv_name.setText(R.string.tv_nname);
		} else {
			tv_name.setText(personParser.nname);
		}

		if (!TextUtils.isEmpty(personParser.img)) {
			mBitmapTools.disPlay(cImg, personParser.img);
		} else {
			cImg.setImageResource(R.drawable.main_person);
		}

		// The points value is appended as text to a fixed label, e.g. inum 120 is shown after the
		// label as 120.
		tv_integral.setText("积分:" + String.valueOf(personParser.inum));

	}

	@Override
	public void notifyDataSetChanged() {
		// A data-change notice reloads the whole profile from the server.
		httpQueryInfo();
	}

	private void httpQueryInfo() {
		PersonParser parser = new PersonParser(getActivity());
		// Passes true as the first http argument, which PraiseFragment's wrappers name
		// isShowDialog, while httpVersionCheck passes false.
		http(true, parser, null);
	}

	private void httpVersionCheck() {
		UpdateParser parser = new UpdateParser(getActivity());
		http(false, parser, null);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks skip the switch, but the log line below still runs for every
		// result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ConstantValues.TakePoto:
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				// Decodes at 1/8 of the width and height, e.g. a 4000x3000 photo becomes 500x375,
				// which is 1/64 of the pixels.
				bitmapOptions.inSampleSize = 8;
				File file = new File(picPath);
				// The degree that PictureUtils reports for the saved file is applied before
				// display and upload, so both use the rotated bitmap.
				int degree = PictureUtils.readPictureDegree(file
						.getAbsolutePath());
				Bitmap cameraBitmap = BitmapFactory.decodeFile(picPath,
						bitmapOptions);
				Bitmap bitmap = PictureUtils.rotaingImageView(degree,
						cameraBitmap);

				cImg.setImageBitmap(bitmap);

				uploadPictrue.httpUpload(bitmap);
				break;
			case ConstantValues.PotoAlbum:
				// The album result carries the picked image's Uri, so data is read here but not in
				// the camera case.
				Uri uri = data.getData();
				// The 200 passed here applies only to the preview bitmap; the upload below sends
				// the Uri itself, not this bitmap.
				Bitmap bit = PictureUtils.getBitmap(getActivity(), uri, 200);

				cImg.setImageBitmap(bit);

				uploadPictrue.httpUpload(uri);
				break;

			default:
				break;
			}
		}
		LogOut.e("onActivityResult");
	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.person_icon:

			choosePicture();

			break;
		case R.id.person_name:

			// Each row replaces container_other with a new destination fragment, passing true as
			// the last argument.
			replaceFragment(new EditInfoFragment(), null,
					R.id.container_other, true);

			break;
		case R.id.person_order:

			replaceFragment(new MyOrderFragment(), null,
					R.id.container_other, true);

			break;
		case R.id.person_task:
			Bundle bundle = new Bundle();
			// Only the task screen receives arguments: the task list URL under K.KEY_URL.
			bundle.putString(K.KEY_URL, API.taskList);

			replaceFragment(new TaskAssistFragment(), bundle,
					R.id.container_other, true);

			break;
		case R.id.person_wallet:

			replaceFragment(new MyWalletFragment(), null,
					R.id.container_other, true);

			break;
		case R.id.person_msg:

			replaceFragment(new MsgFragment(), null, R.id.container_other,
					true);

			break;
		case R.id.person_setting:

			replaceFragment(new SettingFragment(), null,
					R.id.container_other, true);

			break;
		case R.id.about:

			replaceFragment(new AboutFragment(), null, R.id.container_other,
					true);

			break;
		case R.id.person_opinion:

			replaceFragment(new OpinionFragment(), null,
					R.id.container_other, true);

			break;
		case R.id.person_version_check:

			httpVersionCheck();

			break;

		default:
			break;
		}

	}

	private void choosePicture() {

		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setItems(R.array.person_icon,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Item 0 of R.array.person_icon starts the camera and item 1 the
								// album; any other index does nothing.
								switch (which) {
								case 0:

									takePhoto();

									break;
								case 1:

									openAlbum();

									break;

								default:
									break;
								}

							}
						}).create().show();

	}

	private void takePhoto() {
		// A new file name is generated for each shot; EXTRA_OUTPUT makes the camera write the full
		// image to that file, which is why the result handler reads picPath rather than the
		// returned intent.
		picPath = PictureUtils.getFileName();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(picPath)));
		startActivityForResult(intent, ConstantValues.TakePoto);
	}

	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, ConstantValues.PotoAlbum);
	}

	@Override
	public void setClickEvent(View v) {
		// Uses cImg and tv_name found in init, so it relies on init having run first.
		cImg.setOnClickListener(this);
		v.findViewById(R.id.person_setting).setOnClickListener(this);
		v.findViewById(R.id.person_msg).setOnClickListener(this);
		v.findViewById(R.id.person_wallet).setOnClickListener(this);
		v.findViewById(R.id.person_opinion).setOnClickListener(this);
		v.findViewById(R.id.person_order).setOnClickListener(this);
		v.findViewById(R.id.person_task).setOnClickListener(this);
		v.findViewById(R.id.person_version_check).setOnClickListener(this);
		v.findViewById(R.id.about).setOnClickListener(this);

		tv_name.setOnClickListener(this);
	}

	@Override
	public void onComplete(String url) {

		// A non-empty URL means the upload finished; the profile is queried again so the server's
		// avatar replaces the local preview.
		if (!TextUtils.isEmpty(url)) {
			httpQueryInfo();
		}

	}

}
