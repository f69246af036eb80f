/*
 * Decides whether this process falls into a sample, both generally and per event type, using
 * percentages from MainConfigManager. The constructor first loads the per-type map and then the
 * normal percentage. Every check compares one random number, shared by all instances in the
 * process, with the percentage. As a result, a process that hits at 10% also hits at any higher
 * percentage.
 */
package ui.sampling;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import app.config.MainConfigManager;
import app.util.LogUtils;

import java.util.HashMap;
import java.util.Random;

public class SamplingPicker {
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    public String logTag = "vz-" + this.getClass().getSimpleName();

    /**
     * -1 means not drawn yet. Once set, it holds Random.nextFloat, which lies in [0, 1).
     */
    public static volatile float sharedRandom = -1;
    public boolean enabled = false;
    public boolean forceEnabled = false;
    public boolean normalPickedUp;
    public HashMap<String, Float> specialSamples = new HashMap<>();
    public float normalPercent = 0.0f;

    public SamplingPicker(ConfigKey normalConfig, ConfigKey specialConfig) {
        init();
        loadSpecialSamples(specialConfig);

        initNormalSampling(normalConfig);
    }

    /**
     * 通用采样规则
     *
     * @param percent 百分比[0,100]
     * @return 是否命中采样
     */
    public boolean isSampleHit(float percent) {
        if (percent <= 0) {
            return false;
        }
        if (percent >= 100) {
            return true;
        }
        if (sharedRandom == -1) {
            // 进程生命周期内只生成一次随机数，多次进入随机数相同
            sharedRandom = new Random().nextFloat();
        }

        if (LogUtils.isReportEnabled()) {
            LogUtils.info(logTag, "isPickedUp APM_SAMPLE_RANDOM_VALUE@" + sharedRandom);
        }

        // For example, percent 25 gives 0.25, so a shared random of 0.2 hits and 0.3 misses.
        float current = percent / 100;
        return sharedRandom < current;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isForceEnabled() {
        return forceEnabled;
    }

    public int getNormalPickState() {
        return normalPickedUp ? 1 : -1;
    }

    public final void init() {
    }

    /**
     * 加载指定类型采样率数据
     */
    public final void loadSpecialSamples(ConfigKey specialConfig) {
        String sample = MainConfigManager.getInstance().getString(specialConfig);
        this.parseSpecialSamples(specialSamples, sample);
    }

    public final void initNormalSampling(ConfigKey normalConfig) {
        float percent = MainConfigManager.getInstance().getFloat(normalConfig);

        // A config value of -3.5 becomes 3.5 and hits when the random is below 0.035.
        // normalPercent then becomes 35, while a value of 20 or more gives 100.
        float value = Math.abs(percent);
        value = Math.min(value, 100);
        normalPickedUp = isSampleHit(value);

        normalPercent = Math.min(10 * value, 100);

        if (LogUtils.toastEnabled) {
            LogUtils.info(logTag, "initNormalPickedUp percent@" + percent + ", isNormalPickedUp@" + normalPickedUp);
        }
    }

    /**
     * 按指定类型的采样率判断：1 命中，-1 未命中，0 该类型未配置
     */
    public int getSampleResult(String type) {
        boolean hit;
        // A null or empty type, or a type absent from the map, returns 0 rather than -1.
        if (!TextUtils.isEmpty(type)) {
            if (specialSamples.size() > 0) {
                if (specialSamples.containsKey(type)) {
                    Float sample = specialSamples.get(type);
                    hit = isSampleHit(sample);
                    if (LogUtils.toastEnabled) {
                        LogUtils.error(logTag, "send id@" + type + " in sample@" + sample + " picked@" + hit);
                    }
                    return hit ? 1 : -1;
                }
            }
        }
        return 0;
    }

    public final HashMap<String, Float> parseSpecialSamples(HashMap<String, Float> anyTypeSample, String configData) {
        // An empty config, or one made only of spaces, returns the map untouched, so earlier
        // entries survive.
        if (TextUtils.isEmpty(configData)) {
            return anyTypeSample;
        }

        String sample = configData.replaceAll(" ", "");
        if (TextUtils.isEmpty(sample)) {
            return anyTypeSample;
        }

        if (null == anyTypeSample) {
            anyTypeSample = new HashMap<>();
        }
        // Entries are cleared only after non-blank config is confirmed, and the map is filled in
        // place for the caller.
        anyTypeSample.clear();

        final int MAX_SPECIAL_MAP_SIZE = 300;
        String[] map = sample.split(",");
        for (String item : map) {
            if (anyTypeSample.size() >= MAX_SPECIAL_MAP_SIZE) {
                break;
            }

            if (item != null && item.length() > 0 && item.contains("=")) {
                String[] s = item.split("=");
                // For "a=5,b=x,c=1=2,e=", only a=5 is kept: b fails to parse, c has three parts
                // and e has one. A repeated type overwrites its earlier value. Parsing stops once
                // 300 distinct types are stored.
                if (s != null && s.length == 2) {
                    String type = s[0];
                    float value;
                    try {
                        value = Float.parseFloat(s[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    anyTypeSample.put(type, value);

                    if (LogUtils.isReportEnabled()) {
                        LogUtils.error(logTag, "add special type's samples, id@" + type + " in sample@" + value);
                    }
                }
            }
        }

        if (LogUtils.isReportEnabled()) {
            LogUtils.info(logTag, "special sample map size@" + anyTypeSample.size());
        }
        return anyTypeSample;
    }
}
