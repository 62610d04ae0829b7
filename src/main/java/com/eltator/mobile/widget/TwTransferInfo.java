/*
 * Holds key-value data for one target page, and that page's id decides which slot in
 * TwChangeCenterView stores it.
 */
package com.eltator.mobile.widget;

import java.util.HashMap;

/**
 * 页面之间传递的数据，按目标页面 id（TwViewID）保存在 TwChangeCenterView 中。
 */
public class TwTransferInfo implements Cloneable {

	final int mViewId;
	private HashMap<String, Object> mElements = new HashMap<String, Object>();

	public TwTransferInfo(int viewId) {
		mViewId = viewId;
	}

	public void addElement(String key, Object value) {
		mElements.put(key, value);
	}

	public Object getValueByKey(String key) {
		return mElements.get(key);
	}

	@Override
	public TwTransferInfo clone() throws CloneNotSupportedException {
		// super.clone copies mViewId; the map is then rebuilt so that adding keys to the copy
		// leaves the original unchanged, while the values in both maps are the same objects.
		TwTransferInfo info = (TwTransferInfo) super.clone();
		info.mElements = new HashMap<String, Object>(mElements);
		return info;
	}

	@Override
	public String toString() {
		// Prints the view id followed by the map contents, for example "TwTransferInfo[609]{a=1}".
		return "TwTransferInfo[" + mViewId + "]" + mElements;
	}
}
