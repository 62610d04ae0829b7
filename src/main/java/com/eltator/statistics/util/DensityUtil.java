/*
 * Converts dp to pixels and reads the screen width and height from the display metrics.
 */
package com.eltator.statistics.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/px 换算 (Util.DensityUtil 与 ImageUtils 都交给这里)
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5, so 17.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeiht(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
