/*
 * Shows a customer-service dialog at nine tenths of the screen size, with a radio-group tab bar
 * above one content container that holds five child fragments. Every pane change is one child
 * transaction that shows a single fragment and hides the other four. onCreateView inflates the
 * layout once, registers with EventBus, sets up the window, binds the views, then adds the
 * fragments and selects the complaint tab. initView must run before initFragment because switchTo
 * reads the radio buttons and the title view. Events posted elsewhere open the chat or record-chat
 * pane, select the reply-list tab, or toggle the unread red dot.
 */
package com.eltator.mobile.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.custom.CustomRadioButton;
import de.greenrobot.event.EventBus;
import com.eltator.mobile.net.model.IssueListBean;
import com.eltator.mobile.net.model.OldIssueListBean;
import com.eltator.mobile.net.model.UnreadNumBean;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.statistics.util.DensityUtil;

//客服中心浮窗
public class TwCallCenterDialog extends DialogFragment {

    private float mWidth;
    private View view;
    private Object tw_content_fl;
    private RadioGroup tw_call_center_rb;
    private TextView tw_content_title_tv;
    private ImageView tw_close_dia_iv;

    private CustomRadioButton tw_complaint_rb;
    private CustomRadioButton tw_revert_list_rb;
    private CustomRadioButton tw_record_list_rb;
    private Activity mAct;
    private Window window;
    private TwDiaComplaintFragment twComplaintFragment;//我要客诉页面
    private TwDiaRevertListFragment tDiaRevertListFragment; //回復列表页面
    private TwDiareRecordFragment twDiareRecordFragment; //客诉记录

    private FragmentTransaction transaction;
    /**
     * Chat pane for a current issue; no tab selects it, only an IssueListBean.DataBean event shows
     * it.
     */
    private TwDiaChatFragment tChatFragment;

    /**
     * Chat pane for an older issue, shown only by an OldIssueListBean.DataBean event.
     */
    private TwDiaRecordChatFragment twDiaRecordChatFragment;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because windowDeploy and initView need a context for screen size and resource
        // lookups, and onAttach runs before onCreateView.
        this.mAct = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Setup runs only on the first call; a later call reuses the cached view and detaches it
        // from its old parent first, since a view that still has a parent cannot be added again.
        if (view == null) {
            view = inflater.inflate(R.layout.tw_service_center_dialog, container);
          windowDeploy();
            initView();
            initFragment();

        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

        }

        return view;
    }

    public void windowDeploy() {
        Window window = getDialog().getWindow();
        // The title feature is removed here, before the DialogFragment sets this view as the
        // dialog content, because a feature request after the content is set throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        //去掉圆角
        window.findViewById(android.R.id.content);
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Multiplying before dividing keeps integer precision: a 1080 by 1920 screen gives a 972
        // by 1728 window.
        window.setLayout(DensityUtil.getWidth(mAct) * 9 / 10,DensityUtil.getHeiht(mAct) * 9 / 10);

    }

    private void initFragment() {
        // All five fragments are added to the same container in one transaction, so they stack on
        // top of each other until switchTo hides all but one; the tags let them be found later by
        // tag.
        transaction = getChildFragmentManager().beginTransaction();
        //我要客诉
        twComplaintFragment = new TwDiaComplaintFragment();
        //回复列表
        tDiaRevertListFragment = new TwDiaRevertListFragment();
        //客诉记录
        twDiareRecordFragment = new TwDiareRecordFragment();

        tChatFragment = new TwDiaChatFragment();

        twDiaRecordChatFragment = new TwDiaRecordChatFragment();

        transaction.add(R.id.tw_content_fl, twComplaintFragment, "twComplaintFragment");
        transaction.add(R.id.tw_content_fl, tDiaRevertListFragment, "tDiaRevertListFragment");
        transaction.add(R.id.tw_content_fl, twDiareRecordFragment, "twDiareRecordFragment");
        transaction.add(R.id.tw_content_fl, tChatFragment, "tChatFragment");
        transaction.add(R.id.tw_content_fl, twDiaRecordChatFragment, "twDiaRecordChatFragment");

        transaction.commit();

        // The switchTo transaction is queued after the add commit, so the hides apply to fragments
        // that are already added; without it all five panes would show at once.
        switchTo(tw_complaint_rb.getId());
    }

    private void initView() {
        tw_content_fl = (FrameLayout) view.findViewById(R.id.tw_content_fl);
        tw_call_center_rb = (RadioGroup) view.findViewById(R.id.tw_call_center_rb);
        tw_call_center_rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTo(checkedId);
            }
        });
        tw_complaint_rb = (CustomRadioButton) view.findViewById(R.id.tw_complaint_rb);
        tw_revert_list_rb = (CustomRadioButton) view.findViewById(R.id.tw_revert_list_rb);

        // A click listener is needed as well as the group listener, because tapping a button that
        // is already checked fires no check change; this lets the reply list come back after a
        // chat pane has covered it.
        tw_revert_list_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchTo(tw_revert_list_rb.getId());

            }
        });

        tw_record_list_rb = (CustomRadioButton) view.findViewById(R.id.tw_record_list_rb);

        tw_record_list_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchTo(tw_record_list_rb.getId());

            }
        });


        // These ids are resolved by name at runtime through AppInfoUtils rather than through R.
        tw_content_title_tv = (TextView) view.findViewById(AppInfoUtils.getStaticId(mAct, "tw_content_title_tv", "id"));
        tw_close_dia_iv = (ImageView) view.findViewById(AppInfoUtils.getStaticId(mAct, "tw_close_dia_iv", "id"));
        tw_close_dia_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwCallCenterDialog.this.dismiss();
            }
        });

    }

    /**
     * Each branch sets the title and shows exactly one of the three tab fragments, hiding the
     * other four. An id that matches no tab changes nothing and its transaction is never
     * committed. commitAllowingStateLoss lets the transaction go through even after the state has
     * been saved.
     */
    protected void switchTo(int checkedId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (checkedId == tw_complaint_rb.getId()) {
            tw_content_title_tv.setText("我要客訴");

            transaction.hide(tDiaRevertListFragment);
            transaction.hide(twDiareRecordFragment);
            transaction.show(twComplaintFragment);

            transaction.hide(tChatFragment);

            transaction.hide(twDiaRecordChatFragment);

            transaction.commitAllowingStateLoss();

        } else if (checkedId == tw_revert_list_rb.getId()) {
            tw_content_title_tv.setText("回復列表");

            transaction.show(tDiaRevertListFragment);
            transaction.hide(twDiareRecordFragment);
            transaction.hide(tChatFragment);
            transaction.hide(twComplaintFragment);
            transaction.hide(twDiaRecordChatFragment);

            transaction.commitAllowingStateLoss();


        } else if (checkedId == tw_record_list_rb.getId()) {
            tw_content_title_tv.setText("歷史記錄");

            transaction.hide(tDiaRevertListFragment);
            transaction.show(twDiareRecordFragment);
            transaction.hide(tChatFragment);
            transaction.hide(twComplaintFragment);

            transaction.hide(twDiaRecordChatFragment);

            transaction.commitAllowingStateLoss();


        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Brings up the chat pane for any current-issue event; TwDiaChatFragment gets the same event
     * and loads the conversation. The title and the checked tab stay as they were.
     */
    public void onEventMainThread(IssueListBean.DataBean event) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(tDiaRevertListFragment);
        transaction.hide(twDiareRecordFragment);
        transaction.show(tChatFragment);
        transaction.hide(twComplaintFragment);
        transaction.hide(twDiaRecordChatFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as above for an older issue, showing the record-chat pane instead.
     */
    public void onEventMainThread(OldIssueListBean.DataBean event) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(tDiaRevertListFragment);
        transaction.hide(twDiareRecordFragment);
        transaction.hide(tChatFragment);
        transaction.show(twDiaRecordChatFragment);
        transaction.hide(twComplaintFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Any String event selects the reply-list tab; setChecked goes through the group's check
     * listener, which calls switchTo.
     */
    public void onEventMainThread(String event) {
        tw_revert_list_rb.setChecked(true);
    }


    /**
     * The count comes from TwDiaChatFragment after each load or reply; zero or a negative count
     * clears the dot.
     */
    public void onEventMainThread(UnreadNumBean event) {
        if (event.getUnread_num() > 0) {
            tw_revert_list_rb.setShowRedPoint(true);
        } else {
            tw_revert_list_rb.setShowRedPoint(false);
        }
    }

}
