/*
 * Loads one banner from the ad SDK into a caller-supplied container and forwards its request,
 * ready, error, show and click events to the channel callback helper. Each event is tagged with
 * the event type and state from setParams. loadAd builds the request and reports REQUEST at once.
 * The SDK then calls the load listener, which puts the banner view into the container and hooks up
 * the interaction, dislike and download listeners. Errors, a chosen dislike and destroyAd all
 * empty and hide the container. The tags are read when each event fires, so a later setParams also
 * changes the events of a banner that is already loaded.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zeus.sdk.Px2Dip;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

public class TTBannerAd {
    private static final String TAG = TTBannerAd.class.getName();
    private Activity mActivity;

    //广告位置id
    private String mBannerPosId;
    private TTAdNative mTTAdNative;
    private String mEventType;
    private boolean mState;
    private ViewGroup mContainer;

    private TTAdNative.BannerAdListener mBannerAdListener = new TTAdNative.BannerAdListener() {
        @Override
        public void onError(int code, String message) {
            // On failure the container is emptied and hidden, so no stale banner stays visible.
            if(mContainer!=null) {
                mContainer.removeAllViews();
                mContainer.setVisibility(View.GONE);
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error,code" + code + ",msg" + message, AdType.BANNER, mEventType, mState);
        }

        @Override
        public void onBannerAdLoad(com.bytedance.sdk.openadsdk.TTBannerAd ttBannerAd) {
            // A null ad or a null view ends the load quietly, and neither READY nor ERROR is
            // reported.
            if (ttBannerAd == null) {
                return;
            }
            View bannerView = ttBannerAd.getBannerView();
            if (bannerView == null) {
                return;
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mState);
            // 30 * 1000 ms means the banner rotates every 30 seconds.
            ttBannerAd.setSlideIntervalTime(30 * 1000);
            if (mContainer != null) {
                mContainer.setVisibility(View.VISIBLE);
                // Old views are removed first, so repeated loads do not stack banners in the
                // container.
                mContainer.removeAllViews();
                bannerView.setVisibility(View.VISIBLE);
                mContainer.addView(bannerView);
            }
            //设置广告互动监听回调
            ttBannerAd.setBannerInteractionListener(mAdInteractionListener);
            //设置dislike弹窗
            ttBannerAd.setShowDislikeIcon(mDislikeInteractionCallback);
            //设置下载监听
            ttBannerAd.setDownloadListener(new TTDownloadListener(mActivity));
        }
    };

    private com.bytedance.sdk.openadsdk.TTBannerAd.AdInteractionListener mAdInteractionListener = new com.bytedance.sdk.openadsdk.TTBannerAd.AdInteractionListener() {

        @Override
        public void onAdClicked(View view, int type) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLICK_AD, 0, "banner ad click.", AdType.BANNER, mEventType, mState);
        }

        @Override
        public void onAdShow(View view, int type) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mState);
        }
    };

    /**
     * 设置广告的不喜欢
     */
    private TTAdDislike.DislikeInteractionCallback mDislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {

        @Override
        public void onSelected(int position, String value) {
            // Choosing a dislike reason removes the banner; cancelling leaves it shown.
            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer.setVisibility(View.GONE);
            }

        }

        @Override
        public void onCancel() {
        }
    };


    public TTBannerAd(Activity activity, TTAdManager ttAdManager, String bannerPosId, ViewGroup container) {
        this.mBannerPosId = bannerPosId;
        this.mContainer = container;
        this.mActivity = activity;
        // ttAdManager must be non-null; both the permission request and the native loader use the
        // given activity.
        ttAdManager.requestPermissionIfNecessary(mActivity);
        this.mTTAdNative = ttAdManager.createAdNative(activity);
    }

    public void setParams(String eventType, boolean state) {
        this.mEventType = eventType;
        this.mState = state;
    }

    public void loadAd() {
        loadBannerAd(mBannerPosId);
    }


    /**
     * 创建广告请求参数AdSlot
     */
    private void loadBannerAd(String codeId) {
        // The accepted image size is 300 x 64 dp, converted to pixels for the application's
        // display density.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(Px2Dip.dip2px(PluginTools.getApplication(), 300), Px2Dip.dip2px(PluginTools.getApplication(), 64))
                .build();
        //调用接口，加载广告
        mTTAdNative.loadBannerAd(adSlot, mBannerAdListener);
        // REQUEST is reported as soon as the call is made, not when the SDK answers.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mState);
    }


    /**
     * loadAd must not be called after this, because loadBannerAd uses mTTAdNative without a null
     * check; the container reference is kept.
     */
    public void destroyAd() {
        mTTAdNative = null;
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        mActivity = null;
    }


}
