package com.eltator.mobile.net.model;

/** 支付下单结果 */
public class AlipayOrderResult {
}
