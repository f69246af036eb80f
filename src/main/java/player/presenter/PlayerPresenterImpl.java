/*
 * Drives the player screen: the constructor pulls the Context and PlayerFragment from a PlayerHost
 * and builds a StylePanel and a PlayerScrollableController, and the lifecycle methods forward to
 * them. Most playback callbacks reach the rest of the app by posting events, tagged with short
 * codes, on the default EventBus or through EventPoster. The current song and its name come from
 * PlaybackServiceUtil. updateSongName splits a path into artist and title on the io scheduler,
 * then returns to the main thread to post the title events.
 */
package player.presenter;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.domain.func.view.CtrlFuncView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.cloudlist.request.FavoriteHelper;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.style.PlayerScrollableController;
import app.dj.style.StylePanel;
import app.rx.subscription.SubscriptionPool;
import app.core.dj.presenter.base.page.event.ModeEvent;
import app.playback.model.ValueCarrier;
import app.event2.EventPoster;
import app.event2.TypedEvent;
import app.album.classification.MusicDao;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayerPresenterImpl implements PlayerPresenter {
    /**
     * Taken from the host at construction; getContext returns it and playSong hands it to
     * FavoriteHelper.
     */
    public Context context;
    /**
     * Holds the host's PlayerFragment typed as DJBaseFragment; setSpeedMode, setControlVisible and
     * updateSongName cast it back, and playSong reads its source.
     */
    public DJBaseFragment fragment;
    // View相关
    public StylePanel playbackController;
    /**
     * Kept after construction so updateSongName can report lyric path changes to the
     * PlayerFragment.
     */
    public PlayerHost viewHost;

    /**
     * Built in initPresenter, so it is set once the constructor returns; getDelegate exposes it
     * and most lifecycle calls reach it.
     */
    public PlayerScrollableController songView;
    /**
     * Created eagerly; destroy unsubscribes everything in the pool.
     */
    public SubscriptionPool analytics = SubscriptionPool.create();
    /**
     * Last applied speed mode, false at first; setSpeedMode compares against it to skip repeat
     * calls.
     */
    public boolean speedMode;

    /**
     * EventBus event tagged by a short code; this class posts 1 on play, 2 on skip, 3 on stop, 15
     * with artist and title, 16 with a music wrapper and 500 after a title.
     */
    public static class PlayerEvent extends BaseEventBusEvent {
        public PlayerEvent(short s, Object... args) {
            super(s, args);
        }

        /**
         * Sets the code directly for events posted without arguments.
         */
        public PlayerEvent(short s) {
            this.what = s;
        }
    }

    public final void initListeners() {
    }

    public final void initCallbacks() {
    }

    public PlayerPresenterImpl(PlayerHost view) {
        new Pair<>(false, "");
        viewHost = view;
        this.context = view.getContext();
        fragment = view.getPlayerFragment();
        // Runs last because initPresenter passes fragment and viewHost into the two controller
        // constructors.
        initPresenter();
    }

    @Override
    public void logout() {
    }

    /**
     * Payload that postPlayRequest posts; showCurrentSong leaves initiator null.
     */
    public static class SongPlayRequest {
        public Initiator initiator;
        public KGSong song;
    }

    public final void initViews() {
    }

    /**
     * Builds both controllers, then the init hooks; the StylePanel gets fragment and the view
     * stub, while the song controller gets the host's fragment and tab layout.
     */
    public void initPresenter() {
        playbackController = new StylePanel(this.fragment, this.viewHost.getViewStub());
        songView = new PlayerScrollableController(this.viewHost.getPlayerFragment(), this.viewHost.getMusicTabLayout());
        initCallbacks();
        initListeners();
        initViews();
    }

    @Override
    public void setSpeedMode(boolean speedMode) {
        // Returning early on an unchanged mode means the speed entry is touched only on a real
        // change: speed mode on hides it, off shows it.
        if (speedMode == this.speedMode) {
            return;
        }
        this.speedMode = speedMode;
        CtrlFuncView ctrlFuncView = ((PlayerFragment) this.fragment).getCtrlFuncView();
        ((PlayerFragment) this.fragment).getBottomFuncView();
        if (this.speedMode) {
            ctrlFuncView.setSpeedEntryVisible(false);
        } else {
            ctrlFuncView.setSpeedEntryVisible(true);
        }
    }

    @Override
    public void notifyModeChanged(boolean enabled) {
        // ModeEvent code 2 carries the enabled flag to subscribers.
        EventBus.getDefault().post(new ModeEvent((short) 2, enabled));
    }

    public void updateSpeedMode(boolean fromCommand) {
    }

    @Override
    public void showCurrentSong() {
        // Sends the current song as a play request with a null initiator.
        KGSong song = PlaybackServiceUtil.getCurrentSong();
        postPlayRequest((Initiator) null, song);
    }

    @Override
    public void playCurrent() {
        // The current wrapper goes out through notifyMusicChanged as a code 16 PlayerEvent.
        KGMusicWrapper currentWrapper = PlaybackServiceUtil.getCurrentWrapper();
        notifyMusicChanged(currentWrapper);
    }

    @Override
    public void notifyMusicChanged(KGMusicWrapper wrapper) {
        EventBus.getDefault().post(new PlayerEvent((short) 16, wrapper));
    }

    @Override
    public void stop() {

    }

    /**
     * stopPlayback, onPlay and onSkip share one pattern: post a PlayerEvent (codes 3, 1, 2), call
     * updateSpeedMode (false, true, true), then notify the song view (onShow, onPageSelected,
     * onPageVisible).
     */
    @Override
    public void stopPlayback() {
        EventBus.getDefault().post(new PlayerEvent((short) 3));
        updateSpeedMode(false);
        songView.onShow();
    }

    @Override
    public void playSong(String mixId, boolean fromCommand, String name) {
        // Looks the song up through MusicDao with the current duration and mixId; when nothing
        // matches, the method does nothing.
        KGMusic song = MusicDao.findByMixIdOrHash(PlaybackServiceUtil.getCurrentDuration(), mixId);
        PlaybackServiceUtil.getCurrentWrapper();
        if (song != null) {
            // Captured by both lambdas below to re-read its favourite state.
            final KGSong kg = song.buildKgSong();
            // Toggles the favourite state with the transformer applied, and on success or error
            // alike posts ValueCarrier code 48 holding the state re-read from FavoriteHelper, so
            // the posted value reflects the stored state even after a failure.
            FavoriteHelper.toggleFavorite(getContext(), kg, false, false, fragment.getSource()).
                    compose(new ThreadSchedulerTransformer()).
                    subscribe(aBoolean -> {
                        EventPoster.post(new ValueCarrier((short) 48, Boolean.valueOf(FavoriteHelper.isFavorited(kg.getMixId()))));
                    }, throwable -> {
                        EventPoster.post(new ValueCarrier((short) 48, Boolean.valueOf(FavoriteHelper.isFavorited(kg.getMixId()))));
                    });

        }
    }

    @Override
    public void refresh() {
        // Releases the song view first, then the playback controller.
        songView.onRelease();
        playbackController.release();
    }

    @Override
    public String getSongName() {
        // Delegates to the static fetchSongName, which returns the service's current display name.
        return fetchSongName();
    }

    @Override
    public void updateLyric(String path) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onBuffer() {
    }

    @Override
    public void onPlay() {
        EventBus.getDefault().post(new PlayerEvent((short) 1));
        updateSpeedMode(true);
        songView.onPageSelected();
    }

    @Override
    public void setProgress(int progress) {
        // Reaches the control view as CtrlFuncEvent code 1 over the EventBus rather than by a
        // direct call.
        EventBus.getDefault().post(new CtrlFuncView.CtrlFuncEvent((short) 1, progress));
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSkip() {
        EventBus.getDefault().post(new PlayerEvent((short) 2));
        updateSpeedMode(true);
        songView.onPageVisible();
    }

    @Override
    public void hideSpeedEntry() {

    }

    /**
     * The flag is passed to refreshPlayButtonState on the fragment's control view.
     */
    @Override
    public void setControlVisible(boolean visibility) {
        ((PlayerFragment) this.fragment).getCtrlFuncView().refreshPlayButtonState(visibility);
    }

    /**
     * Posts two TypedEvents of type 3 in this order: Integer.MIN_VALUE first, then the request.
     */
    public final void postPlayRequest(Initiator initiator, KGSong song) {
        EventPoster.post(new TypedEvent(3, Integer.MIN_VALUE));
        SongPlayRequest req = new SongPlayRequest();
        req.initiator = initiator;
        req.song = song;
        EventPoster.post(new TypedEvent(3, req));
    }

    public static String fetchSongName() {
        return PlaybackServiceUtil.getCurrentDisplayName();
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public void updateSongName(final String sourcePathOrUrl) {
        // An empty or null path clears the lyric path and title and disables the speed entry;
        // otherwise the lyric path updates at once and the title follows asynchronously.
        if (!TextUtils.isEmpty(sourcePathOrUrl)) {
            viewHost.getPlayerFragment().onLyricPathChanged(sourcePathOrUrl);
            // The first observeOn moves the artist and title split onto the io scheduler; the
            // second brings the result back to the main thread before the title is posted.
            Observable.just(sourcePathOrUrl).observeOn(Schedulers.io()).map(new Func1<String, String[]>() {
                @Override
                public String[] call(String path) {
                    return ArtistMatcherUtil.getArtistAndTrackTitle(path);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String[]>() {
                @Override
                public void call(String[] parts) {
                    // The result must hold at least two entries: index 0 is read as the artist,
                    // index 1 as the track.
                    String artistName = parts[0];
                    String trackName = parts[1];
                    // An empty artist or the placeholder artist string shows the track alone;
                    // setTitle then puts the placeholder back for a non-empty track.
                    if (TextUtils.isEmpty(artistName) || "未知歌手".equals(artistName)) {
                        PlayerPresenterImpl.applyTitle(PlayerPresenterImpl.this, null, trackName);
                    } else {
                        KGMusicWrapper current = PlaybackServiceUtil.getCurrentWrapper();
                        if (current != null) {
                            KGMusic kgMusic = current.getKgmusic();
                            // A parsed pair that is the current song's artist and track swapped is
                            // replaced by the stored order; parsed ("Title", "Singer") against
                            // stored artist "Singer" and track "Title" shows artist "Singer".
                            if (kgMusic != null && !TextUtils.isEmpty(kgMusic.getArtistName()) && TextUtils.equals(kgMusic.getArtistName(), trackName) && TextUtils.equals(kgMusic.getTrackName(), artistName)) {
                                artistName = kgMusic.getArtistName();
                                trackName = kgMusic.getTrackName();
                            }
                        }
                        PlayerPresenterImpl.applyTitle(PlayerPresenterImpl.this, artistName, trackName);
                    }
                    // Logs only when toastEnabled is set.
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("PlayerPresenter", "updateSongNameAndSingerName: displayName=" + sourcePathOrUrl);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable th) {

                }
            });
        } else {
            viewHost.getPlayerFragment().onLyricPathChanged("");
            setTitle((String) null, (String) null);
            ((PlayerFragment) this.fragment).getCtrlFuncView().setSpeedEntryEnabled(false);
        }
    }

    /**
     * Static entry that the anonymous Action1 uses to call setTitle on the outer presenter.
     */
    public static void applyTitle(PlayerPresenterImpl presenter, String artist, String title) {
        presenter.setTitle(artist, title);
    }

    @Override
    public void resetToggle() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("PlayerPresenter", "resetNeedTogglePair: ");
        }
        new Pair<>(false, "");
    }

    /**
     * 歌手名, 歌名
     */
    public final void setTitle(String artist, String title) {
        String shownTitle, shownArtist;
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_dev8", "setTitle Text: " + artist + " " + title);
        }
        // Both empty gives two empty strings; a title alone gets the placeholder artist; any
        // non-empty artist is shown with the title exactly as passed, even if it is empty or null.
        if (TextUtils.isEmpty(artist)) {
            if (TextUtils.isEmpty(title)) {
                shownArtist = shownTitle = "";
            } else {
                shownArtist = "未知歌手";
                shownTitle = title;
            }
        } else {
            shownArtist = artist;
            shownTitle = title;
        }

        // Code 15 carries the artist, then the title; code 500 follows with no payload.
        EventBus.getDefault().post(new PlayerEvent((short) 15, shownArtist, shownTitle));

        EventBus.getDefault().post(new PlayerEvent((short) 500));
    }

    @Override
    public void onCreate() {
        // The StylePanel starts before the song view, and destroy keeps the same order.
        this.playbackController.onCreate();
        this.songView.onCreate();
    }

    @Override
    public void onResume() {
        this.songView.onResume();
    }

    @Override
    public void onPause() {
        this.songView.onPause();
    }

    @Override
    public void destroy() {
        // Pooled subscriptions are cancelled before the two controllers are destroyed.
        if (this.analytics != null) {
            this.analytics.unsubscribeAll();
        }
        this.playbackController.destroy();
        this.songView.destroy();
    }

    @Override
    public PlayerScrollableController getDelegate() {
        return songView;
    }
}
