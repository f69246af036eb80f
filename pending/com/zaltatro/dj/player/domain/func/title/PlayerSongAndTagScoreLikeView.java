/*
 * Shows or hides the tag in the song-and-tag title when player event 15 arrives.
 * refreshTagVisibility reads AvatarCache.retryCount, sets the need-show-tag flag and applies the
 * tag layout. It then recomputes the song name's maximum width twice: once immediately and once 50
 * ms later. Most other overrides only delegate to the base class.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import player.avatar.AvatarCache;
import app.util.SystemUtils;
import player.presenter.PlayerPresenterImpl;

public class PlayerSongAndTagScoreLikeView extends PlayerSongAndTagView {
    public PlayerSongAndTagScoreLikeView(Context context) {
        super(context);
    }

    public PlayerSongAndTagScoreLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSongAndTagScoreLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(2131558875, this);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        SystemUtils.dpToPx(39);
    }

    @Override
    public void release() {
        super.release();
    }


    @Override
    public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
        // Base handling always runs first. Only code 15 gets the extra tag refresh; every other
        // code passes through the switch untouched.
        super.onEventMainThread(event);
        switch (event.getWhat()) {
            case 15:
                refreshTagVisibility();
                break;
        }
    }

    public void refreshTagVisibility() {
        // A retryCount of exactly 1 hides the tag. Any other value, including 0, shows it.
        if (AvatarCache.retryCount == 1) {
            setNeedShowTag(false);
            resetTagLayout();
        } else {
            setNeedShowTag(true);
            applyTagLayout();
        }
        // The width limit depends on whether the tag is visible, so it is recomputed right after
        // the flag changes.
        updateMaxWidth();
        // A second width pass after 50 ms repeats the calculation, so a tag visibility change that
        // lands after this call is still reflected in the limit.
        postDelayed(new Runnable() {
            public void run() {
                updateMaxWidth();
            }
        }, 50);
    }

    public void resetTagLayout() {
        applyTagLayout();
    }

    public void applyTagLayout() {
    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();
    }

    @Override
    public int getTagWidth() {
        return super.getTagWidth();
    }

    @Override
    public void setMusicpackAdvanceVisibility(KGMusicWrapper currentMusicItem) {
        super.setMusicpackAdvanceVisibility(currentMusicItem);
    }
}
