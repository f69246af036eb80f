/*
 * Runs one group chat room on top of PriribexChatBaseFragment. onCreate builds chatPresenter, and
 * onViewCreated wires the RecyclerView to the shared messages list and starts the history load
 * plus a LoadTask on the single-thread executor. Lists arriving at onMessages pass through
 * appendMessages, which reaches the main thread through UiHandler when needed; addMessages then
 * skips duplicates and updateView refreshes and scrolls the list. The flags refreshed,
 * removedFromRoom, chatEnabled and slideEntered feed the is… queries that govern sending, toasts
 * and foreground state, and prepare resets the load flags each time the room is entered.
 */
package com.zaltatro.android.priribex.kuqunchat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.android.priribex.kuqunchat.slidenext.SlideDelegate;
import com.zaltatro.page.framework.KGFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.event.filter.PriribexGroupManager;
import app.event.filter.PririBexMemberManager;
import app.priribex.chat.menu.PriribexChatKeyboardDelegate;
import app.priribex.chat.menu.PriribexMsgSender;
import app.priribex.msg.model.SenderInfo;
import app.priribex.msg.model.TipInfo;
import app.priribex.player.PriribexPlayerManager;
import app.priribex.voice.anim.PriribexChatCallback;
import f.j.a.f.r.msglist.PriribexMsgRecyclerAdapter;
import priribex.chat.holder.ToggleParam;
import priribex.chat.holder.ToggleState;
import ui.callback.OnChangeListener;
import ui.callback.OnSelectListener;

/**
 * The group chat room: the room's message list, the enter tips, sending, and the room's state for
 * the slide-next host (SlideDelegate), the dialogs and the message handlers. History and the
 * room's events come through PriribexChatPresenterCompl; the login to the room runs in LoadTask.
 * State listeners hear 3 when the room comes to the foreground and 7 when it closes.
 */
public class PririBexChatFragment extends PriribexChatBaseFragment implements PriribexChatCallback, OnChangeListener {

    /** Message 4: append the entity list in obj; 18: reload the room's messages; 37: refresh the list. */
    public static class UiHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a destroyed fragment reachable;
         * handleMessage drops a message once the fragment is gone or no longer reports alive.
         */
        public final WeakReference<PririBexChatFragment> fragmentRef;

        public UiHandler(PririBexChatFragment fragment) {
            // Bound to the main looper, so the adapter and RecyclerView are touched only on the UI
            // thread.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            PririBexChatFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAlive()) {
                return;
            }
            switch (msg.what) {
                case 4:
                    // obj must be the List of PriribexMsgEntityForUI that appendMessages puts
                    // there.
                    fragment.addMessages((List<PriribexMsgEntityForUI>) msg.obj);
                    break;
                case 18:
                    fragment.refresh();
                    break;
                case 37:
                    fragment.updateView();
                    break;
            }
        }
    }

    /**
     * Built in the field initializer, so it exists before onCreate; onDestroy clears its pending
     * messages.
     */
    public final UiHandler uiHandler = new UiHandler(this);
    /**
     * One thread, so LoadTasks run one at a time in the order submitted; onDestroy shuts it down,
     * after which queued tasks still finish but new ones are not accepted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The adapter receives this same instance, so any change to the list needs updateView to show.
     */
    public final ArrayList<PriribexMsgEntityForUI> messages = new ArrayList<>();
    public final ArrayList<TipInfo> tips = new ArrayList<>();

    public PriribexChatCallback chatCallback = this;
    public PriribexChatPresenterCompl chatPresenter;
    public SlideDelegate slideDelegate;
    public RecyclerView msgList;
    public PriribexMsgRecyclerAdapter msgAdapter;
    public TextView tipView;

    public boolean readyFlag;
    public boolean canShowUnloginTip = true;
    public boolean slideEntered;
    public boolean chatEnabled = true;
    public boolean autoScroll = true;
    public boolean sliding;
    public boolean activityCreated;
    public boolean removedFromRoom;

    public long lastRefreshTime;
    /**
     * isChatReady is true only while refreshed is set and removedFromRoom is clear.
     */
    public boolean refreshed;
    public boolean refreshing;
    public int loadState;

    public static void setLastRefreshTime(PririBexChatFragment fragment, long time) {
        fragment.lastRefreshTime = time;
    }

    public static void setRefreshed(PririBexChatFragment fragment, boolean refreshed) {
        fragment.refreshed = refreshed;
    }

    public static void setRefreshing(PririBexChatFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
    }

    public static void setLoadState(PririBexChatFragment fragment, int state) {
        fragment.loadState = state;
    }

    public static UiHandler getUiHandler(PririBexChatFragment fragment) {
        return fragment.uiHandler;
    }

    public void setSlideDelegate(SlideDelegate delegate) {
        this.slideDelegate = delegate;
    }

    public void attachHostActivity(FragmentActivity activity) {
        if (activity instanceof KGFragmentActivity) {
            attachActivity((KGFragmentActivity) activity);
        }
    }

    /** Before the room is (re)entered: nothing is loaded and no tip is shown yet. */
    public void prepare() {
        readyFlag = false;
        refreshed = false;
        refreshing = false;
        loadState = 0;
        // chatEnabled is not reset here, so after onRemovedFromRoom sending stays off until
        // setChatEnabled(true) is called, even though removedFromRoom is cleared.
        removedFromRoom = false;
        canShowUnloginTip = true;
    }

    public int getGroupId() {
        Bundle args = getArguments();
        int groupId = args != null ? args.getInt("grouid", 0) : 0;
        // A positive "grouid" argument wins; 0, a negative value or missing arguments fall back to
        // the group manager's id.
        return groupId > 0 ? groupId : PriribexGroupManager.getInstance().getGroupId();
    }

    public KunQunChatGroupInfo getGroupInfo() {
        return PriribexGroupManager.getInstance().getGroupInfo();
    }

    public Object getPageHost() {
        return getActivity();
    }

    public Looper createLooper() {
        return Looper.getMainLooper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, which starts its history load; onNewArguments checks it
        // for null.
        chatPresenter = new PriribexChatPresenterCompl(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.priribex_chat_live_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        msgList = (RecyclerView) view.findViewById(R.id.priribex_chat_msg_listview);
        tipView = (TextView) view.findViewById(R.id.priribex_global_tip_view);
        msgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgAdapter = new PriribexMsgRecyclerAdapter(messages, this);
        msgList.setAdapter(msgAdapter);
        // presenter is the keyboard delegate, separate from chatPresenter; onSend clears its input
        // after a successful send.
        presenter = new PriribexChatKeyboardDelegate(this, view);
        presenter.setInputListener(this);
        // Set before either load starts.
        readyFlag = true;
        chatPresenter.loadMessagesAsync();
        executor.execute(new LoadTask(this, true, true));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    public boolean isActivityCreated() {
        return activityCreated && getActivity() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSlideResume also sends 3, so listeners may hear 3 from both paths.
        notifyState(3);
    }

    @Override
    public void onDestroy() {
        // Listeners hear 7 before the handler and executor are torn down; clearing the handler
        // stops queued 4, 18 and 37 messages from running after destroy.
        notifyState(7);
        uiHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
        super.onDestroy();
    }

    /** New enter arguments for the same fragment: the list starts over for the new room. */
    public void onNewArguments(Bundle bundle) {
        // The lists are emptied and updateView runs first, so the old room's rows disappear before
        // the new room loads.
        messages.clear();
        tips.clear();
        prepare();
        updateView();
        if (chatPresenter != null) {
            chatPresenter.readEnterArguments(bundle);
            chatPresenter.loadMessagesAsync();
        }
        // prepare cleared readyFlag; it is set again only when the view already exists, and
        // otherwise onViewCreated sets it later.
        readyFlag = isViewCreated();
        executor.execute(new LoadTask(this, true, true));
    }

    public void onSlideEnter() {
        slideEntered = true;
    }

    public void onSlideResume() {
        slideEntered = true;
        notifyState(3);
    }

    public void onSlidePause() {
        slideEntered = false;
    }

    public boolean isSlideAllowed() {
        Bundle args = getArguments();
        // Only the value 1 blocks sliding; missing arguments allow it.
        return args == null || args.getInt("bundle_group_cannot_slide", 0) != 1;
    }

    public void setChatEnabled(boolean enabled) {
        chatEnabled = enabled;
    }

    public void setChatAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setChatSliding(boolean sliding) {
        this.sliding = sliding;
    }

    public boolean isChatShowing() {
        View view = getView();
        return chatEnabled && view != null && view.getVisibility() == View.VISIBLE;
    }

    public boolean isChatReady() {
        return refreshed && !removedFromRoom;
    }

    public boolean isForeground() {
        // Without a slide host, being resumed is enough; with one, onSlideEnter or onSlideResume
        // must have set slideEntered, and onSlidePause clears it.
        return isResumed() && (slideDelegate == null || slideEntered);
    }

    public boolean isPanelOpen() {
        return isForeground() && isChatShowing();
    }

    public void addStateListener(OnSelectListener listener) {
        addOnSelectListener(listener);
    }

    public void removeStateListener(OnSelectListener listener) {
        removeOnSelectListener(listener);
    }

    public void notifyState(int state) {
        // Each listener registered through addStateListener receives the state code, for example 3
        // on resume or 7 on destroy.
        for (OnSelectListener listener : selectListeners) {
            listener.onSelected(this, state);
        }
    }

    @Override
    public void onChanged(OnSelectListener sender) {
        updateView();
    }

    /** Kicked out or blocked: nothing more is sent and no enter tip is shown. */
    public void onRemovedFromRoom() {
        removedFromRoom = true;
        chatEnabled = false;
        canShowUnloginTip = false;
    }

    /** Leaves the room; the room's voice stops unless it keeps playing. */
    public void exitRoom(boolean keepPlaying) {
        if (!keepPlaying) {
            PriribexPlayerManager player = PriribexPlayerManager.getInstance();
            if (player != null) {
                player.stop();
            }
        }
        // After the reset, getGroupId depends on the "grouid" argument or on whatever id the
        // manager holds next.
        PriribexGroupManager.getInstance().resetGroupId();
        readyFlag = false;
    }

    public void addMessages(List<PriribexMsgEntityForUI> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (PriribexMsgEntityForUI entity : list) {
            // Null entries and entries already in the list by equals are skipped; if a batch of 3
            // holds 1 known entry, 2 are added and the list refreshes once.
            if (entity != null && !messages.contains(entity)) {
                messages.add(entity);
            }
        }
        updateView();
    }

    public void appendMessages(List<PriribexMsgEntityForUI> list) {
        // A call on the main thread adds at once; from any other thread the list is posted as
        // message 4, and UiHandler later calls addMessages on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addMessages(list);
        } else {
            Message msg = uiHandler.obtainMessage(4);
            msg.obj = list;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void updateView() {
        if (msgAdapter != null) {
            msgAdapter.notifyDataSetChanged();
            // With 20 messages this scrolls to index 19; nothing scrolls while sliding, with
            // autoScroll off, or before onViewCreated has created the adapter.
            if (autoScroll && !sliding && !messages.isEmpty()) {
                msgList.scrollToPosition(messages.size() - 1);
            }
        }
    }

    public void addTipMessage(TipInfo tip) {
        if (tip != null) {
            // Tips are only collected here; nothing in this class reads the list back.
            tips.add(tip);
        }
    }

    /** The enter tip on top of the list, for a member's entrance or the guest's hint. */
    public void showTip(final TipInfo tip) {
        addTipMessage(tip);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Shown only when the tip has text; nothing here hides the view again.
                if (tipView != null && tip != null && !TextUtils.isEmpty(tip.getTip())) {
                    tipView.setText(tip.getTip());
                    tipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void handleUiMessage(Message msg) {
        // Runs on the caller's thread and skips the queue, but still applies the weak-reference
        // and alive check.
        uiHandler.handleMessage(msg);
    }

    public void onToggleState(ToggleState state) {
        // Each call queues its own message 37, so several toggles before it runs refresh the list
        // several times.
        uiHandler.sendEmptyMessage(37);
    }

    public void onToggleParam(ToggleParam param) {
        uiHandler.sendEmptyMessage(37);
    }

    @Override
    public void onGroupInfo(KunQunChatGroupInfo groupInfo) {
        uiHandler.sendEmptyMessage(37);
    }

    @Override
    public void onMessages(List<PriribexMsgEntityForUI> list) {
        appendMessages(list);
    }

    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void refresh() {
        if (chatPresenter != null) {
            chatPresenter.loadMessagesAsync();
        }
    }

    @Override
    public void onSend(String text, ArrayList<SenderInfo> atUsers) {
        if (!isSendable()) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        if (atUsers != null) {
            for (SenderInfo user : atUsers) {
                // Member ids keep the order of atUsers; a null list sends no mentions.
                ids.add(user.getMemberId());
            }
        }
        // Input is cleared and messages reloaded only when the send reports true; on false the
        // typed text stays.
        if (PriribexMsgSender.sendMentionMsg(text, ids, getGroupId(), false)) {
            presenter.clearInput();
            refresh();
        }
    }

    @Override
    public boolean isSendable() {
        // Both conditions are needed: onRemovedFromRoom clears chatEnabled and also sets
        // removedFromRoom.
        return chatEnabled && !removedFromRoom;
    }

    /** "@" typed: below the limit the room's members are listed to pick from. */
    @Override
    public void onAtLimit(boolean belowLimit) {
        if (belowLimit) {
            // belowLimit false does nothing, so no member list opens.
            PririBexMemberManager.getInstance().showDialog(this, getGroupId());
        }
    }

    @Override
    public boolean onVolumeKey(int keyCode) {
        // Returns false for every key.
        return false;
    }

    @Override
    public boolean canShowToast() {
        // Toasts appear only while the room is in the foreground as isForeground defines it.
        return isForeground();
    }
}
