/*
 * Shows a loading dialog with no title and no dimming behind it. Its content is a
 * ProgressDialogView built with the progress background, the spinner icon and an optional message.
 * The theme and plain constructors set up the window before onCreate. Losing window focus
 * dismisses the dialog and asks TwControlCenter to cancel its dialog.
 */
package com.eltator.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.R;

public class CustProgressDialog extends Dialog {

	private static final String TAG = CustProgressDialog.class.getName();	
	private String message;
	
	public CustProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// This constructor skips the window setup, so the title and dimming stay as the default
		// dialog provides them.
		super(context, cancelable, cancelListener);
	}

	@SuppressWarnings("deprecation")
	public CustProgressDialog(Context context, int theme) {
		super(context, theme);
		Window window = this.getWindow();
		// requestFeature must be called before any content is set, which is why it runs in the
		// constructor rather than in onCreate.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams params = window.getAttributes();
		
		// clear the dimming behind the dialog
		window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		params.alpha = 0.95f;

	}

	public CustProgressDialog(Context context) {
		super(context);
		Window window = this.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.95f;

		window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@SuppressWarnings("deprecation")
	public CustProgressDialog(Context context, int theme, String message) {
		super(context, theme);
		Window window = this.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams params = window.getAttributes();

		window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		params.alpha = 0.95f;
		
		// Only this constructor stores a message; with the others, message stays null and the text
		// view shows nothing.
		this.message=message;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(new ProgressDialogView(getContext(),
				R.drawable.tw_progressdialog_bg,
				R.drawable.tw_progressdialog_icon,message));

		// Touches outside the dialog do not close it; cancelling with back still follows the
		// cancelable setting.
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any loss of focus, such as another window coming on top, closes the dialog and notifies
		// the control center; gaining focus does nothing here.
		if (!hasFocus) {
			if (isShowing()&&this!=null) {
				dismiss();
			}
			TwControlCenter.getInstance().cancelDialog();

			super.onWindowFocusChanged(hasFocus);
		}
	}
}
