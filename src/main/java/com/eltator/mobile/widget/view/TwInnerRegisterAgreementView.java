/*
 * Shows the registration agreement as a static page inside the shared frame. getBaseView puts the
 * agreement layout into the frame's scroll container, and initChildView wires the title bar.
 * resume does nothing, so the page is the same on every visit.
 */
package com.eltator.mobile.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;

/**
 * 注册协议页面
 */
public class TwInnerRegisterAgreementView extends TwFrameInnerView {
    
    private View mFrameView;
    private ScrollView mScrollView;
    
    public TwInnerRegisterAgreementView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The frame's scroll container is emptied before the agreement content is added, so this
        // content is its only child.
        mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
        View view = inflater.inflate(R.layout.tw_register_agreement, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        // Both flags are turned off; the title bar this view configures is the one inside the
        // inflated frame layout.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View rootView) {
        
        rootView.findViewById(R.id.tw_title_bar_button_left).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TwChangeCenterView.back(getContext());
            }
        });

        rootView.findViewById(R.id.tw_title_bar_button_right).setVisibility(View.GONE);
        
        TextView twTitleBarTextView = (TextView) rootView.findViewById(R.id.tw_title_bar_title);
        twTitleBarTextView.setText(R.string.tw_register_agreement_title);

    }

    @Override
    protected void resume(boolean isComeback, int previousInnerViewId) {

    }
    
}
