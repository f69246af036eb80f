/*
 * Builds the mini playing bar's view tree and hands its child views to a presenter through
 * PlayBarViews. The constructor inflates the layout, detaches it from any parent and turns off
 * interception on the root. It then calls bindViews, which finds and configures the children and
 * creates the animator through bindArcLayouts and initController. Only then does bindListeners
 * attach the touch and click handlers, because they need the views already found. Clicks on a
 * fixed set of views go through one inner listener to the single callback set by setClickCallback,
 * and skin colours and drawables come from SkinManager.
 */
package app.playbar.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.mymusic.event.PlayingBarMeasuredEvent;
import com.zaltatro.common.base.TouchableRelativeLayout;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.widget.KGMiniPlayingBarPlayBtnProgressBg;
import com.zaltatro.common.widget.KGSeekBar;
import com.zaltatro.common.widget.touchcontrol.InterceptableRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.dj.additionalui.playingbar.MainPageBottomArcLayout;
import com.zaltatro.dj.additionalui.playingbar.MainPageRingShadowView;
import com.zaltatro.dj.playbar.KGPlayingBarAvatarImageView;
import com.zaltatro.dj.playbar.PlayingBarMainLayout;
import com.zaltatro.dj.playbar.PlayingBarMenu;
import com.zaltatro.dj.playbar.PlayingBarRightRelativeLayout;
import com.zaltatro.dj.player.view.KGMarqueeTextView3;
import com.zaltatro.framework.lyric4.BaseLyricView;
import com.zaltatro.framework.lyric4.FixLineLyricView;

import de.greenrobot.event.EventBus;

import app.playingbar.anim.PlayingBarAnimator;
import app.core.common.skin.manager.SkinManager;
import app.util.SystemUtils;
import app.util.RefUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayingBarView implements PlayBarViews {
    public FrameLayout clickableFrame;
    public MainPageBottomArcLayout bottomArcLayout;
    public MainPageRingShadowView ringShadowView;
    /**
     * Created once by initController; later calls reuse it.
     */
    public PlayingBarAnimator animator;
    public TouchableRelativeLayout touchableLayout;
    public PlayingBarMenu playingBarMenu;
    public FixLineLyricView lyricView;
    public View barContentView;
    public KGPlayingBarAvatarImageView avatarView;
    public KGPlayingBarAvatarImageView secondAvatarView;
    public ImageView centerImageView;
    public View avatarContainer;
    public TextView messageTextView;
    public KGMarqueeTextView3 titleView;
    public KGMarqueeTextView3 subtitleView;
    public View statusView;
    public PlayingBarRightRelativeLayout rightLayout;
    public KGSeekBar seekBar;
    public ImageButton prevButton;
    public ImageButton playButton;
    public ImageButton nextButton;
    public LinearLayout controlsLayout;
    public ImageView progressIconView;
    public ImageView skinImageView;
    public KGMiniPlayingBarPlayBtnProgressBg playProgressBg;
    /**
     * The single outside click callback; while it is null, clicks are dropped.
     */
    public View.OnClickListener onClickListener;
    public ImageView iconView;
    /**
     * Views whose clicks reach onClickListener. bindViews fills the list before bindListeners
     * reads it, and it can hold nulls from findViewById.
     */
    public List<View> clickableViews = new ArrayList();
    /**
     * Gates the avatar touch listener; while false, that listener leaves the seek bar alone.
     */
    public boolean touchEnabled = true;
    /**
     * One listener is shared by every clickable view, so the callback receives the clicked view
     * and must tell the views apart itself.
     */
    public View.OnClickListener innerClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (PlayingBarView.this.onClickListener == null) {
                return;
            }
            // A view that still has this listener but is no longer in the list is ignored.
            if (PlayingBarView.this.clickableViews.contains(view)) {
                PlayingBarView.this.onClickListener.onClick(view);
            }
        }
    };
    public Context context;
    public Resources resources;
    public View rootView;

    public final void bindListeners() {
        Iterator<View> it = this.clickableViews.iterator();
        while (it.hasNext()) {
            View next = it.next();
            // Skips entries that findViewById returned as null.
            if (next != null) {
                next.setOnClickListener(this.innerClickListener);
            }
        }
        this.avatarView.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!PlayingBarView.isTouchEnabled(PlayingBarView.this)) {
                    return false;
                }
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN: the seek bar stops taking focus while a finger is on
                // the avatar, and action 1 (ACTION_UP) gives focus back. Each case returns false,
                // so the avatar still handles the event itself.
                if (action == 0) {
                    PlayingBarView.seekBarOf(PlayingBarView.this).setFocusable(false);
                    return false;
                } else if (action != 1) {
                    return false;
                } else {
                    PlayingBarView.seekBarOf(PlayingBarView.this).setFocusable(true);
                    return false;
                }
            }
        });
        this.rightLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs once: after the first layout it reports the measured height and posts
                // PlayingBarMeasuredEvent, then removes itself so later layouts do not repeat
                // this.
                RefUtils.onTrimLevel(view.getMeasuredHeight());
                EventBus.getDefault().post(new PlayingBarMeasuredEvent());
                view.removeOnLayoutChangeListener(this);
            }
        });
        this.rightLayout.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on each ACTION_DOWN.
            public boolean moved;
            public float downX;

            // Swallows the release after a rightward drag unless the layout handles it itself.
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == 0) {
                    this.moved = false;
                    this.downX = motionEvent.getX();
                } else if (action == 1) {
                    // Returning true on ACTION_UP consumes the release, so the layout's own click
                    // does not fire after a drag.
                    if (((PlayingBarRightRelativeLayout) view).isMyEnable() || !this.moved) {
                        return false;
                    }
                    return true;
                } else if (action == 2 && motionEvent.getX() - this.downX > 10.0f) {
                    this.moved = true;
                }
                return false;
            }
        });
        // The same dimension sets both the menu's behind offset and its touch-mode margin
        // threshold.
        this.playingBarMenu.setBehindOffsetRes(R.dimen.kg_playing_bar_right_layout_margin_left);
        this.playingBarMenu.setTouchmodeMarginThreshold(this.resources.getDimensionPixelSize(R.dimen.kg_playing_bar_right_layout_margin_left));
    }

    public final void bindViews(View view) {
        view.findViewById(R.id.playing_bar_view_16a3);
        view.findViewById(R.id.playing_bar_view_16a1);
        InterceptableRelativeLayout interceptableLayout = (InterceptableRelativeLayout) view.findViewById(R.id.comm_playing_bar);
        PlayingBarMainLayout mainLayout = (PlayingBarMainLayout) view.findViewById(R.id.playbar_mainlayout);
        this.touchableLayout = (TouchableRelativeLayout) view.findViewById(R.id.playing_bar_clickable_layout);
        this.playingBarMenu = (PlayingBarMenu) view.findViewById(R.id.playing_bar_menu);
        FixLineLyricView fixLineLyricView = (FixLineLyricView) view.findViewById(R.id.playing_bar_fix_line_lyric_view);
        this.lyricView = fixLineLyricView;
        // Both sizes go through dp conversion, so the 12 dp text and 3 dp row margin scale with
        // screen density.
        fixLineLyricView.setTextSize(SystemUtils.dpToPxWithContext(this.context, 12.0f));
        this.lyricView.setCellRowMargin(SystemUtils.dpToPxWithContext(this.context, 3.0f));
        // The lyric view ignores touch events.
        this.lyricView.setDisableTouchEvent(true);
        this.lyricView.setCellAlignMode(3);
        this.messageTextView = (TextView) view.findViewById(R.id.playing_bar_message_text_view);
        this.barContentView = view.findViewById(R.id.playing_bar_bar_content_view);
        KGMiniPlayingBarPlayBtnProgressBg kGMiniPlayingBarPlayBtnProgressBg = (KGMiniPlayingBarPlayBtnProgressBg) view.findViewById(R.id.playing_bar_play_progress_bg);
        this.playProgressBg = kGMiniPlayingBarPlayBtnProgressBg;
        kGMiniPlayingBarPlayBtnProgressBg.setEnableProgress(true);
        this.playProgressBg.setEnableCircle(true);
        this.avatarView = (KGPlayingBarAvatarImageView) view.findViewById(R.id.playing_bar_avatar_view);
        this.secondAvatarView = (KGPlayingBarAvatarImageView) view.findViewById(R.id.playing_bar_second_avatar_view);
        this.centerImageView = (ImageView) view.findViewById(R.id.run_mode_img);
        this.avatarContainer = view.findViewById(R.id.playing_bar_avatar_container);
        this.titleView = (KGMarqueeTextView3) view.findViewById(R.id.playing_bar_title_view);
        KGMarqueeTextView3 kGMarqueeTextView3 = (KGMarqueeTextView3) view.findViewById(R.id.playing_bar_subtitle_view);
        this.subtitleView = kGMarqueeTextView3;
        kGMarqueeTextView3.setText(" ");
        this.statusView = view.findViewById(R.id.playing_bar_status_view);
        this.rightLayout = (PlayingBarRightRelativeLayout) view.findViewById(R.id.playing_bar_right_layout);
        KGSeekBar kGSeekBar = (KGSeekBar) view.findViewById(R.id.playing_bar_seek_bar);
        this.seekBar = kGSeekBar;
        kGSeekBar.applyDefaultStyle();
        this.prevButton = (ImageButton) view.findViewById(R.id.playing_bar_prev_button);
        this.prevButton.setContentDescription(this.resources.getString(R.string.accessibility_play_next));
        this.playButton = (ImageButton) view.findViewById(R.id.playing_bar_play_button);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.playing_bar_next_button);
        this.nextButton = imageButton;
        imageButton.setContentDescription(this.resources.getString(R.string.accessibility_play_queue));
        // Runs after both buttons are found, because updateButtonIcons reads each button's id and
        // tag.
        updateButtonIcons(this.prevButton, this.nextButton);
        this.controlsLayout = (LinearLayout) view.findViewById(R.id.playing_bar_controls_layout);
        ImageView extraImageView = (ImageView) view.findViewById(R.id.playing_bar_extra_image_view);
        this.progressIconView = (ImageView) view.findViewById(R.id.playing_bar_progress_icon_view);
        this.iconView = (ImageView) view.findViewById(R.id.playing_bar_icon_view);
        view.findViewById(R.id.playing_bar_view_1688);
        // Needs progressIconView, which is found just above.
        tintProgressIcon();
        // Uses rootView; the constructor passes rootView in as view, so both lookups search the
        // same tree.
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.playing_bar_skin_image_view);
        this.skinImageView = imageView;
        imageView.setImageDrawable(SkinManager.getInstance().getSkinDrawable());
        this.clickableFrame = (FrameLayout) this.rootView.findViewById(R.id.playing_bar_clickable_frame);
        // findViewById results are added as they are returned, so an id missing from the layout
        // adds a null, which bindListeners skips.
        this.clickableViews.add(this.avatarView);
        this.clickableViews.add(this.rightLayout);
        this.clickableViews.add(this.clickableFrame);
        this.clickableViews.add(this.rootView.findViewById(R.id.playing_bar_view_1692));
        this.clickableViews.add(this.rootView.findViewById(R.id.playing_bar_extra_image_view));
        this.clickableViews.add(this.rootView.findViewById(R.id.playing_bar_view_ae2));
        this.clickableViews.add(this.centerImageView);
        // Must come after avatarContainer, playProgressBg, both avatar views and centerImageView
        // are set, because initController passes them to the animator.
        bindArcLayouts();
    }

    public final void applyTintedDrawable(int i, ImageView imageView) {
        Drawable drawable = this.resources.getDrawable(i);
        // If the resource yields no drawable, the image view is left unchanged.
        if (drawable != null) {
            SkinManager.getInstance();
            ColorFilter colorFilter = SkinManager.getColorFilter(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS));
            // mutate() gives this drawable its own state, so the colour filter does not spread to
            // other users of the same resource.
            Drawable mutate = drawable.mutate();
            mutate.setColorFilter(colorFilter);
            imageView.setImageDrawable(mutate);
        }
    }

    public final void bindArcLayouts() {
        this.bottomArcLayout = (MainPageBottomArcLayout) this.rootView.findViewById(R.id.playing_bar_bottom_arc_layout);
        this.ringShadowView = (MainPageRingShadowView) this.rootView.findViewById(R.id.playing_bar_ring_shadow_view);
        initController();
    }

    public final void initController() {
        // The guard keeps the animator and its dimensions from being rebuilt, while expand() runs
        // on every call. The cast requires avatarContainer to be a FrameLayout.
        if (this.animator == null) {
            this.animator = new PlayingBarAnimator((FrameLayout) this.avatarContainer, this.playProgressBg, this.avatarView, this.secondAvatarView, this.bottomArcLayout, this.ringShadowView, this.centerImageView);
            this.animator.setupDimens();
        }
        this.animator.expand();
    }

    public void tintProgressIcon() {
        applyTintedDrawable(R.drawable.btn_audio_climax, this.progressIconView);
    }

    /**
     * Picks each icon by view id; a null or empty argument does nothing. The next button shows the
     * stop icon when its tag is Boolean true, and the play icon otherwise, including when the tag
     * is missing or not a Boolean. The prev button gets the next icon.
     */
    public void updateButtonIcons(ImageButton... imageButtonArr) {
        if (imageButtonArr != null && imageButtonArr.length > 0) {
            for (ImageButton imageButton : imageButtonArr) {
                if (imageButton.getId() == R.id.playing_bar_next_button) { // the toggle: the presenter sets its tag (getNextButton)
                    boolean z = imageButton.getTag() instanceof Boolean && ((Boolean) imageButton.getTag()).booleanValue();
                    if (z) {
                        imageButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.player_icon_bottom_stop));
                    } else {
                        imageButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.player_icon_bottom_play));
                    }
                } else if (imageButton.getId() == R.id.playing_bar_prev_button) {
                    imageButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.player_icon_bottom_next));
                } else if (imageButton.getId() == R.id.playing_bar_next_button) {
                    imageButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.player_icon_bottom_list));
                }
            }
        }
    }

    public static boolean isTouchEnabled(PlayingBarView playingBarView) {
        return playingBarView.touchEnabled;
    }

    public static KGSeekBar seekBarOf(PlayingBarView playingBarView) {
        return playingBarView.seekBar;
    }

    public static View.OnClickListener clickListenerOf(PlayingBarView playingBarView) {
        return playingBarView.onClickListener;
    }

    public static List clickableViewsOf(PlayingBarView playingBarView) {
        return playingBarView.clickableViews;
    }

    public PlayingBarView(Context context) {
        this.context = context;
        this.resources = context.getResources();
        // Inflated with a null root; the check below detaches the view only if it somehow has a
        // parent.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.playing_bar, (ViewGroup) null);
        this.rootView = inflate;
        ViewParent parent = inflate.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.rootView);
        }
        ((InterceptableRelativeLayout) inflate).setIntercepting(false);
        // bindViews must come first, because bindListeners reads the views and the list it fills.
        bindViews(this.rootView);
        bindListeners();
    }

    /**
     * These getters return the fields as bound, with no null check.
     */
    @Override
    public View getBadgeView() {
        return this.statusView;
    }

    @Override
    public ImageButton getNextButton() {
        return this.nextButton;
    }

    @Override
    public View getInfoContainer() {
        return this.barContentView;
    }

    @Override
    public View getTitleContainer() {
        return this.avatarContainer;
    }

    @Override
    public ImageButton getPrevButton() {
        return this.prevButton;
    }

    /**
     * Returns playButton, the view with id playing_bar_play_button.
     */
    @Override
    public ImageButton getFavoriteButton() {
        return this.playButton;
    }

    @Override
    public KGPlayingBarAvatarImageView getAvatarView() {
        return this.avatarView;
    }

    @Override
    public KGMarqueeTextView3 getMarqueeView() {
        return this.titleView;
    }

    @Override
    public View getControlsContainer() {
        return this.controlsLayout;
    }

    @Override
    public ImageView getIndicatorIcon() {
        return this.iconView;
    }

    public KGPlayingBarAvatarImageView getSecondAvatarView() {
        return this.secondAvatarView;
    }

    public View getRootView() {
        return this.rootView;
    }

    public TouchableRelativeLayout getTouchLayout() {
        return this.touchableLayout;
    }

    public TextView getTimeView() {
        return this.messageTextView;
    }

    public FixLineLyricView getLyricView() {
        return this.lyricView;
    }

    public KGMiniPlayingBarPlayBtnProgressBg getProgressBg() {
        return this.playProgressBg;
    }

    public PlayingBarAnimator getAnimator() {
        return this.animator;
    }

    public PlayingBarMenu getPlayingBarMenu() {
        return this.playingBarMenu;
    }

    public KGSeekBar getSeekBar() {
        return this.seekBar;
    }

    public KGMarqueeTextView3 getSubtitleView() {
        return this.subtitleView;
    }

    /**
     * Read on every avatar touch, so the change takes effect from the next touch.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    // Shows the message text in place of the lyric view, or the other way round.
    public void setMessageVisible(boolean visible) {
        // A shown message hides the lyrics with INVISIBLE, so they keep their space, while a
        // hidden message uses GONE and gives its space up.
        if (visible) {
            this.messageTextView.setVisibility(View.VISIBLE);
            this.lyricView.setVisibility(View.INVISIBLE);
        } else {
            this.messageTextView.setVisibility(View.GONE);
            this.lyricView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing null stops every click from reaching outside.
     */
    public void setClickCallback(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Reads colours from SkinManager at call time, and the lyric view keeps them until this is
     * called again. The default message is the slogan when noCurrentSong is true and the loading
     * text otherwise.
     */
    public void updateLyricStyle(boolean noCurrentSong) {
        BaseLyricView lyricView = this.lyricView;
        // Does nothing if the lyric view was not found in the layout.
        if (lyricView == null) {
            return;
        }
        lyricView.setTextColor(SkinManager.getInstance().getColor("skin_secondary_text", R.color.skin_secondary_text));
        this.lyricView.setTextHighLightColor(SkinManager.getInstance().getColor(SkinColorType.PLAYINGBAR_PROGRESS));
        this.lyricView.setDefaultMessageStyle(SkinManager.getInstance().getColor("skin_secondary_text", R.color.skin_secondary_text));
        this.lyricView.setDefaultMsg(noCurrentSong ? this.resources.getString(R.string.kugou_slogan) : this.resources.getString(R.string.kg_playingbar_default_loading_lrc));
    }
}
