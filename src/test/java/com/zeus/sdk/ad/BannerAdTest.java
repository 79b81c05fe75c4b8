/*
 * Drives a banner through TTAdNative inside a Robolectric activity whose content is one container.
 * Each test runs the main looper with zero delay so that the posted answer arrives, then checks
 * the container and the callback log.
 */
package com.zeus.sdk.ad;

import static com.zeus.sdk.ad.AdTests.callbacks;
import static com.zeus.sdk.ad.AdTests.runMainLooper;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private Activity mActivity;
    private FrameLayout mContainer;

    @Before
    public void setUp() {
        mActivity = AdTests.startActivity();
        mContainer = AdTests.showContainer(mActivity);
    }

    @Test
    public void loadPutsTheBannerInTheContainer() {
        new TTBannerAd(mActivity, new TTAdManager(), "banner", mContainer).loadAd();
        runMainLooper(0);
        assertEquals(1, mContainer.getChildCount());
        assertEquals(View.VISIBLE, mContainer.getVisibility());
        assertEquals(Arrays.asList("REQUEST_AD", "READY_AD", "SHOW_AD"), callbacks());
    }

    @Test
    public void anErrorAndADislikeEmptyAndHideTheContainer() {
        new TTBannerAd(mActivity, new TTAdManager(), "banner", mContainer).loadAd();
        runMainLooper(0);
        // The long click stands for the dislike in the test's name; afterwards the container is
        // expected to be empty and GONE.
        mContainer.getChildAt(0).performLongClick();
        assertEquals(0, mContainer.getChildCount());
        assertEquals(View.GONE, mContainer.getVisibility());

        // A leftover child and VISIBLE state give the error path something to clear. The empty
        // code id makes TTAdNative answer with onError.
        mContainer.addView(new View(mActivity));
        mContainer.setVisibility(View.VISIBLE);
        new TTBannerAd(mActivity, new TTAdManager(), "", mContainer).loadAd();
        runMainLooper(0);
        assertEquals(0, mContainer.getChildCount());
        assertEquals(View.GONE, mContainer.getVisibility());
        assertEquals("ERROR_AD", callbacks().get(callbacks().size() - 1));
    }
}
