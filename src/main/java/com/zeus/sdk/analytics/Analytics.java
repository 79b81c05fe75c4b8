package com.zeus.sdk.analytics;

import com.zeus.sdk.tools.LogUtils;

public class Analytics {
    private static final String TAG = Analytics.class.getName();

    /**
     * There is no analytics server here, so the paid event is logged.
     */
    public static void reportPaid() {
        LogUtils.d(TAG, "paid");
    }
}
