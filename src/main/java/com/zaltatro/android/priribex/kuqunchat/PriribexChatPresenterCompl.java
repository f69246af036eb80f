/*
 * Coordinates the chat screen's data for one group fragment. It loads stored messages and reacts
 * to EventBus events on background threads: group info sets msgReady, toggle params set userReady,
 * and a checked toggle state sets songReady. Once all three are set it shows the enter-room tip a
 * single time. It also fetches the billboard after a delay, adds two announcement messages, and
 * strips type 118 messages from later lists. The constructor registers on EventBus and release
 * unregisters and cancels pending subscriptions, so release must be called when the fragment goes
 * away.
 */
package com.zaltatro.android.priribex.kuqunchat;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import app.media.CollectionUtils;
import app.env.CommonEnvManager;
import app.message.PrefsUtil;
import app.message.callback.MsgKeys;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.priribex.common.PririBexUtils;
import app.billboard.cache.BillBoardUtil;
import app.billboard.protocol.BillBoardProtocol;
import app.priribex.chat.menu.PriribexMsgSender;
import app.priribex.chat.menu.PriribexMsgUtils;
import app.priribex.voice.anim.PriribexChatCallback;
import f.j.a.f.r.kuqunmodel.BoolHolder;
import f.j.a.f.r.kuqunmodel.EntryListModel;
import f.j.a.f.r.kuqunmodel.IntValueHolder;
import f.j.a.f.r.kuqunmodel.PriribexGroupInfo;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import app.core.feature.kuqun.chat.member.GroupStateRequest;
import f.j.a.f.r.message.NoticeMessage;
import f.j.a.f.r.msglist.MsgFilter2;
import app.priribex.msg.model.MsgParams;
import app.priribex.msg.model.TipInfo;
import app.priribex.chat.slide.SlideNextManager;
import priribex.chat.holder.GroupInfoHolder;
import priribex.chat.holder.ToggleParam;
import priribex.chat.holder.ToggleState;
import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;
import kugou.result.ResultInfo;
import app.priribex.player.PriribexPlayerCommands;
import app.priribex.live.tag.GroupTagCallback;
import app.subscribe.WeakSubscriptionList;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.billboardfuc.BillBoardEntity;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.android.priribex.player.PriribexInfo;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgListEntity;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;


import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class PriribexChatPresenterCompl {
    public final PriribexChatCallback view;
    public final PririBexChatFragment fragment;

    /**
     * Holds subscriptions such as the delayed billboard fetch, so release can cancel them.
     */
    public WeakSubscriptionList loader;

    /**
     * hasEnterInfo, hasGroupInfo and hasGroupLoaded are set by the event handlers and cleared by
     * onEnterResult; resetEnterAction needs hasGroupLoaded and hasEnterInfo both true before it
     * consumes enterAction.
     */
    public boolean hasEnterInfo;
    public boolean hasGroupInfo;
    public int enterAction;
    public boolean hasGroupLoaded;

    /**
     * Volatile because the event handlers that set them run on background threads while other
     * threads read them.
     */
    public volatile boolean msgReady = false;
    public volatile boolean userReady = false;
    public volatile boolean songReady = false;
    /**
     * Set as soon as the tip is attempted, so the tip is tried once per resetFlags cycle.
     */
    public volatile boolean tipShown = false;
    public volatile boolean enterHandled = false;


    public KGProgressDialog progressDialog;
    public int billboardLabel = 0;// bit 4 is set while a billboard request is pending
    /**
     * msgId of the first type 118 message removed while this was 0; a nonzero value keeps
     * removeBillBoardMsg active for one more call.
     */
    public long billboardMsgTime = 0L;
    public boolean billboardShown;

    /**
     * Captured by reportEnterGroup and reused by reportGroupTag; false until reportEnterGroup has
     * run.
     */
    public boolean loggedIn;
    public PriribexChatPresenterCompl(PriribexChatCallback view, PririBexChatFragment fragment) {
        this.view = view;
        this.fragment = fragment;
        loader = WeakSubscriptionList.create();
        // Reads the entry action before registering, so an early event already sees it.
        readEnterArguments(this.fragment.getArguments());
        try {
            // A registration failure is only logged, and the presenter then receives no events.
            EventBus.getDefault().register(getClass().getClassLoader(), getClass().getName(), this);
        } catch (Exception e) {
            if (LogUtils.reportEnabled) {
                LogUtils.logException("torahlog", e);
            }
        }
    }

    /**
     * Runs synchronously on the calling thread; loadMessagesAsync wraps it for background use.
     */
    public final void loadMessages() {
        List<PriribexMsgEntityForUI> list = convertMessages(PrefsUtil.loadMessageList(MsgKeys.gfmKey(fragment.getGroupId()), true));
        view.onMessages(list);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void refreshOnlineState() {
        try {
            // Any Throwable from getting the executor or submitting the task is logged instead of
            // thrown.
            getView().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PriribexGroupManager.getInstance().refreshGroupInfo();
                }
            });
        } catch (Throwable e) {
            if (LogUtils.reportEnabled) {
                LogUtils.logException("torahlog", e);
            }
        }
    }

    public void release() {
        dismissProgress();
        loader.unsubscribeAll();
        // Unregisters last, after the dialog is gone and subscriptions are cancelled.
        EventBus.getDefault().unregister(this);
    }

    public PriribexChatCallback getView() {
        return view;
    }

    /**
     * Leaves enterHandled and the enter state alone, so only the tip cycle restarts.
     */
    public void resetFlags() {
        userReady = false;
        msgReady = false;
        songReady = false;
        tipShown = false;
    }

    public void resetEnterAction() {
        // If either the group or the enter info is missing, enterAction is kept so a later call
        // can still act on it.
        enterHandled = hasGroupLoaded && hasEnterInfo;
        if (enterHandled) {
            // For action 1 a non-manager posts BoolHolder(false); enterAction is then set to 0 so
            // the action is used only once.
            if (enterAction == 1) {
                if (!PririBexMemberManager.getInstance().isManagerRole()) {
                    EventBus.getDefault().post(new BoolHolder(false));
                }
            }
            enterAction = 0;
        }
    }

    public void reportEnterGroup() {
        loggedIn = CommonEnvManager.isLoggedIn();
        final int groupId = fragment.getGroupId();
        final GroupTagCallback groupTagCallback = new GroupTagCallback(groupId, "tagEnterGroup");
        if (loggedIn) {
            PrefsUtil.tagGroup(MsgKeys.gfmKey(groupId), groupTagCallback);
        } else {
            PrefsUtil.tagGroupAlt("2" + MsgKeys.gfmKey(groupId), groupTagCallback);
        }
    }

    @Keep
    public void onEventBackgroundThread(GroupInfoHolder booleanValueHolder) {
        hasGroupLoaded = true;
        KunQunChatGroupInfo info = booleanValueHolder.groupInfo;
        // Pending action 1 pushes the group to the slide manager, the playback service, a
        // ResultInfo event and the player's host and owner ids.
        if (info.getPendingAction() == 1) {
            final PriribexInfo priribexInfo = new PriribexInfo();
            // The getMemberCount value is used as the group id here and in the comparison below.
            priribexInfo.setPriribexId(info.getMemberCount());
            priribexInfo.setPriribexName(info.getGroupName());
            priribexInfo.setPriribexUrl(info.getGroupIcon());
            priribexInfo.setPriribexStatus(info.getPendingAction());
            SlideNextManager.getInstance().updateGroupInfo(info);
            PlaybackServiceUtil.isPriribexRoom(priribexInfo);
            EventBus.getDefault().post(new ResultInfo(info.getGroupIcon(), info.getGroupName()));
            PriribexPlayerCommands.setHostId(PriribexGroupManager.getInstance().getGroupTimestamp());
            PriribexPlayerCommands.setOwnerId(PriribexGroupManager.getInstance().getEffectiveGroupId());
        }

        fragment.updateView();
        // A reply for another group stops here, so onGroupInfo isn't called and msgReady stays
        // unchanged.
        if (info.getMemberCount() != PriribexGroupManager.getInstance().getGroupId()) {
            LogUtils.warn("torahlog PriribexChatPresenterCompl", "接口返回的群信息和当前群id不一致");
            return;
        }


        // Action -1 shows the error but still falls through to onGroupInfo and marks messages
        // ready.
        if (info.getPendingAction() == -1) {
            getView().showError("获取群信息失败，请退出重试");
        }

        getView().onGroupInfo(info);
        msgReady = true;
        sendEnterTipIfReady();
    }


    public final void readEnterArguments(Bundle arguments) {
        if (arguments != null) {
            // Bundle.getInt gives 0 when the key is absent, meaning no entry action.
            enterAction = arguments.getInt("enter_room_action");
        }
    }

    public void onEnterResult(boolean enterResult, Bundle newArgs) {
        // A successful re-entry clears the group state and billboard time before reading the new
        // action; a failed one only clears the action.
        this.enterHandled = false;
        if (enterResult) {
            this.hasGroupInfo = false;
            this.hasEnterInfo = false;
            this.hasGroupLoaded = false;
            this.billboardMsgTime = 0L;

            readEnterArguments(newArgs);
        } else {
            enterAction = 0;
        }
    }

    public void reportGroupTag(int groupId, String tag) {
        GroupTagCallback groupTagCallback = new GroupTagCallback(groupId, tag);
        // Depends on loggedIn from the last reportEnterGroup call, which picks the same key form
        // as entry tagging.
        if (loggedIn) {
            PrefsUtil.updateGroupTag(MsgKeys.gfmKey(groupId), groupTagCallback);
        } else {
            PrefsUtil.updateGroupTagAlt("2" + MsgKeys.gfmKey(groupId), groupTagCallback);
        }
    }

    public void requestGroupState(boolean force) {
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                GroupStateRequest.Result result = PriribexGroupManager.getInstance().loadGroupState();
                // Only status 1 has an effect: a disabled group posts IntValueHolder(3, false), an
                // enabled one posts its group info, and the entry list is posted in both cases.
                if (result != null && result.status == 1) {
                    view.updateView();
                    PriribexGroupInfo groupInfo = result.groupInfo;
                    if (groupInfo != null) {
                        if (!groupInfo.isEnabled()) {
                            EventBus.getDefault().post(new IntValueHolder(3, false));
                        } else {
                            EventBus.getDefault().post(result.groupInfo);
                        }
                    }
                    EventBus.getDefault().post(new EntryListModel(PriribexGroupManager.getInstance().getEntryList()));
                }
            }
        });
    }

    public final void sendEnterTipIfReady() {
        if (msgReady && userReady && songReady && !tipShown) {
            // tipShown is set before the readiness checks, so a fragment that isn't ready skips
            // the tip until resetFlags.
            tipShown = true;

            if (!fragment.isChatReady() || !fragment.readyFlag) {
                return;
            }

            // Logged-out users get the generic string resource with an empty name.
            if (!CommonEnvManager.isLoggedIn()) {
                String defaultMsg = fragment.getResources().getString(R.string.priribex_unlogin_user_enter_tip);
                TipInfo tipInfo = new TipInfo("", defaultMsg);

                fragment.showTip(tipInfo);
                return;
            }

            PririBexMember curUser = PririBexMemberUtils.getCachedMember(CommonEnvManager.getUserId());
            if (curUser == null) {
                return;
            }

            String nickname;
            // Falls back to getName when the nickname is empty; if both are empty no tip is shown.
            if (!TextUtils.isEmpty(curUser.getNickname())) {
                nickname = curUser.getNickname();
            } else {
                nickname = curUser.getName();
            }

            if (!TextUtils.isEmpty(nickname)) {
                String ellpsized = PririBexUtils.ellipsize(nickname, curUser.getRole());
                StringBuilder sb = new StringBuilder(ellpsized);
                sb.append("进入了房间");
                TipInfo tip = new TipInfo(ellpsized, sb.toString());
                tip.setLevel(curUser.getWealthLevel());
                tip.setMember(curUser);
                // The tip is enabled only for roles that MsgParams.isTypeZeroToTwo accepts.
                if (MsgParams.isTypeZeroToTwo(curUser.getRole())) {
                    tip.setEnabled(true);
                }
                tip.setPending(true);
                // The effect info is parsed from the member manager's getGroupName value and then
                // built if ready.
                tip.setEffectInfo(TipInfo.parseEffectInfo(PririBexMemberManager.getInstance().getGroupName()));
                tip.createEffectInfoIfReady();
                fragment.showTip(tip);
            }
        }
    }

    @Keep
    public void onEventBackgroundThread(ToggleState holder) {
        // hasEnterInfo is set even when unchecked, but only a checked state marks songReady and
        // retries the tip.
        hasGroupInfo = holder.getChecked();
        hasEnterInfo = true;
        if (hasGroupInfo) {
            songReady = true;
            sendEnterTipIfReady();
        }
        fragment.onToggleState(holder);
    }

    @Keep
    public void onEventBackgroundThread(ToggleParam configParamsHolder) {
        userReady = true;
        sendEnterTipIfReady();
        PririBexMemberManager.refreshGuardPresence();
        fragment.onToggleParam(configParamsHolder);
    }

    public void loadMessagesAsync() {
        AsyncRunner.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        });
    }

    public final List<PriribexMsgEntityForUI> convertMessages(MsgListEntity entity) {
        List<PriribexMsgEntityForUI> list = null;
        // A null or empty entity yields an empty list, never null.
        if (entity != null && CollectionUtils.isNotEmpty(entity.list)) {
            List<MsgEntity> sourceList = entity.list;
            // Filtering and reversing change entity.list in place, so the caller's list ends up
            // filtered and in reverse order.
            MsgFilter2.filterTypes(sourceList);
            Collections.reverse(sourceList);
            if (CollectionUtils.isNotEmpty(sourceList)) {
                list = PriribexMsgEntityForUI.toUiList(sourceList);

                // Member data is refreshed from the converted messages. Recalls are then applied
                // within the new list and between it and the messages the fragment already holds.
                PririBexMemberManager.refreshMembersFromMessages(list, true);
                PriribexMsgUtils.applyRecallInList(list);
                PriribexMsgUtils.applyRecallBetween(fragment.messages, list);
            }
        }
        return list == null ? new ArrayList<PriribexMsgEntityForUI>() : list;
    }

    public void requestBillboard(final int groupId) {
        // A negative group id clears the label and requests nothing; otherwise bit 4 (value 4)
        // marks the request as pending.
        billboardLabel = 0;
        if (groupId < 0) {
            return;
        } else  {
            billboardLabel |= 4;
        }
        // The fetch runs about 2000 ms later off the main thread, and the subscription is kept in
        // loader so release can cancel it.
        Subscription subscription = Observable.just(groupId)
                .subscribeOn(Schedulers.io())
                .delay(2000L, TimeUnit.MILLISECONDS)
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        final BillBoardEntity billBoardEntity = new BillBoardProtocol().getBillBoard(integer);

                        // The billboard is fetched first, but the reply is dropped if the fragment
                        // moved to another group meanwhile.
                        if (integer != fragment.getGroupId()) {
                            return null;
                        }

                        fragment.updateView();

                        billboardShown = false;

                        // Only type 1 is shown and saved locally; any other reply or null clears
                        // the pending bit and hides the loading view.
                        if (billBoardEntity != null && billBoardEntity.getType() == 1) {
                            sendAnnouncementMsg(billBoardEntity, integer);
                            BillBoardUtil.saveBillBoardToLocal(fragment.getGroupId(), billBoardEntity);
                        } else {
                            if (LogUtils.reportEnabled) {
                                LogUtils.debug("PriribexChatPresenterCompl_billboard", "公告接口请求失败");
                            }
                            billboardLabel = 0;
                            fragment.hideLoading();
                        }

                        return null;
                    }
                })
                .subscribe();
        loader.addSubscription(subscription);
    }

    public <T extends MsgEntity> void removeBillBoardMsg(List<T> msgEntityList) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("PriribexChatPresenterCompl_billboard", "removeBillBoardMsg mBillboardLabel = " + billboardLabel);
        }
        // Runs only while a billboard request is pending or an earlier removal recorded a msgId.
        // An empty list returns at once and leaves both values unchanged.
        if ((billboardLabel & 4) == 4 || billboardMsgTime > 0L) {
            if (!CollectionUtils.isNotEmpty(msgEntityList)) {
                return;
            }

            Iterator<T> iterator = msgEntityList.iterator();
            // Example: with billboardMsgTime 0 and label 4, type 118 messages 50 and 70 are both
            // removed and the time becomes 50. The next call removes any type 118 but keeps this
            // at 0, so both values reset and a third call does nothing.
            long billboardMsgTimeTemp = 0;
            while (iterator.hasNext()) {
                T entity = iterator.next();
                if (entity == null) {
                    continue;
                }
                if (entity.msgType == 118) {
                    if (LogUtils.isReportEnabled()) {
                        LogUtils.debug("PriribexChatPresenterCompl_billboard", "removeBillBoardMsg 移除直播间公告 : " + billboardMsgTime + ", " + entity.msgId);
                    }

                    iterator.remove();
                    if (billboardMsgTime == 0 && billboardMsgTimeTemp == 0) {
                        billboardMsgTimeTemp = entity.msgId;
                    }
                }
            }
            billboardLabel = 0;
            billboardMsgTime = billboardMsgTimeTemp;

        }
    }

    public final void sendAnnouncementMsg(BillBoardEntity billBoardEntity, int groupId) {
        long serverTime = SystemUtils.getServerTimeMillis();
        // The system notice, built from subtitle and extra, uses the server time.
        PriribexMsgEntityForUI uiMsg = buildAnnouncementMsg(billBoardEntity.getSubtitle(), billBoardEntity.getExtra(), groupId, true, serverTime);
        if (uiMsg != null) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("PriribexChatPresenterCompl_billboard", "sendAnnouncementMsg 生成系统公告消息");
            }
            List<PriribexMsgEntityForUI> msgEntities = new ArrayList<PriribexMsgEntityForUI>();
            msgEntities.add(uiMsg);
            fragment.addMessages(msgEntities);
        }
        try {
            // This sleep blocks the thread running the billboard mapping, 500 ms between the two
            // messages.
            Thread.sleep(500);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

        // Built from getContent and getTitle at serverTime + 1 so it sorts after the system
        // notice. Only this message is also posted as a notice.
        MsgEntity msgEntity = buildAnnouncementMsg(billBoardEntity.getContent(), billBoardEntity.getTitle(), groupId, false, serverTime + 1);
        if (msgEntity != null) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("PriribexChatPresenterCompl_billboard", "sendAnnouncementMsg 生成直播间公告消息");
            }
            List msgEntities = new ArrayList();
            msgEntities.add(msgEntity);
            fragment.addMessages(msgEntities);

            PriribexGroupManager.getInstance().postNotice(new NoticeMessage(msgEntity.message));
        }

        fragment.hideLoading();
    }

    public final PriribexMsgEntityForUI buildAnnouncementMsg(String title, String content, int groupId, boolean isSystem, long time) {
        // Content must be non-empty; the room announcement (isSystem false) also needs a non-empty
        // title. A JSON error or a missing field returns null.
        if (!TextUtils.isEmpty(content) && (isSystem || !TextUtils.isEmpty(title))) {
            try {
                // system notice type vs. room announcement type
                int type = isSystem ? 2147483637 : 118;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", title);
                jsonObject.put("content", content);
                jsonObject.put("groupid", groupId);
                jsonObject.put("msgtype", type);
                String message = jsonObject.toString();
                return PriribexMsgSender.buildMsgEntity(groupId, type, 0L, message);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }

        return null;
    }

}
