/*
 * Binds one song to a list row and handles its taps. bindViews caches the child views during
 * construction, and bindSong fills them and makes this object the click listener for the row, the
 * more button and the action button. A row tap pauses, clears or starts playback depending on
 * playState, then reports a click event; the more button opens a menu handled in onMenuItemClick.
 * The song field set by bindSong is read by every later click, menu choice and playback call, so
 * bindSong must run first.
 */
package app.song.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.cloudlist.request.FavoriteHelper;
import app.config.DjConfigKeys;
import app.config.MainConfigManager;
import app.dravalor.MusicWrapperFactory;
import app.download.MusicDownloader;
import app.download.quality.ListUtil;
import app.mine.item.ApiSubscriber;
import app.music.playback.PlaybackCallback;
import app.share.ShareDialogHelper;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.ui.path.PathUtils;
import app.ui.recycler.CommonViewHolder;
import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.util3.ActivityNavigator;
import app.util3.ImageLoadUtil;
import app.util3.SongDownloader;
import app.util3.SongJsonParser;
import app.util3.UserSession;
import app.view.util.ViewExtKt;
import dj.share.reward.ShareOrigin;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.dialog8.ListMoreDialog;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mine.dialog.AddToPlayListDialog;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.SongItemPlayStateView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.page.framework.KGFragmentActivity;

import java.util.Collections;
import java.util.List;

/**
 * 歌曲列表 View 模板类
 */
public class SongItemView extends CommonViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverView;
    public TextView durationView;
    public ImageView moreButton;

    /**
     * Optional explicit page path. getPagePath falls back to a path derived from the row view when
     * this is null or empty.
     */
    public String pagePath;

    public KGSong song;
    /**
     * When set, playSong queues this whole list; otherwise only the bound song is used.
     */
    public List<KGSong> songList;
    public ImageView durationIcon;
    public String sourceTag;
    public View.OnClickListener itemClickListener;

    public ListMoreDialog moreDialog;

    /**
     * Gates updateActionButton; HotSongItemView turns it on.
     */
    public boolean actionsEnabled = false;

    public SongItemView(
        DJBaseFragment fragment,
        int layoutResId,
        ViewGroup parent
    ) {
        super(fragment.getActivity(), layoutResId, parent);
        setPagePath(fragment.getSource());
        // Every constructor calls bindViews last, so a subclass override of bindViews runs before
        // that subclass's own constructor body and field initialisers.
        bindViews();
    }

    public SongItemView(
        Context context,
        int layoutResId,
        ViewGroup parent,
        String pagePath
    ) {
        super(context, layoutResId, parent);
        setPagePath(pagePath);
        bindViews();
    }

    public SongItemView(Context context, int layoutResId, ViewGroup parent) {
        super(context, layoutResId, parent);
        // This form sets no page path, so getPagePath uses the view-derived path unless
        // setPagePath is called later.
        bindViews();
    }

    public SongItemView(LayoutInflater inflater, int layoutResId, ViewGroup parent, String pagePath) {
        super(inflater, layoutResId, parent);
        this.setPagePath(pagePath);
        bindViews();
    }

    public SongItemView(View view) {
        super(view);
        bindViews();
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    // 1: 播放中, 2: 缓冲中, 3: 当前歌曲未在播放, 0: 非当前歌曲
    public static int playState(KGSong song) {
        // Compares PlaybackServiceUtil.getCurrentDuration() with the song's mix id to decide
        // whether this row is the current track. Only then are playing and buffering checked, in
        // that order, so a track reported as both counts as playing.
        if (PlaybackServiceUtil.getCurrentDuration() == song.getMixId()) {
            if (PlaybackServiceUtil.isPlayingNow()) {
                return 1;
            } else if (PlaybackServiceUtil.isBufferingNow()) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 0;
        }
    }

    public String getPagePath() {
        return !TextUtils.isEmpty(pagePath) ? pagePath : PathUtils.getViewPath(itemView);
    }

    public List<KGSong> getSongList() {
        // Never returns null. An unset list gives a one-element list holding the bound song, or an
        // empty list when nothing is bound; both are immutable.
        return songList != null ? songList : (song != null ? Collections.singletonList(song) : Collections.emptyList());
    }

    public void setSongList(List<KGSong> songList) {
        this.songList = songList;
    }

    public void bindViews() {
        titleView = findView(R.id.song_title);
        subtitleView = findView(R.id.song_subtitle);
        coverView = findView(R.id.song_cover);
        durationView = findView(R.id.duration);
        moreButton = findView(R.id.more);
        durationIcon = findView(R.id.duration_icon);
    }

    public void updateActionButton() {
        if (!actionsEnabled) {
            return;
        }
        View view = getView2(R.id.action);
        if (view == null) return;

        // Shown only for songs with DJ song type 0 when MainConfigManager's songItemShowShareIcon
        // flag is true, which defaults to false. The click listener is attached even when the view
        // is hidden.
        boolean visible = song.getDjSongType() == 0 &&
                          MainConfigManager.getInstance()
                                           .getBoolean(DjConfigKeys.songItemShowShareIcon, false);

        ViewExtKt.setVisible(view, visible);
        view.setOnClickListener(this);
    }

    public void bindSong(KGSong song) {
        this.song = song;
        titleView.setText(song.getTrackName());

        // Yellow marks VIP songs only while LogUtils logging is enabled. Both branches set a
        // colour, so a reused row never keeps the previous song's colour; the alpha below works
        // the same way.
        if (LogUtils.logEnabled && ListUtil.isVip(song)) {
            titleView.setTextColor(Color.YELLOW);
        } else {
            titleView.setTextColor(Color.WHITE);
        }

        if (ListUtil.isUnplayable(song)) {
            titleView.setAlpha(0.5f);
        } else {
            titleView.setAlpha(1f);
        }

        if (subtitleView != null) {
            subtitleView.setText(SongJsonParser.getSingerDisplayName(song));
            subtitleView.setText(StringUtils2.ellipsize(subtitleView, 180));
        }

        if (null != durationView) {
            // Duration is in milliseconds and integer division drops the remainder. For example,
            // 125900 ms becomes 125 seconds, and anything under 1000 ms hides the duration.
            long duration = song.getDuration() / 1000;
            if (duration > 0) {
                durationView.setVisibility(View.VISIBLE);
                durationIcon.setVisibility(View.VISIBLE);
                durationView.setText(TimeUtils.formatClock(duration));
                // Caches the formatted text on the song. HotSongItemView reads it back, and so
                // does the click handler's fallback parsing.
                song.setDurationStr(TimeUtils.formatClock(duration));
            } else {
                durationIcon.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
            }
        }

        if (null != moreButton) {
            moreButton.setOnClickListener(this);
        }
        itemView.setOnClickListener(this);

        loadCover(song);
        updatePlayState(song);
        // Must come after this.song is assigned, because it reads the song's type.
        updateActionButton();
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void playSong(KGSong song) {
        if (ListUtil.isUnplayable(song)) {
            ToastUtils.postShortText(getContext(), "歌曲暂不支持播放等功能");
            return;
        }
        // Covers are copied into imgUrl across the whole list before unplayable songs are filtered
        // out. indexOf then finds the tapped song by KGSong equality, and when it is absent
        // nothing is played.
        List<KGSong> songs = ValueUtils.nonNullList(getSongList());
        for (KGSong s : songs) {
            s.setImgUrl(s.getCoverUrl());
        }
        songs = ListUtil.filterPlayable(songs);
        int index = songs.indexOf(song);
        if (index != -1) {
            // The tapped song's position in the filtered list is the start index; tapping the
            // third playable song starts at index 2.
            List<KGMusicWrapper> wrappers = MusicWrapperFactory.wrapSongList(songs, Initiator.espCreate(1024L).carryPagePath(getPagePath()));
            // Requires the row's context to be an AbsBaseActivity; otherwise the cast throws
            // ClassCastException.
            PlaybackCallback onPlayResultCallback = ((AbsBaseActivity) getContext()).getDefaultDialog();
            PlaybackServiceUtil.playWrappers(wrappers.toArray(new KGMusicWrapper[0]), index, 0, true, onPlayResultCallback);
        }
    }

    public void loadCover(KGSong song) {
        String url = song.getCoverUrl();
        // coverUrl wins, and imgUrl is used only when coverUrl is null or empty.
        if (TextUtils.isEmpty(url)) {
            url = song.getImgUrl();
        }
        ImageLoadUtil.loadImageDefault(coverView, url);
    }

    public final void updatePlayState(KGSong song) {
        SongItemPlayStateView stateView = getView2(R.id.play_stat_view);
        // Rows whose layout has no play state view skip this step.
        if (stateView == null) {
            return;
        }
        stateView.setPlayState(SongItemView.playState(song));
    }

    public final void collectSong(KGSong item) {
        // Logged-out users are sent to the login screen instead of toggling the favourite.
        if (!UserSession.INSTANCE.isLoggedIn()) {
            ActivityNavigator.INSTANCE.openLogin(getContext());
            return;
        }
        // The stream from FavoriteHelper is subscribed with an anonymous ApiSubscriber that adds
        // no handling of its own.
        FavoriteHelper.toggleFavorite(getContext(), item, true, true, getPagePath()).subscribe(new ApiSubscriber<Boolean>() {
        });
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            // State 1 pauses, state 3 clears the play list, and states 0 or 2 call playSong for
            // this row.
            int playState = SongItemView.playState(song);
            if (playState == 1) {
                PlaybackServiceUtil.pause();
            } else if (playState == 3) {
                PlaybackServiceUtil.clearPlayList();
            } else {
                playSong(song);
            }

            // The external listener runs after the playback action, whichever branch was taken.
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
            long durationTime = song.getDuration();
            // When the numeric duration is missing, it is rebuilt from durationStr: "3:25" gives
            // 205 seconds and "1:02:03" gives 3723, and the result is saved back in milliseconds.
            // Any other number of parts leaves durationTime as it was but still writes it back. A
            // non-numeric part throws, resets durationTime to 0 and leaves the song untouched.
            if (durationTime <= 0) {
                if (song.getDurationStr() != null && !song.getDurationStr().isEmpty()) {
                    try {
                        String[] split = song.getDurationStr().split(":");
                        if (split.length == 2) {
                            String minute = split[0];
                            String second = split[1];
                            durationTime = Long.valueOf(minute) * 60 + Long.valueOf(second);
                        } else if (split.length == 3) {
                            String hour = split[0];
                            String minute = split[1];
                            String second = split[2];
                            durationTime = Long.valueOf(hour) * 60 * 60 + Long.valueOf(minute) * 60 + Long.valueOf(second);
                        }
                        song.setDuration(durationTime * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        durationTime = 0;
                    }
                }
            }
            // st carries durationTime: the raw getDuration value when that is positive, otherwise
            // the parsed seconds. svar2 is the tag from setSourceTag, and ivar3 is blank when the
            // A/B test id is 0.
            StatisticsReporter.report(new AbsFunctionTask(PageEvent.SONG_LIST_CLICK)
                .setHash(song.getHashValue())
                .setMixsongid(song.getMixId())
                .setScid(String.valueOf(song.getScid()))
                .setAlbum_id(String.valueOf(song.getAlbumId()))
                .setAlbum_name(String.valueOf(song.getAlbumName()))
                .setSn(song.getDisplayName())
                .setSt(String.valueOf(durationTime))
                .setSty("音频")
                .setFo1(getPagePath())
                .setSvar1("单曲")
                .setSvar2(sourceTag)
                .setIvar3(song.getAbTestId() == 0 ? "" : String.valueOf(song.getAbTestId()))
            );
        }

        // Runs for every click, including the row itself, so this one handler also serves the more
        // button and the action button, told apart by view id.
        int id = v.getId();
        if (id == R.id.more) {
            showMoreMenu(song);
        } else if (id == R.id.action) {
            ShareDialogHelper.showShareDialog(
                v.getContext(),
                song,
                "歌曲列表强入口",
                new ShareOrigin("单曲分享-功能位", false)
            );
            StatisticsReporter.report(
                new AbsFunctionTask(PageEvent.SONG_SHARE_PAGE_CLICK).setFo1("歌曲列表强入口")
            );
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void showMoreMenu(KGSong song) {
        // Builds the menu from the bound song field and keeps the dialog in moreDialog so
        // onMenuItemClick can dismiss it.
        moreDialog = SongMenuDialogs.showOfflineMenu(getContext(), this.song, this::onMenuItemClick);
        moreDialog.show();
    }

    /**
     * Share, comment and download leave the dialog open; the other entries dismiss it first.
     */
    public void onMenuItemClick(MenuItem item, View view) {
        if (item.getItemId() == R.id.pop_rightmenu_addmyfav) {
            moreDialog.dismiss();
            collectSong(song);
        } else if (item.getItemId() == R.id.pop_rightmenu_addto) {
            moreDialog.dismiss();
            // Adding to a playlist needs a login. Otherwise MainLoginActivity is started directly,
            // rather than through ActivityNavigator as collectSong does.
            if (UserSession.INSTANCE.isLoggedIn()) {
                AddToPlayListDialog addToPlayListDialog = new AddToPlayListDialog(getContext(), Collections.singletonList(song), getPagePath());
                addToPlayListDialog.show();
            } else {
                Intent intent = new Intent(getContext(), MainLoginActivity.class);
                getContext().startActivity(intent);
            }
        } else if (item.getItemId() == R.id.pop_rightmenu_shareto) {
            ShareDialogHelper.showShareDialog(
                getContext(),
                song,
                "列表",
                new ShareOrigin("单曲分享-功能位", false)
            );
            StatisticsReporter.report(
                new AbsFunctionTask(PageEvent.SONG_SHARE_PAGE_CLICK).setFo1("列表")
            );
        } else if (item.getItemId() == R.id.pop_rightmenu_comment) {
            ToastUtils.postShortText(view.getContext(), "暂不支持评论，敬请期待");
        } else if (item.getItemId() == R.id.pop_rightmenu_info) {
            moreDialog.dismiss();
            // This entry downloads through MusicDownloader using the song's Music form. The
            // download entry below goes through SongDownloader and needs the context to be a
            // KGFragmentActivity.
            MusicDownloader.downloadMusic(song.toMusic(), getContext());
        } else if (item.getItemId() == R.id.pop_rightmenu_download) {
            SongDownloader.INSTANCE.downloadSong((KGFragmentActivity) getContext(), song, getPagePath());
        }
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
    }

    /**
     * Checks FLAC, then high, then default; the first with download state 1 decides the result: 2
     * for FLAC or high, 1 for default. It returns -1 when all three are null or none has state 1.
     * For example, only default at state 1 returns 1.
     */
    public static int downloadPriority(KGFileDownloadInfo bitrateDefaultDownloadInfo, KGFileDownloadInfo bitrateHighDownloadInfo, KGFileDownloadInfo bitrateFlacDownloadInfo) {
        if (bitrateDefaultDownloadInfo == null && bitrateHighDownloadInfo == null && bitrateFlacDownloadInfo == null) {
            return -1;
        }
        if (bitrateFlacDownloadInfo != null && bitrateFlacDownloadInfo.getDownloadState() == 1) {
            return 2;
        } else if (bitrateHighDownloadInfo != null && bitrateHighDownloadInfo.getDownloadState() == 1) {
            return 2;
        } else if (bitrateDefaultDownloadInfo != null && bitrateDefaultDownloadInfo.getDownloadState() == 1) {
            return 1;
        }
        return -1;
    }
}
