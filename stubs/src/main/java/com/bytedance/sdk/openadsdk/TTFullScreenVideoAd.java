// Stand-in for the ad network's SDK (an ad service, not rebuilt here): only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/** A blue view in a Dialog; closing it completes the video. */
public class TTFullScreenVideoAd {
    private static final int COLOUR = 0xFF1565C0;
    private final Context mContext;
    private final AdSlot mSlot;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    /** Nothing is downloaded here, so there is no bar to show. */
    public void setShowDownLoadBar(boolean show) {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandInViews.showInDialog(activity, StandInViews.view(mContext, mSlot, COLOUR),
                () -> mListener.onAdShow(),
                () -> mListener.onAdVideoBarClick(),
                () -> {
                    mListener.onVideoComplete();
                    mListener.onAdClose();
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
