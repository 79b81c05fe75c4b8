/*
 * The ad formats that a callback can be reported for.
 */
package com.zeus.sdk.ad.base;

public enum AdType {
    VIDEO, BANNER, INTERSTITIAL, SPLASH
}
