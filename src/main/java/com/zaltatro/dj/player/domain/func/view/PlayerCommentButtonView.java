/*
 * A relative layout holding the comment button and its count label. setCommentCount stores the
 * count and calls updateCommentView. While the image button is visible, updateCommentView switches
 * between a text-style icon with a formatted count label and spoken description, and a plain icon
 * with the label hidden. Clicking anywhere on the layout posts command event 98. The nested
 * presenter holds the view weakly: it restores alpha on command 51, zeroes the count on player
 * event 20, shows the view on 22, and calls refreshCommentState on resume and on events 11 and 12.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.mvp.BaseMvpRelativeLayout;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.player.widget.PlayerImageButton;
import com.zaltatro.dj.R;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import f.j.b.v.log.StringUtils2;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.event2.EventPoster;

/**
 * Package：com.zaltatro.dj.player.domain.func.view
 * FileName：PlayerCommentButtonView
 * Description: 评论
 */

public class PlayerCommentButtonView extends BaseMvpRelativeLayout<PlayerCommentButtonView.PlayerCommentButtonPresenter> implements PresenterMarker {

    public PlayerImageButton commentButton;
    public TextView countText;

    /**
     * Starts at 0, which selects the plain-icon state with the label hidden.
     */
    public int commentCount = 0;

    @SuppressWarnings("WeakerAccess")
    public PlayerCommentButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("WeakerAccess")
    public PlayerCommentButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dj_layout_player_comment_button, this);
    }

    @Override
    public void onInitParams() {
        setVisibility(VISIBLE);
    }

    @SuppressWarnings("deprecation")
    public final void updateCommentView() {
        // When the button isn't visible nothing is updated, so a count set while it is hidden only
        // appears on a later call made after the button becomes visible.
        if (commentButton.getVisibility() == VISIBLE) {
            // setImportantForAccessibility exists from API 16, hence the version guards here and
            // below.
            if (Build.VERSION.SDK_INT >= 16) {
                commentButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            // Zero and negative counts both take the plain-icon branch.
            if (commentCount > 0) {
                commentButton.setImageResource(R.drawable.dj_player_comment_text_icon);
                commentButton.setShouldClip(true);
                countText.setVisibility(VISIBLE);
                // Example: a count of 12 stores the formatted text from formatCount. If that text
                // isn't empty, the layout's description becomes the comment string, a space, that
                // text and the 条 suffix.
                countText.setText(StringUtils2.formatCount(commentCount));
                if (!TextUtils.isEmpty(countText.getText())) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        // The button is excluded from accessibility so the layout's combined
                        // description is announced instead of the button on its own.
                        commentButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                    setContentDescription(getContext().getString(R.string.comment).concat(" ")
                            .concat(countText.getText().toString()).concat("条"));
                }
            } else {
                commentButton.setImageResource(R.drawable.dj_player_comment_icon);
                commentButton.setShouldClip(false);
                countText.setVisibility(INVISIBLE);
                // The button's accessibility importance stays YES in this branch, so it is
                // announced on its own again.
                setContentDescription(null);
            }
        }
    }

    public void setCommentCount(int count) {
        commentCount = count;
        updateCommentView();
    }

    @Override
    public void bindView(View view) {
        commentButton = (PlayerImageButton) findViewById(R.id.dj_player_command_btn);
        countText = (TextView) findViewById(R.id.dj_comment_count_txt);

        // Starting alpha comes from the avatar cache's blur ratio, the same value command 51
        // restores.
        setAlpha(AvatarCache.getBlurRatio());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only posts command 98; whoever handles that code opens the comments.
                EventPoster.postEvent(new CommandEvent((short) 98));
            }
        });
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    @Override
    public PlayerCommentButtonPresenter createPresenter() {
        return new PlayerCommentButtonPresenter(this);
    }

    @SuppressWarnings("WeakerAccess")
    public static class PlayerCommentButtonPresenter extends WeakRefPresenter<PlayerCommentButtonView> {

        @SuppressWarnings("unchecked")
        public PlayerCommentButtonPresenter(PlayerCommentButtonView refO) {
            super(refO);
        }

        public void onEventMainThread(CommandEvent event) {
            PlayerCommentButtonView view = getView();
            if (view == null) {
                return;
            }
            switch (event.code) {
                case 51:
                    // Command 51 resets the alpha to the current blur ratio.
                    view.setAlpha(AvatarCache.getBlurRatio());
                    break;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshes the comment state each time the presenter resumes, in addition to player
            // events 11 and 12.
            refreshCommentState();
        }

        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            PlayerCommentButtonView view = getView();
            if (view == null) {
                return;
            }
            switch (event.getWhat()) {
                case 11:
                case 12:
                    refreshCommentState();
                    break;
                case 20:
                    // Event 20 zeroes the count, which through updateCommentView switches to the
                    // plain icon and clears the description.
                    view.setCommentCount(0);
                    break;
                case 22:
                    PlayerUtils.visibleView(getView());
                    break;
            }
        }

        public final void refreshCommentState() {
        }
    }
}
