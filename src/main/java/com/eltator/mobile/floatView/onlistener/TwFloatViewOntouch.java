/*
 * Drags a floating view with the finger and snaps it to the left or right edge on release,
 * reporting to a Handler. One shared instance holds the drag state, and setTwFloatViewOntouch must
 * run before any touch because onTouch uses the handler and layout unchecked. On down it records
 * the raw touch point and the view's top. On move it places the view at a stored base plus the
 * finger's movement. On up it snaps to the nearer half and sends the side as the message's what,
 * with obj false for a tap and true for a drag. Flags set from outside (shrunk, popup shown,
 * timer) change how down and move respond.
 */
package com.eltator.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;

/**
 * @Package com.eltator.mobile.floatView.onlistener
 */
public class TwFloatViewOntouch implements View.OnTouchListener {

    /**
     * lastX/lastY hold the raw touch point at ACTION_DOWN; mScreenX/mScreenY are the drag base
     * (snapped edge x, top y); dx/dy are the position last passed to update.
     */
    private int lastX, lastY, dx, dy, mScreenY, mScreenX;
    private boolean mIsFloatSmall = false;
    private boolean mIsPopShow = false;
    private boolean mIsStartTimer = false;
    private boolean isFirst = true;
    private Context mContext;

    private Handler mHandler;
    private TwFloatView mFloatLayout;
    private int mDispheight;
    /**
     * Created lazily and shared, so drag state persists between callers that fetch it again.
     */
    private static TwFloatViewOntouch instance;


    public static TwFloatViewOntouch getInstance() {
        if (instance == null) {
            instance = new TwFloatViewOntouch();
        }
        return instance;
    }

    public void setTwFloatViewOntouch(Context context, Handler handler, TwFloatView floatLayout) {
        this.mHandler = handler;
        this.mFloatLayout = floatLayout;
        this.mContext = context;
        // Screen height is cached once here for the vertical bounds check in ACTION_MOVE.
        mDispheight = (int) ImageUtils.getScreenHeight(mContext);
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        this.mIsFloatSmall = isFloatSmall;
    }

    public void setIsPopShow(boolean isPopShow) {
        this.mIsPopShow = isPopShow;
    }

    /**
     * False until the first ACTION_UP, so moves in the very first gesture are ignored; it is also
     * cleared when a touch restores a shrunken ball.
     */
    private boolean mIsSendMsg;

    /**
     * 悬浮球贴到左边或右边，并设置消息类型
     */
    private Message floatViewToGo(View v, MotionEvent event, Message msg) {
        int[] floatXY = new int[2];
        v.getLocationOnScreen(floatXY);
        // The cast binds before the shift, so the view's x is compared with half the screen width;
        // e.g. x 400 on a 1080 px screen snaps left.
        if (floatXY[0] < (int) ImageUtils.getScreenWidth(mContext) >> 1) {
            mScreenX = 0;
            // The left branch passes the negated raw touch x and the right branch the full screen
            // width; mScreenX records 0 or the width as the base for the next drag.
            mFloatLayout.update(-(int) event.getRawX(), mScreenY, -1, -1);
            msg.what = Constants.HANDLER_POSITION_LEFT;
        } else {
            mScreenX = (int) ImageUtils.getScreenWidth(mContext);
            mFloatLayout.update((int) ImageUtils.getScreenWidth(mContext), mScreenY, -1, -1);
            msg.what = Constants.HANDLER_POSITION_RIGHT;
        }
        return msg;
    }

    // 发消息让悬浮球缩小或者恢复
    public void isFloatHint(boolean isHint, int what) {
        // Does nothing until setTwFloatViewOntouch has supplied a handler.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = isHint;
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }

    public void isStartTimer(boolean isTimer) {
        this.mIsStartTimer = isTimer;
    }

    int[] location = new int[2];

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Message msg = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on a shrunken ball only asks the Handler to restore it (obj false),
                // consumes the event, and blocks moves until the next up.
                if (mIsFloatSmall) {// 悬浮球已缩小
                    msg = mHandler.obtainMessage();
                    msg.what = Constants.HANDLER_FLOAT_SMALL;
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                    mIsSendMsg = false;
                    return true;
                }

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // The top is read only on API 24+; on older versions mScreenY and dy keep their
                // values from the last up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mFloatLayout.getContentView().getLocationOnScreen(location);
                    mScreenY = location[1];
                    dy = mScreenY;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // FLOAT_MOVE is sent once per isStartTimer(true); clearing the flag stops later
                // move events from resending it.
                if (mIsStartTimer) {
                    msg = mHandler.obtainMessage();
                    msg.what = Constants.HANDLER_FLOAT_MOVE;
                    mHandler.sendMessage(msg);
                    mIsStartTimer = false;
                }
                if (!mIsSendMsg) {
                    return false;
                }
                if (mIsPopShow) {
                    return false;
                }

                // 超出屏幕上下边界时，不处理移动
                if (event.getRawY() < mFloatLayout.getContentView().getHeight() / 2
                        || event.getRawY() > mDispheight - mFloatLayout.getContentView().getHeight() / 2) {
                    // With a 100 px tall view and a 1920 px screen, only raw y between 50 and 1870
                    // moves the view.
                    return false;
                }
                // E.g. base x 1080 at the right edge and a finger moved −200 gives 880; because
                // that is leftward, the view's width (say 100) is subtracted, giving 780.
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;

                // 小于0为从右往左走
                if (event.getRawX() - lastX < 0) {
                    mFloatLayout.getContentView().measure(0, 0);
                    dx = dx - mFloatLayout.getContentView().getWidth();
                }
                mFloatLayout.update(dx, dy, -1, -1);

                break;

            case MotionEvent.ACTION_UP:
                mIsSendMsg = true;
                // Saves the final y as the base for the next drag and for the snap update that
                // floatViewToGo does next.
                mScreenY = dy;
                msg = mHandler.obtainMessage();
                msg = floatViewToGo(mFloatLayout.getContentView(), event, msg);

                // A tap is under 10 px on both axes: it sends obj false and returns false so the
                // view's own handling still runs; drags send obj true and consume the up.
                if (Math.abs((int) event.getRawX() - lastX) < 10 && Math.abs((int) event.getRawY() - lastY) < 10) {
                    msg.obj = false;
                    mHandler.sendMessage(msg);
                    return false;
                }
                msg.obj = true;
                mHandler.sendMessage(msg);
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Resets only the coordinates; flags such as mIsSendMsg and mIsFloatSmall keep their values.
     */
    public void onDestory() {
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
        isFirst = true;
    }

    /**
     * Moves the view without touching mScreenX/mScreenY, so the next drag still starts from the
     * stored base.
     */
    public void mFloatupdate(int x, int y) {
        mFloatLayout.update(x, y, -1, -1);
    }
}
