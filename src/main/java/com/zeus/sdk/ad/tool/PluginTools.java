/*
 * Holds the Application handed in by the app and a handler on the main looper, both static and
 * shared by the ad code. isLandscape reads the orientation through that Application, so
 * setApplication must run first.
 */
package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class PluginTools {
    private static Application sApplication;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The app hands its Application in once, before any ad is made.
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isLandscape() {
        return sApplication.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The runnable always runs later on the main thread, never inline, even when this is called
     * from the main thread.
     */
    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
