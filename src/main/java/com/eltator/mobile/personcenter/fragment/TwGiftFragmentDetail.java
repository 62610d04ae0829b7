/*
 * Builds a detail page for one gift. getInstance stores the gift, its icon bitmap and a type tag
 * on the one shared instance. onCreateView then inflates the layout, restores gift and type from
 * saved state when there is any, looks up the views and fills them. The type tag decides whether
 * the look-code button appears, and the back button pops the fragment back stack.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.popwindows.TwGetGiftCodePop;
import com.eltator.mobile.utils.ImageUtils;

/**
 * Shows one gift's details; the data it shows comes from static fields set by getInstance, not
 * from fragment arguments. A fragment the system recreates takes the gift and its type back from
 * its saved state.
 */
public class TwGiftFragmentDetail extends Fragment {
    private TextView mGiftName, mGiftSurplusNum, mGiftDeadLine, mGiftContent, mTv_GetGift;
    private static GiftFragmentJBean.GiftDatas mGiftDatas;
    private Button mBtn_Back, mBtn_LookCode;
    /**
     * Kept for the whole process; every getInstance call returns this same object.
     */
    private static TwGiftFragmentDetail mTwGiftFragmentDetail;//单例模式
    private FragmentManager mManager;
    private ImageView mGiftGameIcon;
    private static Bitmap mBitmap;
    private static int mGiftType;

    /**
     * 单例模式
     *
     * @return TwGiftFragmentDetail
     */
    public static TwGiftFragmentDetail getInstance(GiftFragmentJBean.GiftDatas giftBean, Bitmap bitmap, int giftType) {
        // The three static fields are overwritten on every call, even when the instance already
        // exists, so the page shows the data from the latest call.
        if (null == mTwGiftFragmentDetail) {
            mTwGiftFragmentDetail = new TwGiftFragmentDetail();
        }
        mBitmap = bitmap;
        mGiftDatas = giftBean;
        mGiftType = giftType;
        return mTwGiftFragmentDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params from container are not applied to
        // the returned view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tw_gift_fragment_detail, null);
        // Saved values replace the static ones only when the system passes a saved state bundle.
        if (savedInstanceState != null) {
            mGiftDatas = (GiftFragmentJBean.GiftDatas) savedInstanceState.getSerializable("tw_gift_data");
            mGiftType = savedInstanceState.getInt("tw_gift_type");
        }
        // findId reads mGiftType to pick the button's visibility, so the restore above must come
        // first; setDataToView writes into the views findId looks up, so it must come after.
        findId(view);
        setDataToView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only gift and type are saved; the bitmap is not, so a recreated view shows whatever
        // mBitmap the static field still holds. The keys must match those read in onCreateView.
        outState.putSerializable("tw_gift_data", mGiftDatas);
        outState.putInt("tw_gift_type", mGiftType);
    }

    /**
     * Requires getInstance to have run first, or the saved state to be restored; a null mGiftDatas
     * throws here.
     */
    private void setDataToView() {
        mGiftName.setText(mGiftDatas.getName());
        mGiftSurplusNum.setText(mGiftDatas.getNum());
        mGiftDeadLine.setText("截止日期：" + mGiftDatas.getE_date());
        // Three tab characters indent the first line of both the content and the usage text.
        mGiftContent.setText("\t\t\t" + mGiftDatas.getContent());
        mTv_GetGift.setText("\t\t\t" + mGiftDatas.getUsage());
    }

    //findViewById
    private void findId(View view) {
        mManager = getFragmentManager();
        mGiftName = (TextView) view.findViewById(R.id.tw_tv_gift_name_detail);
        mGiftSurplusNum = (TextView) view.findViewById(R.id.tw_tv_gift_surplus_detail);
        mGiftDeadLine = (TextView) view.findViewById(R.id.tw_tv_gift_deadline_detail);
        mGiftContent = (TextView) view.findViewById(R.id.tw_tv_gift_content_detail);
        mTv_GetGift = (TextView) view.findViewById(R.id.tw_tv_gift_getgift_detail);
//        当前屏幕为横屏的 ID
        if (TwBaseInfo.screenOrientation == 0) {
            mBtn_LookCode = (Button) view.findViewById(R.id.tw_btn_lookforgamecode);
//            当前屏幕为竖屏的 ID
        } else if (TwBaseInfo.screenOrientation == 1) {
            mBtn_LookCode = (Button) view.findViewById(R.id.tw_btn_lookforgamecode_port);
        }
        // Visibility is then set from the type tag: GIFTTYPE_ALL hides the button, and any other
        // tag shows it and attaches the pop-up listener.
        mBtn_LookCode.setVisibility(View.VISIBLE);
        if (mGiftType == TwPersonCenterFrgmentGift.GIFTTYPE_ALL) {

            mBtn_LookCode.setVisibility(View.GONE);
        } else {
            mBtn_LookCode.setVisibility(View.VISIBLE);
            mBtn_LookCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The width is cast to int before the integer multiply and divide; a
                    // 1080-pixel-wide screen gives 1080 * 3 / 5 = 648 pixels, with the height
                    // wrapping content.
                    new TwGetGiftCodePop(getActivity(), (int) ImageUtils.getScreenWidth(getActivity()) * 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, mGiftDatas, null, null);
                }
            });
        }
        mBtn_Back = (Button) view.findViewById(R.id.tw_tv_back_detail);
        mBtn_Back.setText("返回上一頁");
        mBtn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the gift list, because the list adds the transaction that shows this
                // page to the back stack.
                mManager.popBackStack();
            }
        });
        mGiftGameIcon = (ImageView) view.findViewById(R.id.tw_gift_gameicon_detail);
        // A null bitmap, as when the list found no icon file, leaves the ImageView without an
        // image.
        mGiftGameIcon.setImageBitmap(mBitmap);
    }
}
