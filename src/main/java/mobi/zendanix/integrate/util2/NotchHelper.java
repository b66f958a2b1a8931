/*
 * Offers a separate notch check for each maker. Each check is guarded so that a device without
 * that maker's API answers false instead of throwing. The height is read from the platform's
 * status bar dimension.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;
import android.os.Build;

/**
 * What the device tells of a screen notch, by the way each maker reports it.
 */
public class NotchHelper {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean hasOppoNotch(Context context) {
        // True only when the system declares this feature name; other devices simply lack it.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo reports it through its FtFeature class, absent on other devices.
     */
    public static boolean hasVivoNotch(Context context) {
        try {
            // Reached by reflection. A missing class or method, or any failure in the call, falls
            // to the catch and gives false.
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(null, 0x00000020);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * MIUI sets the system property ro.miui.notch to 1.
     */
    public static boolean hasXiaomiNotch() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // getInt returns the default 0 when the property is unset, so only a value of exactly
            // 1 counts as a notch.
            return (Integer) properties.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A notch is as tall as the status bar beside it.
     */
    public static int getNotchHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and then the height is
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
