/*
 * Toggles a left or right popup menu beside a floating button on each click and reports openings
 * to a Handler. onClick first reads the button's screen position and builds both menus once, on
 * the first click. It then uses mPosition either to dismiss the menu that is showing or to show it
 * anchored to the parent view, raised to the button's height. A message goes to the Handler on
 * every click, but its what and obj are set only when a menu opens. setPopToHint and destory close
 * whichever menu is showing and keep both objects for reuse.
 */
package com.eltator.mobile.floatView.onlistener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;

import com.eltator.mobile.floatView.TwMenuLeft;
import com.eltator.mobile.floatView.TwMenuRight;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;

import java.lang.reflect.Method;

/**
 * @Package com.eltator.mobile.floatView.onlistener
 * @describe 单击事件
 */
public class TwFloatMenuOnClick implements View.OnClickListener {

    private final int RIGHT = 10003; // popwindow显示在右
    private final int LEFT = 10013; // popwindow显示在左
    /**
     * Starts as LEFT. onClick opens the right menu only after setPosition stores
     * Constants.HANDLER_POSITION_RIGHT; any value other than that or LEFT makes clicks open
     * nothing.
     */
    private int mPosition = LEFT;
    private boolean mIsPopShow = false;
    private TwMenuLeft mViewLeft;
    private TwMenuRight mViewRight;
    private Context mContext;

    private int[] mFloatXY;
    private int[] mParentXY;
    private Handler mHandler;
    private ImageButton mFloatView;
    private View mParentView;

    public TwFloatMenuOnClick(Context context, Handler handler, ImageButton floatView, View parentView) {
        this.mContext = context;
        this.mHandler = handler;
        this.mFloatView = floatView;
        this.mParentView = parentView;
    }

    //传过来初始化的位置 默认是左边菜单
    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Both menus are dismissed whatever isHint is; the flag only decides whether mIsPopShow is
     * cleared.
     */
    public void setPopToHint(boolean isHint) {
        if (isHint) {
            mIsPopShow = false;
        }
        if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
    }

    /**
     * Only closes the menus; the menu objects stay, so a later click reuses them.
     */
    public void destory() {
        if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
    }

    /**
     * Returns a pixel width for placing the right menu. It uses the real display width, including
     * any navigation bar area, when getRealMetrics can be called, and otherwise falls back to the
     * app's width in pixels.
     */
    private int getRealScreenWidth() {
        // The cast sits outside the try, so mContext must be an Activity or this throws
        // ClassCastException instead of falling back.
        Activity act = (Activity) mContext;
        int width = 0;
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes") Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked") Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            width = dm.widthPixels;
        } catch (Exception e) {
            width = mContext.getResources().getDisplayMetrics().widthPixels;
        }

        Log.d("eltator", "dpi : " + width);
        return width;
    }

    @Override
    public void onClick(View view) {
        getPoint();
        // Obtained before the switch and sent at the end even when a menu is only dismissed; in
        // that case what and obj keep their reset values.
        Message msg = mHandler.obtainMessage();
        if (mViewLeft == null) {
            mViewLeft = new TwMenuLeft(mContext, mHandler, mFloatView);
        }
        if (mViewRight == null) {
            mViewRight = new TwMenuRight(mContext, mHandler, mFloatView);
        }

        switch (mPosition) {
            case LEFT:
                if (mViewLeft != null && mViewLeft.isShowing()) {
                    mViewLeft.dismiss();
                } else {
                    // The y offset is minus (screen height − button y): with a 1920 px screen and
                    // the button at y 1500 it is −420, moving the menu up from the parent's
                    // bottom-left corner to the button's row. The x offset of half the button
                    // width sets it beside the ball.
                    mViewLeft.showAsDropDown(mParentView, mFloatView.getWidth() / 2, -(int) (ImageUtils.getScreenHeight(mContext) - mFloatXY[1]));
                    msg.obj = true;
                    msg.what = Constants.HANDLER_POP_SHOW; // 显示左侧菜单的同时，发消息开启计时器
                }
                break;
            case Constants.HANDLER_POSITION_RIGHT:
                if (mViewRight != null && mViewRight.isShowing()) {
                    mViewRight.dismiss();
                } else {
                    // Measuring with unspecified specs gives the content a measured width before
                    // layout. The x offset below is real width − menu width − half the button
                    // width, e.g. 1080 − 300 − 40 = 740, so the menu's right edge ends 40 px short
                    // of the screen edge.
                    mViewRight.getContentView().measure(0, 0);
                    //如果底部有虚拟键的手机  showAsDropDown 只能是负值圖片才會移動到右側
                    mViewRight.showAsDropDown(mParentView, getRealScreenWidth() - mViewRight.getContentView().getMeasuredWidth() -
                            mFloatView.getWidth() / 2, -(int) (ImageUtils.getScreenHeight(mContext) - mFloatXY[1]));
                    msg.obj = true;
                    msg.what = Constants.HANDLER_POP_SHOW; // 显示右侧菜单的同时，发消息开启计时器
                }
                break;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Fills mFloatXY with the ball's screen position and mParentXY with the parent's; only mFloatXY is read.
     */
    private void getPoint() {
        mFloatXY = new int[2];
        mFloatView.getLocationOnScreen(mFloatXY);
        mParentXY = new int[2];
        mParentView.getLocationOnScreen(mParentXY);
    }

}
