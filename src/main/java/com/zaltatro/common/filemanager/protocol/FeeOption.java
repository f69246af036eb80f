/*
 * Holds the fee settings for one request (behavior, module, charge flag, album and mix, audio and
 * class ids) in public, writable fields. Each build method sets one field and returns the same
 * object, so calls chain. copy and createFeePotion each make a new instance field by field.
 * FREEOPTION is one shared instance with "play" behavior, no charge, empty module and album, and
 * zero ids.
 */
package com.zaltatro.common.filemanager.protocol;

public class FeeOption {
    public static final String MDSTR_COLLECTION = "collection";

    public String behavior;
    public String module;
    public boolean isCharge;
    public String albumID;
    /**
     * The numeric ids start at 0 when never set; isCharge starts false and the strings start null.
     */
    public long mixId = 0;
    public long audioId = 0;
    public int classId = 0;

    /**
     * 默认免费选项
     */
    public static final FeeOption FREEOPTION = createFeePotion("", "play", false, "", 0, 0, 0);

    /**
     * Returns this rather than a new object, so a chain such as the one in copy changes a single
     * instance.
     */
    public FeeOption buildBehavior(String behavior) {
        this.behavior = behavior;
        return this;
    }

    public FeeOption buildModule(String module) {
        this.module = module;
        return this;
    }

    public FeeOption buildClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public FeeOption buildCharge(boolean isCharge) {
        this.isCharge = isCharge;
        return this;
    }

    public FeeOption buildAlbumID(String albumID) {
        this.albumID = albumID;
        return this;
    }

    public FeeOption buildMixId(long mixId) {
        this.mixId = mixId;
        return this;
    }

    public FeeOption buildAudioId(long audioId) {
        this.audioId = audioId;
        return this;
    }

    /**
     * A null input gives a new option with the same values as FREEOPTION but a separate object.
     * Otherwise all seven fields are copied across, and the strings are shared by reference.
     */
    public static FeeOption copy(FeeOption option) {
        FeeOption newOption;
        if (null == option) {
            newOption = new FeeOption();
            newOption.buildBehavior("play")
                    .buildCharge(false)
                    .buildModule("")
                    .buildAlbumID("");
        } else {
            newOption = new FeeOption();
            newOption.behavior = option.behavior;
            newOption.module = option.module;
            newOption.isCharge = option.isCharge;
            newOption.albumID = option.albumID;
            newOption.mixId = option.mixId;
            newOption.audioId = option.audioId;
            newOption.classId = option.classId;

        }

        return newOption;
    }

    /**
     * Module comes before behavior in the arguments, so FREEOPTION's call passes "" as module and
     * "play" as behavior.
     */
    public static FeeOption createFeePotion(String module, String behavior, boolean isCharge, String albumID, long mixId, long audioId, int classId) {
        FeeOption instance = new FeeOption();
        instance.behavior = behavior;
        instance.module = module;
        instance.isCharge = isCharge;
        instance.albumID = albumID;

        instance.mixId = mixId;
        instance.audioId = audioId;
        instance.classId = classId;
        return instance;
    }
}
