// Stand-in for the Google AdWords conversion-tracking SDK: logs the conversion report locally.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        Log.i("AdWordsConversion", "report id=" + conversionId + " label=" + label + " value=" + value
                + " repeatable=" + isRepeatable + " app=" + context.getPackageName());
    }
}
