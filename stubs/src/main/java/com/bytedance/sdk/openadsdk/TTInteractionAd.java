// Stand-in for the ad network's SDK (an ad service, not rebuilt here): only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/** A green view in a Dialog; dismissing it dismisses the ad. */
public class TTInteractionAd {
    private static final int COLOUR = 0xFF2E7D32;
    private final Context mContext;
    private final AdSlot mSlot;
    private AdInteractionListener mListener;

    TTInteractionAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public int getInteractionType() {
        return StandInViews.INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        StandInViews.showInDialog(activity, StandInViews.view(mContext, mSlot, COLOUR),
                () -> mListener.onAdShow(),
                () -> mListener.onAdClicked(),
                () -> mListener.onAdDismiss());
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
