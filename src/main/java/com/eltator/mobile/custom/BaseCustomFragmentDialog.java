/*
 * Base for dialog fragments. mContext is null until onCreate runs and then holds the attached
 * Activity, which getActivity returns once the fragment is attached.
 */
package com.eltator.mobile.custom;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 对话框 Fragment 的基类：mContext 为所在的 Activity，rootView 由子类在 onCreateView 中填入。
 */
public abstract class BaseCustomFragmentDialog extends DialogFragment {

	protected Context mContext;
	protected View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
}
