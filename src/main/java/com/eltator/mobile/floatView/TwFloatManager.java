/*
 * Window layout parameters for a floating window, filled in by addContentView; the constructors
 * leave every field at its default and do not keep the Context. The window type is chosen by
 * platform level: TYPE_PHONE for levels 6–10 and 14–18, and TYPE_TOAST for all others, including
 * 11–13. After the switch, flags are set to FLAG_NOT_FOCUSABLE alone, and the window is placed at
 * the top-left corner at 0,0 with a size that wraps its content.
 */
package com.eltator.mobile.floatView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.eltator.mobile.log.Log;

public class TwFloatManager extends WindowManager.LayoutParams {

    public TwFloatManager(Context context) {
    }

    public TwFloatManager() {
    }

    public void addContentView() {
        Log.i("eltator", "the version of andorid is : " + Build.VERSION.SDK_INT);
        format = PixelFormat.RGBA_8888;
        // For example, level 12 matches no case and falls to default, so type becomes TYPE_TOAST.
        switch (Build.VERSION.SDK_INT) {
            case 6://android2.0.1
            case 7://android2.1
            case 8://android2.2
            case 9://android2.3
            case 10:
                type = WindowManager.LayoutParams.TYPE_PHONE;
                flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                break;


            case 14:  //  4.0
            case 15:  //  4.0.3
            case 16:  //  4.1
            case 17:  //  4.2
            case 18: //   4.3
                type = WindowManager.LayoutParams.TYPE_PHONE;
                flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                flags &= ~WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                break;
            default:
                type = WindowManager.LayoutParams.TYPE_TOAST;
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                flags &= ~WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

                break;

        }
        // This assignment replaces every flag the switch set, so only the window type from the
        // switch takes effect.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        gravity = Gravity.LEFT | Gravity.TOP;

        // 设定悬浮窗口长宽数据
        x = 0;
        y = 0;
        width = WindowManager.LayoutParams.WRAP_CONTENT;
        height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
