/*
 * Keeps a MenuPanel's favorite button in step with the playing song, and toggles the favorite when
 * the button is clicked. onFavClick first checks that a song is loaded and that the user is logged
 * in. When the user is not logged in, it registers a one-shot ActivityActionManager callback that
 * runs runFavChange later, then opens the login screen. runFavChange looks up the current music,
 * toggles it through FavoriteHelper, posts a ValueCarrier event with the resulting state and flips
 * the panel. refreshFavState reads the state either at once on the calling thread, or on an io
 * thread whose result is applied on the main thread only while the same track is still current.
 */
package app.priribex.menu;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.additionalui.menupanel.MenuPanel;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import app.instruction.Instruction2;
import app.instruction.InstructionHandler;

import app.album.classification.MusicDao;
import app.cloudlist.request.FavoriteHelper;
import app.env.CommonEnvManager;
import app.event2.EventPoster;
import app.playback.model.ValueCarrier;
import app.song.adapter.ActivityActionManager;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util3.ActivityNavigator;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MenuPanelFavPresenter {
    public Context context;
    public MenuPanel menuPanel;

    public MenuPanelFavPresenter(Context context, MenuPanel menuPanel) {
        this.menuPanel = menuPanel;
        this.context = context;
        // The handler object is not kept in a field, and it ignores every instruction whose what
        // is not 0.
        new InstructionHandler("MenuPanelFavPresenter") {
            @Override
            public void handleInstruction(Instruction2 instruction) {
                if (instruction.what != 0) {
                    return;
                }
                Bundle extra = instruction.getBundle();
                Bundle bundle = extra;
                // A missing bundle yields an empty hash and null music and customSvar3; arg1 equal
                // to 1 becomes the boolean flag, and arg2 is passed on unchanged.
                String musicHash = extra != null ? extra.getString("priribexMusicHash") : "";
                KGMusic musicInfo = bundle != null ? (KGMusic) bundle.getParcelable("kuqunkgmusic") : null;
                MenuPanelFavPresenter.onInstructionReceived(MenuPanelFavPresenter.this, instruction.arg1 == 1, instruction.arg2, musicHash, musicInfo, bundle != null ? bundle.getString("customSvar3") : null);
            }
        };
    }

    /**
     * Forwards to the instance onInstructionReceived, whose body is empty, so a matching
     * instruction leaves the panel unchanged.
     */
    public static void onInstructionReceived(MenuPanelFavPresenter menuPanelFavPresenter, boolean z, int i, String musicHash, KGMusic musicInfo, String customSvar3) {
        menuPanelFavPresenter.onInstructionReceived(z, i, musicHash, musicInfo, customSvar3);
    }

    public static void runFavChange(MenuPanelFavPresenter menuPanelFavPresenter, boolean wasFavorited) {
        menuPanelFavPresenter.runFavChange(wasFavorited);
    }

    public static MenuPanel getMenuPanel(MenuPanelFavPresenter m) {
        return m.menuPanel;
    }

    /**
     * Returns the two-element {clickable, favorited} array from checkFavStatus; refreshFavState
     * calls it inside its io-thread map step.
     */
    public static boolean[] queryFavState(MenuPanelFavPresenter m, String hash, long mixId) {
        return m.checkFavStatus(hash, mixId);
    }

    /**
     * wasFavorited is the button state from before the click, so a successful toggle sets the
     * panel to !wasFavorited.
     * For example, tag true means the panel is set to not favorited.
     */
    public final void runFavChange(boolean wasFavorited) {
        // The target state is computed before the async toggle, so the callback applies the state
        // captured at click time rather than reading the button again later.
        boolean nextState = !wasFavorited;
        // The music is looked up through MusicDao from two PlaybackServiceUtil values; when
        // nothing matches, no toggle happens, no event is posted and the panel keeps its state.
        KGMusic music = MusicDao.findByMixIdOrHash(PlaybackServiceUtil.getCurrentDuration(), PlaybackServiceUtil.getLyricPathDefault());
        if (music == null) {
            return;
        }
        KGSong song = music.buildKgSong();
        // Only the resulting Observable<Boolean> is consumed here; errors reach the second
        // subscriber action and are only printed, leaving the panel unchanged.
        Observable<Boolean> favorite = FavoriteHelper.toggleFavorite(KGCommonApplication.getContext(), song, false, true, "底部播放条");
        favorite.subscribe((Action1<Boolean>) s -> {
            // A false result changes nothing; a true result posts event 48 and then sets the
            // panel.
            if (s) {
                // The posted value is read back from FavoriteHelper after the toggle, while the
                // panel is set from nextState, so the two can disagree. For example, tag false
                // posts isFavorited's answer but always sets the panel to true.
                if (FavoriteHelper.isFavorited(song.getMixId())) {
                    EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(true)));
                } else {
                    EventPoster.postEvent(new ValueCarrier((short) 48, Boolean.valueOf(false)));
                }
                menuPanel.setFavorited(nextState);
            }
        },(Action1<Throwable>) Throwable::printStackTrace);
    }

    public void onFavClick(String str) {
        // The tag is read before any check, so the deferred login callback also toggles from the
        // pre-click state.
        boolean tag = menuPanel.getFavBtnTag();
        // With nothing loaded for playback, a toast is shown and neither login nor the toggle
        // runs.
        if (PlaybackServiceUtil.getCurrentWrapper() == null) {
            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.tips_no_song_to_play);
            return;
        }
        if (!CommonEnvManager.isLoggedIn()) {
            // Each of the three callback methods unregisters first, so the callback fires once;
            // play and toggle requests rerun runFavChange with the captured tag, while stop only
            // unregisters.
            ActivityActionManager.getInstance().register(new ActivityActionManager.ActivityCallback() {
                @Override
                public void onPlayRequested(FragmentActivity activity) {
                    ActivityActionManager.getInstance().unregister();
                    runFavChange(MenuPanelFavPresenter.this, tag);
                }

                @Override
                public void onStopRequested(FragmentActivity activity) {
                    ActivityActionManager.getInstance().unregister();
                }

                @Override
                public void onToggleRequested(FragmentActivity activity) {
                    ActivityActionManager.getInstance().unregister();
                    runFavChange(MenuPanelFavPresenter.this, tag);
                }
            });
            ActivityNavigator.INSTANCE.openLogin(context);
            return;
        }
        runFavChange(tag);
    }

    public final boolean[] checkFavStatus(String hash, long mixId) {
        // Index 0 is always true, meaning the button is clickable; index 1 is FavCollectManager's
        // favorite flag for the given mixId.
        return new boolean[]{true, FavCollectManager.INSTANCE.isFavSong(mixId)};
    }

    /**
     * With flag true the state is read and applied synchronously on the calling thread, and a null
     * song shows as not favorited; with flag false the lookup moves to an io thread.
     */
    public void refreshFavState(boolean flag) {
        KGSong song = PlaybackServiceUtil.getCurrentSong();
        // This path is captured before the async query so the result can be discarded if the track
        // changes meanwhile.
        String path = PlaybackServiceUtil.getLyricPathDefault();
        if (flag) {
            boolean isFav = false;
            if (song != null) {
                isFav = FavCollectManager.INSTANCE.isFavSong(song.getMixId());
            }
            menuPanel.setFavBtnClickable(true);
            menuPanel.setFavorited(isFav);
            return;
        }
        // The song captured here may be null; the map step then re-reads the current song on the
        // io thread.
        Observable.just(song).subscribeOn(Schedulers.io()).map(new Func1<KGSong, boolean[]>() {
            @Override
            public boolean[] call(KGSong kgSongVar) {
                KGSong currentSong;
                if (kgSongVar == null) {
                    currentSong = PlaybackServiceUtil.getCurrentSong();
                } else {
                    currentSong = kgSongVar;
                }
                // With no song at all, the result is {true, false}: the button is clickable but
                // shown as not favorited.
                return currentSong != null ? queryFavState(MenuPanelFavPresenter.this, currentSong.getHashValue(), currentSong.getMixId()) : new boolean[]{true, false};
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<boolean[]>() {
            @Override
            public void call(boolean[] statusArr) {
                // The result is applied only if the panel exists, is expanded and the lyric path
                // still equals the one captured before the query. For example, if the path changes
                // from A to B during the lookup, the stale state for A is dropped.
                if (getMenuPanel(MenuPanelFavPresenter.this) != null && getMenuPanel(MenuPanelFavPresenter.this).isExpanded() && TextUtils.equals(path, PlaybackServiceUtil.getLyricPathDefault())) {
                    getMenuPanel(MenuPanelFavPresenter.this).setFavBtnClickable(statusArr[0]);
                    getMenuPanel(MenuPanelFavPresenter.this).setFavorited(statusArr[1]);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable th) {
                // Failures are only logged, and the panel keeps its previous state.
                LogUtils.handleException(th);
            }
        });
    }

    public final void onInstructionReceived(boolean z, int i, String musicHash, KGMusic musicInfo, String customSvar3) {
    }
}
