package com.elvoria.common.utils;

import android.content.Context;

public class DensityUtil {
    /**
     * Converts pixels to density-independent pixels, rounded to the nearest whole dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
