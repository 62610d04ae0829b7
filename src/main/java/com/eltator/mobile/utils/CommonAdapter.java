/*
 * Base list adapter that inflates one row layout through ViewHolder, reuses recycled rows and
 * leaves only the filling of each row to subclasses.
 */
package com.eltator.mobile.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的通用列表适配器, 子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private final int mLayoutId;
	private List<T> mDatas = new ArrayList<T>();

	public CommonAdapter(Context context, int layoutId) {
		mContext = context;
		mLayoutId = layoutId;
	}

	public List<T> getDatas() {
		return mDatas;
	}

	/**
	 * Keeps the caller's list itself and not a copy, so later changes to that list appear here
	 * once notifyDataSetChanged is called.
	 */
	public void setDatas(List<T> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	public void addDatas(List<T> datas) {
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from setDatas counts as empty here.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When convertView is not null it is one this adapter inflated earlier, and its holder is
		// read back from the view's tag.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
		convert(holder, getItem(position), position, holder.getConvertView());
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T t, int position, View convertView);
}
