/*
 * Builds a screen with two stacked containers, saves a sample user through UserPrefs and logs its
 * display name, then requests a splash into the top container. When the splash listener reports a
 * failure or a close, afterSplash hides the splash container, loads a banner into the lower one
 * and makes a reward video. showRewardVideoWhenReady then checks hasVideo every 500 ms on the main
 * looper and calls show the first time it is true. PluginTools.setApplication runs before any ad
 * object is made, and the three ads share one TTAdManager.
 */
package com.zeus.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.zeus.sdk.account.session.UserInfo;
import com.zeus.sdk.account.session.UserPrefs;
import com.zeus.sdk.ad.TTBannerAd;
import com.zeus.sdk.ad.TTRewardVideoAd;
import com.zeus.sdk.ad.TTSplashAd;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.tools.LogUtils;

/**
 * An app screen using the library: a splash first, then a banner and a reward video.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = ExampleActivity.class.getName();

    /**
     * Bound to the main looper, so the poll runs on the UI thread alongside the ad callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TTAdManager mAdManager;
    private FrameLayout mSplashContainer;
    private FrameLayout mBannerContainer;
    private TTRewardVideoAd mRewardVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSplashContainer = new FrameLayout(this);
        mBannerContainer = new FrameLayout(this);
        root.addView(mSplashContainer);
        root.addView(mBannerContainer);
        setContentView(root);

        // Set before the TTAdManager and the ads are made, as PluginTools asks.
        PluginTools.setApplication(getApplication());
        mAdManager = new TTAdManager();

        UserInfo user = new UserInfo();
        user.id = 1;
        user.userName = "player1";
        user.nickName = "Player One";
        UserPrefs.saveUser(this, user);
        LogUtils.d(TAG, "display name: " + UserPrefs.getDisplayName(this));

        new TTSplashAd(this, mAdManager, "splash-example", mSplashContainer, new ISplashAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed splash and a closed one both lead on to the banner and the video, so
                // the screen moves on either way.
                afterSplash();
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow(AdChannel channel) {
            }

            @Override
            public void onAdClose() {
                afterSplash();
            }
        });
    }

    private void afterSplash() {
        mSplashContainer.setVisibility(View.GONE);
        // Created only once the splash is over, so the banner never competes with it for the
        // screen.
        TTBannerAd bannerAd = new TTBannerAd(this, mAdManager, "banner-example", mBannerContainer);
        bannerAd.setParams("banner", false);
        bannerAd.loadAd();

        mRewardVideoAd = new TTRewardVideoAd(this, mAdManager, "reward-example");
        mRewardVideoAd.setParams("reward", true);
        showRewardVideoWhenReady();
    }

    private void showRewardVideoWhenReady() {
        // Example: if hasVideo first turns true 1.2 s after the first check, the checks at 0, 0.5
        // and 1.0 s repost, and the one at 1.5 s shows the video and stops the polling.
        if (mRewardVideoAd.hasVideo()) {
            mRewardVideoAd.show();
        } else {
            mHandler.postDelayed(this::showRewardVideoWhenReady, 500);
        }
    }
}
