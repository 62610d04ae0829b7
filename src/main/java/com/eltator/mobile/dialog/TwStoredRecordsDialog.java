package com.eltator.mobile.dialog;

import android.content.Context;

import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.utils.AppInfoUtils;

/**
 * A lazily created shared instance shows the stored-records layout in a CustomDialog. showDia
 * builds a new dialog on each call and saves the context that getId uses to resolve ids by name.
 */
public class TwStoredRecordsDialog {

	private CustomDialog customDialog;
	private Context mContext;
	private float mWidth;
	private static TwStoredRecordsDialog defaultInstance;

	public TwStoredRecordsDialog showDia(Context mContext, float mWidth) {
		this.mContext = mContext;
		this.mWidth = mWidth;
		customDialog = new CustomDialog(mContext, mWidth);
		customDialog.show();
		customDialog.addView(AppInfoUtils.getStaticId(mContext,
				"tw_stored_records_dialog", "layout"));
		initView();
		return this;

	}

	private void initView() {

	}

	/**
	 * 获取单例对象
	 */
	public static TwStoredRecordsDialog getDefault() {
		if (defaultInstance == null) {
			synchronized (TwStoredRecordsDialog.class) {
				if (defaultInstance == null) {
					defaultInstance = new TwStoredRecordsDialog();
				}
			}
		}

		return defaultInstance;
	}

	/**
	 * Resolves a view id by its resource name, using the context saved by showDia, so it needs
	 * showDia to have been called first.
	 */
	private int getId(String idName) {
		return AppInfoUtils.getStaticId(mContext, idName, "id");
	}

}
