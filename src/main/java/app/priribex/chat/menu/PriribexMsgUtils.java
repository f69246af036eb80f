/*
 * Static helpers for chat message lists and room members. The merge methods deduplicate an
 * incoming batch against an existing list, insert the survivors into that list and return them in
 * a MsgListBuilder with status 1. The three recall methods copy the state of each type 106 message
 * to every type 105 message whose ShareMusicMessage contriId matches, and return the changed
 * messages with status 2 and category 1. The rest sort and filter members, resolve display names,
 * run a logout request off the calling thread, and compare message types.
 */
package app.priribex.chat.menu;

import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.env.CommonEnvManager;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import app.priribex.chat.member.MemberLogoutRequest;
import f.j.a.f.r.message.ShareMusicMessage;
import f.j.a.f.r.msglist.MsgListBuilder;
import app.media.CollectionUtils;
import app.util.AsyncRunner;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关工具方法类
 */
public class PriribexMsgUtils {
    
    /**
     * Each matching target is changed in place through setState and also added to the builder.
     */
    public static MsgListBuilder applyRecallState(PriribexMsgEntityForUI sourceMsg, List<PriribexMsgEntityForUI> targetMsgs) {
        MsgListBuilder builder = MsgListBuilder.create();
        
        // Status 2 is set before the empty check, so even an empty result carries it.
        builder.setStatus(2);
        if (!CollectionUtils.isNotEmpty(targetMsgs)) {
            return builder;
        }
        
        // A null source or any type other than 106 returns the builder with no messages.
        if (sourceMsg != null && sourceMsg.msgType == 106) {
            
            for (int i = 0; i < targetMsgs.size(); i++) {
                PriribexMsgEntityForUI msg = targetMsgs.get(i);
                if (msg == null || msg.msgType != 105) {
                    continue;
                }
                
                // The source payload is parsed again for every candidate target; only contriId and
                // state are read from the parsed messages.
                ShareMusicMessage shareMsg1 = new ShareMusicMessage(sourceMsg.message);
                ShareMusicMessage shareMsg2 = new ShareMusicMessage(msg.message);
                
                if ((shareMsg1.getContriId() == shareMsg2.getContriId()) && (msg.msgType == 105)) {
                    msg.setState(shareMsg1.getState());
                    builder.addMessage(msg);
                    builder.setCategory(1);
                }
            }
        }
        
        return builder;
    }

    /** 先要对消息进行去重
     * 
     */
    public static MsgListBuilder mergeNewHistory(List<PriribexMsgEntityForUI> existingMessages, List<PriribexMsgEntityForUI> newMessages) {
        // Returns an empty builder without touching existingMessages; existingMessages must be
        // non-null when newMessages has entries.
        if (newMessages == null || newMessages.size() <= 0) {
            return MsgListBuilder.create();
        }
        
        // With an empty existing list, every new message is kept.
        if (existingMessages.size() > 0) {
            Iterator<PriribexMsgEntityForUI> iterator = newMessages.iterator();
            
            while (iterator.hasNext()) {
                PriribexMsgEntityForUI newMsg = iterator.next();
                
                for (PriribexMsgEntityForUI existingMsg : existingMessages) {
                    // A new message survives only if its msgId is below every existing msgId.
                    // Example: existing ids 50 and 60, new ids 40, 55 and 70: 55 and 70 are
                    // removed, 40 is kept.
                    if (newMsg.msgId >= existingMsg.msgId) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        
        MsgListBuilder builder = MsgListBuilder.create();
        if (newMessages.size() > 0) {
            // Older history goes in front of the existing list; newMessages itself is also
            // shortened by the removals above, so both lists are modified.
            existingMessages.addAll(0, newMessages);
            builder.setStatus(1);
            builder.addMessages(newMessages);
        }
        
        return builder;
    }
    
    /**
     * 将 106 类型消息的状态同步到匹配的 105 类型消息
     * 
     * @param originalMsgs 原始消息列表
     * @param matchedMessages 匹配的消息列表
     * @return MsgListBuilder 处理结果
     */
    public static MsgListBuilder applyRecallBetween(List<PriribexMsgEntityForUI> originalMsgs, List<PriribexMsgEntityForUI> matchedMessages) {
        // 检查必要条件
        if (!CollectionUtils.isNotEmpty(matchedMessages) || !CollectionUtils.isNotEmpty(originalMsgs)) {
            // Unlike applyRecallState, an empty input yields a builder with no status set.
            return MsgListBuilder.create();
        }
        
        MsgListBuilder builder = MsgListBuilder.create();
        // Every 106 message in originalMsgs is checked against every 105 message in
        // matchedMessages, so work grows with the product of the two sizes.
        builder.setStatus(2);
        
        for (int i = 0; i < originalMsgs.size(); i++) {
            PriribexMsgEntityForUI msg = originalMsgs.get(i);
            
            if (msg == null || msg.msgType != 106) {
                continue;
            }
            
            for (int j = 0; j < matchedMessages.size(); j++) {
                PriribexMsgEntityForUI matchMsg = matchedMessages.get(j);
                
                if (matchMsg == null || matchMsg.msgType != 105) {
                    continue;
                }
                
                // One matched 105 message can be updated by several 106 messages; the last match
                // in originalMsgs decides its final state.
                ShareMusicMessage shareMsg1 = new ShareMusicMessage(msg.message);
                ShareMusicMessage shareMsg2 = new ShareMusicMessage(matchMsg.message);
                
                if ((shareMsg1.getContriId() == shareMsg2.getContriId()) && (matchMsg.msgType == 105)) {
                    matchMsg.setState(shareMsg1.getState());
                    builder.addMessage(matchMsg);
                    builder.setCategory(1);
                }
            }
        }
        
        return builder;
    }
    
    /**
     * 在同一列表内将 106 类型消息的状态同步到匹配的 105 类型消息
     */
    public static MsgListBuilder applyRecallInList(List<PriribexMsgEntityForUI> messages) {
        // Same pairing as applyRecallBetween, but both sides come from one list.
        if (!CollectionUtils.isNotEmpty(messages)) {
            return MsgListBuilder.create();
        }
        
        MsgListBuilder builder = MsgListBuilder.create();
        builder.setStatus(2);
        
        for (int i = 0; i < messages.size(); i++) {
            PriribexMsgEntityForUI msg = messages.get(i);
            
            if (msg == null || msg.msgType != 106) {
                continue;
            }
            
            // Scans the whole list for each 106 message, so a 105 message before or after it can
            // match.
            for (int j = 0; j < messages.size(); j++) {
                PriribexMsgEntityForUI otherMsg = messages.get(j);
                
                if (otherMsg == null || otherMsg.msgType != 105) {
                    continue;
                }
                
                ShareMusicMessage shareMsg1 = new ShareMusicMessage(msg.message);
                ShareMusicMessage shareMsg2 = new ShareMusicMessage(otherMsg.message);
                
                if ((shareMsg1.getContriId() == shareMsg2.getContriId()) && (otherMsg.msgType == 105)) {
                    otherMsg.setState(shareMsg1.getState());
                    builder.addMessage(otherMsg);
                    builder.setCategory(1);
                }
            }
        }
        
        return builder;
    }

    
    /**
     * Deduplicates by exact msgId only and appends the survivors to the end of existingMessages;
     * duplicates within newMessages are not removed.
     */
    public static MsgListBuilder mergeNewMessages(List<PriribexMsgEntityForUI> existingMessages, List<PriribexMsgEntityForUI> newMessages) {
        if (newMessages == null || newMessages.size() <= 0) {
            return MsgListBuilder.create();
        }
        
        if (existingMessages.size() > 0) {
            Iterator<PriribexMsgEntityForUI> iterator = newMessages.iterator();
            
            while (iterator.hasNext()) {
                PriribexMsgEntityForUI newMsg = iterator.next();
                
                boolean shouldRemove = false;
                // Scans existingMessages from the end, but the result is the same as a forward
                // scan since only equality is tested.
                ListIterator<PriribexMsgEntityForUI> listIterator = existingMessages.listIterator(existingMessages.size());
                
                while (listIterator.hasPrevious()) {
                    PriribexMsgEntityForUI existingMsg = listIterator.previous();
                    
                    // Example: existing ids 1, 2, 3 and new ids 3, 4: 3 is dropped and 4 is
                    // appended and returned.
                    if (newMsg.msgId == existingMsg.msgId) {
                        shouldRemove = true;
                        break;
                    }
                }
                
                if (shouldRemove) {
                    iterator.remove();
                }
            }
        }
        
        MsgListBuilder builder = MsgListBuilder.create();
        if (newMessages.size() > 0) {
            existingMessages.addAll(newMessages);
            builder.setStatus(1);
            builder.addMessages(newMessages);
        }
        
        return builder;
    }
    
    /**
     * 在后台线程中执行请求
     */
    public static void requestMemberInfoAsync(final int roomType, final long targetMemberId) {
        // Runs a MemberLogoutRequest for the given room type and member on AsyncRunner, so the
        // calling thread does not wait for it.
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                new MemberLogoutRequest().logout(roomType, targetMemberId);
            }
        });
    }
    
    /**
     * 对成员列表进行排序并过滤
     */
    public static void sortAndFilterMembers(ArrayList<PririBexMember> members) {
        // The list is sorted and filtered in place; an empty or null list is left as it is.
        if (!CollectionUtils.isNotEmpty(members)) {
            return;
        }
        
        // 使用比较器排序
        Collections.sort(members, getMemberOrderComparator());
        
        // 过滤不满足条件的成员(当前用户除外)
        Iterator<PririBexMember> iterator = members.iterator();
        while (iterator.hasNext()) {
            PririBexMember member = iterator.next();
            // Drops members whose level is not 1 or who have no portrait, but always keeps the
            // current user; null entries are kept.
            if (member != null && (member.getLevel() != 1 || TextUtils.isEmpty(member.getPortrait()))
                    && member.getUserId() != CommonEnvManager.getUserId()) {
                iterator.remove();
            }
        }
    }
    
    /**
     * 获取成员排序比较器
     */
    public static Comparator<PririBexMember> getMemberOrderComparator() {
        return new Comparator<PririBexMember>() {
            @Override
            public int compare(PririBexMember o1, PririBexMember o2) {
                if (o1 == null || o2 == null) {
                    // Nulls sort after all non-null members, and two nulls are equal.
                    return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
                }
                // Long.signum turns the long difference into -1, 0 or 1 without casting it to int.
                // Example: join times 100 and 200 give 200 - 100 = 100, signum 1, so the later
                // joiner sorts first.
                long timeDiff = (o2.getJoinTime() - o1.getJoinTime());
                return Long.signum(timeDiff);
            }
        };
    }
    
    /**
     * 移除指定类型的消息
     */
    public static <T extends MsgEntity> void removeMessagesOfType(List<T> messages, int msgType) {
        // The list is changed through its iterator, so it must support remove; null entries are
        // kept.
        if (!CollectionUtils.isNotEmpty(messages)) {
            return;
        }
        
        Iterator<T> iterator = messages.iterator();
        while (iterator.hasNext()) {
            MsgEntity msg = iterator.next();
            if (msg != null && msg.msgType == msgType) {
                iterator.remove();
            }
        }
    }
    
    /**
     * 检查消息是否是当前用户自己的消息
     */
    public static <T extends MsgEntity> boolean isOwnMessageType(T msg, int msgType) {
        if (msg == null || TextUtils.isEmpty(msg.message)) {
            return false;
        }
        
        try {
            JSONObject jsonObject = new JSONObject(msg.message);
            // A missing userid field reads as 0, which then only matches a myUid of 0.
            long msgUserId = jsonObject.optLong("userid", 0);
            
            // True only when both the type and the payload's userid match; a payload that is not
            // JSON is logged and yields false.
            if (msg.msgType == msgType && msgUserId == msg.myUid) {
                return true;
            }
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
        
        return false;
    }
    
    /**
     * 获取用户名称
     */
    public static String resolveDisplayName(long userId, PriribexMsgEntityForUI fallbackMsg) {
        // Name precedence is the cached member's alias, then its name, then the fallback message's
        // nickname.
        PririBexMember member = PririBexMemberUtils.getCachedMember(userId);
        
        if (member != null && !TextUtils.isEmpty(member.getAlias())) {
            return member.getAlias();
        } else if (member != null && !TextUtils.isEmpty(member.getName())) {
            return member.getName();
        } else if (fallbackMsg != null && !TextUtils.isEmpty(fallbackMsg.getNickname())) {
            return fallbackMsg.getNickname();
        }
        
        // Example: no cached member and no nickname for user 12345 gives "12345".
        return "" + userId;
    }
    
    /**
     * 获取或创建成员对象
     */
    public static PririBexMember getOrCreateMember(long userId, String fallbackName) {
        // Ids of 0 or below return null instead of a member.
        if (userId <= 0) {
            return null;
        }
        
        PririBexMember member = PririBexMemberUtils.getCachedMember(userId);
        
        // A cached member is returned as is and fallbackName is then ignored; the new member
        // created here is not put into the cache by this method.
        if (member == null) {
            member = new PririBexMember();
            member.setUserId(userId);
            member.setTitle(fallbackName);
        }
        
        return member;
    }
    
    /**
     * 检查消息类型是否匹配
     */
    public static boolean isTypeMatch(int expectedType, int actualType) {
        // A 0 on either side acts as a wildcard. Example: (0, 7) and (3, 3) match, (3, 4) does
        // not, and (-1, -1) does not because the expected type must be positive.
        return expectedType == 0 || actualType == 0 
                || (expectedType > 0 && expectedType == actualType);
    }

    /**
     * Whether a message's group id is the group of the current session.
     */
    public static boolean isSameGroup(int msgGroupId, int sessionGroupId) {
        return msgGroupId == sessionGroupId;
    }
}
