/*
 * Drives the drive-mode screen. It starts playback from local downloads, the logged-in user's
 * favorites or a fetched radio channel, and records the active source in mode. It keeps the
 * DriveView's cover, blurred background, title labels and favorite buttons in step with the
 * current song. Disk and network work runs on RxJava io threads and results are applied on the
 * main thread, with every subscription pooled so unsubscribeAll can cancel them together. The
 * song-source codes that playDriveList and playChannel stamp on their tracks are what resumeByType
 * later reads to recover the mode. The screen wake lock is held between acquireWakeLock and
 * releaseWakeLock.
 */
package dj.drive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;
import com.zaltatro.dj.business.drive.DriveModeFragment;
import com.zaltatro.dj.data.request.DJRadioSongReq;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;

import music.util.StateCodes;
import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import app.transform.BlurUtils;
import app.music.playback.PlaybackCallback;
import app.account.CommonSettingPrefs;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.ImageSaver;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util2.ListUtils;
import app.util2.ValueUtils;
import app.cloudlist.request.FavoriteHelper;
import app.mine.item.ApiSubscriber;
import app.dj.download.LocalMusicLoader;
import app.playlist.response.RadioSongsRequest;
import app.util3.PermissionUtil;
import app.rx.subscription.SubscriptionPool;
import app.cover.CoverInfo;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import f.j.d.net.bean.DataHttpInfo;
import app.avatar.AlbumInfo2;
import app.avatar.sync.AvatarRequestManager;
import app.avatar.source.AvatarPathUtil;
import app.media.CoverImageLoader;
import app.download.quality.ListUtil;
import app.dravalor.MusicWrapperFactory;
import app.lyric.avatar.LyricAvatarOperator;
import app.prefs.music.MusicPrefs;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DriveModePresenter
{
    /**
     * Created lazily by acquireWakeLock and kept for the presenter's whole life rather than
     * rebuilt per call.
     */
    public PowerManager.WakeLock wakeLock = null;
    public DriveModeFragment fragment;
    /**
     * Latest decode started by loadCover, kept apart from the pool so that a newer path can cancel
     * the older decode before it applies a stale image.
     */
    public Subscription coverSubscription = null;
    /**
     * Every subscription started here is added to this pool, so unsubscribeAll cancels all pending
     * work at once.
     */
    public SubscriptionPool subscriptions;
    public DriveView controls;
    /**
     * 当前模式
     */
    public int mode;
    /**
     * 封面资源
     */
    public KGSong currentSong;
    /**
     * Re-emitted by loadCoverBitmap; while it is null that method only makes the root view visible
     * and sets no cover.
     */
    public Bitmap coverBitmap;
    
    /**
     * Stores the fragment and view and creates the empty pool that every later asynchronous call
     * adds to.
     */
    public DriveModePresenter(DriveModeFragment fragment, DriveView controls)
    {
        this.fragment = fragment;
        this.controls = controls;
        this.subscriptions = SubscriptionPool.create();
    }
    
    
    /**
     * Keeps the screen on at full brightness. The lock is built once on the first call, and
     * acquire is skipped while it is already held, so repeated calls change nothing.
     */
    public void acquireWakeLock()
    {
        if (wakeLock == null)
        {
            PowerManager powerManager = (PowerManager) KGCommonApplication.getContext().getSystemService(Context.POWER_SERVICE);
            // ON_AFTER_RELEASE resets the user-activity timer on release, so the screen stays on a
            // little longer after releaseWakeLock.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "musicapp_screen_on");
            // With reference counting off, the single release in releaseWakeLock frees the lock
            // however many times acquire ran.
            wakeLock.setReferenceCounted(false);
            
        }
        // With a non-counted lock, acquiring an already held lock is skipped rather than stacked.
        if (!wakeLock.isHeld())
        {
            wakeLock.acquire();
        }
        
    }
    
    
    /**
     * Re-emits coverBitmap on the main thread. With a bitmap it hides the root view and sets the
     * cover image; with null it only shows the root view. handleSongImage uses it as the fallback
     * when no usable local file or network is available.
     */
    public final void loadCoverBitmap()
    {
        Subscription s = Observable
            .just(coverBitmap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<Bitmap, Bitmap>()
            {
                @Override
                public Bitmap call(Bitmap bitmap)
                {
                    if (bitmap != null)
                    {
                        return bitmap;
                    }
                    return null;
                }
            })
            .subscribe(new Action1<Bitmap>()
            {
                @Override
                public void call(Bitmap bitmap)
                {
                    if (bitmap == null)
                    {
                        controls.getRootView().setVisibility(View.VISIBLE);
                        return;
                    }
                    coverBitmap = bitmap;
                    controls.getRootView().setVisibility(View.GONE);
                    controls.getCoverImage().setImageBitmap(bitmap);
                }
            });
        subscriptions.add(s);
    }
    
    /**
     * Starts something new only when nothing is playing and the queue is empty. In that case
     * logged-in users try favorites first and fall back to startPlayback when those come back
     * empty, and guests go straight to startPlayback. Otherwise it derives the mode from the
     * current song, refreshes the favorite buttons, clears the playlist and resets the controls.
     */
    public final void togglePlayback()
    {
        if (!PlaybackServiceUtil.isPlayingNow() &&  PlaybackServiceUtil.isQueueEmpty() )
        {
            if (CommonEnvManager.isLoggedIn())
            {
                // The callback receives true only when the quality-filtered favorites list is
                // empty, and that is the only case that falls through to local or radio playback.
                loadFavoriteSongs(new Action1<Boolean>()
                {
                    @Override
                    public void call(Boolean empty)
                    {
                        if (empty)
                        {
                            startPlayback();
                        }
                    }
                });
            } else
            {
                startPlayback();
            }
            
        } else
        {
            // resumeByType reads the current song's source tags, so it runs before clearPlayList.
            resumeByType();
            refreshFavoriteState();
            PlaybackServiceUtil.clearPlayList();
            controls.resetState();
        }
    }
    
    // 连续播放本地歌曲
    public boolean playDriveList()
    {
        // Plays all downloaded files as one queue. It returns true when playback started and false
        // for a null or empty list, which lets startPlayback move on to the radio.
        final List<KGFile> files = LocalMusicLoader.loadDownloadedFiles();
        if (files != null && !files.isEmpty())
        {
            for (KGFile file : files)
            {
                // The song source 1001 set here is what resumeByType checks to restore mode 3 for
                // these files.
                file.setSource("驾驶模式");
                file.setSongSource(1001);
                file.setSk("1,9");
            }
            int index = 0;
            // Play mode 3 gets a random start index in [0, size), for example 0 to 9 for ten
            // files. Every other play mode starts at the first file.
            if (MusicPrefs.getInstance().getPlayMode() == 3)
            {
                index = new Random().nextInt(files.size());
            }
            Initiator initiator = Initiator.espCreate(1024L).carryPagePath(fragment.getSource());
            final KGFile[] trackList = files.toArray(new KGFile[0]);
            PlaybackServiceUtil.playFiles(trackList, initiator, index, 0, fragment.getContext().getPlaybackCallback());
            // Mode 3 enables only the play buttons and reports the local-music source.
            setMode(3);
            return true;
        }
        
        return false;
    }
    
    /**
     * Tries local downloads first. The radio is requested only when storage permission is granted
     * and no downloads exist, and without network it sets the no-network bar and stops.
     */
    public final void startPlayback()
    {
        // Because of short-circuiting, playDriveList runs only when storage permission is granted.
        if (PermissionUtil.hasStoragePermission() && !playDriveList())
        {
            if ( !SystemUtils.isNetworkAvailable(fragment.getContext()) )
            {
                fragment.setBarColor(R.string.no_network);
                return;
            }
            // A null callback means the radio result only triggers playback and no caller is
            // notified.
            loadRadioSongs(null);
        } else
        {
            // Reached when permission is missing or when local playback did start; in both cases
            // only the loading helper is released.
            fragment.releaseHelper();
        }
        
    }
    
    /**
     * Toggles the current song's favorite state from the screen. Only songs of DJ song type 0 are
     * supported, and a connection is required; otherwise a toast is shown.
     */
    public void showCurrentSongDetail()
    {
        KGSong kgSong = PlaybackServiceUtil.getCurrentSong();
        if (kgSong == null)
        {
            return;
        }
        if (kgSong.getDjSongType() != 0)
        {
            ToastUtils.postShortText(fragment.getActivity(), "歌曲暂不支持该功能");
            return;
        }
        if (NetworkUtil.isConnected(KGCommonApplication.getContext()))
        {
            // The pending toggle is pooled so that it is cancelled along with the rest.
            Subscription subscribe = loadSongFromMix(kgSong);
            subscriptions.add(subscribe);
        } else
        {
            ToastUtils.showShortRes(fragment.getActivity(), R.string.network_fail_toast);
        }
        
    }
    
    /**
     * Works out on an io thread whether the current song is a favorite, then applies the result to
     * both favorite buttons on the main thread.
     */
    public void refreshFavoriteState()
    {
        Subscription s = Observable
            .just(null)
            .subscribeOn(Schedulers.io())
            .map(new Func1<Object, Boolean>()
            {
                @Override
                public Boolean call(Object o)
                {
                    return isCurrentFavorite();
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>()
            {
                @Override
                public void call(Boolean favorite)
                {
                    updateFavoriteButtons(favorite);
                }
            });
        subscriptions.add(s);
    }
    
    /**
     * Reports a drive-mode play event whose second variable names the source for modes 1 to 3.
     * Mode 4 or any other value reports an empty source, and nothing is sent when no song is
     * current.
     */
    public void reportFunctionTrace()
    {
        KGSong currentSong = PlaybackServiceUtil.getCurrentSong();
        if (currentSong == null)
        {
            return;
        }
        String source = "";
        if (mode == 1)
        {
            source = "我的收藏";
        } else if (mode == 2)
        {
            source = "车载电台";
        } else if (mode == 3)
        {
            source = "本地音乐";
        }
        // The first field carries the fragment's page source, the second the source label chosen
        // above.
        AbsFunctionTask task = new AbsFunctionTask(PageEvent.DRIVE_MODE_PLAY).setFo1(fragment.getSource()).setSvar1(source);
        StatisticsReporter.report(task);
    }
    
    /**
     * Re-syncs the whole screen: the cover fallback, the current song's cover and title, then the
     * play state. The same flag is passed on as onPlayStateChanged's playing argument, so false
     * also runs togglePlayback.
     */
    public void refresh(boolean isLyricShow)
    {
        loadCoverBitmap();
        // Passing false makes updateCurrentSong load the lyric-title path instead of the resolved
        // cover path.
        updateCurrentSong(false);
        onPlayStateChanged(isLyricShow);
    }
    
    /**
     * Splits a display name into {artist, title} through ArtistMatcherUtil. A null or empty name
     * returns the two empty strings unchanged. For example, if the matcher yields an empty artist
     * and title "Y", the result is {unknown-artist label, "Y"}. The elapsed time is logged only
     * when debug toasts are enabled.
     */
    public final String[] parseArtistAndTitle(String name)
    {
        long t1 = System.currentTimeMillis();
        String[] strings = {"", ""};
        if (!TextUtils.isEmpty(name))
        {
            String[] split = ArtistMatcherUtil.getArtistAndTrackTitle(name);
            String artist = split[0];
            String title = split[1];
            // An empty artist and the unknown-artist label itself both map to the same label, so
            // callers see a single form.
            if (TextUtils.isEmpty(artist) || "未知歌手".equals(artist))
            {
                strings[0] = "未知歌手";
            } else
            {
                strings[0] = artist;
            }
            if (!TextUtils.isEmpty(title))
            {
                strings[1] = title;
            } else
            {
                strings[1] = "";
            }
        }
        
        long t2 = System.currentTimeMillis();
        if (LogUtils.toastEnabled)
        {
            LogUtils.debug("drive_result", "t2-t1: " + (t2 - t1));
        }
        return strings;
    }
    
    /**
     * Reads the current song into currentSong and starts its cover and title updates. It does
     * nothing while the queue is empty or no song is current.
     */
    public void updateCurrentSong(boolean isLyricShow)
    {
        if (PlaybackServiceUtil.isQueueEmpty())
        {
            return;
        }
        // applyCoverBitmap captures its hash from currentSong, so this field must be updated
        // before loadSongCover starts.
        currentSong = PlaybackServiceUtil.getCurrentSong();
        if (currentSong == null)
        {
            return;
        }
        final String hashValue = currentSong.getHashValue();
        final String displayName = currentSong.getDisplayName();
        String resolvedPath = CoverImageLoader.resolveCoverPath(hashValue, displayName, currentSong.getMixId());
        if (!isLyricShow)
        {
            // When lyrics are not shown, the resolved cover path is discarded and the lyric-title
            // value is used as the path instead.
            resolvedPath = LyricAvatarOperator.getLyricTitle();
        }
        loadSongCover(resolvedPath, currentSong);
        // 更新抬头
        switchTitle(displayName);
    }
    
    /**
     * Parses the song name off the main thread. It writes the artist into both entries of the
     * time-label array and the title into both entries of the speed-label array. Errors are only
     * printed.
     */
    public void switchTitle(String songName)
    {
        Subscription s = Observable
            .just(songName)
            .subscribeOn(Schedulers.io())
            .map(new Func1<String, String[]>()
            {
                @Override
                public String[] call(String name)
                {
                    return parseArtistAndTitle(name);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String[]>()
            {
                @Override
                public void call(String[] split)
                {
                    controls.getTimeLabels()[0].setText(split[0]);
                    controls.getTimeLabels()[1].setText(split[0]);
                    
                    controls.getSpeedLabels()[0].setText(split[1]);
                    controls.getSpeedLabels()[1].setText(split[1]);
                    if (LogUtils.toastEnabled)
                    {
                        LogUtils.debug("drive_result", "strings[0]: " + split[0] + " " + "strings[1]: " + split[1]);
                    }
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            });
        subscriptions.add(s);
    }
    
    
    /**
     * Derives the mode from the current song's tags, checked in order. The local/download source
     * or song source 1001 gives 3, the favorites source gives 1, song source 2022 (set by
     * playChannel) gives 2, and anything else gives 4. A song tagged 1001 is therefore mode 3 even
     * if a later rule would also match.
     */
    public final void resumeByType()
    {
        KGSong currentSong = PlaybackServiceUtil.getCurrentSong();
        if (currentSong == null)
        {
            return;
        }
        String source = currentSong.getSource();
        int songSource = currentSong.getSongSource();
        LogUtils.debug("drivesrc", "source：" + source);
        if ("我的-本地与下载".equals(source) || 1001 == songSource)
        {
            setMode(3);
        } else if ("我的-我的收藏".equals(source))
        {
            setMode(1);
        } else if (2022 == songSource)
        {
            setMode(2);
        } else
        {
            setMode(4);
        }
        
    }
    
    
    /**
     * Decodes the image at path on an io thread, sized for the fragment's context, then passes it
     * to applyCoverBitmap. Decode errors are swallowed.
     */
    public final synchronized void loadCover(final String path)
    {
        // Synchronized and cancels any unfinished earlier decode first, so only the latest
        // requested path can reach the view.
        if (coverSubscription != null && !coverSubscription.isUnsubscribed())
        {
            coverSubscription.unsubscribe();
        }
        coverSubscription = Observable
            .create(new Observable.OnSubscribe<Bitmap>()
            {
                @Override
                public void call(Subscriber<? super Bitmap> emitter)
                {
                    // Runs inside the subscription, so the decode happens on the io thread chosen
                    // by subscribeOn.
                    final int[] reqWidth = PlayerUtils.getRequiredSize(fragment.getContext());
                    final Bitmap bitmap = PlayerUtils.decodeSampledBitmapFromFile(path, reqWidth, false);
                    emitter.onNext(bitmap);
                    emitter.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Bitmap>()
            {
                @Override
                public void call(Bitmap bitmap)
                {
                    applyCoverBitmap(bitmap);
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                }
            });
        // Also pooled, so unsubscribeAll cancels it even though coverSubscription tracks it
        // separately.
        subscriptions.add(coverSubscription);
    }
    
    /**
     * 加载特定歌曲专辑封面
     */
    public void loadSongCover(String path, final KGSong song)
    {
        // Resolves the cover path and hands it to handleSongImage. The map step comes after
        // observeOn, so the album avatar lookup for an empty path runs on the main thread.
        Subscription s = Observable
            .just(path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Func1<String, String>()
            {
                @Override
                public String call(final String filePath)
                {
                    // An empty path is replaced by the avatar path looked up from the song's album
                    // info, which may itself be empty.
                    if (TextUtils.isEmpty(filePath))
                    {
                        Pair<Integer, String> pair = AlbumInfo2.getAlbumInfo(song);
                        String albumPath = AvatarPathUtil.findAvatarPath(pair.first, pair.second);
                        return albumPath;
                    }
                    
                    return filePath;
                }
            })
            .subscribe(new ApiSubscriber<String>()
            {
                @Override
                public void onNext(String filePath)
                {
                    handleSongImage(filePath, song);
                }
            });
        subscriptions.add(s);
    }
    
    /**
     * 处理歌曲封面
     */
    public final void handleSongImage(String filePath, KGSong song)
    {
        // Only a non-empty path to a local file is shown from disk. Every other path goes to the
        // avatar request and network check below.
        if (!TextUtils.isEmpty(filePath) && isLocalPath(filePath))
        {
            // Paths under a .singerres directory go to the loadCoverBitmap fallback instead of
            // being decoded by loadCover.
            if (filePath.contains("/.singerres"))
            {
                loadCoverBitmap();
            } else
            {
                loadCover(filePath);
            }
        } else
        {
            if (song != null)
            {
                // Starts an album avatar request for a non-null song; this branch does not wait
                // for its result.
                AvatarRequestManager.getInstance().requestAlbumAvatar(false);
            }
            // The fallback cover is shown only when the network is down or the environment is not
            // ready.
            if (!SystemUtils.isNetworkAvailable(fragment.getContext()) || !CommonEnvManager.isReady())
            {
                loadCoverBitmap();
            }
        }
    }
    
    /**
     * Stores the mode and enables exactly one button group for modes 1 to 3 (next, pause and play
     * respectively) and none for mode 4. Other values leave the buttons unchanged.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        switch (mode)
        {
            case 1: // 我的收藏
                controls.setButtonsEnabled(controls.getNextButtons(), true);
                controls.setButtonsEnabled(controls.getPlayButtons(), false);
                controls.setButtonsEnabled(controls.getPauseButtons(), false);
                break;
            case 2: // 车载电台
                controls.setButtonsEnabled(controls.getNextButtons(), false);
                controls.setButtonsEnabled(controls.getPlayButtons(), false);
                controls.setButtonsEnabled(controls.getPauseButtons(), true);
                break;
            case 3: // 本地音乐
                controls.setButtonsEnabled(controls.getNextButtons(), false);
                controls.setButtonsEnabled(controls.getPlayButtons(), true);
                controls.setButtonsEnabled(controls.getPauseButtons(), false);
                break;
            case 4: // 其他来源
                controls.setButtonsEnabled(controls.getNextButtons(), false);
                controls.setButtonsEnabled(controls.getPlayButtons(), false);
                controls.setButtonsEnabled(controls.getPauseButtons(), false);
                break;
            default:
                break;
        }
        // Runs after every call, including unknown modes, and reads the mode field just stored.
        reportFunctionTrace();
    }
    
    /**
     * 异步切换封面图 若模糊发生异常直接因封面不可见显现bg
     */
    public final void applyCoverBitmap(Bitmap bitmap)
    {
        // Captures the current song's hash now. Both the io step and the main-thread step compare
        // against it, so a cover decoded for a song that is no longer current is dropped.
        final String hash = currentSong != null ? currentSong.getHashValue() : null;
        CoverInfo coverInfo = new CoverInfo();
        coverInfo.cover = bitmap;
        Subscription s = Observable
            .just(coverInfo)
            .subscribeOn(Schedulers.io())
            .map(new Func1<CoverInfo, CoverInfo>()
            {
                @Override
                public CoverInfo call(CoverInfo coverInfo)
                {
                    if (currentSong == null || !currentSong.getHashValue().equals(hash))
                    {
                        return null; // 取消适用
                    }
                    
                    // An invalid cover is replaced by a 2x2 gray bitmap so that a background can
                    // still be produced.
                    if (!BitmapUtils.isValidBitmap(coverInfo.cover))
                    {
                        coverInfo.cover = ImageSaver.createSolidBitmap(Color.GRAY, 2, 2);
                    }
                    
                    Bitmap cover = coverInfo.cover;
                    // Downscales by 8 before blurring with radius 5. An 800x800 cover becomes
                    // 100x100, so the blur works on 1/64 of the pixels. Any exception from scaling
                    // or blurring goes to the error handler.
                    coverInfo.thumbnail = BlurUtils.blur(
                        KGCommonApplication.getContext(),
                        Bitmap.createScaledBitmap(cover, cover.getWidth() / 8, cover.getHeight() / 8, true),
                        5
                    );
                    coverInfo.isVisible = true;
                    return coverInfo;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<CoverInfo>()
            {
                @Override
                public void call(CoverInfo coverInfo)
                {
                    // Rechecked on the main thread because the song may have changed while
                    // blurring. A null value means the io step already cancelled.
                    if (coverInfo == null || (currentSong == null || !currentSong.getHashValue().equals(hash)))
                    {
                        return;
                    }
                    // A blur result that BitmapUtils rejects leaves the previous image in place.
                    if (!BitmapUtils.isValidBitmap(coverInfo.thumbnail))
                    {
                        return;
                    }
                    // The root view is shown here with the blurred image, while loadCoverBitmap
                    // hides it when it sets a plain cover.
                    controls.getRootView().setVisibility(View.VISIBLE);
                    controls.getCoverImage().setImageBitmap(coverInfo.thumbnail);
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    // Any error in the io step lands here and only hides the root view.
                    controls.getRootView().setVisibility(View.GONE);
                }
            });
        subscriptions.add(s);
    }
    
    
    /**
     * Null and empty paths are rejected before FileUtils is consulted.
     */
    public final boolean isLocalPath(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return false;
        }
        return FileUtils.isLocalFile(path);
    }
    
    /**
     * Requests 30 songs for a newly created DJ channel using the device fingerprint, then plays
     * them as the radio in mode 2. The optional callback receives the success flag before playback
     * starts.
     */
    public void loadRadioSongs(final Action1<Boolean> callback)
    {
        fragment.showLoading();
        final Channel channel = DjChannelHelper.createDjChannel();
        String deviceId = CommonSettingPrefs.getInstance().getDeviceFingerId();
        Subscription s = ApiFactory.getFmApi()
            .getRadioSongList(deviceId, new DJRadioSongReq(channel, 30))
            .compose(new ThreadSchedulerTransformer())
            .subscribe(new ApiSubscriber<DataHttpInfo<List<RadioSongsRequest>>>()
            {
                @Override
                public void onNext(DataHttpInfo<List<RadioSongsRequest>> songsInfo)
                {
                    // Responses that arrive after the fragment is gone are ignored entirely,
                    // including the callback.
                    if (!fragment.isAlive())
                    {
                        return;
                    }
                    fragment.releaseHelper();
                    boolean isSuccess = false;
                    // Success needs a success status, a non-empty data list and a non-empty song
                    // list in its first entry. For example, a success status whose first entry has
                    // 0 songs counts as failure, so nothing plays and the mode stays as it was.
                    if (songsInfo.isStatusSuccess() && ValueUtils.sizeOf(songsInfo.getData()) > 0 && ValueUtils.sizeOf(songsInfo.getData().get(0).songs) > 0)
                    {
                        isSuccess = true;
                    }
                    
                    if (LogUtils.toastEnabled)
                    {
                        LogUtils.debug("drive_test", "isSuccess:" + isSuccess);
                    }
                    if (callback != null)
                    {
                        callback.call(isSuccess);
                    }
                    if (isSuccess)
                    {
                        // Only the first data entry's songs are played; any further entries are
                        // ignored.
                        playChannel(channel, songsInfo.getData().get(0).songs);
                        setMode(2);
                    }
                }
            });
        subscriptions.add(s);
    }
    
    
    /**
     * Returns false when the default lyric path is empty, otherwise asks FavCollectManager with
     * the current duration value. It runs on an io thread when called from refreshFavoriteState.
     */
    public final boolean isCurrentFavorite()
    {
        if (TextUtils.isEmpty(PlaybackServiceUtil.getLyricPathDefault()))
        {
            return false;
        }
        return FavCollectManager.INSTANCE.isFavSong(PlaybackServiceUtil.getCurrentDuration());
    }
    
    /**
     * Sets both indicator images to the same state. The tag records the favorite flag. Favorites
     * get full alpha with the unfav drawable and description; other songs get 0.7 alpha with the
     * fav drawable.
     */
    public void updateFavoriteButtons(boolean isFavorited)
    {
        Context context = fragment.getContext();
        // The content descriptions need a context, so nothing changes once the fragment is gone or
        // detached.
        if (!fragment.isAlive() || context == null)
        {
            return;
        }
        if (isFavorited)
        {
            controls.getIndicatorImages()[0].setTag(Boolean.valueOf(true));
            controls.getIndicatorImages()[0].setNormalAlpha(1f);
            controls.getIndicatorImages()[0].setImageResource(R.drawable.drive_mode_unfav);
            controls.getIndicatorImages()[0].setContentDescription(context.getString(R.string.accessibility_unfav));
            
            controls.getIndicatorImages()[1].setTag(Boolean.valueOf(true));
            controls.getIndicatorImages()[1].setNormalAlpha(1f);
            controls.getIndicatorImages()[1].setImageResource(R.drawable.drive_mode_unfav);
            controls.getIndicatorImages()[1].setContentDescription(context.getString(R.string.accessibility_unfav));
        } else
        {
            controls.getIndicatorImages()[0].setNormalAlpha(0.7f);
            controls.getIndicatorImages()[0].setTag(Boolean.valueOf(false));
            controls.getIndicatorImages()[0].setImageResource(R.drawable.drive_mode_fav);
            controls.getIndicatorImages()[0].setContentDescription(context.getString(R.string.accessibility_fav_playlist));
            
            controls.getIndicatorImages()[1].setNormalAlpha(0.7f);
            controls.getIndicatorImages()[1].setTag(Boolean.valueOf(false));
            controls.getIndicatorImages()[1].setImageResource(R.drawable.drive_mode_fav);
            controls.getIndicatorImages()[1].setContentDescription(context.getString(R.string.accessibility_fav_playlist));
        }
    }
    
    /**
     * Only a false flag acts, by running togglePlayback; true does nothing.
     */
    public void onPlayStateChanged(boolean playing)
    {
        if (!playing)
        {
            togglePlayback();
        }
    }
    
    /**
     * When subscribed on an io thread, and only if the playback service is initialized, it sets
     * sound effect 145 while driving or otherwise sets play state what. No item is emitted, so
     * delay only postpones the completion signal by one second.
     */
    public void sendDelayedPlayCommand(final int what)
    {
        Subscription s = Observable
            .create(new Observable.OnSubscribe<Object>()
            {
                @Override
                public void call(Subscriber<? super Object> emitter)
                {
                    if (PlaybackServiceUtil.isServiceInitialized())
                    {
                        if (controls.isDriving())
                        {
                            // 驾驶模式
                            PlaybackServiceUtil.setSoundEffect(145);
                        } else
                        {
                            PlaybackServiceUtil.setPlayStateInt(what, true);
                        }
                    }
                    emitter.onCompleted();
                }
            })
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe();
        subscriptions.add(s);
    }
    
    public void loadFavoriteSongs(final Action1<Boolean> callback)
    {
        fragment.showLoading();
        Subscription s = FavCollectManager.INSTANCE.getFavSongs()
            .compose(new ThreadSchedulerTransformer())
            .subscribe(new Action1<List<KGSong>>()
            {
                @Override
                public void call(List<KGSong> playList)
                {
                    // A result that arrives after the fragment is gone is dropped without playing
                    // or calling back.
                    if (!fragment.isAlive())
                    {
                        return;
                    }
                    fragment.releaseHelper();
                    // Filtering happens before the empty check, so a list made entirely of
                    // filtered-out songs counts as empty for the callback.
                    playList = ListUtil.filterByQuality(playList);
                    for (KGSong song : playList)
                    {
                        song.setSource("驾驶模式");
                    }
                    
                    if (callback != null)
                    {
                        callback.call(ListUtils.isEmptyList(playList));
                    }
                    if (ListUtils.isEmptyList(playList))
                    {
                        return;
                    }
                    
                    Collections.sort(playList, new Comparator<KGSong>()
                    {
                        public int compare(final KGSong o1, final KGSong o2)
                        {
                            // Subtraction orders by getSort ascending; for example, sorts 3 and 5
                            // give -2, so 3 comes first.
                            return o1.getSort() - o2.getSort();
                        }
                    });
                    // Each song is stamped with the favorites playlist's identity by toMusicList
                    // before wrapping.
                    Playlist playlist = FavCollectManager.INSTANCE.getFavPlaylist().transform2Playlist();
                    List<KGMusic> musics = toMusicList(playlist, playList);
                    
                    Initiator initiator = Initiator.espCreate(1024L).carryPagePath(fragment.getSource());
                    PlaybackCallback callback = ((AbsBaseActivity) fragment.getActivity()).getPlaybackCallback();
                    // Plays from index 0 of the sorted list through the activity's playback
                    // callback.
                    PlaybackServiceUtil.playWrappersFrom(MusicWrapperFactory.wrapMusics(musics.toArray(new KGMusic[0]), initiator), 0, 0, callback);
                    
                    setMode(1);
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    if (fragment.isAlive())
                    {
                        fragment.releaseHelper();
                    }
                }
            });
        subscriptions.add(s);
    }
    
    /**
     * Cancels every pooled subscription, including pending cover, favorite, radio and delayed
     * commands.
     */
    public void unsubscribeAll()
    {
        subscriptions.unsubscribeAll();
    }
    
    /**
     * Converts songs one-to-one into KGMusic. Each one gets song source 1008 and the playlist's
     * ids, owner, type, name and source. A song whose toMusic returns null leaves a null slot at
     * the same index, and the returned list is fixed-size.
     */
    public final List<KGMusic> toMusicList(final Playlist playlist, final List<KGSong> musics)
    {
        KGMusic[] kgMusics = new KGMusic[musics.size()];
        for (int i = 0; i < musics.size(); i++)
        {
            kgMusics[i] = musics.get(i).toMusic();
            if (kgMusics[i] != null)
            {
                kgMusics[i].setSongSource(1008);
                kgMusics[i].setPlayListId(playlist.getId());
                kgMusics[i].setPlayListCreateUserId(playlist.getCreateUserId());
                kgMusics[i].setPlayListCreateListId(playlist.getCreateListId());
                kgMusics[i].setPlayListCloudListId(playlist.getListId());
                kgMusics[i].setPlayListType(playlist.getListType());
                kgMusics[i].setPlayListName(playlist.getName());
                kgMusics[i].setPlayListSource(playlist.getListSource());
                kgMusics[i].setMusiclibId(playlist.getMusiclibId());
                kgMusics[i].setPlayListCreateUserName(playlist.getCreateUserName());
                kgMusics[i].setSk("1,9");
                kgMusics[i].musicLinkSource = 1008;
                kgMusics[i].setMusicSource(StateCodes.STATE_TWO);
            }
        }
        return Arrays.asList(kgMusics);
    }
    
    // 直接播放 fm 电台
    public final void playChannel(Channel channel, List<KGSong> songs)
    {
        // Stamps each song with song source 2022, which resumeByType maps back to mode 2.
        KGSong[] trackList = songs.toArray(new KGSong[songs.size()]);
        for (KGSong song : trackList)
        {
            song.setSk("1,9");
            song.setSource("驾驶模式");
            song.setSongSource(2022);
            
        }
        PlaybackServiceUtil.setChannel(channel, null);
        // Sets the channel first, then plays from position 0 with the channel's fm id. The page
        // path adds the channel's fm name after a backslash.
        PlaybackServiceUtil.playWrappersFromPosition(MusicWrapperFactory.wrapSongs(trackList, Initiator.espCreate(1024L).carryPagePath(fragment.getSource() + "\\" + channel.getFmName())), 0, channel.getFmId(), -4L, false, fragment.getContext().getPlaybackCallback());
        // Announces that the channel audio is ready once playback has been requested.
        BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.action_get_channel_audio_done"));
    }
    
    // 切换收藏状态后刷新收藏按钮
    public final Subscription loadSongFromMix(KGSong track)
    {
        // Shows loading and toggles the favorite state of track. The caller owns the returned
        // subscription and must pool it.
        fragment.showLoading();
        return FavoriteHelper
            .toggleFavoriteFromFragment(fragment, track, true, false)
            .subscribe(
                new Action1<Boolean>()
                {
                    @Override
                    public void call(Boolean success)
                    {
                        KGSong song = PlaybackServiceUtil.getCurrentSong();
                        // On success and on error alike, the buttons refresh from FavoriteHelper's
                        // stored state, but only while track is still the current song by mix id,
                        // so a late result cannot paint another song's state.
                        if (song != null && song.getMixId() == track.getMixId())
                        {
                            updateFavoriteButtons(FavoriteHelper.isFavorited(track.getMixId()));
                        }
                    }
                    
                },
                new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        KGSong song = PlaybackServiceUtil.getCurrentSong();
                        if (song != null && song.getMixId() == track.getMixId())
                        {
                            updateFavoriteButtons(FavoriteHelper.isFavorited(track.getMixId()));
                        }
                    }
                }
            );
    }
    
    /**
     * Works like sendDelayedPlayCommand but skips the service-initialized check and uses sound
     * effect 146 while driving. The one-second delay again affects only the completion signal.
     */
    public void sendMediaKey(final int what)
    {
        Subscription s = Observable
            .create(new Observable.OnSubscribe<Object>()
            {
                @Override
                public void call(Subscriber<? super Object> emitter)
                {
                    if (controls.isDriving())
                    {
                        PlaybackServiceUtil.setSoundEffect(146);
                    } else
                    {
                        PlaybackServiceUtil.setPlayStateInt(what, true);
                    }
                    emitter.onCompleted();
                }
            })
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe();
        subscriptions.add(s);
    }
    
    /**
     * Releases the screen lock only if it was ever created. Because it is not reference counted,
     * one call frees it.
     */
    public void releaseWakeLock()
    {
        if (LogUtils.toastEnabled)
        {
            LogUtils.debug("drive_test", "closeScreenON");
        }
        if (wakeLock != null)
        {
            wakeLock.release();
        }
    }
}
