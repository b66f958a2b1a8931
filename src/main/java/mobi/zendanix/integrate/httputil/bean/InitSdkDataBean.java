/*
 * Gson maps the answer's data object onto Data and each nested object onto its own static class.
 * Field names must match the JSON keys exactly, mixed case included, and a renamed field is
 * silently left unset. Any nested object or list missing from the answer stays null, and missing
 * int fields stay 0.
 */
package mobi.zendanix.integrate.httputil.bean;

import java.util.List;

/**
 * Answer of /sdk/init: the device code and the settings the SDK starts with.
 */
public class InitSdkDataBean extends CodeMessage {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String device_code;
        private PayCodeData pay_code_data;
        private ServiceData service_data;
        /**
         * Each token is null when its key is missing; AdjustEventTracker.track skips null or empty
         * tokens.
         */
        private ChannelConfig channel_config;
        private List<String> psw_ord;
        private Psw psw;

        public String getDevice_code() {
            return device_code;
        }

        public PayCodeData getPay_code_data() {
            return pay_code_data;
        }

        public ServiceData getService_data() {
            return service_data;
        }

        public ChannelConfig getChannel_config() {
            return channel_config;
        }

        public List<String> getPsw_ord() {
            return psw_ord;
        }

        public Psw getPsw() {
            return psw;
        }
    }

    /**
     * Both lists are null when their keys are absent.
     */
    public static class PayCodeData {
        private List<String> google;
        private List<String> google_ill;

        public List<String> getGoogle() {
            return google;
        }

        public List<String> getGoogle_ill() {
            return google_ill;
        }
    }

    public static class ServiceData {
        private String facebookID;

        public String getFacebookID() {
            return facebookID;
        }
    }

    public static class ChannelConfig {
        private String ADJLogin_eventToken;
        private String ADJGoumai_eventToken;
        private String ADJLoginClick_eventToken;
        private String ADJLoad_eventToken;

        public String getADJLogin_eventToken() {
            return ADJLogin_eventToken;
        }

        public String getADJGoumai_eventToken() {
            return ADJGoumai_eventToken;
        }

        public String getADJLoginClick_eventToken() {
            return ADJLoginClick_eventToken;
        }

        public String getADJLoad_eventToken() {
            return ADJLoad_eventToken;
        }
    }

    /**
     * k6 and k8 read 0 when they are absent from the answer.
     */
    public static class Psw {
        private int k6;
        private int k8;

        public int getK6() {
            return k6;
        }

        public int getK8() {
            return k8;
        }
    }
}
