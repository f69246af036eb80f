// Stands for the Tencent qmethod privacy monitor's strategy configuration (its obfuscated name f.o.e.b.d.d_2; the
// SDK is not served). A plain holder: it keeps the global config type, the sampling rates and the rules that the
// app's MonitorManager sets, so the app's code runs; nothing here watches or reports API calls.
package f.o.e.b.d;

import com.tencent.qmethod.monitor.config.GlobalConfigType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import f.o.e.b.d.g.b;

public class d_2 {

    /** Sampling of one scene: the share of events kept and the most reports a day. */
    public static final class Sampling {
        public final double rate;
        public final int maxReport;

        Sampling(double rate, int maxReport) {
            this.rate = rate;
            this.maxReport = maxReport;
        }
    }

    private GlobalConfigType configType;
    private Sampling globalSampling;
    private final Map<String, Sampling> sceneSampling = new LinkedHashMap<>();
    private final List<b> rules = new ArrayList<>();

    public synchronized d_2 a(GlobalConfigType type) {
        this.configType = type;
        return this;
    }

    /** Global sampling: rate in 0..1, maxReport reports at most. */
    public synchronized d_2 a(double rate, int maxReport) {
        this.globalSampling = new Sampling(rate, maxReport);
        return this;
    }

    /** Sampling for one scene; a later call for the same scene replaces the earlier one. */
    public synchronized d_2 a(String scene, double rate, int maxReport) {
        sceneSampling.put(scene, new Sampling(rate, maxReport));
        return this;
    }

    /** Starts a rule for the given module and API names; the rule counts once its j() is called. */
    public b b(String module, String... apis) {
        return new b(this, module, apis);
    }

    public synchronized void addRule(b rule) {
        rules.add(rule);
    }

    public synchronized GlobalConfigType getConfigType() {
        return configType;
    }

    public synchronized Sampling getGlobalSampling() {
        return globalSampling;
    }

    public synchronized Sampling getSceneSampling(String scene) {
        return sceneSampling.get(scene);
    }

    public synchronized List<b> getRules() {
        return Collections.unmodifiableList(new ArrayList<>(rules));
    }
}
