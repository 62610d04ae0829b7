/*
 * A popup menu for a float button resting on the right edge, with user-center, message and gift
 * radio buttons. A click stores that button's tab number in shared preferences and may open a
 * dialog; the menu then closes and the touch singleton gets HANDLER_POPDISMISS. Here the gift
 * button opens the customer-service dialog, and the message button only stores its number. Every
 * dismissal posts HANDLER_POP_HINT to the handler given at construction, which in TwFloatView
 * restarts the shrink timer.
 */
package com.eltator.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwCallCenterDialog;
import com.eltator.mobile.dialog.TwUserCenterDialog;
import com.eltator.mobile.floatView.onlistener.TwFloatViewOntouch;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;

public class TwMenuRight extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private View mMenuView;
    private RadioGroup mGroup;
    private RelativeLayout mParentView;
    private RadioButton mRbtnHomepage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnDownload;
    private Context mContext;
    /**
     * Gets a HANDLER_POP_HINT message, with obj false, on each dismissal.
     */
    private Handler mHandler;
    /**
     * Only used for its left coordinate, which onTouch compares against.
     */
    private ImageButton mFloatView;

    public TwMenuRight(Context context, Handler handler, ImageButton floatView) {
        mContext = context;
        mHandler = handler;
        mFloatView = floatView;
        initMenu();
    }

    private void initMenu() {

        // The layout is inflated with layout params made for mParentView's type, but it is not
        // attached to it; setContentView below makes it the popup's content.
        mMenuView = LayoutInflater.from(mContext).inflate(R.layout.tw_floatview_right_bg, mParentView, false);

        mGroup = (RadioGroup) mMenuView.findViewById(R.id.tw_rg_float_radiogroup_right);
        mRbtnHomepage = (RadioButton) mMenuView.findViewById(R.id.tw_rbtn_float_homepage_right);
        mRbtnMSG = (RadioButton) mMenuView.findViewById(R.id.tw_rbtn_float_msg_right);
        mRbtnGift = (RadioButton) mMenuView.findViewById(R.id.tw_rbtn_float_gift_right);

        // The three buttons and the group share this object as their listener, so onClick tells
        // them apart by identity.
        mRbtnGift.setOnClickListener(this);
        mGroup.setOnTouchListener(this);
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The listener fires however the popup closes, so the float view always learns
                // that the menu is gone.
                Message msg = mHandler.obtainMessage();
                msg.what = Constants.HANDLER_POP_HINT;
                msg.obj = false;
                mHandler.sendMessage(msg);
            }
        });

        this.setTouchable(true);
        this.setFocusable(true);
        // An empty background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {

        if (v == mRbtnHomepage) {
            //用户中心
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_HOMEPAGE);
            TwUserCenterDialog.getDefault().showDialog(mContext);
        } else if (v == mRbtnMSG) {
            // The message button stores its tab number and opens no dialog.
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_MSG);
        } else if (v == mRbtnGift) {
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_GIFT);
            //联系客服
            TwCallCenterDialog callCenterDialog = new TwCallCenterDialog();
            // Needs the context to be an Activity, because the cast gives access to its
            // FragmentManager.
            callCenterDialog.show(((Activity) mContext).getFragmentManager(), "CustomFragmentDialog");
        } else if (v == mRbtnDownload) {
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_DOWNLOAD);
        }

        // dismiss triggers the listener's HANDLER_POP_HINT before the touch singleton is notified.
        this.dismiss();
        TwFloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_POPDISMISS);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch whose x inside the group lies right of the button's left edge closes the menu.
        // For example, with the button's left at 600, a touch at x 650 dismisses and one at 500
        // does not.
        if (event.getX() > mFloatView.getLeft()) {
            this.dismiss();
        }


        // Not consuming the touch lets the radio buttons still receive it and fire onClick.
        return false;
    }

}
