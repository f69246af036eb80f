/*
 * Lists the holder types, each pairing a numeric code with a display name, and
 * FileHolder.holdertype stores the code.
 */
package com.zaltatro.common.filemanager.entity;

public enum FileHolderType {

    FILE_HOLDER_TYPE_NONE(0, "NONE"),

    /**
     * Each code apart from NONE is a single bit: 1, 2, 4, and up to 0x400000.
     */
    FILE_HOLDER_TYPE_LISTEN(1, "试听"), FILE_HOLDER_TYPE_DOWNLOAD(2, "下载"), FILE_HOLDER_TYPE_CACHE(4, "缓存"),
    FILE_HOLDER_TYPE_OFFLINE(8, "离线"), FILE_HOLDER_TYPE_LOCAL(16, "本地"), FILE_HOLDER_TYPE_KTV(32, "ktv点播"),

    FILE_HOLDER_TYPE_SPEECH(0x00040000, "群聊语音"),

    FILE_HOLDER_TYPE_PRIRIBEX_GAOJIAN(0x00080000, "酷群稿件"),

    FILE_HOLDER_TYPE_RESOURCE(0x00400000, "图片、插件等资源");

    public int type;
    public String name;

    private FileHolderType(int type, String name){
        this.type = type;
        this.name = name;
    }

    /**
     * Searches for an exact code match, so an unknown or combined value, such as 18 from 2|16,
     * matches nothing and returns FILE_HOLDER_TYPE_NONE.
     */
    public static FileHolderType make(int type) {
        for (FileHolderType fht : values()) {
            if (fht.type == type) {
                return fht;
            }
        }
        return FILE_HOLDER_TYPE_NONE;
    }

    public int getType() {
        return type;
    }

    @Deprecated
    public String getName() {
        return name;
    }
}
