/*
 * Shows its drawable cropped to a centered circle. The image is scaled to cover the padded content
 * box, centered in it, and painted through a bitmap shader onto a circle whose diameter is the
 * box's shorter side.
 */
package com.library.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	private Drawable mSource;
	private Bitmap mBitmap;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn without a drawable, or when padding leaves no room.
		if (drawable == null || w <= 0 || h <= 0) {
			return;
		}
		Bitmap bitmap = getBitmap(drawable, w, h);
		// Cover scaling takes the larger ratio so both sides are filled. A 200x100 bitmap in a
		// 100x100 box gets scale 1 and is shifted left 50 px, so its middle shows.
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2,
				getPaddingTop() + (h - bitmap.getHeight() * scale) / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, mPaint);
	}

	private Bitmap getBitmap(Drawable drawable, int w, int h) {
		// Bitmap drawables are used directly. Other drawables are drawn once into a cached bitmap,
		// which is redrawn only when a different drawable object arrives. An intrinsic size of 0
		// or less, as for a plain color, falls back to the content box size.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if (drawable != mSource || mBitmap == null) {
			int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
			int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
			mBitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, bw, bh);
			drawable.draw(new Canvas(mBitmap));
			mSource = drawable;
		}
		return mBitmap;
	}
}
