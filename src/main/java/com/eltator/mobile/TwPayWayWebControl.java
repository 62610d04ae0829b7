/*
 * Keeps a single web-based payment dialog in static fields, creating it on first request from the
 * pay parameters, title and url, and sizing it to the screen's orientation. getmPayWayDialog calls
 * createPayWayWebDialog only while none is cached, and destoryDialog dismisses and clears it. The
 * Handler passed to setmHandler is stored statically for other code to read.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.eltator.mobile.dialog.TwPayWayWebDialog;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.TwPayParams;

public class  TwPayWayWebControl {
	
	private static final String TAG = "TwPayWayControl";
	private static TwPayWayWebControl mPayWaywebControl = null;
	private static Handler mHandler ;
	private static TwPayWayWebDialog mPayWayWebDialog = null;
	
	/**
	 * A cached dialog is returned as it is, even if params, title or url differ from the ones it
	 * was built with.
	 */
	public static TwPayWayWebDialog getmPayWayDialog(Context ctx,TwPayParams params,String title,String url){
	 		if(mPayWayWebDialog == null){
		 		createPayWayWebDialog(ctx,params,title,url);
	 		}
	 		return mPayWayWebDialog;
		}
	public static TwPayWayWebControl getInstance(){
		if(mPayWaywebControl == null){
			mPayWaywebControl = new TwPayWayWebControl();
    }
    return mPayWaywebControl;
	}
	
	private  TwPayWayWebControl(){

	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static void setmHandler(Handler mHandler) {
		TwPayWayWebControl.mHandler = mHandler;
	}
	public static TwPayWayWebDialog getPayWayDialog(){
		return mPayWayWebDialog;
	}
    /**
     * 销毁
     */
    public static void destoryDialog() {
    	// Only a dialog that is showing is dismissed and cleared; a dialog that was created but
    	// not shown stays cached and is reused by getmPayWayDialog.
    	if(mPayWayWebDialog != null&&mPayWayWebDialog.isShowing()){
    		mPayWayWebDialog.dismiss();
    		mPayWayWebDialog = null;
    	}

    }
  /**
   * 对话框实例化
   */
	public static TwPayWayWebDialog createPayWayWebDialog(Context context,TwPayParams params,String title,String url) {
		Log.e("createPayWayWebDialog");
		mPayWayWebDialog = new TwPayWayWebDialog(context,params,title,url);
		// The context must be an Activity, or this cast throws ClassCastException.
		WindowManager wm = ((Activity)context).getWindowManager();
 		int width = wm.getDefaultDisplay().getWidth();
 		int height = wm.getDefaultDisplay().getHeight();
 		// Landscape uses the screen height as the width, for example 1080 pixels on a 1920x1080
 		// screen; portrait uses MATCH_PARENT.
 		if(width>height){
 			mPayWayWebDialog.setViewSize(new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT));
 		}else{
 			mPayWayWebDialog.setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
 		}
		return mPayWayWebDialog;
	}
}
