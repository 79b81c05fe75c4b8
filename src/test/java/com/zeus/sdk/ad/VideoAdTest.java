/*
 * Runs the same checks on TTRewardVideoAd and TTFullScreenVideoAd by passing their hasVideo and
 * show as a BooleanSupplier and a Runnable. The tests cover the preload on the first poll, playing
 * in a dialog, requesting the next video on close, show with nothing ready, an empty code id and
 * destroy.
 */
package com.zeus.sdk.ad;

import static com.zeus.sdk.ad.AdTests.callbacks;
import static com.zeus.sdk.ad.AdTests.runMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.TTAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = AdTests.startActivity();
    }

    @Test
    public void rewardVideoPreloadsPlaysAndRequestsTheNextOnClose() {
        TTRewardVideoAd ad = new TTRewardVideoAd(mActivity, new TTAdManager(), "reward");
        assertLifeCycle(ad::hasVideo, ad::show);
    }

    @Test
    public void fullScreenVideoPreloadsPlaysAndRequestsTheNextOnClose() {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(mActivity, new TTAdManager(), "full");
        assertLifeCycle(ad::hasVideo, ad::show);
    }

    private void assertLifeCycle(BooleanSupplier hasVideo, Runnable show) {
        // The first poll is false and starts the preload; once the posted answer is in, the same
        // poll must be true.
        assertFalse(hasVideo.getAsBoolean());
        runMainLooper(0);
        assertTrue(hasVideo.getAsBoolean());
        show.run();
        runMainLooper(0);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Dismissing the dialog ends the video. The expected log has PLAY_FINISH before CLOSE_AD,
        // then a new request that stops at READY_AD.
        shown.dismiss();
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD", "SHOW_AD", "PLAY_FINISH", "CLOSE_AD", "REQUEST_AD", "READY_AD"), callbacks());
    }

    @Test
    public void rewardVideoShowWithNothingReadyRequestsOnceAndShowsOnArrival() {
        TTRewardVideoAd ad = new TTRewardVideoAd(mActivity, new TTAdManager(), "reward");
        assertShownOnArrival(ad::hasVideo, ad::show);
    }

    @Test
    public void fullScreenVideoShowWithNothingReadyRequestsOnceAndShowsOnArrival() {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(mActivity, new TTAdManager(), "full");
        assertShownOnArrival(ad::hasVideo, ad::show);
    }

    /** Polling while the load that show() asked for is pending neither requests again nor undoes the show. */
    private void assertShownOnArrival(BooleanSupplier hasVideo, Runnable show) {
        show.run();
        assertFalse(hasVideo.getAsBoolean());
        runMainLooper(0);
        // One REQUEST_AD, READY_AD, SHOW_AD run: the single answer is both cached and shown.
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD", "SHOW_AD"), callbacks());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyCodeIdReportsAnError() {
        TTRewardVideoAd ad = new TTRewardVideoAd(mActivity, new TTAdManager(), "");
        // The first poll requests and TTAdNative answers onError. The log is checked before the
        // second poll, which must still find no video.
        assertFalse(ad.hasVideo());
        runMainLooper(0);
        assertEquals(Arrays.asList("REQUEST_AD", "ERROR_AD"), callbacks());
        assertFalse(ad.hasVideo());
    }

    @Test
    public void nothingIsRequestedAfterDestroy() {
        TTRewardVideoAd ad = new TTRewardVideoAd(mActivity, new TTAdManager(), "reward");
        // After destroyAd neither the poll nor show may send a request, so the log stays empty
        // even once the looper runs.
        ad.destroyAd();
        assertFalse(ad.hasVideo());
        ad.show();
        runMainLooper(0);
        assertEquals(Collections.emptyList(), callbacks());
    }
}
