/*
 * Builds the round cover control that sits in the middle of the bottom tab bar. It inflates a
 * layout into itself that holds the progress ring, two cover images and a play button, and it
 * keeps references to them. It then passes these views, together with the arc and ring shadow
 * views from the caller, to one PlayingBarAnimator. setupController must run before startAnimation
 * or stopAnimation do anything, because both are no-ops while the controller is null.
 */
package com.zaltatro.dj.additionalui.playingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.widget.KGMiniPlayingBarPlayBtnProgressBg;
import com.zaltatro.common.widget.playbar.KGMiniPlayingBarAvatarImageView;
import com.zaltatro.dj.R;

import app.playingbar.anim.PlayingBarAnimator;

/**
 * 底部居中的播放器封面控件
 * 集成了 PlayingBarAnimator 进行统一管理
 */
public class BottomTabAvatarWidget extends RelativeLayout {
    
    public KGMiniPlayingBarAvatarImageView avatarImageView;
    public KGMiniPlayingBarAvatarImageView avatarImageViewDef;
    public KGMiniPlayingBarPlayBtnProgressBg progressBg;
    public ImageView runModeImage;
    public ImageView playBtn;
    
    // 集成的动画控制器
    public PlayingBarAnimator bottomTabController;
    
    public BottomTabAvatarWidget(Context context) {
        this(context, null);
    }
    
    public BottomTabAvatarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The other two constructors chain here, so initViews runs exactly once whichever constructor
     * is used.
     */
    public BottomTabAvatarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * 设置控制器所需的依赖组件
     * @param arcLayout 弧形遮罩层
     * @param ringShadowView 底部阴影
     */
    public void setupController(
        MainPageBottomArcLayout arcLayout,
        MainPageRingShadowView ringShadowView
    ) {
        // The controller is created only on the first call. Later calls keep the first arcLayout
        // and ringShadowView and ignore the new arguments.
        if (bottomTabController == null) {
            bottomTabController = new PlayingBarAnimator(
                this,// 封面控件
                progressBg,// 进度条背景
                avatarImageView,// 封面
                avatarImageViewDef,// 默认封面
                arcLayout,// 弧形遮罩
                ringShadowView,// 底部阴影
                runModeImage // 播放模式图标
            );
            // The default size is applied only at creation, before the first expand.
            bottomTabController.applyDefaultSize();
        }
        // Expand runs on every call, so setting up the controller also puts the cover in its
        // expanded state.
        bottomTabController.expand();
    }
    
    /**
     * 开始播放动画
     */
    public void startAnimation() {
        if (bottomTabController != null) {
            bottomTabController.expand();
        }
    }
    
    /**
     * 停止播放动画
     */
    public void stopAnimation() {
        if (bottomTabController != null) {
            bottomTabController.collapse();
        }
    }
    
    public final void initViews() {
        // The height uses the same dimension that BottomTabView uses for containerHeight, so the
        // cover matches the bar's content row. These are RelativeLayout params because
        // BottomTabView casts them when it positions the widget.
        int avatarHeight = KGCommonApplication.getContext().getResources().getDimensionPixelSize(
                R.dimen.protocol_bar_width);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, avatarHeight));
        
        // Passing this as the root attaches the inflated views to this widget and returns this
        // widget, so the lookups below search its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_main_tab_layout_mini_playing_bar_avatar, this);
        progressBg = (KGMiniPlayingBarPlayBtnProgressBg)rootView.findViewById(R.id.mini_play_bar_progress_bg);
        progressBg.setContentDescription("播放器入口");
        progressBg.setEnableProgress(true);
        progressBg.setEnableCircle(true);
        avatarImageView = (KGMiniPlayingBarAvatarImageView) rootView.findViewById(R.id.mini_play_bar_play_btn);
        avatarImageViewDef = (KGMiniPlayingBarAvatarImageView) rootView.findViewById(R.id.mini_play_bar_play_btn_def);
        playBtn = (ImageView)rootView.findViewById(R.id.dj_main_playing_bar_play_btn);
    }
    
    // Getters
    public KGMiniPlayingBarAvatarImageView getAvatarImageView() {
        return avatarImageView;
    }
    
    public KGMiniPlayingBarAvatarImageView getAvatarImageViewDef() {
        return avatarImageViewDef;
    }
    
    public KGMiniPlayingBarPlayBtnProgressBg getProgressBg() {
        return progressBg;
    }
    
    public ImageView getRunModeImage() {
        return runModeImage;
    }

    /**
     * playBtn exists only after initViews. GONE also removes the button from layout instead of
     * only hiding it.
     */
    public void setPlayBtnVisible(boolean bVisible){
        playBtn.setVisibility(bVisible?View.VISIBLE:View.GONE);
    }
}
