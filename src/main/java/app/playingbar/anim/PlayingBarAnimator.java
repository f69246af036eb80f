/*
 * Animates a playing bar between a collapsed and an expanded look by growing or shrinking a
 * container's height, a progress background and up to three ring images, and optionally by sliding
 * the container's left padding. Callers first set the pixel sizes with setupDimens or
 * applyDefaultSize, then switch state with expand, collapse or their NoPadding variants. Each
 * switch checks and flips collapsedState and forwards the change to the arc layout and the ring
 * shadow. It then lazily builds ValueAnimators whose update listeners call setContainerHeight,
 * setProgressSize and setRingSize. Animators and their AnimatorSets are built once, on first use,
 * and reused for every later transition in the same direction.
 */
package app.playingbar.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.widget.KGMiniPlayingBarPlayBtnProgressBg;
import com.zaltatro.dj.R;
import com.zaltatro.dj.additionalui.playingbar.MainPageBottomArcLayout;
import com.zaltatro.dj.additionalui.playingbar.MainPageRingShadowView;

import ui.anim.easing.EaseOutSineInterpolator;
import app.util.SystemUtils;

/**
 * Animation controller for playing bar views.
 */
public class PlayingBarAnimator {
    
    /**
     * Milliseconds for each expand animator; collapse uses the shorter DURATION_COLLAPSE, so
     * shrinking finishes sooner than growing.
     */
    private static final int DURATION_EXPAND = 480;
    private static final int DURATION_COLLAPSE = 320;
    
    /**
     * Views driven by the animations. The three size setters skip null views, but setupDimens
     * calls bottomArcLayout without a check, so that method needs the view to be present.
     */
    public ViewGroup container;
    public KGMiniPlayingBarPlayBtnProgressBg progressBg;
    public ImageView ringImageA;
    public ImageView ringImageB;
    public MainPageBottomArcLayout bottomArcLayout;
    public MainPageRingShadowView ringShadowView;
    public ImageView ringImageC;
    
    // 1 = collapsed, 0 = expanded
    public int collapsedState = 1;
    /**
     * Pixel endpoints of each animation, filled by setupDimens or applyDefaultSize. They are read
     * only when an animator is first built, so changing them later does not alter an animator that
     * already exists.
     */
    public int expandedContainerHeight;
    public int collapsedContainerHeight;
    public int expandedProgressSize;
    public int collapsedProgressSize;
    public int expandedRingSize;
    public int collapsedRingSize;
    /**
     * Left padding of the container: collapse animates from min up to max, and expand animates
     * from max down to min. applyDefaultSize leaves these two fields unchanged.
     */
    public int maxPaddingLeft;
    public int minPaddingLeft;
    
    /**
     * Built lazily by the first expand call of either variant and shared by expand and
     * expandNoPadding; the collapse fields below mirror them for collapse and collapseNoPadding.
     */
    public ValueAnimator expandHeightAnim;
    public ValueAnimator expandSizeAnim;
    public ValueAnimator expandRingAnim;
    public ValueAnimator expandPaddingAnim;
    /**
     * Its membership is fixed when first built, so whichever of expand or expandNoPadding runs
     * first decides whether padding animates on later expands too.
     */
    public AnimatorSet expandAnimSet;
    public ValueAnimator collapseHeightAnim;
    public ValueAnimator collapseSizeAnim;
    public ValueAnimator collapseRingAnim;
    public ValueAnimator collapsePaddingAnim;
    public AnimatorSet collapseAnimSet;
    
    /**
     * Stores the views only and reads no sizes. setupDimens or applyDefaultSize must run before
     * the first expand or collapse; otherwise every animator is built with zero endpoints and
     * keeps them.
     */
    public PlayingBarAnimator(ViewGroup container,
                             KGMiniPlayingBarPlayBtnProgressBg progressBg,
                             ImageView ringImageA,
                             ImageView ringImageB,
                             MainPageBottomArcLayout bottomArcLayout,
                             MainPageRingShadowView ringShadowView,
                             ImageView ringImageC) {
        this.container = container;
        this.progressBg = progressBg;
        this.ringImageA = ringImageA;
        this.ringImageB = ringImageB;
        this.bottomArcLayout = bottomArcLayout;
        this.ringShadowView = ringShadowView;
        this.ringImageC = ringImageC;
    }
    
    /**
     * Reads the collapsed sizes from resources and derives each expanded size by adding 9dp; the
     * collapsed ring size is set equal to the collapsed progress size.
     */
    public void setupDimens() {
        collapsedContainerHeight = KGCommonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.kg_x_play_bar_bg_height);
        collapsedProgressSize = KGCommonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.kg_playing_bar_album_foreground_size_with_progress);
        collapsedRingSize = collapsedProgressSize;
        // Example: if dpToPx(9.0f) returns 27, a 150px collapsed height expands to 177px, and the
        // progress and ring sizes grow by the same 27px.
        expandedContainerHeight = collapsedContainerHeight + SystemUtils.dpToPx(9.0f);
        expandedProgressSize = collapsedProgressSize + SystemUtils.dpToPx(9.0f);
        expandedRingSize = collapsedRingSize + SystemUtils.dpToPx(9.0f);
        maxPaddingLeft = KGCommonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.kg_playing_bar_album_pic_padding_left);
        // The smaller padding sits 4.5dp below the resource padding; for example, 36px minus a
        // dpToPx(4.5f) of 14 gives 22px.
        minPaddingLeft = maxPaddingLeft - SystemUtils.dpToPx(4.5f);
        
        // The arc layout gets minPaddingLeft as both its left padding and its left offset, with
        // location 0. This is a one-off setup, and no animator updates the arc layout's padding
        // afterwards.
        bottomArcLayout.setPadding(minPaddingLeft, 0, 0, 0);
        bottomArcLayout.setLocation(0);
        bottomArcLayout.setLeftOffset(minPaddingLeft);
    }
    
    /**
     * Sizes the bar from the common bottom bar height and from fixed 44dp and 53dp values instead
     * of the playing-bar resources. Unlike setupDimens, it also resizes the views at once, and it
     * does not touch the padding fields or the arc layout.
     */
    public void applyDefaultSize() {
        collapsedContainerHeight = KGCommonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.common_bottom_bar_height);
        collapsedProgressSize = SystemUtils.dpToPx(44f);
        collapsedRingSize = SystemUtils.dpToPx(44f);
        expandedContainerHeight = collapsedContainerHeight + SystemUtils.dpToPx(9.0f);
        // The expanded sizes are fixed values 9dp above the 44dp collapsed size, which is the same
        // step setupDimens adds.
        expandedProgressSize = SystemUtils.dpToPx(53f);
        expandedRingSize = SystemUtils.dpToPx(53f);
        // Applied directly without animation, so the views start at the collapsed size;
        // collapsedState is not changed here.
        setProgressSize(collapsedProgressSize);
        setRingSize(collapsedRingSize);
    }
    
    /**
     * Writes the height into the container's existing LayoutParams and reassigns them, which
     * requests a new layout. It is called on every frame of the height animators, and a null
     * container makes it a no-op.
     */
    public void setContainerHeight(int height) {
        if (container == null) return;
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Only the height changes; the width and the concrete LayoutParams type are kept.
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * Makes the progress background square at the given pixel size; a null progressBg is ignored.
     */
    public void setProgressSize(int size) {
        if (progressBg == null) return;
        ViewGroup.LayoutParams lp = progressBg.getLayoutParams();
        lp.width = size;
        lp.height = size;
        progressBg.setLayoutParams(lp);
    }

    /**
     * Gives every non-null ring image the same square size on each call, so the rings stay equal
     * throughout an animation.
     */
    public void setRingSize(int size) {
        if (ringImageA != null) {
            // Only width and height change, so the ring images may sit in any layout (the
            // playing bar's FrameLayout, the bottom tab's RelativeLayout).
            ViewGroup.LayoutParams lp = ringImageA.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ringImageA.setLayoutParams(lp);
        }
        // Same square resize for the second and third rings; each one is skipped independently
        // when null.
        if (ringImageB != null) {
            ViewGroup.LayoutParams lp = ringImageB.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ringImageB.setLayoutParams(lp);
        }
        if (ringImageC != null) {
            ViewGroup.LayoutParams lp = ringImageC.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ringImageC.setLayoutParams(lp);
        }
    }
    
    /**
     * Starts the expansion. It notifies the arc and shadow views, marks the state, builds any
     * missing animators and starts the combined set.
     */
    public void expand() {
        // A no-op when already expanded, so repeated calls do not re-notify the arc and shadow
        // views.
        if (this.collapsedState == 0) return;
        if (this.bottomArcLayout != null) {
            this.bottomArcLayout.expand();
        }
        if (this.ringShadowView != null) {
            this.ringShadowView.expand();
        }
        // Set before the animators start, so a second expand during the 480ms run returns at the
        // guard above.
        this.collapsedState = 0;
        // The endpoints are copied from the fields now. For example, a collapsed height of 150 and
        // an expanded height of 177 stay baked into this animator for every later expand.
        if (this.expandHeightAnim == null) {
            this.expandHeightAnim = ValueAnimator.ofInt(this.collapsedContainerHeight, this.expandedContainerHeight);
            this.expandHeightAnim.setDuration(DURATION_EXPAND);
            this.expandHeightAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofInt yields Integer animated values, so the cast unboxes the current
                    // frame's height.
                    int height = (Integer) animation.getAnimatedValue();
                    PlayingBarAnimator.this.setContainerHeight(height);
                }
            });
        }
        if (this.expandSizeAnim == null) {
            this.expandSizeAnim = ValueAnimator.ofInt(this.collapsedProgressSize, this.expandedProgressSize);
            this.expandSizeAnim.setDuration(DURATION_EXPAND);
            this.expandSizeAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setProgressSize(value);
                }
            });
        }
        if (this.expandRingAnim == null) {
            this.expandRingAnim = ValueAnimator.ofInt(this.collapsedRingSize, this.expandedRingSize);
            this.expandRingAnim.setDuration(DURATION_EXPAND);
            this.expandRingAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandRingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setRingSize(value);
                }
            });
        }
        if (this.expandPaddingAnim == null) {
            // Padding shrinks from max to min while the bar grows; the listener sets only the left
            // padding and zeroes the top, right and bottom padding.
            this.expandPaddingAnim = ValueAnimator.ofInt(this.maxPaddingLeft, this.minPaddingLeft);
            this.expandPaddingAnim.setDuration(DURATION_EXPAND);
            this.expandPaddingAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandPaddingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int paddingLeft = (Integer) animation.getAnimatedValue();
                    if (PlayingBarAnimator.this.container != null) {
                        PlayingBarAnimator.this.container.setPadding(paddingLeft, 0, 0, 0);
                    }
                }
            });
        }
        // An interpolator set on an AnimatorSet is passed to each child, giving all four the same
        // ease-out-sine curve. playTogether starts them at once, and each runs for 480ms.
        if (this.expandAnimSet == null) {
            this.expandAnimSet = new AnimatorSet();
            this.expandAnimSet.setInterpolator(new EaseOutSineInterpolator());
            this.expandAnimSet.playTogether(new Animator[] {this.expandHeightAnim, this.expandSizeAnim, this.expandRingAnim, this.expandPaddingAnim});
        }
        // Skips the start while the set is still running, so a running expansion is not restarted
        // from its first frame.
        if (!this.expandAnimSet.isRunning()) {
            this.expandAnimSet.start();
        }
    }

    /**
     * Same steps as expand but without the padding animator, so the container keeps its current
     * padding. It shares the expand animators and set with expand.
     */
    public void expandNoPadding() {
        if (this.collapsedState == 0) return;
        if (this.bottomArcLayout != null) {
            this.bottomArcLayout.expand();
        }
        if (this.ringShadowView != null) {
            this.ringShadowView.expand();
        }
        this.collapsedState = 0;
        if (this.expandHeightAnim == null) {
            this.expandHeightAnim = ValueAnimator.ofInt(this.collapsedContainerHeight, this.expandedContainerHeight);
            this.expandHeightAnim.setDuration(DURATION_EXPAND);
            this.expandHeightAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    PlayingBarAnimator.this.setContainerHeight(height);
                }
            });
        }
        if (this.expandSizeAnim == null) {
            this.expandSizeAnim = ValueAnimator.ofInt(this.collapsedProgressSize, this.expandedProgressSize);
            this.expandSizeAnim.setDuration(DURATION_EXPAND);
            this.expandSizeAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setProgressSize(value);
                }
            });
        }
        if (this.expandRingAnim == null) {
            this.expandRingAnim = ValueAnimator.ofInt(this.collapsedRingSize, this.expandedRingSize);
            this.expandRingAnim.setDuration(DURATION_EXPAND);
            this.expandRingAnim.setInterpolator(new EaseOutSineInterpolator());
            this.expandRingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setRingSize(value);
                }
            });
        }
        // Created here only if expand has not built it first. If expand did, its existing set,
        // including the padding animator, is reused and padding still animates.
        if (this.expandAnimSet == null) {
            this.expandAnimSet = new AnimatorSet();
            this.expandAnimSet.setInterpolator(new EaseOutSineInterpolator());
            this.expandAnimSet.playTogether(new Animator[] {this.expandHeightAnim, this.expandSizeAnim, this.expandRingAnim});
        }
        if (!this.expandAnimSet.isRunning()) {
            this.expandAnimSet.start();
        }
    }

    /**
     * Mirror of expand using the 320ms duration. It also cancels a running expand set before
     * starting, so the two sets do not drive the same views at once.
     */
    public void collapse() {
        if (this.collapsedState == 1) return;
        if (this.bottomArcLayout != null) {
            this.bottomArcLayout.collapse();
        }
        if (this.ringShadowView != null) {
            this.ringShadowView.collapse();
        }
        // As in expand, flipping the state first makes repeated collapse calls during the 320ms
        // run return at the guard.
        this.collapsedState = 1;
        if (this.collapseHeightAnim == null) {
            this.collapseHeightAnim = ValueAnimator.ofInt(this.expandedContainerHeight, this.collapsedContainerHeight);
            this.collapseHeightAnim.setDuration(DURATION_COLLAPSE);
            this.collapseHeightAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapseHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    PlayingBarAnimator.this.setContainerHeight(height);
                }
            });
        }
        if (this.collapseSizeAnim == null) {
            this.collapseSizeAnim = ValueAnimator.ofInt(this.expandedProgressSize, this.collapsedProgressSize);
            this.collapseSizeAnim.setDuration(DURATION_COLLAPSE);
            this.collapseSizeAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapseSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setProgressSize(value);
                }
            });
        }
        if (this.collapseRingAnim == null) {
            this.collapseRingAnim = ValueAnimator.ofInt(this.expandedRingSize, this.collapsedRingSize);
            this.collapseRingAnim.setDuration(DURATION_COLLAPSE);
            this.collapseRingAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapseRingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setRingSize(value);
                }
            });
        }
        if (this.collapsePaddingAnim == null) {
            // Padding grows back from min to max, the reverse of the expand padding range.
            this.collapsePaddingAnim = ValueAnimator.ofInt(this.minPaddingLeft, this.maxPaddingLeft);
            this.collapsePaddingAnim.setDuration(DURATION_COLLAPSE);
            this.collapsePaddingAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapsePaddingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int paddingLeft = (Integer) animation.getAnimatedValue();
                    if (PlayingBarAnimator.this.container != null) {
                        PlayingBarAnimator.this.container.setPadding(paddingLeft, 0, 0, 0);
                    }
                }
            });
        }
        if (this.collapseAnimSet == null) {
            this.collapseAnimSet = new AnimatorSet();
            this.collapseAnimSet.setInterpolator(new EaseOutSineInterpolator());
            // As with expandAnimSet, membership is fixed on first build, and collapseNoPadding
            // reuses this set if it exists.
            this.collapseAnimSet.playTogether(new Animator[] {this.collapseHeightAnim, this.collapseSizeAnim, this.collapseRingAnim, this.collapsePaddingAnim});
        }
        // Cancelling stops the expand animators at their current values. The collapse animators
        // then begin at their fixed expanded endpoints rather than at the values where the
        // expansion stopped.
        if (this.expandAnimSet != null && this.expandAnimSet.isRunning()) {
            this.expandAnimSet.cancel();
        }
        // Skips the start while a collapse is still running, so it is not restarted from its first
        // frame.
        if (!this.collapseAnimSet.isRunning()) {
            this.collapseAnimSet.start();
        }
    }

    /**
     * Collapse without the padding animator; unlike collapse, it does not cancel a running expand
     * set before starting.
     */
    public void collapseNoPadding() {
        if (this.collapsedState == 1) return;
        if (this.bottomArcLayout != null) {
            this.bottomArcLayout.collapse();
        }
        if (this.ringShadowView != null) {
            this.ringShadowView.collapse();
        }
        this.collapsedState = 1;
        if (this.collapseHeightAnim == null) {
            this.collapseHeightAnim = ValueAnimator.ofInt(this.expandedContainerHeight, this.collapsedContainerHeight);
            this.collapseHeightAnim.setDuration(DURATION_COLLAPSE);
            this.collapseHeightAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapseHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    PlayingBarAnimator.this.setContainerHeight(height);
                }
            });
        }
        if (this.collapseSizeAnim == null) {
            this.collapseSizeAnim = ValueAnimator.ofInt(this.expandedProgressSize, this.collapsedProgressSize);
            this.collapseSizeAnim.setDuration(DURATION_COLLAPSE);
            this.collapseSizeAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapseSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setProgressSize(value);
                }
            });
        }
        if (this.collapseRingAnim == null) {
            this.collapseRingAnim = ValueAnimator.ofInt(this.expandedRingSize, this.collapsedRingSize);
            this.collapseRingAnim.setDuration(DURATION_COLLAPSE);
            this.collapseRingAnim.setInterpolator(new EaseOutSineInterpolator());
            this.collapseRingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    PlayingBarAnimator.this.setRingSize(value);
                }
            });
        }
        // Built here only if collapse has not built it first; otherwise collapse's set, with its
        // padding animator, is reused.
        if (this.collapseAnimSet == null) {
            this.collapseAnimSet = new AnimatorSet();
            this.collapseAnimSet.setInterpolator(new EaseOutSineInterpolator());
            this.collapseAnimSet.playTogether(new Animator[] {this.collapseHeightAnim, this.collapseSizeAnim, this.collapseRingAnim});
        }
        if (!this.collapseAnimSet.isRunning()) {
            this.collapseAnimSet.start();
        }
    }
    
    /**
     * Static accessor for the container field; passing a null animator throws a
     * NullPointerException.
     */
    public static ViewGroup getContainer(PlayingBarAnimator animator) {
        return animator.container;
    }
}
