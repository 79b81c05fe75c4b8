package com.zeus.sdk.ad.base;

/**
 * Handed in by the app that shows a splash.
 */
public interface ISplashAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClick();

    void onAdShow(AdChannel channel);

    void onAdClose();
}
