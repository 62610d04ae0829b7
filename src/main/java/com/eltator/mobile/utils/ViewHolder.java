/*
 * Holds one inflated row view for CommonAdapter and finds its children by id, caching them in a
 * SparseArray so each id is looked up only once per row. The setters return the holder so calls
 * can be chained in convert. Image loading is handed to the shared ImageLoader.
 */
package com.eltator.mobile.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.utils.image.ImageLoader;

/**
 * CommonAdapter 的行视图持有者, 按 id 缓存子 View
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final Context mContext;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mContext = context;
		// The parent is passed so the row gets layout params that suit it, but the row is not
		// attached, because the list attaches the rows itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder as the row's tag is what lets get() find it again when the row is
		// recycled.
		mConvertView.setTag(this);
	}

	/**
	 * A non-null convertView must come from this class, because its tag is cast to ViewHolder.
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// A missing id is stored as null. The null check then treats it as uncached, so it is
			// looked up again on the next call.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is not checked, so the caller's type parameter must match the real widget type.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		this.<TextView>getView(viewId).setText(text);
		return this;
	}

	public ViewHolder setTextColorRes(int viewId, int colorRes) {
		this.<TextView>getView(viewId).setTextColor(mContext.getResources().getColor(colorRes));
		return this;
	}

	public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
		getView(viewId).setBackgroundResource(backgroundRes);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String url) {
		// The first getInstance call anywhere fixes the pool size and order. Here it asks for
		// three threads and newest-first order, so rows scrolled into view load before older ones.
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, this.<ImageView>getView(viewId), true);
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}
}
