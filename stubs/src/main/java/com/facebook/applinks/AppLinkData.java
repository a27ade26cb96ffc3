// Stand-in for the Facebook SDK's deferred app links: no server is asked. There is no deferred
// link unless a test sets one.
package com.facebook.applinks;

import android.content.Context;

public class AppLinkData {
    /** The install's deferred link; set by tests only. */
    public static AppLinkData deferred;

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        // Answers at once on the calling thread; the SDK fetches in the background.
        completionHandler.onDeferredAppLinkDataFetched(deferred);
    }
}
