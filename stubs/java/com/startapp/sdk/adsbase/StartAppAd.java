/*
 * Stand-in for the StartApp ad SDK's StartAppAd, which no registry serves: ads are a service that
 * is not rebuilt here. It only logs what the app asks of it.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
        Log.i("StartAppAd", "ad for " + context.getClass().getSimpleName());
    }

    public static void disableSplash() {
        Log.i("StartAppAd", "splash ad disabled");
    }

    /**
     * The real loadAd requests an ad over the network; here it only logs.
     */
    public void loadAd() {
        Log.i("StartAppAd", "load ad");
    }

    public void showAd() {
        Log.i("StartAppAd", "show ad");
    }
}
