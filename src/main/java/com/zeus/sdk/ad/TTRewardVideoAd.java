/*
 * Wraps one reward-video slot of the bytedance open ad SDK: it requests an ad, holds it until
 * shown, and reports each stage to ChannelCallbackHelper tagged with the event type and state from
 * setParams. hasVideo() and loadAd() start a background load, while show() plays a ready ad or
 * requests one that plays as soon as it arrives. The held ad, mReady and mLoading together allow
 * at most one pending request, and closing an ad starts the next load. After destroyAd() clears
 * the native handle, show() and loads do nothing.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

public class TTRewardVideoAd {
    private static final String TAG = TTRewardVideoAd.class.getName();

    /**
     * Ad from the last successful load; show() drops it once handed to the SDK so the same ad is
     * not played twice.
     */
    private com.bytedance.sdk.openadsdk.TTRewardVideoAd mTTRewardVideoAd;
    /**
     * True from a successful load until the ad reports show, close or completion; it must be
     * false, with no ad held, before a new request can start.
     */
    private boolean mReady;
    private TTAdNative mTTAdNative;

    private Activity mActivity;
    private String mVideoPosId;
    private int mWindowWidth;
    private int mWindowHeight;
    private String mEventType;
    private boolean mState;
    /**
     * False means the next ad to arrive is shown at once from onRewardVideoAdLoad.
     */
    private boolean mCache;
    private boolean mLoading;

    public TTRewardVideoAd(Activity activity, TTAdManager ttAdManager, String videoPosId) {
        mVideoPosId = videoPosId;
        mActivity = activity;
        // Screen size is read once here and sent as the accepted image size with every request.
        mWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mWindowHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Permission is asked before the native handle is created, so it precedes the first
        // request.
        ttAdManager.requestPermissionIfNecessary(activity);

        mTTAdNative = ttAdManager.createAdNative(activity);
    }

    public void setParams(String eventType, boolean state) {
        mEventType = eventType;
        mState = state;
    }

    /**
     * Besides answering, a false result starts a cached load, so callers that poll hasVideo keep a
     * request going.
     */
    public boolean hasVideo() {
        boolean hasVideo;
        if (mTTRewardVideoAd != null && mReady) {
            LogUtils.d(TAG, "hasVideo:true");
            hasVideo = true;
        } else {
            LogUtils.d(TAG, "hasVideo:false");
            hasVideo = false;
            //loading
            loadAd();
        }
        return hasVideo;
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * mCache is written before the guard, so calling show() while a load is pending makes that
     * load show as soon as it arrives. A cached load does not undo that while the load is pending.
     */
    private void loadAd(boolean cache) {
        if (!mLoading || !cache) {
            mCache = cache;
        }
        LogUtils.d(TAG, "cache=" + mCache);
        // Requests only when nothing is held, ready or pending. This does nothing after
        // destroyAd() because mTTAdNative is null.
        if (mTTAdNative != null && mTTRewardVideoAd == null && !mReady && !mLoading) {
            mLoading = true;
            loadAd(mVideoPosId);
            // REQUEST_AD is reported after the request is issued, with the event type and state
            // current at that moment.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.REQUEST_AD, 0, "video ad request.", AdType.VIDEO, mEventType, mState);
        }
    }

    public void show() {
        if (mTTAdNative != null) {
            // Plays only when an ad is both held and ready; otherwise loadAd(false) marks the next
            // arriving ad to be shown on load.
            if (mTTRewardVideoAd != null && mReady) {
                mTTRewardVideoAd.showRewardVideoAd(mActivity);
                // Clearing the held ad is one of the two conditions the loadAd guard waits for;
                // the other is mReady, cleared by onAdShow.
                mTTRewardVideoAd = null;
            } else {
                loadAd(false);
            }
        }
    }

    public void destroyAd() {
        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd = null;
        }
        mActivity = null;
        mTTAdNative = null;
    }

    private void loadAd(String codeId) {
        // Orientation is sent as 1 when PluginTools.isLandscape() is false and 2 when it is true.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(mWindowWidth, mWindowHeight)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(!PluginTools.isLandscape() ? 1 : 2)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Clearing mLoading on error lets the next hasVideo(), loadAd() or show() retry.
                mLoading = false;
                mReady = false;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 0, "video ad error.,code=" + code + ",msg=" + message, AdType.VIDEO, mEventType, mState);
            }

            @Override
            public void onRewardVideoAdLoad(com.bytedance.sdk.openadsdk.TTRewardVideoAd ad) {
                mLoading = false;
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setShowDownLoadBar(false);
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);

                mTTRewardVideoAd.setDownloadListener(new TTDownloadListener(mActivity));

                // mReady is set only after both listeners are attached, so show() never plays an
                // ad without them.
                mReady = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.READY_AD, 0, "video ad ready.", AdType.VIDEO, mEventType, mState);

                // Example: show() called during a pending load sets mCache false, so here show()
                // finds the ad held and ready and plays it.
                if (!mCache) {
                    //广告加载好后立即展示
                    show();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

    }

    private com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = new com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            // Once the ad starts, mReady is cleared so it no longer counts as available.
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.SHOW_AD, 0, "video ad show.", AdType.VIDEO, mEventType, mState);
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
            // After a close, a cached load is started so a new ad can be ready before the next
            // show().
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLOSE_AD, 0, "video ad close.", AdType.VIDEO, mEventType, mState);

            //广告关闭后重新加载广告
            loadAd();
        }

        @Override
        public void onVideoComplete() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.PLAY_FINISH, 0, "video ad finish.", AdType.VIDEO, mEventType, mState);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

        }
    };
}
