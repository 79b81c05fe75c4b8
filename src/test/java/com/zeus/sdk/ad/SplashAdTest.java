/*
 * Checks TTSplashAd with a listener that records each call as text in mHeard, next to the callback
 * log. The tests cover a normal show and close, an error, a 2000 ms timer that fails a splash
 * arriving late, and destroy before the answer. TTAdNative never calls onTimeout, so the timer
 * case delays its answer by 2500 ms with a handler.
 */
package com.zeus.sdk.ad;

import static com.zeus.sdk.ad.AdTests.callbacks;
import static com.zeus.sdk.ad.AdTests.runMainLooper;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.ISplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private Activity mActivity;
    private FrameLayout mContainer;
    /**
     * Filled by the listener and read by the assertions; JUnit makes a new test instance, and so a
     * new list, for each test.
     */
    private final List<String> mHeard = new ArrayList<>();
    private final ISplashAdListener mListener = new ISplashAdListener() {
        @Override
        public void onAdLoaded() {
            mHeard.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            mHeard.add("failed " + msg);
        }

        @Override
        public void onAdClick() {
            mHeard.add("click");
        }

        @Override
        public void onAdShow(AdChannel channel) {
            mHeard.add("show " + channel);
        }

        @Override
        public void onAdClose() {
            mHeard.add("close");
        }
    };

    @Before
    public void setUp() {
        mActivity = AdTests.startActivity();
        mContainer = AdTests.showContainer(mActivity);
    }

    @Test
    public void theSplashIsShownInTheContainerUntilItCloses() {
        // Zero looper time delivers and attaches the ad. The close is expected within the next
        // 5000 ms, and the log holds no READY_AD step for a splash.
        new TTSplashAd(mActivity, new TTAdManager(), "splash", mContainer, mListener);
        runMainLooper(0);
        assertEquals(1, mContainer.getChildCount());
        assertEquals(Arrays.asList("loaded", "show TT_AD"), mHeard);
        runMainLooper(5000);
        assertEquals(Arrays.asList("loaded", "show TT_AD", "close"), mHeard);
        assertEquals(Arrays.asList("REQUEST_AD", "SHOW_AD", "CLOSE_AD"), callbacks());
    }

    @Test
    public void anErrorReachesTheListenerOnce() {
        // The empty code id makes TTAdNative answer onError(-1, ...). The listener is expected to
        // hear it as a single failure, even after 5000 ms.
        new TTSplashAd(mActivity, new TTAdManager(), "", mContainer, mListener);
        runMainLooper(5000);
        assertEquals(Collections.singletonList("failed code=-1,msg=no code id in the slot"), mHeard);
        assertEquals(Arrays.asList("REQUEST_AD", "ERROR_AD"), callbacks());
    }

    @Test
    public void theTimerFailsALateSplashAndItsAdIsDropped() {
        TTAdManager late = new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new TTAdNative(context) {
                    @Override
                    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                        // Delays the normal answer to 2500 ms, past the 2000 ms at which the test
                        // expects the timer to fire.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> super.loadSplashAd(slot, listener, timeout), 2500);
                    }
                };
            }
        };
        new TTSplashAd(mActivity, late, "splash", mContainer, mListener);
        // After 1999 ms the timer must not have fired; one more millisecond must fail the splash
        // with "timeout".
        runMainLooper(1999);
        assertEquals(Collections.emptyList(), mHeard);
        runMainLooper(1);
        assertEquals(Collections.singletonList("failed timeout"), mHeard);
        // Running past the late answer at 2500 ms must add nothing: no second listener call, no
        // child in the container and no further callback.
        runMainLooper(5000);
        assertEquals(Collections.singletonList("failed timeout"), mHeard);
        assertEquals(0, mContainer.getChildCount());
        assertEquals(Arrays.asList("REQUEST_AD", "ERROR_AD"), callbacks());
    }

    @Test
    public void anAdArrivingAfterDestroyIsDropped() {
        // destroyAd runs before any looper time, so the posted answer arrives after it. That
        // answer must cause no listener call and no callback beyond REQUEST_AD.
        new TTSplashAd(mActivity, new TTAdManager(), "splash", mContainer, mListener).destroyAd();
        runMainLooper(5000);
        assertEquals(Collections.emptyList(), mHeard);
        assertEquals(Collections.singletonList("REQUEST_AD"), callbacks());
    }
}
