/*
 * disPlay answers from the static cache when it can. Otherwise it records the view's latest URI in
 * PENDING, decodes on a three-thread pool, caches the result and posts it to the main thread.
 * There the bitmap is set only if the view still wants that URI.
 */
package com.library.app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.library.app.instrument.LogOut;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an http(s) URL or a local file path in an ImageView, loading off the main thread and
 * keeping decoded bitmaps in a memory cache shared by every instance.
 */
public class BitmapTools {

	/**
	 * The budget is one eighth of the heap limit in bytes, measured by each bitmap's byte count:
	 * with a 256 MB limit, about 32 MB of bitmaps stay before the least recently used are evicted.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	/**
	 * Weak keys let discarded views be collected; each view maps to the last URI asked for it, so
	 * a view reused for another URI ignores the older load.
	 */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public BitmapTools(Context context) {
	}

	public void disPlay(final ImageView view, final String uri) {
		if (view == null || TextUtils.isEmpty(uri)) {
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			// Dropping the pending entry stops an older load still running for this view from
			// overwriting the cached image.
			PENDING.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		PENDING.put(view, uri);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				// A failed load shows nothing and is not cached, so the next call for the same URI
				// tries again.
				if (bitmap == null) {
					return;
				}
				CACHE.put(uri, bitmap);
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(PENDING.get(view))) {
							PENDING.remove(view);
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String uri) {
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				InputStream in = new URL(uri).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			// Any other string is treated as a local file path; decodeFile returns null when it
			// cannot decode it.
			return BitmapFactory.decodeFile(uri);
		} catch (Exception e) {
			LogOut.e(e.toString());
			return null;
		}
	}
}
