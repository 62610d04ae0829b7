/*
 * Sends the error log file to the server and trims what was sent. uploadLogFile snapshots the
 * whole file and uploads it outside the lock, so Log.e can keep appending meanwhile. When ret is
 * 1, it rewrites the file with only the bytes added after the snapshot. On failure the file is
 * left as it was for a later attempt.
 */
package com.eltator.mobile.log;

import com.eltator.mobile.net.model.BaseData;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.net.utilss.json.JsonUtility;
import com.eltator.mobile.net.utilss.reflection.ReflectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

/**
 * 上传本地错误日志文件(由Log.e写入), 上传成功后清掉已上传的部分
 */
public class TwUploadLog extends BaseService {
	private static final String TAG = "TwUploadLog";

	public static void uploadLogFile() {
		File file = Log.logFile();
		if (file == null || file.length() == 0) {
			return;
		}
		try {
			byte[] data = read(file, 0);
			if (new TwUploadLog().upload(new String(data, "UTF-8"))) {
				// 上传期间新写入的日志保留
				synchronized (Log.class) {
					// For example, if a 500-byte snapshot is uploaded while 40 bytes are appended,
					// the rewrite keeps just those 40.
					byte[] rest = read(file, data.length);
					FileOutputStream out = new FileOutputStream(file);
					out.write(rest);
					out.close();
				}
			}
		} catch (Exception e) {
			// Log.i writes only to logcat, so reporting this failure does not add to the file.
			Log.i(TAG, "uploadLogFile exception:" + e.toString());
		}
	}

	private static byte[] read(File file, int offset) throws Exception {
		synchronized (Log.class) {
			RandomAccessFile in = new RandomAccessFile(file, "r");
			// Clipped at zero, so an offset past the end gives an empty array instead of a
			// negative size.
			byte[] data = new byte[(int) Math.max(in.length() - offset, 0)];
			in.seek(offset);
			in.readFully(data);
			in.close();
			return data;
		}
	}

	private boolean upload(String log) throws Exception {
		// This time is in milliseconds; the sign is built from KEY formatted with the app id,
		// followed by this value.
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, TwBaseInfo.gAppId) + time);
		String parameter = "sign=" + sign + "&time=" + time + "&do=uploadlog&os=android&appid=" + urlEncode(TwBaseInfo.gAppId)
				+ "&uname=" + urlEncode(TwUserInfo.getInstance().getUserName()) + "&log=" + urlEncode(log);
		// The call returns the response directly, so it blocks and must run off the main thread.
		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
		transformsException(result);
		BaseData data = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(BaseData.class), result.result);
		return data.getRet() == 1;
	}
}
