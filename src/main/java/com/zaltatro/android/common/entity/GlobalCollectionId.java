/*
 * Builds and parses underscore-separated collection ids of the form
 * prefix_type_userid_listid_subid. Each reader splits on "_" and reads a fixed segment, falling
 * back to 0, -1 or false when the id is empty, too short or not numeric. getParentGlobalId and
 * getGlobalIdNo1 rewrite only the last segment. makeFakeMixGlobalId builds ids that the readers
 * parse back.
 */
package com.zaltatro.android.common.entity;

import android.text.TextUtils;

import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;

/**
 * 聚合歌单global_collection_id生成策略。
 * 格式：collection_type_userid_listid_subid
 */

public class GlobalCollectionId {
    /**产生GID的三种类型*/
    public static final int TYPE_UGC = 1;
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_PGC_OR_COLLECT = 3;

    /**
     * Reads segment 2. For example "collection_1_123_45_0" gives 123. Fewer than three segments or
     * a non-numeric value gives 0.
     */
    public static long getUserId(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return 0;
        }
        String[] split = extra.split("_");
        if (split.length < 3) {
            return 0;
        }
        long userId = 0;
        try {
            userId = Long.parseLong(split[2]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * The sub id is the last segment, whatever the segment count, so "a_0" is also a parent id.
     */
    public static boolean isParentGlobalId(String gid) {
        // 父ID以0结尾
        if (TextUtils.isEmpty(gid))
            return false;
        String[] split = gid.split("_");
        if (split.length < 2) {
            return false;
        }
        String subListId = split[split.length - 1];
        if (TextUtils.equals("0", subListId))
            return true;
        return false;
    }

    /**
     * Only ids with exactly five segments are parsed, so "collection_1_123_45_0" gives 45 and a
     * four-segment id gives 0. A list id outside int range fails to parse and also gives 0.
     */
    public static int getListId(String gid) {
        int listId = 0;
        if (TextUtils.isEmpty(gid))
            return listId;
        String[] arr = gid.split("_");
        if (arr.length == 5) {
            try {
                listId = Integer.parseInt(arr[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listId;
    }

    /**
     * Segment 1 is returned as the type. For example "collection_3_123_45_0" gives 3, which is
     * TYPE_PGC_OR_COLLECT.
     */
    public static int getType(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return -1;
        }
        String[] split = extra.split("_");
        if (split.length < 2) {
            return -1;
        }
        int type = -1;
        try {
            type = Integer.parseInt(split[1]);
        } catch (NumberFormatException e) {
            LogUtils.handleException(e);
        }
        return type;
    }

    /**
     * This compares the text of segment 1 with "2" instead of parsing it, so "02" is not multi
     * even though getType returns 2 for it.
     */
    public static boolean isMulti(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        String[] split = extra.split("_");
        if (split.length < 2) {
            return false;
        }
        if (TextUtils.equals("2", split[1])) {
            return true;
        }
        return false;
    }

    /**
     * 获得父ID：将最后一段替换为0
     *
     * @param extra
     * @return
     */
    public static String getParentGlobalId(String extra) {
        // Empty input and input without "_" are returned unchanged. "collection_1_123_45_7"
        // becomes "collection_1_123_45_0".
        String id = extra;
        if (TextUtils.isEmpty(extra)) {
        } else {
            int location = extra.lastIndexOf("_");
            if (location < 0 || location > extra.length()) {
            } else {
                id = extra.substring(0, location) + "_0";
            }
        }
        return id;
    }

    /**
     * Works like getParentGlobalId but appends "_1". For example "collection_1_123_45_0" becomes
     * "collection_1_123_45_1".
     */
    public static String getGlobalIdNo1(String extra) {
        String id = extra;
        if (TextUtils.isEmpty(extra)) {
        } else {
            int location = extra.lastIndexOf("_");
            if (location < 0 || location > extra.length()) {
            } else {
                id = extra.substring(0, location) + "_1";
            }
        }
        return id;
    }

    /**
     * 判断是不是老版本，或者特殊类型的ID
     *
     * @param gid
     * @return
     */
    public static boolean isOldSpecialId(String gid) {
        // An empty id counts as old or special, in addition to whatever StringUtils2.isOldFormat
        // accepts.
        if (TextUtils.isEmpty(gid))
            return true;
        if (StringUtils2.isOldFormat(gid))
            return true;
        return false;
    }

    /**
     * 为混合歌单生成globalcollection id。
     *
     * @param listId
     * @param userId
     * @return
     */
    public static String makeFakeMixGlobalId(int listId, long userId) {
        // listId 45 and userId 123 give "collection_99_123_45_0". For that id getType returns 99,
        // getListId returns 45 and isParentGlobalId returns true.
        return "collection_99_" + userId + "_" + listId + "_0";
    }
}
