// Stands for the Tencent qmethod privacy monitor's entry point (PMonitor; obfuscated name report.strategy.a; the SDK
// is not served). A plain holder: it keeps the init parameters, the strategy configuration (f.o.e.b.d.d_2), the
// report properties and the privacy consent flag that the app's MonitorManager sets; nothing watches or reports.
package report.strategy;

import com.tencent.qmethod.monitor.base.PMonitorInitParam;

import java.util.EnumMap;
import java.util.Map;

import f.o.e.b.d.d_2;

public class a {
    private static final d_2 config = new d_2();
    private static final Map<PMonitorInitParam.Property, String> properties = new EnumMap<>(PMonitorInitParam.Property.class);
    private static volatile PMonitorInitParam initParam;
    private static volatile boolean privacyAgreed;

    /** Starts the monitor with its parameters. */
    public static void b(PMonitorInitParam param) {
        initParam = param;
    }

    /** The strategy configuration that rules and sampling are set on. */
    public static d_2 g() {
        return config;
    }

    /** Sets one report property; null clears it. */
    public static void a(PMonitorInitParam.Property key, String value) {
        synchronized (properties) {
            if (value == null) {
                properties.remove(key);
            } else {
                properties.put(key, value);
            }
        }
    }

    /** Whether the user has accepted the privacy agreement. */
    public static void a(boolean agreed) {
        privacyAgreed = agreed;
    }

    public static String getProperty(PMonitorInitParam.Property key) {
        synchronized (properties) {
            return properties.get(key);
        }
    }

    public static PMonitorInitParam getInitParam() {
        return initParam;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
