/*
 * Dialog that lists a room's online members in a RecyclerView under a title showing their count.
 * onCreate calls loadOnlineMembers, which copies the active members from PririBexMemberManager,
 * sorts them by join time and then by role, and hands a copy to the adapter. When the manager has
 * no active members it either refreshes the adapter using the manager's display count or starts
 * loadMembers and keeps the Subscription, which dismiss cancels.
 */
package app.priribex.chat.menu;

import rx.Subscription;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import app.priribex.dialog.DelegateDialog;
import app.priribex.msg.model.MsgParams;
import priribex.online.member.PriribexOnlineMemberAdapter;
import app.event.filter.PririBexMemberManager;
import app.media.CollectionUtils;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 在线成员对话框委托类
 */
public class OnlineMemberDelegate extends DelegateDialog {
    
    public RecyclerView memberList;
    public PriribexOnlineMemberAdapter memberAdapter;
    public TextView titleView;
    /**
     * Values of 0 or below make loadOnlineMembers show the empty state without querying the
     * manager.
     */
    public int roomType;
    /**
     * Subscription from loadMembers, kept only so dismiss can unsubscribe from it.
     */
    public Subscription subscription;
    
    public OnlineMemberDelegate(DelegateFragment fragment, int roomType) {
        super(fragment);
        // initDialog runs before roomType is assigned, so any code it reaches reads roomType as 0.
        initDialog();
        this.roomType = roomType;
    }
    
    /**
     * 成员角色比较器
     */
    public Comparator<PririBexMember> memberComparator = new Comparator<PririBexMember>() {

        // Orders members by role group; equal roles compare as 0 so a stable sort keeps their
        // earlier join-time order.
        @Override
        public int compare(PririBexMember x, PririBexMember y) {
            if (x == null || y == null) {
                return 0;
            }

            int roleX = x.getRole();
            int roleY = y.getRole();

            // 角色相同直接返回
            if (x.getRole() == y.getRole()) {
                return 0;
            }

            // A role of type one sorts before every different role.
            if (MsgParams.isTypeOne(roleX)) {
                return -1;
            }

            // A role of type two sorts before any role that is not type one.
            if (MsgParams.isTypeTwo(roleX) && !MsgParams.isTypeOne(roleY)) {
                return -1;
            }

            // Type zero sorts before type three; every remaining pair of different roles puts x
            // after y.
            if (MsgParams.isTypeZero(roleX) && MsgParams.isTypeThree(roleY)) {
                return -1;
            }

            return 1;
        }


    };
    
    /**
     * 创建自定义标题视图
     */
    @Override
    public View createCustomTitle() {
        // Keeps the title view in a field because loadOnlineMembers later rewrites its text with
        // the member count, so this must run before loading.
        titleView = (TextView) getLayoutInflater().inflate(
                R.layout.priribex_dj_online_memeber_title, 
                getTitleArea(), 
                false);
        titleView.setText("房间听众");
        return titleView;
    }
    
    /**
     * 初始化内容视图
     */
    @Override
    public void initContent() {
        // 初始化RecyclerView
        memberList = (RecyclerView) findViewById(R.id.priribex_recyclerview_online_member);
        // The adapter starts with null data and is filled by addMembersToAdapter.
        memberAdapter = new PriribexOnlineMemberAdapter(getFragment().getActivity(), null);
        memberList.setAdapter(memberAdapter);
    }
    
    /**
     * 加载在线成员列表
     */
    public void loadOnlineMembers() {
        // Example: a roomType of 0 shows the empty state and never subscribes, so dismiss has
        // nothing to cancel.
        if (roomType <= 0) {
            showEmpty();
            return;
        }
        
        // 显示加载状态
        showLoading();
        
        // 从管理器获取成员
        ArrayList<PririBexMember> members = 
                new ArrayList<>(PririBexMemberManager.getInstance().getActiveMembers());
        
        // The copy made above lets the sorts reorder members without touching the manager's own
        // collection.
        if (CollectionUtils.isNotEmpty(members)) {
            // 按加入时间和角色排序
            Collections.sort(members, PriribexMsgUtils.getMemberOrderComparator());
            // Collections.sort is stable, so the role sort keeps the newest-joined-first order
            // from the first sort inside each role group.
            Collections.sort(members, memberComparator);
            
            // 添加到适配器
            addMembersToAdapter(members);
            showListView();
            
            // 更新标题
            titleView.setText(String.format(Locale.CHINA, "房间听众(%d)", members.size()));
        } else {
            // 检查是否有显示成员
            if (PririBexMemberManager.getInstance().getDisplayMemberCount() > 0) {
                // Here the adapter keeps whatever data it already holds; only the title uses the
                // manager's display count.
                memberAdapter.notifyDataSetChanged();
                titleView.setText(String.format(Locale.CHINA, "房间听众(%d)", 
                        PririBexMemberManager.getInstance().getDisplayMemberCount()));
                showListView();
            } else {
                // 显示空状态
                showEmpty();
                // The result is not delivered to this method; the dialog only stores the
                // Subscription so it can be cancelled on dismiss.
                subscription = PririBexMemberManager.getInstance().loadMembers(roomType);
            }
        }
    }
    
    /**
     * 添加成员到适配器
     */
    public final void addMembersToAdapter(ArrayList<PririBexMember> members) {
        // An empty or null list leaves the adapter's current data unchanged.
        if (members == null || members.size() == 0) {
            return;
        }
        
        // The adapter receives its own list, so later changes to the caller's list do not alter
        // what is displayed.
        ArrayList<PririBexMember> memberCopy = new ArrayList<>(members);
        memberAdapter.setData(memberCopy);
        memberAdapter.notifyDataSetChanged();
    }
    
    /**
     * 显示加载状态
     */
    public final void showLoading() {

    }
    
    /**
     * 显示空状态
     */
    public final void showEmpty() {

    }
    
    /**
     * 显示列表视图
     */
    public final void showListView() {

    }
    
    @Override
    public View[] createBodyViews() {
        View contentView = getLayoutInflater().inflate(
                R.layout.priribex_dj_online_member_layout, null);
        
        // Fixes the body height at 400 dp, converted to pixels, and fills the width.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                SystemUtils.dpToPx(400.0F)));
        return new View[] { contentView };
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOnlineMembers();
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels a pending loadMembers request started by loadOnlineMembers; it is null when no
        // request was made.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
