/*
 * collect reads the Android ID, the Wi-Fi MAC, the model, the OS release, the active network type
 * and the screen size into one DeviceDetails. Wherever a value cannot be read, it puts an empty
 * string or "none".
 */
package mobi.zendanix.integrate.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;

/**
 * Reads the device's ids, model, network and screen.
 */
public class DeviceInfo {

    public static DeviceDetails collect(Context context) {
        // ANDROID_ID can come back null; collect replaces null with an empty string.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Pixel sizes follow the current orientation, so width and height swap when the device is
        // rotated.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new DeviceDetails(androidId == null ? "" : androidId, readMac(), Build.MODEL,
                Build.VERSION.RELEASE, readNetworkType(context), dm.widthPixels, dm.heightPixels);
    }

    /**
     * The Wi-Fi interface's hardware address, or "" when the device does not show it.
     */
    private static String readMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two upper-case hex digits, joined by colons; bytes 0x0A and -1
                // give "0A:FF", because %X prints a negative byte as unsigned.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String readNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network gives "none"; otherwise the result is
        // the type name, such as WIFI or MOBILE.
        return info == null ? "none" : info.getTypeName();
    }
}
