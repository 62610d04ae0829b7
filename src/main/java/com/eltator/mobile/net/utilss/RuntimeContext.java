/*
 * Sends debug messages to one static AndroidDebugger that is created when the class loads.
 */
package com.eltator.mobile.net.utilss;

import com.eltator.mobile.utils.AndroidDebugger;

/**
 * 运行时调试输出, 经由SDK注册的DebuggerAble
 */
public class RuntimeContext {
	private static final DebuggerAble mDebugger = new AndroidDebugger();

	public static void writeDebugMsg(String tag, String msg) {
		mDebugger.writeDebugMsg(tag, msg);
	}
}
