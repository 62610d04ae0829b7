/*
 * String array adapter whose closed view uses the given resource, while the open list uses the
 * platform's spinner dropdown item layout.
 */
package com.eltator.mobile.dialog.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 投诉类型下拉框的适配器
 */
public class TwSpinnerAdapter extends ArrayAdapter<String> {

	public TwSpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
