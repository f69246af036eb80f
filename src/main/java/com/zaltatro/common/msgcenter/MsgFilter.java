/*
 * Decides which incoming messages are accepted and where they may appear, using static tables
 * keyed by message tag and numeric message type. Tags are checked against sets after cutting the
 * tag at its first ':', and types are checked against a sorted array by binary search. Per-tag
 * hide arrays decide whether a message shows in the message center, and one global hide array
 * decides whether it is raised as a notification; UI type 7 is rejected first, and in two of the
 * checks so are the user's own messages. addNewMsg extends these tables at runtime, so the static
 * state is shared and mutable, and every int array that is searched must stay in ascending order.
 * The remaining helpers classify tags by fixed prefixes or exact names and parse group ids from
 * "gfm:" tags.
 */
package com.zaltatro.common.msgcenter;

import android.os.Build;
import android.text.TextUtils;

import app.msg.tag.TagValidator;
import app.util.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFilter  {
    /**
     * The order in this literal does not matter because the static block below sorts it; addNewMsg
     * may later swap in a re-sorted copy with one more type.
     */
    public static int[] sLegalMsgTypeArray = new int[]{
        -1, -2, -6, -11, 1, 2, 4, 5, 91, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
        111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 124, 125, 131, 150,
        151, 152, 153, 154, 156, 157, 158, 159, 160, 161, 162, 164, 170, 171, 182,
        192, 201, 202, 203, 204, 205, 208, 209, 210, 211, 213, 214, 217, 218, 220, 221, 222,
        223, 299, 250, 251, 252, 253, 254, 255, 256, 260, 271, 272, 273, 274, 275, 276, 277,
        282, 284, 285, 301, 302, 303, 304, 305, 306, 358, 359, 360, 370, 371, 372, 377,
        378, 401, 402, 501, 502, 503, 504, 501, 502, 503, 504, 505, 506, 507, 601, 602, 603,
        604, 605, 606, 607, 612, 613, 615, 616, 617, 618, 619, 621, 622, 620, 623, 699, 630, 640, 698, 650,
        654,
        261,652,653,1001,
        655,262,656,658,659,660,1002,657,267,2004,663,710,711,667,2000,670,671

    };

    static {
        // isMsgTypeLegal uses a binary search, so the array must be sorted
        Arrays.sort(sLegalMsgTypeArray);
    }

    /**
     * Holds tag names without any ':' suffix, matched exactly and case-sensitively by
     * isMsgTagLeagal; addNewMsg can add tags to it at runtime.
     */
    public static Set<String> sLegalMsgTagSet = new HashSet<String>();

    static {
        sLegalMsgTagSet.add("system");
        sLegalMsgTagSet.add("chat");
        sLegalMsgTagSet.add("mchat");
        sLegalMsgTagSet.add("offpull");
        sLegalMsgTagSet.add("singer");
        sLegalMsgTagSet.add("gfm");
        sLegalMsgTagSet.add("friend");
        sLegalMsgTagSet.add("fans");
        sLegalMsgTagSet.add("gfmsys");
        sLegalMsgTagSet.add("fxassi");
        sLegalMsgTagSet.add("fxfollow");
        sLegalMsgTagSet.add("xyffollow");
        sLegalMsgTagSet.add("kulivenewfollow");
        sLegalMsgTagSet.add("kassi");
        sLegalMsgTagSet.add("kgift");
        sLegalMsgTagSet.add("krank");
        sLegalMsgTagSet.add("k_review");
        sLegalMsgTagSet.add("k_for");
        sLegalMsgTagSet.add("k_star");
        sLegalMsgTagSet.add("gc_review");
        sLegalMsgTagSet.add("gc_reward");
        sLegalMsgTagSet.add("gc_star");
        sLegalMsgTagSet.add("game");
        sLegalMsgTagSet.add("special");
        sLegalMsgTagSet.add("offline");
        sLegalMsgTagSet.add("consumption");
        sLegalMsgTagSet.add("sys_act");
        sLegalMsgTagSet.add("kcompetition");
        sLegalMsgTagSet.add("kjudgeinfo");
        sLegalMsgTagSet.add("ktvfriendfeed");
        sLegalMsgTagSet.add("feedback");
        sLegalMsgTagSet.add("fxeventnotify");
        sLegalMsgTagSet.add("ucomments");
        sLegalMsgTagSet.add("popup");
        sLegalMsgTagSet.add("fxdailytasklucky");
        sLegalMsgTagSet.add("notification");
        sLegalMsgTagSet.add("k_general");
        sLegalMsgTagSet.add("ktveventnotify");
        sLegalMsgTagSet.add("uupgrade");
        sLegalMsgTagSet.add("gfm_notify");
        sLegalMsgTagSet.add("comments");
        sLegalMsgTagSet.add("tome");
        sLegalMsgTagSet.add("mcomment2");
        sLegalMsgTagSet.add("musiceventnoti");
        sLegalMsgTagSet.add("musicflownotice");
        sLegalMsgTagSet.add("star");
        sLegalMsgTagSet.add("singlesout");
        sLegalMsgTagSet.add("general");
        sLegalMsgTagSet.add("advertisement");
        sLegalMsgTagSet.add("fxwaken");
        sLegalMsgTagSet.add("fxvideo");
        sLegalMsgTagSet.add("kphone");
        sLegalMsgTagSet.add("kliveroom");
        sLegalMsgTagSet.add("babu");
        sLegalMsgTagSet.add("fxvideo_operation");
        sLegalMsgTagSet.add("kgrpeventnotify");
        sLegalMsgTagSet.add("kgrpusermsgtag");
        sLegalMsgTagSet.add("fx_coupon");
        sLegalMsgTagSet.add("fx_song_coupon");
        sLegalMsgTagSet.add("gfmall");
        sLegalMsgTagSet.add("red_packet");
        sLegalMsgTagSet.add("k_room");
        sLegalMsgTagSet.add("musichubmsg");
        sLegalMsgTagSet.add("singer_qa");
        sLegalMsgTagSet.add("asksong");
        sLegalMsgTagSet.add("friendcmd");
        sLegalMsgTagSet.add("friendchat");
        sLegalMsgTagSet.add("fxchat");
        sLegalMsgTagSet.add("online_horn");
        sLegalMsgTagSet.add("soundradio");
        sLegalMsgTagSet.add("syscmd");
        sLegalMsgTagSet.add("tchatnoti");
        sLegalMsgTagSet.add("tchat");
        sLegalMsgTagSet.add("tchatevent");
        sLegalMsgTagSet.add("comment_push");
        sLegalMsgTagSet.add("home_pendant");
        sLegalMsgTagSet.add("musichubsys");
        sLegalMsgTagSet.add("kings_pk_flow");
        sLegalMsgTagSet.add("minigame_over");
        sLegalMsgTagSet.add("detect");
        sLegalMsgTagSet.add("freepackage");
        sLegalMsgTagSet.add("unicom_freeflow");
        sLegalMsgTagSet.add("VIPCouponPopup");
        sLegalMsgTagSet.add("genting");
        sLegalMsgTagSet.add("gentingsys");
        sLegalMsgTagSet.add("refer_friend");
        sLegalMsgTagSet.add("rl_new_opus");
        sLegalMsgTagSet.add("ktvsystem");
        sLegalMsgTagSet.add("nrgcom");
        sLegalMsgTagSet.add("lx_comments");
        sLegalMsgTagSet.add("lx_kgift");
        sLegalMsgTagSet.add("lx_star");
        sLegalMsgTagSet.add("lx_listen_opus");
        sLegalMsgTagSet.add("lx_ktvnewopus");
        sLegalMsgTagSet.add("visitremind");
        sLegalMsgTagSet.add("allfxchatinkg");
    }

    /**
     * Maps a whole tag to the message types hidden from the message center for it. Each array is
     * binary-searched, so it must be in ascending order. Keys ending in ':' only match a tag that
     * is exactly that string, because the lookup does not cut the tag at the colon.
     */
    public static HashMap<String, int[]> sMsgCenterHideMap = new HashMap<String, int[]>();

    static {
        sMsgCenterHideMap.put("gfmsys", new int[]{
                101, 102, 103, 105, 106, 107, 109, 110, 112, 114, 115, 116, 117, 118, 124, 125, 131, 154, 171
        });
        sMsgCenterHideMap.put("gfm:", new int[]{
                101, 102, 103, 104, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 122, 131, 154, 171
        });
        sMsgCenterHideMap.put("mcomment2",
                new int[]{507});

        sMsgCenterHideMap.put("friend", new int[] {
                503
        });
        sMsgCenterHideMap.put("kulivenewfollow", new int[] {
                358
        });

        sMsgCenterHideMap.put("popup",new int[]{505});

        sMsgCenterHideMap.put("k_general",new int[]{650, 661});

        sMsgCenterHideMap.put("ktveventnotify",new int[]{-6});

        sMsgCenterHideMap.put("general",new int[]{4});
        sMsgCenterHideMap.put("musiceventnoti",new int[]{-11});
        sMsgCenterHideMap.put("online_horn",new int[]{-11});
        sMsgCenterHideMap.put("musicflownotice",new int[]{-11});
        sMsgCenterHideMap.put("fx_coupon", new int[]{306});
        sMsgCenterHideMap.put("fx_song_coupon", new int[]{372});
        sMsgCenterHideMap.put("syscmd", new int[]{91, 92, 93});
        sMsgCenterHideMap.put("tchatnoti", new int[]{31});
        sMsgCenterHideMap.put("tchat:", new int[]{31});
        sMsgCenterHideMap.put("tchatevent", new int[]{555});
        sMsgCenterHideMap.put("kings_pk_flow", new int[] {657});

        sMsgCenterHideMap.put("home_pendant", new int[] {5});

        sMsgCenterHideMap.put("friendcmd",new int[]{3000});
        sMsgCenterHideMap.put("friendchat",new int[]{3000});
        sMsgCenterHideMap.put("fxchat:",new int[]{0, 1, 2, 3, 4, 5, 6, 7, 4000, 4001, 4002, 4003, 4004, 4005, 4006, 4007});

        sMsgCenterHideMap.put("gentingsys", new int[]{3011});
        sMsgCenterHideMap.put("genting:", new int[]{801,3001, 3002, 3012, 3020, 3021, 3022, 3050, 3051, 3052, 3059});

        sMsgCenterHideMap.put("rl_new_opus",new int[]{711});
        sMsgCenterHideMap.put("ktvsystem",new int[]{667,2000});
        sMsgCenterHideMap.put("nrgcom:",new int[]{801,4001,4002,4003,4004});
        sMsgCenterHideMap.put("lx_comments",new int[]{601});

        sMsgCenterHideMap.put("lx_kgift",new int[]{612});
        sMsgCenterHideMap.put("lx_star",new int[]{603});
        sMsgCenterHideMap.put("lx_listen_opus",new int[]{667});
        sMsgCenterHideMap.put("lx_ktvnewopus",new int[]{2000});

    }

    /**
     * Types hidden from notifications whatever their tag. No static sort follows this literal, so
     * it must be written in ascending order for binarySearch; addMsgTypeToArray keeps it sorted
     * when addNewMsg extends it.
     */
    public static int[] sNotifyHideArray = new int[]{
            -11, -6, 2, 4, 31, 91, 101, 102, 103, 104, 108, 109, 110, 111, 112,
            113, 114, 115, 116, 117, 118, 119, 120, 122, 124, 125, 131, 150, 151,
            152, 153, 154, 155, 156, 157, 158, 159, 160, 171, 299, 306, 359, 378,
            503, 505, 507, 555, 657, 711, 801, 2004, 3000, 3001, 3002, 3012, 3020, 3021, 3022,
            3050, 3051, 3052, 3059, 4000, 4001, 4002, 4003, 4004, 4005, 4006,
            4007
    };

    /**
     * Tags allowed in the message center, checked by isShowInMsgCenterLeagal. addNewMsg never
     * writes to this set, so it only changes when this list is edited.
     */
    public static Set<String> sLegalShowInMsgCenter = new HashSet<String>();

    static {
        sLegalShowInMsgCenter.add("system");
        sLegalShowInMsgCenter.add("chat");
        sLegalShowInMsgCenter.add("mchat");
        sLegalShowInMsgCenter.add("gfm");
        sLegalShowInMsgCenter.add("singer");
        sLegalShowInMsgCenter.add("friend");
        sLegalShowInMsgCenter.add("fans");
        sLegalShowInMsgCenter.add("gfmsys");
        sLegalShowInMsgCenter.add("soundradio");
        sLegalShowInMsgCenter.add("fxassi");
        sLegalShowInMsgCenter.add("kassi");
        sLegalShowInMsgCenter.add("kgift");
        sLegalShowInMsgCenter.add("krank");
        sLegalShowInMsgCenter.add("k_for");
        sLegalShowInMsgCenter.add("consumption");
        sLegalShowInMsgCenter.add("kcompetition");
        sLegalShowInMsgCenter.add("kjudgeinfo");
        sLegalShowInMsgCenter.add("feedback");
        sLegalShowInMsgCenter.add("ucomments");
        sLegalShowInMsgCenter.add("notification");
        sLegalShowInMsgCenter.add("uupgrade");
        sLegalShowInMsgCenter.add("comments");
        sLegalShowInMsgCenter.add("star");
        sLegalShowInMsgCenter.add("tome");
        sLegalShowInMsgCenter.add("singlesout");
        sLegalShowInMsgCenter.add("kphone");
        sLegalShowInMsgCenter.add("k_room");
        sLegalShowInMsgCenter.add("babu");
        sLegalShowInMsgCenter.add("fxvideo_operation");
        sLegalShowInMsgCenter.add("singer_qa");
        sLegalShowInMsgCenter.add("asksong");
        sLegalShowInMsgCenter.add("ktvfriendfeed");
        sLegalShowInMsgCenter.add("refer_friend");
        sLegalShowInMsgCenter.add("visitremind");
        sLegalShowInMsgCenter.add("allfxchatinkg");

    }

    /**
     * Unlike the show and notify checks, there is no positive-id guard, so two unset ids of 0
     * count as the user's own message.
     */
    public static boolean isMySend(long fromUuid, long myUuid) {
        return fromUuid == myUuid;
    }

    public static boolean isMsgTagLeagal(String msgTag) {

        if(msgTag==null)
            return false;

        // Only the part before ':' is looked up
        if (msgTag.contains(":")) {
            msgTag = msgTag.split(":")[0];
        }

        // For example, "gfm:123" is reduced to "gfm", which is in the set. A tag that is not
        // listed can still pass if TagValidator.matchTag returns true for it.
        return sLegalMsgTagSet.contains(msgTag) || TagValidator.matchTag(msgTag,true);
    }

    public static boolean isShowInMsgCenterLeagal(String msgTag) {
        if(msgTag==null)
            return false;

        // Only the part before ':' is looked up
        if (msgTag.contains(":")) {
            msgTag = msgTag.split(":")[0];
        }

        // There is no TagValidator fallback here. For example, "tchat:5" becomes "tchat", which is
        // not listed, so the result is false.
        return sLegalShowInMsgCenter.contains(msgTag);
    }

    public static boolean isMsgTypeLegal(int type) {
        // binarySearch returns a non-negative index only when the value is found. This relies on
        // the array being sorted: 2004 gives true and 92 gives false.
        return Arrays.binarySearch(sLegalMsgTypeArray, type) >= 0;
    }

    public static boolean canMsgCenterShow(String msgTag, int msgType, int uiType, long fromUuid, long myUuid) {
        // UI type 7 is rejected before the tag or type is looked at.
        if(uiType == 7){
            return false;
        }
        // The whole tag is looked up exactly. "gfmsys" with type 101 is hidden, while type 104 is
        // shown because its array lacks 104. A tag with no entry is shown for every type.
        int[] hideType = sMsgCenterHideMap.get(msgTag);
        return hideType == null || Arrays.binarySearch(hideType, msgType) < 0;
    }

    /**
     * Same as canMsgCenterShow, but it also rejects messages the current user sent. The fromUuid>0
     * guard means a zero or negative sender id is never taken as the user's own.
     */
    public static boolean canMsgCenterReadShow(String msgTag, int msgType, int uiType, long fromUuid, long myUuid) {
        if(uiType == 7){
            return false;
        }

        //自己发的消息不展示
        if (fromUuid == myUuid && fromUuid>0) {
            return false;
        }

        int[] hideType = sMsgCenterHideMap.get(msgTag);
        return hideType == null || Arrays.binarySearch(hideType, msgType) < 0;
    }

    /**
     * One array is used for every tag, so a type listed there suppresses notifications for all
     * tags. Type 505 is found and gives false, while 506 is not found and gives true.
     */
    public static boolean canNotifyShow(int msgType, int uiType, long fromUuid, long myUuid) {
        if (uiType == 7) {
            return false;
        }
        //自己发的消息不展示
        if (fromUuid == myUuid && fromUuid>0) {
            return false;
        }
        return Arrays.binarySearch(sNotifyHideArray, msgType) < 0;
    }

    /**
     * Returns a sorted copy with msgType appended, or the same array instance if msgType is
     * already present. For example, [2,5] plus 3 becomes [2,5,3] and then [2,3,5]; [2,5] plus 5
     * returns the input itself. An empty input gives [msgType].
     */
    public static int[] addMsgTypeToArray(int[] arr, int msgType) {
        int newArrayLen = arr.length + 1;
        int[] newArray = new int[newArrayLen];
        // One pass both copies the elements and checks for a duplicate. The last slot, which has
        // no source element, receives msgType.
        for (int i = 0; i < newArrayLen; i++) {
            if (i == newArrayLen - 1) {
                newArray[i] = msgType;
            } else if (msgType == arr[i]) {
                // Returning here drops the partly filled copy, so callers that reassign the field
                // keep the original array.
                return arr;
            } else {
                newArray[i] = arr[i];
            }
        }
        // the arrays are searched with binarySearch, keep them sorted
        Arrays.sort(newArray);
        return newArray;
    }

    /**
     * An empty tag leaves every table unchanged. Otherwise the tag and type become legal, and the
     * flags optionally add hide rules.
     */
    public static void addNewMsg(String tag, int type, boolean canShow, boolean canNotify) {
        if (TextUtils.isEmpty(tag)) {
            return ;
        }

        if (sLegalMsgTagSet != null && !sLegalMsgTagSet.contains(tag)) {
            sLegalMsgTagSet.add(tag);
        }

        // The type is added globally, not per tag, so it becomes legal under every tag.
        sLegalMsgTypeArray = addMsgTypeToArray(sLegalMsgTypeArray, type);

        if (!canShow) {
           // put replaces any existing array for the tag. For example, addNewMsg("gfmsys", 999,
           // false, true) leaves only 999 hidden for "gfmsys", so 101 is no longer hidden there.
           sMsgCenterHideMap.put(tag, new int[]{type});
        }

        if (!canNotify) {
            // The type is hidden from notifications for every tag, not just this one.
            sNotifyHideArray = addMsgTypeToArray(sNotifyHideArray, type);
        }
    }

    public static boolean isPriribexMsgTag(String tag) {
        if(TextUtils.isEmpty(tag)) {
            return false;
        }

        // The check is case-sensitive: "gfm:7" and "gfmsys" give true, while "gfm" and "GFM:7"
        // give false.
        return tag.startsWith("gfm:") || tag.equals("gfmsys");
    }

    public static boolean isFxChatMsg(String tag) {
        if(TextUtils.isEmpty(tag)) {
            return false;
        }

        // Any tag beginning with "fxchat:" matches, including the bare "fxchat:", but plain
        // "fxchat" without a colon gives false.
        return tag.startsWith("fxchat:") || tag.equals("fxchat:");
    }

    public static boolean isPriribexNormalMsgTag(String tag) {
        if(TextUtils.isEmpty(tag)) {
            return false;
        }

        // Unlike isPriribexMsgTag, "gfmsys" gives false here; only the case-sensitive "gfm:"
        // prefix counts.
        if (tag.startsWith("gfm:")) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 whenever no id can be read. The prefix check ignores case here, unlike
     * isPriribexNormalMsgTag. For example, "gfm:123" gives 123 and "GFM:12:x" gives 12. "gfm:" gives
     * 0 because split drops the trailing empty part and index 1 is out of range. "gfm:abc" gives 0
     * from the parse failure.
     */
    public static int getPriribexNormalTagGroupId(String tag) {
        int groupId = 0;
        if (!TextUtils.isEmpty(tag)) {
            if (tag.toLowerCase().startsWith("gfm:")) {
                String[] tagSplit = tag.split(":");
                try {
                    // Only the second colon-separated part is parsed. "gfm:-5" gives -5, and a
                    // number beyond the int range throws NumberFormatException, which is caught
                    // and yields 0.
                    groupId = Integer.parseInt(tagSplit[1]);
                } catch (Exception e) {
                    LogUtils.handleException(e);
                    return groupId;
                }
            }
        }
        return groupId;
    }

    public static boolean isCurrentKuqunchat(String currentMsgTag, int currentPriribexId) {
        // The prefix test is case-sensitive but the final comparison ignores case. So "gfm:12"
        // with id 12 gives true, "GFM:12" fails the prefix test, and "gfm:012" gives false because
        // it differs from "gfm:12".
        return !TextUtils.isEmpty(currentMsgTag) && currentMsgTag.startsWith("gfm:") && (("gfm:" + currentPriribexId).equalsIgnoreCase(currentMsgTag));
    }
    public static boolean isMiniAppTypeilLeagal(int type,String extData){
        try {
            // optInt gives 0 when "jumptype" is missing or not numeric, so type 0 matches such
            // data. The result is true only on API level 23 or lower. Malformed JSON is caught
            // below and gives false.
            if(new JSONObject(extData).optInt("jumptype") == type && Build.VERSION.SDK_INT <= 23){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }

    public static boolean isNewCommentMsg(String msgtag) {
        if (msgtag == null) {
            return false;
        }
        // Exact, case-sensitive matches of three tags; a suffixed form such as "comments:1" gives
        // false.
        return TextUtils.equals("comments", msgtag)
                || TextUtils.equals("star", msgtag)
                ||TextUtils.equals("tome", msgtag);
    }

    public static boolean isFilterOldMsg(String tag) {
        if (tag == null) {
            return false;
        }
        // Exact, case-sensitive matches of five tags; anything else, including suffixed forms,
        // gives false.
        return TextUtils.equals("ucomments", tag)
                || TextUtils.equals("k_review", tag)
                || TextUtils.equals("k_star", tag)
                || TextUtils.equals("gc_review", tag)
                || TextUtils.equals("gc_star", tag);
    }
}
