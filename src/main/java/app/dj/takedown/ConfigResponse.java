/*
 * Gson-mapped model of a config response: status, error code and error text wrap a data block,
 * which carries service-suspend, toast, gray-homepage, outage and takedown settings in nested
 * classes. Numeric fields are boxed Double, so a key missing from the JSON leaves them null rather
 * than zero.
 */
package app.dj.takedown;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {

    @SerializedName("data")
    public ConfigData data;
    @SerializedName("status")
    public Double status;
    @SerializedName("error_code")
    public Double errorCode;
    @SerializedName("error")
    public String error;

    public static class ConfigData {

        @SerializedName("service_suspend")
        public Double serviceSuspend;
        @SerializedName("service_toast")
        public String serviceToast;
        @SerializedName("gray_homepage")
        public Double grayHomepage;
        @SerializedName("outage_config")
        public OutageConfig outageConfig;
        /** The takedown switch: state 1 means the value holds the takedown content. */
        @SerializedName("config")
        public TakedownConfig config;

        public static class TakedownConfig {

            /**
             * Unlike the boxed fields, switchState is a primitive int, so a missing switch_state
             * key leaves it at 0 instead of null.
             */
            @SerializedName("switch_state")
            public int switchState;
            @SerializedName("config_value")
            public String configValue;
        }

        public static class OutageConfig {

            @SerializedName("is_toast")
            public Double isToast;
            @SerializedName("toast_text")
            public String toastText;
        }
    }
}
