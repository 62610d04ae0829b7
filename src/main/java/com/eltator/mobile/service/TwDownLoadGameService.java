/*
 * Downloads one file per start request on a worker thread, writing it under external storage at
 * the extra path plus filename. A toast is shown when the download begins and another when it
 * ends. Each request stops only its own start id once its result toast is posted on the main
 * thread, so several downloads can run at the same time.
 */
package com.eltator.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载游戏：把 intent 的 url 存到外部存储的 path/filename（name 为游戏名，用于提示），完成后停止。
 * 设有系统属性 eltator.server 时，请求发往该地址（保留 url 的路径与参数）。
 */
public class TwDownLoadGameService extends Service {

	private static final String TAG = "TwDownLoadGameService";

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String name = intent.getStringExtra("name");
		final String url = intent.getStringExtra("url");
		// The path extra is joined to the storage root as a plain string, so it needs a leading
		// separator, for example "/Games".
		final File file = new File(Environment.getExternalStorageDirectory() + intent.getStringExtra("path"),
				intent.getStringExtra("filename"));
		final Handler handler = new Handler(Looper.getMainLooper());
		Toast.makeText(this, "開始下載 " + name, Toast.LENGTH_SHORT).show();
		// The network and file work runs off the main thread, because Android forbids network
		// access on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = download(url, file);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(TwDownLoadGameService.this, name + (ok ? " 下載完成" : " 下載失敗"),
								Toast.LENGTH_SHORT).show();
						// stopSelf(startId) ends the service only after the latest start request
						// has finished, so a download that is still running is not cut short.
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	private boolean download(String url, File file) {
		try {
			URL u = new URL(url);
			String server = System.getProperty("eltator.server");
			if (server != null) {
				u = new URL(server + u.getFile());
			}
			// Creates any missing folders in the target path before the file is opened; an
			// existing file is overwritten.
			file.getParentFile().mkdirs();
			InputStream in = u.openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			Log.i(TAG, "download " + url + " failed: " + e);
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
