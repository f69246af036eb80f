/*
 * Links each integer quality code to one enum constant and a short name string; both static
 * lookups go from code to constant, and audioQualityToStr then reads the constant's name.
 */
package com.zaltatro.common.entity;

/**
 * 音质。type 是存库、传参与统计用的整数：-1 无，0 流畅(m4a)，1 标准(128k)，2 高品(320k)，3 无损(flac)。
 */
public enum AudioQuality {
    QUALITY_NONE(-1, "none"),
    QUALITY_LOW(0, "m4a"),
    QUALITY_STANDARD(1, "128"),
    QUALITY_HIGHEST(2, "320"),
    QUALITY_SUPER(3, "flac");

    private final int type;
    private final String name;

    AudioQuality(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * 整数转音质；未知的值为 QUALITY_NONE。
     */
    public static AudioQuality intToAudioQuality(int type) {
        for (AudioQuality quality : values()) {
            if (quality.type == type) {
                return quality;
            }
        }
        return QUALITY_NONE;
    }

    /**
     * 统计上报用的音质名称。
     */
    public static String audioQualityToStr(int type) {
        // Never returns null: an unknown code such as 7 resolves to QUALITY_NONE and yields
        // "none".
        return intToAudioQuality(type).name;
    }
}
