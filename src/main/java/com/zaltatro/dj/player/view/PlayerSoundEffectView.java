/*
 * Shows a player control with a fixed label whose leading icon reflects whether local playback is
 * running with a positive repeat count, and hides itself when the current track carries a DJ tag
 * or DJ song type 2. bindView finds the title and icon, applies both updates once, then sets a
 * click that posts a StringEvent. Afterwards the nested presenter re-runs the updates through the
 * static refresh helpers when player events 44 or 45 arrive. A stored preference hides the icon
 * for good once the control has been clicked.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.common.base.mvp.BaseMvpRelativeLayout;
import com.zaltatro.common.widget.KGTransTextView;
import com.studio.autoupdate.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.presenter.PlayerPresenterImpl;
import app.event2.StringEvent;
import app.prefs.music.SettingPrefs;
import app.dravalor.FlashLightAndDjManager;

public class PlayerSoundEffectView extends BaseMvpRelativeLayout<PlayerSoundEffectView.PlayerSoundEffectPresenter> implements PresenterMarker {

    public KGTransTextView titleView;
    public ImageView iconView;

    /**
     * Only this constructor calls initParamsIfNeeded; the two constructors used for layout
     * inflation go straight to the base class.
     */
    public PlayerSoundEffectView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerSoundEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSoundEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitParams() {

    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.player_sound_effect_layout, this);
    }

    @Override
    public PlayerSoundEffectPresenter createPresenter() {
        return new PlayerSoundEffectPresenter(this);
    }

    /**
     * titleView and iconView stay null until this runs, so updateTitle must not be reached earlier
     * and getIconView returns null before then.
     */
    @Override
    public void bindView(View contentView) {
        titleView = this.contentView.findViewById(R.id.player_sound_effect_title);
        iconView = this.contentView.findViewById(R.id.player_sound_effect_icon);
        updateTitle();
        updateVisibility();
        SettingPrefs prefs = SettingPrefs.getInstance();
        // The flag is read once here and the click handler uses this captured value, so until the
        // view is bound again every click writes true and hides the icon again, which changes
        // nothing after the first click.
        boolean clickedIntel = prefs.isClickIntelDjBtn();
        if (clickedIntel) {
            iconView.setVisibility(View.GONE);
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StringEvent("\u667a\u80fdDJ"));
                if (!clickedIntel) {
                    SettingPrefs.getInstance().setClickIntelDjBtn(true);
                    iconView.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void updateTitle() {
        boolean playing = PlaybackServiceUtil.isPlayingLocal();
        int mode = PlaybackServiceUtil.getRepeatCount();
        FlashLightAndDjManager.getStyleName(mode);

        // The label text is the same in both branches; only the drawable differs. Example: playing
        // with repeat count 2 takes the selected drawable, while paused or count 0 takes the
        // normal one.
        if (!playing || mode <= 0) {
            titleView.setText("\u667a\u80fdDJ");
            Drawable drawable = getResources().getDrawable(R.drawable.kg_smart_dj_normal);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleView.setCompoundDrawablePadding(6);
        } else {
            titleView.setText("\u667a\u80fdDJ");
            Drawable drawable = getResources().getDrawable(R.drawable.kg_smart_dj_selected);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleView.setCompoundDrawablePadding(6);
        }
    }


    public final void updateVisibility() {
        KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
        // With no current wrapper the view stays visible: -1 is not above 0 and newDj stays false.
        int djType = -1;
        boolean newDj = false;
        if (wrapper != null) {
            djType = wrapper.getIsDjSongTag();
            newDj = wrapper.getDjSongType() == 2;
        }
        if (djType > 0 || newDj) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public static class PlayerSoundEffectPresenter extends WeakRefPresenter<PlayerSoundEffectView> {

        public PlayerSoundEffectPresenter(PlayerSoundEffectView view) {
            super(view);
        }

        /**
         * Named for the EventBus 2 convention that delivers the event on the main thread to a
         * registered subscriber; the view is weakly held, so a collected view ends handling early.
         */
        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {

            PlayerSoundEffectView view = getView();
            if (view == null) {
                return;
            }

            switch (event.getWhat()) {
                case 44:
                    refreshTitle(view);
                    break;
                // Event 45 updates visibility before the title, while 44 refreshes only the title.
                case 45:
                    refreshVisibility(view);
                    refreshTitle(view);
                    break;
                default:
                    break;
            }
        }

    }

    public static void refreshTitle(PlayerSoundEffectView view) {
        view.updateTitle();
    }

    public static void refreshVisibility(PlayerSoundEffectView view) {
        view.updateVisibility();
    }

    public static ImageView getIconView(PlayerSoundEffectView view) {
        return view.iconView;
    }
}
