/*
 * Encodes a file's hash source as an int and records check status by adding offsets: +3 once cloud
 * was checked, +2 once the library was checked. A remainder of 5 therefore means both checks were
 * done. Adding 1000 before taking % 100 keeps the remainder non-negative for values down to -1000.
 */
package com.zaltatro.android.common.entity;

public class HashType {

    /**
     * 未知，老版服务端下发
     */
    @Deprecated
    public static final int OLD_HASH_TYPE_UNKNOWN = 0;
    /**
     * 老版服务端下发
     */
    @Deprecated
    public static final int OLD_HASH_TYPE_SERVER = 1;
    public static final int HASH_TYPE_CLOUD_LIST = 100;
    /**
     * 文件未知
     */
    public static final int HASH_TYPE_UNKNOWN = -100;
    /**
     * 无hash
     */
    public static final int HASH_TYPE_NO_HASH = -300;

    /**
     * 本地扫描
     */
    public static final int HASH_TYPE_SCAN = -200;
    public static final int HASH_TYPE_CLOUD = 200;
    public static final int HASH_TYPE_LIBRARY = 300;
    public static final int CHECK_CLOUD_PADDING = 3;
    public static final int CHECK_LIBRARY_PADDING = 2;

    /**
     * 是否检查过云空间
     *
     * @param hashType
     * @return
     */
    public static boolean hasCheckCloud(int hashType) {
        // Scan type -200 plus 3 is -197, and (-197 + 1000) % 100 is 3, so the result is true.
        return hashType == HASH_TYPE_CLOUD || hashType == HASH_TYPE_LIBRARY
                || ((hashType + 1000) % 100 == 3) || ((hashType + 1000) % 100 == 5) ;
    }

    /**
     * 是否检测过库
     *
     * @param hashType
     * @return
     */
    public static boolean hasCheckLibrary(int hashType) {
        return hashType == HASH_TYPE_LIBRARY
                || (hashType + 1000) % 100 == 2
                || (hashType + 1000) % 100 == 5;
    }

    /**
     * The guard stops the padding being added twice. Applying setCheckLibrary to -197 gives -195,
     * whose remainder 5 reports both checks.
     */
    public static int setCheckCloud(int hashType) {
        if (!hasCheckCloud(hashType)) {
            hashType += CHECK_CLOUD_PADDING;
        }
        return hashType;
    }

    public static int setCheckLibrary(int hashType) {
        if (!hasCheckLibrary(hashType)) {
            hashType += CHECK_LIBRARY_PADDING;
        }
        return hashType;
    }


    /**
     * 本地扫描 / 无hash算出来的文件
     */
    public static boolean isScanOrNoHash(int hashType) {
        // The bound -195 is a scan value with both offsets added. Every no-hash value (-300 up to
        // -295) also falls below it.
        return hashType <= -195;
    }
}
