// Stand-in for the ad network's SDK (an ad service, not rebuilt here): only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** An orange view: shown once attached to a window; a long click on it is the dislike choice. */
public class TTBannerAd {
    private static final int COLOUR = 0xFFEF6C00;
    private final View mView;
    private AdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    TTBannerAd(Context context, AdSlot slot) {
        mView = StandInViews.view(context, slot, COLOUR);
        StandInViews.onShown(mView, () -> {
            if (mListener != null) {
                mListener.onAdShow(mView, StandInViews.INTERACTION_TYPE);
            }
        });
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, StandInViews.INTERACTION_TYPE);
            }
        });
        mView.setOnLongClickListener(v -> {
            if (mDislikeCallback != null) {
                mDislikeCallback.onSelected(0, "not interested");
            }
            return true;
        });
    }

    public View getBannerView() {
        return mView;
    }

    /** There is one banner here, so nothing rotates. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
