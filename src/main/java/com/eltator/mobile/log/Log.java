/*
 * Logging wrapper. Info and debug go only to logcat, while e also appends a line with a
 * millisecond timestamp and the tag to a file in the app's files directory.
 */
package com.eltator.mobile.log;

import com.eltator.mobile.net.status.TwBaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * SDK日志, 输出到android.util.Log; 错误日志另写入本地文件, 由TwUploadLog上传
 */
public class Log {
	private static final String TAG = "eltator";

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		File file = logFile();
		if (file == null) {
			return;
		}
		// The same lock guards TwUploadLog's reads and rewrite, so an append never interleaves
		// with reading or truncating the file.
		synchronized (Log.class) {
			try {
				Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
				writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
				writer.close();
			} catch (Exception e) {
				android.util.Log.e(TAG, "write log file: " + e);
			}
		}
	}

	/**
	 * 日志文件, SDK未初始化(无Context)时为null
	 */
	static File logFile() {
		// Until TwBaseInfo.gContext is set, errors go to logcat only.
		return TwBaseInfo.gContext == null ? null : new File(TwBaseInfo.gContext.getFilesDir(), "eltator_log.txt");
	}
}
