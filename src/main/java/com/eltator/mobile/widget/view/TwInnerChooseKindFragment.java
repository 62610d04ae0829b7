/*
 * Handles the payment-kind choice. It reuses one inflated view across onCreateView calls and loads
 * coin info from shared preferences into a static field. A click marks the view selected and
 * notifies a static listener. TwInnerChooseMoneyFragment registers itself as that listener, so a
 * click here scrolls its panel back to the top.
 */
package com.eltator.mobile.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eltator.mobile.TwListeners;
import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.CoinInfo;
import com.eltator.mobile.utils.ImageUtils;

public class TwInnerChooseKindFragment extends Fragment implements View.OnClickListener {

	/**
	 * Because the field is static, it is shared by all instances and loaded only while it is still
	 * null. Preferences written later are not re-read.
	 */
	public static CoinInfo mCoinInfo = null;// 从sharedPerference里取
	
	private View mConvertView = null; // 当前界面的视图
	private TwInnerChooseMoneyFragment moneyFragment; // 金额界面
	private final String TAG = "TwInnerChooseKindFragment";
	private static TwListeners.OnClickKindChooseListener mListener;
	
	// 系统重建界面时使用的空构造函数
	public TwInnerChooseKindFragment() {
		super();
	}

	// 构造函数
	public TwInnerChooseKindFragment(TwInnerChooseMoneyFragment fragement) {
		super();
		this.moneyFragment = fragement; // 取得MONEY界面的实例
	}
	/**
	 * 设置Kind点击后的回调
	 * @param listener
	 */
	public static void setOnClickKindChooseListener(TwListeners.OnClickKindChooseListener listener){
		mListener = listener;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// 设置导入布局
		if (mConvertView == null) {
			mConvertView = inflater.inflate(R.layout.tw_pay_fragement_kinds,
					null);
		}
		// 从原有的父布局中移除
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		// 初始化控件
		initView();
		return mConvertView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		if (mCoinInfo == null) {
			mCoinInfo = ImageUtils.getCoinInfoFromSharePreferences(getActivity());
		}
	}

	/**
	 * 点击后设置选中状态并通知回调
	 */
	@Override
	public void onClick(View v) {
		
		// A click counts only when coin info exists and has a non-empty exchange rate. mListener
		// must have been set before then.
		if (!checkRateInfo(mCoinInfo)) {

			Toast.makeText(getActivity(), "獲取支付信息失敗,請檢查網絡", Toast.LENGTH_SHORT)
					.show();

		} else {

			setSelect(v); // 设置选择框
			
			//加载moneyFragment中的选择框
			mListener.onClickKindChooseListener();
		}
	}

	// 设置为选择状态
	private void setSelect(View v) {
		v.setSelected(true);
	}

	// 检查金额信息是否正确获取
	public boolean checkRateInfo(CoinInfo coinInfo) {
		if (coinInfo == null || TextUtils.isEmpty(coinInfo.getExchange_rate())) {
			return false;
		} else {
			return true;
		}
	}

}
