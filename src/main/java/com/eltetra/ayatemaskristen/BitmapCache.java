/*
 * Keeps one process-wide cache of bitmaps decoded from assets. On a hit, get answers at once. On a
 * miss it queues a decode on a single background thread, then posts back to the main thread, which
 * stores the bitmap and passes it to the ImageLoadCallback. The cache is only written on the main
 * thread, in the same posted step that runs the callback.
 */
package com.eltetra.ayatemaskristen;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's one memory cache of bitmaps decoded from assets. A bitmap that is not cached yet is
 * decoded off the main thread and handed to its callback on the main thread.
 */
public class BitmapCache {
	/**
	 * Created by the first getInstance call and kept for the life of the process.
	 */
	private static BitmapCache instance;

	private final Context context;
	/**
	 * A single thread, so decodes run one at a time in the order they were requested.
	 */
	private final Executor decoder = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// Sized in kilobytes, an eighth of the memory the app may use
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		// With 256 MB allowed, the budget is 262144 / 8 = 32768 KB, and each entry is weighed here
		// in the same KB unit.
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable bitmap) {
			// Integer division rounds down, so a bitmap smaller than 1 KB weighs 0.
			return bitmap.getBitmap().getByteCount() / 1024;
		}
	};

	private BitmapCache(Context context) {
		// The application context is kept because the cache outlives any one activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	/**
	 * The cached bitmap of that asset, or null while it is loaded for the callback.
	 */
	public BitmapDrawable get(final String assetPath, final ImageLoadCallback callback) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// A path requested again before its decode finishes is decoded a second time, and the
		// later put replaces the earlier entry.
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream input = context.getAssets().open(assetPath)) {
					final BitmapDrawable bitmap = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(input));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(assetPath, bitmap);
							callback.onLoaded(bitmap);
						}
					});
				} catch (IOException e) {
					// On a read failure nothing is posted, so the callback never runs.
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
