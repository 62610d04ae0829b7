// Stand-in for the Tencent X5 QbSdk: the "X5 core" is the system WebView, ready once preInit has run.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static boolean coreInited;

    public static boolean isTbsCoreInited() {
        return coreInited;
    }

    public static void preInit(Context context, Object callback) {
        coreInited = true;
    }
}
