/*
 * Shows the play queue in a ListView inside a panel that slides up over a fading mask and slides
 * back down to hide. The list, content area, mask, footer and the other views are public fields
 * that must be assigned before the methods that use them run; only the empty layout is built here.
 * refreshQueue switches between the list and the empty state and restores a scroll position chosen
 * from what the adapter reports. Once registerActionReceiver has run, the broadcast receiver calls
 * refreshQueue on play-mode, play-state, login, logout and cloud-music actions. The show animation
 * posts EventBus events at its start and end, and the hide posts one when it completes, so other
 * components can follow the panel.
 */
package com.zaltatro.dj.player.domain.queue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.skinpro.entity.SkinBgType;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import ui.stub2.ConfigHolder;
import app.util.LogUtils;
import app.core.common.skin.manager.SkinManager;
import player.core.IndexedToken;
import app.playingbar.queue.QueuePanelController;
import app.playqueue.PlayQueueAdapter;

public class QueueListSlidingLayout extends RelativeLayout {
    /**
     * The queue list; most methods here dereference it, so it must be set before they are called.
     */
    public ListView inflate;
    public RelativeLayout emptyLayout;
    public Drawable backgroundDrawable;
    public ImageView background;
    public ImageView maskView;
    public RelativeLayout listContainer;
    public PlayQueueAdapter queueAdapter;
    public ObjectAnimator showTranslateAnimator;
    public ObjectAnimator showAlphaAnimator;
    public ObjectAnimator hideTranslateAnimator;
    public ObjectAnimator hideAlphaAnimator;
    public String title;
    public View footerView;
    public TextView cleanButton;
    public TextView hintText;
    public View shadowView;
    public ImageView emptyIcon;
    /**
     * Set when a show or hide animation starts; the end of the show animation clears it.
     */
    public boolean isAnimating = false;
    public RelativeLayout rootLayout;
    public TextView titleText;
    public View contentArea;
    /**
     * Height of one queue row in pixels, used to work out how many rows fit. Field initialisers
     * run after the superclass constructor, so getResources is already available here.
     */
    public int itemHeight = this.getResources().getDimensionPixelOffset(R.dimen.queue_same_item_height);
    public Context context;

    public QueueListSlidingLayout(Context context) {
        super(context);
        SkinBgType type = SkinBgType.DIALOG;
        this.context = context;
    }

    public QueueListSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SkinBgType type = SkinBgType.DIALOG;
        this.context = context;
    }

    public QueueListSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SkinBgType type = SkinBgType.DIALOG;
        this.context = context;
    }

    /**
     * Runs on each matching broadcast once registerActionReceiver has added it; the action strings
     * must stay in step with the filter built there.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LogUtils.toastEnabled) {
                LogUtils.info("tqm log QueueListSlidingLayout 接收到的action:" + action);
            }
            // Play-mode and play-state changes also reset the panel offset. Login, logout and cloud
            // music success only refresh.
            if ("com.zaltatro.dj.music.playmodechanged".equals(action)
                    || "com.zaltatro.dj.music.playstatechanged".equals(action)) {
                scrollToTop();
                refreshQueue();
            } else if ("com.zaltatro.dj.user_login_success".equals(action) || "com.zaltatro.dj.user_logout".equals(action)
                    || "android.intent.action.cloudmusic.success".equals(action)) {
                refreshQueue();
            }
        }
    };

    public void scrollToTop() {
        setPanelOffset(0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it is not added to this layout here and its root layout
        // params are dropped.
        emptyLayout = (RelativeLayout) inflater.inflate(R.layout.layout_emptyview, null, false);

        //禁用emptyView的点击事件
        emptyLayout.setEnabled(false);

    }

    /**
     * 列表的点击事件
     */
    public void setQueueItemClickListener(AdapterView.OnItemClickListener queueItemClick) {
        inflate.setOnItemClickListener(queueItemClick);
    }

    public void setQueueItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {
        inflate.setOnItemLongClickListener(itemLongClickListener);
    }

    public void updateHintText() {
        //修改提示文字
        hintText.setText("调整歌曲顺序");
        hintText.setTextColor(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT));
    }

    public void setCleanClickListener(OnClickListener cleanClick) {
        cleanButton.setOnClickListener(cleanClick);
    }

    public void loadBackgroundDrawable() {
        // With a radius of 0 or less, no drawable is loaded and backgroundDrawable stays null, so
        // animShow tries again and sets a null background on each show.
        if (this.getResources().getDimensionPixelOffset(R.dimen.tab_menu_dailog_radius) <= 0) {
            return;
        }
        backgroundDrawable = this.getResources().getDrawable(R.drawable.queue_sliding_bg);
    }

    public void setTitle(String title) {

    }

    /**
     * 刷新数据
     *
     * @return 当前数据是否为空
     */
    public boolean refreshQueue() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("kor", "mAdapter.getCount():" + queueAdapter.getCount());
        }
        // An empty adapter only switches to the empty state and returns true; the position restore
        // below runs only when there are items.
        if (queueAdapter.getCount() > 0) {
            updateEmptyState(false);
            queueAdapter.notifyDataSetChanged();

            //滑动后 记录滑动的位置
            int positionFromTop[] = queueAdapter.getScrollPosition();
            if (positionFromTop != null) {
                if (LogUtils.toastEnabled) {
                    LogUtils.info("tqm queue 移动列表位置 getPositionFromTop不为空" + positionFromTop[0] + " " + positionFromTop[1]);
                }
                inflate.setSelectionFromTop(positionFromTop[0], positionFromTop[1]);
            } else {//删除后 记录删除的位置
                int delPos = queueAdapter.consumeSavedPosition();
                // Because || short-circuits, consumeRemovedFlag is called only when the saved
                // position is 0 or more. A negative position, or a set flag, centres the current
                // item instead of selecting the saved row.
                if (delPos < 0 || queueAdapter.consumeRemovedFlag()) {
                    scrollToMiddle();
                } else {
                    scrollToPosition(delPos);
                    if (LogUtils.toastEnabled) {
                        LogUtils.info("tqm queue 移动列表位置 getPositionFromTop为空 删除delPos不为空 移动位置" + delPos);
                    }
                }
            }
            invalidate();
            return false;

        } else {
            updateEmptyState(true);
            return true;
        }

    }

    /**
     * 注册接收器
     */
    public void registerActionReceiver() {
        // Each action added here has a branch in actionReceiver; an action added without a branch
        // would be received and ignored.
        IntentFilter act = new IntentFilter();
        // 播放模式发生变化
        act.addAction("com.zaltatro.dj.music.playmodechanged");
        // 播放状态发生变化
        act.addAction("com.zaltatro.dj.music.playstatechanged");
        // 云音乐数据请求成功
        act.addAction("android.intent.action.cloudmusic.success");
        // 用户登录成功
        act.addAction("com.zaltatro.dj.user_login_success");
        // 用户登出
        act.addAction("com.zaltatro.dj.user_logout");
        BroadcastHelper.registerGlobalReceiver(actionReceiver, act);
    }


    public void animShow(final QueuePanelController queuePanel) {
        int visibility = this.getVisibility();

        this.setVisibility(View.VISIBLE);
        this.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        if (backgroundDrawable == null) {
            loadBackgroundDrawable();
        }
        // Applied on every show; see loadBackgroundDrawable for when this is null.
        background.setBackgroundDrawable(backgroundDrawable);
        // Only the previous translation animator is cancelled; each show builds a new animator and
        // a new set.
        if (showTranslateAnimator != null && showTranslateAnimator.isRunning()) {
            showTranslateAnimator.cancel();
        }

        if (LogUtils.toastEnabled) {
            LogUtils.debug("QueueListSlidingLayout", "animShow: " +
                    "contentAreaY=" + contentArea.getY() +
                    " contentAreaScrollY=" + contentArea.getScrollY() +
                    " queuePanel.contentAreaH=" + queuePanel.titleMargin);
        }

        // Clears any leftover scroll on the content area, so it slides in from its rest position
        // rather than from wherever it was left.
        if (contentArea.getScrollY() != 0) {
            contentArea.setScrollY(0);
        }

        // Slides up from titleMargin pixels below its place to 0 over 360 ms, while the mask fades
        // from 0 to 1 over the same time.
        showTranslateAnimator = ObjectAnimator.ofFloat(contentArea, "translationY", queuePanel.titleMargin, 0f);
        showTranslateAnimator.setDuration(360L);

        showTranslateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
                // Centres the playing item as the slide begins; scrollToMiddle posts its work, so
                // the centring happens on a later pass of the message queue.
                scrollToMiddle();
                // ConfigHolder 7 is posted at show start and ConfigHolder 6 at show end; what they
                // trigger depends on their subscribers.
                EventBus.getDefault().post(new ConfigHolder(7));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;

                EventBus.getDefault().post(new ConfigHolder(6));
            }
        });

        if (showAlphaAnimator != null && showAlphaAnimator.isRunning()) {
            showAlphaAnimator.cancel();
        }

        showAlphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
        showAlphaAnimator.setDuration(360L);


        if (showTranslateAnimator != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(showTranslateAnimator, showAlphaAnimator);
            animatorSet.start();
        } else {
            showAlphaAnimator.start();
        }


    }

    /**
     * 隐藏动画
     */
    public void animHide(final QueuePanelController queuePanel) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("QueueListSlidingLayout", "animHide: " +
                    "contentAreaY=" + contentArea.getY() +
                    " contentAreaScrollY=" + contentArea.getScrollY());
        }
        if (hideTranslateAnimator != null && hideTranslateAnimator.isRunning()) {
            hideTranslateAnimator.cancel();
        }
        // Mirror of the show: contentArea moves from 0 down by titleMargin while the mask fades
        // from 1 to 0, both over 360 ms.
        hideTranslateAnimator = ObjectAnimator.ofFloat(contentArea, "translationY", 0f, queuePanel.titleMargin);
        hideTranslateAnimator.setDuration(360L);
        hideTranslateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the slide ends, the panel becomes GONE and IndexedToken 305 is posted.
                resetAfterHide();
            }
        });


        if (hideAlphaAnimator != null && hideAlphaAnimator.isRunning()) {
            hideAlphaAnimator.cancel();
        }
        hideAlphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
        hideAlphaAnimator.setDuration(360L);


        if (hideTranslateAnimator != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(hideTranslateAnimator, hideAlphaAnimator);
            animatorSet.start();
        } else {
            hideAlphaAnimator.start();
        }


    }

    /**
     * 恢复效果函数
     */
    public void resetAfterHide() {
        onHideComplete();
    }

    /**
     * 隐藏完成时事件
     */
    public final void onHideComplete() {
        // GONE rather than INVISIBLE, so the panel gives up its layout space until animShow makes
        // it visible again.
        QueueListSlidingLayout.this.setVisibility(View.GONE);
        EventBus.getDefault().post(new IndexedToken(305, null));
    }


    /**
     * 将当前项滚动到列表中间
     */
    public void scrollToMiddle() {
        // Posted to the list so that the row count comes from the list's measured height later,
        // not during this call, when the height is 0 if the list has not yet been measured.
        // Example: height 1000 and itemHeight 120 give 8 rows and top 20. Current position 10
        // gives first row 6, so row 10 is the fifth of eight. Position 2 gives -2, which is
        // clamped to 0.
        inflate.post(new Runnable() {
            @Override
            public void run() {
                int visibleCounts[] = getCurrentMiddlePosition();
                int position = queueAdapter.getCurrentPosition();
                int getPositionFromTop = position - visibleCounts[0] / 2;
                if (getPositionFromTop < 0) {
                    getPositionFromTop = 0;
                }
                inflate.setSelectionFromTop(getPositionFromTop, visibleCounts[1]);
                if (LogUtils.toastEnabled) {
                    LogUtils.info("tqm queue 移动列表位置 getPositionFromTop为空 删除delPos为空 移动位置 " + queueAdapter.getCurrentPosition() + " " + visibleCounts[1]);
                }
            }
        });
    }

    public void scrollToPosition(int position) {
        inflate.setSelection(position);
    }

    /**
     * Returns {rows that fully fit, half the leftover pixels}; when itemHeight is 0 both stay 0,
     * which avoids a division by zero.
     */
    public int[] getCurrentMiddlePosition() {
        int visibleCounts[] = new int[2];
        if (itemHeight != 0) {
            // 可见项数量
            int visibleCount = inflate.getMeasuredHeight() / itemHeight;
            // 顶部偏移
            int top = (inflate.getMeasuredHeight() - visibleCount * itemHeight) / 2;
            visibleCounts[0] = visibleCount;
            visibleCounts[1] = top;
        }
        return visibleCounts;
    }

    public BaseAdapter getQueueAdapter() {
        return queueAdapter;
    }

    /**
     * inflate must already be set; the adapter also receives the list through bindListView.
     */
    public void setQueueAdapter(PlayQueueAdapter adapter) {
        this.queueAdapter = adapter;
        inflate.setAdapter(adapter);
        queueAdapter.bindListView(inflate);
    }

    public void removeListDivider() {
        inflate.setDivider(null);
    }

    /**
     * Does nothing until footerView is set, so the icon, hint and list visibilities change only
     * once the footer exists.
     */
    public final void updateEmptyState(boolean isEmpty) {
        if (footerView == null) {
            return;
        }
        if (isEmpty) {
            emptyIcon.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            inflate.setVisibility(View.GONE);
        } else {
            emptyIcon.setVisibility(View.GONE);
            emptyIcon.setImageDrawable(null);
            // In radio mode the footer is INVISIBLE, which keeps its space in the layout, instead
            // of VISIBLE; outside radio mode it is shown.
            if (!PlaybackServiceUtil.isRadioMode()) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.INVISIBLE);
            }
            hintText.setVisibility(View.VISIBLE);
            inflate.setVisibility(View.VISIBLE);
        }
    }


    public void setPanelOffset(int offset) {

    }
}
