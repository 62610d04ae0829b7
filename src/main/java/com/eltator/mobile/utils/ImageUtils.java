/*
 * Collects helpers for app-wide preferences in the "eltator_config" file, caching of game-coin
 * settings, screen-size queries through DensityUtil, dimming the window behind a popup, and saving
 * a downloaded icon before showing it. Every preference helper goes through getSp, so all of them
 * read and write the same file. That file is separate from the one TwSPUtils uses, so a key saved
 * through one class cannot be read through the other. The icon download runs on its own thread and
 * hands the decoded bitmap back to the view's UI thread.
 */
package com.eltator.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.eltator.mobile.TwListeners;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.CoinInfo;
import com.eltator.statistics.util.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * SharedPreferences(eltator_*)、游戏币信息缓存、屏幕尺寸、弹窗背景、图标下载
 */
public class ImageUtils {

	private static final String TAG = "ImageUtils";
	private static final String SP_NAME = "eltator_config";

	/**
	 * Opens the same named preference file on every call, so no state is kept in this class.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after this call already sees the new value.
		getSp(context).edit().putBoolean(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).apply();
	}

	/** 未保存时为 false */
	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}

	/** 未保存时为 0 */
	public static int getIntKeyForValue(Context context, String key) {
		return getSp(context).getInt(key, 0);
	}

	/** 未保存时为 "" */
	public static String getStringKeyForValue(Context context, String key) {
		return getSp(context).getString(key, "");
	}

	public static void setCoinInfoToSharePreferences(Context context, CoinInfo coinInfo) {
		// Both coin fields go through one editor and one apply, so they are saved together.
		getSp(context).edit().putString(Constants.GAME_COIN_NAME, coinInfo.getName())
				.putString(Constants.GAME_COIN_EXCHANGE_RATE, coinInfo.getExchange_rate()).apply();
	}

	/** 从未保存过时 getName()/getExchange_rate() 为 null */
	public static CoinInfo getCoinInfoFromSharePreferences(Context context) {
		CoinInfo coinInfo = new CoinInfo();
		// Passing null as the default is what lets a caller tell "never saved" apart from an empty
		// string.
		coinInfo.setName(getSp(context).getString(Constants.GAME_COIN_NAME, null));
		coinInfo.setExchange_rate(getSp(context).getString(Constants.GAME_COIN_EXCHANGE_RATE, null));
		return coinInfo;
	}

	public static float getScreenWidth(Context context) {
		return DensityUtil.getWidth(context);
	}

	public static float getScreenHeight(Context context) {
		return DensityUtil.getHeiht(context);
	}

	public static int dip2px(Context context, int dpValue) {
		return DensityUtil.dip2px(context, dpValue);
	}

	/** 弹窗显示时把 Activity 调暗, 弹窗消失后恢复 */
	public static void setBackGroundAlpha(PopupWindow popupWindow, Activity activity) {
		setBackGroundAlpha(popupWindow, activity, null);
	}

	/** 同上, 弹窗消失后还通知 listener (可为 null) 一次 */
	public static void setBackGroundAlpha(PopupWindow popupWindow, Activity activity,
			final TwListeners.OnPopupMissListener listener) {
		// The window attributes are read once. The same LayoutParams object is changed again when
		// the popup is dismissed, which restores full opacity.
		final Window window = activity.getWindow();
		final WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.5f;
		window.setAttributes(lp);
		// A PopupWindow holds a single dismiss listener, so this replaces any listener set on it
		// earlier.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				window.setAttributes(lp);
				if (listener != null) {
					listener.onPopupMissListener();
				}
			}
		});
	}

	/** 下载图标存到外部存储 /EltatorDownload/fileName, 再显示到 imageView */
	public static void downLoadAndSetBitmap(final int position, final ImageView imageView, ViewGroup parent,
			final String fileName, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The file goes into the ELTATOR_PATH folder under external storage. mkdirs
				// creates that folder when it is missing.
				File dir = new File(Environment.getExternalStorageDirectory() + Constants.ELTATOR_PATH);
				dir.mkdirs();
				File file = new File(dir, fileName);
				try {
					InputStream in = new URL(url).openStream();
					// An existing file with the same name is overwritten.
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					for (int len; (len = in.read(buffer)) != -1;) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
				} catch (IOException e) {
					Log.i(TAG, "downLoadAndSetBitmap " + position + " exception:" + e);
					// When the download fails, the image view is left as it was.
					return;
				}
				// Decoding happens on this worker thread; only setting the bitmap is posted to the
				// view's UI thread.
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				imageView.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}
}
