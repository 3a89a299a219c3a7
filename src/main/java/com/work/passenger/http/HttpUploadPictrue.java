/*
 * Uploads an image as a POST with the logged-in user's name and type drv, showing a loading dialog
 * until the server answers. There are three entry points. A content Uri is resolved to a file
 * path; a file path is decoded and rescaled; a Bitmap is converted to bytes directly. All of them
 * end in upload(). On success the JSON message field goes to the optional completion listener; on
 * failure the dialog is closed and the error is only logged.
 */
package com.work.passenger.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.library.app.instrument.DialogUtil;
import com.library.app.instrument.LogOut;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.work.passenger.App;
import com.work.passenger.activity.BaseActivity;
import com.work.passenger.bean.User;
import com.work.passenger.utils.BitmapUtil;
import com.work.passenger.utils.PictureUtils;

import java.io.ByteArrayInputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUploadPictrue {

	private String url;

	private Context mContext;
	private DialogUtil dialogUtil;
	private AsyncHttpClient client;
	private OnCompleteListener onCompleteListener;

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	/**
	 * 自动裁减图片大小,上传到服务器
	 */
	public HttpUploadPictrue(Context context, String url) {
		this.mContext = context;
		dialogUtil = new DialogUtil(context);
		this.url = url;
		this.client = new AsyncHttpClient();
	}

	/**
	 * The Uri is resolved through PictureUtils.getRealPath and then follows the file-path route,
	 * including rescaling.
	 */
	public void httpUpload(Uri photoUri) {
		httpUpload(PictureUtils.getRealPath(mContext, photoUri));
	}

	public void httpUpload(String filePath) {
		compress(filePath);
	}

	/**
	 * This route skips compress, so the bitmap is sent at whatever size the caller supplies.
	 */
	public void httpUpload(Bitmap bitmap) {
		byte[] bitmapByte = BitmapUtil.BitmapToByteArray(bitmap);
		upload(bitmapByte);
	}

	private void compress(String filePath) {

		Bitmap userImageBitmap;

		// Every file path that decodes is rescaled through getZoomBitmapFromFile with 150 and 200
		// before upload. The original file bytes are never sent.
		userImageBitmap = BitmapUtil.getZoomBitmapFromFile(filePath, 150, 200);
		// If the file cannot be decoded, nothing is uploaded, no dialog appears and the listener
		// is never called.
		if (userImageBitmap == null)
			return;
		byte[] bitmapByte = BitmapUtil.BitmapToByteArray(userImageBitmap);
		upload(bitmapByte);

	}

	private void upload(byte[] bitmapByte) {
		// The dialog opens before the request is built, and each of the two callbacks closes it.
		dialogUtil.showLoadingDialog(false);
		RequestParams params = new RequestParams();
		params.put("phone", User.getName(mContext));
		params.put("type", "drv");
		params.put("image", new ByteArrayInputStream(bitmapByte),
				"application/octet-stream");

		LogOut.e("上传图片:url:" + url);
		// mContext must be a BaseActivity, or the cast throws. The upload then uses the same App
		// cookie store that BaseParser reads and writes.
		client.setCookieStore(((App) ((BaseActivity) mContext).getApplication())
				.getCookie());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			@Deprecated
			public void onSuccess(String content) {
				super.onSuccess(content);
				dialogUtil.cancelLoadingDialog();
				LogOut.e("上传图片-Res：" + content);
				// Parsing runs before the toast, so the listener hears the result first.
				parserJson(content);
				// The toast appears even when parserJson could not read the response.
				Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				LogOut.e("上传图片-error：" + error.getMessage());
				dialogUtil.cancelLoadingDialog();
			}

		});
	}

	private void parserJson(String content) {
		try {
			JSONObject object = new JSONObject(content);
			// optString gives an empty string when message is absent, and the listener still
			// receives it; only text that is not a JSON object skips the listener.
			String json = object.optString("message");
			if (onCompleteListener != null) {
				onCompleteListener.onComplete(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the server's message value from a successful upload.
	 */
	public interface OnCompleteListener {
		void onComplete(String image);
	}

}
