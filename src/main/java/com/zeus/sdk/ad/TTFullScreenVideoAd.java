/*
 * Handles one full-screen video ad at a time: it preloads the ad, shows it and reloads after it
 * closes, and reports request, ready, error, show, finish and close events to the channel callback
 * helper. Three flags coordinate this. mLoading marks a pending request, mReady marks a loaded ad
 * not yet shown, and mCache decides whether an arriving ad is only kept or shown at once. loadAd()
 * and hasVideo() preload. show() plays a ready ad, or else requests one to play when it arrives.
 * Closing an ad starts the next preload, and only one request is outstanding at a time.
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

public class TTFullScreenVideoAd {
    private static final String TAG = TTFullScreenVideoAd.class.getName();
    private Activity mActivity;

    private String mVideoPosId;
    private TTAdNative mTTAdNative;
    //视频广告
    private com.bytedance.sdk.openadsdk.TTFullScreenVideoAd mTTFullScreenVideoAd;
    private int mWindowWidth;//窗口宽度
    private int mWindowHeight;//窗口高度
    /**
     * Cleared by the show, close, finish and skip callbacks and by errors; it can stay true after
     * show() has dropped the ad, until onAdShow fires.
     */
    private boolean mReady;//广告是否ok
    private String mEventType;
    private boolean mState;
    /**
     * true keeps an arriving ad for later; false makes the load callback show it at once.
     */
    private boolean mCache;
    private boolean mLoading;



    private com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener = new com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.SHOW_AD, 0, "video ad show.", AdType.VIDEO, mEventType, mState);
        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLOSE_AD, 0, "video ad close.", AdType.VIDEO, mEventType, mState);
            // The reload passes loadAd's guard because show() has already cleared the ad reference
            // and mReady is now false.
            loadAd();
        }
        @Override
        public void onVideoComplete() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.PLAY_FINISH, 0, "video ad finish.", AdType.VIDEO, mEventType, mState);
        }

        @Override
        public void onSkippedVideo() {
            mReady = false;
        }

    };


    public TTFullScreenVideoAd(Activity activity, TTAdManager ttAdManager, String videoPosId) {
        this.mVideoPosId = videoPosId;
        this.mActivity = activity;

        // The screen size in pixels, taken once here, is the requested size for every load; a
        // later rotation does not update it.
        mWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mWindowHeight = activity.getResources().getDisplayMetrics().heightPixels;

        ttAdManager.requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);
    }

    public void setParams(String eventType, boolean state) {
        this.mEventType = eventType;
        this.mState = state;
    }

    /**
     * A false answer also starts a preload, so a READY event may follow.
     */
    public boolean hasVideo(){
        if(mTTFullScreenVideoAd!=null && mReady){
            LogUtils.d(TAG,"hasVideo:true");
            return true;
        }else{
            LogUtils.d(TAG,"hasVideo:false");
            loadAd();
            return false;
        }
    }

    public void loadAd(){
        loadAd(true);
    }

    private void loadAd(boolean cache){
        // The last caller sets the mode, except that a later loadAd() does not turn a show()
        // waiting for a pending load into a preload.
        if(!mLoading || !cache){
            mCache = cache;
        }
        LogUtils.d(TAG,"cache="+cache);
        // A new request is made only when no ad is held, ready or pending, so a loaded ad is never
        // replaced.
        if(mTTAdNative!=null && mTTFullScreenVideoAd==null && !mReady && !mLoading){
            mLoading = true;
            loadAd(mVideoPosId);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.REQUEST_AD, 0, "video ad request.", AdType.VIDEO, mEventType, mState);
        }
    }

    public void  show(){
        if(mTTAdNative!=null){
            if (mTTFullScreenVideoAd != null && mReady) {
                mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
                // The reference is dropped right after showing, so the same ad cannot be played
                // twice and the next load is allowed.
                mTTFullScreenVideoAd = null;
            } else {
                // Example: show() with nothing loaded calls loadAd(false); when the ad arrives,
                // mCache is false, so the load callback calls show() and plays it at once.
                loadAd(false);
            }
        }
    }

    public void destroyAd(){
        if(mTTFullScreenVideoAd!=null){
            mTTFullScreenVideoAd = null;
        }
        mActivity = null;
        mTTAdNative = null;
    }

    private void loadAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWindowWidth, mWindowHeight)
                .setOrientation(PluginTools.isLandscape()?2:1)
                .build();
        //调用接口，加载广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // mLoading is cleared on both outcomes, so later calls can request again.
                mLoading = false;
                mReady = false;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 0, "video ad error.,code="+code+",msg="+message, AdType.VIDEO, mEventType, mState);
            }

            @Override
            public void onFullScreenVideoAdLoad(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd ad) {
                mLoading = false;
                mTTFullScreenVideoAd = ad;
                mTTFullScreenVideoAd.setShowDownLoadBar(false);//不显示下载进度条
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
                mTTFullScreenVideoAd.setDownloadListener(new TTDownloadListener(mActivity));
                mReady = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.READY_AD, 0, "video ad ready.", AdType.VIDEO, mEventType, mState);
                // Calling show() here plays the ad that has just arrived, because mReady and the
                // reference were set above.
                if(!mCache){
                    show();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }


}
