/*
 * Hosts one chat fragment inside a circular ViewPager of group rooms, moving that single
 * fragment's view from page to page instead of creating one per page. SlideDelegate reads the host
 * fragment's arguments into a group list and installs MainAdapter. The list holds one entry when
 * sliding is off, and otherwise comes from SlideNextManager. SlideDelegate also forwards
 * lifecycle, key and setting calls to the chat fragment once it exists. When the pager settles on
 * a new real page, MainAdapter asks PriribexEnterHelper to enter that group and moves the chat
 * view into the page on success; on failure it returns to the current room or skips onward.
 * setupPager registers the EventBus handler and page listener that release removes.
 */
package com.zaltatro.android.priribex.kuqunchat.slidenext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.kuqunchat.entities.KunQunChatGroupInfo;
import com.zaltatro.android.priribex.kuqunchat.widget.ControlScrollViewPager;
import com.zaltatro.android.priribex.main.entity.MiniChildBean;
import com.zaltatro.common.base.AbsFrameworkFragment;

import de.greenrobot.event.EventBus;

import app.priribex.common.PriribexEnterHelper;
import app.priribex.common.RoomEnterParams;
import f.j.a.f.r.kuqunmodel.IdTextHolder;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;
import app.priribex.chat.slide.ChatFlags;
import app.priribex.chat.slide.SlideNextManager;
import app.event.filter.PriribexGroupManager;
import app.base.client.priribex.trial.mode.state.TrialModeManager;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.image.url.ImageUrlUtils;
import com.zaltatro.android.common.activity.AbsBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the pager, the chat fragment and the adapter; the adapter holds a back reference to reach
 * the chat fragment, the handler and room entry.
 */
public class SlideDelegate {
    public ControlScrollViewPager viewPager;
    public PririBexChatFragment chatFragment;
    public final SlidePriribexFragment fragment;
    public final MainAdapter adapter;
    /**
     * fromJumpMainPage as read by the first parseParams call; later updates leave it alone so
     * getTargetPageType can compare the two values.
     */
    public int savedFromJumpMainPage;
    /**
     * Forced to 1 in trial mode by parseParams; when 1 the list holds one entry, so paging stays
     * off.
     */
    public int slideDisabled; // 是否禁用侧滑：0=启用侧滑，1=禁用侧滑
    public int fromJumpMainPage;
    public String source;
    /**
     * When true, the next list change from SlideNextManager advances one page through
     * applyPendingReload; moveToNextPage and any update parse clear it.
     */
    public boolean pendingReload;
    /**
     * Lets restoreChat schedule its deferred retry only once; the first restoreChat call clears it
     * either way.
     */
    public boolean initialLoad = true;
    public TempDisableHandler handler;

    /**
     * The chat fragment is created once here and reused for every page; the adapter uses the
     * host's child fragment manager, so the chat fragment becomes a child of the host.
     */
    public SlideDelegate(SlidePriribexFragment fragment, View root) {
        this.fragment = fragment;
        this.viewPager = root.findViewById(R.id.priribex_slide_viewpager);
        chatFragment = new PririBexChatFragment();
        chatFragment.setSlideDelegate(this);
        adapter = new MainAdapter(fragment.getChildFragmentManager(), this.fragment.getContext(), this,
                viewPager);
        handler = new TempDisableHandler();
    }

    /**
     * Re-enables swiping on the main thread after a pause; message 1 is the only one handled, sent
     * 1000 ms after a page selection or a room entry result.
     */
    public class TempDisableHandler extends Handler {
        public TempDisableHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 切换间隙过后恢复viewpager滑动的能力
                    viewPager.setTempDisable(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pairs with setupPager: drops the page listener and the EventBus registration so no flag
     * events reach a released pager.
     */
    public void release() {
        viewPager.clearOnPageChangeListeners();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The pages' views go (the host fragment stays, hidden): the pager destroys each item through
     * the adapter, until setupPager sets the adapter again.
     */
    public void onDestroyView() {
        viewPager.setAdapter(null);
    }

    /**
     * Each forwarding method checks isActivityCreated first, so calls made before the fragment is
     * set up in its page are dropped.
     */
    public void pauseChat() {
        if (chatFragment.isActivityCreated()) {
            chatFragment.onSlidePause();
        }
    }

    public void resumeChat() {
        if (chatFragment.isActivityCreated()) {
            chatFragment.onSlideResume();
        }
    }

    /**
     * Enters the chat at once if the fragment is ready; otherwise only the first call posts one
     * retry to the main looper, which enters only if the fragment has resumed by then. Later calls
     * while not ready do nothing, because initialLoad is already false.
     */
    public void restoreChat() {
        if (chatFragment.isActivityCreated()) {
            chatFragment.onSlideEnter();
            initialLoad = false;
        } else if (initialLoad) {
            initialLoad = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // fragment 尚未创建时，延后再尝试一次
                    if (chatFragment.isResumed()) {
                        if (LogUtils.isToastEnabled()) LogUtils.warn(TAG, "run - 补救回来了:");
                        chatFragment.onSlideEnter();
                    } else {
                        if (LogUtils.isToastEnabled()) LogUtils.warn(TAG, "run - 没补救回来:");
                    }
                }
            });
        }

    }

    /**
     * With at least two groups (count above 3), flags the next background page to post its group
     * id and cover URL, then jumps one page forward without animation. Example: three groups,
     * count 5, current item 3 gives target 4, the trailing placeholder, so scrollByOffset wraps it
     * to 1.
     */
    public final void moveToNextPage() {
        pendingReload = false;
        if (adapter.getCount() > 3) {
            adapter.setFirstBindPending(true);
            adapter.scrollByOffset(viewPager.getCurrentItem(), 1);
        }
    }

    /**
     * EventBus delivers ChatFlags here on the main thread. Paging is on only if the primary flag
     * is set, sliding is not disabled, the chat fragment allows it and there are at least two
     * groups; the secondary flag also applies the result through setPagingEnabledInstant.
     */
    public void onEventMainThread(ChatFlags e){
        boolean pagingEnabled = e.primary && slideDisabled != 1 && chatFragment.isSlideAllowed() && adapter.getCount() > 3;
        if (viewPager != null) {
            viewPager.setPagingEnabled(pagingEnabled);
            if(e.secondary){
                viewPager.setPagingEnabledInstant(pagingEnabled);
            }
        }
    }

    /**
     * Builds the enter request for the group of the page just settled on; the source gets a fixed
     * suffix and the unread count slot carries getTargetPageType. The callback receives the
     * EnterResult that setPrimaryItem inspects.
     */
    public final void requestRoomSwitch(MiniChildBean beans, PriribexEnterHelper.EnterCallback callback) {
        RoomEnterParams.Builder builder = new RoomEnterParams.Builder();
        builder.setGroupId(beans.groupId);
        builder.setSource(source + "/直播间左右侧滑");
        builder.setEntryTab(-1);
        builder.setRoomType(0);
        builder.setUnreadCount(getTargetPageType());
        PriribexEnterHelper.postEnterTask((AbsBaseActivity) fragment.getActivity(), builder.build(), 2000, callback);
    }

    public void showRoomOverlayStub() {
    }

    public void setChatEnabled(boolean enabled) {
        chatFragment.setChatEnabled(enabled);
    }

    /**
     * False until the fragment's activity is created, whatever the fragment itself reports.
     */
    public boolean isChatShowing() {
        return chatFragment.isActivityCreated() && chatFragment.isChatShowing();
    }

    /**
     * Order matters: parseParams fills the adapter's list before setAdapter so getCount is right
     * on the first layout, and the chat fragment gets its arguments before prepare. The host
     * arguments must be non-null, as parseParams reads them directly.
     */
    public void setupPager() {
        EventBus.getDefault().register(SlideDelegate.class.getClassLoader(), SlideDelegate.class.getName(), this);
        Bundle args = fragment.getArguments();
        parseParams(args, false);
        chatFragment.attachHostActivity(fragment.getActivity());
        // A copy, so later putAll calls on the chat fragment's arguments leave the host's Bundle
        // unchanged.
        chatFragment.setArguments(new Bundle(args));
        chatFragment.prepare();
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, so the placeholder neighbour of
        // page 1 exists for wrap-around.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPagingEnabled(adapter.getCount() > 3);
        // Item 1 is the first real page, mapping to list index 0; item 0 is a placeholder.
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public final void applyPendingReload() {
        if (pendingReload) {
            moveToNextPage();
        }
    }

    /**
     * A Bundle that is null, empty or lacks a group id (missing or -1) only reaches the chat
     * fragment's onNewArguments. A Bundle with a group id also rebuilds the list, merges into the
     * chat arguments and resets the pager to item 1.
     */
    public void updateParams(Bundle bundle) {
        boolean extraNull = bundle == null || bundle.size() == 0 || bundle.getInt("grouid", -1) == -1;
        if (!extraNull) {
            parseParams(bundle, true);
            adapter.notifyDataSetChanged();
            chatFragment.getArguments().putAll(bundle);
        }
        if (chatFragment.isActivityCreated()) {
            chatFragment.onNewArguments(bundle);
        }
        if (!extraNull) {
            viewPager.setPagingEnabled(adapter.getCount() > 3);
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Returns 11 only when the first-parsed value was 4 and the latest is 4 or 11; every other
     * pair gives 0. Example: saved 4 and latest 7 gives 0, saved 4 and latest 11 gives 11.
     */
    public final int getTargetPageType() {
        if (savedFromJumpMainPage == 4) {
            if (fromJumpMainPage != 4
                    && fromJumpMainPage != 11) {
                return 0;
            }
            return 11;
        }
        return 0;
    }

    public void setChatAutoScroll(boolean b) {
        if (chatFragment.isActivityCreated()) {
            chatFragment.setChatAutoScroll(b);
        }
    }

    /**
     * Reads the group id, slide switch, jump page and source, then rebuilds the adapter list.
     * isUpdate false marks the first parse, which alone stores savedFromJumpMainPage; an update
     * clears pendingReload and passes isUpdate on to SlideNextManager.
     */
    public final void parseParams(Bundle bundle, boolean isUpdate) {
        int groupId = bundle.getInt("grouid", -1);
        slideDisabled = bundle.getInt("bundle_group_cannot_slide", 0);// 是否禁用侧滑：0=启用侧滑，1=禁用侧滑
        fromJumpMainPage = bundle.getInt("priribex_new_frome_jump_mainpage_when_exit");
        source = bundle.getString("source", "");
        if (!isUpdate) {
            savedFromJumpMainPage = fromJumpMainPage;
        }
        if (isUpdate) pendingReload = false;
        if (TrialModeManager.getInstance().isTrialMode()) {
            if (LogUtils.isReportEnabled()) LogUtils.debug("torahlog", "initParam --- 当前进群时试用模式，关闭侧滑");
            //强制关掉侧滑
            slideDisabled = 1;
        }
        if(LogUtils.isToastEnabled()) LogUtils.debug(TAG,"initParam:"+(slideDisabled==1?"全局关闭侧滑":"全局开启侧滑"));

        // With sliding off the list holds just the entry group, so getCount is 3 and paging stays
        // disabled; the bean carries only the id.
        if (slideDisabled == 1) {
            List<MiniChildBean> miniChildBeans = new ArrayList<>();
            MiniChildBean miniChildBean = new MiniChildBean();
            miniChildBean.groupId = groupId;
            miniChildBeans.add(miniChildBean);
            adapter.setShowDefaultBg(false);
            adapter.setBeans(miniChildBeans);
        } else {
            // Otherwise SlideNextManager supplies the list: its cached list seeds the adapter now
            // and the listener swaps in later lists. Each parse installs a fresh listener.
            SlideNextManager.getInstance().setCurrentPosition(groupId, isUpdate);
            SlideNextManager.getInstance().setListener(new SlideNextManager.SlideListener() {

                @Override
                public void onListChanged(List<MiniChildBean> list) {
                    if (LogUtils.isToastEnabled())
                        LogUtils.debug(TAG, "onDataSetChanged - list:" + list);
                    // Once the chat has entered, a new list is applied at once. Before that it is
                    // posted to the pager's message queue, and an empty or null list is then
                    // ignored.
                    if (chatFragment.slideEntered) {
                        adapter.setBeans(list);
                        adapter.notifyDataSetChanged();
                        viewPager.setPagingEnabled(adapter.getCount() > 3);
                    } else {
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null && list.size() != 0) {
                                    adapter.setBeans(list);
                                    adapter.notifyDataSetChanged();
                                    viewPager.setPagingEnabled(adapter.getCount() > 3);
                                }
                            }
                        }, 0);
                    }
                    // Runs after either branch, but a posted list is applied later than this call.
                    applyPendingReload();
                }
            });
            adapter.setShowDefaultBg(true);
            adapter.setBeans(SlideNextManager.getInstance().getCacheList());
        }

    }


    /**
     * Returns false, meaning not handled, while the fragment is not alive.
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        if (chatFragment.isFragmentAlive()) return chatFragment.onKeyDown(keyCode, event);
        return false;
    }

    public void setChatSliding(boolean chatSliding) {
        if (chatFragment.isFragmentAlive()) {
            chatFragment.setChatSliding(chatSliding);
        }
    }

    /**
     * Returns 0 both before the fragment's activity exists and when the fragment has no group
     * info.
     */
    public int getChatGroupId() {
        if (chatFragment.isActivityCreated()) {
            KunQunChatGroupInfo kunQunChatGroupInfo = chatFragment.getGroupInfo();
            if (kunQunChatGroupInfo != null) return kunQunChatGroupInfo.groupId;
            else return 0;
        } else {
            return 0;
        }
    }

    private static final String TAG = "torahlog SlideDelegate";
    /**
     * Tracks the swipe direction for setPrimaryItem's retry, and enters the chat when the current
     * page again covers most of the screen.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the two on screen and positionOffset how far the right
            // one has come in. isShow ends true when a page other than the current one covers more
            // than half the pager. Example: current 2, position 1, offset 0.3 means page 1 still
            // fills 70%, so isShow is true and the direction is -1.
            int i = adapter.getCurrentPosition();
            boolean isShow = false;
            if (position == i - 1) {//还在向右滑动
                isShow = positionOffset < 0.5;
                adapter.setSwitchDirection(-1);
            } else if (position == i) {//将要向左或者向右滑动
                isShow = positionOffset > 0.5f;
                adapter.setSwitchDirection(1);
            } else if (position == i + 1) {//还在向左滑动
                isShow = true;
            }
            if (chatFragment.isActivityCreated()) {
                if (isShow && chatFragment.slideEntered) {
                    chatFragment.onSlideResume();
                    chatFragment.onSlidePause();
                } else if (!isShow && !chatFragment.slideEntered && fragment.active) {
                    chatFragment.onSlideEnter();
                }
            }

        }

        @Override
        public void onPageSelected(int position) {
            if (LogUtils.isToastEnabled())
                LogUtils.debug(TAG, "onPageSelected - position:" + position);
            // Blocks swiping for a second after each selection; removing message 1 first restarts
            // the window, so rapid selections re-enable only 1000 ms after the last one.
            viewPager.setTempDisable(true);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (LogUtils.isToastEnabled())
                LogUtils.debug(TAG, "onPageScrollStateChanged - state:" + state);
        }
    };

    /**
     * Circular pager adapter. With n groups, n above one, it shows n + 2 pages, where pages 0 and
     * n + 1 repeat the last and first groups; with zero or one group it reports 3 pages. Every
     * page is a FrameLayout holding either a background image or the one chat view.
     */
    public static class MainAdapter extends PagerAdapter {
        private static final String ADAPTER_TAG = "torahlog MainAdapter";

        /**
         * Last position given to setPrimaryItem; onPageScrolled compares scroll positions with it.
         */
        public int currentPosition;
        /**
         * -1 or 1 as set by onPageScrolled; setPrimaryItem copies it so a failed room entry keeps
         * moving the same way.
         */
        public int switchDirection;
        public boolean showDefaultBg;
        /**
         * Set by moveToNextPage; the next background page built posts one IdTextHolder event and
         * clears it.
         */
        public boolean firstBindPending;
        /**
         * Opened lazily by instantiateItem and committed in finishUpdate, so all fragment changes
         * of one pager update go into one transaction.
         */
        public FragmentTransaction transaction = null;
        /**
         * Page object last passed to setPrimaryItem, so work happens only when the primary page
         * changes.
         */
        public Object primaryItem = null;
        public final List<MiniChildBean> beans = Collections.synchronizedList(new ArrayList<>());
        /**
         * Live page layouts, added in instantiateItem and removed in destroyItem; setBeans retags
         * them.
         */
        public final List<View> views = new ArrayList<>();
        /**
         * True until the chat page is first built, so only the first request for item 1 receives
         * the chat fragment.
         */
        public boolean firstInstantiate = true;
        /**
         * Consecutive failed room entries that led to a skip; reset on success and on falling
         * back.
         */
        public int failCount = 0;
        public Drawable defaultBg = PriribexThemeHelper.getDefaultBackground();
        public final FragmentManager fragmentManager;
        public final Context context;
        public final SlideDelegate delegate;
        public final ControlScrollViewPager viewPager;

        public MainAdapter(FragmentManager fragmentManager, Context context, SlideDelegate delegate,
                ControlScrollViewPager viewPager) {
            this.fragmentManager = fragmentManager;
            this.context = context;
            this.delegate = delegate;
            this.viewPager = viewPager;
        }

        /**
         * Only FrameLayouts are removed, and every page instantiateItem returns is one; the view
         * also leaves the views list so setBeans skips it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (LogUtils.isToastEnabled())
                LogUtils.debug("MainAdapter", "destroyItem - position:" + position);
            if (object instanceof FrameLayout) {
                container.removeView((FrameLayout) object);
                views.remove(object);
            } else if (LogUtils.isToastEnabled()) {
                LogUtils.warn("MainAdapter", "destroyItem -非FrameLayout position:" + position);
            }
        }

        /**
         * Commits the batched transaction and runs it at once so the chat fragment's view sits in
         * its page before the pager continues; then handles the wrap-around.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            FragmentTransaction pending = this.transaction;
            if (pending != null) {
                pending.commitAllowingStateLoss();
                this.transaction = null;
                long start = System.currentTimeMillis();
                fragmentManager.executePendingTransactions();
                long cost = System.currentTimeMillis() - start;
                if (LogUtils.isToastEnabled())
                    LogUtils.debug("torahlog", " MainAdapter.finishUpdate --花费时间:" + cost);
            }
            // 首尾两页为循环用的占位页，滑到时跳回对应的真实页
            int currentItem = viewPager.getCurrentItem();
            // Example with three groups (count 5): landing on placeholder 0 jumps to item 3, which
            // shows the same last group; landing on item 4 jumps to 1, the same first group. With
            // one group there is no jump.
            if (beans.size() > 1) {
                if (currentItem == 0) {
                    int size = beans.size();
                    viewPager.setCurrentItem(size, false);
                    if (LogUtils.isToastEnabled())
                        LogUtils.debug(ADAPTER_TAG, "finishUpdate 1 - position:" + size + " data:" + beans.size());
                } else if (currentItem == getCount() - 1) {
                    viewPager.setCurrentItem(1, false);
                    if (LogUtils.isToastEnabled())
                        LogUtils.debug(ADAPTER_TAG, "finishUpdate 2 - position:1 data :" + beans.size());
                }
            }
        }

        /**
         * Never below 3, so ViewPager always has item 1 and two neighbours.
         */
        @Override
        public int getCount() {
            if (beans.size() <= 1) {
                return 3;
            }
            return beans.size() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a pager position to a list index, shifting by one for the leading placeholder:
            // with three groups, positions 0 to 4 map to 2, 0, 1, 2, 0. The list must hold at
            // least one group, since the modulo divides by its size.
            int realPosition = (beans.size() + position - 1) % beans.size();
            // Every call builds a background page except the first one for position 1, which hosts
            // the chat fragment.
            if (1 != position && getCount() != 1 || !firstInstantiate) {
                FrameLayout layout = new FrameLayout(context);
                // A per-position view id, so each page layout can serve as a fragment container
                // found by id.
                layout.setId(2130706433 + position);
                MiniChildBean bean = beans.get(realPosition);
                if (LogUtils.isToastEnabled())
                    LogUtils.debug("MainAdapter",
                            "instantiateItem - position:" + position + " realPosition:" + realPosition
                            + "\n childBean:" + bean);
                if (firstBindPending) {
                    firstBindPending = false;
                    EventBus.getDefault().post(
                            new IdTextHolder(bean.groupId, ImageUrlUtils.buildImageUrl(bean.coverUrl, 165)));
                }
                layout.addView(createBgView(bean), new FrameLayout.LayoutParams(-1, -1));
                layout.setTag(R.id.priribex_chat_beantag, bean);
                layout.setTag(R.id.priribex_chat_positontag, Integer.valueOf(position));
                container.addView(layout);
                views.add(layout);
                return layout;
            }
            // 第一次创建当前页时，把聊天 fragment 放进该页
            firstInstantiate = false;
            FrameLayout layout = new FrameLayout(context);
            layout.setId(2130706433 + position);
            // Reuses a transaction already opened in this update; finishUpdate commits it.
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // A fragment already registered under the tag is attached rather than added again, so
            // the child manager keeps a single chat fragment.
            Fragment chatFragment = fragmentManager.findFragmentByTag("kuqunchatfragment");
            if (chatFragment != null) {
                transaction.attach(chatFragment);
            } else {
                chatFragment = delegate.chatFragment;
                // Added into this layout by its id; the layout joins the container below, before
                // finishUpdate runs the transaction.
                transaction.add(layout.getId(), chatFragment, "kuqunchatfragment");
            }
            ((AbsFrameworkFragment) chatFragment).onAttachToPager();
            MiniChildBean bean = beans.get(realPosition);
            layout.setTag(R.id.priribex_chat_beantag, bean);
            layout.setTag(R.id.priribex_chat_positontag, Integer.valueOf(position));
            container.addView(layout);
            views.add(layout);
            return layout;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, final int position, Object object) {
            currentPosition = position;
            Object previous = this.primaryItem;
            if (object != previous) {
                if (previous == null) {
                    this.primaryItem = object;
                    return;
                }
                if (LogUtils.isToastEnabled())
                    LogUtils.debug(ADAPTER_TAG, "setPrimaryItem - position:" + position + " object" + object);
                boolean isRealPage = position != getCount() - 1 && position != 0 || getCount() == 1;
                if (object instanceof FrameLayout && isRealPage) {
                    final FrameLayout layout = (FrameLayout) object;
                    final PririBexChatFragment chatFragment =
                            (PririBexChatFragment) fragmentManager.findFragmentByTag("kuqunchatfragment");
                    if (chatFragment != null) {
                        final MiniChildBean bean = (MiniChildBean) layout.getTag(R.id.priribex_chat_beantag);
                        // Records the landed group with SlideNextManager before any entry result
                        // arrives.
                        SlideNextManager.getInstance().setCurrentPosition(bean.groupId, false);
                        // Same group as the room already entered, as after a placeholder jump to
                        // the matching real page, so no entry request is made.
                        if (PriribexGroupManager.getInstance().getCurrentGroupId() == bean.groupId) {
                            View view = chatFragment.getView();
                            if (view != null) {
                                moveChatView(layout, chatFragment, view, (FrameLayout) view.getParent());
                            }
                            if (LogUtils.isToastEnabled())
                                LogUtils.debug(ADAPTER_TAG, "setPrimaryItem - 同一个群：" + view);
                        } else if (SystemUtils.isNetworkAvailable(this.context)) {
                            final int direction = switchDirection;
                            // Cancels the pending re-enable from onPageSelected so swiping stays
                            // off until the entry result posts its own.
                            delegate.handler.removeMessages(1);
                            this.viewPager.setTempDisable(true);
                            delegate.requestRoomSwitch(bean, new PriribexEnterHelper.EnterCallback() {
                                @Override
                                public void onResult(PriribexEnterHelper.EnterResult result) {
                                    delegate.handler.sendEmptyMessageDelayed(1, 1000L);
                                    // The fragment may be gone by the time the result arrives;
                                    // then nothing more happens beyond the re-enable.
                                    if (!chatFragment.isFragmentAlive()) {
                                        return;
                                    }
                                    if (result.resultCode == 1) {
                                        failCount = 0;
                                        result.extras = bean.enterExtra;
                                        // Merges the enter arguments into the chat arguments and
                                        // notifies the fragment before moving its view into this
                                        // page.
                                        Bundle bundle = PriribexEnterHelper.buildEnterArgs(result);
                                        View chatView = chatFragment.getView();
                                        if (chatView == null) {
                                            return;
                                        }
                                        FrameLayout parent = (FrameLayout) chatView.getParent();
                                        chatFragment.getArguments().putAll(bundle);
                                        chatFragment.onNewArguments(chatFragment.getArguments());
                                        moveChatView(layout, chatFragment, chatView, parent);
                                    } else {
                                        if (LogUtils.isToastEnabled())
                                            LogUtils.warn(ADAPTER_TAG, "onResult - resultCode:" + result.resultCode);
                                        // Code -1 goes straight back without counting. Other
                                        // failures skip ahead: failCount 0, 1 and 2 each skip and
                                        // increment, and the fourth failure in a row, seeing 3,
                                        // returns to the room still showing the chat.
                                        if (result.resultCode == -1) {
                                            backToCurrentRoom(chatFragment, "网络连接错误");
                                        } else if (failCount >= 3) {
                                            failCount = 0;
                                            backToCurrentRoom(chatFragment, "多次切换失败，已经回到原直播间");
                                        } else {
                                            // Code 6 with a message shows that message; any other
                                            // code shows a generic toast.
                                            if (result.resultCode == 6 && !TextUtils.isEmpty(result.message)) {
                                                delegate.fragment.showToast(result.message);
                                            } else {
                                                delegate.fragment.showToast("直播间状态异常，自动切换");
                                            }
                                            View chatView = chatFragment.getView();
                                            if (chatView == null) {
                                                return;
                                            }
                                            if (chatView.getParent() != null) {
                                                // 进房失败时继续按原方向切到下一个群
                                                int target = position + direction;
                                                // Same wrap as scrollByOffset: with three groups,
                                                // position 3 and direction 1 give 4, the trailing
                                                // placeholder, so the target becomes 1; position 1
                                                // and direction -1 give 0, so it becomes 3.
                                                if (target <= 0) {
                                                    target += beans.size();
                                                }
                                                if (target >= getCount() - 1) {
                                                    target -= beans.size();
                                                }
                                                if (LogUtils.isToastEnabled())
                                                    LogUtils.debug(ADAPTER_TAG,
                                                            "onResult - position:" + position + " cureDirection:"
                                                            + direction + " gotoPositon:" + target + " getCount:"
                                                            + getCount());
                                                failCount++;
                                                // Selecting the target calls setPrimaryItem again,
                                                // which makes the next entry attempt.
                                                viewPager.setCurrentItem(target, false);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            backToCurrentRoom(chatFragment, "无网络连接");
                        }
                    } else if (LogUtils.isToastEnabled()) {
                        LogUtils.warn(ADAPTER_TAG, "setPrimaryItem - fragment为空");
                    }
                }
                // Recorded for placeholders too, so moving from a placeholder onto a real page
                // counts as a change.
                this.primaryItem = object;
            }
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setFirstBindPending(boolean firstBindPending) {
            this.firstBindPending = firstBindPending;
        }

        public void setSwitchDirection(int switchDirection) {
            this.switchDirection = switchDirection;
        }

        /**
         * Steps from position by direction, wrapping past the placeholders onto the real page with
         * the same group; the failure branch of setPrimaryItem traces an example.
         */
        public final void scrollByOffset(int position, int direction) {
            int target = position + direction;
            if (target <= 0) {
                target += beans.size();
            }
            if (target >= getCount() - 1) {
                target -= beans.size();
            }
            if (LogUtils.isToastEnabled())
                LogUtils.debug(ADAPTER_TAG,
                        "gotoNextPage切换到下一个页面\n 当前position:" + position
                        + " 方向:" + direction + " gotoPositon:" + target + " getCount:" + getCount());
            viewPager.setCurrentItem(target, false);
        }

        /**
         * Shows the message and selects the page whose layout still holds the chat view, using the
         * position tag set in instantiateItem; nothing moves if the view is detached.
         */
        public final void backToCurrentRoom(PririBexChatFragment chatFragment, String message) {
            delegate.fragment.showToast(message);
            View view = chatFragment.getView();
            if (view != null) {
                FrameLayout parent = (FrameLayout) view.getParent();
                if (parent != null) {
                    int position = (Integer) parent.getTag(R.id.priribex_chat_positontag);
                    viewPager.setCurrentItem(position, false);
                }
            }
        }

        /**
         * A view can have only one parent, so the chat view leaves oldParent before joining
         * layout, and clearing layout drops its background image. oldParent then gets a fresh
         * background so the page left behind is not blank; if oldParent is layout itself, it ends
         * holding just the chat view.
         */
        public final void moveChatView(FrameLayout layout, PririBexChatFragment chatFragment, View chatView,
                FrameLayout oldParent) {
            if (oldParent != null) {
                oldParent.removeAllViews();
            }
            layout.removeAllViews();
            layout.addView(chatView);
            if (chatFragment.isFragmentAlive() && !chatFragment.slideEntered) {
                chatFragment.onSlideEnter();
            }
            if (oldParent != null && oldParent != layout) {
                oldParent.addView(createBgView((MiniChildBean) oldParent.getTag(R.id.priribex_chat_beantag)),
                        new FrameLayout.LayoutParams(-1, -1));
            }
        }

        /**
         * The fixed id lets code find the image inside a page; the default drawable is set only
         * when showDefaultBg is on and there is no bean, otherwise the image starts empty.
         */
        public final ImageView createBgView(MiniChildBean bean) {
            ImageView view = new ImageView(context);
            view.setId(R.id.priribex_chat_bg_img);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (showDefaultBg && bean == null) {
                view.setImageDrawable(defaultBg);
            }
            return view;
        }

        /**
         * Replaces the list contents in place and retags every live page with the group now at its
         * real position, using the same index formula as instantiateItem; while pages are alive
         * the new list must not be empty.
         */
        public void setBeans(List<MiniChildBean> list) {
            beans.clear();
            beans.addAll(list);
            for (View view : views) {
                MiniChildBean bean = list.get((((Integer) view.getTag(R.id.priribex_chat_positontag)).intValue()
                        + list.size() - 1) % list.size());
                ImageView bgView = (ImageView) view.findViewById(R.id.priribex_chat_bg_img);
                bean.equals(view.getTag(R.id.priribex_chat_beantag));
                view.setTag(R.id.priribex_chat_beantag, bean);
            }
            if (LogUtils.isToastEnabled())
                LogUtils.info(ADAPTER_TAG,
                        "更新数据 - 新数据:" + list.size() + " 当前view数" + views.size());
        }

        public void setShowDefaultBg(boolean showDefaultBg) {
            this.showDefaultBg = showDefaultBg;
        }

        /**
         * Each page object is its own FrameLayout.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
