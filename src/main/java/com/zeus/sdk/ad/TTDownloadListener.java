/*
 * Receives the network's download callbacks for an app-download ad and only logs them. Progress
 * and pause lines carry current/total bytes, a failure goes out at error level, and the rest at
 * debug level. The class keeps no state, and the constructor ignores its activity.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.zeus.sdk.tools.LogUtils;

/**
 * Logs each download state that the network reports for a download ad.
 */
public class TTDownloadListener implements TTAppDownloadListener {
    private static final String TAG = TTDownloadListener.class.getName();

    /**
     * The activity the ad was shown on; nothing is shown on it for a download.
     */
    public TTDownloadListener(Activity activity) {
    }

    @Override
    public void onIdle() {
        LogUtils.d(TAG, "download idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        // Example: an app named App at 512 of 2048 bytes logs "downloading App: 512/2048";
        // fileName is never logged.
        LogUtils.d(TAG, "downloading " + appName + ": " + currentBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        LogUtils.d(TAG, "download paused " + appName + ": " + currentBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        // Only the failure uses LogUtils.e, and its line leaves out the byte counts.
        LogUtils.e(TAG, "download failed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtils.d(TAG, "download finished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.d(TAG, "installed " + appName);
    }
}
