/*
 * Keeps a single payment-method dialog in static fields, creating it on first request and sizing
 * it to the screen's orientation. getmPayWayDialog goes through createPayWayDialog only while no
 * dialog is cached. destoryDialog dismisses the cached dialog and clears it so the next request
 * builds a new one. The Handler passed to setmHandler is held statically so that other code can
 * read it back.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.eltator.mobile.dialog.TwPayWayDialog;

public class  TwPayWayControl {
	
	private static final String TAG = "TwPayWayControl";
	private static TwPayWayControl mPayWayControl = null;
	private static Handler mHandler ;
	private static TwPayWayDialog mPayWayDialog = null;
	
	/**
	 * When a dialog is already cached, the price, product, server, role and ext arguments are
	 * ignored and the old dialog is returned unchanged.
	 */
	public static TwPayWayDialog getmPayWayDialog(Context ctx,float price,String pruductId,String serverId,String roleName,String ext){  
	 		if(mPayWayDialog == null){
	 			createPayWayDialog(ctx,price,pruductId,serverId,roleName,ext);
	 		}
	 		return mPayWayDialog;
		}
	public static TwPayWayControl getInstance(){
		if(mPayWayControl == null){
    	mPayWayControl = new TwPayWayControl();
    }
    return mPayWayControl;
	}
	
	private  TwPayWayControl(){

	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static void setmHandler(Handler mHandler) {
		TwPayWayControl.mHandler = mHandler;
	}
	public static TwPayWayDialog getPayWayDialog(){
		return mPayWayDialog;
	}
    /**
     * 销毁
     */
    public static void destoryDialog() {
    	// The null check makes a repeated call do nothing.
    	if(mPayWayDialog != null){
    		mPayWayDialog.dismiss();
    		mPayWayDialog = null;
    	}

    }
  /**
   * 对话框实例化
   */
	public static TwPayWayDialog createPayWayDialog(Context context,float price,String pruductId,String serverId,String roleName,String ext) {
		mPayWayDialog = new TwPayWayDialog(context,price,pruductId,serverId,roleName,ext);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		WindowManager wm = ((Activity)context).getWindowManager();
 		int width = wm.getDefaultDisplay().getWidth();
 		int height = wm.getDefaultDisplay().getHeight();
 		// In landscape the width is set to the screen height, the short side, so a 1920x1080
 		// screen gives a 1080-pixel-wide dialog; in portrait it fills the parent's width.
 		if(width>height){
 			mPayWayDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
 		}else{
 			mPayWayDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
 		}
		return mPayWayDialog;
	}
}
