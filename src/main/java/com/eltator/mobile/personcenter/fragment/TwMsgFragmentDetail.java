/*
 * Displays one message. getInstance returns a single shared instance, and addData stores the
 * message and a handler on it. onCreateView restores the message from saved state if present,
 * looks up the views and fills them. For an unread message it then asks SystemService to mark it
 * read, passing the stored handler with the update and error codes. The back button pops the
 * fragment back stack.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.Constants;
import com.eltator.statistics.util.Util;

/**
 * Shows one message; data and handler must be set with addData before the view is created. A
 * fragment the system recreates gets the message back from its saved state and keeps the last
 * handler, which is shared.
 */
public class TwMsgFragmentDetail extends Fragment {
    private Activity mActivity;
    private MsgFragmentJBean.Datas mData;
    private Button mMsgBack;
    private TextView mMsgPlayerName, mMsgContent, mMsgFrom, mMsgDate;
    private FragmentManager mManager;
    /**
     * Shared across the process; calling addData on it replaces whatever message was shown before.
     */
    private static TwMsgFragmentDetail mTwMsgFragmentDetail;
    /**
     * Static, so the handler from the most recent addData call is the one used for the read
     * request.
     */
    private static Handler mMsgHandler;


    /**
     * 单例模式
     *
     * @return TwMsgFragmentDetail
     */
    public static TwMsgFragmentDetail getInstance() {
        if (null == mTwMsgFragmentDetail) {
            mTwMsgFragmentDetail = new TwMsgFragmentDetail();
        }
        return mTwMsgFragmentDetail;
    }

    public void addData(MsgFragmentJBean.Datas data, Handler msgHandler) {
        mMsgHandler = msgHandler;
        mData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tw_msg_fragment_detail, null);
        if (savedInstanceState != null) {
            mData = (MsgFragmentJBean.Datas) savedInstanceState.getSerializable("tw_msg_data");
        }
        // Taken before setDataToView because the back button listener set there calls popBackStack
        // on it.
        mManager = getFragmentManager();
        mActivity = getActivity();
        findId(view);
        setDataToView();
        return view;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the message goes into the bundle; the handler stays in its static field.
        outState.putSerializable("tw_msg_data", mData);
    }

    private void setDataToView() {
        // The greeting includes the account name read through TwControlCenter for the current
        // activity.
        mMsgPlayerName.setText("親愛的Sunvale用戶" + TwControlCenter.getInstance().getAccount(getActivity()) + ":");
        mMsgContent.setText("\t\t\t" + mData.getContent());
        mMsgFrom.setText(mData.getAuthor());
        mMsgDate.setText(mData.getCreate_time());
        mMsgBack.setText("返回上一頁");
        mMsgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManager.popBackStack();
            }
        });
        // Only a read flag of 0 sends the request; any other value skips it. The call reads the
        // session id from TwBaseInfo.gSessionObj and the user name and uid from TwUserInfo, so
        // both must be set by then.
        if (mData.getRead() == 0) {
            SystemService.getInstance().getMsgIsAlreadyRead(TwBaseInfo.gAppId, Util.getDeviceParams(getActivity()), mMsgHandler, Constants.HANDLER_MSGUPDATA, Constants.HANDLER_ERROR, TwBaseInfo.gSessionObj.getSessionid(), mData.getId(), TwUserInfo.getInstance().getUserName(), TwUserInfo.getInstance().getUid());
        }

    }

    private void findId(View view) {
        mMsgPlayerName = (TextView) view.findViewById(R.id.tw_tv_msg_account_detail);
        mMsgContent = (TextView) view.findViewById(R.id.tw_tv_msg_content_detail);
        mMsgFrom = (TextView) view.findViewById(R.id.tw_tv_msg_from_detail);
        mMsgDate = (TextView) view.findViewById(R.id.tw_tv_msg_date_detail);
        mMsgBack = (Button) view.findViewById(R.id.tw_tv_msg_back_detail);
    }


}
