/*
 * Implements DebuggerAble by passing debug messages to Log.d and info messages to Log.i, with tag
 * and text unchanged.
 */
package com.eltator.mobile.utils;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.utilss.DebuggerAble;

/**
 * Android调试专用类
 * 
 * 
 */
public class AndroidDebugger implements DebuggerAble {
    @Override
    public void writeDebugMsg(String tag, String msg) {
	Log.d(tag, msg);
    }

    @Override
    public void writeInfoMsg(String tag, String msg) {
	Log.i(tag, msg);
    }
}
