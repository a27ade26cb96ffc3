// Stand-in for the OneSignal push SDK: no push server is reached; init keeps the settings.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    /** The settings of the last init, null before it. */
    public static Builder settings;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        public boolean unsubscribeWhenNotificationsAreDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            settings = this;
            Log.i("OneSignal", "init: in focus " + displayOption
                    + ", unsubscribe when notifications are disabled " + unsubscribeWhenNotificationsAreDisabled);
        }
    }
}
