/*
 * Widens whole-number dp values to float for DensityUtil.dip2px, so results match it exactly; both
 * methods make the same call.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;

import mobi.zendanix.integrate.util.DensityUtil;

/**
 * The util2 names for DensityUtil's dp to px conversion.
 */
public class DensityUtils {
    public static int dp2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
