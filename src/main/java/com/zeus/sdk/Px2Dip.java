package com.zeus.sdk;

import android.content.Context;

public class Px2Dip {

    /**
     * dp to pixels by the display's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
