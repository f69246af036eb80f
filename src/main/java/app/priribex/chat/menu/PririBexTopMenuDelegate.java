/*
 * Drives a chat room's top bar: the title, the room cover with its shadow and the admin pendant,
 * the online and total counts, and a horizontal row of overlapping member avatars. The constructor
 * binds the views, sets up the list and registers this object on the EventBus. The bus's
 * main-thread callbacks for member slots, room image changes and chat requests feed the update
 * methods, and unregisterEvents ends that registration. Single inserts and removals go through
 * updateMember. Whole swaps go through updateMemberList, which defers the swap while the list is
 * computing layout. The owner flag, showTotalCount and lastMemberCount tie the shadow, the total
 * count and onCountChanged together.
 */
package app.priribex.chat.menu;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.android.priribex.kuqunchat.widget.PriribexMaxLimitRecyclerView;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.ViewUtils;

import de.greenrobot.event.EventBus;

import app.priribex.common.PririBexActionProvider;
import app.priribex.common.PririBexUtils;
import app.priribex.ui.style.ViewStyles;
import app.event.filter.PriribexGroupManager;
import app.event.filter.PririBexMemberManager;
import priribex.chat.holder.ChatRequest;
import priribex.chat.holder.MemberSlot;
import f.j.a.f.r.kuqunmodel.RoomNameOrImgChangedEvent;
import app.priribex.msg.model.MsgParams;
import app.priribex.member.list.MemberAdapter;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class PririBexTopMenuDelegate implements View.OnClickListener {
    public PririBexChatFragment chatFragment;
    public ImageView coverImage;
    public ImageView coverShadow;
    public ImageView headPendant;
    public ImageView memberMoreButton;
    public TextView onlineCountText;
    public TextView totalCountText;
    /**
     * When true, updateCoverShadow keeps the shadow hidden whatever it is passed; setOwner sets
     * it.
     */
    public boolean owner;
    public TextView titleText;
    public MemberAdapter memberAdapter;
    public PriribexMaxLimitRecyclerView memberList;
    /**
     * When true, updateMember uses notifyDataSetChanged instead of item-level insert and remove
     * notifications, and skips the scroll to the head.
     */
    public boolean deferUpdates = false;
    /**
     * Active member count last seen by updateCounts; onCountChanged fires from there only when a
     * new count differs from it.
     */
    public int lastMemberCount = 0;
    /**
     * Gates updateTotalCount; setMemberLimitEnabled sets it.
     */
    public boolean showTotalCount = true;
    /**
     * Built on first use by updateCoverShadow and reused afterwards.
     */
    public Drawable shadowDrawable = null;
    /**
     * At most one deferred member swap waits on a scroll; updateMemberList replaces it, and the
     * listener clears it after running.
     */
    private MemberScrollListener pendingScrollListener = null;

    public PririBexTopMenuDelegate(PririBexChatFragment fragment, View rootView, boolean invalidateGuide) {
        chatFragment = fragment;

        try {
            // Only unregisterEvents undoes this registration; until then the bus keeps this
            // delegate as a subscriber. A failure here is logged and the views are still bound.
            EventBus.getDefault().register(fragment.getActivity().getClassLoader(), this.getClass().getName(), this);
        } catch (Exception e) {
            LogUtils.logException("kugou priribex", e);
        }

        titleText = (TextView) rootView.findViewById(R.id.priribex_common_title_bar_text);
        coverImage = (ImageView) rootView.findViewById(R.id.priribex_image);
        coverShadow = (ImageView) rootView.findViewById(R.id.priribex_image_shadow);
        headPendant = (ImageView) rootView.findViewById(R.id.priribex_head_pendant);

        onlineCountText = (TextView) rootView.findViewById(R.id.priribex_textviewOnlineCountNum);
        totalCountText = (TextView) rootView.findViewById(R.id.priribex_textviewTotalCountNum);

        // Caps the title at screen width minus 200dp; for example, 1080px wide at density 3 gives
        // 1080 - 600 = 480px.
        int maxTitleWidth = chatFragment.getContext().getResources().getDisplayMetrics().widthPixels - SystemUtils.dpToPxWithContext(chatFragment.getContext(), 200f);
        titleText.setMaxWidth(maxTitleWidth);

        rootView.findViewById(R.id.priribex_chat_member_view);
        memberMoreButton = (ImageView) rootView.findViewById(R.id.priribex_chat_member_more);

        memberList = (PriribexMaxLimitRecyclerView) rootView.findViewById(R.id.priribex_recyclerview_member);
        memberList.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Member avatars overlap each other by 10dp
        memberList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets no offset so the row starts flush; each later item shifts
                // left, for example by 30px at density 3.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.set(-SystemUtils.dpToPx(10f), 0, 0, 0);
                }
            }
        });

        memberList.setMaxLimitSize(SystemUtils.dpToPx(55f));
        memberAdapter = new MemberAdapter(fragment.getContext());
        memberAdapter.setMembers(Collections.<PririBexMember>emptyList());
        memberList.setAdapter(memberAdapter);

        memberMoreButton.setOnClickListener(this);
        // Opens group info only when the current group has a non-empty name; returning true
        // consumes the long press either way.
        coverImage.setOnLongClickListener(v -> {
            KunQunChatGroupInfo kunQunChatGroupInfo = PriribexGroupManager.getInstance().getGroupInfo();
            if (!TextUtils.isEmpty(kunQunChatGroupInfo.getGroupName())) {
                PririBexActionProvider.getActions().openGroupInfo(fragment.getActivity(), kunQunChatGroupInfo);
            }
            return true;
        });
    }

    /**
     * The owner always gets a hidden shadow whatever hidden says, so setOwner must run before this
     * for owner state to apply.
     */
    public void updateCoverShadow(boolean hidden) {
        if (shadowDrawable == null) {
            // semi-transparent black
            shadowDrawable = ViewStyles.createDpRoundedDrawable(0x7F000000, 40.0f);
            coverShadow.setBackgroundDrawable(shadowDrawable);
        }
        if (owner) {
            coverShadow.setVisibility(View.GONE);
        } else {
            coverShadow.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Uses the same size, border color and 1dp border as loadCover; keep the two calls in step.
     */
    public void loadDefaultCover() {
        PririBexUtils.loadRoundedImage(this.coverImage,
                "",
                        R.dimen.priribex_dimen_size_40,
                        SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET),
                        SystemUtils.dpToPx(1.0f));
    }

    /**
     * The online label uses the display member count, a separate source from the active member
     * list used for the change check. For example, going from 0 to 3 active members stores 3 and
     * calls onCountChanged(3); a second call still at 3 calls nothing more.
     */
    public void updateCounts() {
        int onlineCount = PririBexMemberManager.getInstance().getDisplayMemberCount();
        onlineCountText.setText(String.format(chatFragment.getContext().getString(R.string.priribex_chat_online_count_num), PririBexUtils.formatCount(onlineCount)));

        updateTotalCount();

        int newCount = PririBexMemberManager.getInstance().getActiveMembers().size();
        if (lastMemberCount != newCount) {
            lastMemberCount = newCount;
            onCountChanged(newCount);
        }
    }

    public void updateTotalCount() {
        if (showTotalCount) {
            // The group's rank value is shown as the total; while showTotalCount is false the
            // label keeps whatever text it had.
            int count = PriribexGroupManager.getInstance().getGroupInfo().getRank();
            totalCountText.setText(String.format(chatFragment.getContext().getString(R.string.priribex_chat_total_count_num), PririBexUtils.formatCount(count)));
        }
    }

    @Override
    public void onClick(View v) {
        // The id check keeps any other view sharing this listener from opening the member dialog.
        if (v.getId() == R.id.priribex_chat_member_more) {
            int groupId = PriribexGroupManager.getInstance().getGroupId();
            PririBexMemberManager.getInstance().showDialog(chatFragment, groupId);
        }
    }

    public void setDeferUpdates(boolean defer) {
        this.deferUpdates = defer;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Enabling raises the group's rank to at least 1 and redraws the total, so 0 becomes 1 while 5
     * stays 5. Disabling writes 0 and leaves the label text as it was. onCountChanged then runs
     * with lastMemberCount in both cases, whether or not the count moved.
     */
    public void setMemberLimitEnabled(boolean enabled, boolean forceUpdate) {
        this.showTotalCount = enabled;
        if (enabled) {
            int count = Math.max(1, PriribexGroupManager.getInstance().getGroupInfo().getRank());
            PriribexGroupManager.getInstance().getGroupInfo().setRank(count);
            updateTotalCount();
        } else {
            PriribexGroupManager.getInstance().getGroupInfo().setRank(0);
        }
        onCountChanged(lastMemberCount);
    }

    /**
     * Owner status drives both the shadow rule and the total-count limit, so a change here also
     * rewrites the group's rank.
     */
    public void setOwner(boolean isOwner, boolean forceUpdate) {
        this.owner = isOwner;
        setMemberLimitEnabled(isOwner, forceUpdate);
    }

    public void loadCover(String imageUrl) {
        // Empty URLs keep the current cover instead of reloading.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        PririBexUtils.loadRoundedImage(this.coverImage,
                imageUrl,
                        R.dimen.priribex_dimen_size_40,
                        SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET),
                        SystemUtils.dpToPx(1.0f));
    }

    public void loadPendant(String drawableUrl) {
        ViewStyles.loadImage(chatFragment.getContext(), drawableUrl, this.headPendant);
    }

    /**
     * Only the hide case acts; passing false leaves the pendant's current visibility unchanged.
     */
    public void setPendantHidden(boolean hidden) {
        if (hidden) {
            headPendant.setVisibility(View.GONE);
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onDataChanged() {
    }

    public void onMenuItemClick(MsgParams msgParams, int action) {
        // A null message is ignored even though no branch here reads it.
        if (msgParams == null) {
            return;
        }
        // Action 2 rebuilds the member row and reloads the pendant from the admin's badge when an
        // admin is found.
        if (action == 2) {
            refreshMembers();
            PririBexMember admin = PririBexMemberManager.getInstance().findAdminMember();
            if (admin != null) {
                loadPendant(admin.getBadge());
            }
        }
    }

    public final void onCountChanged(int count) {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    /**
     * Position 1 means an arrival: the member goes to the head unless already present, so
     * duplicates are skipped. Any other position removes the member if found. For example, [A, B]
     * plus arriving C gives [C, A, B] with an insert notification at 0.
     */
    public final void updateMember(MemberSlot slot) {
        if (slot.position == 1) {
            if (!memberAdapter.getMembers().contains(slot.member)) {
                memberAdapter.getMembers().add(0, slot.member);
                if (!deferUpdates) {
                    memberAdapter.notifyItemInserted(0);
                    LinearLayoutManager lm = (LinearLayoutManager) memberList.getLayoutManager();
                    // When the head was on screen, scrolling to 0 brings the new first item into
                    // view instead of leaving it just before the anchored item.
                    if (lm.findFirstVisibleItemPosition() == 0) {
                        memberList.scrollToPosition(0);
                    }
                } else {
                    memberAdapter.notifyDataSetChanged();
                }
            }
        } else {
            int pos = memberAdapter.getMembers().indexOf(slot.member);
            // indexOf gives -1 for an absent member, so only found members are removed.
            if (pos >= 0 && pos < memberAdapter.getMembers().size()) {
                memberAdapter.getMembers().remove(pos);
                if (!deferUpdates) {
                    memberAdapter.notifyItemRemoved(pos);
                } else {
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(MemberSlot memberInfo) {
        // Counts are refreshed before the row changes, so the labels and lastMemberCount reflect
        // the manager's state first.
        updateCounts();
        updateMember(memberInfo);
    }

    public void onEventMainThread(RoomNameOrImgChangedEvent event) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("torahlog KunQunTopMenuDelegate", "onEventMainThread --- event:" + event);
        }
        // Only image-type changes act here; this handler does not apply name changes.
        if (event.isImageType()) {
            loadCover(event.getImage());
        }
    }

    /**
     * The bundle is not read; the call clears the shared span registry and resets the cover to the
     * default image.
     */
    public void restoreState(Bundle savedInstanceState) {
        SpanRegistry.getInstance().clearSpans();
        loadDefaultCover();
    }

    public void onEventMainThread(ChatRequest event) {
        if (event == null) {
            return;
        }
        // The admin is looked up for every event, though only type 4 uses it.
        PririBexMember admin = PririBexMemberManager.getInstance().findAdminMember();
        // Type 4 reloads the admin pendant; type 7 passes the event's payload and timestamp to
        // removeMember.
        if (event.type == 4 && admin != null) {
            loadPendant(admin.getBadge());
        }
        if (event.type == 7) {
            removeMember(event.payload, event.timestamp);
        }
    }

    /**
     * Must be called to end the registration made in the constructor.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing is removed from the adapter. It scans the visible range and triggers one full
     * refresh when a visible member's user id equals targetUserId. It returns early on an empty
     * fromUserId or when the list's isComputingLayout() check holds.
     */
    public final void removeMember(String fromUserId, long targetUserId) {
        if (TextUtils.isEmpty(fromUserId)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) memberList.getLayoutManager();
        // Visible positions are read only when the list is not in a layout pass.
        if (memberList.isComputingLayout()) {
            return;
        }
        int fp = llm.findFirstVisibleItemPosition();
        int lp = llm.findLastVisibleItemPosition();
        for (int pos = fp; pos <= lp; pos++) {
            // The visible range can run past the adapter's count, so the scan stops at the last
            // valid index.
            if (pos >= memberAdapter.getItemCount()) {
                break;
            }
            PririBexMember member = memberAdapter.getMember(pos);
            if (member != null) {
                if (member.getUserId() == targetUserId) {
                    memberAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public final void refreshMembers() {
        updateCounts();
        // Copies the manager's active members into a new list so sorting and filtering do not
        // reorder the manager's collection.
        ArrayList<PririBexMember> activeMembers = new ArrayList<>(PririBexMemberManager.getInstance().getActiveMembers());
        PriribexMsgUtils.sortAndFilterMembers(activeMembers);
        updateMemberList(activeMembers);
    }

    public final void updateMemberList(final ArrayList<PririBexMember> members) {
        // While isComputingLayout() holds, the swap is deferred. It is posted when the list is idle, otherwise
        // applied on the next scroll callback. In any other state it is applied at once.
        if (memberList.isComputingLayout()) {
            if (memberList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                memberList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures while applying the posted swap are logged rather than thrown on
                        // the main thread.
                        try {
                            memberAdapter.setMembers(members);
                            memberAdapter.notifyDataSetChanged();
                            ViewUtils.setVisibility(memberMoreButton, members.isEmpty() ? View.GONE : View.VISIBLE);
                        } catch (Exception e) {
                            LogUtils.logException("torahlog priribex", e);
                        }
                    }
                });
            } else {
                // A call made during a scroll replaces any listener still pending.
                if (pendingScrollListener != null) {
                    memberList.removeOnScrollListener(pendingScrollListener);
                }
                pendingScrollListener = new MemberScrollListener(members);
                memberList.addOnScrollListener(pendingScrollListener);
            }
        } else {
            memberAdapter.setMembers(members);
            memberAdapter.notifyDataSetChanged();
        }
        // Reads the adapter's count now, so in the deferred branches this reflects the old list
        // until the posted task or scroll listener sets it again from the new one.
        int viewVisibility = memberAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        ViewUtils.setVisibility(memberMoreButton, viewVisibility);
    }

    // Applies the pending member list once, on the next scroll callback
    public class MemberScrollListener extends RecyclerView.OnScrollListener {
        public ArrayList<PririBexMember> members;

        public MemberScrollListener(ArrayList<PririBexMember> dataList) {
            this.members = dataList;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The more button is set again here from the new list, because updateMemberList set it
            // from the old count.
            memberAdapter.setMembers(members);
            memberAdapter.notifyDataSetChanged();
            ViewUtils.setVisibility(memberMoreButton, members.isEmpty() ? View.GONE : View.VISIBLE);
            memberList.removeOnScrollListener(this);
            // Cleared only while this listener is still the pending one, so a newer listener from
            // a later call is kept.
            if (pendingScrollListener == this) {
                pendingScrollListener = null;
            }
        }
    }
}
