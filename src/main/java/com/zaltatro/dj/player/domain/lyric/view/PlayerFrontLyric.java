/*
 * Shows a small lyric overlay with a seek button and a time label, and clicking either one calls
 * requestSeek. requestSeek hides the overlay, which reports the change as a LyricEvent on the
 * default EventBus. If the playback service is initialized, it also posts a command event whose
 * callback posts a ValueMessage. The nested Presenter holds the view weakly. It hides the view or
 * sets the hidden flag on player events, and it recolors both controls on a color message.
 */
package com.zaltatro.dj.player.domain.lyric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.common.base.mvp.BaseMvpRelativeLayout;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.account.EqualizerPrefs;
import app.rx.check.Preconditions;
import app.util.TimeUtils;
import player.presenter.PlayerPresenterImpl;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.dispatch.MessageHandler;
import app.playback.message.ValueMessage;
import app.main.dj.player.helper.ColorFilterFactory;

public class PlayerFrontLyric extends BaseMvpRelativeLayout<PlayerFrontLyric.Presenter>
        implements PresenterMarker, OnClickListener {

    public ImageButton seekButton;
    public TextView noticeTimeView;
    public boolean hidden;


    public PlayerFrontLyric(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PlayerFrontLyric(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter createPresenter() {
        return new Presenter(this);
    }

    @Override
    public View createView(Context context) {
        LayoutInflater factory = LayoutInflater.from(getContext());
        return factory.inflate(R.layout.player_front_lyric_layout, this, true);
    }

    @Override
    public void bindView(View view) {
        noticeTimeView = (TextView) findViewById(R.id.text_notice_time);
        seekButton = (ImageButton) findViewById(R.id.button_seek_to);

        applyAlpha(noticeTimeView, 0.8f);
        applyAlpha(seekButton, 0.8f);

        seekButton.setColorFilter(ColorFilterFactory.createTintFilter());
        noticeTimeView.setTextColor(EqualizerPrefs.getInstance().getLyricFrontColor());

        setSeekToBtnClickListener(this);
    }

    @Override
    public void onInitParams() {

    }

    public void setTitleHeight(int height) {

    }

    public void hide() {
        // Only a visible overlay is hidden, and its alpha is reset to 1 first.
        if (isLyricVisible()) {
            setAlpha(1);
            setVisiability(false);
        }
    }

    public boolean isLyricVisible() {
        return getVisibility() == VISIBLE;
    }

    public final void requestSeek() {
        // The overlay is hidden even when the service is not initialized, in which case nothing is
        // posted.
        hide();
        if (!PlaybackServiceUtil.isServiceInitialized()) {
            return;
        }
        EventPoster.postEvent(new CommandEvent((short) 52, new MessageHandler<Void>(new Void[0]) {
            @Override
            public void handle(Object... params) {
                // The callback expects exactly one parameter before it posts its follow-up
                // message.
                Preconditions.checkNotNull(params);
                Preconditions.checkArgument(params.length == 1);
                EventPoster.postEvent(new ValueMessage((short) 1));
            }
        }));

    }

    @Override
    public void onClick(View view) {
        requestSeek();
    }

    public void setNoticeTime(long millis) {
        // While the overlay is not visible the time is dropped, so the label keeps its last text
        // until a call arrives while it is shown.
        if (getVisibility() == VISIBLE) {
            noticeTimeView.setText(TimeUtils.formatDuration(millis));
        }
    }

    public void setSeekToBtnClickListener(OnClickListener listener) {
        seekButton.setOnClickListener(listener);
        noticeTimeView.setOnClickListener(listener);
    }

    /**
     * A zero-duration AlphaAnimation with fillAfter dims the view without changing its alpha
     * property. The effect lasts until another animation replaces it.
     */
    public final void applyAlpha(View view, float alpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    public void setVisiability(boolean visiability) {
        setViewsVisible(visiability, this);
        // Posted even when setViewsVisible changed nothing, with the requested state as its
        // parameter.
        EventBus.getDefault().post(new LyricEvent((short) 1, visiability));
    }

    public final void setViewsVisible(boolean visiable, View... views) {
        // Only the first view is compared: if it already matches, none of the views change. Hiding
        // uses GONE, not INVISIBLE, and an empty array does nothing.
        if (views.length > 0 && views[0].getVisibility() != (visiable ? View.VISIBLE : View.GONE)) {
            for (View view : views) {
                view.setVisibility(visiable ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static class Presenter extends WeakRefPresenter<PlayerFrontLyric> {
        public Presenter(PlayerFrontLyric view) {
            super(view);
        }

        /**
         * Under EventBus naming these handlers run on the main thread once the presenter is
         * registered. getView is checked because the weak reference may already be cleared.
         */
        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent event) {
            if (getView() == null) {
                return;
            }
            switch (event.getWhat()) {
                case 1:
                    PlayerUtils.goneView(getView());
                    getView().hidden = false;
                    break;
                // Unlike codes 1 and 3, this only sets the flag and leaves the view's visibility
                // alone.
                case 2:
                    getView().hidden = true;
                    break;
                case 3:
                    PlayerUtils.goneView(getView());
                    getView().hidden = false;
                    break;
            }
        }

        public void onEventMainThread(final ValueMessage message) {
            if (getView() == null) {
                return;
            }
            final short code = message.code;
            switch (code) {
                case 19:
                    // The value must be an Integer or the cast throws. The button's filter is
                    // rebuilt from ColorFilterFactory, not from this color.
                    int color = (Integer) message.val;
                    getView().noticeTimeView.setTextColor(color);
                    getView().seekButton.setColorFilter(ColorFilterFactory.createTintFilter());
                    break;
            }
        }
    }

    public static class LyricEvent extends BaseEventBusEvent {
        public LyricEvent(short code, Object... params) {
            super(code, params);
        }
    }
}
