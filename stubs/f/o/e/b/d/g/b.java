// Stands for the Tencent qmethod privacy monitor's rule builder (obfuscated name f.o.e.b.d.g.b; the SDK is not
// served). A plain holder of one rule: module, API names, general rule and cache time; j() adds it to its config.
package f.o.e.b.d.g;

import com.tencent.qmethod.monitor.config.CacheTime;
import com.tencent.qmethod.monitor.config.GeneralRule;

import java.util.Arrays;
import java.util.List;

import f.o.e.b.d.d_2;

public class b {
    private final d_2 config;
    private final String module;
    private final List<String> apis;
    private GeneralRule rule;
    private CacheTime cacheTime;

    public b(d_2 config, String module, String... apis) {
        this.config = config;
        this.module = module;
        this.apis = Arrays.asList(apis);
    }

    public b a(GeneralRule rule) {
        this.rule = rule;
        return this;
    }

    public b a(CacheTime cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** Commits the rule to the config it came from. */
    public d_2 j() {
        config.addRule(this);
        return config;
    }

    public String getModule() {
        return module;
    }

    public List<String> getApis() {
        return apis;
    }

    public GeneralRule getRule() {
        return rule;
    }

    public CacheTime getCacheTime() {
        return cacheTime;
    }
}
