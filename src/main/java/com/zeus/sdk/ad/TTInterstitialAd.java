/*
 * Requests, shows and reloads interstitial ads from the ad SDK, and reports request, ready, error,
 * click, show and close to the channel callback helper with the tags from setParams. loadAd() asks
 * for an ad to be shown: a ready ad is shown at once, and otherwise a request is made and the load
 * listener shows the ad when it arrives. loadAd(true) and hasInterstitial() only preload, and
 * dismissing an ad preloads the next one. mReady, mLoading, mCache and mNowShow are shared between
 * these calls and the SDK listeners, and together they decide whether an arriving ad is kept or
 * shown.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

public class TTInterstitialAd {
    private static final String TAG = TTInterstitialAd.class.getName();
    private Activity mActivity;

    private String mInterstitialPosId;
    private String mEventType;
    private boolean mState;

    private TTAdNative mTTAdNative;

    private TTInteractionAd mInteractionAd;
    private boolean mReady = false;
    /**
     * Allows a loaded ad to be shown automatically; it is set false after such a show and only an
     * error sets it back to true, so after one automatic show, later arrivals are kept until an
     * error.
     */
    private boolean mNowShow = true;
    private boolean mCache = false;
    private boolean mLoading = false;

    private TTAdNative.InteractionAdListener mInteractionAdListener = new TTAdNative.InteractionAdListener() {
        @Override
        public void onError(int code, String message) {
            mLoading = false;
            mNowShow = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 1402, "interstitial ad error,code=" + code + ",msg" + message, AdType.INTERSTITIAL, mEventType, mState);
        }

        @Override
        public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
            mLoading = false;
            ttInteractionAd.setAdInteractionListener(mAdInteractionListener);
            // 下载类广告需要下载监听
            if (ttInteractionAd.getInteractionType() == 4) {
                ttInteractionAd.setDownloadListener(new TTDownloadListener(mActivity));
            }
            mInteractionAd = ttInteractionAd;
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mState);
            // Both conditions must hold: the load came from loadAd() or loadAd(false), and
            // mNowShow is still set.
            if (mNowShow && !mCache) {
                show();
                mNowShow = false;
            }
        }
    };

    private TTInteractionAd.AdInteractionListener mAdInteractionListener = new TTInteractionAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.", AdType.INTERSTITIAL, mEventType, mState);
        }

        @Override
        public void onAdShow() {
            // Clearing mReady here makes the next loadAd() request a new ad instead of showing
            // this one again.
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.", AdType.INTERSTITIAL, mEventType, mState);
        }

        @Override
        public void onAdDismiss() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.", AdType.INTERSTITIAL, mEventType, mState);
            // The next ad is preloaded as soon as this one is dismissed.
            loadAd(true);
        }
    };


    public TTInterstitialAd(Activity activity, TTAdManager ttAdManager, String interstitialPosId) {
        this.mInterstitialPosId = interstitialPosId;
        this.mActivity = activity;

        ttAdManager.requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);
    }


    public boolean hasInterstitial() {
        if (mInteractionAd != null && mReady) {
            LogUtils.d(TAG, "hasInterstitial:true");
            return true;
        } else {
            LogUtils.d(TAG, "hasInterstitial:false");
            // A false answer also schedules a preload through PluginTools.post, so a READY event
            // may follow.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
            return false;
        }
    }

    public void setParams(String eventType, boolean state) {
        this.mEventType = eventType;
        this.mState = state;
    }

    public void destroyAd(){
        mInteractionAd = null;
        mTTAdNative = null;
        mActivity = null;
    }

    public void loadAd() {
        loadAd(false);
    }

    public void loadAd(boolean cache) {
        // A cached load does not undo a pending request's show.
        if (!mLoading || !cache) {
            this.mCache = cache;
        }
        if (mTTAdNative != null) {
            // Example: with an ad ready, loadAd() shows it and clears mReady; loadAd(true) in the
            // same state does not show it and instead makes a fresh request, whose arrival
            // replaces mInteractionAd.
            if (mReady && !cache) {
                show();
                mReady = false;
            } else {
                // This branch has no pending-request check, so each call that reaches it sends its
                // own request.
                mLoading = true;
                loadInteractionAd(mInterstitialPosId);
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mState);
            }
        }
    }

    private void show(){
        if(mInteractionAd!=null){
            // Uses the activity given at construction, and does nothing if no ad has arrived yet.
            mInteractionAd.showInteractionAd(mActivity);
        }
    }


    private void loadInteractionAd(String codeId) {
        // The accepted image size is a fixed 600 x 600.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        mTTAdNative.loadInteractionAd(adSlot, mInteractionAdListener);
    }
}
