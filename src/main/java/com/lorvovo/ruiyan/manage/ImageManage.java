package com.lorvovo.ruiyan.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvovo.ruiyan.net.HttpRequest;
import com.lorvovo.ruiyan.net.HttpResponse;
import com.lorvovo.ruiyan.task.AlarmManagerTask;
import com.lorvovo.ruiyan.task.TimerListener;
import com.lorvovo.ruiyan.task.TimerTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 专门用于管理图片的处理和请求以及缓存
 */
public class ImageManage extends BaseManage {

	/**
	 * Lazily created singleton; getInstance has no synchronization, so two first calls on
	 * different threads could each build one.
	 */
	private static ImageManage imageManage;


	/**
	 * Pending async downloads keyed by URL; a second request for the same URL before the next tick
	 * replaces the earlier listener.
	 */
	private Map<String, DownloadImageAsyncListener> urlList;

	private AlarmManagerTask alarmManagerTask;

	/**
	 * Re-entry guard so a tick that arrives while the previous batch is still downloading returns
	 * at once instead of starting a second batch.
	 */
	private boolean isTimeArrival;

	public static ImageManage getInstance(Context context) {
		if (imageManage == null) {
			imageManage = new ImageManage(context);
		}
		return imageManage;
	}

	private ImageManage(Context context) {
		clearCache();
		urlList = new HashMap<String, ImageManage.DownloadImageAsyncListener>();
		alarmManagerTask = AlarmManagerTask.getInstance(context);
		// Polls every 1000 ms through the shared alarm task and drains all queued URLs in one
		// batch.
		TimerTask downloadImageTask = new TimerTask(1000, new TimerListener() {

			@Override
			public void timeArrival(Context context) {
				try {
					if (isTimeArrival) {
						return;
					}
					isTimeArrival = true;
					// Copies the pending entries, then empties urlList, so requests added during
					// the downloads wait for the next tick; under the lock downloadImageAsync takes,
					// so none is added between the copy and the clear.
					Map<String, DownloadImageAsyncListener> urlListEntry = new HashMap<String, ImageManage.DownloadImageAsyncListener>();
					synchronized (ImageManage.this) {
						Iterator<Entry<String, DownloadImageAsyncListener>> iter = urlList.entrySet().iterator();
						while (iter.hasNext()) {
							Entry<String, DownloadImageAsyncListener> urlEntry = iter.next();
							urlListEntry.put(urlEntry.getKey(), urlEntry.getValue());
						}
						urlList.clear();
					}
					Iterator<Entry<String, DownloadImageAsyncListener>> iterEntry = urlListEntry.entrySet().iterator();
					while (iterEntry.hasNext()) {
						Entry<String, DownloadImageAsyncListener> urlEntry = iterEntry.next();
						DownloadImageAsyncListener downloadImageAsyncListener = urlEntry.getValue();
						if (downloadImageAsyncListener != null) {
							// Listeners run on the timer callback, not the UI thread; a failed
							// download skips only its own listener, the rest of the batch goes on.
							try {
								downloadImageAsyncListener.onDownload(downloadImage(urlEntry.getKey()));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					isTimeArrival = false;
				} catch (Exception e) {
					e.printStackTrace();
					// Reset here as well, otherwise one exception would leave the guard set and
					// stop all later batches.
					isTimeArrival = false;
				}
			}
		}, "downloadImageTask");
		alarmManagerTask.addTimerTask(downloadImageTask);

	}

	/**
	 * Returns the cached bitmap when present; otherwise fetches, decodes and caches it. A failed
	 * request or any non-200 status is reported as SocketTimeoutException, and decodeStream may
	 * return null, which is then not cached.
	 */
	public Bitmap downloadImage(String url) throws IOException {
		Bitmap bitmap;
		Object objBitmap = getCache(url);
		if (objBitmap == null) {
			HttpResponse httpResponse = HttpRequest.getInstance().httpGetRequest(url);
			if (httpResponse == null || httpResponse.getResponseCode() != 200) {
				throw new SocketTimeoutException();
			}
			objBitmap = bitmap = BitmapFactory.decodeStream(httpResponse.getInputStream());
			putCache(url, objBitmap);
		} else {
			bitmap = (Bitmap) objBitmap;
		}
		return bitmap;
	}

	/**
	 * Recycles every cached bitmap before emptying the cache, so callers must not keep using
	 * bitmaps they got earlier.
	 */
	public void clearBitmapCache() {
		Iterator<Entry<String, Object>> iter = getCacheMap().entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, Object> urlEntry = iter.next();
			Bitmap bitmap = (Bitmap) urlEntry.getValue();
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		this.clearCache();
	}

	/**
	 * Queues the URL for the next timer tick; the listener receives the bitmap rather than the
	 * call returning it.
	 */
	public synchronized void downloadImageAsync(String url, DownloadImageAsyncListener downloadImageAsyncListener) {
		urlList.put(url, downloadImageAsyncListener);
	}

	public interface DownloadImageAsyncListener {
		public void onDownload(Bitmap bitmap);
	}
}
