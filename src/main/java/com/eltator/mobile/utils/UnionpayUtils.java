/*
 * Holds the UnionPay product and test mode strings and a pay method whose body runs no statements.
 */
package com.eltator.mobile.utils;

import android.app.Activity;

public class UnionpayUtils {
    // 银联支付模式
	/** 正式模式*/
    public static final String MODE_PRODUCT = "00";
    /** 测试模式*/
    public static final String MODE_TEST = "01";
    
    public static void pay(Activity activity, String tn, String mode) {
	// 空实现
    }
}
