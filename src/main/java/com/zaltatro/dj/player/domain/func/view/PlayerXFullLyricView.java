/*
 * Shows a multi-line lyric panel on the player screen and drives it from player events. Binding
 * fixes the lyric view to the bottom third of the display, turns off sliding and cell clicks, and
 * applies text styling. Both a click and a long click post PlayerEvent 4 when
 * AvatarCache.qualityLevel is 3. The presenter maps player events to the default message,
 * visibility, text size, typeface and the list of usable types.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.mvp.BaseMvpPercentRelativeLayout;
import com.zaltatro.dj.R;
import com.zaltatro.framework.lyric4.BaseLyricView;
import com.zaltatro.framework.lyricanim.MultiLineLyricView;

import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.env.CommonEnvManager;
import player.avatar.AvatarCache;
import app.util.DisplayUtil;
import app.util.SystemUtils;
import player.presenter.PlayerPresenterImpl;
import app.playback.message.ValueMessage;

import java.util.Collection;
import java.util.List;

/**
 * 播放界面 x框架歌词布局
 */

public class PlayerXFullLyricView extends BaseMvpPercentRelativeLayout<PlayerXFullLyricView.LyricPresenter> implements PresenterMarker {

    /**
     * Assigned in bindView and reached by the presenter through getLyricView.
     */
    public MultiLineLyricView lyricView;

    /**
     * There is no code-only constructor, so the view is built only from layout attributes, and
     * neither constructor calls initParamsIfNeeded.
     */
    public PlayerXFullLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerXFullLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitParams() {
        //no use code
    }

    @Override
    public View createView(Context context) {
        // Attaches the inflated content to this layout and returns this layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.dj_player_fullscreen_lyric_viewswitcher, this);
    }

    @Override
    public void bindView(View view) {
        lyricView = (MultiLineLyricView) view.findViewById(R.id.dj_player_lyric_view);
        lyricView.setCanSlide(false);

        // The cast requires the lyric view's parent in the layout to be a RelativeLayout; addRule
        // below relies on that.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lyricView.getLayoutParams();
        int[] size = SystemUtils.getDisplaySize(getContext());
        // One third of the second display dimension, using integer division; for example, 1920
        // gives 640.
        params.height = size[1] / 3;
        // Pins the lyric view to the bottom of this container.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Setting the params back applies the new height and rule.
        lyricView.setLayoutParams(params);

        // lyricView itself starts GONE. PlayerEvent 3 shows it with this container and 1 or 2 hide
        // the container.
        lyricView.setVisibility(GONE);

        lyricView.setPressColor(getResources().getColor(R.color.dj_play_divider));
        // Opaque white highlight in ARGB; 0xFFFFFFFF is also used for the default message style
        // below.
        lyricView.setTextHighLightColor(0xFFFFFFFF);
        //关闭歌词点击效果
        lyricView.setCellClickEnable(false);
        lyricView.setCellLongClickEnable(false);

        lyricView.setDefaultMessageStyle(0xFFFFFFFF);
        lyricView.setBreakFactor(0.7f);
        // The row margin of 10 dp and the sub-lyric top margin of 3 dp are converted to pixels for
        // the current display.
        lyricView.setCellRowMargin(DisplayUtil.dpToPxWithContext(getContext(), 10.0f));
        lyricView.setCellLineSpacing(3);
        lyricView.setSubLyricMarginTop(DisplayUtil.dpToPxWithContext(getContext(), 3.0f));

        // Click and long click do the same thing: at quality level 3 they post PlayerEvent 4 and
        // copy qualityLevel into defaultLevel. The inequality check only skips a redundant write.
        lyricView.setOnLyricViewClickListener(new BaseLyricView.OnLyricViewClickListener() {
            @Override
            public void onClick(View v) {
                if (AvatarCache.qualityLevel == 3) {
                    EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 4));
                    if (AvatarCache.defaultLevel != AvatarCache.qualityLevel) {
                        AvatarCache.defaultLevel = AvatarCache.qualityLevel;
                    }
                }
            }

            @Override
            public void onLongClick() {
                if (AvatarCache.qualityLevel == 3) {
                    EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 4));
                    if (AvatarCache.defaultLevel != AvatarCache.qualityLevel) {
                        AvatarCache.defaultLevel = AvatarCache.qualityLevel;
                    }
                }
            }
        });
    }

    @Override
    public LyricPresenter createPresenter() {
        return new LyricPresenter(this);
    }

    public MultiLineLyricView getLyricView() {
        return lyricView;
    }

    public static class LyricPresenter extends WeakRefPresenter<PlayerXFullLyricView> {

        public LyricPresenter(PlayerXFullLyricView view) {
            super(view);
        }

        @SuppressWarnings("unused") // this is used by EventBus
        public void onEventMainThread(PlayerPresenterImpl.PlayerEvent e) {
            // Returns early when no view is available, like every handler here.
            if (getView() == null) return;
            short what = e.getWhat();
            switch (what) {
                // Event 17 sets the default message only when argument 0 is a String; anything
                // else is ignored.
                case 17:
                    if (e.getArgument(0) instanceof String) {
                        getView().getLyricView().setDefaultMsg((String) e.getArgument(0));
                    }
                    break;
                // Event 3 shows both the container and the inner lyric view, which starts GONE
                // after binding.
                case 3:
                    getView().setVisibility(View.VISIBLE);
                    getView().getLyricView().setVisibility(View.VISIBLE);
                    break;
                // Events 1 and 2 hide only the container, so the inner view keeps its state until
                // event 3 shows both again.
                case 1:
                case 2:
                    getView().setVisibility(View.GONE);
                    break;
                // Event 29 applies a text size only when argument 0 is an Integer.
                case 29:
                    if (e.getArgument(0) instanceof Integer) {
                        getView().getLyricView().setTextSize((int) e.getArgument(0));
                    }
                    break;
                // Event 28 casts argument 0 to Typeface without a check; the flag is true only for
                // play modes 254 and 255.
                case 28:
                    getView().getLyricView().applyTypeface((Typeface) e.getArgument(0),
                            CommonEnvManager.getPlayMode() == 254
                                    || CommonEnvManager.getPlayMode() == 255);
                    break;
                // Event 27 replaces the usable-type collection in place. It needs a List argument
                // and quality level 3, and because && short-circuits, refreshAvatarType is called
                // only when both of those hold.
                case 27: {
                    if (e.getArgument(0) instanceof List
                            && AvatarCache.qualityLevel == 3
                            && AvatarCache.refreshAvatarType()) {
                        getView().getLyricView().getCanUseType().clear();
                        getView().getLyricView().getCanUseType().addAll((Collection) e.getArgument(0));
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @SuppressWarnings("unused") // this is used by EventBus
        public void onEventMainThread(ValueMessage message) {
            //no use code
        }
    }
}
