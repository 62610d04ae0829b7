/*
 * A popup menu for a float button resting on the left edge, offering a user-center entry and a
 * customer-service entry. Each click stores a tab number in shared preferences under one key,
 * opens the matching dialog, dismisses the menu and tells the touch singleton that the popup is
 * gone. Dismissal always sends HANDLER_POP_HINT to the handler given at construction. In
 * TwFloatView's handler that message clears the menu-shown flag and restarts the shrink timer.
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

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwCallCenterDialog;
import com.eltator.mobile.dialog.TwUserCenterDialog;
import com.eltator.mobile.floatView.onlistener.TwFloatViewOntouch;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;

public class TwMenuLeft extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private View mMenuView;
    private RadioGroup mRGroup;
    private RadioButton mRbtnHomepage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnDownload;

    private Context mContext;
    /**
     * Receives the HANDLER_POP_HINT message each time this menu is dismissed.
     */
    private Handler mHandler;
    /**
     * Only its left coordinate is read, as the dismiss threshold in onTouch.
     */
    private ImageButton mFloatView;

    public TwMenuLeft(Context context, Handler handler, ImageButton floatView) {
        mContext = context;
        mHandler = handler;
        mFloatView = floatView;
        initMenu();
    }

    private void initMenu() {

        mMenuView = LayoutInflater.from(mContext).inflate(R.layout.tw_floatview_left_bg, null, false);

        mRGroup = (RadioGroup) mMenuView.findViewById(R.id.tw_rg_float_radiogroup_left);
        mRbtnHomepage = (RadioButton) mMenuView.findViewById(R.id.tw_rbtn_float_homepage_left);
        mRbtnMSG = (RadioButton) mMenuView.findViewById(R.id.tw_rbtn_float_msg_left);

        this.setContentView(mMenuView);
        // Touches on the group go through onTouch; the two buttons are the only click targets
        // wired here.
        mRGroup.setOnTouchListener(this);
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The message is sent on every dismiss path: a menu click, a touch past the
                // threshold, or an outside touch.
                Message msg = mHandler.obtainMessage();
                msg.what = Constants.HANDLER_POP_HINT;
                msg.obj = false;
                mHandler.sendMessage(msg);
            }
        });

        this.setTouchable(true);
        this.setFocusable(true);
        // A non-null background together with outside touch lets the popup close when the user
        // taps outside it or presses back on older platform versions.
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
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_MSG);
            //联系客服
            TwCallCenterDialog callCenterDialog = new TwCallCenterDialog();
            // The context must be an Activity, because the cast to Activity is needed to reach its
            // FragmentManager.
            callCenterDialog.show(((Activity) mContext).getFragmentManager(), "CustomFragmentDialog");
        } else if (v == mRbtnGift) {
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_GIFT);

        } else if (v == mRbtnDownload) {
            ImageUtils.setSharePreferences(mContext, "eltator_personcenter_radiobutton_number", Constants.FRAGMENT_DOWNLOAD);
        }

        // Dismissing here sends HANDLER_POP_HINT through the dismiss listener before the touch
        // singleton is told.
        this.dismiss();
        TwFloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_POPDISMISS);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compares the touch x inside the group with the button's left edge. With the button at
        // left 0, any touch with x above 0 closes the menu.
        if (event.getX() > mFloatView.getLeft()) {
            this.dismiss();
        }


        // Returning false lets the event go on to the radio buttons, so a click can still fire
        // after this check.
        return false;
    }

}
