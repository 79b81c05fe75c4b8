/*
 * Checks TTInterstitialAd: loading shows the ad, closing its dialog requests the next ad without
 * showing it, a failed request does not stop a later loadAd from showing, and hasInterstitial
 * preloads. The callback order is read from ChannelCallbackHelper's log. runMainLooper(0) delivers
 * every answer that TTAdNative posts.
 */
package com.zeus.sdk.ad;

import static com.zeus.sdk.ad.AdTests.callbacks;
import static com.zeus.sdk.ad.AdTests.runMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = AdTests.startActivity();
    }

    @Test
    public void loadShowsTheAdAndDismissingRequestsTheNext() {
        TTInterstitialAd ad = new TTInterstitialAd(mActivity, new TTAdManager(), "interstitial");
        ad.loadAd();
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD", "SHOW_AD"), callbacks());
        // Dismissing the latest dialog is how the test closes the ad. The follow-up request is
        // expected to stop at READY_AD without a second SHOW_AD.
        ShadowDialog.getLatestDialog().dismiss();
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD", "SHOW_AD", "CLOSE_AD", "REQUEST_AD", "READY_AD"), callbacks());
    }

    @Test
    public void anErrorRearmsTheAutoShow() {
        // A network that fails the second request only.
        TTAdManager flaky = new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new TTAdNative(context) {
                    private int mRequests;

                    @Override
                    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
                        // Counts the calls on this native object; the second call gets a posted
                        // error with code 500 instead of an ad.
                        if (++mRequests == 2) {
                            new Handler(Looper.getMainLooper()).post(() -> listener.onError(500, "down"));
                        } else {
                            super.loadInteractionAd(slot, listener);
                        }
                    }
                };
            }
        };
        TTInterstitialAd ad = new TTInterstitialAd(mActivity, flaky, "interstitial");
        ad.loadAd();
        runMainLooper(0);
        // Trace: the first loadAd shows, the second ends in ERROR_AD, and the third must reach
        // SHOW_AD again, so the failure may not leave the auto-show switched off.
        ad.loadAd();
        runMainLooper(0);
        ad.loadAd();
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD", "SHOW_AD", "REQUEST_AD", "ERROR_AD", "REQUEST_AD", "READY_AD", "SHOW_AD"), callbacks());
    }

    @Test
    public void hasInterstitialPreloadsThroughAPost() {
        TTInterstitialAd ad = new TTInterstitialAd(mActivity, new TTAdManager(), "interstitial");
        // The first poll returns false and only posts the request, so nothing is logged until the
        // looper runs.
        assertFalse(ad.hasInterstitial());
        assertEquals(Collections.emptyList(), callbacks());
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD"), callbacks());
        assertTrue(ad.hasInterstitial());
    }

    @Test
    public void aPollBeforeLoadAdDoesNotUndoItsShow() {
        TTInterstitialAd ad = new TTInterstitialAd(mActivity, new TTAdManager(), "interstitial");
        assertFalse(ad.hasInterstitial());
        // A poll followed by loadAd sends two requests. Both ads arrive, and exactly one SHOW_AD
        // is expected after them.
        ad.loadAd();
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "REQUEST_AD", "READY_AD", "READY_AD", "SHOW_AD"), callbacks());
    }
}
