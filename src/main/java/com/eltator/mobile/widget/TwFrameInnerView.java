/*
 * Base class for a single page shown inside the platform frame. TwManageInnerView builds it
 * through initView and calls resume each time it becomes the visible page and pause when it is
 * left. Subclasses set isTitleVisible and isScrollView in initVariable, because those flags are
 * read during initView and display.
 */
package com.eltator.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * ControlCenterActivity 中每个页面的基类：由 TwManageInnerView 创建后依次调用
 * initVariable、getBaseView、initChildView 生成视图，显示时 resume，离开时 pause。
 */
public abstract class TwFrameInnerView extends FrameLayout {

	/** 是否显示窗口标题栏 */
	protected boolean isTitleVisible = true;
	/** 是否把页面放进 ScrollView */
	protected boolean isScrollView = true;
	/** 页面 id（TwViewID），由 TwManageInnerView 设定 */
	int mViewId;

	public TwFrameInnerView(Context context) {
		super(context);
	}

	void initView() {
		// initVariable runs first, so the flags it sets apply when the view is wrapped below.
		initVariable();
		View view = getBaseView(LayoutInflater.from(getContext()));
		if (isScrollView) {
			ScrollView scrollView = new ScrollView(getContext());
			scrollView.addView(view);
			// With a ScrollView, the page is one level below this frame, but initChildView still
			// receives the inflated page view itself.
			addView(scrollView);
		} else {
			addView(view);
		}
		initChildView(view);
	}

	protected abstract View getBaseView(LayoutInflater inflater);

	protected abstract void initVariable();

	protected abstract void initChildView(View view);

	/**
	 * @param isComeback 是否由后一页返回到本页
	 * @param previousInnerViewId 上一个显示的页面 id，没有时为 -1
	 */
	protected abstract void resume(boolean isComeback, int previousInnerViewId);

	/** 离开页面时收起软键盘 */
	protected void pause() {
		// Uses this page's window token, so the keyboard is hidden for the window that holds the
		// page.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}
}
