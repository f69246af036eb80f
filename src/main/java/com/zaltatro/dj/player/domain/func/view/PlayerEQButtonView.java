/*
 * Shows the player screen's sound-effect button, whose icon reflects whether an effect is
 * currently active. Binding sets the alpha from the avatar blur ratio and chooses the icon from
 * the current effect name. A click reports a statistic and then posts CommandEvent 144. The nested
 * presenter refreshes the icon when PlayerEvent 42 arrives.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.base.mvp.BaseMvpRelativeLayout;
import com.zaltatro.common.player.widget.PlayerImageButton;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.viper.ui.ViperEffectUtils;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.event2.EventPoster;

/**
 * 播放界面音效按钮
 */
public class PlayerEQButtonView extends BaseMvpRelativeLayout<PlayerEQButtonView.EQPresenter> implements PresenterMarker {

    /**
     * Assigned in bindView; updateIcon needs it to be set.
     */
    public PlayerImageButton eqButton;

    /**
     * Only this code-only constructor calls initParamsIfNeeded; the attribute constructors do not.
     */
    public PlayerEQButtonView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerEQButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerEQButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitParams() {
        // no use code
    }

    @Override
    public View createView(Context context) {
        // Inflates with the passed context and attaches the content to this layout, which is
        // returned.
        return LayoutInflater.from(context).inflate(R.layout.dj_player_eq_image_button, this);
    }

    @Override
    public EQPresenter createPresenter() {
        return new EQPresenter(this);
    }

    @Override
    public void bindView(View contentView) {
        // Looked up in the inflated content view, which is this layout because createView attached
        // it.
        eqButton = (PlayerImageButton) contentView.findViewById(R.id.dj_player_eq_button);
        setAlpha(AvatarCache.getBlurRatio());
        // Called after eqButton is assigned, so the first icon matches the current effect before
        // any event arrives.
        updateIcon();

        // Clicking anywhere on the layout reports the "音效" statistic with the current page path,
        // then posts CommandEvent 144.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计点击
                KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();
                // Stays empty when nothing is playing, so the report still gets a non-null path.
                String pagePath = "";
                if (currentWrapper != null) {
                    pagePath = currentWrapper.getPagePath();
                }
                StatisticsReporter.report(new AbsFunctionTask(PageEvent.PLAY_PAGE_OPTIONS_CLICK)
                        .setFt("音效")
                        .setFo1(pagePath));
                //发送下发
                EventPoster.postEvent(new CommandEvent((short) 144));
            }
        });
    }

    /**
     * A non-empty current effect name selects the "yes" icon; a null or empty name selects the
     * plain icon, since TextUtils.isEmpty treats both as empty.
     */
    public final void updateIcon() {
        if (!TextUtils.isEmpty(ViperEffectUtils.getCurrentEffectName())) {
            eqButton.setImageResource(R.drawable.dj_playing_eq_yes_btn);
        } else {
            eqButton.setImageResource(R.drawable.dj_playing_eq_btn);
        }
    }

    /**
     * Static forwarder the presenter uses to refresh a view it gets from getView().
     */
    public static void refreshIcon(PlayerEQButtonView button) {
        button.updateIcon();
    }

    public static class EQPresenter extends WeakRefPresenter<PlayerEQButtonView> {

        public EQPresenter(PlayerEQButtonView view) {
            super(view);
        }

        /**
         * Only PlayerEvent 42 refreshes the icon; every other player event is ignored.
         */
        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent e) {
            if (getView() == null) return;
            if (e.getWhat() == 42) {
                refreshIcon(getView());
            }
        }
    }
}
