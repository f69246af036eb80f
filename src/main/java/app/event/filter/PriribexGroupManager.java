package app.event.filter;

import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;

import app.core.feature.kuqun.chat.member.GroupStateRequest;
import app.gift.message.GroupRankMessage;
import app.priribex.chat.member.ActivityInfoProtocol;
import app.priribex.chat.member.GroupStateProtocol;
import app.priribex.msg.model.MenuEntry;
import f.j.a.f.r.kuqunmodel.PriribexGroupInfo;
import f.j.a.f.r.message.NoticeMessage;
import app.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The state of the chat room that is open: its info (as GroupStateProtocol reads it), the skin, the live state
 * and link settings that the room's messages carry, and the host's volume and play state.
 * The room's ids: getGroupId is the room, getEffectiveGroupId the room's owner (captain) and getGroupTimestamp the
 * host on the mic; member and operator ids are matched against the owner.
 */
public class PriribexGroupManager {

    private static volatile PriribexGroupManager instance;

    public static PriribexGroupManager getInstance() {
        if (instance == null) {
            synchronized (PriribexGroupManager.class) {
                if (instance == null) {
                    instance = new PriribexGroupManager();
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /** The guard (role member present) flag of the room: 1 while a member with a role is active. */
    public static class GuardState {
        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }

    private volatile KunQunChatGroupInfo groupInfo = new KunQunChatGroupInfo();
    private GuardState guardState;
    private volatile PriribexGroupInfo skinInfo;
    private String skinId = "";
    private int skinType;
    private final List<MenuEntry> entryList = new ArrayList<MenuEntry>();
    private final List<String> pendants = new ArrayList<String>();

    private volatile int state;
    private volatile int roomType;
    private volatile int manageLinkState;
    private volatile boolean manageLinkFlag;
    private volatile boolean manageLinkBit;
    private volatile int playState = -1;
    private volatile int counterValue = -1;
    private volatile long counterDuration;
    private long groupCount;

    public KunQunChatGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public int getGroupId() {
        return groupInfo.groupId;
    }

    public int getCurrentGroupId() {
        return getGroupId();
    }

    /** Leaves the room: the room's info, skin and states go back to none. */
    public void resetGroupId() {
        groupInfo = new KunQunChatGroupInfo();
        guardState = null;
        reset();
        state = 0;
        roomType = 0;
        manageLinkState = 0;
        manageLinkFlag = false;
        manageLinkBit = false;
        playState = -1;
        counterValue = -1;
        counterDuration = 0;
        groupCount = 0;
    }

    public boolean isGroupReady() {
        return getGroupId() > 0;
    }

    public boolean isDestroyed() {
        return !isGroupReady();
    }

    public String getGroupName() {
        return groupInfo.getGroupName();
    }

    /** The room owner's user id (the room's "captain_id"). */
    public long getEffectiveGroupId() {
        return groupInfo.getLastTime();
    }

    public boolean isGroupIdMatch(long userId) {
        return userId != 0 && userId == getEffectiveGroupId();
    }

    /** The user id of the host on the mic; 0 when none. */
    public long getGroupTimestamp() {
        return groupInfo.getUpdateTime();
    }

    public boolean hasValidGroupTime() {
        return getGroupTimestamp() > 0;
    }

    public GuardState getGuardState(boolean create) {
        if (guardState == null && create) {
            guardState = new GuardState();
        }
        return guardState;
    }

    public boolean updateGroupLevel(int level) {
        if (groupInfo.level == level) {
            return false;
        }
        groupInfo.level = level;
        return true;
    }

    /** Takes the room's gift total of a rank message; true when it changed. */
    public boolean applyEventUpdate(GroupRankMessage message) {
        if (message == null || message.getGroupCount() == groupCount) {
            return false;
        }
        groupCount = message.getGroupCount();
        return true;
    }

    /** Reads the room's state (info, owner, counts) anew from the server; runs on the caller's thread. */
    public void refreshGroupInfo() {
        int groupId = getGroupId();
        if (groupId <= 0) {
            return;
        }
        GroupStateProtocol.GroupStateResult result = new GroupStateProtocol().fetchGroupState(groupId);
        if (result.status == 1 && result.groupInfo != null && getGroupId() == groupId) {
            result.groupInfo.groupId = groupId;
            groupInfo = result.groupInfo;
        }
    }

    public void reloadGroupInfo() {
        refreshGroupInfo();
    }

    /** The room's activity state: status 1 with the room's skin when it could be read. */
    public GroupStateRequest.Result loadGroupState() {
        ActivityInfoProtocol.ActivityInfoResult info = new ActivityInfoProtocol().fetchActivityInfo(getGroupId());
        return new GroupStateRequest.Result(info.status, info.background);
    }

    public List<MenuEntry> getEntryList() {
        return new ArrayList<MenuEntry>(entryList);
    }

    public void postNotice(NoticeMessage message) {
        EventBus.getDefault().post(message);
    }

    // ---- skin

    public boolean hasSkinInfo() {
        return skinInfo != null;
    }

    public boolean isFeatureEnabled() {
        PriribexGroupInfo info = skinInfo;
        return info != null && info.isEnabled();
    }

    /** Takes a skin (its lists of urls and colours by name) as the room's; null when the json holds none. */
    public PriribexGroupInfo parseSkinInfo(JSONObject json, int id, String skid, int type, boolean fromMessage) {
        if (json == null) {
            return null;
        }
        PriribexGroupInfo info = new PriribexGroupInfo(true);
        info.groupId = id;
        info.name = skid == null ? "" : skid;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            ArrayList<String> values = new ArrayList<String>();
            JSONArray array = json.optJSONArray(key);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.optString(i));
                }
            } else {
                values.add(json.optString(key));
            }
            info.tags.put(key, values);
        }
        skinInfo = info;
        skinId = info.name;
        skinType = type;
        LogUtils.debug("PriribexGroupManager", "skin " + skid + " type " + type + (fromMessage ? " (message)" : ""));
        return info;
    }

    public ArrayList<String> getSkinUrls(String key) {
        PriribexGroupInfo info = skinInfo;
        if (info == null || info.tags == null) {
            return null;
        }
        return info.tags.get(key);
    }

    /** The id of the room's own (uploaded) background; "" for the default skin. */
    public String getCustomBackgroundId() {
        return skinType != 0 && skinInfo != null ? skinId : "";
    }

    public void onSkinChanged(boolean changed) {
        if (changed && skinInfo != null) {
            EventBus.getDefault().post(skinInfo);
        }
    }

    public void releaseSkinInfo() {
        skinInfo = null;
        skinId = "";
        skinType = 0;
    }

    public void reset() {
        releaseSkinInfo();
        pendants.clear();
    }

    /** The room's pendants (urls), as the activity info lists them. */
    public void parseMemberList(JSONArray array) {
        pendants.clear();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String url = item != null ? item.optString("url") : array.optString(i);
            if (!TextUtils.isEmpty(url)) {
                pendants.add(url);
            }
        }
    }

    public void parseGroupItems(JSONArray array) {
        parseMemberList(array);
    }

    // ---- live state (from the seat messages)

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isStateZero() {
        return state == 0;
    }

    public boolean isStateThree() {
        return state == 3;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getManageLinkState() {
        return manageLinkState;
    }

    public void setManageLinkState(int manageLinkState) {
        this.manageLinkState = manageLinkState;
    }

    public void setManageLinkFlag(boolean flag) {
        manageLinkFlag = flag;
    }

    public void setManageLinkBit(boolean bit) {
        manageLinkBit = bit;
    }

    public boolean hasManageBit(boolean withFlag) {
        return manageLinkBit && (!withFlag || manageLinkFlag);
    }

    public boolean isManageable() {
        return manageLinkState == 1;
    }

    public boolean canManage() {
        return isManageable() && hasManageBit(false);
    }

    public boolean isActiveBlockCheck() {
        return manageLinkFlag;
    }

    public void onLinkChanged(boolean linked) {
        manageLinkFlag = linked;
    }

    // ---- the host's player (volume and play state sent over the link)

    /** Stores the host's play state (playOrPause: 1 playing, 0 paused). */
    public void setMemberCount(int playOrPause) {
        playState = playOrPause;
    }

    public boolean isPaused() {
        return playState == 0;
    }

    public int getCounterValue() {
        return counterValue;
    }

    public void setCounterValue(int volume) {
        counterValue = volume;
    }

    public long getCounterDuration() {
        return counterDuration;
    }

    public void setCounterDuration(long timeStamp) {
        counterDuration = timeStamp;
    }
}
