package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.SongClassification;
import com.zaltatro.android.mymusic.model.AlbumAudioEntity;
import com.zaltatro.android.mymusic.model.MatchResultsEntity;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.studio.autoupdate.R;

import app.album.AlbumAudioCache;
import app.album.classification.AlbumClassificationDao;
import f.j.b.v.log.StringUtils2;
import app.config.ListenConfigKeys2;
import app.config.MainConfigManager;
import app.dialog2.BottomDialog2;
import app.media.NoOpResultCallback;
import app.util.AsyncRunner;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.util3.SongJsonParser;
import app.util3.UserSession;
import app.view.util.ViewExtKt;

import core.match.MatchResultsFetcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongInfoDialog extends BottomDialog2 {

    public KGFile musicFile;
    public TextView singerView;
    public TextView albumView;
    public TextView tempoView;
    public TextView copyrightView;//版权申诉
    public TextView reportView;

    public TextView publishYearView;
    /**
     * Holds the latest online album lookup so dismiss can cancel it; each fetchAlbumInfo call
     * replaces it.
     */
    public Subscription albumSubscription;
    /**
     * Album data shared by the local and online paths; when a local record already set this, the
     * online result only supplies its publish time.
     */
    public SongClassification songClassification;
    /**
     * Copied from the file at construction and compared with every AlbumAudioCache result, so a
     * result for another song is ignored.
     */
    public String musicHash;

    public SongInfoDialog(Context context, KGFile kgFile) {
        super(context);
        // kgFile is dereferenced here, so a null file fails at once.
        musicHash = kgFile.getMusichash();
        musicFile = kgFile;
        View titleView = getCustomTitle().findViewById(R.id.title);
        // The title layout may hold a view of another type; only a TextView gets the one-line,
        // end-ellipsized track name.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setMaxLines(1);
            ((TextView) titleView).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView) titleView).setText(kgFile.getTrackName());
        }
        View view = getBodyArea();
        singerView = (TextView) view.findViewById(R.id.singerView);
        albumView = (TextView) view.findViewById(R.id.albumView);
        publishYearView = (TextView) view.findViewById(R.id.publishYearView);
        tempoView = view.findViewById(R.id.tempoView);
        copyrightView = (TextView) view.findViewById(R.id.copyrightView);
        reportView = (TextView) view.findViewById(R.id.reportView);
        // The report link appears only when the file has a non-empty hash, which the report URL
        // carries.
        ViewExtKt.setVisible(reportView, !(TextUtils.isEmpty(musicHash) || musicFile == null));
        singerView.setText("歌手：" + SongJsonParser.getFileSingerName(musicFile));
        copyrightView.setOnClickListener(v -> {
            String href = "http://m.musicapp.example/kuHao/copyright.html?type=1";
            CommonWebActivity.openUrl(getContext(), href, "版权申诉");
            dismiss();
        });

        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get a toast and the login screen, and the report page is not
                // opened.
                if (!UserSession.INSTANCE.isLoggedIn()) {
                    ToastUtils.makeShortText(context, "请先登录再举报");
                    Intent intent = new Intent(getContext(), MainLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    String src = MainConfigManager.getInstance().getConfigValue(ListenConfigKeys2.songReportUrl);
                    // The base URL comes from remote config; a value with no '?', such as base,
                    // becomes base?songname=<encoded name>&hash=<lower-case hash>.
                    StringBuilder uri = new StringBuilder(src.trim());
                    if (!src.contains("?"))
                        uri.append("?");
                    uri.append("songname=").append(StringUtils2.urlEncode(kgFile.getMusicname()));
                    uri.append("&hash=")
                            .append(ValueUtils.stringOrEmpty(kgFile.getMusichash()).toLowerCase());
                    CommonWebActivity.openUrl(getContext(), uri.toString(), "歌曲报错/举报");
                }
            }
        });


    }

    @Override
    public View createCustomTitle() {
        // Inflated against the title area for its layout params but not attached to it.
        return LayoutInflater.from(getContext()).inflate(R.layout.custom_title_layout_no_rate, getTitleArea(), false);
    }

    public final void loadAlbumInfo() {
        AsyncRunner.getInstance().executeTask(() -> {
            SongClassification classification;
            try {
                // A null or non-numeric album id throws here and lands in the catch branch; so
                // does a null record when its publish time is read on the next line.
                classification = AlbumClassificationDao.getByAlbumId(Long.parseLong(musicFile.getAlbumID()));
                if (TextUtils.isEmpty(classification.getSongPublishTime())) {
                    loadPublishYear(musicFile);
                } else {
                    // Takes the first four characters as the year, so 2015-03-01 gives 2015; a
                    // shorter string throws and also ends in the catch branch.
                    String year = classification.getSongPublishTime().substring(0, 4);
                    // The year is posted through the application handler rather than set on the
                    // view from this task.
                    KGCommonApplication.getHandler().post(() -> showPublishYear(year));
                    // With the year known locally, only the tempo is still needed from
                    // AlbumAudioCache.
                    loadAudioTemple(musicFile);
                }
            } catch (Exception e) {
                // On any failure both the online album lookup and the cached year and tempo lookup
                // run, and the rest of the task is skipped.
                fetchAlbumInfo(musicFile);
                loadPublishYear(musicFile);
                return;
            }
            if (classification != null) {
                songClassification = classification;
                KGCommonApplication.getHandler().post(() -> {
                    // The dialog may have been dismissed while the task ran; in that case the
                    // views are left alone.
                    if (isShowing()) {
                        // Passing true lets showAlbum start an online lookup when the local record
                        // has no album publish time.
                        showAlbum(songClassification, true);
                    }
                });
            } else {
                fetchAlbumInfo(musicFile);
            }
        });
    }

    public final void showPublishYear(String year) {
        // The sentinel string used by loadPublishYear hides the year line instead of printing it.
        if ("未知".equals(year)) {
            publishYearView.setVisibility(View.GONE);
        } else {
            publishYearView.setVisibility(View.VISIBLE);
            publishYearView.setText(String.format("发行年份：%s", year));
        }
    }

    @Override
    public void dismiss() {
        // Stops a pending online lookup so its main-thread callback does not update the closed
        // dialog.
        if (albumSubscription != null) {
            albumSubscription.unsubscribe();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts only once the dialog is created, after the constructor has found the body
        // views.
        loadAlbumInfo();
    }


    @Override
    public View[] createBodyViews() {
        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_file_info_layout, (ViewGroup) getBodyArea(), false);
        return new View[]{v};
    }

    public void fetchAlbumInfo(KGFile kgFile) {
        albumSubscription = Observable.just(kgFile)
                .subscribeOn(Schedulers.io())
                .map(file -> {
                    // A null file maps to a null result, which the subscriber still passes on to
                    // showAlbum.
                    if (file == null)
                        return null;
                    List<KGMusic> musicList = new ArrayList<>();
                    KGMusic kgMusic = new KGMusic();
                    // The match request holds one KGMusic built from the file's hash, its numeric
                    // album id when present, and its mix id.
                    kgMusic.setHashValue(kgFile.getMusichash());
                    if (!TextUtils.isEmpty(file.getAlbumID())) {
                        // A non-numeric album id throws and ends the stream in the error handler,
                        // which only prints the trace.
                        kgMusic.setAlbumID(Integer.parseInt(file.getAlbumID()));
                    }
                    kgMusic.setMixId(file.getMixId());
                    musicList.add(kgMusic);
                    MatchResultsFetcher fetcher = new MatchResultsFetcher();
                    List<MatchResultsEntity> matchResultsEntities = fetcher.fetchMatches(musicList);
                    if (matchResultsEntities == null || matchResultsEntities.isEmpty())
                        return null;
                    // Only the first match is used.
                    MatchResultsEntity matchResultsEntity = matchResultsEntities.get(0);
                    if (matchResultsEntity == null) {
                        return null;
                    }
                    SongClassification songClassification = new SongClassification();
                    songClassification.setName(matchResultsEntity.getName());
                    songClassification.setAlbumid(matchResultsEntity.getId());
                    songClassification.setAlbumPublishTime(formatPublishTime(matchResultsEntity.getPublishTime()));
                    songClassification.setType(1);
                    songClassification.setIcon(matchResultsEntity.getIcon());
                    // Runs on the io thread and updates the local record only if one already
                    // exists for the matched album id.
                    saveAlbumPublishTime(matchResultsEntity.getId(), songClassification.getAlbumPublishTime());
                    return songClassification;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(songClassification -> {
                    if (songClassification != null) {
                        // An existing classification keeps its name and other fields and only
                        // takes the new publish time; otherwise the fetched one is adopted whole.
                        if (this.songClassification == null) {
                            this.songClassification = songClassification;
                        }
                        this.songClassification.setAlbumPublishTime(songClassification.getAlbumPublishTime());
                        if (musicFile != null) {
                            // The file's album name is overwritten with the matched name.
                            musicFile.setAlbumname(songClassification.getName());
                        }
                    }
                    LogUtils.debug("dev_song", "set album");
                    // Passing false keeps showAlbum from starting another lookup, which would
                    // otherwise repeat for as long as the publish time stays empty.
                    showAlbum(this.songClassification, false);
                }, Throwable::printStackTrace);
    }

    public final void loadAudioTemple(KGFile playMusicFile) {
        // Without a hash no cache lookup is made, so the tempo line keeps its layout state.
        if (playMusicFile == null || TextUtils.isEmpty(playMusicFile.getMusichash())) {
            return;
        }
        AlbumAudioCache.getInstance().loadAlbumAudio(playMusicFile.getMusichash(), playMusicFile.getMixId(), new NoOpResultCallback<AlbumAudioEntity, Void>() {
            @Override
            public void onResult(AlbumAudioEntity result) {
                // The result is used only if it belongs to this dialog's song.
                if (result != null && !TextUtils.isEmpty(musicHash) && musicHash.equals(result.getHash())) {
                    if (result.getAudioTemple() != null) {
                        showTempo(result.getAudioTemple());
                    }
                }
            }
        });
    }

    public final void loadPublishYear(KGFile playMusicFile) {
        // Requires a non-null file, since it is dereferenced here before any check.
        LogUtils.debug("dev_song_info", playMusicFile.toString());
        AlbumAudioCache.getInstance().loadAlbumAudio(playMusicFile.getMusichash(), playMusicFile.getMixId(), new NoOpResultCallback<AlbumAudioEntity, Void>() {
            @Override
            public void onResult(AlbumAudioEntity result) {
                if (result != null && !TextUtils.isEmpty(musicHash) && musicHash.equals(result.getHash())) {
                    // A missing year, a null result or a hash mismatch all end in the sentinel, so
                    // the year line is hidden rather than left stale.
                    String year = TextUtils.isEmpty(result.getPublishYear()) ? "未知" : result.getPublishYear();
                    showPublishYear(year);
                    if (result.getAudioTemple() != null) {
                        showTempo(result.getAudioTemple());
                    }
                } else {
                    showPublishYear("未知");
                }
            }
        });
    }


    /**
     * Parses and reformats with one pattern to normalise the text: 2015-3-1 becomes 2015-03-01,
     * and 2015-03-01 12:00 becomes 2015-03-01 because parsing stops after the date. Null, empty or
     * unparseable input is returned unchanged.
     */
    public final String formatPublishTime(String publishTime) {
        if (TextUtils.isEmpty(publishTime))
            return publishTime;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(publishTime);
            return dateFormat.format(date);
        } catch (Exception ignored) {
        }
        return publishTime;
    }


    public void showAlbum(SongClassification songClassification, boolean loadAlbum) {
        LogUtils.debug("dev_song", (songClassification == null) + " " + (songClassification == null ? " name is null " : songClassification.getName()) + " " + loadAlbum);
        // A missing classification hides the album line; when loadAlbum is set it also starts an
        // online lookup.
        if (songClassification == null) {
            if (loadAlbum) {
                fetchAlbumInfo(musicFile);
            }
            albumView.setVisibility(View.GONE);
        } else {
            String name = songClassification.getName();
            // An empty name or the unknown-album sentinel hides the line, though its text is still
            // set.
            if (TextUtils.isEmpty(songClassification.getName()) || "未知专辑".equals(songClassification.getName())) {
                albumView.setVisibility(View.GONE);
                name = "未知专辑";
            } else {
                albumView.setVisibility(View.VISIBLE);
            }
            albumView.setText("专辑：" + name);
            // A record without an album publish time triggers an online lookup only when loadAlbum
            // is set.
            if (TextUtils.isEmpty(songClassification.getAlbumPublishTime()) && loadAlbum) {
                fetchAlbumInfo(musicFile);
            }
        }
    }

    public final void saveAlbumPublishTime(long albumId, String albumPublishTime) {
        SongClassification songClassification = AlbumClassificationDao.getByAlbumId(albumId);
        // Only updates an existing row; nothing is inserted when the album is not stored yet.
        if (songClassification != null) {
            songClassification.setAlbumPublishTime(albumPublishTime);
            AlbumClassificationDao.updateClassification(songClassification);
        }
    }

    public final void showTempo(AlbumAudioEntity.AudioTemple audioTemple) {
        if (audioTemple == null) {
            return;
        }
        // The tempo line is shown once a non-empty text arrives and is never hidden here.
        if (TextUtils.isEmpty(audioTemple.getText())) {
            return;
        }
        tempoView.setText(String.format("节奏：%1$s", audioTemple.getText()));
        tempoView.setVisibility(View.VISIBLE);
    }
}
