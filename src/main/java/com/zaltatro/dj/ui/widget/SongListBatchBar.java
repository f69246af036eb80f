/*
 * Bottom bar for a song list with play-all and download buttons and a song count; it forwards each
 * button tap to whatever BatchAction was set. SongListAction is the implementation that works on a
 * fixed song list for one activity and page path. Its play checks the network, then emptiness,
 * then which songs are supported, wraps the rest with an initiator carrying the page path, and
 * hands them to the playback service as an array. Its download opens the song menu dialog for the
 * whole list.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.studio.autoupdate.NetWorkUtil;

import app.music.playback.PlaybackCallback;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.dj.songmenu.MenuFactory;
import app.dj.songmenu.SongMenuActions;
import app.dj.songmenu.SongMenuDialogs;
import app.framework.util.ViewUtil;
import app.download.quality.ListUtil;
import app.dravalor.MusicWrapperFactory;

import java.util.List;

public class SongListBatchBar extends FrameLayout implements View.OnClickListener {
    public BatchAction optAction;
    public TextView countView;

    public SongListBatchBar(Context context) {
        this(context, null);
    }

    public SongListBatchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongListBatchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the layout and click listeners are always set up at
        // construction.
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.song_list_batch_bar, this);
        findViewById(R.id.batch_bar_download).setOnClickListener(this);
        findViewById(R.id.batch_bar_play).setOnClickListener(this);
        countView = findViewById(R.id.tv_song_list_count);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.batch_bar_download) {
            // With no action set, taps on either button do nothing.
            if (optAction != null) optAction.download();
        } else if (v.getId() == R.id.batch_bar_play) {
            if (optAction != null) optAction.play();
        }
    }

    public void setCount(int count) {
        if (countView != null) {
            // Wraps the number in fixed text, e.g. 12 gives "共12首".
            countView.setText("共" + count + "首");
        }
    }

    public void hideCount() {
        if (countView != null) {
            // Nothing here makes the label visible again; later setCount calls only update hidden
            // text.
            countView.setVisibility(GONE);
        }
    }

    public void setOptAction(BatchAction optAction) {
        this.optAction = optAction;
    }

    public interface BatchAction {
        void play();

        void download();
    }

    public static class SongListAction implements BatchAction {
        public AbsBaseActivity activity;
        public List<KGSong> songs;
        public String pagePath;

        public SongListAction(AbsBaseActivity activity, List<KGSong> songs, String path) {
            this.songs = songs;
            this.activity = activity;
            this.pagePath = path;
        }

        @Override
        public void play() {
            List<KGSong> list = ValueUtils.nonNullList(songs);
            // Checks run in this order and each failure posts a toast and stops, so being offline
            // is reported even when the list is also empty.
            if (!NetWorkUtil.isNetworkAvailable(activity)) {
                ToastUtils.postShortText(activity, "网络掉线了，请重新尝试~");
            } else if (list.isEmpty()) {
                ToastUtils.postShortText(activity, "暂无可播放歌曲");
            } else {
                // Only supported songs reach playback, so the queue may be shorter than the list
                // on screen.
                List<KGSong> supported = ListUtil.filterSupported(list);
                if (supported.isEmpty()) {
                    ToastUtils.postShortText(activity, "歌曲暂不支持播放等功能");
                    return;
                }
                List<KGMusicWrapper> wrappers = MusicWrapperFactory.wrapSongList(supported, Initiator.espCreate(1024L).carryPagePath(pagePath));
                PlaybackCallback callback = activity.getDefaultDialog();
                PlaybackServiceUtil.playWrappersFrom(wrappers.toArray(new KGMusicWrapper[0]), 0, 0, callback);
            }
        }

        @Override
        public void download() {
            // Unlike play, this reads songs directly and makes no network check; an empty list
            // simply returns, with no toast.
            if (songs.isEmpty()) {
                return;
            }
            // Taps reported as fast clicks are dropped without opening the menu.
            if (!ViewUtil.isFastClick()) {
                SongMenuDialogs.showDjSongMenu(activity, songs, MenuFactory.createDefaultMenu(activity),
                        new SongMenuActions(activity, pagePath));
            }
        }
    }
}
