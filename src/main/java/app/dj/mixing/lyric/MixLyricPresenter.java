/*
 * Connects a song segment to a multi-line lyric view and its start/end marker container. bindView
 * must run first: it creates the loader, finds the views, applies the styling and hooks the
 * data-load and marker listeners. loadLyric then fetches the song's lyrics and hands them to the
 * shared DeviceMonitor instance. Each data load posts a LyricApplyTask. Playback and trimming code
 * calls updateProgress, setStartTime, setEndTime and setHighlightActive to keep the view in step.
 * Dragging a marker outward asks the cut controller to refresh.
 */
package app.dj.mixing.lyric;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.CutSongFragment;
import com.zaltatro.dj.business.mixing.lyric.DJSelectedMultiLineLyricView;
import com.zaltatro.dj.business.mixing.lyric.SelectLyricContainer;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.dj.business.mixing.widget.MarkerView;

import app.callback.VoidCallback;
import app.lyric.download.DeviceMonitor;
import app.lyric.download.LyricParseResult;
import app.core.lyric.download.apm.ApmErrorInfo;
import app.lyric.download.model.LyricOffsetInfo;
import app.lyric.remote.loader.RemoteLyricLoader;
import app.util.DisplayUtil;
import app.util.AsyncRunner;
import app.util3.ColorUtil;

public class MixLyricPresenter {
    public SelectLyricContainer lyricContainer;
    public DJSelectedMultiLineLyricView lyricView;
    public RemoteLyricLoader cellAdapter;
    public DeviceMonitor loadedLyric; // 当前加载的歌词
    /**
     * Offset from the last successful load; null until then, which counts as zero.
     */
    public LyricOffsetInfo lyricOffset;
    public final Context context;
    public final SongSegment segment;
    public final CutSongFragment cutFragment;

    public MixLyricPresenter(CutSongFragment fragment, SongSegment segment) {
        this.context = fragment.getActivity();
        this.segment = segment;
        this.cutFragment = fragment;
    }

    /**
     * Shifts the playback position by the lyric offset, then syncs the view. For example, position
     * 30000 with offset 500 syncs 30500, and with no offset info it syncs 30000. Requires bindView
     * to have set lyricView.
     */
    public void updateProgress(long position) {
        int offset = 0;
        if (lyricOffset != null) {
            offset = lyricOffset.getOffset();
        }
        lyricView.syncLyricTime(position + offset);
    }

    /**
     * Changes the view's start time, then moves the start marker to match and scrolls so the new
     * first line is visible.
     */
    public void setStartTime(long startTime) {
        lyricView.setStartMs(startTime);
        lyricContainer.updateStartMarker();
        lyricView.scrollToStartLine();
    }

    /**
     * Unlike setStartTime, this does not scroll the view.
     */
    public void setEndTime(long endTime) {
        lyricView.setEndMs(endTime);
        lyricContainer.updateEndMarker();
    }

    /**
     * Applies the change 50 ms later on the view's queue. When inactive, the highlight color
     * becomes 0 and highlight drawing is no longer placed over normal text. When active, it uses
     * the selection highlight color and draws over normal text.
     */
    public void setHighlightActive(boolean active) {
        lyricView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lyricView.setIsHighlightDrawOverNormal(!active);
                lyricView.setTextHighLightColor(active ? ColorUtil.getColor(R.color.dj_cut_lyric_select_highlight_color) : 0);
            }
        }, 50L);
    }

    /**
     * Shows a "fetching lyrics" message in the highlight color, then loads by the segment song's
     * artist and track name. The callback runs only after a successful load. On error or failure
     * the view is released and shows a "no lyrics" message instead.
     */
    public void loadLyric(final VoidCallback callback) {
        DJSelectedMultiLineLyricView view = lyricView;
        view.setDefaultMsg("正在获取歌词...");
        view.setDefaultMessageStyle(ColorUtil.getColor(R.color.dj_cut_lyric_highlight_color));
        KGSong song = segment.song;
        cellAdapter.load(song.getArtistName(), song.getTrackName(), null, null,
                0, 0, song, true, new RemoteLyricLoader.LoadCallback() {
                    @Override
                    public void onCached(LyricParseResult result, LyricOffsetInfo offsetInfo) {

                    }

                    @Override
                    public void onLoaded(LyricParseResult result, LyricOffsetInfo offsetInfo) {
                        // Shared singleton; the view is attached before the data is set on it.
                        loadedLyric = DeviceMonitor.getInstance();
                        lyricOffset = offsetInfo;
                        loadedLyric.showLyric(view);
                        loadedLyric.setLyricData(result.lyricData);
                        callback.call();
                    }

                    @Override
                    public void onError(Exception e, ApmErrorInfo errorInfo) {
                        view.release();
                        view.setDefaultMsg("暂无歌词");
                    }

                    @Override
                    public void onFailed(ApmErrorInfo errorInfo) {
                        view.release();
                        view.setDefaultMsg("暂无歌词");
                    }
                });
    }

    /**
     * Must run before any other method, since every other method uses the loader and view fields
     * assigned here. Sizes are converted from dp to pixels for the current display.
     */
    public void bindView(View view) {
        cellAdapter = new RemoteLyricLoader();
        lyricContainer = (SelectLyricContainer) view.findViewById(R.id.select_lyric_container);
        lyricView = (DJSelectedMultiLineLyricView) lyricContainer.findViewById(R.id.dj_lyr_lv_main);
        lyricView.setStartMs(segment.startMs);
        lyricView.setEndMs(segment.endMs);
        lyricView.setDefaultMessageStyle(Color.YELLOW);
        lyricView.setBreakFactor(0.7F);
        lyricView.setCellClickEnable(false);
        lyricView.setCellRowMargin(DisplayUtil.dpToPx(context, 15.0F));
        lyricView.setCellLineSpacing(DisplayUtil.dpToPx(context, 20.0F));
        lyricView.setTextSize(DisplayUtil.dpToPx(context, 15.0F));
        lyricView.setStroke(false);
        lyricView.setPressColor(0);
        lyricView.setTextColor(ColorUtil.getColor(R.color.dj_cut_lyric_highlight_color));
        lyricView.setTextSelectedColor(Color.WHITE);
        lyricView.setFadeMode(true);
        lyricView.setTextHighLightColor(ColorUtil.getColor(R.color.dj_cut_lyric_select_highlight_color));
        // Posting the task queues it on the view's thread instead of applying the data inside the
        // listener call.
        lyricView.setOnLyricDataLoadListener(lyricData -> lyricView.post(new LyricApplyTask(this, lyricData)));

        // The segment duration is the time range the markers span.
        lyricContainer.setMaxTime(segment.getDuration());
        lyricContainer.updateMarkerPositions();
        // outFired limits refreshes to one per gesture. onDown clears it, and the first onMove
        // after that triggers doRefresh and sets it.
        lyricContainer.setOutMarkListener(new MarkerView.EmptyMarkerListener() {
            public boolean outFired = false;

            @Override
            public void onMove(MarkerView v, float x, float y) {
                if (!outFired) {
                    doRefresh();
                    outFired = true;
                }
            }

            @Override
            public void onDown(MarkerView marker, float x, float y) {
                super.onDown(marker, x, y);
                outFired = false;
            }
        });
    }

    /**
     * Hands the cut controller's refresh to AsyncRunner's executor instead of running it in the
     * caller.
     */
    public final void doRefresh() {
        AsyncRunner.getInstance().executeTask(() -> cutFragment.cutController.refresh());
    }
}
