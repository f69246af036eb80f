/*
 * Watches a voice room for silence and for members coming online, and drives timed prompts through
 * one main-thread Handler. onVoiceLevelChanged switches between speaking and silent. Going silent
 * schedules a warning after warningMs, a stop prompt after endMs and a repeating empty-room report
 * every notifyIntervalMs, and speaking cancels all of them. onUserOnlineChanged queues a delayed
 * welcome for each arriving member and cancels it if that member leaves first. The warning, stop
 * and welcome prompts are posted on the default EventBus, and loadConfig, run by the constructor,
 * sets the durations.
 */
package app.priribex.voice.warning;

import rx.functions.Func1;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;

import de.greenrobot.event.EventBus;

import app.event.filter.PriribexGroupManager;
import app.priribex.chat.menu.PriribexMsgSender;
import app.priribex.common.PririBexConfigKeys;
import app.config.MainConfigManager;
import app.util.LogUtils;
import app.env.CommonEnvManager;
import f.j.a.f.r.kuqunmodel.IdTextPayload;
import f.j.a.f.r.kuqunmodel.MessageListHolder;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import rx.schedulers.Schedulers;

public class VoiceNullHelper {


    public static volatile VoiceNullHelper instance;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built object visible to
     * other threads.
     */
    public static VoiceNullHelper getInstance() {
        if (instance == null) {
            synchronized (VoiceNullHelper.class) {
                if (instance == null) {
                    instance = new VoiceNullHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does not create the singleton: it returns false until getInstance has run at least once, and
     * after that it follows the group manager's canManage.
     */
    public static boolean isVoiceActive() {
        return instance != null && PriribexGroupManager.getInstance().canManage();
    }

    /**
     * Message codes: 1 is a welcome whose obj is the member, 2 the silence warning, 3 the stop
     * prompt and 4 the empty-room report.
     */
    public final TimerHandler handler;

    public int checkIntervalMs = 5000;//检测是否用欢迎上线的 人 5s
    public int warningMs = 5 * 60 * 1000;//空播提醒的时间
    public int endMs = 15*60*1000;//是否关播的时间
    public int notifyIntervalMs = 60 * 1000;//上报空播的间隔

    //是否在说话
    public boolean speaking = false;

    /**
     * Members still waiting for their welcome; the synchronized wrapper makes single add, remove
     * and clear calls atomic.
     */
    public List<PririBexMember> onlineMembers = Collections.synchronizedList(new ArrayList<PririBexMember>());

    public VoiceNullHelper() {
        handler = new TimerHandler(this);
        loadConfig();
    }

    /**
     * Bound to the main looper, so every timed step runs on the UI thread. It holds the helper
     * only weakly and drops messages once the helper is gone.
     */
    public static class TimerHandler extends Handler {
        public WeakReference<VoiceNullHelper> owner;

        public TimerHandler(VoiceNullHelper helper) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceNullHelper helper = owner.get();
            if (helper == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    helper.showWelcome((PririBexMember) msg.obj);
                    break;
                case 2:
                    helper.notifyWarning();
                    break;
                case 3:
                    //关播提示
                    helper.notifyStopTip();
                    break;
                case 4:
                    //上报空播
                    helper.reportEmptyVoice();
                    break;
            }
        }
    }

    public final void notifyStopTip() {
        if(LogUtils.isReportEnabled()) {
            LogUtils.debug("VoiceNullHelper", "VoiceNullHelper stopLive---15分:15");
        }
        if (!isVoiceActive()) {
            return;
        }
        String text;
        // Integer division: the default 900000 ms gives "15分钟", 45000 ms gives "45秒", and 90000 ms
        // rounds down to "1分钟".
        if (endMs >= 60 * 1000) {
            text = (endMs / 1000 / 60) + "分钟";
        } else {
            text = (endMs / 1000) + "秒";
        }
        EventBus.getDefault().post(new IdTextPayload(2, text));
    }

    public final void notifyWarning() {
        if(LogUtils.isReportEnabled()) {
            LogUtils.debug("VoiceNullHelper", "VoiceNullHelper showWarinning---5分:5");
        }
        if (!isVoiceActive()) {
            return;
        }
        String text;
        if (warningMs >= 60 * 1000) {
            text = (warningMs / 1000 / 60) + "分钟";
        } else {
            text = (warningMs / 1000) + "秒";
        }
        // Same text rule as notifyStopTip; only the first argument of the event differs, 1 here
        // and 2 there.
        EventBus.getDefault().post(new IdTextPayload(1, text));
    }

    public final void reportEmptyVoice() {
        int groupId = PriribexGroupManager.getInstance().getGroupId();
        // A group id of 0 or less skips the request, but the next report is still scheduled below.
        if (groupId > 0) {
            VoiceStatsApi.reportRoomStats(groupId).subscribeOn(Schedulers.io()).map(new Func1<PriribexNetResult, PriribexNetResult>() {
                @Override
                public PriribexNetResult call(PriribexNetResult priribexNetResult) {
                    if(LogUtils.isReportEnabled()) {
                        LogUtils.debug("VoiceNullHelper", "上报空播:" + PriribexNetResult.isNetSuceed(priribexNetResult));
                    }
                    return priribexNetResult;
                }
            }).subscribe();
        }
        // Re-arms itself, so reports repeat every notifyIntervalMs until onVoiceLevelChanged
        // removes code 4.
        handler.sendEmptyMessageDelayed(4, notifyIntervalMs);
    }

    public final void loadConfig() {
        String conifg = MainConfigManager.getInstance().getString(PririBexConfigKeys.chatMessageConfig);
        // Config gives seconds, with the current value (60 by default) as the fallback. Example:
        // 20 becomes 20000 ms and is then raised to the 30000 ms floor.
        int interTime = MainConfigManager.getInstance().getInt(PririBexConfigKeys.emptyLiveNotifyConfig, notifyIntervalMs / 1000);
        notifyIntervalMs = interTime * 1000;
        if(notifyIntervalMs < 30 * 1000) {
            notifyIntervalMs = 30 * 1000;
        }
        if(LogUtils.isReportEnabled()) {
            LogUtils.debug("VoiceNullHelper", "initParamTime---config:" + conifg + " notifyServerTime：" + notifyIntervalMs);
        }
        if (!TextUtils.isEmpty(conifg)) {
            // Expects at least three comma-separated values in seconds: check, warning, end.
            // Example: "10,120,600" sets 10000, 120000 and 600000 ms; a field of zero or less
            // keeps that field's earlier value.
            String[] configParams = conifg.split(",");
            if (configParams.length >= 3) {
                try {
                    int checkInteval = Integer.valueOf(configParams[0]);
                    checkIntervalMs = checkInteval > 0 ? checkInteval * 1000 : checkIntervalMs;

                    int warningInterval = Integer.valueOf(configParams[1]);
                    warningMs = warningInterval > 0 ? warningInterval * 1000 : warningMs;

                    int endInterval = Integer.valueOf(configParams[2]);
                    endMs = endInterval > 0 ? endInterval * 1000 : endMs;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These floors apply only when the config had three or more fields.
                if (checkIntervalMs < 1000) {
                    checkIntervalMs = 1000;
                }
                if (warningMs < 30 * 1000) {
                    warningMs = 30 * 1000;
                }
                if (endMs < 30 * 1000) {
                    endMs = 30 * 1000;
                }
            }
        }
    }

    /**
     * 需要欢迎人
     */
    public void onUserOnlineChanged(PririBexMember pririBexMember, int status) {

        // Null members and the current user never get a welcome and never trigger a removal.
        if (pririBexMember == null || pririBexMember.getUserId() == CommonEnvManager.getUserId()) {
            return;
        }
        if (status == 1) {
            if (speaking) {
                return;
            }
            if (!isVoiceActive()) {
                return;
            }
            onlineMembers.add(pririBexMember);
            // Each arrival gets its own delayed message carrying the member object, so a later
            // departure can cancel just that one.
            handler.sendMessageDelayed(handler.obtainMessage(1, pririBexMember), checkIntervalMs);
        } else {
            if (speaking) {
                return;
            }
            if (!isVoiceActive()) {
                return;
            }
            PririBexMember removedOne = null;
            // indexOf followed by remove is a compound step, which the synchronized list does not
            // guard on its own. Fetching the stored instance is needed because removeMessages
            // compares obj by reference, not equals.
            synchronized (onlineMembers) {
                int index = onlineMembers.indexOf(pririBexMember);
                if (index >= 0 && index < onlineMembers.size()) {
                    removedOne = onlineMembers.remove(index);
                }
            }
            if(LogUtils.isReportEnabled()) {
                LogUtils.debug("VoiceNullHelper", "VoiceNullHelper onUserOnlineOffline---pririBexMember:" + (pririBexMember.hashCode()) +" " + (removedOne == null ? 0 : removedOne.hashCode()));
            }
            // 未找到时不能传 null，否则会移除所有待发送的欢迎消息
            if (removedOne != null) {
                handler.removeMessages(1, removedOne);
            }
        }
    }

    /**
     * 需要检测是否是直播空播
     */
    public void onVoiceLevelChanged(int level) {
        // Parses as (level > 0) == speaking, so only a change between silent and speaking gets
        // past this check. A first level of 0 while speaking is still false schedules nothing
        // here.
        if (level > 0 == speaking) {
            return;
        }
        if(LogUtils.isReportEnabled()) {
            LogUtils.debug("VoiceNullHelper", "VoiceNullHelper onVoiceLeveUpdate---是否有人在说话:" + level);
        }
        if (level > 0) {
            speaking = true;

            // Speaking cancels all pending welcomes and all three silence timers, so the warning
            // and stop countdowns restart in full on the next silent period.
            handler.removeMessages(1);
            onlineMembers.clear();

            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
        } else {
            speaking = false;

            // All three timers start from this moment; with the defaults the warning fires at 5
            // minutes, the stop prompt at 15 minutes and the first report at 60 seconds.
            handler.sendEmptyMessageDelayed(2, warningMs);
            handler.sendEmptyMessageDelayed(3, endMs);
            handler.sendEmptyMessageDelayed(4, notifyIntervalMs);
        }
    }

    public final void showWelcome(PririBexMember onlineMember) {
        if (onlineMember != null) {
            // Removes the entry by equals, so the waiting list does not keep welcomed members.
            onlineMembers.remove(onlineMember);
            PriribexMsgEntityForUI entity =
                    PriribexMsgSender.buildMsgEntity(PriribexGroupManager.getInstance().getGroupId(), 2147483639, 0L);
            entity.setNickname(PririBexMemberUtils.getDisplayNameWithNick(onlineMember));
            entity.setUserId(onlineMember.getUserId());
            // Posted on the default EventBus inside a MessageListHolder; the group id is read from
            // the group manager when the delayed message fires, not when it was queued.
            EventBus.getDefault().post(new MessageListHolder(entity));
        }
        if(LogUtils.isReportEnabled()) {
            LogUtils.debug("VoiceNullHelper", "VoiceNullHelper showWelcome---5s:5");
        }
    }


}
