/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, which no registry serves: ads are a service that
 * is not rebuilt here. It only logs what the app asks of it.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    /**
     * The real init starts the ad SDK; here it only logs.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init app id " + appId + ", return ads " + returnAds);
    }
}
