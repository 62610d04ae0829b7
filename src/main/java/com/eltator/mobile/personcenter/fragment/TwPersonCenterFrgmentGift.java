/*
 * Shows the user's gifts in a list that switches between all gifts and gifts already taken. The
 * first data comes from addDataToFragment before the fragment is created. Each radio tap asks
 * SystemService for fresh gift data, and mGiftHandler receives the reply. It refills the adapter,
 * filters to taken gifts when that tab is selected, and for the all tab passes the bean to the
 * person-center handler. A row tap opens the shared gift detail page in the container and puts it
 * on the back stack.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.fragment.adapter.TwGiftFragmentAdapter;
import com.eltator.mobile.utils.Constants;
import com.eltator.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TwPersonCenterFrgmentGift extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static TwPersonCenterFrgmentGift mPersonCenterFrgmentGift;//单例模式
    private ListView mGiftListView;
    private static GiftFragmentJBean mGiftBean;
    private TwGiftFragmentAdapter mAdapter;
    /**
     * Static handler supplied by addDataToFragment; errors and refreshed all-gift data are
     * forwarded to it.
     */
    private static Handler mPersonHandler;
    private final String PATH = "/EltatorDownload/";
    private RadioButton mAllGift, mAlreadyGift;
    /**
     * The current tab, one of the two GIFTTYPE tags; the handler reads it when a reply arrives,
     * and row taps pass it to the detail page.
     */
    private int mSelectGiftType;
    private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList, mDataList;
    private LinearLayout mLLgetGift;
    /**
     * Tag values passed to the adapter and to TwGiftFragmentDetail, which hides its look-code
     * button for GIFTTYPE_ALL.
     */
    public final static int GIFTTYPE_ALL = 1001;
    public final static int GIFTTYPE_ALREADY = 1000;

    private Handler mGiftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An error is forwarded as HANDLER_ERROR to the person-center handler; if the message
            // carries no obj, nothing else happens.
            if (msg.what == Constants.HANDLER_ERROR) {
                Message msgs = mPersonHandler.obtainMessage();
                msgs.what = Constants.HANDLER_ERROR;
                mPersonHandler.sendMessage(msgs);
            }
            if (msg.obj != null) {
                // Undoes the switch made in onClick, showing the list again and hiding mLLgetGift.
                mGiftListView.setVisibility(View.VISIBLE);
                mLLgetGift.setVisibility(View.GONE);
                mGiftBean = (GiftFragmentJBean) msg.obj;
                mDataList = mGiftBean.getData();
                // The adapter first gets the full list, then changeData below gives it the list
                // for the current tab.
                mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
                Message message = mPersonHandler.obtainMessage();
                switch (mSelectGiftType) {
                    case GIFTTYPE_ALL:
                        // Only the all tab reports the new bean upward, as
                        // HANDLER_AFTERGETGIFTREFRESH with the same obj.
                        message.what = Constants.HANDLER_AFTERGETGIFTREFRESH;
                        message.obj = msg.obj;
                        mPersonHandler.sendMessage(message);
                        break;
                    case GIFTTYPE_ALREADY:
                        // mDataList becomes the filtered list, so later row taps index the rows
                        // shown. For example, with gifts whose had values are 1, 0, 1, the list
                        // holds the first and third gifts, and tapping row 1 opens the third.
                        mDataList = getAlreadyGift(mAlreadyGiftList, mGiftBean.getData());
                        break;
                    default:
                        break;
                }
                mAdapter.changeData(mDataList, mSelectGiftType);
            }
        }
    };

    /**
     * 单例模式
     *
     * @return mPersonCenterFrgmentGift
     */
    public static TwPersonCenterFrgmentGift getInstance() {
        if (null == mPersonCenterFrgmentGift) {

            mPersonCenterFrgmentGift = new TwPersonCenterFrgmentGift();
        }
        return mPersonCenterFrgmentGift;
    }


    public void addDataToFragment(GiftFragmentJBean giftBean, Handler personHandler) {
        mGiftBean = giftBean;
        mPersonHandler = personHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs addDataToFragment to have run first, or mGiftBean is null; the tab resets to all
        // gifts each time the fragment is created.
        mDataList = mGiftBean.getData();
        mSelectGiftType = GIFTTYPE_ALL;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tw_personcenter_gift_fragment, null);
        mGiftListView = (ListView) view.findViewById(R.id.tw_listview_fragment_gift);
        mAllGift = (RadioButton) view.findViewById(R.id.tw_rbtn_gift_allgift);
        mAlreadyGift = (RadioButton) view.findViewById(R.id.tw_rbtn_gift_alreadygift);
        mLLgetGift = (LinearLayout) view.findViewById(R.id.tw_ll_getgiftdata);
        mGiftListView.setOnItemClickListener(this);
        mAdapter = new TwGiftFragmentAdapter(mGiftHandler);
        mGiftListView.setAdapter(mAdapter);
        mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
        mAllGift.setOnClickListener(this);
        mAlreadyGift.setOnClickListener(this);
        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StringBuilder sb = new StringBuilder();
        // The icon file name is the game id plus "gift"; for example, id 7 reads 7gift in the same
        // download folder, and a missing file gives a null bitmap.
        String fileName = sb.append(mDataList.get(position).getGame_id()).append("gift").toString();
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH + fileName);
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces the person-center container with the shared detail instance and passes the
        // current tab. Adding the transaction to the back stack lets the detail page's back button
        // return here.
        transaction.replace(R.id.tw_personcenter_fragment, TwGiftFragmentDetail.getInstance(mDataList.get(position), bitmap, mSelectGiftType));
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The list stays hidden and mLLgetGift visible until mGiftHandler receives a reply that
        // carries data.
        mGiftListView.setVisibility(View.GONE);
        mLLgetGift.setVisibility(View.VISIBLE);
        SystemService.getInstance().getGiftData(TwBaseInfo.gAppId, Util.getDeviceParams(getActivity().getBaseContext()), mGiftHandler, Constants.HANDLER_GIFT, Constants.HANDLER_ERROR, TwBaseInfo.gSessionObj.getSessionid(), TwUserInfo.getInstance().getUserName(), TwUserInfo.getInstance().getUid());
        // The tab is set after the request is issued; the handler reads mSelectGiftType only when
        // it processes the reply message.
        if (v == mAllGift) {
            mSelectGiftType = GIFTTYPE_ALL;
        } else if (v == mAlreadyGift) {
            mSelectGiftType = GIFTTYPE_ALREADY;
        }
    }

    /**
     * 获取自己领取到的礼包
     *
     * @param alreadyGiftList
     * @param dataList
     * @return
     */
    private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftList, List<GiftFragmentJBean.GiftDatas> dataList) {
        // The passed list is replaced by a new one, so the result holds, in order, each gift whose
        // had value is 1, and an empty input gives an empty list.
        alreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getHad() == 1) {
                alreadyGiftList.add(dataList.get(i));
            }
        }
        return alreadyGiftList;
    }
}
