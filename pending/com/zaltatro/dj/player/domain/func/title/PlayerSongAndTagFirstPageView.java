/*
 * Lets the song name grow to almost the full screen width. bindView caches the screen width and
 * two widths converted from dp. updateMaxWidth derives the song name's current limit from those
 * widths, and expandSongName animates from that stored limit up to the screen width minus the
 * reserved margin, then restarts the marquee. Both methods write currentMaxWidth, and
 * expandSongName animates only when that value is below its target.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.player.PlayerFragment;

import player.avatar.AvatarCache;
import app.util.SystemUtils;

public class PlayerSongAndTagFirstPageView extends PlayerSongAndTagView {
    public PlayerSongAndTagFirstPageView(Context context) {
        super(context);
        init();
    }

    public PlayerSongAndTagFirstPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSongAndTagFirstPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int screenWidth;
    public int collapsedWidth;
    public int reservedWidth;

    public int currentMaxWidth;

    @Override
    public View createView(Context context) {
        // Inflates with this view as the attached root, so the returned view is this layout
        // itself.
        return LayoutInflater.from(context).inflate(2131558873, this);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        // 屏幕宽度
        screenWidth = KGCommonApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        // These widths are computed once, here, so updateMaxWidth and expandSongName must run
        // after bindView; before it they work from zeros.
        collapsedWidth = SystemUtils.dpToPx(162);
        reservedWidth = SystemUtils.dpToPx(40);
    }

    @Override
    public void updateMaxWidth() {
        boolean hasFlexBox = AvatarCache.getFragment() instanceof PlayerFragment;
        // Example: a 1080 px screen with reservedWidth 120 px (40 dp at 3x density) gives 960. A
        // visible tag then removes twice tagMargin, e.g. 960 - 2*24 = 912.
        int visibleWidth = screenWidth - reservedWidth;
        if (tagView.getVisibility() == View.VISIBLE)
            visibleWidth -= 2 * tagMargin;
        // Stored as the starting point for expandSongName.
        currentMaxWidth = visibleWidth;
        songNameView.setMaxWidth(visibleWidth);
    }

    @Override
    public void expandSongName() {
        int middleMaxWidth = screenWidth - reservedWidth;
        // If the limit is already at or above the target, nothing happens and the marquee is left
        // as it is.
        if (currentMaxWidth < middleMaxWidth) {
            // The marquee is paused while the width changes and restarted in onAnimationEnd.
            songNameView.stopMarquee();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(currentMaxWidth, middleMaxWidth);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int updateWidth = (int) animation.getAnimatedValue();
                    songNameView.setMaxWidth(updateWidth);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Pins the exact end width and records it, so a repeated call sees
                    // currentMaxWidth equal to the target and does not animate again.
                    songNameView.setMaxWidth(middleMaxWidth);
                    currentMaxWidth = middleMaxWidth;
                    songNameView.startMarquee();
                }
            });
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            // Gives a 400 ms decelerating grow, e.g. from 912 to 960 px in the example above.
            valueAnimator.setDuration(400);
            valueAnimator.start();
        }
    }
}
