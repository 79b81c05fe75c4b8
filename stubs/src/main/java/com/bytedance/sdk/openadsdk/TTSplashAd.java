// Stand-in for the ad network's SDK (an ad service, not rebuilt here): only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A purple view: shown once attached to a window, it counts down and then times over; a long
 * click on it skips it first.
 */
public class TTSplashAd {
    private static final int COLOUR = 0xFF6A1B9A;
    private static final long COUNTDOWN_MILLIS = 3000;
    private final View mView;
    private AdInteractionListener mListener;
    private boolean mOver;

    TTSplashAd(Context context, AdSlot slot) {
        mView = StandInViews.view(context, slot, COLOUR);
        StandInViews.onShown(mView, () -> {
            if (mListener != null) {
                mListener.onAdShow(mView, StandInViews.INTERACTION_TYPE);
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> end(false), COUNTDOWN_MILLIS);
        });
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, StandInViews.INTERACTION_TYPE);
            }
        });
        mView.setOnLongClickListener(v -> {
            end(true);
            return true;
        });
    }

    /** The splash ends once, by a skip or when its countdown is over. */
    private void end(boolean skipped) {
        if (mOver || mListener == null) {
            return;
        }
        mOver = true;
        if (skipped) {
            mListener.onAdSkip();
        } else {
            mListener.onAdTimeOver();
        }
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
