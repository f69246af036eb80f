/*
 * Provides an expanding ring menu over playback: favorite, play/pause and next items fly out on a
 * circle around a disc, a close area sits below them, and a progress bar can be dragged to seek.
 * Touches on the root view and the favorite item all go to handleTouch, which hit-tests raw
 * coordinates against the per-id rectangles that setPoint records after each layout pass. expand
 * and collapse flip state and then call layoutItems, whose animator sets read that state to choose
 * their direction and to show, hide or arm the panel when they start and end. Results go out
 * through MenuItemListener, and MenuPanelFavPresenter refreshes and toggles the favorite state.
 */
package com.zaltatro.dj.additionalui.menupanel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.additionalui.menupanel.AudioClimaxEvent;
import com.zaltatro.common.widget.pressedLayout.KGPressedAlphaRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import ui.anim.easing.EaseInOutSineInterpolator;
import app.util.SystemUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util.TimeUtils;
import app.priribex.menu.MenuPanelFavPresenter;
import app.priribex.menu.SlideRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形菜单面板：收藏/播放/下一首及进度拖动
 */
public class MenuPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Radius of the ring in pixels; during expand each item overshoots to radius + extraRadius
     * (99dp) and then settles back onto this 90dp ring.
     */
    public final static int radius = SystemUtils.dpToPx(90);//90
    /**
     * Added to the close area's top before it is passed to progressBg as navigation height, but
     * only while playing.
     */
    public final static int gap = SystemUtils.dpToPx(9);
    /**
     * Starts collapsed; expand and collapse change it before animating, and animateMenu plus its
     * listener branch on it.
     */
    public int state = State.COLLAPSE;
    public View rootView;
    public MenuProgressBg progressBg;;
    public View discView;
    public ImageView leftDecor;
    public ImageView rightDecor;
    public ImageView bottomDecor;
    public ImageView playIcon;
    public ImageView nextIcon;
    public ImageView favIcon;
    public TextView timeText;
    public KGPressedAlphaRelativeLayout closeLayout;
    public KGPressedAlphaRelativeLayout playLayout;
    public KGPressedAlphaRelativeLayout nextLayout;
    public KGPressedAlphaRelativeLayout favLayout;
    public Context context;

    // last position relative to the circle
    public float[] angles = new float[]{40f, 90f, 90f, 140f};//最后位置

    public boolean playing;
    public boolean favorited;
    public boolean nextEnabled;//下一首是否可用
    public boolean enabled = true;
    /**
     * Set to false when any animator set starts and to true only when an expand set ends, so hover
     * highlighting and release dispatch are ignored mid-animation.
     */
    public boolean hovering;

    /**
     * Top of the close area while expanded; collapse sets it back to 0.
     */
    public float navHeight;//导航高度

    /**
     * Raw x at ACTION_DOWN, used only to skip progress drags whose x has not changed.
     */
    public float downX;

    /**
     * Views that travel along the ring; their order must match angles, because layoutItems pairs
     * them by index.
     */
    public List<View> arcViews = new ArrayList<>();
    public MenuPanelFavPresenter controller;
    public ArrayList<RelativeLayout> hitLayouts;//点击区域
    /**
     * Rebuilt by setPoint from hitLayouts; findHitItem also stores the progress bar's rectangle
     * here before every lookup.
     */
    public SparseArray<SlideRange> hitRects;//按id存放的点击范围
    public final int extraRadius = SystemUtils.dpToPx(9);//外环

    public float alphaFrom = 0f, alphaTo = 1f;
    /**
     * The disc turns from 0 to -90 degrees on expand and back on collapse.
     */
    public float rotationFrom = 0f, rotationTo = -90f;

    /**
     * These fields are overwritten by every animateMenu call, so after layoutItems they only point
     * at the animators for the last arc view.
     */
    public AnimatorSet animatorSet;
    public ObjectAnimator translateXAnim, translateYAnim, returnXAnim,
        returnYAnim, fadeAnim, fadeDiscAnim, rotateAnim;

    /**
     * One flag per icon in the order fav, play, next, the order that every updateIcons call passes
     * them; a flag is true while that icon shows its enlarged float animation.
     */
    public boolean[] iconAnimated = { false, false, false };

    /**
     * Only these two values are used; the panel starts in COLLAPSE.
     */
    private static class State {
        private static final int EXPAND = 0;
        private static final int COLLAPSE = 1;
    }

    /**
     * Id hit at ACTION_DOWN, -1 when the press missed every area, and 0 once a move lands on a
     * different area, so a later release cannot count as a tap that began on the close area or
     * outside.
     */
    public int pressedId;

    public MenuPanel(Context context) {
        this(context, null);
    }

    public MenuPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    //布局文件初始化
    public MenuPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both collections must exist before initViews runs, because initViews fills hitLayouts
        // and its layout listener writes hitRects.
        hitLayouts = new ArrayList<>(4);
        hitRects = new SparseArray<>(4);

        initViews();
    }
    /**
     *  记录各按钮的点击范围，并按关闭区域的位置调整进度条的导航高度
     */
    private void setPoint(boolean needGlobal) {
        // Bounds come from getX/getY plus the size, so they include the current translation of
        // each item. Entries are keyed by view id, so each call replaces the previous rectangle
        // for that id.
        for (RelativeLayout layout : hitLayouts) {
            SlideRange slideRange = new SlideRange();
            slideRange.id = layout.getId();
            slideRange.startX = layout.getX();
            slideRange.startY = layout.getY();
            slideRange.endX = slideRange.startX + layout.getWidth();
            slideRange.endY = slideRange.startY + layout.getHeight();
            // Example: if the close area's top is at 1200px and music is playing, the progress bar
            // gets 1200 + gap; when paused it gets 1200.
            if (layout.getId() == R.id.fk_open_menu_close_layout) {
                navHeight = slideRange.startY;
                //调整进度条区域的高度
                progressBg.setNavigationHeight(playing ? slideRange.startY + gap
                    : slideRange.startY);
            }
            //KEY是layout的ID，VALUE为对应的SlideRange范围位置
            hitRects.put(layout.getId(), slideRange);
        }
        // Fires on every call, which means after each global layout pass and after each expand
        // animation set ends.
        if (itemListener != null) {
            itemListener.onStateChanged();
        }
        // Reapplied on every call, so this bottom padding overrides any padding set on timeText
        // elsewhere.
        timeText.setPadding(
            0,
            0,
            0,
            SystemUtils.dpToPx(172));
    }
    //展开菜单
    public void expand() {
        // Repeated calls are ignored, so a second expand does not restart the animations or reset
        // the favorite state.
        if (state == State.EXPAND) {
            return;
        }
        // The state must change before layoutItems, because animateMenu picks the outward
        // animations from it.
        state = State.EXPAND;
        layoutItems();//移到环形位置
        // Resets the icon and enables the items at once; the presenter then updates the real
        // favorite state.
        setFavorited(false);
        //刷新收藏状态
        controller.refreshFavState(true);
    }
    //收起菜单
    public void collapse() {
        if (state == State.COLLAPSE) {
            return;
        }
        // Collapse animations run from the ring positions back to the centre, and the panel hides
        // only when they end.
        state = State.COLLAPSE;
        layoutItems();//回到中心位置
        // Clears the progress bar's navigation offset right away rather than waiting for the
        // collapse animation to finish.
        progressBg.setNavigationHeight(0);
        navHeight = 0;
    }

    public boolean isExpanded() {
        return state == State.EXPAND;
    }
    //初始化控件ICON等
    public final void initViews() {
        // Inflates the layout into this FrameLayout, collects its children, and wires touch
        // handling. The panel is left GONE until an expand animation starts.
        setBackgroundColor(getResources().getColor(R.color.bg_blue_black));
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fk_open_menu_panel,
            this);
        progressBg = rootView.findViewById(R.id.fk_open_menu_progress_bar);
        progressBg.setEnableProgress(true);
        progressBg.setEnableCircle(true);

        discView = rootView.findViewById(R.id.fk_open_menu_play_disc_img);
        closeLayout = rootView.findViewById(R.id.fk_open_menu_close_layout);
        nextLayout = rootView.findViewById(R.id.fk_open_menu_next_layout);
        // The three action items start disabled; setFavorited re-enables favorite and next.
        nextLayout.setEnable(false);
        playLayout = rootView.findViewById(R.id.fk_open_menu_play_layout);
        playLayout.setEnable(false);
        favLayout = rootView.findViewById(R.id.fk_open_menu_fav_layout);
        favLayout.setEnable(false);

        playIcon = rootView.findViewById(R.id.fk_open_menu_play_img);
        favIcon = rootView.findViewById(R.id.fk_open_menu_fav_img);
        nextIcon = rootView.findViewById(R.id.fk_open_menu_next_img);
        timeText = rootView.findViewById(R.id.fk_open_menu_remain_time_tv);
        timeText.setVisibility(View.GONE);
        leftDecor = rootView.findViewById(R.id.fk_open_menu_back_vinyl_imgv);
        rightDecor = rootView.findViewById(R.id.fk_open_menu_forward_vinyl_imgv);
        bottomDecor = rootView.findViewById(R.id.fk_open_menu_fav_vinyl_imgv);

        // timeText rides on the ring like a button, so it moves and fades with the items at the
        // play item's angle.
        arcViews.add(nextLayout);
        arcViews.add(playLayout);
        arcViews.add(timeText);//提示文本
        arcViews.add(favLayout);

        // 参与点击检测的区域
        hitLayouts.add(favLayout);
        hitLayouts.add(playLayout);
        hitLayouts.add(nextLayout);
        hitLayouts.add(closeLayout);
        // Both listeners return true, so every touch is consumed here. A press that starts on the
        // favorite item and one that starts elsewhere go through the same hit-testing.
        favLayout.setOnTouchListener(new OnTouchListener() {//收藏按钮的TouchListener
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                return true;
            }
        });

        rootView.setOnTouchListener(new OnTouchListener() {//根View的TouchListener
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleTouch(event);
                return true;
            }
        });

        // Hidden at creation; the first expand shows it again from the animator's start callback.
        setVisibility(GONE);
        // Created last because the presenter receives this panel, whose views now exist.
        controller = new MenuPanelFavPresenter(context, this);
        // 布局完成后记录点击范围
        closeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fires after every layout pass in the tree, for example after setPanelHeight, so
                // hit rectangles follow size changes.
                setPoint(false);
            }
        });
    }
    //设置关闭区域的高度
    public void setPanelHeight(int height) {
        // The new height applies on the next layout pass, whose global layout callback then
        // records the new close-area top through setPoint.
        closeLayout.getLayoutParams().height = height;
        closeLayout.requestLayout();
    }
    //获取收藏按钮的标记TAG
    public boolean getFavBtnTag() {
        // Returns false when no tag has been set yet; setFavorited and setFavBtnTag both store a
        // Boolean here.
        return null != favIcon.getTag() ? (boolean) favIcon.getTag() : false;
    }
    //设置收藏按钮的TAG
    public void setFavBtnTag(boolean fav) {
        favIcon.setTag(Boolean.valueOf(fav));
    }
    //是否可以点击收藏按钮
    public void setFavBtnClickable(boolean on) {
        favLayout.setClickable(on);
    }
    //获取暂停播放按钮
    public View getToggleView() {
        return playLayout;
    }
    //获取下一首按钮的View
    public View getNextView() {
        return nextLayout;
    }
    /**
     * 刷新收藏状态
     */
    public void refresh() {
        // Passes false to the presenter, whereas expand passes true.
        controller.refreshFavState(false);
    }
    /**
     *  按角度计算各菜单项在环上的位置，并执行动画
     */
    public final void layoutItems() {
        // Example at 40 degrees in dp: the ring point is (cos40·90, −sin40·90 − 5) ≈ (68.9,
        // −62.9), and the overshoot point uses 99 instead of 90, ≈ (75.8, −68.6). Negative y moves
        // the view up.
        for (int i = 0; i < arcViews.size(); i++) {
            float angle = angles[i];//角度
            double rad = angle * (Math.PI / 180);
            float xBegin = (float) Math.cos(rad) * radius,
                yBegin = (float) -Math.sin(rad) * radius - SystemUtils.dpToPx(5);
            //外环位置
            float xEnd = (float) Math.cos(rad) * (radius + extraRadius),
                yEnd = (float) -Math.sin(rad) * (radius + extraRadius) - SystemUtils.dpToPx(5);
            // Undoes the 5dp lift for the play item, which sits at 90 degrees and is a
            // RelativeLayout. timeText, also at 90 degrees, is a TextView and keeps the lift.
            if (angle == 90 && (arcViews.get(i) instanceof RelativeLayout)) {
                yBegin = yBegin + SystemUtils.dpToPx(5);
                yEnd = yEnd + SystemUtils.dpToPx(5);
            }
            // Each call builds and starts its own set, so four sets run at once and each animates
            // the disc and panel alpha and rotation with the same values.
            animateMenu(arcViews.get(i), xEnd, yEnd, xBegin, yBegin);
        }
    }
    /**
     *  展开时菜单项先移到外环再回到环上，收起时回到中心
     *
     *  @param view 为对应的动画操作View
     *  @param xEnd 外环X位置
     *  @param yEnd 外环Y位置
     *  @param xBegin 环上X位置
     *  @param yBegin 环上Y位置
     */
    public final void animateMenu(final View view, float xEnd, float yEnd, float xBegin, float yBegin) {
        // On expand, the view moves 0 → overshoot in 280ms together with the disc and panel
        // fade-in and the disc rotation, then overshoot → ring in 200ms, about 480ms in all. On
        // collapse it goes ring → centre in 280ms with those effects reversed.
        if (state == State.EXPAND) {//展开
            translateXAnim = ObjectAnimator.ofFloat(view, "translationX", 0, xEnd).setDuration(280);//X轴移动动画
            translateYAnim = ObjectAnimator.ofFloat(view, "translationY", 0, yEnd).setDuration(280);//Y轴。
            // These are only rebuilt on expand; the collapse branch leaves the previous ones
            // untouched and does not add them to the set.
            returnXAnim = ObjectAnimator.ofFloat(view, "translationX", xEnd, xBegin).setDuration(200);
            returnYAnim = ObjectAnimator.ofFloat(view, "translationY", yEnd, yBegin).setDuration(200);
            fadeDiscAnim = ObjectAnimator.ofFloat(discView, "alpha", new float[]{alphaFrom, alphaTo}).setDuration(280);//圆盘的Alpha动画
            fadeAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{alphaFrom, alphaTo}).setDuration(280);
            rotateAnim = ObjectAnimator.ofFloat(discView, "rotation", new float[]{rotationFrom, rotationTo}).setDuration(280);
            //设置一圈圈的Alpha动画
            fadeIcon(leftDecor);
            // Each decor image fades to half opacity once for every arc view on expand; collapse
            // has no matching fade-out for them.
            fadeIcon(rightDecor);
            fadeIcon(bottomDecor);
        } else {//收起
            translateXAnim = ObjectAnimator.ofFloat(view, "translationX", xBegin, 0).setDuration(280);//X 移动的动画
            translateYAnim = ObjectAnimator.ofFloat(view, "translationY", yBegin, 0).setDuration(280);
            fadeDiscAnim = ObjectAnimator.ofFloat(discView, "alpha", new float[]{alphaTo, alphaFrom}).setDuration(280);
            fadeAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{alphaTo, alphaFrom}).setDuration(280);
            rotateAnim = ObjectAnimator.ofFloat(discView, "rotation", new float[]{rotationTo, rotationFrom}).setDuration(280);
        }
        /* 设置属性动画共同执行动画*/
        animatorSet = new AnimatorSet();
        // One sine ease-in-out interpolator is applied to every child animator of the set.
        animatorSet.setInterpolator(new EaseInOutSineInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                //此处说明是显示动画，需要显示控件
                if (state == State.EXPAND && getVisibility() != VISIBLE) {
                    showPanelViews(MenuPanel.this, new View[]{getDiscView(MenuPanel.this), getFavLayout(MenuPanel.this),
                        getNextLayout(MenuPanel.this), getPlayLayout(MenuPanel.this),
                        MenuPanel.this});
                }
                // Cleared for both directions, so touches that arrive during animation neither
                // highlight nor trigger items.
                hovering = false;
            }
            //当动画执行完成后触发
            @Override
            public void onAnimationEnd(Animator animator) {
                //收起动画结束后隐藏控件
                if (state == State.COLLAPSE && getVisibility() != GONE) {
                    // hideViews also resets the icon highlights and hides timeText through
                    // updateIcons(0, ...).
                    hidePanelViews(MenuPanel.this, new View[]{getDiscView(MenuPanel.this), getFavLayout(MenuPanel.this),
                        getNextLayout(MenuPanel.this), getPlayLayout(MenuPanel.this),
                        MenuPanel.this});
                    // Restores the unfavorited icon and re-enables the items so the next expand
                    // starts from a known state.
                    setFavorited(false);
                }
                if (state == State.EXPAND) {
                    hovering = true;
                    // Hit rectangles are recorded only after the items reach their final ring
                    // positions, because setPoint reads the current translated coordinates.
                    setPoint(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        if (state == State.EXPAND) {
            // Both return animators are placed after translateXAnim, so they begin together once
            // the 280ms outward group finishes.
            animatorSet.play(translateXAnim)
                .with(translateYAnim)
                .with(fadeDiscAnim)
                .with(fadeAnim)
                .with(rotateAnim)
                .before(returnXAnim)
                .before(returnYAnim);
        } else {
            animatorSet.play(translateXAnim).with(translateYAnim)
                .with(fadeDiscAnim).with(fadeAnim).with(rotateAnim);
        }
        // Each set has its own listener, so the start and end callbacks run once per arc view.
        animatorSet.start();
    }
    //设置播放状态
    public void setPlaying(boolean playing) {
        this.playing = playing;
        // The play state is stored as a Boolean tag on both the icon and its layout.
        playIcon.setTag(playing);
        playLayout.setTag(playing);
        if (playing) {
            playIcon.setImageResource(R.drawable.djdl_project_open_menu_stop_icon);
        } else {
            playIcon.setImageResource(R.drawable.djdl_project_open_menu_play_icon);
        }
    }
    //设置收藏状态
    public void setFavorited(boolean favorited) {
        // Whatever value is passed, this also enables the favorite and next items, sets
        // nextEnabled, and lets the progress bar jump.
        this.favorited = favorited;
        favIcon.setTag(favorited);
        favLayout.setTag(favorited);
        if (favorited) {
            favIcon.setImageResource(R.drawable.fo_project_open_menu_fav_done_icon);
        } else {
            favIcon.setImageResource(R.drawable.fo_project_open_menu_fav_icon);
        }
        setItemEnabled(favLayout, favIcon, true);
        this.nextEnabled = true;
        progressBg.setCanJumpAd(true);
        setItemEnabled(nextLayout, nextIcon, nextEnabled);
    }
    //设置菜单项是否可用
    public final void setItemEnabled(KGPressedAlphaRelativeLayout layout, ImageView icon, boolean enable) {
        // A disabled item is dimmed to 30% opacity, and both the icon and its layout stop being
        // enabled.
        if (!enable) {
            icon.setEnabled(false);
            icon.setAlpha(0.3f);
            layout.setEnable(false);
        } else {
            icon.setEnabled(true);
            layout.setEnable(true);
            icon.setAlpha(1f);
        }
    }

    public final void showViews(View... views) {
        // Null or empty input does nothing. Visibility is changed only for views that are not
        // already VISIBLE.
        if (views == null || views.length <= 0) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i].getVisibility() != VISIBLE) {
                views[i].setVisibility(VISIBLE);
            }
        }
    }

    public final void hideViews(View... views) {
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                if (views[i].getVisibility() != GONE) {
                    views[i].setVisibility(GONE);
                }
            }
        }
        // Runs even when no views were given; button id 0 matches no item, so all icons return to
        // normal and the tip text hides.
        updateIcons(0, favIcon, playIcon, nextIcon);
    }

    public final void fadeIcon(ImageView view) {
        // Goes from alphaFrom to half of alphaTo, that is 0 to 0.5, over 280ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha",
            new float[]{alphaFrom, alphaTo/2}).setDuration(280);
        alpha.setInterpolator(new EaseInOutSineInterpolator());
        alpha.start();
    }

    public final void updateProgress() {
        // Example: position 60000 and duration 240000 give 60000·1000 / 240000 = 250. The division
        // is on longs, so the fraction part is dropped before conversion to float; a duration of 0
        // or less sends 0.
        long current = PlaybackServiceUtil.getCachedPosition();
        long playMS = (PlaybackServiceUtil.getDuration());
        if (playMS > 0) {
            long totalTmp = current * 1000;
            final float fir = totalTmp / playMS;
            progressBg.updateProgress(fir);
        } else {
            progressBg.updateProgress(0f);
        }
        if(LogUtils.toastEnabled){
            LogUtils.debug("zhpu_seek", "time \uff1a" + current + "\uff0c new\uff1a" + playMS + ", fir:" + (playMS > 0 ? current * 1000 / playMS : 0));
        }
    }
    //返回坐标所在区域的id，没有则返回-1
    public final int findHitItem(float x, float y) {
        // The progress bar's rectangle is refreshed on each lookup because it is not in
        // hitLayouts. SparseArray iterates in ascending key order, and the first rectangle
        // containing the point wins.
        hitRects.put(progressBg.getId(), progressBg.getRectangle());
        for (int i = 0; i < hitRects.size(); i++) {
            SlideRange slideRange = hitRects.valueAt(i);
            if (slideRange != null) {
                // Comparisons are strict, so a point exactly on an edge misses. Raw screen
                // coordinates are compared with the positions recorded by setPoint.
                if (slideRange.startX < x && slideRange.endX > x && slideRange.startY < y && slideRange.endY > y) {
                    return slideRange.id;
                }
            }
        }
        return -1;
    }
    //处理按下、滑动、抬起：拖动进度条或选择菜单项
    public void handleTouch(MotionEvent event) {
        // A press that starts on the progress bar becomes a seek drag. Any other press tracks
        // which item the finger is over and acts on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                event.getRawY();
                // An area is remembered only if it was hit at the first touch; a miss stores -1.
                pressedId = findHitItem(event.getRawX(), event.getRawY());
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_touch", "down " + event.getRawX() + "," + event.getRawY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_touch", "1move " + event.getRawX() + "," + event.getRawY());
                }
                // The drag seeks without committing (false) and shows the dragged time in
                // timeText.
                if (pressedId == R.id.fk_open_menu_progress_bar && event.getRawX() != downX) {
                    progressBg.seekToPercent(event.getRawX(), false);
                    updateTimeText();
                } else {
                    int hitId = findHitItem(event.getRawX(), event.getRawY());
                    if (hitId != pressedId) {
                        // Moving off the pressed area drops it, so only release-based actions
                        // remain, not close or outside taps.
                        pressedId = 0;
                    }
                    // Hover highlighting only happens once the expand animation has finished.
                    if (hovering) {
                        updateIcons(hitId, favIcon, playIcon, nextIcon);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_touch", "up " + event.getRawX() + "," + event.getRawY());
                }
                if (pressedId == R.id.fk_open_menu_progress_bar) {
                    timeText.setVisibility(View.GONE);
                    // During streaming play the drag is abandoned: the bar is reset to the real
                    // position, a toast is shown, seeking is re-allowed and onSeekEnd is not sent.
                    if (PlaybackServiceUtil.isStreamingPlay()) {
                        updateProgress();
                        ToastUtils.postShortText(getContext(), "广告时间未结束，请稍后重试！");
                        progressBg.setCanSeek(true);
                        return;
                    }
                    // Commits the seek at the release x.
                    progressBg.seekToPercent(event.getRawX(), true);
                    if (itemListener != null) {
                        itemListener.onSeekEnd();
                    }
                } else {
                    int hitId = findHitItem(event.getRawX(), event.getRawY());
                    // Uses the area under the release point together with the pressed id, and only
                    // when the panel is fully expanded.
                    if (hovering) {
                        handleMenuItemClick(pressedId, hitId);
                    }
                }
                break;
        }
    }

    /**
     *@param pressedId 点中的ID
     *@param releaseId 放手ID
     */
    public final void handleMenuItemClick(int pressedId, int releaseId) {
        // Favorite, play and next act on the release area alone, whatever was pressed. Close and
        // outside taps act only when the press and release were on the same area.
        switch (releaseId) {
            case R.id.fk_open_menu_fav_layout://操作收藏按钮
                // A non-zero session id blocks favoriting: only a toast is shown and the menu
                // collapses without telling the listener or presenter.
                if (PlaybackServiceUtil.getSessionId() != 0) {
                    ToastUtils.showShortRes(getContext(), R.string.tip_exit_record);
                    collapse();
                    return;
                }
                if (itemListener != null) {
                    itemListener.onFavClick(favLayout);
                }
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_tt", "fav ");
                }
                controller.onFavClick("fav");
                collapse();
                break;
            case R.id.fk_open_menu_play_layout://操作暂停/播放 按钮
                if (itemListener != null) {
                    itemListener.onPlayClick(playLayout);
                }
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_tt", "play ");
                }
                collapse();
                break;
            case R.id.fk_open_menu_next_layout://操作下一首
                // When next is disabled, the menu stays open and nothing is notified.
                if (!nextEnabled) {
                    return;
                }
                if (itemListener != null) {
                    itemListener.onNextClick(nextLayout);
                }
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_tt", "next ");
                }
                collapse();
                break;
            case R.id.fk_open_menu_progress_bar://滑动了进度条
                if(LogUtils.toastEnabled) {
                    LogUtils.debug("zhpu_tt", "touch touch ");
                }
                break;
            case R.id.fk_open_menu_close_layout://关闭区域
                // A drag that ends on the close area after starting elsewhere does nothing.
                if (releaseId == pressedId) {
                    if (itemListener != null) {
                        itemListener.onCloseClick(closeLayout);
                    }
                    if(LogUtils.toastEnabled) {
                        LogUtils.debug("zhpu_tt", "close ");
                    }
                    collapse();
                }
                break;
            default:
                // Collapses only for a tap that both began and ended outside every area; moving
                // never resets pressedId to -1, so this still holds after wandering outside.
                if ((releaseId == -1 && pressedId == releaseId)) {
                    collapse();
                    if(LogUtils.toastEnabled) {
                        LogUtils.debug("zhpu_tt", "other ");
                    }
                }
        }
    }
    /**
     *  根据悬停的按钮放大对应图标并显示提示文本
     *  @param buttonId 悬停区域的ID
     *  @param icons    收藏/播放/下一首图标
     */
    public final void updateIcons(int buttonId, ImageView... icons) {
        // Highlights the icon that matches the hovered area, returns the others to normal, and
        // shows a matching hint in timeText. An id that matches no item resets everything and
        // hides timeText.
        String tips = "";
        int tipsColor = Color.parseColor("#21252D");
        int textColor = Color.parseColor("#21252D");
        // Stays -1 for an unknown id, so no icon matches and all of them take the default branch.
        int tempId = -1;
        switch (buttonId) {
            case R.id.fk_open_menu_fav_layout:
                tempId = R.id.fk_open_menu_fav_img;
                tipsColor = Color.parseColor("#FF2929");
                textColor = Color.parseColor("#21252D");
                tips = favorited ? "松开手指，取消收藏歌曲" : "松开手指，收藏歌曲";
                break;
            case R.id.fk_open_menu_next_layout:
                tempId = R.id.fk_open_menu_next_img;
                tipsColor = Color.parseColor("#298EFF");
                textColor = Color.parseColor("#21252D");
                tips = "松开手指，切换下一首";
                break;
            case R.id.fk_open_menu_play_layout:
                tempId = R.id.fk_open_menu_play_img;
                tipsColor = Color.parseColor("#298EFF");
                textColor = Color.parseColor("#21252D");
                tips = playing ? "松开手指，暂停播放" : "松开手指，开始播放";
                break;
            default:
                // use default tips color and text color
                // and use default tips text none
                break;
        }
        if (icons != null && icons.length > 0) {
            // The icon at index i uses iconAnimated[i], so callers must pass icons in fav, play,
            // next order.
            for (int i = 0; i < icons.length; i++) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icons[i].getLayoutParams();
                GradientDrawable shape = null;
                if (icons[i].getId() == tempId) {//选中的图标放大并着色
                    // The float-up animation starts only on the change into the hovered state, so
                    // repeated moves over the same item do not restart it.
                    if(!iconAnimated[i]){
                        iconAnimated[i] = true;
                        if(LogUtils.toastEnabled) {
                            LogUtils.debug("zhpu_ani", "1last " + i + ", " + iconAnimated[0] + ", " + iconAnimated[1] + ", " + iconAnimated[2]);
                        }
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fk_dj_float_ani);
                        anim.setFillAfter(true);
                        icons[i].startAnimation(anim);
                    }
                    // The hovered icon gets the selected background tinted with the item's color,
                    // grows from 45 to 55dp, and its image is color-filtered.
                    shape = (GradientDrawable) (getResources().getDrawable(R.drawable.fk_dj_sec_bg));
                    shape.setColor(tipsColor);
                    layoutParams.width = SystemUtils.dpToPx(55);
                    layoutParams.height = SystemUtils.dpToPx(55);
                    icons[i].setColorFilter(textColor);
                } else {//非Touch状态
                    // The float-back animation runs once, only for an icon that was highlighted.
                    if(iconAnimated[i]){
                        iconAnimated[i] = false;
                        if(LogUtils.toastEnabled) {
                            LogUtils.debug("zhpu_ani", "2last " + i + ", " + iconAnimated[0] + ", " + iconAnimated[1] + ", " + iconAnimated[2]);
                        }
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fk_dj_float_to_ani);
                        anim.setFillAfter(true);
                        icons[i].startAnimation(anim);
                    }
                    // The layout params are changed in place; the new size shows on the next
                    // layout pass.
                    shape = (GradientDrawable) (getResources().getDrawable(R.drawable.fk_dj_sec_bg_def));
                    layoutParams.width = SystemUtils.dpToPx(45);
                    layoutParams.height = SystemUtils.dpToPx(45);
                    icons[i].setColorFilter(null);
                }
                //设置背景图
                icons[i].setBackground(shape);
            }
        }
        //tips为空不显示，否则显示提示文本
        if (TextUtils.isEmpty(tips)) {
            // No hint means timeText is hidden, which also hides any dragged-time text it held.
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setTextSize(16);
            timeText.setText(tips);
        }
    }
    //显示拖动位置对应的时间与总时长
    public final void updateTimeText() {
        // Dragged time is the seconds of getDuration scaled by the bar's progress. For
        // example, 240000ms at progress 0.25 gives 60s shown against a 240s total.
        String timeRemains = TimeUtils.formatElapsedTime(null,
            (long) (int) (PlaybackServiceUtil.getDuration() / 1000 * progressBg.getPrgress()));
        // The total is whole seconds, so for example 240500ms is shown as 240s.
        String timeLimit = TimeUtils.formatElapsedTime(null, (long) (int) (PlaybackServiceUtil.getDuration() / 1000));
        String temp = String.format(getResources().getString(R.string.time_remain_and_total_time), timeRemains, timeLimit);
        ForegroundColorSpan foregroundColorSpan =
            new ForegroundColorSpan(getResources().getColor(R.color.fk_selectdj_last_color_blue));
        SpannableString spann = new SpannableString(temp);
        // Everything from the end of the elapsed text to the end of the string gets the color
        // span, which assumes the format string places the elapsed time first.
        spann.setSpan(foregroundColorSpan, timeRemains.length(), temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        final int size = 24;
        timeText.setText(spann);
        // Time text uses size 24, while hover hints use 16.
        timeText.setTextSize(size);
        timeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Favorite goes through the same release logic as a drag, while play, next and close only
        // notify the listener. Every path ends in collapse.
        switch (view.getId()) {
            case R.id.fk_open_menu_fav_layout:
                handleMenuItemClick(view.getId(), view.getId());
                updateIcons(view.getId(), favIcon, playIcon, nextIcon);
                break;
            case R.id.fk_open_menu_play_layout:
                if (itemListener != null) {
                    itemListener.onPlayClick(view);
                }
                break;
            case R.id.fk_open_menu_next_layout:
                if (itemListener != null) {
                    itemListener.onNextClick(view);
                }
                break;
            case R.id.fk_open_menu_close_layout:
                if (itemListener != null) {
                    itemListener.onCloseClick(view);
                }
                break;
            default:
                break;
        }
        // Safe to repeat after handleMenuItemClick has already collapsed, because collapse ignores
        // a second call.
        collapse();
    }
    //设置进度
    public void setProgressFraction(float progressFraction) {
        // Collapsed panels set the progress directly; while expanded, the conditional setter is
        // used so external updates go through setProgressIfCanSeek.
        if (!isExpanded()) {
            if (progressBg != null) {
                progressBg.setProgress(progressFraction);
            }
        } else {
            if (progressBg != null) {
                progressBg.setProgressIfCanSeek(progressFraction);
            }
        }
    }

    // 高能音频事件
    public void setAudioClimax(AudioClimaxEvent event){
        // Passes the event straight to the progress bar; it is skipped only if the bar is null.
        if (progressBg != null){
            progressBg.setAudioClimax(event);
        }
    }

    /**
     * All callbacks are optional in practice, since every call site checks itemListener for null
     * first.
     */
    public interface MenuItemListener {
        void onFavClick(View v);

        void onPlayClick(View v);

        void onNextClick(View v);

        void onCloseClick(View v);

        void onSeekEnd();

        void onStateChanged();
    }

    /**
     * Null until setMenuItemClickListener is called.
     */
    public MenuItemListener itemListener;

    public void setMenuItemClickListener(MenuItemListener l) {
        this.itemListener = l;
    }

    /**
     * Static helpers that the anonymous animator listener uses to reach the panel's views and show
     * or hide them.
     */
    public static void showPanelViews(MenuPanel menuPanel, View[] views) {
        menuPanel.showViews(views);
    }

    public static void hidePanelViews(MenuPanel menuPanel, View[] views) {
        menuPanel.hideViews(views);
    }

    public static KGPressedAlphaRelativeLayout getFavLayout(MenuPanel menuPanel) {
        return menuPanel.favLayout;
    }

    public static KGPressedAlphaRelativeLayout getPlayLayout(MenuPanel menuPanel) {
        return menuPanel.playLayout;
    }

    public static KGPressedAlphaRelativeLayout getNextLayout(MenuPanel menuPanel) {
        return menuPanel.nextLayout;
    }

    public static View getDiscView(MenuPanel menuPanel) {
        return menuPanel.discView;
    }

    public static int getState(MenuPanel menuPanel) {
        return menuPanel.state;
    }

    /**
     * Returns its argument so the call can be used as an expression.
     */
    public static boolean setHovering(MenuPanel menuPanel, boolean isHovering) {
        menuPanel.hovering = isHovering;
        return isHovering;
    }

    /**
     * The flag is passed on to setPoint, which does not read it.
     */
    public static void applyPoint(MenuPanel menuPanel, boolean usePost) {
        menuPanel.setPoint(usePost);
    }
}
