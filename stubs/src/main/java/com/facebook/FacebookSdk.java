// Stand-in for the Facebook SDK's entry point: no Facebook server is reached.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
        // Only logs; no SDK setup happens.
        Log.i("FacebookSdk", "initialized for " + applicationContext.getPackageName());
    }
}
