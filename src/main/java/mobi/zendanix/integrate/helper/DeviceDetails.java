/*
 * Immutable snapshot: every field is final and set once in the constructor, so a changed network
 * or a rotation needs a fresh collect.
 */
package mobi.zendanix.integrate.helper;

/**
 * What DeviceInfo.collect read from the device, sent with every SDK request.
 */
public class DeviceDetails {
    /**
     * Never null when built by DeviceInfo.collect, which puts an empty string in place of a
     * missing id.
     */
    private final String androidId;
    private final String mac;
    private final String model;
    private final String osVersion;
    private final String networkType;
    /**
     * Screen size in pixels, as DisplayMetrics reported it at collection time.
     */
    private final int screenWidth;
    private final int screenHeight;

    public DeviceDetails(String androidId, String mac, String model, String osVersion, String networkType,
                         int screenWidth, int screenHeight) {
        this.androidId = androidId;
        this.mac = mac;
        this.model = model;
        this.osVersion = osVersion;
        this.networkType = networkType;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns the same field as getMac.
     */
    public String getMacAddress() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getNetworkType() {
        return networkType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
