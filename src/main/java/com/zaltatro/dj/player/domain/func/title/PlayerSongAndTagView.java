/*
 * Shows a bold, looping marquee song title with an icon in a centered row, and keeps the title's
 * maximum width equal to the width it may use, minus the icon while that icon is visible. bindView
 * looks up the views and sets the starting limits. After that, setTitleText, setSongMaxWidth and
 * the presenter's player events each rerun updateMaxWidth. The presenter takes EventBus
 * main-thread events, acts on a few PlayerEvent codes, then passes every PlayerEvent on to the
 * view's overridable hook. Several public methods have empty bodies and getReservedWidth returns
 * 0, so subclasses can override them.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.view.KGMarqueeTextView3;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.env.CommonEnvManager;
import player.avatar.AvatarCache;
import app.util.SystemUtils;
import app.event2.EventPoster;
import app.playback.model.EmptyMessage;
import app.playback.model.ShortWrapper;
import player.presenter.PlayerPresenterImpl.PlayerEvent;

public class PlayerSongAndTagView extends BaseMvpFrameLayout<PlayerSongAndTagView.PlayerSongAndTagPresenter>
        implements View.OnClickListener, PresenterMarker {

    /**
     * Pixel limit for the title before the icon is taken off. bindView sets it to the display
     * width minus 100dp, and setSongMaxWidth replaces it.
     */
    public int maxWidth;

    public int defaultIconWidth;

    public LinearLayout container;

    public KGMarqueeTextView3 songView;

    public ImageView advanceIcon;

    public PlayerSongAndTagView(Context context) {
        super(context);
        initParamsIfNeeded();
    }

    public PlayerSongAndTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSongAndTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.player_song_and_tag_view, this);
    }

    @Override
    public void bindView(View view) {
        defaultIconWidth = SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 29.5f);
        maxWidth = KGCommonApplication.getContext().getResources().getDisplayMetrics().widthPixels - SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 100f);
        View wrapper = contentView.findViewById(R.id.player_song_tag_wrapper);
        // The wrapper is kept only when it is a LinearLayout. Otherwise container stays null and
        // setLayoutGravity does nothing.
        if (wrapper instanceof LinearLayout) {
            container = (LinearLayout) wrapper;
            container.setGravity(Gravity.CENTER);
        }
        songView = (KGMarqueeTextView3) contentView.findViewById(R.id.player_song);
        updateTextSize();
        songView.getPaint().setFakeBoldText(true);
        advanceIcon = (ImageView) contentView.findViewById(R.id.player_on_vip);
        // The icon starts gone, so updateMaxWidth gives the title the whole maxWidth until
        // something makes the icon visible.
        PlayerUtils.goneView(advanceIcon);
        advanceIcon.setOnClickListener(this);
        songView.setOnMarqueeListener(new KGMarqueeTextView3.OnMarqueeListener() {
            @Override
            public void onMarqueeFinished(View tView) {
                // Restarting on each finish keeps the title scrolling in a loop. Replacing this
                // listener through setOnMarqueeListener ends the loop unless the new listener
                // restarts it.
                songView.restartMarquee();
            }

            @Override
            public void onMarqueeFocusChanged(boolean isFocusable) {

            }
        });
    }

    public KGMarqueeTextView3 getSongView() {
        return songView;
    }

    public int getReservedWidth() {
        return 0;
    }

    public void setMusicpackAdvanceVisibility(KGMusicWrapper kgMusicWrapper) {

    }

    /**
     * Example: on a 1080px display at 3x density, maxWidth is 1080 - 300 = 780. A visible icon
     * that hasn't been measured yet falls back to the 29.5dp default (about 88px), so the title
     * limit is about 692 minus getReservedWidth. Any visibility other than VISIBLE takes nothing
     * off.
     */
    public void updateMaxWidth() {
        int outmax = maxWidth;
        int iconWidth = advanceIcon.getMeasuredWidth();
        iconWidth = iconWidth > 0 ? iconWidth : defaultIconWidth;
        int advanceIconVisible = advanceIcon.getVisibility();
        outmax = outmax - (advanceIconVisible == View.VISIBLE ? iconWidth : 0);
        songView.setMaxWidth(outmax - getReservedWidth());
    }

    // 根据字号档位设置歌名字号
    public final void updateTextSize() {
        // The level maps to a size: 2 gives 28dp, 1 gives 27dp and 0 gives 26dp. Any other value
        // keeps the 28dp default.
        int textSize = AvatarCache.getSampleSize();
        float text_size = SystemUtils.dpToPx(28);
        if (textSize == 2) {
            text_size = SystemUtils.dpToPx(28);
        } else if (textSize == 1) {
            text_size = SystemUtils.dpToPx(27);
        } else if (textSize == 0) {
            text_size = SystemUtils.dpToPx(26);
        }
        songView.setTextSize(text_size);
    }

    @Override
    public void onClick(View v) {
        if (v == advanceIcon) {
            // Only advance-icon clicks do anything, and only when isValidUserType is false; then
            // ShortWrapper code 4 is posted.
            if (!CommonEnvManager.isValidUserType()) {
                EventPoster.postEvent(new ShortWrapper((short) 4));
            }
        }
    }

    public static class PlayerSongAndTagPresenter extends WeakRefPresenter<PlayerSongAndTagView> {
        public PlayerSongAndTagPresenter(PlayerSongAndTagView view) {
            super(view);
        }

        public void onEventMainThread(EmptyMessage e) {
            // getView can return null, so each handler returns before touching the view.
            if (getView() == null) {
                return;
            }
            getView().refreshTag();
        }

        public void onEventMainThread(PlayerEvent e) {
            if (getView() == null) {
                return;
            }
            switch (e.getWhat()) {
                // Code 15 carries the new title in argument 1. Code 16 passes a KGMusicWrapper in
                // argument 0 before the width is recomputed. Code 33 only recomputes the width.
                case 15:
                    getView().setTitleText((String) e.getArgument(1));
                    break;
                case 16:
                    getView().setMusicpackAdvanceVisibility((KGMusicWrapper) e.getArgument(0));
                    getView().updateMaxWidth();
                    break;
                case 33:
                    getView().updateMaxWidth();
                    break;
                default:
                    break;
            }
            // Runs for every code, including the ones handled above, so an overriding view sees
            // each PlayerEvent after the base handling.
            getView().onEventMainThread(e);
        }
    }

    //添加给不同的子类可以重写这个方法
    public void onEventMainThread(PlayerEvent e) {

    }

    public void setLayoutGravity(int gravity) {
        if (container != null) {
            container.setGravity(gravity);
        }
    }

    public void setOnMarqueeListener(KGMarqueeTextView3.OnMarqueeListener listener) {
        songView.setOnMarqueeListener(listener);
    }

    public void setSongMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        updateMaxWidth();
    }

    public void setTitleText(String title) {
        songView.setText(title);
        updateMaxWidth();
    }

    // 添加可以动态显示标签这个模块的接口
    public void setNeedShowTag(boolean show) {

    }

    public void refreshTag() {

    }

    @Override
    public PlayerSongAndTagPresenter createPresenter() {
        return new PlayerSongAndTagPresenter(this);
    }

    @Override
    public void onInitParams() {
    }

    public void release() {

    }

    public interface PlayerSongAndTagIntercepter {

    }

    public void setIntercepter(PlayerSongAndTagIntercepter intercepter) {

    }

}
