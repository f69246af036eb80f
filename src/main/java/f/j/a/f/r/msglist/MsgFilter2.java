/*
 * Decides which chat messages are shown and at what priority, and strips unwanted messages from
 * lists. getPriority maps a message to a rank, or to -1 for hidden. It uses the message type, the
 * type tables, the sender and the guard info from PririBexMemberManager. filterTypes removes each
 * type in removableTypes and then applies per-message rules that read the JSON body.
 * removeIgnoredTypes does the same for ignoredTypes and then drops items whose item type is -1.
 * Every method is static, and the list methods return early when CollectionUtils does not report
 * the list as non-empty.
 */
package f.j.a.f.r.msglist;

import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.event.filter.PririBexMemberManager;
import app.priribex.chat.menu.PriribexMsgUtils;
import app.priribex.msg.model.MsgParams;
import app.env.CommonEnvManager;
import app.media.CollectionUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFilter2 {
    /**
     * Types that rank 5 when no earlier rule in getPriority ranks or hides them; they are also
     * exempt from the default rank 8.
     */
    public static final int[] blockedTypes = new int[]{
            107, 108, 109, Integer.MAX_VALUE, 2147483643, 111, 154, 113, 122, 117, 119, 104,
            114, 150, 156, 171, 163, 192, 123, 2147483640, 2147483639, 2016, 2019,
    };

    /**
     * Read only by isSpecialType.
     */
    public static final int[] specialTypes = new int[]{
            201, 202, 203, 105, 118, 2147483637
    };

    /**
     * Each type here is matched by an explicit rule in getPriority, and membership exempts a
     * message from the default rank 8.
     */
    public static final int[] allowedTypes = new int[] {
            201, 105, 202, 204, 203, 205, 118, 2147483637, 2147483646, 2147483642, 2147483641, 2003
    };

    /**
     * 优先级过滤器, 返回-1表示过滤不显示
     */
    public static int getPriority(PriribexMsgEntityForUI msgEntity){
        if(msgEntity == null){
            return -1;
        }

        // A type that is in neither table ranks 8 before any sender or guard rule runs when uid is
        // nonzero. For example, type 999 with uid 5 gives 8, while with uid 0 it falls through
        // every rule and ends at -1.
        if(!containsType(allowedTypes, msgEntity.msgType) &&
                !containsType(blockedTypes, msgEntity.msgType) &&
                msgEntity.uid != 0
        ){
            // 类型不在两个列表中且uid不为0
            return 8;
        }

        // Type 117 is hidden unless the message belongs to the viewing user.
        if (msgEntity.myUid != msgEntity.getUserId() && msgEntity.msgType == 117){
            return -1;
        }

        // With no guard info, the guard rules below are skipped entirely.
        MsgParams guardInfo = PririBexMemberManager.getInstance().getGuardInfo();

        if(guardInfo != null){
            // When isTypeOneOrTwo is false for the guard send type, the following are hidden: type
            // 109, type 108 from another user and type 123 that is not the viewer's own.
            if(!MsgParams.isTypeOneOrTwo(guardInfo.sendType)){
                if(msgEntity.msgType == 109){
                    return -1;
                }

                if(msgEntity.getUserId() != CommonEnvManager.getUserId() && msgEntity.msgType == 108){
                    return -1;
                }

                if(!msgEntity.isMine() && msgEntity.msgType == 123){
                    return -1;
                }
            }

            // Type 111 is hidden only when isTypeOne holds for the guard send type.
            if(MsgParams.isTypeOne(guardInfo.sendType)){
                if(msgEntity.msgType == 111){
                    return -1;
                }
            }
        }

        // Type 154 with more than 3 points is hidden. If getPoints throws, the message goes on to
        // the later rules and ends at rank 5 through blockedTypes.
        if (msgEntity.msgType == 154) {
            try {
                if (msgEntity.getPoints() > 3) {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Type 201 ranks 0 unless its auto flag is 1, in which case it is hidden.
        if(msgEntity.msgType == 201){
            if (msgEntity.getAuto() == 1) {
                return -1;
            }
            return 0;
        }

        if (msgEntity.msgType == 105) {
            return 1;
        }

        if (msgEntity.msgType == 202) {
            return -1;
        }

        if (msgEntity.msgType == 204) {
            return -1;
        }

        if(msgEntity.msgType == 203){
            return -1;
        }

        // Types 118 and 2147483637 share rank 4.
        if (msgEntity.msgType == 118 || msgEntity.msgType == 2147483637) {
            return 4;
        }

        if (msgEntity.msgType == 2147483646) {
            return 6;
        }

        if(msgEntity.msgType == 205){
            return -1;
        }

        if (msgEntity.msgType == 2147483642) {
            return -1;
        }

        if (msgEntity.msgType == 2147483641) {
            return -1;
        }

        if (msgEntity.msgType == 2003) {
            return 11;
        }

        // Blocked types that survive the rules above rank 5. For example, type 108 from the
        // current user with no guard info gets 5.
        if (containsType(blockedTypes, msgEntity.msgType)) {
            return 5;
        }

        // Reached only by types in neither table, which by this point means uid was 0.
        return -1;
    }

    /**
     * 分类过滤
     */
    public static <T extends MsgEntity> void filterTypes(List<T> input) {
        if (!CollectionUtils.isNotEmpty(input)) return;

        // Each entry of removableTypes is handed in turn to PriribexMsgUtils.removeMessagesOfType
        // along with the same list.
        for (Integer removeType : removableTypes) {
            PriribexMsgUtils.removeMessagesOfType(input, removeType);
        }

        removeByEntityRules(input);
    }

    public static <T extends MsgEntity> void removeByEntityRules(List<T> input) {
        if (!CollectionUtils.isNotEmpty(input)) return;

        Iterator<T> it = input.iterator();
        while (it.hasNext()) {
            MsgEntity entity = it.next();
            // Null entries are skipped and stay in the list.
            if (null == entity) {
                continue;
            }

            // A type 163 message with text is removed when its JSON pos is nonzero. Empty text, or
            // text that fails to parse and leaves pos at 0, keeps the message.
            if (entity.msgType == 163) {
                // pos不为0的消息移除
                if (!TextUtils.isEmpty(entity.message)) {
                    int pos = 0;
                    try {
                        JSONObject json = new JSONObject(entity.message);
                        pos = json.optInt("pos", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pos != 0) {
                        it.remove();
                    }
                }

            } else {
                // 只保留当前用户的消息
                try {
                    // Type 117 is kept only when its userid equals the current user id, so a
                    // missing userid reads as 0 and is removed unless the current id is also 0. A
                    // JSON error is logged and the message is kept.
                    if (entity.msgType == 117) {
                        JSONObject obj = new JSONObject(entity.message);
                        long userid = obj.optLong("userid");
                        if (userid != CommonEnvManager.getUserId()) {
                            it.remove();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Checked apart from the branch above; no message reaches two remove calls, because
            // 192 matches neither 163 nor 117, and a second Iterator.remove on one step would
            // throw.
            if (entity.msgType == 192) {
                try {
                    JSONObject obj = new JSONObject(entity.message);
                    int type = obj.optInt("type");
                    // 只保留type为 1 或者 2 的消息
                    if (type != 1 && type != 2) {
                        it.remove();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除所有type为106的消息
     */
    public static void removeIgnoredTypes(List<PriribexMsgEntityForUI> input) {
        if (!CollectionUtils.isNotEmpty(input)) return;

        for (Integer ignoredType : ignoredTypes) {
            PriribexMsgUtils.removeMessagesOfType(input, ignoredType);
        }

        // Runs after the type pass and drops items whose getItemType is -1; null items stay.
        removeInvalidItems(input);
    }

    /**
     * 移除itemType为-1的消息
     */
    public static void removeInvalidItems(List<PriribexMsgEntityForUI> input) {
        if (!CollectionUtils.isNotEmpty(input)) return;

        Iterator<PriribexMsgEntityForUI> it = input.iterator();
        while (it.hasNext()) {
            PriribexMsgEntityForUI item = it.next();
            if (item != null && item.getItemType() == -1) {
                it.remove();
            }
        }
    }

    /**
     * Gives the same answer as containsType(specialTypes, type).
     */
    public static boolean isSpecialType(int type) {
        for (int i : specialTypes) {
            if (i == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * A linear scan of the whole array, returning true at the first equal element.
     */
    public static boolean containsType(int[] arr, int element) {
        for (int i : arr) {
            if (i == element) {
                return true;
            }
        }

        return false;
    }

    /**
     * Overlaps blockedTypes and includes 163, 117 and 192, the types that removeByEntityRules
     * inspects.
     */
    public static final Integer[] removableTypes = new Integer[]{
            102, 101, 103, 115, 121, 124, 164, 173, 174, 175, 166, 256, 254, 255, 250, 125,
            131, 176, 177, 179, 180, 181, 182, 112, 190, 191, 193, 194, 195, 196, 197, 198, 199, 183, 2010, 178, 2179,
            2180, 2181, 120, 2017, 2147483640, 204, 203, 205, 2147483642, 2147483641, 163, 107, 109, 2147483643, 111,
            117, 104, 114, 150, 156, 171, 192, 2147483639, 2016, 154,
    };

    public static final Integer[] ignoredTypes = new Integer[]{
            106
    };
}
