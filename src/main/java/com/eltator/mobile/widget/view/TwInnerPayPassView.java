/*
 * Shows the outcome of a payment request handed over by the previous screen and offers only ways
 * to leave the platform. On resume it reads and consumes the pay_pass_type status from the
 * transfer info stored under this view's id, then picks the result message. The exit text, the
 * title-bar left button and the back key all end in TwChangeCenterView.exitPlatform.
 */
package com.eltator.mobile.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.mobile.widget.TwTransferInfo;

public class TwInnerPayPassView extends TwFrameInnerView implements View.OnClickListener{
	private View mFrameView;
	private ScrollView mScrollView;
	
	private TextView mTitleTextView;
	private TextView mTitleLeftButton;
	private TextView mTitleRightButton;
	private TextView mResultTextView;
	private TextView mExitTextView;
	
	public TwInnerPayPassView(Context context) {
		super(context);
	}
	
	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
		View baseView = inflater.inflate(R.layout.tw_pay_pass, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(baseView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		super.isTitleVisible = false;
		super.isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R.id.tw_title_bar_button_left);
		// The title-bar left button is relabelled as exit, because its click closes the platform
		// instead of stepping back.
		mTitleLeftButton.setText(getContext().getString(R.string.tw_title_exit));
		mTitleLeftButton.setOnClickListener(this);
		mTitleRightButton=(TextView)findViewById(R.id.tw_title_bar_button_right);
		mTitleRightButton.setVisibility(View.GONE);
		mTitleTextView = (TextView) view.findViewById(R.id.tw_title_bar_title);
		mTitleTextView.setText(getContext().getString(R.string.tw_pay_result));
		mResultTextView = (TextView) view.findViewById(R.id.tw_pay_pass_show_result);
		
		mExitTextView = (TextView) view.findViewById(R.id.tw_pay_pass_exit);
		mExitTextView.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isComeback, int previousInnerViewId) {
		//获取上一页的交易请求
		TwTransferInfo tTransInfo = TwChangeCenterView
				.getTransferInfo(TwViewID.PAY_PASS_VIEW_ID);
		//获取支付请求结果（0：支付请求发送成功；-151：订单已经提交，正在校验结果）
		int result = 1;
		// With no transfer info, result stays 1 and matches neither branch, so the result text
		// keeps whatever the layout gave it.
		if (tTransInfo != null) {
			// The stored value must be an Integer. The cast or the unboxing fails on any other
			// type or on null.
			result = (Integer) tTransInfo.getValueByKey("pay_pass_type");
			// Removing the info after reading it means a later resume without a new payment falls
			// back to the default of 1.
			TwChangeCenterView.removeTransferInfo(TwViewID.PAY_PASS_VIEW_ID);
		}
		Context context = getContext();
		if (result == 0) {
			mResultTextView.setText(context.getString(
					R.string.tw_pay_label_buy_success,
					context.getString(R.string.tw_pay_label_buy_ok)));
		} else if (result == -151) {
			mResultTextView.setText(context.getString(
					R.string.tw_pay_label_buy_success,
					context.getString(R.string.tw_pay_label_buy_order_submit)));
		} 
			
	}

	@Override
	public void onClick(View view) {
		// The callback flag is set before the view is checked, so every click this listener
		// receives raises it.
		TwBaseInfo.gIsPayCallback = true;
		if (view == mTitleLeftButton) {
			TwChangeCenterView.exitPlatform();
		} else if (view == mExitTextView) {
			//游戏内需要关闭支付页面，关闭平台
			TwChangeCenterView.exitPlatform();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TwChangeCenterView.exitPlatform();
		}
		// Returning true consumes every key, not just back, so no key event is passed on.
		return true;
	}

}
