/*
 * Shows a chat message list in a RecyclerView. Each item's view type selects a delegate in
 * typeHandlers, which supplies the layout and binds the views. Batches from the message center
 * arrive through applyChanges: inserts get a time-header check and an item-insert call, and
 * updates get a ContributeChange payload that the payload-aware bind applies as a partial update.
 * Time headers hang on lastTimeMessage, which findLatest, markTimeMessage and bindPrevMessage
 * advance. Voice playback callbacks are registered on a background thread and released by
 * unregisterPlayback, and a flag guarded by the adapter's lock keeps the two in order.
 */
package f.j.a.f.r.msglist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.common.msgcenter.commonui.bean.MsgEntityBaseForUI;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.env.CommonEnvManager;
import app.message.PrefsUtil;
import app.message.callback.MsgKeys;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.media.CollectionUtils;
import f.app.module.common.msg.operate.MsgOperator;
import app.priribex.common.PririBexActionProvider;
import app.priribex.common.PririBexUtils;
import app.priribex.chat.menu.PriribexMsgSender;
import app.priribex.msg.model.MsgParams;
import app.priribex.chatmsg.BaseMsgDelegate;
import app.priribex.chatmsg.BillboardDelegate;
import app.priribex.chatmsg.ContributeLeftDelegate;
import app.priribex.chatmsg.HistoryTipDelegate;
import app.priribex.chatmsg.IgnoreMsgAdapter;
import app.priribex.chatmsg.PriribexEmotionAdapter;
import app.priribex.chatmsg.PriribexTipAdapter;
import app.priribex.chatmsg.SysTipDelegate;
import app.priribex.chatmsg.TextMsgAdapter;
import f.j.a.f.r.contribute.ContributeChange;
import f.j.a.f.r.kuqunmodel.MemberItem;
import app.priribex.dialog.MemberActionListener;
import f.j.a.f.r.message.AudioMessage;
import f.j.a.f.r.message.EmojiMessage;
import f.j.a.f.r.message.ImageMessage;
import f.j.a.f.r.message.RichTextMessage;
import app.request.holder.RequestResultHolder;
import app.event.filter.PririBexMemberManager;
import app.event.filter.PriribexGroupManager;
import app.priribex.player.PriribexPlayerCommands;
import f.app.runtime.thread.BackgroundExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监听消息中心数据变化，及时更新界面。
 */
public class PriribexMsgRecyclerAdapter extends f.d.a.a.a.a<PriribexMsgEntityForUI, f.d.a.a.a.c_2>
        implements MsgView, MemberActionListener, MsgOperator.Callback {

    /**
     * Receives this adapter as its callback on every added or removed message it handles.
     */
    public final MsgOperator messageOperator;
    public final PririBexChatFragment chatFragment;
    public Context context;
    public ItemCountListener countListener;
    /**
     * Count seen at the previous observer event; updateItemCount compares against it to tell
     * growth from shrinkage.
     */
    public int lastItemCount;
    public RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Keyed by view type. initTypeHandlers fills it before registerViewTypes reads it, and
     * unregisterPlayback empties it.
     */
    public Map<Integer, BaseMsgDelegate<PriribexMsgEntityForUI>> typeHandlers = new HashMap<>();
    /**
     * Synchronized because it is handed to the billboard delegate, which may touch it outside this
     * class.
     */
    public Map<String, Integer> indexByKey = Collections.synchronizedMap(new HashMap<String, Integer>());
    public VoiceMsgPlayerCallback playerCallback;
    /**
     * Last message that was judged to need a time header. While it is null, the next appended
     * message of a type other than -1 is forced to show one.
     */
    public PriribexMsgEntityForUI lastTimeMessage = null;
    /**
     * Written and read only under the adapter's monitor, so a pending background registration can
     * see that release already happened.
     */
    private boolean playbackReleased = false;

    /**
     * Order matters: the delegates must exist before registerViewTypes asks them for layout ids,
     * and the observer is set up last.
     */
    public PriribexMsgRecyclerAdapter(List<PriribexMsgEntityForUI> articles, PririBexChatFragment fragment) {
        super(articles);
        chatFragment = fragment;
        x = context = fragment.getActivity();
        playerCallback = new VoiceMsgPlayerCallback(this);
        messageOperator = new MsgOperator(context);
        initTypeHandlers();
        registerViewTypes();
        initPlaybackAsync();
        registerDataObserver();
    }

    /**
     * Only full changes, insertions and removals refresh the count; range changes and moves keep
     * the default observer behaviour and report nothing.
     */
    public final void registerDataObserver() {
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateItemCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateItemCount();
            }
        };
        a(dataObserver);
    }

    /**
     * 按条目类型注册对应的消息代理。
     */
    public final void initTypeHandlers() {
        ContributeLeftDelegate leftAdapter = new ContributeLeftDelegate(this, chatFragment, this, null);
        PriribexTipAdapter publicTipAdapter = new PriribexTipAdapter(this, chatFragment, this);
        typeHandlers.put(-1, new IgnoreMsgAdapter(context, this));
        typeHandlers.put(0, new TextMsgAdapter(chatFragment, this, this, false));
        typeHandlers.put(1, leftAdapter);
        typeHandlers.put(4, new BillboardDelegate(context, this, indexByKey));
        typeHandlers.put(6, new HistoryTipDelegate(context, this));
        typeHandlers.put(5, publicTipAdapter);
        typeHandlers.put(7, new PriribexEmotionAdapter(chatFragment, this, this));
        typeHandlers.put(11, new SysTipDelegate(this, chatFragment, this));
        typeHandlers.put(8, new TextMsgAdapter(chatFragment, this, this, true));
    }

    /**
     * The listener hears only real changes. For example, lastItemCount 10 and a new count of 12
     * gives onCountChanged(true, 12), and a second event at 12 gives nothing. lastItemCount moves
     * even with no listener, so a listener set later is not told about earlier changes.
     */
    public final void updateItemCount() {
        int count = msgCount();
        if (count != lastItemCount && countListener != null) {
            countListener.onCountChanged(count > lastItemCount, count);
        }
        lastItemCount = count;
    }

    @Deprecated
    public void refreshList() {
        // Time headers are recomputed over the whole list before c() runs.
        markFirstVisible(d());
        c();
    }

    public void clearMessages() {
        d().clear();
        // Resetting the reference makes the next appended visible message start a fresh header
        // chain.
        lastTimeMessage = null;
        c();
    }

    @Deprecated
    public void reloadList() {
        refreshList();
    }

    /**
     * Registers the same callback object with both PlaybackServiceUtil and PriribexPlayerCommands.
     * It is recreated only when null, and initPlaybackAsync calls this while holding the adapter's
     * monitor.
     */
    public void registerPlayback() {
        if (playerCallback == null) {
            playerCallback = new VoiceMsgPlayerCallback(this);
        }
        PlaybackServiceUtil.addVoicePlayCallback(playerCallback);
        PriribexPlayerCommands.registerVoiceCallback(playerCallback);
    }

    /**
     * 释放占用的资源。
     */
    public void unregisterPlayback() {
        // This uses the same lock as the background registration. Either that registration has
        // already finished and is undone below, or it will see the flag and skip.
        synchronized (this) {
            playbackReleased = true;
        }
        b(dataObserver);
        PlaybackServiceUtil.removeVoicePlayCallback(playerCallback);
        PriribexPlayerCommands.unregisterVoiceCallback(playerCallback);
        // Detaching the UI callback turns late service events into no-ops. After the clear, binds
        // find no delegate.
        playerCallback.setCallback(null);
        typeHandlers.clear();
    }

    public void refreshDisplay() {
        a(false);
    }

    public void runOnFragment(final Runnable runnable) {
        chatFragment.runOnUi(runnable);
    }

    /**
     * Each batch is applied in list order.
     */
    public void applyChanges(List<MsgListBuilder> changes) {
        if (changes.size() > 0) {
            for (MsgListBuilder action : changes) {
                applyChange(action);
            }
        }
    }

    /**
     * Change code 1 uses the delegate for view type 1, and code 2 uses the one for view type 0.
     * Any other code logs a warning and yields null, and a null payload makes the bind fall back
     * to a full rebind.
     */
    public final ContributeChange buildChangePayload(int change, PriribexMsgEntityForUI model) {
        ContributeChange changeObj = null;
        switch (change) {
            case 1: {
                BaseMsgDelegate<PriribexMsgEntityForUI> adapter = typeHandlers.get(1);
                changeObj = adapter.createPartView(change, model);
                break;
            }
            case 2: {
                BaseMsgDelegate<PriribexMsgEntityForUI> adapter = typeHandlers.get(0);
                changeObj = adapter.createPartView(change, model);
                break;
            }
            default:
                LogUtils.warn("torahlog PriribexMsgRecyclerAdapter", "getChangeObj --- 不支持:");
                break;
        }
        return changeObj;
    }

    /**
     * 利用消息中心的数据，更新界面。
     *
     * @param action 修改的数据、及其状态
     */
    public void applyChange(MsgListBuilder action) {
        // Empty batches are ignored. Positions come from indexOf, so each message must already be
        // in the list; status 1 handles insertion and status 2 handles change.
        if (action.getMessages().size() > 0) {
            int status = action.getStatus();
            List<PriribexMsgEntityForUI> data = d();

            switch (status) {
                case 1:

                    for (PriribexMsgEntityForUI m : action.getMessages()) {
                        int pos = data.indexOf(m);

                        if (LogUtils.isReportEnabled()) {
                            LogUtils.debug("torahlog PriribexMsgRecyclerAdapter", "notifyItemInserted :" + pos + " count:" + a());
                        }
                        // The header decision has to be made before e(pos) so that the newly
                        // placed row binds with it.
                        bindPrevMessage(m, pos);
                        e(pos);
                    }
                    break;
                case 2:
                    for (PriribexMsgEntityForUI m : action.getMessages()) {
                        int pos = data.indexOf(m);
                        // The batch's category, not the status, decides which delegate builds the
                        // payload.
                        ContributeChange changeObj = buildChangePayload(action.getCategory(), m);

                        if (LogUtils.isReportEnabled()) {
                            LogUtils.debug("torahlog PriribexMsgRecyclerAdapter", "notifyItemChanged --- changed:" + pos +
                                    "\nchangeObj:" + changeObj);
                        }
                        a(pos, changeObj);
                    }
                    break;
                default:
                    LogUtils.warn("torahlog PriribexMsgRecyclerAdapter", "notifyItemDataChanged --- 不支持" + status);
                    break;
            }
        }
    }

    public void setCountListener(ItemCountListener listener) {
        this.countListener = listener;
    }

    /**
     * A tail item goes through markTimeMessage and may advance the reference. A visible item at
     * index 0 always gets a header. Any other item is compared with its predecessor: at pos 3 it
     * is compared with item 2, and null is passed when pos-1 is out of range. Middle inserts never
     * move lastTimeMessage.
     */
    public final void bindPrevMessage(PriribexMsgEntityForUI m, int pos) {
        if (pos == a() - 1) {// 刚插入到末尾。
            markTimeMessage(m);
        } else if (pos == 0 && m.getItemType() != -1) {
            m.setNeedTimeHeader(true);
        } else {
            int prevIndex = pos - 1;
            m.checkNeedTimeHeader(prevIndex >= 0 && prevIndex < a() - 1 ? d().get(prevIndex) : null);
        }
    }

    /**
     * Only the first payload is examined, and only a ContributeChange with a delegate for
     * holder.j() is handled here. Reasons 1 and 2 update part of the view through a fresh delegate
     * holder. Other reasons are logged and return without a full bind. Everything else falls
     * through to super.
     */
    @Override
    public void a(f.d.a.a.a.c_2 holder, int position, List<Object> payloads) {
        if (CollectionUtils.isNotEmpty(payloads)) {
            Object payload = payloads.get(0);
            BaseMsgDelegate<PriribexMsgEntityForUI> adapter = typeHandlers.get(holder.j());
            if (payload != null && payload instanceof ContributeChange && adapter != null) {
                ContributeChange changeData = (ContributeChange) payload;
                switch (changeData.getChangeReason()) {
                    case 1:
                    case 2:
                        adapter.updatePartView(changeData, adapter.createViewHolder(holder.a_4));
                        break;
                    default:
                        LogUtils.warn("torahlog PriribexMsgRecyclerAdapter", "onBindViewHolder --- 不支持:" + changeData);
                        break;
                }
                return;
            }
        }
        super.a(holder, position, payloads);
    }

    /**
     * Requires typeHandlers to still hold a delegate for holder.j(), so binds must not happen
     * after unregisterPlayback has cleared the map. Type -1 items are logged as unexpected, yet
     * they are still bound.
     */
    @Override
    public void a(f.d.a.a.a.c_2 holder, PriribexMsgEntityForUI model) {
        if (holder.j() == -1 && LogUtils.isReportEnabled()) {
            LogUtils.warn("torahlog PriribexMsgRecyclerAdapter", "不应该添加到界面的消息:" + model);
        }
        BaseMsgDelegate<PriribexMsgEntityForUI> adapter = typeHandlers.get(holder.j());
        adapter.bindViewHolder(adapter.createViewHolder(holder.a_4), model, holder.k());
    }

    /**
     * The reference moves only to messages that get a header, so each message is compared with the
     * last one that showed a time. An empty list sets nothing.
     */
    public final void findLatest(List<PriribexMsgEntityForUI> list) {
        PriribexMsgEntityForUI latest;
        if (list.size() < 1) {
            return;
        }
        // The first element is the starting reference even when its type is -1 and even if it was
        // never marked for a header. For example, in [A, B, C], if B needs a header against A and
        // C does not need one against B, B ends up as lastTimeMessage.
        latest = list.get(0);
        // 依次与当前最新的消息比较，决定是否需要显示时间
        for (int i = 1; i < list.size(); i++) {
            PriribexMsgEntityForUI next = list.get(i);
            if (next.checkNeedTimeHeader(latest)) {
                latest = next;
            }
        }
        lastTimeMessage = latest;
    }

    /**
     * Null is ignored. With no reference, a type -1 message is left unchanged and the reference
     * stays null. Otherwise a visible message is forced to show a header and becomes the
     * reference.
     */
    public final void markTimeMessage(PriribexMsgEntityForUI m) {
        if (m == null) {
            return;
        }
        if (lastTimeMessage == null && m.getItemType() != -1) {
            m.setNeedTimeHeader(true);
            lastTimeMessage = m;
        } else if (lastTimeMessage != null) {
            if (m.checkNeedTimeHeader(lastTimeMessage)) {
                lastTimeMessage = m;
            }
        }
    }

    /**
     * 为首个类型不为 -1 的条目显示时间。
     */
    public void markFirstVisible(List<PriribexMsgEntityForUI> list) {
        if (!CollectionUtils.isNotEmpty(list)) {
            return;
        }
        findLatest(list);
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (c(i) == -1) {
                continue;
            } else {
                position = i;
                break;
            }
        }
        if (position >= 0 && position < list.size()) {
            PriribexMsgEntityForUI item = j(position);
            if (item != null) {
                item.setNeedTimeHeader(true);
            }
        }
    }

    /**
     * Registration runs off the calling thread, under the monitor that unregisterPlayback also
     * takes.
     */
    public final void initPlaybackAsync() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PriribexMsgRecyclerAdapter.this) {
                    if (!playbackReleased) {
                        registerPlayback();
                    }
                }
            }
        });
    }

    /**
     * Must run after initTypeHandlers. It passes each view-type key together with its delegate's
     * layout id to d.
     */
    public final void registerViewTypes() {
        for (Map.Entry<Integer, BaseMsgDelegate<PriribexMsgEntityForUI>> entry : typeHandlers.entrySet()) {
            d(entry.getKey(), entry.getValue().getLayoutId());
        }
    }

    public int msgCount() {
        return d().size();
    }

    public KunQunChatGroupInfo getChatGroupInfo() {
        return PriribexGroupManager.getInstance().getGroupInfo();
    }

    public MsgParams getChatConfig() {
        return PririBexMemberManager.getInstance().getGuardInfo();
    }

    /**
     * Relies on playerCallback, which the constructor sets.
     */
    public void setPlayerCallback(VoiceMsgCallback callback) {
        playerCallback.setCallback(callback);
    }

    public void refreshWithAnim() {
        a(true);
    }

    public List<PriribexMsgEntityForUI> getMessages() {
        return d();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onMessageRemoved(MsgEntityBaseForUI message) {
        messageOperator.handleRemoved(message, this);
    }

    /**
     * Returns silently when the message or group is missing or there is no network. The message
     * keeps its original addTime. Types 203 and 204 both parse AudioMessage and differ only in the
     * flag given to sendStickerMsg. Unknown types leave status true, so no dialog appears.
     */
    @Override
    public void resendMessage(final MsgEntityBaseForUI model) {
        final KunQunChatGroupInfo chatGroup = getChatGroupInfo();
        if (model == null || chatGroup == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(chatFragment.getActivity())) {
            return;
        }
        long time = model.addTime;

        boolean status = true;
        // The send state is set and c() is called before sending, so the row reflects the retry
        // even if the sender fails.
        model.setSendState(1);
        c();
        boolean useNewSendMethod = MsgParams.isTypeThree(getChatConfig().sendType);
        switch (model.msgType) {
            case 201:
                RichTextMessage textMessage = new RichTextMessage(model.message);
                status = PriribexMsgSender.sendMentionMsg(textMessage.getAlert(), textMessage.getEchoes(), chatGroup.getMemberCount(), time, useNewSendMethod, true);
                break;
            case 202:
                ImageMessage imgMessage = new ImageMessage(model.message);
                status = PriribexMsgSender.sendUrlMsg(imgMessage.getLocPath(), imgMessage.isOriginal(), imgMessage.getOriginalSize(), chatGroup.getMemberCount(), time, useNewSendMethod, true);
                break;
            case 203:
                AudioMessage audioMessage = new AudioMessage(model.message);
                status = PriribexMsgSender.sendStickerMsg(audioMessage.getLocPath(), chatGroup.getMemberCount(), audioMessage.getTimeLen(), false, time, useNewSendMethod);
                break;
            case 204:
                AudioMessage cartoonMessage = new AudioMessage(model.message);
                status = PriribexMsgSender.sendStickerMsg(cartoonMessage.getLocPath(), chatGroup.getMemberCount(), cartoonMessage.getTimeLen(), true, time, useNewSendMethod);
                break;
            case 205:
                EmojiMessage emojiMessage = new EmojiMessage(model.message);
                // The emoji's url, id and tab id travel through the holder's error-message,
                // error-code and status setters.
                RequestResultHolder holder = new RequestResultHolder();
                holder.setErrorMsg(emojiMessage.getUrl());
                holder.setErrcode(emojiMessage.getEmoId());
                holder.setStatus(emojiMessage.getTabId());
                status = PriribexMsgSender.sendShareMsg(holder, chatGroup.getMemberCount(), time, useNewSendMethod);
                break;
            default:
                break;
        }
        if (!status) {
            // Dismissing the dialog removes the message from the list and from stored messages;
            // cancelling it or selecting an option does nothing.
            PriribexMsgSender.showResendDialog(chatFragment, new ExtendedOptionListener() {

                @Override
                public void onDismissed() {
                    // The index is taken before removal, which shifts later items. f is called
                    // only when the removal succeeded.
                    int removedIndex = PriribexMsgRecyclerAdapter.this.d().indexOf(model);
                    if (PriribexMsgRecyclerAdapter.this.d().remove(model)) {
                        PriribexMsgRecyclerAdapter.this.f(removedIndex);
                    }
                    PrefsUtil.deleteMessage(CommonEnvManager.getUserId(), MsgKeys.gfmKey(chatGroup.getMemberCount()), model.msgId);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onOptionSelected(OptionItem item) {
                }
            });
        }
    }

    @Override
    public boolean deleteMessage(MsgEntityBaseForUI model) {
        KunQunChatGroupInfo chatGroup = getChatGroupInfo();
        if (model == null || chatGroup == null) {
            return false;
        }
        int removedIndex = d().indexOf(model);
        if (d().remove(model)) {
            f(removedIndex);
        }
        PrefsUtil.deleteMessage(CommonEnvManager.getUserId(), MsgKeys.gfmKey(chatGroup.getMemberCount()), model.msgId);
        return true;
    }

    @Override
    public void onMessageAdded(MsgEntityBaseForUI message) {
        messageOperator.handleAdded(message, this);
    }

    /**
     * Member info is shown before the login check and the null check. The MemberItem event is
     * posted on the default EventBus only when no login is required and the member is non-null.
     */
    @Override
    public void onMemberAdded(PririBexMember member) {
        PririBexActionProvider.getActions().showMemberInfo(context, member);
        if (PririBexUtils.requireLoginIfNeeded(x)) {
            return;
        }
        if (member != null) {
            EventBus.getDefault().post(new MemberItem(member, true, true));
        }
    }

    @Override
    public void onMemberRemoved(PririBexMember member) {
        // 不做回调。
    }

    public interface ItemCountListener {

        /**
         * added is true when the new count exceeds the previous one.
         */
        void onCountChanged(boolean added, int newCount);
    }
}
