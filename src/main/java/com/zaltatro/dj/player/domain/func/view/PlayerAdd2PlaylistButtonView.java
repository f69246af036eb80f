/*
 * A frame-layout button on the player page that adds the current song to a playlist. A click reads
 * the current wrapper from the playback service and rejects a missing wrapper or song type 1 with
 * a toast. Otherwise it reports a statistics event, then opens the add-to-playlist dialog that
 * matches the song type, or the login activity when no user is logged in. The nested presenter
 * holds the view weakly and dims or restores the button's alpha when a value carrier with code 66
 * arrives.
 */
package com.zaltatro.dj.player.domain.func.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.mvp.BaseMvpFrameLayout;
import com.zaltatro.common.player.widget.PlayerImageButton;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mine.dialog.AddToPlayListDialog;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.player.scan.UgcSongManager;
import app.dj.playlist.UgcAddToPlayListDialog;
import app.event2.CommandEvent;
import app.playback.model.ValueCarrier;
import app.util3.UserSession;
import app.dravalor.MusicWrapperFactory;

import java.util.Collections;

/**
 * Package：com.zaltatro.dj.player.domain.func.view
 * FileName：PlayerAdd2PlaylistButtonView
 * Description: 添加到歌单
 */
public class PlayerAdd2PlaylistButtonView extends BaseMvpFrameLayout<PlayerAdd2PlaylistButtonView.PlayerAdd2PlaylistPresenter> implements PresenterMarker {

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public PlayerAdd2PlaylistButtonView(Context context) {
        super(context);
        // Of the three constructors, only this one calls initParamsIfNeeded.
        initParamsIfNeeded();
    }

    public PlayerAdd2PlaylistButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerAdd2PlaylistButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitParams() {

    }

    @Override
    public View createView(Context context) {
        // Inflating with this as the root attaches the layout's children into this view.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_dj_player_func_add2playlist, this);
    }

    @Override
    public void bindView(View rootView) {
        PlayerImageButton addToPlaylistButton = (PlayerImageButton) rootView.findViewById(R.id.dj_player_func_add_to_playlist);
        // Starting alpha comes from the avatar cache's blur ratio, the same value the presenter
        // restores on code 66.
        setAlpha(AvatarCache.getBlurRatio());
        // The listener is set on the whole layout rather than on the image button found above, so
        // a tap anywhere in the frame triggers it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KGMusicWrapper musicWrapper = PlaybackServiceUtil.getCurrentWrapper();
                // A rejected click returns before the statistics report, so only accepted songs
                // are counted.
                if (musicWrapper == null || musicWrapper.getDjSongType() == 1) {
                    ToastUtils.postShortText(getContext(), "歌曲暂不支持该功能");
                    return;
                }

                // Type 0 opens the regular dialog and type 2 opens the UGC dialog. Any other type
                // is still reported and checked for login but opens nothing.
                int djSongType = musicWrapper.getDjSongType();

                KGSong kgSong = MusicWrapperFactory.toSong(musicWrapper);
                // The report is sent before the login check, so clicks from logged-out users are
                // counted too.
                AbsFunctionTask absFunctionTask = new AbsFunctionTask(PageEvent.PLAY_PAGE_OPTIONS_CLICK)
                        .setFt("添加到").setFo1(musicWrapper.getPagePath());
                StatisticsReporter.report(absFunctionTask);
                if (UserSession.INSTANCE.isLoggedIn()) {
                    if (djSongType == 0) {
                        // The dialog receives a one-song list and a fixed source label for the
                        // player page.
                        new AddToPlayListDialog(getContext(), Collections.singletonList(kgSong), "播放页").show();
                    } else if (djSongType == 2) {
                        // The UGC dialog is given a single candidate playlist, the favourite
                        // playlist from UgcSongManager.
                        new UgcAddToPlayListDialog(getContext(), Collections.singletonList(kgSong), "播放页", Collections.singletonList(UgcSongManager.INSTANCE.getFavoritePlaylist())).show();
                    }
                } else {
                    // A user who is not logged in is sent to the login activity instead of a
                    // dialog, and the click is not retried after login.
                    Intent intent = new Intent(getContext(), MainLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    @Override
    public PlayerAdd2PlaylistPresenter createPresenter() {
        return new PlayerAdd2PlaylistPresenter(this);
    }

    @SuppressWarnings({"WeakerAccess", "NullableProblems"})
    public static class AddToPlaylistEvent extends BaseEventBusEvent {
    }

    @SuppressWarnings("WeakerAccess")
    public static class PlayerAdd2PlaylistPresenter extends WeakRefPresenter<PlayerAdd2PlaylistButtonView> {

        @SuppressWarnings("unchecked")
        public PlayerAdd2PlaylistPresenter(PlayerAdd2PlaylistButtonView refO) {
            super(refO);
        }

        public void onEventMainThread(CommandEvent event) {
            PlayerAdd2PlaylistButtonView view = getView();
            // The presenter holds the view weakly, so each handler returns early once the view is
            // gone.
            if (view == null) {
                return;
            }
            switch (event.code) {
            }
        }

        public void onEventMainThread(AddToPlaylistEvent event) {
            PlayerAdd2PlaylistButtonView view = getView();
            if (view == null) {
                return;
            }
            switch (event.getWhat()) {
            }
        }

        /**
         * Only code 66 is handled. Its val is cast to Boolean and unboxed with true as the
         * fallback. A true result restores the blur-ratio alpha, and false dims the button to 0.3.
         */
        public void onEventMainThread(ValueCarrier carrier) {
            PlayerAdd2PlaylistButtonView view = getView();
            if (view == null) {
                return;
            }
            switch (carrier.code) {
                case 66:
                    if (ValueUtils.unboxBoolean((Boolean) carrier.val, true)) {
                        getView().setAlpha(AvatarCache.getBlurRatio());
                    } else {
                        getView().setAlpha(0.3f);
                    }
                    break;
            }
        }
    }
}
