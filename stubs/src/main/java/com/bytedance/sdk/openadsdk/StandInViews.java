// Stand-in for the ad network's SDK (an ad service, not rebuilt here): only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Each ad here is a plain solid-colour view of its slot's size. */
final class StandInViews {
    /** The ads here open a page; 4, a download, never comes: nothing is downloaded here. */
    static final int INTERACTION_TYPE = 2;

    private StandInViews() {
    }

    static View view(Context context, AdSlot slot, int colour) {
        View view = new View(context);
        view.setBackgroundColor(colour);
        view.setMinimumWidth(slot.width);
        view.setMinimumHeight(slot.height);
        return view;
    }

    /** Runs shown on the main looper each time the view is attached to a window. */
    static void onShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                new Handler(Looper.getMainLooper()).post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows the ad in a Dialog on the activity; dismissing the Dialog ends the ad. */
    static void showInDialog(Activity activity, View view, Runnable shown, Runnable clicked, Runnable ended) {
        Dialog dialog = new Dialog(activity);
        view.setOnClickListener(v -> clicked.run());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> shown.run());
        dialog.setOnDismissListener(d -> ended.run());
        dialog.show();
    }
}
