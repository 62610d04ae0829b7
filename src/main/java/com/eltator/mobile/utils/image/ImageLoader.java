/*
 * Loads bitmaps from a URL or a file path on a fixed thread pool, caches them in memory by path,
 * and sets them on the main thread. Before each load the path is written into the ImageView's tag,
 * and the result is applied only if the tag still holds that path. This keeps recycled list rows
 * from showing stale images. A single shared instance is created on the first getInstance call.
 */
package com.eltator.mobile.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.eltator.mobile.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步图片加载: 线程池在后台取图(网络或本地文件), 内存缓存, 主线程显示
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	/** 等待中的任务先进先出或后进先出 */
	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoader mInstance;
	private final LruCache<String, Bitmap> mCache;
	private final ThreadPoolExecutor mPool;
	private final Handler mUiHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		// The cache may use up to an eighth of the maximum heap, measured in bitmap bytes; for
		// example, a 256 MB heap allows 32 MB.
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		// ThreadPoolExecutor adds tasks with offer and takes them from the head. Turning offer
		// into offerFirst therefore runs the newest queued request first.
		BlockingQueue<Runnable> queue = type == Type.LIFO ? new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable r) {
				return offerFirst(r);
			}
		} : new LinkedBlockingDeque<Runnable>();
		// The core size equals the maximum size and the queue is unbounded, so there are always
		// threadCount threads and extra tasks wait in the queue.
		mPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
	}

	/** 首次调用的参数决定线程数与队列顺序 */
	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (mInstance == null) {
			mInstance = new ImageLoader(threadCount, type);
		}
		return mInstance;
	}

	/** path 为网址(isFromNet 为 true)或本地文件路径; 行视图被复用时只显示最后一次请求的图 */
	public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
		// The tag is set before the cache check, so even a cache hit cancels the display of any
		// older pending load for this view.
		imageView.setTag(path);
		Bitmap cached = mCache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (isFromNet) {
						InputStream in = new URL(path).openStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} else {
						bitmap = BitmapFactory.decodeFile(path);
					}
				} catch (IOException e) {
					Log.i(TAG, "loadImage exception:" + e);
				}
				// A failed download or an undecodable image leaves the view untouched, and nothing
				// is cached.
				if (bitmap == null) {
					return;
				}
				// The bitmap is cached even if the view has since been reused for another path, so
				// a later request for this path is served from memory.
				mCache.put(path, bitmap);
				final Bitmap result = bitmap;
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a row asks for A, is recycled and then asks for B. The tag is
						// now B, so when A arrives it is dropped and B is kept.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}
