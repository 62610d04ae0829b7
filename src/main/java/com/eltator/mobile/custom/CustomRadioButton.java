/*
 * RadioButton that paints a red dot over its normal drawing while the flag is set.
 */
package com.eltator.mobile.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 右上角可显示红点（有未读回复）的 RadioButton
 */
public class CustomRadioButton extends RadioButton {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isShowRedPoint;

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.RED);
	}

	public void setShowRedPoint(boolean show) {
		isShowRedPoint = show;
		// Forces onDraw to run again, so the dot appears or disappears at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isShowRedPoint) {
			// The radius is 4 dp: at density 3.0 it is 12 px, centred 24 px from the top and right
			// edges, so the dot sits 12 px inside them.
			float radius = 4 * getResources().getDisplayMetrics().density;
			canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, mPaint);
		}
	}
}
