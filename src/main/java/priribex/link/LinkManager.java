/*
 * Handles the link, volume and play-state messages exchanged in a live group. Each public handler
 * runs a quick gate on the calling thread, then does its JSON parsing and state updates inside an
 * RxJava chain on the io scheduler. Roles come from PririBexMemberManager and group state from
 * PriribexGroupManager. Changes are announced through EventBus posts of LinkChangeEvent or
 * LinkEventPoster. broadcastLinkState writes the requestUsers, invitedUsers, volume and
 * playOrPause keys that handleRemoteLinkSync reads. Volume travels as a 0 to 10 level.
 */
package priribex.link;

import rx.Observable;
import rx.functions.Func1;
import android.text.TextUtils;

import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;
import app.priribex.common.PririBexUtils;
import app.priribex.player.PriribexPlayerCommands;
import app.media.CollectionUtils;
import app.util.LogUtils;
import app.util.MenuUtils;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;


import f.j.a.f.r.levelbadge.PririBexMemberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * 全民直播接歌相关的业务实现类
 *
 */
public class LinkManager {

    public static void handleRemoteEvent(final String message) {
    }


    /**
     * 管理员广播当前上麦用户、受邀用户、音量和播放状态
     *
     * @param groupId 发送消息的目标
     */
    public static void broadcastLinkState(final long groupId) {
        // 只有管理可以广播
        if (!PririBexMemberManager.getInstance().isManagerRole()) {
            // Non-managers return before any work is scheduled.
            return;
        }

        // A manager proceeds when the group is manageable or, failing that, when it is ready.
        if (!PriribexGroupManager.getInstance().isManageable()) {
            if (!PriribexGroupManager.getInstance().isGroupReady()) {
                return;
            }
        }

        // just(null) only triggers the chain. map runs the body on an io thread, and subscribe
        // starts it and discards the null result.
        Observable.just((Object) null).subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object object) {
                // Rechecked on the background thread: the target must be an online member id, or
                // the group must be ready.
                if (!PririBexMemberManager.getInstance().isOnlineMember(groupId)) {
                    if (!PriribexGroupManager.getInstance().isGroupReady()) {
                        return null;
                    }
                }

                List<PririBexMember> speakerMembers = PririBexMemberManager.getInstance().getSpeakerMembers();
                List<Long> manageIds = PririBexMemberManager.getInstance().getManagerIds();
                String content;

                try {
                    JSONObject jobj = new JSONObject();
                    JSONArray requestUsers = new JSONArray();
                    // Null entries in either list are skipped. Empty lists still produce empty
                    // arrays, so both keys are present whenever building succeeds.
                    if (CollectionUtils.isNotEmpty(speakerMembers)) {
                        for (int i = 0; i < speakerMembers.size(); i++) {
                            if (null != speakerMembers.get(i)) {
                                JSONObject seat = new JSONObject();
                                seat.put("id", speakerMembers.get(i).getUserId());
                                requestUsers.put(seat);
                            }
                        }
                    }

                    JSONArray invitedUsers = new JSONArray();
                    if (CollectionUtils.isNotEmpty(manageIds)) {
                        for (int i = 0; i < manageIds.size(); i++) {
                            if (null != manageIds.get(i)) {
                                JSONObject seat = new JSONObject();
                                seat.put("id", manageIds.get(i));
                                invitedUsers.put(seat);
                            }
                        }
                    }

                    jobj.put("requestUsers", requestUsers);
                    jobj.put("invitedUsers", invitedUsers);
                    // volume is the 0 to 10 level from getVolumePercent. playOrPause is 1 while
                    // playing and 0 otherwise.
                    jobj.put("volume", getVolumePercent());
                    jobj.put("playOrPause", PlaybackServiceUtil.isPlayingNow() ? 1 : 0);

                    content = jobj.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "";
                }

                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug("jdoe_manage_link", "responseLinkActionUsers content = " + content);
                }
                // A typical payload looks like
                // {"requestUsers":[{"id":7}],"invitedUsers":[],"volume":4,"playOrPause":1}.
                PriribexPlayerCommands.sendRoomMessage(groupId, content);

                return null;
            }
        }).subscribe();
    }

    /**
     * 特殊音画群广播当前暂停状态
     */
    public static void handleRemotePlayState(final String param) {
        // Ignored unless full image mode is enabled and the message is non-empty.
        if (PririBexUtils.isFullImageEnabled() && !TextUtils.isEmpty(param)) {
            Observable.just((Object) null).subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
                @Override
                public Object call(Object object) {
                    try {
                        JSONObject jobj = new JSONObject(param);
                        long operateId = jobj.optLong("operatorId");
                        int playOrPause = jobj.optInt("playOrPause");
                        // The event is created with id 2 in both branches. Only the manager branch
                        // sets a code; the host-view branch stores playOrPause in the group
                        // manager instead.
                        final LinkChangeEvent changeEvent = new LinkChangeEvent(2);
                        // A manager acts only when operatorId matches its group. Otherwise a
                        // host-view user acts only when the operator is the current host from
                        // getHostId. A member in neither role ignores the message.
                        if (PririBexMemberManager.getInstance().isManagerRole()) {
                            if (PriribexGroupManager.getInstance().isGroupIdMatch(operateId)) {
                                changeEvent.setCode(playOrPause);
                                EventBus.getDefault().post(changeEvent);
                            }
                        } else if (PririBexMemberManager.getInstance().isHostView() && PririBexMemberUtils.getHostId() == operateId) { // 用户收到则更新状态
                            PriribexGroupManager.getInstance().setMemberCount(playOrPause);
                            EventBus.getDefault().post(changeEvent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }).subscribe();
        }
    }

    /**
     * 特殊音画群广播当前音量
     *
     * @param param 消息内容
     */
    public static void handleRemoteVolume(final String param) {
        if (PririBexUtils.isFullImageEnabled() && !TextUtils.isEmpty(param)) {
            Observable.just((Object) null).subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
                @Override
                public Object call(Object object) {
                    try {
                        JSONObject jobj = new JSONObject(param);
                        long operateId = jobj.optLong("operatorId");
                        int volume = jobj.optInt("volume");
                        // A missing timestamp reads as 0, and the cast truncates any fractional
                        // part.
                        long timeStamp = (long) jobj.optDouble("timestamp", 0.0);
                        boolean isChanged = (volume != PriribexGroupManager.getInstance().getCounterValue());
                        // Only strictly newer timestamps are accepted; equal or older ones are
                        // dropped. An accepted timestamp is recorded before the role checks, so it
                        // blocks later stale messages even when this one changes nothing.
                        if (timeStamp > PriribexGroupManager.getInstance().getCounterDuration()) { // 新的数据
                            PriribexGroupManager.getInstance().setCounterDuration(timeStamp);
                            if (PririBexMemberManager.getInstance().isManagerRole()) {
                                if (PriribexGroupManager.getInstance().isGroupIdMatch(operateId) && isChanged) {
                                    PriribexGroupManager.getInstance().setCounterValue(volume);
                                    // Converts the 0 to 10 level to a device volume. For example,
                                    // maximum 15 and level 4 give 15 * 4 / 10 = 6.
                                    int currentVolume = MenuUtils.getMaxVolume(KGCommonApplication.getContext()) * volume / 10;
                                    // Passes false, so the level is applied locally without
                                    // sending a volume change back out.
                                    applyVolume(volume, false);
                                    MenuUtils.setVolume(currentVolume);
                                    EventBus.getDefault().post(new LinkChangeEvent(1));
                                }
                            } else if (PririBexMemberManager.getInstance().isHostView() && PririBexMemberUtils.getHostId() == operateId && isChanged) { // 用户收到则更新状态
                                PriribexGroupManager.getInstance().setCounterValue(volume);
                                EventBus.getDefault().post(new LinkChangeEvent(1));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }).subscribe();
        }
    }


    /**
     * 处理房间中的消息
     *
     * @param param 消息内容
     */
    public static void handleLinkApply(final String param) {
        // Empty messages and users who can neither send nor manage return before any background
        // work.
        if (TextUtils.isEmpty(param)) {
            return;
        }

        if (!PririBexMemberManager.getInstance().canSendOrManage()) {
            return;
        }

        Observable.just((Object) null).subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object object) {
                try {
                    JSONObject jobj = new JSONObject(param);
                    int type = jobj.optInt("type");
                    JSONObject info = jobj.optJSONObject("info");
                    // Messages without an info object are ignored. Type 1 carries an apply toggle
                    // and type 2 a member to drop from the managers; other types do nothing.
                    if (info != null) {
                        if (type == 1) {
                            long userId = info.optLong("applyUser");
                            int applyState = info.optInt("isApply");
                            // isApply 1 adds the cached record for applyUser to the host members,
                            // as returned by the map lookup. isApply 2 removes that user from the
                            // guard members. Every type 1 message then posts a reset, whatever its
                            // isApply value.
                            if (applyState == 1) {
                                PririBexMemberManager.getInstance().addHostMember(PririBexMemberUtils.getCachedMember(userId));
                            } else if (applyState == 2) {
                                PririBexMemberManager.getInstance().removeGuardMember(userId);
                            }

                            LinkEventPoster.postAutoLinkReset();
                        } else if (type == 2) {
                            long memberId = info.optLong("userId");
                            PririBexMemberManager.getInstance().removeManager(memberId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }).subscribe();
    }

    /**
     * 处理同步过来的上麦、受邀用户及音量和播放状态
     *
     * @param param 消息内容
     */
    public static void handleRemoteLinkSync(final String param) {
        // Users who can neither send nor manage return before any background work.
        if (!PririBexMemberManager.getInstance().canSendOrManage()) {
            return;
        }

        Observable.just((Object) null).subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object object) {
                // An empty message skips parsing but still reaches postAutoLinkChanged below.
                if (!TextUtils.isEmpty(param)) {
                    try {
                        JSONObject jobj = new JSONObject(param);
                        JSONArray requestUsers = jobj.optJSONArray("requestUsers");
                        int val = 0;
                        if (requestUsers != null && requestUsers.length() > 0) {
                            for (int i = 0; i < requestUsers.length(); i++) {
                                // An entry that is not a JSON object throws here. The catch then
                                // skips everything after it, including the volume and play-state
                                // updates.
                                long memId = requestUsers.optJSONObject(i).optLong("id");
                                PririBexMemberManager.getInstance().addHostMember(PririBexMemberUtils.getCachedMember(memId));
                            }
                        }

                        JSONArray invitedUsers = jobj.optJSONArray("invitedUsers");
                        if (invitedUsers != null && invitedUsers.length() > 0) {
                            for (int i = 0; i < invitedUsers.length(); i++) {
                                long memberId = invitedUsers.optJSONObject(i).optLong("id");
                                // Each invited id is removed with removeManager when isManagerId
                                // reports it, and with removeManagerId otherwise.
                                if (PririBexMemberManager.getInstance().isManagerId(memberId)) {
                                    PririBexMemberManager.getInstance().removeManager(memberId);
                                } else {
                                    PririBexMemberManager.getInstance().removeManagerId(memberId);
                                }
                            }
                        }

                        // Only host-view users take volume and play state. The -1 defaults mark
                        // absent keys, so 0 counts as a real value.
                        if (PririBexMemberManager.getInstance().isHostView()) {
                            final int volume = jobj.optInt("volume", -1);
                            if (volume >= 0) {
                                PriribexGroupManager.getInstance().setCounterValue(volume);
                                // val is a bit set: 1 for volume and 2 for play state. A message
                                // carrying both posts LinkChangeEvent(3), and one carrying neither
                                // posts nothing.
                                val = 1;
                            }
                            final int playOrPause = jobj.optInt("playOrPause", -1);
                            if (playOrPause >= 0) {
                                PriribexGroupManager.getInstance().setMemberCount(playOrPause);
                                val |= 2;
                            }
                            if (val > 0) {
                                EventBus.getDefault().post(new LinkChangeEvent(val));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after every sync, whether or not parsing succeeded.
                LinkEventPoster.postAutoLinkChanged();
                return null;
            }
        }).subscribe();
    }

    /**
     * 主动应用音量
     *
     * @param volumePercent 音量等级
     * @param changed       是否同时发送音量变化
     */
    public static void applyVolume(int volumePercent, boolean changed) {
        // Always sets the mic state. The change is broadcast only when changed is true and the
        // group has a valid time, and it is stamped with the group timestamp.
        PriribexPlayerCommands.setMicState(volumePercent);

        if (changed && PriribexGroupManager.getInstance().hasValidGroupTime()) {
            PriribexPlayerCommands.sendVolumeChange(volumePercent, PriribexGroupManager.getInstance().getGroupTimestamp());
        }
    }

    /**
     * 音量等级(0-10)
     */
    public static int getVolumePercent() {
        // Integer division rounds down, so a current volume of 7 out of a maximum of 15 gives 70 /
        // 15 = 4. A maximum of 0 returns 0 instead of dividing.
        final int volume = MenuUtils.getCurrentVolume(KGCommonApplication.getContext());
        final int buckets = MenuUtils.getMaxVolume(KGCommonApplication.getContext());
        return buckets != 0 ? volume * 10 / buckets : 0;
    }
}
