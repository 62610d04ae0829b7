/*
 * Keeps the stack of pages shown in ControlCenterActivity, with only the top page placed in the
 * shared frame view. show builds a page from its id, pauses the current top page and pushes and
 * displays the new one. back pops the top page and displays the one below it, or finishes the
 * Activity when none remain. exit clears the whole stack at once. Page changes call pause on the
 * page being left and resume on the page being shown, passing the id of the other page. Page ids
 * without a matching class are logged and ignored.
 */
package com.eltator.mobile.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.TwEmailConfirmDialog;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.widget.view.TwInnerChangePwdView;
import com.eltator.mobile.widget.view.TwInnerChooseKindFragment;
import com.eltator.mobile.widget.view.TwInnerChooseMoneyFragment;
import com.eltator.mobile.widget.view.TwInnerForgetPsdEmailView;
import com.eltator.mobile.widget.view.TwInnerForgetPwdView;
import com.eltator.mobile.widget.view.TwInnerPayPassView;
import com.eltator.mobile.widget.view.TwInnerPersonalCenterView;
import com.eltator.mobile.widget.view.TwInnerRegisterAgreementView;
import com.eltator.mobile.widget.view.TwInnerResetPasswordView;
import com.eltator.mobile.widget.view.TwInnerWebView;
import com.eltator.mobile.widget.view.TwRegisterInnerView;
import com.eltator.mobile.widget.view.TwViewID;

import java.util.LinkedList;

/**
 * ControlCenterActivity 的页面栈：按页面 id 创建页面，显示最上面一页；最后一页离开时关闭 Activity。
 */
public class TwManageInnerView {

	private static final String TAG = "TwManageInnerView";

	private final Activity mActivity;
	private final ViewGroup mFrameView;
	private final LinkedList<TwFrameInnerView> mViews = new LinkedList<TwFrameInnerView>();

	public TwManageInnerView(Activity activity, TwPlatformPanelHelper helper) {
		mActivity = activity;
		// getFrameView must already return a frame, so the helper has to be initialised before
		// this manager is built.
		mFrameView = helper.getFrameView();
	}

	public TwFrameInnerView getCurrentContentView() {
		return mViews.isEmpty() ? null : mViews.getLast();
	}

	void show(int viewId) {
		TwFrameInnerView view = createView(viewId);
		if (view == null) {
			Log.i(TAG, "no view for id " + viewId);
			// When a page id is unknown and nothing is on the stack, the Activity finishes instead
			// of staying blank.
			if (mViews.isEmpty()) {
				mActivity.finish();
			}
			return;
		}
		TwFrameInnerView current = getCurrentContentView();
		int previousId = -1;
		if (current != null) {
			current.pause();
			// The previous id lets the new page know where it came from; it is -1 when the stack
			// was empty.
			previousId = current.mViewId;
		}
		view.mViewId = viewId;
		// The page is pushed before initView, so getCurrentContentView already returns it while
		// the page builds its children.
		mViews.add(view);
		view.initView();
		display(view, false, previousId);
	}

	/** 可在任意线程调用（如注销回调） */
	void back() {
		// The stack is read and changed only on the UI thread here, which lets callbacks from
		// other threads use back.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A second back posted after the stack is already empty does nothing.
				if (mViews.isEmpty()) {
					return;
				}
				TwFrameInnerView left = mViews.removeLast();
				left.pause();
				if (mViews.isEmpty()) {
					mFrameView.removeAllViews();
					mActivity.finish();
				} else {
					// The page below is shown again without calling initView, so it keeps its
					// views and state; isComeback is true and previousId is the id of the page
					// that was left.
					display(mViews.getLast(), true, left.mViewId);
				}
			}
		});
	}

	void exit() {
		if (!mViews.isEmpty()) {
			// Only the top page is paused, because the pages below were already paused when they
			// were covered.
			mViews.getLast().pause();
			mViews.clear();
		}
		mFrameView.removeAllViews();
		mActivity.finish();
	}

	private void display(TwFrameInnerView view, boolean isComeback, int previousId) {
		// The frame holds only one page at a time; the pages below stay in the stack but are
		// detached from the frame.
		mFrameView.removeAllViews();
		mFrameView.addView(view);
		ActionBar bar = mActivity.getActionBar();
		if (bar != null) {
			// The action bar is shown or hidden for each page it displays, so a page without a
			// title does not hide the bar for the next page.
			if (view.isTitleVisible) bar.show(); else bar.hide();
		}
		view.resume(isComeback, previousId);
	}

	private TwFrameInnerView createView(int viewId) {
		switch (viewId) {
		case TwViewID.REGISTER_VIEW_ID:
			return new TwRegisterInnerView(mActivity);
		case TwViewID.REGISTER_AGREEMENT_VIEW_ID:
			return new TwInnerRegisterAgreementView(mActivity);
		case TwViewID.HOME_APP_BBS_SHOW_VIEW_ID:
		case TwViewID.WEBVIEW_VIEW_ID:
			// Two ids open the same web page class; that page can tell them apart through its
			// mViewId.
			return new TwInnerWebView(mActivity);
		case TwViewID.PERSONAL_CENTER_VIEW_ID:
			return new TwInnerPersonalCenterView(mActivity);
		case TwViewID.CHANGE_PASSWORD_VIEW_ID:
			return new TwInnerChangePwdView(mActivity);
		case TwViewID.FORGET_PASSWORD_VIEW_ID:
			return new TwInnerForgetPwdView(mActivity);
		case TwViewID.RESET_PASSWORD_VIEW_ID:
			return new TwInnerResetPasswordView(mActivity);
		case TwViewID.FORGET_PASSWORD_EMAIL_VIEW_ID:
			return new TwInnerForgetPsdEmailView(mActivity);
		case TwViewID.BINDING_EMAIL_VIEW_ID:
			return new TwBindEmailView(mActivity);
		case TwViewID.PAY_FOR_COIN_VIEW_ID:
			return new TwPayCenterView(mActivity);
		case TwViewID.PAY_PASS_VIEW_ID:
			return new TwInnerPayPassView(mActivity);
		default:
			return null;
		}
	}

	/** 9001 充值页：在 tw_pay_kinds、tw_pay_money 中显示种类与金额两个 Fragment */
	private static class TwPayCenterView extends TwFrameInnerView {

		TwPayCenterView(Context context) {
			super(context);
		}

		@Override
		protected View getBaseView(LayoutInflater inflater) {
			return inflater.inflate(R.layout.tw_pay_fragement_center, null);
		}

		@Override
		protected void initVariable() {
			isTitleVisible = false;
			isScrollView = false;
		}

		@Override
		protected void initChildView(View view) {
			// The money fragment is created first and handed to the kind fragment, so the kind
			// list can reach the money list.
			TwInnerChooseMoneyFragment moneyFragment = new TwInnerChooseMoneyFragment();
			((Activity) getContext()).getFragmentManager().beginTransaction()
					.replace(R.id.tw_pay_kinds, new TwInnerChooseKindFragment(moneyFragment))
					.replace(R.id.tw_pay_money, moneyFragment).commit();
		}

		@Override
		protected void resume(boolean isComeback, int previousInnerViewId) {
		}
	}

	/**
	 * 609 绑定邮箱：显示 TwEmailConfirmDialog。绑定成功时对话框调用 back 离开本页；
	 * 对话框关闭后窗口重新获得焦点时也离开本页。
	 */
	private static class TwBindEmailView extends TwFrameInnerView {

		/**
		 * Set when the window loses focus to the dialog, so a later focus gain can be told apart
		 * from the focus the page had at first.
		 */
		private boolean isDialogShown;

		TwBindEmailView(Context context) {
			super(context);
		}

		@Override
		protected View getBaseView(LayoutInflater inflater) {
			return new View(getContext());
		}

		@Override
		protected void initVariable() {
			isTitleVisible = false;
			isScrollView = false;
		}

		@Override
		protected void initChildView(View view) {
		}

		@Override
		protected void resume(boolean isComeback, int previousInnerViewId) {
			// Runs each time the page is displayed, including when it is returned to, so the
			// dialog opens again then.
			TwEmailConfirmDialog.getDefault().showDia(getContext(), 0.65f);
		}

		@Override
		public void onWindowFocusChanged(boolean hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
			// Example: the dialog opens, so focus is false and the flag becomes true; the dialog
			// closes, so focus is true and the flag is cleared and the page goes back.
			if (!hasWindowFocus) {
				isDialogShown = true;
			} else if (isDialogShown) {
				isDialogShown = false;
				TwChangeCenterView.back(getContext());
			}
		}
	}
}
