/*
 * One eagerly made instance turns each ad callback into a single debug log line under this class's
 * name. The line starts with the callback type followed by a space. The ad tests split on that
 * space to read the steps back, so the format has to stay as it is.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.tools.LogUtils;

/**
 * Every ad step of every channel is reported here, one log line a step.
 */
public class ChannelCallbackHelper {
    private static final String TAG = ChannelCallbackHelper.class.getName();
    private static final ChannelCallbackHelper sInstance = new ChannelCallbackHelper();

    public static ChannelCallbackHelper getInstance() {
        return sInstance;
    }

    public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String msg, AdType adType, String eventType, boolean state) {
        LogUtils.d(TAG, callbackType + " channel=" + channel + ",adType=" + adType + ",code=" + code + ",msg=" + msg + ",eventType=" + eventType + ",state=" + state);
    }
}
