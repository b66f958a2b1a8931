/*
 * data is null when the answer has no data object, so check getData before reading the device
 * code; Gson fills device_code by its exact key.
 */
package mobi.zendanix.integrate.httputil.bean;

/**
 * Answer of /muser/active: the device code the server gives this device.
 */
public class ActivateBean extends CodeMessage {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String device_code;

        public String getDevice_code() {
            return device_code;
        }
    }
}
