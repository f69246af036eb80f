/*
 * A tap-to-open style picker for the player screen. It is inflated once from a ViewStub on first
 * show and offers four style items that push an equalizer band and fade setting to
 * PlaybackServiceUtil, then broadcast a style-change intent. A StringEvent with enabled false
 * opens the panel. A MarkerEventTwo, the close button or a tap outside the content card closes it.
 * updateLayoutBounds fills the shared visibleRect, targetRect, lastTop and scaleRatio from the
 * style menu icon's on-screen rect, and the show and hide animators read them to scale the card
 * between icon size and full size. The style item views are only assigned in inflatePanel, so
 * updateStyleViews and showStyleIcon depend on it having run first.
 */
package app.dj.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.broadcast.BroadcastHelper;
import app.event2.MarkerEventTwo;
import app.event2.StringEvent;
import app.media.NoOpResultCallback;
import app.media.ResultCallback;
import app.util.SystemUtils;
import app.util.ToastUtils;
import player.presenter.base.EventBusPresenter;

public class StylePanel extends EventBusPresenter implements View.OnClickListener {
    /**
     * Extra pixels added below the content card on top of the speed-entry offset; converted from
     * 2.5dp once, when the class loads.
     */
    public static final int BOTTOM_MARGIN = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 2.5f);
    public LinearLayout contentLayout;
    public LinearLayout panelLayout;
    /**
     * Consumed by inflatePanel; once panelLayout is set, show never inflates again, because a
     * ViewStub can only be inflated once.
     */
    public ViewStub stub = null;
    /**
     * Built lazily by the first successful show and reused afterwards; a message with what == 1
     * hides the panel.
     */
    public Handler hideHandler = null;
    public DJBaseFragment fragment = null;
    public ImageView closeButton;
    public RelativeLayout styleItem4;
    public ImageView selectedIcon4;
    public TextView styleLabel4;
    public RelativeLayout styleItem2;
    public ImageView selectedIcon2;
    public TextView styleLabel2;
    public RelativeLayout styleItem1;
    public ImageView selectedIcon1;
    public TextView styleLabel1;
    public RelativeLayout styleItem3;
    public ImageView selectedIcon3;
    public TextView styleLabel3;
    public View anchorView;
    /**
     * Top of the raw anchor rect from the last recompute, recorded before visibleRect is widened,
     * so unforced calls skip work while the anchor has not moved.
     */
    public int lastTop;
    /**
     * Start scale of the show animation and end scale of the hide animation: the anchor's size
     * relative to the full card along the tighter axis.
     */
    public float scaleRatio;
    /**
     * Global rect of the style menu icon, then reshaped in place to the card's aspect ratio.
     */
    public Rect visibleRect = new Rect();
    /**
     * Final on-screen bounds of the content card: centred horizontally and sitting directly above
     * the anchor's top edge.
     */
    public Rect targetRect = new Rect();

    static {
        SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 3.0f);
    }

    /**
     * Only stores its arguments; no views exist until the first show inflates the stub.
     */
    public StylePanel(DJBaseFragment fragment, ViewStub stub) {
        new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        };
        this.stub = stub;
        this.fragment = fragment;
    }

    /**
     * Registered on the whole panelLayout, so a tap anywhere the content card does not consume
     * dismisses the panel.
     */
    @Override
    public void onClick(View view) {
        hidePanel();
    }

    /**
     * The simple class name, "StylePanel", serves as this presenter's subscriber key.
     */
    @Override
    public String getSubscriberIndex() {
        return StylePanel.class.getSimpleName();
    }


    /**
     * Casts the fragment to PlayerFragment unconditionally and looks the icon up inside its bottom
     * function bar.
     */
    public final View getPanelAnchor() {
        View view = ((PlayerFragment) fragment).getBottomFuncView();
        return view.findViewById(R.id.iv_menu_style);
    }

    /**
     * Returns the pixel distance from the speed entry's top edge to the bottom of the fragment's
     * view, or 0 when there is no control bar. For example, a page bottom of 2200 and a
     * speed-entry top of 2000 give 200.
     */
    public final float computeSpeedOffset() {
        if (((PlayerFragment) fragment).getCtrlFuncView() != null) {
            Rect speedRect = new Rect();
            ((PlayerFragment) fragment).getCtrlFuncView().getSpeedEntryView().getGlobalVisibleRect(speedRect);
            Rect pageRect = new Rect();
            fragment.getView().getGlobalVisibleRect(pageRect);
            return pageRect.bottom - speedRect.top;
        }
        return 0;
    }

    /**
     * Pass force true to recompute even when the anchor's top is unchanged; otherwise the cached
     * rects and scaleRatio are kept.
     */
    public final void updateLayoutBounds(boolean force) {
        getPanelAnchor().getGlobalVisibleRect(visibleRect);
        if (!force && visibleRect.top == lastTop) {
            return;
        }
        lastTop = visibleRect.top;
        int screenWidth = SystemUtils.getScreenWidthCompat(KGCommonApplication.getContext());
        // Card width is the screen width minus 29dp on each side. At 3x density a 1080px screen
        // gives 1080 - 87*2 = 906, with left = 87.
        int width = screenWidth - SystemUtils.dpToPx(29.0f) * 2;
        int height = SystemUtils.dpToPx(365.0f);
        int left = (screenWidth - width) / 2;
        targetRect.set(left, visibleRect.top - height, left + width, visibleRect.top);
        // Compares the card's and the anchor's width/height ratios so the anchor can be grown
        // along one axis to match the card's shape. A zero-height anchor makes r2 Infinity or NaN
        // rather than throwing, so the else branch runs.
        float r1 = (float) (targetRect.width()) / (float) targetRect.height();
        float r2 = (float) (visibleRect.width()) / visibleRect.height();
        // Card relatively wider than the anchor: scale by height and widen the anchor equally on
        // both sides.
        if (r1 > r2) {
            scaleRatio = (float) visibleRect.height() / targetRect.height();
            float diff = (targetRect.width() * scaleRatio - visibleRect.width()) / 2;
            visibleRect.left -= diff;
            visibleRect.right += diff;
        } else {
            // Example: a 120x120 anchor against a 906x1095 card gives r1 ≈ 0.83 < r2 = 1, so
            // scaleRatio = 120/906 ≈ 0.132. diff = (1095*0.132 - 120)/2 ≈ 12, which grows the
            // anchor by about 12px above and below. The compound assignment truncates to int.
            scaleRatio = (float) visibleRect.width() / targetRect.width();
            float diff = (targetRect.height() * scaleRatio - visibleRect.height()) / 2;
            visibleRect.top -= diff;
            visibleRect.bottom += diff;
        }
    }


    /**
     * Deferred with post so the global rects in computeSpeedOffset are read after layout; without
     * that they can still be empty.
     */
    public void applyBottomMargin(final View contentLayout, final int margin) {
        fragment.getView().post(new Runnable() {
            @Override
            public void run() {
                if (((PlayerFragment) fragment).getCtrlFuncView() != null) {
                    float offset = computeSpeedOffset();
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
                        // Example: an offset of 200 plus a margin of 8 gives 208. Layout params
                        // are only reapplied when the value changes, which avoids a needless
                        // relayout.
                        if (layoutParams1.bottomMargin != (int) offset + margin) {
                            layoutParams1.bottomMargin = (int) offset + margin;
                            contentLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the stub with the panel, binds the four style items, the close button and the
     * dismiss handlers, then marks the currently playing style.
     */
    public final void inflatePanel() {
        if (stub == null) {
            return;
        }
        panelLayout = (LinearLayout) stub.inflate();
        contentLayout = (LinearLayout) panelLayout.findViewById(R.id.ll_menu_style_content);
        applyBottomMargin(contentLayout, BOTTOM_MARGIN);
        styleItem4 = (RelativeLayout) panelLayout.findViewById(R.id.style_item_4);
        selectedIcon4 = (ImageView) panelLayout.findViewById(R.id.style_item_4_selected);
        styleLabel4 = (TextView) panelLayout.findViewById(R.id.style_item_4_label);
        styleItem4.setOnClickListener(styleClickListener);
        styleItem2 = (RelativeLayout) panelLayout.findViewById(R.id.style_item_2);
        selectedIcon2 = (ImageView) panelLayout.findViewById(R.id.style_item_2_selected);
        styleLabel2 = (TextView) panelLayout.findViewById(R.id.style_item_2_label);
        styleItem2.setOnClickListener(styleClickListener);
        styleItem1 = (RelativeLayout) panelLayout.findViewById(R.id.style_item_1);
        selectedIcon1 = (ImageView) panelLayout.findViewById(R.id.style_item_1_selected);
        styleLabel1 = (TextView) panelLayout.findViewById(R.id.style_item_1_label);
        styleItem1.setOnClickListener(styleClickListener);
        styleItem3 = (RelativeLayout) panelLayout.findViewById(R.id.style_item_3);
        selectedIcon3 = (ImageView) panelLayout.findViewById(R.id.style_item_3_selected);
        styleLabel3 = (TextView) panelLayout.findViewById(R.id.style_item_3_label);
        styleItem3.setOnClickListener(styleClickListener);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // keep eating click event, keep panel showing
            }
        });
        closeButton = (ImageView) panelLayout.findViewById(R.id.iv_menu_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanel();
            }
        });
        // Taps on the panel area outside the content card go to this class's onClick and hide the
        // panel.
        panelLayout.setOnClickListener(this); //dismiss
        // Must come after the views above are bound, since showStyleIcon writes to them.
        refreshStyleState();
    }

    /**
     * Picks a style from the tapped item. The repeat-count value is compared with the item's
     * index, so it acts as the currently applied style.
     */
    public View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isPlaying = PlaybackServiceUtil.isPlayingLocal();
            int repeatCount = PlaybackServiceUtil.getRepeatCount();
            int id = view.getId();
            int index = indexForViewId(id);
            // Nothing playing, or no style applied: turn fading on and apply the tapped style.
            if (!isPlaying || repeatCount <= 0) {
                PlaybackServiceUtil.setFadeEnabled(true);
                PlaybackServiceUtil.setEqualizerBand(index);
                updateStyleViews(id, true);
            } else if (isPlaying && repeatCount != index) {
                PlaybackServiceUtil.setEqualizerBand(index);
                updateStyleViews(id, true);
            } else {
                // Tapping the already-applied style toggles it off: fading off, band 0 and no item
                // marked.
                PlaybackServiceUtil.setFadeEnabled(false);
                PlaybackServiceUtil.setEqualizerBand(0);
                updateStyleViews(id, false);
            }
            // Sent after every tap, whichever branch ran.
            BroadcastHelper.sendBroadcast2(new KGIntent("com.zaltatro.dj.action.intel_dj_style.change"));
        }
    };

    /**
     * Maps the four item ids to 1–4; any other id gives 0, the same value used when a style is
     * turned off.
     */
    public final int indexForViewId(int id) {
        switch (id) {
            case R.id.style_item_1:
                return 1;
            case R.id.style_item_2:
                return 2;
            case R.id.style_item_3:
                return 3;
            case R.id.style_item_4:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Makes the marks exclusive: the tapped item shows its check icon and label drawable only when
     * isOn, and the other three are always cleared. An id outside the four items changes nothing.
     */
    public final void updateStyleViews(int id, boolean isOn) {
        switch (id) {
            case R.id.style_item_4:
                selectedIcon4.setVisibility(isOn ? View.VISIBLE : View.GONE);
                selectedIcon2.setVisibility(View.GONE);
                selectedIcon1.setVisibility(View.GONE);
                selectedIcon3.setVisibility(View.GONE);
                if (isOn) {
                    Drawable selected = KGCommonApplication.getContext().getResources().getDrawable(R.drawable.style_icon_selected);
                    styleLabel4.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                } else {
                    styleLabel4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                styleLabel2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case R.id.style_item_2:
                selectedIcon4.setVisibility(View.GONE);
                selectedIcon2.setVisibility(isOn ? View.VISIBLE : View.GONE);
                selectedIcon1.setVisibility(View.GONE);
                selectedIcon3.setVisibility(View.GONE);
                if (isOn) {
                    Drawable selected = KGCommonApplication.getContext().getResources().getDrawable(R.drawable.style_icon_selected);
                    styleLabel2.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                } else {
                    styleLabel2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                styleLabel4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case R.id.style_item_3:
                selectedIcon4.setVisibility(View.GONE);
                selectedIcon2.setVisibility(View.GONE);
                selectedIcon1.setVisibility(View.GONE);
                selectedIcon3.setVisibility(isOn ? View.VISIBLE : View.GONE);
                if (isOn) {
                    Drawable selected = KGCommonApplication.getContext().getResources().getDrawable(R.drawable.style_icon_selected);
                    styleLabel3.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                } else {
                    styleLabel3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                styleLabel2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case R.id.style_item_1:
                selectedIcon4.setVisibility(View.GONE);
                selectedIcon2.setVisibility(View.GONE);
                selectedIcon1.setVisibility(isOn ? View.VISIBLE : View.GONE);
                selectedIcon3.setVisibility(View.GONE);
                if (isOn) {
                    Drawable selected = KGCommonApplication.getContext().getResources().getDrawable(R.drawable.style_icon_selected);
                    styleLabel1.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                } else {
                    styleLabel1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                styleLabel4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                styleLabel3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Does nothing but toast when there is no current playback wrapper. Otherwise it inflates on
     * first use, makes the panel visible, attaches it as an overlay only for a PlayerFragment, and
     * animates the card in.
     */
    public void show(final String source) {
        if (PlaybackServiceUtil.getCurrentWrapper() != null) {
            if (panelLayout == null) {
                inflatePanel();
            }
            panelLayout.setVisibility(View.VISIBLE);
            if (fragment != null && fragment instanceof PlayerFragment) {
                fragment.addOverlayView(panelLayout);
            }
            // The card's start scale comes from scaleRatio, which updateLayoutBounds must have
            // filled at least once; createShowAnimator triggers that itself.
            animateShow(contentLayout);
            // setup hide handler
            if (hideHandler == null) {
                // Returning false leaves the message unconsumed after hiding.
                hideHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 1) {
                            hidePanel();
                        }
                        return false;
                    }
                });
            }
        } else {
            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.not_playing);
        }
    }

    /**
     * Only turns a mark on and never clears the others. Any index outside 1–4 leaves every item as
     * it is.
     */
    public final void showStyleIcon(int index) {
        Drawable selected = KGCommonApplication.getContext().getResources().getDrawable(R.drawable.style_icon_selected);
        switch (index) {
            case 1:
                selectedIcon1.setVisibility(View.VISIBLE);
                styleLabel1.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                break;
            case 2:
                selectedIcon2.setVisibility(View.VISIBLE);
                styleLabel2.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                break;
            case 3:
                selectedIcon3.setVisibility(View.VISIBLE);
                styleLabel3.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                break;
            case 4:
                selectedIcon4.setVisibility(View.VISIBLE);
                styleLabel4.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
                break;
        }

    }

    /**
     * Marks the style reported by the service while playing; when not playing it passes -1, which
     * showStyleIcon ignores.
     */
    public final void refreshStyleState() {
        boolean isPlaying = PlaybackServiceUtil.isPlayingLocal();
        int style = -1;
        if (isPlaying) {
            style = PlaybackServiceUtil.getRepeatCount();
        }
        showStyleIcon(style);

    }


    /**
     * Closes the panel on this event only while it is visible; the hide animation does not run for
     * an already hidden panel.
     */
    public void onEventMainThread(MarkerEventTwo event) {
        if (panelLayout != null
                && panelLayout.getVisibility() == View.VISIBLE) {
            hidePanel();
        }
    }


    /**
     * Scales the card down and then hides the whole panel. The callback runs on both end and
     * cancel, so an interrupted animation still leaves the panel GONE.
     */
    public void hidePanel() {
        animateHide(contentLayout, new NoOpResultCallback<Void, Void>() {
            @Override
            public void onResult(Void res) {
                if (panelLayout != null) {
                    panelLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Visibility is checked on anchorView, not on panelLayout.
     */
    public boolean isPanelVisible() {
        return PlayerUtils.isVisible(anchorView);
    }


    /**
     * Handles the panel toggle event: enabled only resets the speed text on the control bar while
     * the panel has never been inflated; disabled opens the panel when playback exists.
     */
    public void onEventMainThread(StringEvent event) {
        if (event.enabled) {
            if (panelLayout == null && ((PlayerFragment) fragment).getCtrlFuncView() != null) {
                ((PlayerFragment) fragment).getCtrlFuncView().setPlayingSpeedText("倍速");
            }
            return;
        }
        if (PlaybackServiceUtil.getCurrentWrapper() == null) {
            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.not_playing);
            return;
        }
        // Forces a bounds recompute whenever isPanelVisible reports false, so a moved anchor is
        // picked up before showing.
        updateLayoutBounds(!isPanelVisible());
        if (panelLayout == null
                || panelLayout.getVisibility() != View.VISIBLE) {
            show(event.text);
        }
        // Runs even when the panel was already visible; because showStyleIcon is additive, it only
        // adds the current mark.
        refreshStyleState();

    }

    /**
     * The pivot is bottom-centre, so the card grows upward from the anchor's top edge. X and Y
     * animate from a value to itself, pinning the card at targetRect while it scales from
     * scaleRatio (≈0.132 in the example above) to 1 over 200ms.
     */
    public final AnimatorSet createShowAnimator(View v) {
        updateLayoutBounds(false);
        v.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        v.setPivotX(Math.abs(targetRect.width()) / 2);
        v.setPivotY(targetRect.height());
        set.play(ObjectAnimator.ofFloat(v, View.X, targetRect.left, targetRect.left)).
                with(ObjectAnimator.ofFloat(v, View.Y, targetRect.top, targetRect.top)).
                with(ObjectAnimator.ofFloat(v, View.SCALE_X, scaleRatio, 1.0f)).
                with(ObjectAnimator.ofFloat(v, View.SCALE_Y, scaleRatio, 1.0f));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    /**
     * Reverses only the scale, from 1 back to scaleRatio, and relies on the pivot left by the show
     * animator; position is not touched.
     */
    public final AnimatorSet createHideAnimator(View v) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(v, View.SCALE_X, 1.0f, scaleRatio)).
                with(ObjectAnimator.ofFloat(v, View.SCALE_Y, 1.0f, scaleRatio));
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    /**
     * The attached listener methods are all empty, so nothing follows the show animation's end or
     * cancel.
     */
    public void animateShow(View v) {
        AnimatorSet set = createShowAnimator(v);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
        set.start();
    }

    /**
     * The callback receives null on end and on cancel; the callback passed in must not be null.
     */
    public void animateHide(View v, final ResultCallback callback) {
        AnimatorSet set = createHideAnimator(v);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onResult(null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                callback.onResult(null);
            }
        });
        set.start();
    }


    /**
     * Does nothing: the views, handler and fragment stay referenced after this call.
     */
    public void release() {
    }
}
