// Stand-in for the ad network's SDK (an ad service, not rebuilt here): only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/** A red view in a Dialog; closing it completes the video and grants the slot's reward. */
public class TTRewardVideoAd {
    private static final int COLOUR = 0xFFC62828;
    private final Context mContext;
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    /** Nothing is downloaded here, so there is no bar to show. */
    public void setShowDownLoadBar(boolean show) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        StandInViews.showInDialog(activity, StandInViews.view(mContext, mSlot, COLOUR),
                () -> mListener.onAdShow(),
                () -> mListener.onAdVideoBarClick(),
                () -> {
                    mListener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName);
                    mListener.onVideoComplete();
                    mListener.onAdClose();
                });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
