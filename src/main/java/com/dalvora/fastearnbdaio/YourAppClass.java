package com.dalvora.fastearnbdaio;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import d.j.g1;

public class YourAppClass  extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        g1.f_2 builder = g1.d(this);
        g1.n ns = g1.n.Notification;
        builder.i = false;
        builder.j = ns;
        builder.g = true;
        g1.f_2 current = g1.C;
        // Keep the earlier display option when it is marked to carry over
        if (current.i) {
            builder.j = current.j;
        }
        g1.C = builder;
        g1.f_2 config = g1.C;
        Context context = config.a;
        // The context is read out of the stored config and the field is cleared before use.
        config.a = null;
        try {
            // The push service ids are read from the manifest meta-data
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // The stored project number carries a 4-character prefix
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            g1.l_2 storedHandler = g1.C.b;
            g1.m storedCallback = g1.C.c;
            g1.a(context, senderId, appId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
