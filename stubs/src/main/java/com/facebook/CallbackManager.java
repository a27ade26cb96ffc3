// Stand-in for the Facebook SDK's CallbackManager: hands a screen's result to the callback that
// was registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /** Returns whether a callback was registered for the request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this instance's callbacks are checked; the SDK also falls back to statically
        // registered ones.
        Callback callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
        return callback != null;
    }
}
