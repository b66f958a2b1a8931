/*
 * Collects the device details on the first call and returns that same object afterwards, so the
 * contexts passed to later calls are ignored.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;

import mobi.zendanix.integrate.helper.DeviceDetails;

/**
 * The device details for the event log, read once by helper.DeviceInfo.
 */
public class DeviceInfo {
    private static DeviceDetails details;

    public static DeviceDetails getInstance(Context context) {
        if (details == null) {
            details = mobi.zendanix.integrate.helper.DeviceInfo.collect(context);
        }
        return details;
    }
}
