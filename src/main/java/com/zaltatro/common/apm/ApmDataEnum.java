/*
 * Describes one APM statistic kind by a name, a type id, four flags for how its timing runs, and
 * an optional sample rate. createBean copies these into a StatBean, the per-run record keyed by a
 * string, and StatBean.getSampleInfo hands the type id and rate back as a SampleInfo. Instances
 * travel in Parcels, written and read field by field in one fixed order. Equality and hashing
 * depend on the type id and name alone.
 */
package com.zaltatro.common.apm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.apm.ApmBean;

/**
 * 一种 APM 统计（如启动、歌单、搜索的耗时）：名称、统计类型 id，以及它的计时怎样进行——是否计请求耗时、
 * 是否计视图加载耗时、结束时是否自动发送、总耗时是否自动算出。
 * 每种统计在 ApmStatisticsManager 里有一个 StatBean 记录本次的时间；它作为 binder 参数跨进程传递。
 */
public class ApmDataEnum implements Parcelable {

    /**
     * Every field except sampleRate is final; sampleRate can change after construction through
     * setSampleRate and is still parcelled.
     */
    private final String name;
    private final int typeId;
    private final boolean hasDelay;
    private final boolean hasLoadTime;
    private final boolean autoSendStatic;
    private final boolean autoTime;
    /** 自定义采样率，负数时按默认 */
    private float sampleRate = -1;

    public ApmDataEnum(String name, int typeId, boolean hasDelay, boolean hasLoadTime, boolean autoSendStatic,
                       boolean autoTime) {
        this.name = name;
        this.typeId = typeId;
        this.hasDelay = hasDelay;
        this.hasLoadTime = hasLoadTime;
        this.autoSendStatic = autoSendStatic;
        this.autoTime = autoTime;
    }

    /**
     * 总耗时自动算出。
     */
    public ApmDataEnum(String name, int typeId, boolean hasDelay, boolean hasLoadTime, boolean autoSendStatic) {
        this(name, typeId, hasDelay, hasLoadTime, autoSendStatic, true);
    }

    /**
     * Reads in the exact order writeToParcel writes: name, typeId, the four flag bytes, then
     * sampleRate; a change to one side must be made to the other or the values shift.
     */
    protected ApmDataEnum(Parcel in) {
        name = in.readString();
        typeId = in.readInt();
        hasDelay = in.readByte() != 0;
        hasLoadTime = in.readByte() != 0;
        autoSendStatic = in.readByte() != 0;
        autoTime = in.readByte() != 0;
        sampleRate = in.readFloat();
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return typeId;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(float sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 统计的键：名称，没有名称时为类型 id；为 null 时返回 null。
     */
    public static String getIdentifier(ApmDataEnum req) {
        if (req == null) {
            return null;
        }
        // TextUtils.isEmpty treats null and "" alike, so a kind with no name and typeId 12 is
        // keyed "12".
        return TextUtils.isEmpty(req.name) ? String.valueOf(req.typeId) : req.name;
    }

    /**
     * 新的一次统计。
     *
     * @param key 记录的键，为 null 时用 getIdentifier(req)
     */
    public static StatBean createBean(ApmDataEnum req, String key) {
        // req must be non-null even when key is given, because its fields are copied next.
        StatBean bean = new StatBean(key != null ? key : getIdentifier(req));
        bean.type = req.typeId;
        bean.hasDelay = req.hasDelay;
        bean.hasLoadTime = req.hasLoadTime;
        bean.autoSendStatic = req.autoSendStatic;
        bean.autoTime = req.autoTime;
        // A negative sampleRate is copied unchanged into mPickupPercent.
        bean.mPickupPercent = req.sampleRate;
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApmDataEnum)) {
            return false;
        }
        ApmDataEnum other = (ApmDataEnum) o;
        // Flags and sampleRate are ignored, so two kinds with the same typeId and name are equal
        // even if they time differently.
        return typeId == other.typeId && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; for typeId 2 and a null name it gives 62.
        return 31 * typeId + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "ApmDataEnum{" + name + ", " + typeId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(typeId);
        dest.writeByte((byte) (hasDelay ? 1 : 0));
        dest.writeByte((byte) (hasLoadTime ? 1 : 0));
        dest.writeByte((byte) (autoSendStatic ? 1 : 0));
        dest.writeByte((byte) (autoTime ? 1 : 0));
        dest.writeFloat(sampleRate);
    }

    public static final Creator<ApmDataEnum> CREATOR = new Creator<ApmDataEnum>() {
        @Override
        public ApmDataEnum createFromParcel(Parcel in) {
            return new ApmDataEnum(in);
        }

        @Override
        public ApmDataEnum[] newArray(int size) {
            return new ApmDataEnum[size];
        }
    };

    /**
     * 采样的依据：统计类型 id 与自定义采样率（负数时按默认）。
     */
    public static class SampleInfo {
        public final int typeId;
        public final float sampleRate;

        public SampleInfo(int typeId, float sampleRate) {
            this.typeId = typeId;
            this.sampleRate = sampleRate;
        }
    }

    /**
     * 一次统计的记录，键为 getKey()。
     */
    public static class StatBean extends ApmBean {

        private final String key;

        public StatBean(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Gives back the typeId and sampleRate that createBean copied into type and
         * mPickupPercent.
         */
        public SampleInfo getSampleInfo() {
            return new SampleInfo(type, mPickupPercent);
        }

        @Override
        public String getTag() {
            return key;
        }
    }
}
