/*
 * Shows a bytedance splash ad inside a caller-given container and gives it 2000 ms to arrive. The
 * constructor arms a TimeoutHandler message and starts the request; the SDK error, SDK timeout,
 * handler timeout or successful load that first finds sHasLoaded false sets it and settles the
 * outcome. A failure goes to ChannelCallbackHelper and ISplashAdListener.onAdFailed; a loaded ad
 * has its view put in the container and its clicks, show and close forwarded. Because sHasLoaded
 * is static, every instance shares it and each constructor resets it. destroyAd() empties the
 * container and drops the listener, activity and native handle.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import java.lang.ref.WeakReference;

public class TTSplashAd {
    private static final String TAG = TTSplashAd.class.getName();

    private TTAdNative mTTAdNative;
    private ViewGroup mContainer;
    private Activity mActivity;
    private Handler mHandler;
    private ISplashAdListener mListener;
    private String mSplashPosId;
    /**
     * Static so the static TimeoutHandler can read it without an outer instance; volatile so a
     * write on one thread is seen on the others.
     */
    private static volatile boolean sHasLoaded;
    /**
     * The same 2000 ms serves as the handler delay and as the SDK load timeout passed to
     * loadSplashAd.
     */
    private static final int AD_TIME_OUT = 2000;
    private static final int MSG_GO_MAIN = 1;
    private int mWindowWidth;
    private int mWindowHeight;

    public TTSplashAd(Activity activity, TTAdManager ttAdManager, String splashPosId, ViewGroup container, ISplashAdListener listener) {
        mSplashPosId = splashPosId;
        mContainer = container;
        mListener = listener;
        mActivity = activity;
        mWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        mWindowHeight = activity.getResources().getDisplayMetrics().heightPixels;

        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(activity);
        // Reset before the timer and the request start, so a flag left set by an earlier instance
        // cannot suppress this one.
        sHasLoaded = false;

        // 设置广告显示超时
        mHandler = new TimeoutHandler(mListener);
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one, such as the main thread.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        //请求广告
        loadSplashAd();
    }

    /**
     * After this, a late onSplashAdLoad finds no container and adds nothing, and every callback
     * skips the listener because of its null check.
     */
    public void destroyAd() {
        mTTAdNative = null;

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }

        mListener = null;
        mActivity = null;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // REQUEST_AD is reported before the request is built, so it is sent even when the request
        // later fails.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.REQUEST_AD, 0, "splash ad request.", AdType.SPLASH, "splash", false);
        // step3:创建开屏广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSplashPosId)  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWindowWidth, mWindowHeight)
                .build();

        // step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            // Example: if the handler timeout fires first at 2000 ms it sets sHasLoaded, so an SDK
            // error after that reports nothing more.
            @Override
            public void onError(int code, String message) {
                if (!sHasLoaded) {
                    sHasLoaded = true;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 0, "splash ad error.", AdType.SPLASH, "splash", false);
                    if (null != mListener) {
                        mListener.onAdFailed("code=" + code + ",msg=" + message);
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (!sHasLoaded) {
                    sHasLoaded = true;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 0, "splash ad error.", AdType.SPLASH, "splash", false);

                    if (null != mListener) {
                        mListener.onAdFailed("load splash timeout.");
                    }
                }
            }

            @Override
            public void onSplashAdLoad(com.bytedance.sdk.openadsdk.TTSplashAd ad) {
                // An ad arriving after a failure was reported is dropped.
                if (sHasLoaded) {
                    return;
                }
                sHasLoaded = true;
                // Removes the pending MSG_GO_MAIN; should it still run, the flag set just above
                // stops it from reporting a failure.
                mHandler.removeCallbacksAndMessages(null);
                // After destroyAd() there is no container, and the ad is not shown.
                if (ad != null && mContainer != null) {
                    // onAdLoaded is called before the splash view is added to the container.
                    if (null != mListener) {
                        mListener.onAdLoaded();
                    }

                    View view = ad.getSplashView();
                    // Clearing first leaves the splash view as the container's only child.
                    mContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mContainer.addView(view);
                    //广告交互监听
                    ad.setSplashInteractionListener(new com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLICK_AD, 0, "splash ad click.", AdType.SPLASH, "splash", false);

                            if (null != mListener) {
                                mListener.onAdClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.SHOW_AD, 0, "splash ad show.", AdType.SPLASH, "splash", false);

                            if (null != mListener) {
                                mListener.onAdShow(AdChannel.TT_AD);
                            }
                        }

                        @Override
                        public void onAdSkip() {
                            // A skip and the natural end both send CLOSE_AD and onAdClose, so the
                            // listener cannot tell them apart.
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLOSE_AD, 0, "splash ad close.", AdType.SPLASH, "splash", false);

                            if (null != mListener) {
                                mListener.onAdClose();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.CLOSE_AD, 0, "splash ad close.", AdType.SPLASH, "splash", false);

                            if (null != mListener) {
                                mListener.onAdClose();
                            }
                        }
                    });

                    // The download listener gets the activity held at load time.
                    ad.setDownloadListener(new TTDownloadListener(mActivity));
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * Static and holding the listener only weakly, so a pending timeout message keeps neither this
     * ad object nor the listener alive.
     */
    public static class TimeoutHandler extends Handler {

        private WeakReference<ISplashAdListener> mReference;

        public TimeoutHandler(ISplashAdListener listener) {
            mReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GO_MAIN) {
                if (!sHasLoaded) {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TT_AD, AdCallbackType.ERROR_AD, 0, "splash ad error.", AdType.SPLASH, "splash", false);

                    // get() returns null once the listener has been collected, and the failure
                    // then goes only to ChannelCallbackHelper.
                    if (null != mReference && null != mReference.get()) {
                        mReference.get().onAdFailed("timeout");
                    }
                    sHasLoaded = true;
                }
            }
        }
    }
}
