/*
 * Decodes images at reduced size and rewrites an image file as a JPEG of at most 500 KB.
 * scaledFileImage uses getZoomBitmapFromFile for the first reduction, then lowers JPEG quality
 * until the bytes fit.
 */
package com.work.passenger.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class BitmapUtil {

	public static Bitmap getZoomBitmapFromFile(String filePath,int wantWidth,int wantHeight){
		Log.i("getZoomBitmapFromFile的三个参数", "->"+filePath+"<-\n"+wantWidth+"\n"+wantHeight);
		Bitmap bitmap = null;

		//BitmapFactory.Options会将图片的信息都解析到对应的Options中，我们可以从options中获取到图片的长、宽等信息，而不需要将bitmap加载到内存中
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
		// pixels, so this pass costs little memory.
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(filePath, options);


		int imgWidth = options.outWidth;
		int imgHeight = options.outHeight;

		//计算缩放比例，这里返回的结果为整数
		int dx = imgWidth / wantWidth;
		// Integer division, so wantWidth and wantHeight must be nonzero. Example: 4000x3000
		// wanting 800x600 gives dx 5, dy 5, scale 5; 500x400 gives 0 and 0, raised to 1, so it
		// decodes at full size.
		int dy = imgHeight / wantHeight;

		int scale = 1;
		if (dx < 1) {
			dx = 1;
		}
		if (dy < 1) {
			dy = 1;
		}
		scale = dx > dy ? dx : dy;

		//使用options.inSampleSize，再次解析图片
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		bitmap = BitmapFactory.decodeFile(filePath, options);

		return bitmap;
	}

	public static byte[] BitmapToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}



	/**
	 * 这里对将要上传的文件进行处理：如果图片大小超过500k，便压缩
	 */
	public static void scaledFileImage(String imgPath,int width,int height){
		Log.i("压缩图片", "开始压缩图片=====================");
		Bitmap bitmap = BitmapUtil.getZoomBitmapFromFile(imgPath, width, height);
		if (bitmap == null) {
			return;
		}

		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		//这里对图片进行质量处理，不然仍然是原来的大小
		while(baos.size()/1024>500){
			Log.i("压缩图片", "图片大于500k，压缩质量");
			baos.reset();
			quality = quality - 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		bitmap.recycle();
		// The recompressed bytes overwrite the file at imgPath; a failure is only logged, so
		// callers get no signal.
		try (FileOutputStream fos  = new FileOutputStream(imgPath)){
			baos.writeTo(fos);
			baos.close();
		}catch (Exception e){
			Log.i("压缩图片", "发生异常");
			e.printStackTrace();
		}
	}
}
