/*
 * Provides the account registration screen as an inner view of a larger frame. getBaseView builds
 * the form: from an XML layout in portrait, or in code in landscape, where it assigns the same
 * view ids that initChildView later looks up to wire listeners. The register button checks the
 * trimmed inputs and runs TwLoginControl.startRegister on an AsyncTask. The result code picks a
 * toast and the code sent to the register listener, and on success TwControlCenter may take over
 * to log in. The random-account button fetches generated credentials and fills both boxes. The
 * back key, the title back button and pause close the progress dialog, cancel the register task or
 * report exit, and all share isRegistering, mProgressdialog, mAsyncTask and TwControlCenter's
 * continue flag.
 */
package com.eltator.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.FastRegResult;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.statistics.util.Util.DensityUtil;
import com.eltator.statistics.util.Util.GetScreenParams;

/**
 * 类说明：注册页面
 */
public class TwRegisterInnerView extends TwFrameInnerView implements OnClickListener {

    private static boolean mIsCheck = true;

    private static final String TAG = "TwRegisterInnerView";
    /**
     * Writes a static flag, so the value is shared by every instance of this view rather than held
     * per screen.
     */
    public static void setCheckBoxStute(boolean isCheck)
    {
    	mIsCheck=isCheck;
  
    }
    private ViewGroup mFrameView;

    private EditText mRegisterAccount;

    // 密码是否显示的复选框
    private CheckBox isShowPassword;

    private EditText mRegisterPassword;

    private Button mRegisterButton;
    //快速注册按钮
    private Button mAutoRegisterButton;
    
    private CheckBox isAngreement;

    private TextView mTitleLeftButton;

    /**
     * Written into the account box when child views are wired, so the box starts with this text
     * (empty unless changed).
     */
    private String mAccountText = "";

    private ScrollView mScrollView;

    /**
     * Tracks whether the account box has focus; getRandomAccount skips filling the fields while
     * this is true, so generated text never overwrites what the user is typing.
     */
    private boolean isAccountHasFocus = false;

    // 协议textview
    private TextView mAgreementTextView;

    // 是否正在注册
    private boolean isRegistering = false;

    /**
     * Holds whichever progress dialog was made last: the "registering" spinner from toRegister or
     * the "logging in" dialog handed to TwControlCenter; pause and the back key cancel whatever it
     * refers to.
     */
    private Dialog mProgressdialog = null;

    /**
     * Holds only the register task; cancelAsyncTask works on this reference, and the
     * random-account task is not stored here.
     */
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
    
    private Activity mActivity;
    
    /**
     * Holds the last random-account result whose user name was non-empty and that was written into
     * the form.
     */
    private FastRegResult fastResult;

    public TwRegisterInnerView(Activity activity) {
        super(activity);
        mActivity=activity;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The frame layout is inflated in both orientations; portrait swaps the contents of its
        // scroll view, landscape removes that scroll view and adds a code-built layout instead.
        mFrameView = (ViewGroup) inflater.inflate(R.layout.tw_pay_frame, null);

        if (TwBaseInfo.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {

            View view;

            // Inflating with a null root means the XML root's own layout params are dropped; the
            // scroll view gives the added view its default params.
            view = inflater.inflate(R.layout.tw_account_register_quick,
                    null);

            mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
            // Clears whatever the frame layout put in the scroll view so it holds only the
            // register form.
            mScrollView.removeAllViews();
            mScrollView.addView(view);

            return mFrameView;
        } else {
            // Landscape path: four sections (prompt, inputs, options, buttons) are built in code
            // and stacked in a RelativeLayout, with heights derived from the space left on screen.
            LinearLayout promtlayout = new LinearLayout(getContext());
            promtlayout.setId(R.id.tw_contorl_center_promtlayout);
            promtlayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams promtparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            TextView promttextview = new TextView(getContext());
            promttextview.setTextColor(Color.BLACK);
            promttextview.setTextSize(14);
            promttextview.setText(R.string.tw_register_account_prompt);
            promtlayout.addView(promttextview, promtparams);

            LinearLayout inputLayout = new LinearLayout(getContext());
            inputLayout.setId(R.id.tw_contorl_center_inputlayout);
            inputLayout.setOrientation(LinearLayout.VERTICAL);

            // Both rows use height 0 with weight 1, so the username and password rows split the
            // input area's height equally; the margins leave 3dp above and below the gap between
            // them.
            LinearLayout.LayoutParams inputparams1 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 0, 1);
            inputparams1.gravity = Gravity.CENTER_VERTICAL;
            inputparams1.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 3));

            LinearLayout.LayoutParams inputparams2 = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, 0, 1);
            inputparams2.gravity = Gravity.CENTER_VERTICAL;
            inputparams2.setMargins(0, DensityUtil.dip2px(getContext(), 3), 0,
                    DensityUtil.dip2px(getContext(), 10));

            LinearLayout usernameinputlayout = new LinearLayout(getContext());
            usernameinputlayout.setOrientation(LinearLayout.HORIZONTAL);
            usernameinputlayout.setBackgroundResource(R.drawable.tw_inputlayoutbg);
            LinearLayout.LayoutParams usernameinputtextiewparams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            usernameinputtextiewparams.setMargins(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);

            TextView usernametextView = new TextView(getContext());
            usernametextView.setGravity(Gravity.CENTER_VERTICAL);
            usernametextView.setTextSize(16);
            usernametextView.setTextColor(0xffa8d2d1);
            usernametextView.setText("用戶名:");
            usernameinputlayout.addView(usernametextView, usernameinputtextiewparams);

            LinearLayout.LayoutParams usernameeditextviiewparams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            EditText usernameeditextview = new EditText(getContext());
            usernameeditextview.setPadding(10, DensityUtil.dip2px(getContext(), 3), 10, 
            		DensityUtil.dip2px(getContext(), 3));
            // This id and the others set below match the ids initChildView looks up, so the same
            // wiring code works for both orientations.
            usernameeditextview.setId(R.id.tw_account_register_account);
            // Keeps the keyboard from opening its full-screen extract editor in landscape, so the
            // field stays visible while typing.
            usernameeditextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            usernameeditextview.setGravity(Gravity.CENTER_VERTICAL);
            // Dropping the EditText's own background lets the row's rounded drawable show as the
            // only input frame.
            usernameeditextview.setBackground(null);
            usernameeditextview.setTextSize(16);
            usernameeditextview.setHint(R.string.tw_account_register_hint_account);
            // Input is capped at 12 characters, and the username filter drops any character not in
            // the allowed set, so letters, digits and underscore pass and "ab-c" becomes "abc".
            usernameeditextview.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(12),
                    new LoginFilter.UsernameFilterGeneric() {
                        @Override
                        public boolean isAllowed(char c) {
                            String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
                            return (allowed.indexOf(c) != -1);
                        }
                    }
            });
            // Moving focus down from the username box goes to the password box by id.
            usernameeditextview.setNextFocusDownId(R.id.tw_account_register_password);
            usernameeditextview.setSingleLine();
            usernameeditextview.setTextColor(0xffa8d2d1);
            usernameeditextview.setHighlightColor(0xffa8d2d1);
            usernameinputlayout.addView(usernameeditextview, usernameeditextviiewparams);

            LinearLayout passwordintputlayout = new LinearLayout(getContext());
            passwordintputlayout.setBackgroundResource(R.drawable.tw_inputlayoutbg);
            passwordintputlayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams passwordinputtextiewparams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

            passwordinputtextiewparams.setMargins(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);
            passwordinputtextiewparams.gravity = Gravity.CENTER_VERTICAL;
            TextView passwordtextView = new TextView(getContext());
            passwordtextView.setTextSize(16);
            passwordtextView.setGravity(Gravity.CENTER);
            passwordtextView.setText("密    碼:");
            passwordtextView.setTextColor(0xffa8d2d1);

            passwordintputlayout.addView(passwordtextView, passwordinputtextiewparams);

            LinearLayout.LayoutParams passwordeditextviewparams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            passwordeditextviewparams.gravity = Gravity.CENTER_VERTICAL;
            EditText passwordedittextview = new EditText(getContext());
            passwordedittextview.setPadding(10, DensityUtil.dip2px(getContext(), 3), 10, 
            		DensityUtil.dip2px(getContext(), 3));
            passwordedittextview.setId(R.id.tw_account_register_password);
            passwordedittextview.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            passwordedittextview.setGravity(Gravity.CENTER_VERTICAL);
            passwordedittextview.setTextSize(16);
            passwordedittextview.setBackground(null);
            passwordedittextview.setHint(R.string.tw_account_register_hint_password);
            // Same 12-character cap as the username, but the allowed set has no underscore, so the
            // password takes letters and digits only.
            passwordedittextview.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(12),
                    new LoginFilter.UsernameFilterGeneric() {
                        @Override
                        public boolean isAllowed(char c) {
                            String allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                            return (allowed.indexOf(c) != -1);
                        }
                    }
            });
            passwordedittextview.setSingleLine();
            passwordedittextview.setTextColor(0xffa8d2d1);
            passwordedittextview.setHighlightColor(0xffa8d2d1);
            passwordintputlayout.addView(passwordedittextview, passwordeditextviewparams);

            inputLayout.addView(usernameinputlayout, inputparams1);
            inputLayout.addView(passwordintputlayout, inputparams2);

            // The options row holds the agreement checkbox and text and the show-password checkbox
            // and label; with GONE none of them are shown in landscape, though initChildView still
            // finds and wires them.
            RelativeLayout clauselayout = new RelativeLayout(getContext());
            clauselayout.setId(R.id.tw_contorl_center_clauselayout);
            
            //隐藏
            clauselayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams firstchildsParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            firstchildsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            firstchildsParams.setMargins(10, 0, 0, 0);

            TextView clauseTextView = new TextView(getContext());
            clauseTextView.setId(R.id.tw_account_register_agreement);
            clauseTextView.setTextColor(0xfff68e63);
            clauseTextView.setTextSize(16);
            clauseTextView.setText("乐游平台服务条款");

            clauselayout.addView(clauseTextView, firstchildsParams);

            // The 25dp agreement checkbox sits to the left of the terms text, which is pinned to
            // the right edge.
            RelativeLayout.LayoutParams secondchildsParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), 25), DensityUtil.dip2px(getContext(), 25)
            );
            secondchildsParams.addRule(RelativeLayout.LEFT_OF, R.id.tw_account_register_agreement);
            secondchildsParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 10), 0);

            // Hidden and checked from the start, so the agreement listener attached later never
            // sees a change and the register button stays clickable.
            CheckBox selectclauseCheckBox = new CheckBox(getContext());
            selectclauseCheckBox.setVisibility(View.GONE);
            selectclauseCheckBox.setId(R.id.tw_account_register_is_agree);
            selectclauseCheckBox.setBackgroundResource(R.drawable.tw_square_checkbox_button);
            selectclauseCheckBox.setButtonDrawable(android.R.color.transparent);
            selectclauseCheckBox.setChecked(true);

            clauselayout.addView(selectclauseCheckBox, secondchildsParams);

            RelativeLayout.LayoutParams thirdchildsParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), 25), DensityUtil.dip2px(getContext(), 25));
            thirdchildsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // Pinned to the left edge; its label is laid out to its right through the RIGHT_OF
            // rule on fourthchildsParams.
            CheckBox selectshowpasswordCheckBox = new CheckBox(getContext());
            selectshowpasswordCheckBox.setButtonDrawable(android.R.color.transparent);
            selectshowpasswordCheckBox.setId(R.id.tw_account_register_show_password);
            selectshowpasswordCheckBox.setBackgroundResource(R.drawable.tw_square_checkbox_button);
            selectclauseCheckBox.setChecked(true);
            clauselayout.addView(selectshowpasswordCheckBox, thirdchildsParams);

            RelativeLayout.LayoutParams fourthchildsParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fourthchildsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fourthchildsParams.addRule(RelativeLayout.RIGHT_OF,
                    R.id.tw_account_register_show_password);
            fourthchildsParams.setMargins(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);

            TextView showpassword = new TextView(getContext());
            showpassword.setTextSize(16);
            showpassword.setText("顯示密碼");

            clauselayout.addView(showpassword, fourthchildsParams);

            LinearLayout buttomLayout = new LinearLayout(getContext());
            buttomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            buttomLayout.setId(R.id.tw_contorl_center_buttomlayout);
            buttomLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Each button is 150dp wide and fills the bottom row's height; the 100dp right margin
            // on the random-account button sets the gap before the register button.
            LinearLayout.LayoutParams randomaccountParams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), 150),
                    LayoutParams.FILL_PARENT);

            randomaccountParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 100), 0);
            randomaccountParams.gravity = Gravity.CENTER;
            randomaccountParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 100), 0);

            mAutoRegisterButton = new Button(getContext());
            // This id is what initChildView looks up for the random-account button, so the field
            // is reassigned there with the same instance.
            mAutoRegisterButton.setId(R.id.tw_register_login_button);
            mAutoRegisterButton.setBackgroundResource(R.drawable.tw_register_auto_selector);
            mAutoRegisterButton.setTextColor(Color.WHITE);
            mAutoRegisterButton.setTextSize(16);
            mAutoRegisterButton.setText("隨機帳號");
            buttomLayout.addView(mAutoRegisterButton, randomaccountParams);

            LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(getContext(), 150),
                    LayoutParams.FILL_PARENT);

            registerParams.gravity = Gravity.CENTER;
            registerParams.setMargins(DensityUtil.dip2px(getContext(), 10), 0, 0, 0);

            Button registerButton = new Button(getContext());
            registerButton.setId(R.id.tw_register_button);
            registerButton.setBackgroundResource(R.drawable.tw_login_to_register_selector);
            registerButton.setText("註冊");
            registerButton.setTextColor(Color.WHITE);
            registerButton.setTextSize(16);

            buttomLayout.addView(registerButton, registerParams);

            // The frame's scroll view is removed here so the code-built layout replaces it rather
            // than nesting inside it.
            mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
            mFrameView.removeView(mScrollView);

            RelativeLayout parentLayout = new RelativeLayout(getContext());
            parentLayout.setPadding(10, 10, 10, 10);
            // Measuring with 0,0 (unspecified specs) gives the frame's natural height without the
            // scroll view, i.e. the space its fixed parts take.
            mFrameView.measure(0, 0);
            GetScreenParams.getHeight(getContext());
            // Space left for the form: for example screen height 800 and measured frame 160 give
            // 640, so prompt and buttons get 640 / 8 = 80 each and the inputs get 80 * 3 = 240.
            int parentheight = GetScreenParams.getHeight(getContext()) - mFrameView.getMeasuredHeight();
            RelativeLayout.LayoutParams promtLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, parentheight / 8);
            promtLayoutParams.setMargins(DensityUtil.dip2px(getContext(), 10), 
            		DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10), 0);
            promtlayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.addView(promtlayout, promtLayoutParams);

            // Integer division comes before the multiply, so 645 gives (645 / 8) * 3 = 240, not
            // 241.
            RelativeLayout.LayoutParams inputLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, (parentheight / 8) * 3);
            inputLayoutParams.addRule(RelativeLayout.BELOW, R.id.tw_contorl_center_promtlayout);
            inputLayoutParams.setMargins(DensityUtil.dip2px(getContext(), 10), 0,  
            		DensityUtil.dip2px(getContext(), 10), 0);
            inputLayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.addView(inputLayout, inputLayoutParams);

            RelativeLayout.LayoutParams clauseLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, DensityUtil.dip2px(getContext(), 25));
            clauseLayoutParams.addRule(RelativeLayout.BELOW, R.id.tw_contorl_center_inputlayout);
            clauseLayoutParams.setMargins(DensityUtil.dip2px(getContext(), 15), 
            		DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 15), 0);
            parentLayout.addView(clauselayout, clauseLayoutParams);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, parentheight / 8);
            buttonLayoutParams.setMargins(DensityUtil.dip2px(getContext(), 20), 
            		0, DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 20));
            // The button row is pinned to the bottom, while the other sections chain downward from
            // the top through BELOW rules on the prompt and input ids.
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parentLayout.addView(buttomLayout, buttonLayoutParams);

            LinearLayout.LayoutParams framLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            mFrameView.addView(parentLayout, framLayoutParams);
            return mFrameView;

        }

    }

    @Override
    protected void initVariable() {
        // Turns off the base view's title and scroll-view flags for this screen.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View rootView) {
        // The title bar views are looked up by id in the same tree as the form, which needs the
        // frame layout to contain them in both orientations.
        mTitleLeftButton = (TextView) rootView.findViewById(R.id.tw_title_bar_button_left);
        mTitleLeftButton.setText(R.string.tw_topbar_ret);
        mTitleLeftButton.setOnClickListener(this);
        TextView titleRightButton = (TextView) rootView
                .findViewById(R.id.tw_title_bar_button_right);
        titleRightButton.setVisibility(View.GONE);
        TextView title = (TextView) rootView.findViewById(R.id.tw_title_bar_title);
        title.setText(R.string.tw_register_text);
        mRegisterAccount = (EditText) rootView.findViewById(R.id.tw_account_register_account);
        mRegisterPassword = (EditText) rootView.findViewById(R.id.tw_account_register_password);
        mRegisterButton = (Button) rootView.findViewById(R.id.tw_register_button);
        mRegisterButton.setOnClickListener(this);
        
        mAutoRegisterButton=(Button)rootView.findViewById(R.id.tw_register_login_button);
        mAutoRegisterButton.setOnClickListener(this);

        // Setting the text before the focus listener is attached means this fill never updates
        // isAccountHasFocus.
        mRegisterAccount.setText(mAccountText);

        // 记录账号输入框是否有焦点
        mRegisterAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isAccountHasFocus = true;
                } else {
                    isAccountHasFocus = false;
                }
            }
        });
        isShowPassword = (CheckBox) rootView.findViewById(R.id.tw_account_register_show_password);
        isAngreement = (CheckBox) rootView.findViewById(R.id.tw_account_register_is_agree);
        isShowPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Checked shows the password as visible text; unchecked restores masked text
                    // input.
                    mRegisterPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mRegisterPassword.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }
        });
        // Only later changes reach this listener; setOnClickListener above already made the button
        // clickable, so an unchecked agreement box is what disables it.
        isAngreement.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mRegisterButton.setClickable(isChecked);

            }
        });
        mAgreementTextView = (TextView) rootView.findViewById(R.id.tw_account_register_agreement);
        mAgreementTextView.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean isComeback, int previousInnerViewId) {

    }

    @Override
    public void onClick(View v) {
        if (mRegisterButton == v) {
            // Both values are trimmed before the check, so an input of only spaces counts as empty
            // and shows the input error toast.
            if (checkInput(mRegisterAccount.getText().toString().trim(),
                    mRegisterPassword.getText().toString().trim())) {
                toRegister(getContext(), mRegisterAccount.getText().toString().trim(), mRegisterPassword.getText().toString().trim());
            } else {
                Toast.makeText(getContext(), R.string.tw_error_input, Toast.LENGTH_SHORT).show();
            }
        } else if (v == mTitleLeftButton) {
            // The exit code is sent to the listener before the view switches back.
            exitRegister();
            TwChangeCenterView.back(this.getContext());
        } else if (v == mAgreementTextView) {
            TwChangeCenterView.toShowNextView(TwViewID.REGISTER_AGREEMENT_VIEW_ID, null);
        }
        else if(v==mAutoRegisterButton)
        {
        	// mActivity is passed as the context for the background fetch, while toasts in the
        	// callback use getContext().
        	getRandomAccount(mActivity);
        }
    }

    public boolean checkInput(String account, String password) {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }

    /**
     * Runs at most one register request at a time: while isRegistering is true further calls do
     * nothing, until onPostExecute or cancelAsyncTask clears the flag.
     */
    private void toRegister(final Context context, final String account, final String password) {
        if (!isRegistering) {
            isRegistering = true;
            // The continue flag is set before the request and read again when the result arrives;
            // if it is no longer set by then, the automatic login step is skipped.
            TwControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(getContext(), R.style.tw_LoginDialog, getContext().getString(
                    R.string.tw_is_registering));
            mProgressdialog.show();

            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Void... arg0) {

                    // Runs off the main thread; the returned code is handed to onPostExecute on
                    // the main thread, where the dialog and flag are reset.
                    return TwLoginControl.getInstance().startRegister(context, account, password);
                }

                @Override
                protected void onPostExecute(Integer result) {
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isRegistering = false;
                    // Success sends 0 to the register listener; every other code sends -260, and
                    // only the codes listed get a toast, so an unlisted code reports failure
                    // silently.
                    switch (result) {
                        // 注册成功
                        case -92:
                            if (TwLoginDialog.getInstance() != null) {
                                TwLoginDialog.getInstance().dismiss();
                            }
                            Toast.makeText(getContext(), R.string.tw_register_success, Toast.LENGTH_SHORT).show();
                            
                            // The login dialog is created but not shown here; it is handed to
                            // TwControlCenter along with the credentials, and registerSuccess is
                            // called with true.
                            if (TwControlCenter.getInstance().isContinue()) {
                                mProgressdialog = new CustProgressDialog(getContext(), R.style.tw_LoginDialog, getContext().getString(
                                        R.string.tw_is_logining));
                                TwControlCenter.getInstance().setmDialog(mProgressdialog);
                                TwControlCenter.getInstance().registerSuccess(getContext(), account, password, true);
                            } else {
                                // Restores the flag to true so the next attempt starts from the
                                // default.
                                TwControlCenter.getInstance().setContinue(true);
                            }
                            callRegisterListener(0);
                            break;
                        // 账户已存在
                        case -95:
                            Toast.makeText(getContext(), R.string.tw_register_already_exist, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // 网络错误
                        case -99:
                            Toast.makeText(getContext(), R.string.tw_network_error, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // 表单错误
                        case -94:
                            Toast.makeText(getContext(), R.string.tw_input_form_error, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // 未知异常
                        case -93:
                            Toast.makeText(getContext(), R.string.tw_unknown_error, Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        default:
                            callRegisterListener(-260);
                            break;

                    }
                    super.onPostExecute(result);
                }

                @Override
                protected void onCancelled() {
                    // After cancel(true) this runs instead of onPostExecute, so the dialog and
                    // isRegistering are not reset here but by the callers of cancelAsyncTask.
                    Log.i(TAG, "onCancelled");
                    super.onCancelled();
                }
            };
            mAsyncTask.execute();
        }
    }

    /**
     * Returns whether a running register task accepted cancellation, false when none is stored; it
     * always drops the reference and clears isRegistering so a new registration can start.
     */
    private boolean cancelAsyncTask() {
        boolean result = false;
        if (mAsyncTask != null)
            result = mAsyncTask.cancel(true);
        mAsyncTask = null;
        isRegistering = false;
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes the dialog, cancels the register task and sends -1 to the
        // register listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonFunctionUtils.cancelDialog(mProgressdialog);
            cancelAsyncTask();
            exitRegister();
        }
        Log.i(TAG, "TwRegisterInnerView:onKeyDown");
        // The event still goes to the base class, so its own back handling runs after the cleanup
        // above.
        return super.onKeyDown(keyCode, event);
    }
    
  //获取随机账号的逻辑
  	private void getRandomAccount(final Context context)
  	{
  		// This task is local and not tracked in mAsyncTask, so pause and the back key do not
  		// cancel it.
  		AsyncTask<Void, Integer,FastRegResult> asyncTask = new AsyncTask<Void, Integer,FastRegResult>() {
  			@Override
  			protected FastRegResult doInBackground(Void... arg0) {

  				return TwLoginControl.getInstance()
  						.getRandomAccount(context);
  			}
  			
  			@Override
  			protected void onPostExecute(FastRegResult result) {
  				// A null result from the fetch is treated as a network failure.
  				if(result==null)
  				{
  					Toast.makeText(getContext(), "網絡異常,請稍後重試！", Toast.LENGTH_SHORT).show();
  				}else
  				{
  					Log.i("getRandomAccount", "result: "+result.getUname());
  					// Fields are filled only when a user name came back and the account box is not
  					// focused; otherwise the result is dropped without a message.
  					if (result == null || TextUtils.isEmpty(result.getUname())||isAccountHasFocus) {
  					} else {
  						fastResult = result;

  						if(mRegisterAccount != null)
  						{
  							mRegisterAccount.setText(result.getUname());
  						}
  						
  						if(mRegisterPassword != null)
  						{
  							mRegisterPassword.setText(result.getPwd());
  						}

  						if (fastResult == null || fastResult.getUname() == null) {
  							Toast.makeText(getContext(), "沒有獲得默認帳號", Toast.LENGTH_SHORT).show();
  						} else {
  							// On this path a login progress dialog is only prepared and handed to
  							// TwControlCenter; no login or registration is started here.
  							if (TwControlCenter.getInstance().isContinue()) {
  								
  								mProgressdialog = new CustProgressDialog(getContext(), R.style.tw_LoginDialog, getContext().getString(R.string.tw_is_logining));
  								TwControlCenter.getInstance().setmDialog(mProgressdialog);
  							} else {
  								TwControlCenter.getInstance().setContinue(true);
  							}
  						}
  					}
  				}	
  				
  				super.onPostExecute(result);
  			}

  		};
  		asyncTask.execute();
  	}

    @Override
    protected void pause() {
        // Leaving the screen closes any dialog and cancels the register task before the base class
        // pauses.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        cancelAsyncTask();
        super.pause();
    }

    private void exitRegister() {
        // Reports -1 to the register listener, used for both the title back button and the back
        // key.
        callRegisterListener(-1);
    }

    /**
     * Sends the code as an empty message to the shared static listener; when no listener is set
     * the code is dropped.
     */
    private void callRegisterListener(int result) {
        if (EltaTorCallBackListener.mRegisterListener != null) {
            EltaTorCallBackListener.mRegisterListener.sendEmptyMessage(result);
        }
    }

}
