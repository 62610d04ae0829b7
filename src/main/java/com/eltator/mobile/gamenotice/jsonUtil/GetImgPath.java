/*
 * Fetches a game's notice-popup settings on a background thread, using the device parameters, and
 * stores the result through TwNociteCtrlMsg.
 */
package com.eltator.mobile.gamenotice.jsonUtil;

import android.app.Activity;

import com.eltator.mobile.net.model.ShowPopImgData;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.statistics.util.Util;

public class GetImgPath {
	private final String TAG = "GetImgPath";

	private static GetImgPath mInstance ;

	public GetImgPath() {
	}

	public static synchronized GetImgPath getInstance() {
		if(mInstance == null){
			mInstance = new GetImgPath();
		}
		return mInstance;
	}

	/**
	 * 获取公告图片的地址和是否显示
	 */
	public synchronized void getPopWinAddress(final String game_id, final Activity activity) {
		
		// Each call starts a new thread; synchronized guards only starting it, not the fetch. Any
		// failure is printed and leaves the stored values unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String device_id = Util.getDeviceParams(activity);
					ShowPopImgData pop = SystemService.getInstance().getShowPopImgData(game_id, device_id);
					TwNociteCtrlMsg.getInstance(activity).setNociteCtrlMsg(pop.getImg(), pop.getRet(), pop.getShow(),activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
