/*
 * Decides whether an APM data type is sampled, building on SamplingPicker with two sampling config
 * keys. isSampled checks three things in order. A forced state wins first. Next comes the
 * configured result for the type id. Only when there is no config (result 0) does it fall back to
 * the type's own sample rate. Any final result other than 1 or -1 counts as not sampled.
 */
package app.apm;

import com.zaltatro.common.apm.ApmDataEnum;

import app.config.ListenConfigKeys;
import ui.sampling.SamplingPicker;
import app.util.LogUtils;
import app.rx.check.Preconditions;

public class ApmSampler extends SamplingPicker {
    public static volatile ApmSampler instance = null;

    public ApmSampler() {
        super(ListenConfigKeys.apmSampleParamKey, ListenConfigKeys.apmSpecialSampleParamKey);

        Preconditions.ensureInitialized();
    }

    /**
     * Lazily creates one shared instance using double-checked locking. The volatile field lets
     * other threads see the fully built instance.
     */
    public static ApmSampler getInstance() {
        if (instance == null) {
            synchronized (ApmSampler.class) {
                if (instance == null) {
                    instance = new ApmSampler();
                }
            }
        }

        return instance;
    }

    public boolean isSampled(ApmDataEnum.SampleInfo sampleData) {
        String type = String.valueOf(sampleData.typeId);
        // When forcing is on, the enabled state decides, and the config and rate are ignored.
        if (this.isForceEnabled()) {
            return this.isEnabled();
        } else {
            String log;
            int pick = this.getSampleResult(type);
            log = "type@" + type + (pick == 0 ? "no config;" : "");
            // For example, a rate of 0.3 lets isSampleHit choose hit (1) or miss (-1), while a
            // rate of -1 takes getNormalPickState instead.
            if (0 == pick) {

                // 无配置时按自身采样率决定，采样率为负则取默认状态
                float ret = sampleData.sampleRate;
                if (ret >= 0.0F) {
                    if (isSampleHit(ret)) {
                        pick = 1;
                    } else {
                        pick = -1;
                    }
                } else {
                    pick = this.getNormalPickState();
                }
            }

            log = log + "is retPick@" + pick;
            if (LogUtils.toastEnabled) {
                LogUtils.info(logTag, log);
            }

            if (1 == pick) {
                return true;
            } else if (-1 == pick) {
                return false;
            } else {
                Preconditions.record("retPick@" + pick);
                return false;
            }
        }
    }
}
