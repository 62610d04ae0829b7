/*
 * Routes requests to show, go back from or leave platform pages. When a TwManageInnerView has been
 * set through init, page changes go to it directly; otherwise toShowNextView starts
 * ControlCenterActivity with the page id in the intent. Data passed between pages is kept in a
 * static map keyed by the target page id. An entry stays there until removeTransferInfo removes it
 * or another info with the same id replaces it.
 */
package com.eltator.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.activity.ControlCenterActivity;

import java.util.HashMap;

/**
 * 平台页面切换：打开 ControlCenterActivity 并在其中显示、返回、退出页面（页面 id 见 TwViewID），
 * 页面之间的 TwTransferInfo 按其 view id 保存。
 */
public class TwChangeCenterView {

	private static TwManageInnerView mManageView;
	/**
	 * Holds at most one info per page id; a newer info for the same id replaces the older one.
	 */
	private static final HashMap<Integer, TwTransferInfo> mTransferInfos = new HashMap<Integer, TwTransferInfo>();

	public static void init(TwManageInnerView manageView) {
		// Until init is called, every call that needs the manage view either does nothing or falls
		// back to starting the Activity.
		mManageView = manageView;
	}

	/** ControlCenterActivity 创建后显示 intent 指定的页面 */
	public static void initCenterView(int category, int viewId, TwTransferInfo info) {
		keep(info);
		if (mManageView != null) {
			mManageView.show(viewId);
		}
	}

	/** 打开 ControlCenterActivity 显示 viewId 页面 */
	public static void toShowView(Context context, int category, int viewId, TwTransferInfo info) {
		keep(info);
		Intent intent = new Intent(context, ControlCenterActivity.class);
		intent.putExtra("intent_category", category);
		intent.putExtra("intent_view", viewId);
		// Starting an Activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 在当前平台界面中显示下一页；从游戏上的对话框调用时打开 ControlCenterActivity */
	public static void toShowNextView(int viewId, TwTransferInfo info) {
		if (mManageView != null) {
			keep(info);
			mManageView.show(viewId);
		} else {
			toShowView(TwControlCenter.getInstance().getContext(), -1, viewId, info);
		}
	}

	/** 离开当前页，离开最后一页时关闭 ControlCenterActivity */
	public static void back(Context context) {
		if (mManageView != null) {
			// The manage view posts the pop to the UI thread, so the previous page resumes after
			// this call returns.
			mManageView.back();
		}
	}

	public static void exitPlatform() {
		if (mManageView != null) {
			mManageView.exit();
		}
	}

	/** 返回上一页并把 info 留给它（返回键时为 null） */
	public static void addTransferInfo(TwTransferInfo info) {
		// The info is stored before going back, so the page that resumes with isComeback true can
		// read it with getTransferInfo.
		keep(info);
		back(null);
	}

	public static TwTransferInfo getTransferInfo(int viewId) {
		// Returns null when no info was kept for this id or it has been removed.
		return mTransferInfos.get(viewId);
	}

	public static void removeTransferInfo(int viewId) {
		mTransferInfos.remove(viewId);
	}

	private static void keep(TwTransferInfo info) {
		// A null info is ignored, so a plain back does not clear data already stored for the
		// previous page.
		if (info != null) {
			mTransferInfos.put(info.mViewId, info);
		}
	}
}
