/*
 * Shows a modal dialog that describes two ways to recover a password. A phone number in the first
 * text and a web address in the second become tappable, colored links. Its single button closes
 * the dialog and opens the login dialog. The layout parameters set in the constructor can be
 * replaced through setViewSize, but only before onCreate, which reads them when it sets the
 * content view.
 */
package com.eltator.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.R;

public class TwForgetPasswordDialog extends Dialog {
    private static final String TAG = "TwForgetPasswordDialog";
    private Context mContext;
    /**
     * Holds a reference to this dialog so the button's anonymous listener can dismiss it.
     */
    private TwForgetPasswordDialog instance;

    private TextView mTextView1;
    private TextView mTextView2;
    private Button mIknowBtn;
    private ViewGroup.LayoutParams mLayoutParams;

    public TwForgetPasswordDialog(Context context) {
        super(context, R.style.tw_LoginDialog);
        mContext = context;
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so its size comes only from mLayoutParams passed
        // to setContentView.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.tw_forget_password, null);
        setContentView(view, mLayoutParams);
        mTextView1 = (TextView) view.findViewById(R.id.tw_password_method_one);
        mTextView2 = (TextView) view.findViewById(R.id.tw_password_method_two);
        mIknowBtn = (Button) view.findViewById(R.id.tw_password_i_know);
        mIknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
                // The login dialog is shown after this one is dismissed, so the two do not stay
                // open together.
                TwLoginControl.getmLoginDialog(mContext).show();
            }
        });
        initWidget();
        // Touches outside the dialog do not close it; the button is the path on to login.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Runs after onCreate has bound both text views.
     */
    public void initWidget() {
        String strMethod1 = getContext().getString(R.string.tw_find_password_1);
        String strMethod2 = getContext().getString(R.string.tw_find_password_2);
        SpannableString spannableString1 = new SpannableString(strMethod1);
        SpannableString spannableString2 = new SpannableString(strMethod2);
        String mTelphonestr = "4000000000";
        String mWebStr = "www.gamecenter.example";
        // The string resources must contain exactly this text; otherwise indexOf returns -1 and
        // the span range is invalid.
        int tel_begin_pos = strMethod1.indexOf(mTelphonestr);
        // The span covers exactly the number. For example, with a start of 5 and 10 characters it
        // spans positions 5 to 15, end exclusive, and opens a tel: link.
        spannableString1.setSpan(new URLSpan("tel:" + mTelphonestr), tel_begin_pos, tel_begin_pos + mTelphonestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), tel_begin_pos, tel_begin_pos + mTelphonestr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView1.setText(spannableString1);
        // The position variable is reused to locate the web address in the second string.
        tel_begin_pos = strMethod2.indexOf(mWebStr);
        // Only the link target gets the scheme prefix; the visible text keeps the bare address.
        spannableString2.setSpan(new URLSpan("http://" + mWebStr), tel_begin_pos, tel_begin_pos + mWebStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), tel_begin_pos, tel_begin_pos + mWebStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView2.setText(spannableString2);
        // Without LinkMovementMethod the URL spans would be drawn but taps on them would not open
        // anything.
        mTextView1.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Has an effect only if called before the dialog is first shown, since onCreate reads
     * mLayoutParams once.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
    }
}
