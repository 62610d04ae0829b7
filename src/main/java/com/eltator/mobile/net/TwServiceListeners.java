/*
 * Holds the callback that delivers personal-center page data as an untyped Object.
 */
package com.eltator.mobile.net;

public class TwServiceListeners {
    /**
     * 个人中心页面接口
     */
    public interface OnGetPersonCenterDataListener {

        void onGetPersonCenterDataListener(Object obj);
    }

}
