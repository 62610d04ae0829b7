/*
 * Shows the order screen for buying coins. It reads the transfer info stored under
 * PAY_FOR_COIN_VIEW_ID and derives a price from the product count and the stored exchange rate. It
 * then fills in the game name, account and price fields. initView runs on every onCreateView: it
 * re-reads coin info and clones the transfer info into mToBuyInfo, which onClick reads later. It
 * also registers itself with the kind fragment, so a kind click scrolls this panel back to the
 * top.
 */
package com.eltator.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.R;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.AlipayOrderResult;
import com.eltator.mobile.net.model.CoinInfo;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwTransferInfo;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class TwInnerChooseMoneyFragment extends Fragment implements
		View.OnClickListener, TwListeners.OnClickKindChooseListener {
	private View mConvertView = null;
	private static final String TAG = "TwInnerChooseMoneyFragment";
	// 游戏与账号布局
	private LinearLayout mGameLayout;
	private LinearLayout mAccountLayout;
	// 游戏名称
	private TextView mGameText;
	// 账号名称
	private TextView mAccountText;

	// 左侧面板,用于显示显示点数转换
	private TextView changeTypeText;

	// 右侧面板选择区域的显示界面
	private GridView mChoiceGrideView;

	// 右下侧选择区父布局
	private ScrollView mScrollView;

	// 右侧面板,用于显示充值卡与支付宝充值界面显示切换
	private LinearLayout mCardLayout;

	// 最后选择结果的展示
	private TextView mChoiceResultShowText;

	// 卡号输入
	private EditText mCardID;

	// 卡密码输入
	private EditText mCardPassWord;

	// 购买面额显示
	private TextView mOrderMoney;

	// 游戏信息显示
	private LinearLayout mGameSpecifiedMsgLayout;

	// 现在选择的是面额列表的哪一项
	private int mCurrentChoice = -1;

	// 微信返回的结果集合
	private Map<String, String> resultunifiedorder;

	private StringBuffer sb;

	// 提交按钮
	private Button mSureButton;

	// 显示点数信息
	private List<String> mList;
	// 传递过来对象哦
	private TwTransferInfo mToBuyInfo;

	private CoinInfo mCoinInfo = null;// 从sharedPerference里取
	private Dialog mProgressdialog = null;
	private float mRate = 1;
	private AsyncTask<String, Integer, AlipayOrderResult> mAsyncTask = null;
	private AsyncTask<Void, Void, Map<String, String>> mWechatAsyncTask = null;
	private AlipayOrderResult wechatOrderResult = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 设置导入布局
		if (mConvertView == null) {
			// The inflated view is cached in a field and reused when the fragment's view is
			// created again.
			mConvertView = inflater.inflate(R.layout.tw_pay_fragement_money,
					null);
		}
		// Detaches the cached view from any earlier parent, because a view with a parent cannot be
		// added again.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		// 初始化界面
		initView();
		// A fresh buffer is made each time the view is created; onClick empties it with
		// setLength(0) before use.
		sb = new StringBuffer();
		return mConvertView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 从sp里获取coinInfo
		mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		// 游戏信息界面
		mGameSpecifiedMsgLayout = (LinearLayout) mConvertView
				.findViewById(R.id.game_specifiedmsglayout);

		// 右下角点数显示面板
		mChoiceGrideView = (GridView) mConvertView
				.findViewById(R.id.tw_show_choice_gridview);

		mOrderMoney = (TextView) mConvertView
				.findViewById(R.id.tw_pay_fragment_pay_money);
		mOrderMoney.setOnClickListener(this);

		// 取得传递过来的购买信息
		TwTransferInfo info = TwChangeCenterView.getTransferInfo(TwViewID.PAY_FOR_COIN_VIEW_ID);

		Log.i("info",
				new StringBuilder(info.toString()).append("..")
				.append(info.getValueByKey("productCount"))
				.toString());

		if (info != null) {
			// The rate must be a whole-number string for Integer.parseInt. Integer division
			// truncates, so 250 coins at rate "100" displays "2元".
			int coinCount = (int) info.getValueByKey("productCount");
			if (mCoinInfo == null || TextUtils.isEmpty(mCoinInfo.getExchange_rate())) {
				Toast.makeText(getActivity(), "獲取數據失敗,請重試", Toast.LENGTH_SHORT).show();
				mOrderMoney.setText("獲取數據失敗");
			} else {
				mOrderMoney.setText(coinCount / Integer.parseInt(mCoinInfo.getExchange_rate()) + "元");
			}

			try {
				// If cloning throws CloneNotSupportedException, mToBuyInfo is left null.
				mToBuyInfo = info.clone();// 初始化对象
			} catch (CloneNotSupportedException e) {
				mToBuyInfo = null;
			}
		}

		mScrollView = (ScrollView) mConvertView
				.findViewById(R.id.tw_scrollview_pay_fragment);

		// 把实例传入KindsFragment 使其能够设置不同事件
		TwInnerChooseKindFragment.setOnClickKindChooseListener(this);

		changeTypeText = (TextView) mConvertView
				.findViewById(R.id.tw_show_exchange_rate_text);

		mGameText = (TextView) mConvertView
				.findViewById(R.id.tw_pay_fragment_pay_game);
		mGameText.setText(mCoinInfo.getName());

		mAccountText = (TextView) mConvertView
				.findViewById(R.id.tw_pay_fragment_pay_account);
		final String account = TwControlCenter.getInstance().getAccount(
				getActivity());
		mAccountText.setText(account);

		mCardID = (EditText) mConvertView.findViewById(R.id.tw_cardId);
		mCardPassWord = (EditText) mConvertView
				.findViewById(R.id.tw_cardPassword);

		// 显示最终选择结果的文本区域 不用隐藏
		mChoiceResultShowText = (TextView) mConvertView
				.findViewById(R.id.tw_choice_result);

		mSureButton = (Button) mConvertView.findViewById(R.id.tw_sure_button);
		mSureButton.setOnClickListener(this);

		mCardLayout = (LinearLayout) mConvertView
				.findViewById(R.id.tw_pay_fragment_pay_card_layout);

		mGameLayout = (LinearLayout) mConvertView
				.findViewById(R.id.tw_pay_game_layout);

		mAccountLayout = (LinearLayout) mConvertView
				.findViewById(R.id.tw_pay_account_layout);

	}

	public void setPageType() {

	}

	@Override
	public void onClick(View v) {

		if (v == mOrderMoney) {

		} else if (v == mSureButton && !TextUtils.isEmpty(mCoinInfo.getExchange_rate())) {

			final String assisAccount = TwControlCenter.getInstance()
					.getAccount(getActivity());
			final String roleId = (String) mToBuyInfo
					.getValueByKey("payServerId");
			final String proid = (String) mToBuyInfo
					.getValueByKey("payDescription");

			String agentId = CommonFunctionUtils.getAgentId(getActivity());
			final int price = (int) mToBuyInfo.getValueByKey("productCount")
					/ Integer.parseInt(mCoinInfo.getExchange_rate());
			sb.setLength(0);

		}
	}

	@Override
	public void onClickKindChooseListener() {
		// Resets the selection panel's scroll position to its top-left corner.
		mScrollView.scrollTo(0, 0);
	}
}
