/*
 * Connects playback events and timed UI work to the PlayingBarPresenter. The constructor registers
 * an ActionReceiver for eight player broadcasts and builds a main-looper MessageHandler and an
 * InstructionHandler. Scheduling methods queue numbered codes on these handlers, which call back
 * into the presenter: message 1 for progress, 4 for a lyric change, 8 for panel state, instruction
 * 1 for a position sync and 2 for a play-state refresh. Album art loads through Glide into
 * AlbumImageTarget. The receiver, both handlers and the image target hold the model only weakly
 * and do nothing once it is gone.
 */
package app.playbar.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.app.KGDJApplication;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.FixLineLyricView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.image.SafeBitmapDrawable;
import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.lyric.avatar.LyricAvatarOperator;
import app.lyric.remote.LyricRefreshHandler;
import app.util.LogUtils;
import app.util.SystemUtils;
import player.core.IndexedToken;

import java.lang.ref.WeakReference;

public class PlayingBarModel {
    public PlayingBarPresenter presenter;
    public Context context;
    /**
     * The ActionReceiver registered in the constructor.
     */
    public ActionReceiver views;
    public MessageHandler uiHandler;
    public ModelInstructionHandler instructionHandler;
    public Resources resources;

    public PlayingBarModel(PlayingBarPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;

        // Registered before the handlers exist. This is possible because onReceive only reaches
        // the presenter and static helpers, which are both ready at this point.
        this.views = new ActionReceiver(this);
        this.views.registerReceiver();

        this.uiHandler = new MessageHandler(this);
        this.instructionHandler = new ModelInstructionHandler("PlayingBarModel", this);
        this.resources = KGCommonApplication.getContext().getResources();
    }

    /**
     * Each call drops a pending code 4 and restarts the delay. Calls at 0 ms and 200 ms, each with
     * a 500 ms delay, give one lyric change near 700 ms.
     */
    public void scheduleUiUpdate(long delay) {
        this.uiHandler.removeMessages(4);
        this.uiHandler.sendEmptyMessageDelayed(4, delay);
    }

    /**
     * The same restart rule applies to instruction 1, which makes the presenter sync its position.
     */
    public void scheduleInstructionUpdate(long delay) {
        this.instructionHandler.removeInstructions(1);
        this.instructionHandler.sendEmptyInstructionDelayed(1, delay);
    }

    /**
     * The playing state is checked when the delay ends, not when this is called, and token 306 is
     * posted only if playback is running at that time.
     */
    public void postPlaybackCheck(long delay) {
        this.instructionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PlaybackServiceUtil.isPlayingNow()) {
                    EventBus.getDefault().post(new IndexedToken(306, null));
                }

            }
        }, delay);
    }

    /**
     * Returns null for a null view or for any view not of the three lyric view types.
     */
    public LyricData getLyricData(View view) {
        LyricData ret = null;
        if (view != null) {
            if (view instanceof com.zaltatro.framework.lyric3.BaseLyricView) {
                ret = ((com.zaltatro.framework.lyric3.BaseLyricView) view).getLyricData();
            } else if (view instanceof com.zaltatro.framework.lyric3.KtvBaseLyricView) {
                ret = ((com.zaltatro.framework.lyric3.KtvBaseLyricView) view).getLyricData();
            } else if (view instanceof FixLineLyricView) {
                ret = ((FixLineLyricView) view).getLyricData();
            }
        }

        return ret;
    }

    /**
     * Code 2 runs updatePlayingState with no delay, and any queued code 2 is dropped first.
     */
    public void requestRefresh() {
        this.instructionHandler.removeInstructions(2);
        this.instructionHandler.sendEmptyInstruction(2);
    }



    /**
     * Returns null instead of throwing for a missing id, so callers must handle null.
     */
    public Drawable getDrawableById(int id) {
        Drawable drawable;
        try {
            drawable = this.resources.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            LogUtils.handleException(e);
            drawable = null;
        }

        return drawable;
    }

    /**
     * Returns {artist, title}. A split of ["Ann", "Song"] gives {"Ann ", "Song"}, with a trailing
     * space on the artist. An empty or placeholder artist, or a split with fewer than two parts,
     * gives the fixed placeholder string with no space.
     */
    public String[] splitArtistAndTitle(String name) {
        String[] ret = new String[2];
        if (!TextUtils.isEmpty(name)) {
            String[] split = ArtistMatcherUtil.getArtistAndTrackTitle(name);
            String artist = "";
            String title = "";
            if (split != null && split.length > 1) {
                artist = split[0];
                title = split[1];
            }
            if (TextUtils.isEmpty(artist) || "未知歌手".equals(artist)) {
                ret[0] = "未知歌手";
            } else {
                ret[0] = artist + " ";
            }
            if (!TextUtils.isEmpty(title)) {
                ret[1] = title;
            } else {
                ret[1] = "";
            }
        } else {
            // An empty or null name gives the slogan string and the app name instead.
            ret[0] = this.resources.getString(R.string.kugou_short_slogan);
            ret[1] = this.resources.getString(com.studio.autoupdate.R.string.app_name);
        }

        return ret;
    }

    /*
     * 用于发送进度相关消息
     */
    public void sendProgressMessage(int progress, int secondaryProgress) {
        // Only the newest progress pair is delivered, and a pending unsent one is discarded.
        if (this.uiHandler.hasMessages(1)) {
            this.uiHandler.removeMessages(1);
        }

        Message msg = this.uiHandler.obtainMessage(1);
        msg.arg1 = progress;
        msg.arg2 = secondaryProgress;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * Glide target that hands the album bitmap to the presenter; it keeps the model only weakly,
     * so a slow load does not hold it.
     */
    public static class AlbumImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        public WeakReference<PlayingBarModel> modelRef;
        public final boolean showCover;
        public final boolean showBorder;

        public AlbumImageTarget(PlayingBarModel model, boolean showCover, boolean showBorder) {
            this.modelRef = new WeakReference(model);
            this.showCover = showCover;
            this.showBorder = showBorder;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
            PlayingBarModel model = this.modelRef.get();

            if (model != null) {
                SafeBitmapDrawable drawable;
                // A null, recycled or config-less bitmap yields a null drawable, although the
                // success flag passed on is still true. The copy gives the drawable its own
                // mutable bitmap, separate from the one Glide delivered.
                if (bitmap != null && !bitmap.isRecycled() && bitmap.getConfig() != null) {
                    Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                    drawable = new SafeBitmapDrawable(model.resources, copy);
                } else {
                    drawable = null;
                }
                model.presenter.applyAlbumDrawable(true, this.showCover, this.showBorder, drawable);
            }
        }

        @Override
        public void onLoadFailed(Drawable placeholder) {
            PlayingBarModel model = this.modelRef.get();
            if (model != null) {
                // On failure the presenter gets false and the default small cover drawable.
                model.presenter.applyAlbumDrawable(false, this.showCover, this.showBorder, model.resources.getDrawable(R.drawable.pic_com_cover_small));
            }
        }
    }

    /*
     * 加载专辑图片
     */
    public void loadAlbumImage(String imageUrl, boolean showCover, boolean showBorder) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug("hdw-avatarChange", "operateAlbumImage: url=" + imageUrl);
        }

        String url = imageUrl == null ? "" : imageUrl;
        // Glide rejects loads for a destroyed Activity, so the request is skipped.
        if (this.context instanceof Activity && ((Activity) this.context).isDestroyed()) {
            return;
        }
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(this.context).asBitmap();
        // The {size} placeholder becomes 150, so "a/{size}/b.jpg" loads "a/150/b.jpg"; a null URL
        // was already replaced by an empty string.
        request.load(url.replace("{size}", "150"));
        request.into(new AlbumImageTarget(this, showCover, showBorder));
    }


    public static class MessageHandler extends Handler {
        public final WeakReference<PlayingBarModel> modelRef;

        public MessageHandler(PlayingBarModel model) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // sent the message.
            super(Looper.getMainLooper());
            this.modelRef = new WeakReference(model);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayingBarModel model = this.modelRef.get();

            if (model != null) {
                boolean isShown;
                switch (msg.what) {
                case 1:
                    // A progress update first turns the play button back on if it was off.
                    if (!model.presenter.isPlayButtonEnabled()) {
                        model.presenter.setPlayEnabled(true);
                    }

                    model.presenter.setProgress2(msg.arg1);
                    model.presenter.setSecondaryProgress2(msg.arg2);
                    PlaybackServiceUtil.isStreamingPlay();
                    break;
                case 4:
                    model.presenter.requestLyricChange();
                    break;
                case 8:
                    // obj is the Boolean boxed by updatePlayingState.
                    isShown = (Boolean) msg.obj;
                    model.presenter.setPanelShown(isShown);
                }
            }
        }
    }

    public static class ModelInstructionHandler extends InstructionHandler {
        public final WeakReference<PlayingBarModel> modelRef;

        public ModelInstructionHandler(String name, PlayingBarModel model) {
            super(name);
            this.modelRef = new WeakReference(model);
        }

        @Override
        public void handleInstruction(Instruction2 instruction) {
            PlayingBarModel model = this.modelRef.get();

            if (model != null) {
                // Codes other than 1 and 2 are ignored.
                switch (instruction.code) {
                case 1:
                    model.presenter.syncPosition(true);
                    break;
                case 2:
                    PlayingBarModel.refreshPlayState(model);
                    return;
                default:
                }
            }
        }
    }

    /*
     * 判断是否在缓冲
     */
    public final void updatePlayingState() {
        KGSong song = PlaybackServiceUtil.getCurrentSong();
        boolean isPlayBtnEnabled = false;
        if (PlaybackServiceUtil.isBufferingNow()) {
            // True only while buffering a song of type 1; not buffering, a null song or any other
            // type gives false. The value is sent as message 8 and reaches setPanelShown on the UI
            // thread.
            isPlayBtnEnabled = song != null && song.getType() == 1;
        }

        this.uiHandler.obtainMessage(8, isPlayBtnEnabled).sendToTarget();
    }

    public static Resources getResources(PlayingBarModel model) {
        return model.resources;
    }
    public static PlayingBarPresenter getPresenter(PlayingBarModel model) {
        return model.presenter;
    }
    /**
     * Lets the instruction handler run updatePlayingState for code 2.
     */
    public static void refreshPlayState(PlayingBarModel model) {
        model.updatePlayingState();
    }


    public static class ActionReceiver extends BroadcastReceiver {
        public final WeakReference<PlayingBarModel> modelRef;

        public ActionReceiver(PlayingBarModel model) {
            this.modelRef = new WeakReference(model);
        }

        public void registerReceiver() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.dj.music.playstatechanged");
            filter.addAction("com.zaltatro.dj.music.metachanged");
            filter.addAction("com.zaltatro.dj.music.playbackend");
            filter.addAction("com.zaltatro.dj.music.lyrloadsuccess");
            filter.addAction("com.zaltatro.dj.music.lyrstartload");
            filter.addAction("com.zaltatro.dj.music.lyrloadfail");
            filter.addAction("com.zaltatro.dj.action.playback_service_initialized");
            filter.addAction("com.zaltatro.dj.ACTION_SEEK_BAR_PROGRESS_CHANGED");
            BroadcastHelper.registerGlobalReceiver(this, filter);
            LogUtils.debug("mrk", "PlayingBarModel registerSelf------");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PlayingBarModel model = this.modelRef.get();
            if (model != null) {
                String action = intent.getAction();
                if ("com.zaltatro.dj.music.playstatechanged".equals(action)) {
                    LyricRefreshHandler.getInstance().startRefresh();
                } else if ("com.zaltatro.dj.music.metachanged".equals(action)) {
                    // A new track resets the lyric avatar position to 0 and restarts the lyric
                    // refresh. The default message is the loading-lyrics string for DJ song type 0
                    // and the slogan string otherwise.
                    KGSong song = PlaybackServiceUtil.getCurrentSong();
                    LyricAvatarOperator.setPosition(0L);
                    LyricRefreshHandler.getInstance().startRefresh();
                    String message;
                    if (song != null && song.getDjSongType() == 0) {
                        message = KGCommonApplication.getContext().getResources().getString(R.string.kg_playingbar_default_loading_lrc);
                    } else {
                        message = KGCommonApplication.getContext().getResources().getString(R.string.kugou_slogan);
                    }

                    model.presenter.setDefaultMessage(message);
                } else if ("com.zaltatro.dj.music.playbackend".equals(action)) {
                    model.presenter.hidePlayBar();
                } else if ("com.zaltatro.dj.music.lyrstartload".equals(action)) {
                    // Starting or finishing a lyric load clears the shared failure flag and hides
                    // the controls. Only a failure with a non-empty queue sets the flag and shows
                    // the controls.
                    KGDJApplication.globalLyrLoadFail = false;

                    model.presenter.setControlsVisible(false);
                    LyricAvatarOperator.setPosition(0L);
                    LyricRefreshHandler.getInstance().startRefresh();
                } else if ("com.zaltatro.dj.music.lyrloadsuccess".equals(action)) {
                    KGDJApplication.globalLyrLoadFail = false;

                    model.presenter.setControlsVisible(false);
                    model.presenter.requestLyricSync();
                } else if ("com.zaltatro.dj.music.lyrloadfail".equals(action)) {
                    LogUtils.debug("mrk", "PlayingBarModel LyrAndAvatarOperation.LYR_LOAD_FAIL");

                    if (!PlaybackServiceUtil.isQueueEmpty()) {
                        KGDJApplication.globalLyrLoadFail = true;
                        model.presenter.setControlsVisible(true);
                    }
                } else if ("com.zaltatro.dj.action.playback_service_initialized".equals(action)) {
                    // Without mounted external storage the bar is hidden and no lyric refresh
                    // runs.
                    if (!SystemUtils.isExternalStorageMounted()) {
                        model.presenter.hidePlayBar();
                        return;
                    }

                    if (PlaybackServiceUtil.isServiceInitialized()) {
                        LyricRefreshHandler.getInstance().refreshLyricPosition();
                        LyricRefreshHandler.getInstance().startRefresh();
                    }
                } else if ("com.zaltatro.dj.ACTION_SEEK_BAR_PROGRESS_CHANGED".equals(action) && !model.presenter.isStatePlaying()) {
                    model.presenter.stopPositionTracking();
                }
            }
        }
    }
}
