/*
 * Builds the loading dialog's layout in code. A horizontal row holds a spinning icon and a
 * message, is sized 220 by 80 dp, and sits in a relative layout that fills the width. Resource ids
 * of zero or less are skipped, so the row can have no background or icon and still show the text.
 */
package com.eltator.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.mobile.utils.ImageUtils;

public class ProgressDialogView extends LinearLayout {

	/**
	 * The inflation constructor adds no children, so a view made this way stays empty.
	 */
	public ProgressDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProgressDialogView(Context context, int resBack, int resIcon,String message) {
			super(context);
			
			
			LayoutParams midparams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			midparams.gravity = Gravity.CENTER;
			
			LayoutParams layoutParamsBottom = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			RelativeLayout layoutBottom = new RelativeLayout(context);
			layoutBottom.setLayoutParams(layoutParamsBottom);
			
			// Sizes are given in dp and converted to pixels with dip2px for the current screen.
			RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(
					ImageUtils.dip2px(context, 220), ImageUtils.dip2px(context, 80));
			paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
			paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL, LayoutParams.MATCH_PARENT);
			
			LinearLayout loadingDialog = new LinearLayout(context);
			
			// Only positive ids are applied, so passing 0 leaves the row without a background.
			if(resBack>0){
				loadingDialog.setBackgroundResource(resBack);
			}
			
			
			LayoutParams loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 45), ImageUtils.dip2px(context, 45));
			loadingImageParams.gravity=Gravity.CENTER;
			loadingImageParams.leftMargin = ImageUtils.dip2px(context , 10);
			ImageView loadingImage = new ImageView(context);
			
			// Pivots of 0.5 relative to the view itself spin the icon around its own centre. One
			// full turn takes 1200 ms, and the linear interpolator keeps the speed constant,
			// repeated without end.
			Animation rotateAnimation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setDuration(1200);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			if(resIcon>0){
				loadingImage.setImageResource(resIcon);
			}
			loadingImage.startAnimation(rotateAnimation);
			loadingDialog.addView(loadingImage,loadingImageParams);
			
			LayoutParams messageTextParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			messageTextParams.gravity=Gravity.CENTER;
			// The 20 dp left margin separates the text from the icon, which is itself inset 10 dp
			// from the row's left edge.
			messageTextParams.leftMargin = ImageUtils.dip2px(context,20);
			TextView messageText = new TextView(context);
			messageText.setText(message);
			// setTextSize with a bare number uses sp, so the 18 scales with the user's font size
			// setting.
			messageText.setTextSize(18);
			// The colour is ARGB: fully opaque, dark grey.
			messageText.setTextColor(0xFF313431);
			loadingDialog.addView(messageText,messageTextParams);
			
			layoutBottom.addView(loadingDialog,paramsImageBottom);
			
			this.addView(layoutBottom, midparams);
			
		}
}
