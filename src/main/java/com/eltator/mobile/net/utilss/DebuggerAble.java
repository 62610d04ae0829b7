/*
 * Two-method sink for tagged debug and info messages; RuntimeContext uses an AndroidDebugger as
 * its implementation.
 */
package com.eltator.mobile.net.utilss;

/**
 * 调试信息输出接口
 */
public interface DebuggerAble {
	void writeDebugMsg(String tag, String msg);

	void writeInfoMsg(String tag, String msg);
}
