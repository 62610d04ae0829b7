/*
 * Shows a draggable floating button as a PopupWindow over an Activity and shrinks it to an edge
 * image after a short idle period. startFloatView inflates the button, hands touch handling to the
 * TwFloatViewOntouch singleton and clicks to a TwFloatMenuOnClick, shows the popup, and starts the
 * idle timer. Those helpers send messages back to mHandler: for menu open and close, drag,
 * foreground and background, restore size and side change. The handler then starts or cancels the
 * timer and keeps the shared flags in TwFloatViewOntouch matching its own state. The timer thread
 * and the main thread share mCnt, mTimer and the small flag.
 */
package com.eltator.mobile.floatView;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.eltator.mobile.base.R;
import com.eltator.mobile.floatView.onlistener.TwFloatMenuOnClick;
import com.eltator.mobile.floatView.onlistener.TwFloatViewOntouch;
import com.eltator.mobile.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class TwFloatView extends PopupWindow {
    /**
     * Lazily created on first getInstance and never cleared, so onDestroyFloatView followed by
     * startFloatView reuses this object.
     */
    private static TwFloatView mInstance;

    private View mFloatLayout;
    private View mParentView;
    private ImageButton mFloatView;
    private TwFloatMenuOnClick mFloatViewOnClick;

    private boolean mIsPopMenuShow;    //判断弹出菜单窗口当前是否显示的状态
    private boolean mIsFloatViewSmall;

    private Timer mTimer;
    private int mCnt;//浮动球计数器
    private Activity mContext;

    /**
     * These two values also serve as msg.what codes for side changes, and mPosition holds one of
     * them.
     */
    private final int POSITIONLEFT = 10013;
    private final int POSITIONRIGHT = 10022;
    private int mPosition = POSITIONLEFT;

    public TwFloatView() {
    }

    public static TwFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new TwFloatView();
        }
        return mInstance;
    }

    public void startFloatView(Activity context) {
        mContext = context;
        initView();
        startTimer();
    }

    private void initView() {

        mFloatLayout = LayoutInflater.from(mContext).inflate(R.layout.tw_service_floatwindow, null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(R.id.img_floatwindows);

        ViewGroup decorView = (ViewGroup) mContext.getWindow().getDecorView();
        // The first child of the decor view is both the anchor for showAtLocation and the parent
        // view given to the menu click handler.
        mParentView = decorView.getChildAt(0);

        mFloatViewOnClick = new TwFloatMenuOnClick(mContext, mHandler, mFloatView, mParentView);

        // The touch singleton gets this window and mHandler, so its drag and edge events come back
        // here as messages.
        TwFloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);
        mFloatView.setOnTouchListener(TwFloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(mFloatViewOnClick);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mFloatLayout);

        if (!this.isShowing()) {
            // Below level 25 only LEFT gravity is used; from 25 on TOP is added, so the vertical
            // placement differs by platform.
            if (Build.VERSION.SDK_INT < 25) {
                this.showAtLocation(mParentView, Gravity.LEFT, 0, 0);
            } else {
                this.showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }


    /**
     * Makes the first startTimer skip isStartTimer(true) on the touch singleton; every later start
     * calls it.
     */
    private boolean mIsFirLogin = true;

    /**
     * 开启计时器
     */
    private void startTimer() {
        // Clears the shared small flag and resets the count first, so a restart always waits the
        // full idle time. Any previous timer is cancelled before a new one is made.
        TwFloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (null != mTimer) {
            mTimer.cancel();
        }
        //判断是否是第一次登陆
        if (mIsFirLogin) {
            mIsFirLogin = false;
        } else {
            TwFloatViewOntouch.getInstance().isStartTimer(true);
        }
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks every 100 ms starting at once, so mCnt is 1 at 0 ms and reaches 30 at
                // about 2900 ms. That is when the button shrinks.
                mCnt++;
                if (mCnt >= 30) {
                    // The background change is posted to the button because this code runs on the
                    // Timer thread and views must be touched on the main thread.
                    mFloatView.post(new Runnable() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void run() {
                            Resources resource = mContext.getResources();
                            Drawable drawable;
                            // The drawable follows the side the button rests on. A mPosition that
                            // is neither code leaves the background unchanged.
                            if (mPosition == POSITIONLEFT) {
                                drawable = resource.getDrawable(R.drawable.tw_toolbar_normalbtn_left);
                                mFloatView.setBackground(drawable);
                            } else if (mPosition == POSITIONRIGHT) {
                                drawable = resource.getDrawable(R.drawable.tw_toolbar_normalbtn_right);
                                mFloatView.setBackground(drawable);
                            }
                        }
                    });

                    mIsFloatViewSmall = true;
                    TwFloatViewOntouch.getInstance().setIsFloatSmall(true);
                    // Stopping here means the shrink runs once per startTimer; only this task's own
                    // timer is stopped, never a newer one.
                    timer.cancel();
                }
            }
        }, 0, 100);
    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        if (null != mTimer) {
            mTimer.cancel();
        }
        // Resetting the count means the next startTimer begins again from zero.
        mCnt = 0;
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == Constants.HANDLER_POP_SHOW) {
                // 菜单弹出
                mIsPopMenuShow = true;
                TwFloatViewOntouch.getInstance().setIsPopShow(mIsPopMenuShow);
                cancelTimer();
            } else if (msg.what == Constants.HANDLER_POP_HINT) {
                // 菜单关闭
                mIsPopMenuShow = false;
                TwFloatViewOntouch.getInstance().setIsPopShow(mIsPopMenuShow);
                startTimer();
            } else if (msg.what == Constants.HANDLER_FLOAT_MOVE) {
                cancelTimer();

            } else if (msg.what == Constants.HANDLER_RUNONFOREGROUND) {
                // On return to the foreground the timer restarts only if the button is still full
                // size. The layout is shown again and the menu state is cleared.
                if (!mIsFloatViewSmall) {
                    startTimer();
                }
                mFloatLayout.setVisibility(View.VISIBLE);
                mFloatViewOnClick.setPopToHint(false);
                TwFloatViewOntouch.getInstance().setIsPopShow(false);
            } else if (msg.what == Constants.HANDLER_RUNONBACKGROUND) {
                // In the background the layout is hidden and the click handler is told to hide its
                // menu.
                mFloatLayout.setVisibility(View.GONE);
                mFloatViewOnClick.setPopToHint(true);
            } else if (msg.what == Constants.HANDLER_FLOAT_SMALL) {
                //去除图片小的背景
                Resources resource = mContext.getResources();
                // Restores the full-size image, clears the small flag here and in the touch
                // singleton, and starts the idle countdown again.
                Drawable drawable = resource.getDrawable(R.drawable.tw_toolbar_normalbtn);
                mFloatView.setBackground(drawable);
                mIsFloatViewSmall = false;
                TwFloatViewOntouch.getInstance().setIsFloatSmall(false);
                startTimer();
            } else if (msg.what == Constants.HANDLER_POPDISMISS) {
                TwFloatViewOntouch.getInstance().setIsPopShow(false);
            } else if (msg.what == POSITIONLEFT) {
                // The new side is stored and passed to the click handler, which then opens the
                // menu for that side; the timer then restarts from zero.
                mPosition = msg.what;
                mFloatViewOnClick.setPosition(mPosition);
                startTimer();
            } else if (msg.what == POSITIONRIGHT) {
                mPosition = msg.what;
                mFloatViewOnClick.setPosition(mPosition);
                startTimer();
            }

            // Runs after every message, so while the menu is open any timer just started by a
            // branch above is stopped at once.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };

    /**
     * 浮动窗口的删除操作
     */
    public void onDestroyFloatView() {
        // Menus are torn down before the popup is dismissed. Side and touch state are then reset
        // to the left and no-menu defaults, so a later startFloatView begins clean. Cancelling the
        // timer last stops a pending shrink from posting to a dismissed view.
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.destory();
        }
        if (this.isShowing()) {
            this.dismiss();
        }
        if (mFloatViewOnClick != null) {
            mFloatViewOnClick.setPosition(POSITIONLEFT);
        }
        mPosition = POSITIONLEFT;
        TwFloatViewOntouch.getInstance().setIsPopShow(false);
        TwFloatViewOntouch.getInstance().onDestory();
        cancelTimer();
    }
}
