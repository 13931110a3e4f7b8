/*
 * Sets up the OneSignal push library when the application process starts: in-focus notifications
 * appear as system notifications, and the device unsubscribes when notifications are disabled. It
 * builds the init settings, installs them as the library's current builder, then calls init with
 * ids read from the manifest.
 */
package com.dalvora.fastearnbdaio;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.onesignal.OneSignal;

public class YourAppClass  extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.Builder builder = OneSignal.startInit(this);
        // Starts without carry-over, so the Notification option set below applies unless the
        // library's existing builder asks to keep its own.
        builder.mDisplayOptionCarryOver = false;
        builder.mDisplayOption = OneSignal.OSInFocusDisplayOption.Notification;
        builder.mUnsubscribeWhenNotificationsAreDisabled = true;
        OneSignal.Builder current = OneSignal.mInitBuilder;
        // Keep the earlier display option when it is marked to carry over
        if (current.mDisplayOptionCarryOver) {
            builder.mDisplayOption = current.mDisplayOption;
        }
        OneSignal.mInitBuilder = builder;
        OneSignal.Builder config = OneSignal.mInitBuilder;
        // The builder's context is taken out and its reference cleared before init uses it. Any
        // failure, including missing meta-data, is caught and printed so the app still starts.
        Context context = config.mContext;
        config.mContext = null;
        try {
            // The push service ids are read from the manifest meta-data
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // The stored project number carries a 4-character prefix
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            OneSignal.init(context, senderId, appId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
