/*
 * The channels an ad can come from; only one exists.
 */
package com.zeus.sdk.ad.base;

public enum AdChannel {
    TT_AD
}
