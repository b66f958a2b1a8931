/*
 * Converts density-independent sizes to pixels using the display metrics of the given context.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;

/**
 * dp to whole pixels at the context's density, rounded to nearest. dipToPx and dpToPx are the
 * same conversion under the names other callers use.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, cast to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
