/*
 * Stand-in for the OneSignal push SDK, with the members that YourAppClass uses. Push is a
 * service that is not rebuilt here: it keeps the settings it is given and logs the ids.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    /** The settings in force. */
    public static Builder mInitBuilder = new Builder();

    public static class Builder {
        public Context mContext;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption;
    }

    /** How a notification shows while the app is open. */
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        Builder builder = new Builder();
        builder.mContext = context;
        return builder;
    }

    /**
     * The real OneSignal.init registers the device for push; this stub only logs the ids.
     */
    public static void init(Context context, String googleProjectNumber, String oneSignalAppId) {
        Log.i("OneSignal", "push for " + context.getPackageName() + ": sender id " + googleProjectNumber + ", app id " + oneSignalAppId);
    }
}
