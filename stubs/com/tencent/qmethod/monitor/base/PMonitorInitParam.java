// Stands for the Tencent qmethod privacy monitor's init parameters (com.tencent.qmethod.monitor.base.PMonitorInitParam;
// the SDK is not served) with its builder (obfuscated name PMonitorInitParam.a) and the property keys that the app
// sets. A plain holder: nothing here watches or reports API calls.
package com.tencent.qmethod.monitor.base;

import android.app.Application;

import f.o.e.c.a.l_2;

public class PMonitorInitParam {

    /** Keys of the properties that the monitor attaches to its reports. */
    public enum Property {
        APP_VERSION, APP_RDM_UUID, APP_USER_ID, APP_UNIQUE_ID, SYS_MODEL, SYS_BRAND, SYS_VERSION_INT
    }

    public final String appId;
    public final String appKey;
    public final Application application;
    public final l_2 reportListener;
    public final boolean debug;
    public final boolean logEnabled;

    PMonitorInitParam(a builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.application = builder.application;
        this.reportListener = builder.reportListener;
        this.debug = builder.debug;
        this.logEnabled = builder.logEnabled;
    }

    /** The builder. */
    public static class a {
        final String appId;
        final String appKey;
        final Application application;
        l_2 reportListener;
        boolean debug;
        boolean logEnabled;

        public a(String appId, String appKey, Application application) {
            this.appId = appId;
            this.appKey = appKey;
            this.application = application;
        }

        /** The listener that gets each report event. */
        public a a(l_2 listener) {
            this.reportListener = listener;
            return this;
        }

        /** Debug mode. */
        public a b(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Logging of the monitor's own work. */
        public a a(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public PMonitorInitParam a() {
            return new PMonitorInitParam(this);
        }
    }
}
