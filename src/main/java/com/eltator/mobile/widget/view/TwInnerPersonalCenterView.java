/*
 * Builds a tabbed personal center with home, message, gift and download tabs, each shown as a
 * fragment in one container. On resume it starts network requests for gift, message and download
 * data and restores the tab saved in shared preferences. Replies arrive on mPersonHandler, which
 * stores the data and re-clicks the current tab if that tab was waiting. A tab click swaps in the
 * tab's fragment or, while the tab's data is still null, hides the container and shows the
 * progress bar; it then saves the chosen tab.
 */
package com.eltator.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.DownLoadFragmentJBean;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentDownLoad;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentGift;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentHomePage;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentMSG;
import com.eltator.mobile.utils.Constants;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwFrameInnerView;
import com.eltator.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:个人中心类
 * 
 */
public class TwInnerPersonalCenterView extends TwFrameInnerView implements
		View.OnClickListener {

	private static final String TAG = "TwInnerPersonalCenterView";

	private View mFrameView;
	private ScrollView mScrollView;

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private RadioButton mRbtnDownLoad;
	private RadioButton mRbtnMSG;
	private RadioButton mRbtnHomePage;
	private RadioButton mRbtnGift;

	private LinearLayout mPragressBar;

	private FragmentManager mFragManager;
	/**
	 * This transaction lives for one click only: onClick begins it, commits it and clears it.
	 */
	private FragmentTransaction mTransaction;

	private RelativeLayout mFragment;

	private List<RadioButton> mRbtList;
	/**
	 * These hold the latest replies and stay set across resumes. A revisited tab shows the older
	 * data until a fresh reply replaces it.
	 */
	private GiftFragmentJBean mGiftData;
	private DownLoadFragmentJBean mDownloadData;
	private MsgFragmentJBean mMsgData;

	private String mGame_id;
	private String mDevice_id;
	private Activity mActivity;

	// 当前页：10009 首页，10010 消息，10011 礼包，10012 下载
	private int mPage;
	/**
	 * Every message overwrites this value, so a later successful reply clears a recorded failure.
	 */
	private int mLastWhat;

	public TwInnerPersonalCenterView(Context context) {
		super(context);
		// The constructor must receive an Activity or the cast fails.
		mActivity = (Activity) context;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so
	 * handleMessage runs there and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mPersonHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Apart from a failure, the progress bar is left to the tab clicks below, so a reply for
			// another tab does not hide it while the current tab still waits for its data.
			// The last code is kept so that later tab clicks can tell that a request failed
			// (-10000) and leave the progress bar hidden instead of spinning forever.
			mLastWhat = msg.what;
			switch (msg.what) {
			case Constants.HANDLER_ERROR:// 请求失败
				if (mPragressBar != null) {
					mPragressBar.setVisibility(View.GONE);
					mFragment.setVisibility(View.VISIBLE);
				}
				break;
			// A reply for the tab on screen re-runs that tab's click so the waiting spinner gives
			// way to its fragment. Replies for other tabs are only cached.
			case Constants.HANDLER_MSG:// 消息中心数据
				mMsgData = (MsgFragmentJBean) msg.obj;
				if (mPage == Constants.FRAGMENT_MSG) {
					mRbtnMSG.performClick();
				}
				break;
			// The update and refresh codes only replace the cached data. They do not re-click or
			// touch the progress bar, so an open fragment is not rebuilt.
			case Constants.HANDLER_MSGUPDATA:
				mMsgData = (MsgFragmentJBean) msg.obj;
				break;
			// Example: the gift tab was restored while mGiftData was null, so it shows the
			// spinner. When the gift reply arrives and mPage is still FRAGMENT_GIFT, the re-click
			// replaces the spinner with the gift fragment.
			case Constants.HANDLER_GIFT:// 礼包数据
				mGiftData = (GiftFragmentJBean) msg.obj;
				if (mPage == Constants.FRAGMENT_GIFT) {
					mRbtnGift.performClick();
				}
				break;
			case Constants.HANDLER_DOWNLOAD:// 下载中心数据
				mDownloadData = (DownLoadFragmentJBean) msg.obj;
				if (mPage == Constants.FRAGMENT_DOWNLOAD) {
					mRbtnDownLoad.performClick();
				}
				break;
			case Constants.HANDLER_MSGUPDATAREFRESH:
				mMsgData = (MsgFragmentJBean) msg.obj;
				break;
			case Constants.HANDLER_AFTERGETGIFTREFRESH:
				mGiftData = (GiftFragmentJBean) msg.obj;
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.tw_pay_frame, null);
		View baseView = inflater.inflate(R.layout.tw_personal_center, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tw_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(baseView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		super.isTitleVisible = false;
		super.isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(R.id.tw_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving steps back in the platform's view stack and then finishes the hosting
				// activity as well.
				TwChangeCenterView.back(getContext());
				mActivity.finish();
			}
		});
		view.findViewById(R.id.tw_title_bar_button_right).setVisibility(
				View.GONE);

		mPragressBar = (LinearLayout) view
				.findViewById(R.id.tw_ll_login_progress);
		// mLastWhat starts at 0 and can only be -10000 here if a failure arrived before the
		// child views were built.
		if (mLastWhat == Constants.HANDLER_ERROR) {
			mPragressBar.setVisibility(View.GONE);
		}

		mFragment = (RelativeLayout) view
				.findViewById(R.id.tw_personcenter_fragment);
		mTitleTextView = (TextView) view.findViewById(R.id.tw_title_bar_title);
		mTitleTextView.setText(R.string.tw_personal_center_title);

		mRbtnDownLoad = (RadioButton) view
				.findViewById(R.id.tw_personcenter_bbs);
		mRbtnMSG = (RadioButton) view.findViewById(R.id.tw_personcenter_msg);
		mRbtnHomePage = (RadioButton) view
				.findViewById(R.id.tw_personcenter_homepage);
		mRbtnGift = (RadioButton) view.findViewById(R.id.tw_personcenter_gift);
		addRadioButtonToList();

		mRbtnDownLoad.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnHomePage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);

		// Tab fragments are placed through the hosting activity's fragment manager.
		mFragManager = mActivity.getFragmentManager();
	}

	@Override
	protected void resume(boolean isComeback, int previousInnerViewId) {
		// Each call sends fresh gift, message and download requests. Replies arrive later, so the
		// tab clicked below usually starts with the spinner unless data cached from an earlier
		// resume is present.
		initPersonData();
		initPersonData();
		// Restores the tab that onClick last saved. A stored value that matches none of the four
		// tab constants clicks no tab.
		int number = ImageUtils.getIntKeyForValue(mActivity,
				"eltator_personcenter_radiobutton_number");
		switch (number) {
		case Constants.FRAGMENT_HOMEPAGE:
			mRbtnHomePage.performClick();
			break;
		case Constants.FRAGMENT_MSG:
			mRbtnMSG.performClick();
			break;
		case Constants.FRAGMENT_GIFT:
			mRbtnGift.performClick();
			break;
		case Constants.FRAGMENT_DOWNLOAD:
			mRbtnDownLoad.performClick();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg) {
		// Radio states are managed by hand: every other tab is unchecked, and the clicked one
		// keeps its own state.
		changeRbtnStatu(arg);
		// Every tab starts with its fragment shown and no spinner; a tab without data turns them
		// around below.
		mFragment.setVisibility(View.VISIBLE);
		mPragressBar.setVisibility(View.GONE);
		mTransaction = mFragManager.beginTransaction();
		if (arg == mRbtnDownLoad) {
			mPage = Constants.FRAGMENT_DOWNLOAD;
			if (mDownloadData != null) {
				mTransaction.replace(R.id.tw_personcenter_fragment,
						TwPersonCenterFrgmentDownLoad.getInstance(mDownloadData));
			} else {
				mFragment.setVisibility(View.GONE);
				mPragressBar.setVisibility(View.VISIBLE);
			}

		} else if (arg == mRbtnMSG) {
			mPage = Constants.FRAGMENT_MSG;
			if (mMsgData != null) {
				TwPersonCenterFrgmentMSG.getInstance().addData(mMsgData, mPersonHandler);
				mTransaction.replace(R.id.tw_personcenter_fragment,
						TwPersonCenterFrgmentMSG.getInstance());
			} else {
				mFragment.setVisibility(View.GONE);
				mPragressBar.setVisibility(View.VISIBLE);
			}

		} else if (arg == mRbtnHomePage) {
			mPage = Constants.FRAGMENT_HOMEPAGE;
			// The home tab needs no fetched data, so it is always shown at once.
			mTransaction.replace(R.id.tw_personcenter_fragment,
					TwPersonCenterFrgmentHomePage.getInstance());
			mFragment.setVisibility(View.VISIBLE);
		} else if (arg == mRbtnGift) {
			mPage = Constants.FRAGMENT_GIFT;
			if (mGiftData != null) {
				TwPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData,
						mPersonHandler);
				mTransaction.replace(R.id.tw_personcenter_fragment,
						TwPersonCenterFrgmentGift.getInstance());
			} else {
				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		}
		// After a failure the spinner stays hidden even for a tab without data. In that case both
		// the container and the spinner end up hidden.
		if (mLastWhat == Constants.HANDLER_ERROR) {
			mPragressBar.setVisibility(View.GONE);
		}
		// Saving the tab here lets the next resume reopen it.
		ImageUtils.setSharePreferences(getContext(),
				"eltator_personcenter_radiobutton_number", mPage);
		// This commits even if the activity has already saved its state, accepting that the change
		// may be lost on restore. When the tab had no data, the transaction holds no operation.
		mTransaction.commitAllowingStateLoss();
		mTransaction = null;
	}

	private void addRadioButtonToList() {
		mRbtList = new ArrayList<RadioButton>();
		mRbtList.add(mRbtnHomePage);
		mRbtList.add(mRbtnMSG);
		mRbtList.add(mRbtnGift);
		mRbtList.add(mRbtnDownLoad);
	}

	private void changeRbtnStatu(View arg) {
		if (mRbtList != null) {
			for (int i = 0; i < mRbtList.size(); i++) {
				if (mRbtList.get(i) != arg) {
					mRbtList.get(i).setChecked(false);
				}
			}
		}
	}

	/**
	 * The gift and message requests carry a credential: the user token after a Facebook login,
	 * otherwise the session id. The download request sends only the game and device ids. Each
	 * request is given its success code and HANDLER_ERROR to post back to mPersonHandler.
	 */
	private void initPersonData() {
		mGame_id = TwBaseInfo.gAppId;
		mDevice_id = Util.getDeviceParams(getContext());
		if (TwPlatform.getInstance().isFaceBook()) {
			SystemService.getInstance().getGiftData(mGame_id, mDevice_id,
					mPersonHandler, Constants.HANDLER_GIFT,
					Constants.HANDLER_ERROR, TwUserInfo.getInstance().getToken(),
					TwPlatform.getInstance().twGetAccount(mActivity),
					TwPlatform.getInstance().twGetUid());
			SystemService.getInstance().getMsgData(mGame_id, mDevice_id,
					mPersonHandler, Constants.HANDLER_MSG,
					Constants.HANDLER_ERROR, TwUserInfo.getInstance().getToken(),
					TwPlatform.getInstance().twGetAccount(mActivity),
					TwPlatform.getInstance().twGetUid());
		} else {
			SystemService.getInstance().getGiftData(mGame_id, mDevice_id,
					mPersonHandler, Constants.HANDLER_GIFT,
					Constants.HANDLER_ERROR,
					TwBaseInfo.gSessionObj.getSessionid(),
					TwPlatform.getInstance().twGetAccount(mActivity),
					TwPlatform.getInstance().twGetUid());
			SystemService.getInstance().getMsgData(mGame_id, mDevice_id,
					mPersonHandler, Constants.HANDLER_MSG,
					Constants.HANDLER_ERROR,
					TwBaseInfo.gSessionObj.getSessionid(),
					TwPlatform.getInstance().twGetAccount(mActivity),
					TwPlatform.getInstance().twGetUid());
		}

		SystemService.getInstance().getDownLoadData(mGame_id, mDevice_id,
				mPersonHandler, Constants.HANDLER_DOWNLOAD,
				Constants.HANDLER_ERROR);
	}
}
