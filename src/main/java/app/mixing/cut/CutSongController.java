/*
 * Runs the song-cutting screen. It decodes the segment's audio into a waveform and lets the user
 * drag the start and end markers or shift the whole selection. It writes the chosen times back to
 * the segment and posts a MixStatus event. attachView has to run before cutSegment, because the
 * subscriber and the marker code use the views that initViews looks up. Positions in music are
 * waveform pixels: frameFromIndex turns them into milliseconds and msToFrame turns milliseconds
 * back. Touch handlers snapshot positions on down, move from those snapshots and save on release.
 */
package app.mixing.cut;

import rx.Observable;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.CutSongFragment;
import com.zaltatro.dj.business.mixing.model.MakeMusic;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.dj.business.mixing.widget.MarkerView;
import com.zaltatro.dj.business.mixing.widget.WaveformBitmapView;

import de.greenrobot.event.EventBus;

import app.common.AppConstants;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.player.SegmentPlayerServiceUtils;
import app.mixing.cut.sound.SampleBuffer;
import app.audio.spectrum.BandRange;
import app.audio.spectrum.SpectrumAnalyzer;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util3.ScreenUtil;
import app.view.util.ViewExtKt;
import climax.model.AudioClimaxInfo;
import climax.protocol.AudioClimaxInfoProtocol;

import java.io.File;
import java.util.ArrayList;

public class CutSongController {
    public final Context context;
    public final SongSegment segment;
    public final CutSongFragment fragment;
    /**
     * Waveform frame count, filled once decoding finishes. It is the upper bound for clamping and
     * for the tap-to-end range, and stays 0 before that.
     */
    public int maxFrames;
    public MakeMusic music;
    public long touchDownTime;
    /**
     * Touch-down x of a waveform press or of a start-marker grab. Both listeners write it, and
     * onTouchUp reads it to pick a tap range.
     */
    public float touchStartX;
    /**
     * Positions captured on touch down. Moves add the finger's offset to these snapshots rather
     * than to the live values, so a drag does not accumulate error.
     */
    public int startOffset;
    public int endOffset;
    public float dragOrigin;
    public boolean dragging;
    public WaveformBitmapView waveform;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public View rootView;
    public ImageView startHandle;
    public ImageView endHandle;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView durationText;

    /**
     * Left inset of the drawing area; markerInset is the matching right inset. At density 3 this
     * is 75 px, so a 1080 px screen leaves a 930 px waveform.
     */
    public final int markerOffset = SystemUtils.dpToPx(25.0F);
    public final int markerInset = markerOffset;
    /**
     * Set once a waveform drag passes the slop. onTouchUp only saves the times and hides the
     * labels when it is true.
     */
    public boolean markerDragged = false;
    public boolean smartCut = false;
    public int touchSlop;
    /**
     * A waveform press released sooner than this counts as a tap and selects a range starting at
     * the touch point.
     */
    private static final long TAP_MAX_DURATION_MS = 300L;

    public CutSongController(CutSongFragment fragment, SongSegment segment, MakeMusic music) {
        this.context = fragment.getActivity();
        this.segment = segment;
        this.fragment = fragment;
        this.music = music;
    }


    /**
     * Loads and analyzes the music file, then shows its waveform and markers. A missing file
     * closes the fragment before any loading indicator appears.
     */
    public void cutSegment() {
        MakeMusic target = music;
        boolean isFileExists = FileUtils.isFileExists(target.fileUrl);
        if (!isFileExists) {
            if (LogUtils.isDebug) {
                ToastUtils.postShortText(context, "文件不存在");
            }
            fragment.finish();
            return;
        }

        fragment.showLoading3();

        // The doOnNext step does the file and decoding work and writes its results into music,
        // which is the same object as target. The subscriber below only touches views.
        Observable.just(target).doOnNext(nIndex -> {
            File file = new File(nIndex.fileUrl);
            File file1 = new File(AppConstants.TEMP_DIR);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            // A missing cached copy is rebuilt as a temp .mp3 in TEMP_DIR, and the new path is
            // announced with SegmentChangedEvent. If makeTempFile returns null, the old extra path
            // is kept and used.
            if (!FileUtils.isFileExists(segment.extra)) {
                String extraPath = FileServiceUtil.makeTempFile(
                        file.getAbsolutePath(), file1.getAbsolutePath(), ".mp3");
                if (extraPath != null) {
                    segment.extra = extraPath;
                    EventBus.getDefault().post(new SegmentChangedEvent(segment));
                }
            }
            nIndex.remark = segment.extra;
            SampleBuffer soundFile;
            try {
                // Amplituda decoding is tried first. Any exception falls back to loadSoundFile,
                // which has fallbacks of its own.
                soundFile = SoundFileLoader.decodeWithAmplituda(fragment, nIndex.remark, segment.getDuration());
            } catch (Exception e) {
                e.printStackTrace();
                soundFile = SoundFileLoader.loadSoundFile(fragment, nIndex.remark);
            }
            try {

                nIndex.soundFile = soundFile;

                SpectrumAnalyzer waveformAnalyzer = new SpectrumAnalyzer(context);
                int screenWidth = ScreenUtil.getScreenWidth(KGCommonApplication.getContext());
                // The analysis width equals the drawing area between the two insets, so analyzer
                // pixels line up with the marker margins.
                int drawWidth = screenWidth - markerOffset - markerInset;

                waveformAnalyzer.analyze(nIndex.soundFile, drawWidth);
                // A positive saved endMs marks an earlier cut, so its saved times, converted to
                // seconds, become pixels. Otherwise the analyzer's best segment is the starting
                // range.
                if (segment.endMs > 0) {
                    nIndex.startPos = waveformAnalyzer.toPixels((1.0 * segment.startMs) / 1000.0);
                    nIndex.endPos = waveformAnalyzer.toPixels((1.0 * segment.endMs) / 1000.0);
                } else {
                    BandRange suggestedSegment = waveformAnalyzer.bestSegment();
                    nIndex.startPos = suggestedSegment.getBegin();
                    nIndex.endPos = suggestedSegment.getEnd();
                }
                nIndex.waveformUtil = waveformAnalyzer;
            } catch (Exception e) {
                // An analysis failure is only printed. soundFile is already set, so the subscriber
                // still goes ahead with whatever waveformUtil holds.
                e.printStackTrace();
            }
        }).compose(new ThreadSchedulerTransformer<>()).subscribe(nIndex -> {
            if (!fragment.isAlive()) {
                return;
            }
            fragment.closeLoading();
            if (nIndex.soundFile != null) {
                waveform.setTextScale(getResources().getDisplayMetrics().density);
                waveform.setSoundFile(nIndex.waveformUtil);
                maxFrames = waveform.getFrameCount();
                music.maxPos = waveform.getFrameCount();
                // The initial positions come from the cut controller's start and end values passed
                // through msToFrame. They replace the positions set in the pipeline.
                music.startPos = msToFrame((long) (int) getPlayerPosition());
                music.endPos = msToFrame((long) (int) getCurrentPosition());
                refresh();
                updateTimeTexts();
                startMarker.requestLayout();
                // Climax handles are fetched only after the waveform is set, because placing them
                // uses msToFrame.
                loadWaveformAsync(segment.song.getHashValue(), segment.song.getMixId());
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (fragment.isAlive()) {
                fragment.closeLoading();
            }
        });
    }

    public synchronized void refresh() {
        updateMarkers(true);
    }

    public final void updateTimeTexts() {
        if (!waveform.isDrawn()) {
            return;
        }
        startTimeText.setText(TimeUtils.formatDuration(frameFromIndex(music.startPos)));
        endTimeText.setText(TimeUtils.formatDuration(frameFromIndex(music.endPos)));
        // The duration label converts the region's pixel width, from startPos to endPos, through
        // the same mapping used for the two times.
        durationText.setText(buildTimeLabel(frameFromIndex(music.endPos - music.startPos)));
    }

    /**
     * Must be called before cutSegment and the marker methods, since they dereference the views
     * looked up here.
     */
    public void attachView(View view) {
        rootView = view;
        initViews();
    }

    public final void initViews() {
        ViewConfiguration config = ViewConfiguration.get(fragment.getActivity());
        touchSlop = config.getScaledPagingTouchSlop();
        waveform = findViewById(R.id.mix_waveform);
        startMarker = findViewById(R.id.mix_start_marker);
        endMarker = findViewById(R.id.mix_end_marker);
        startHandle = findViewById(R.id.mix_start_handle);
        endHandle = findViewById(R.id.mix_end_handle);
        startTimeText = findViewById(R.id.mix_start_time);
        endTimeText = findViewById(R.id.mix_end_time);
        durationText = findViewById(R.id.mix_duration_label);
        // Waveform gestures shift the whole selection; a short press instead selects a range from
        // the touch point.
        waveform.setListener(new WaveformBitmapView.WaveformListener() {
            boolean moved;
            @Override
            public void onTouchDown(float x) {
                dragging = true;
                touchStartX = x;
                touchDownTime = System.currentTimeMillis();
                startOffset = music.startPos;
                endOffset = music.endPos;
                moved = false;
                markerDragged = false;
            }

            @Override
            public void onTouchMove(float x) {
                // The selection shifts only while x lies strictly between the two markers and has
                // moved beyond the slop from the touch-down point.
                if (x > music.startPos && x < music.endPos
                    && Math.abs(x - touchStartX) > touchSlop) {
                    markerDragged = true;
                    float delta = x - touchStartX;
                    // Both ends get the same delta but are clamped separately, so at an edge the
                    // region shrinks. For example, start 100, end 300, max 930 and delta 700 give
                    // 800 and 930.
                    music.startPos = clampFrame((int) (startOffset + delta));
                    music.endPos = clampFrame((int) (endOffset + delta));
                    refresh();
                    updateTimeTexts();
                    if (startTimeText.getVisibility() != View.VISIBLE) {
                        startTimeText.setVisibility(View.VISIBLE);
                        endTimeText.setVisibility(View.VISIBLE);
                    }
                    // Stops the scrolling parent from taking over the gesture once the selection
                    // is being dragged.
                    waveform.getParent().requestDisallowInterceptTouchEvent(true);
                    if (!moved) {
                        postPlaybackUpdate();
                        moved = true;
                    }
                }
            }

            @Override
            public void onTouchUp() {
                dragging = false;
                long elapsed = System.currentTimeMillis() - touchDownTime;
                // A real drag saves both ends to the segment and clears the playhead.
                if (markerDragged) {
                    startTimeText.setVisibility(View.INVISIBLE);
                    endTimeText.setVisibility(View.INVISIBLE);
                    waveform.setPlayback(-1);
                    saveSegmentTimes(true, true);
                    refresh();
                    markerDragged = false;
                }
                // A tap selects from the touch point to the next boundary on its right: the start
                // marker, the end marker, or the end of the waveform.
                if (elapsed < TAP_MAX_DURATION_MS) {
                    if (touchStartX < music.startPos) {
                        setRangeFrames((int) touchStartX, music.startPos);
                    } else if (touchStartX < music.endPos) {
                        setRangeFrames((int) touchStartX, music.endPos);
                    } else {
                        setRangeFrames((int) touchStartX, maxFrames);
                    }
                }
            }

            @Override
            public void onDrawn() {

            }
        });

        // One listener instance serves both markers, so its moved flag and the offset snapshots
        // are shared between them.
        MarkerView.EmptyMarkerListener markerListener = new MarkerView.EmptyMarkerListener() {
            boolean moved;
            @Override
            public void onMove(MarkerView marker, float x, float y) {
                if (!moved) {
                    moved = true;
                    postPlaybackUpdate();
                }
                if (marker == startMarker) {
                    Log.d("markerTouchMove", "rowX=" + x + ";mTouchMarkStart=" + touchStartX + ";");
                    float delta = x - touchStartX;
                    startTimeText.setVisibility(View.VISIBLE);
                    // The start marker is held between 0 and the current end, so it cannot pass
                    // the end marker.
                    music.startPos = clampRange((int) (startOffset + delta), 0, music.endPos);
                } else {
                    float delta = x - dragOrigin;
                    endTimeText.setVisibility(View.VISIBLE);
                    music.endPos = clampRange((int) (endOffset + delta), music.startPos, maxFrames);
                }
                refresh();
                updateTimeTexts();
            }

            @Override
            public void onDown(MarkerView marker, float touchX, float touchY) {
                dragging = true;
                startOffset = music.startPos;
                endOffset = music.endPos;
                smartCut = false;
                if (marker == startMarker) {
                    touchStartX = touchX;
                    startTimeText.setVisibility(View.VISIBLE);
                } else {
                    dragOrigin = touchX;
                    endTimeText.setVisibility(View.VISIBLE);
                }
                moved = false;
            }

            @Override
            public void onUp(MarkerView marker, float endMarkerX, float y) {
                dragging = false;
                if (music.endPos < music.startPos) {
                    music.endPos = music.startPos;
                }
                if (marker == startMarker) {
                    startTimeText.setVisibility(View.INVISIBLE);
                    postPlaybackUpdate();
                    waveform.setPlayback(-1);
                    // Releasing the start marker saves only startMs; the end branch below saves
                    // only endMs.
                    saveSegmentTimes(true, false);
                    refreshSegmentUi();
                } else {
                    endTimeText.setVisibility(View.INVISIBLE);
                    postPlaybackUpdate();
                    waveform.setPlayback(-1);
                    // The end marker previews from 3 s before the new end, but never before the
                    // start. With the end at 20000 ms, 17000 ms is used unless the start lies
                    // later.
                    long playbackMs = frameFromIndex(music.endPos) - 3000L;
                    int playbackFrame = msToFrame((long) (int) playbackMs);
                    int startFrame = music.startPos;
                    if (playbackFrame < startFrame) {
                        playbackFrame = startFrame;
                    }
                    saveSegmentTimes(false, true);
                    setRangeFrames(playbackFrame, music.endPos);
                }
                refresh();
            }
        };
        startMarker.setListener(markerListener);
        endMarker.setListener(markerListener);
    }
    public <T extends View> T findViewById(int handle) {
        return rootView == null ? null : rootView.findViewById(handle);
    }

    /**
     * Stops the cut controller's playback as a task handed to AsyncRunner.
     */
    public final void postPlaybackUpdate() {
        AsyncRunner.getInstance().executeTask(() -> {
            fragment.cutController.stop();
        });
    }

    public synchronized void updateMarkers(boolean positions) {
        // While this segment's mix is playing, the playhead follows the player position; otherwise
        // -1 is passed.
        if (isPlaying()) {
            int mNewStart = msToFrame((long) (int) SegmentPlayerServiceUtils.getPosition());
            waveform.setPlayback(mNewStart);
        } else {
            waveform.setPlayback(-1);
        }
        if (positions) {
            waveform.setRegion(music.startPos, music.endPos, 0);
            // Margins center each marker on its position and shift it by the left inset. For
            // example, position 100, width 30 and a 75 px inset give a margin of 160.
            int startMarkerTextPos = music.startPos - startMarker.getWidth() / 2 + markerOffset;
            int endMarkerTextPos = music.endPos - endMarker.getWidth() / 2 + markerOffset;
            ViewUtils.setLeftMargin(startMarker, startMarkerTextPos);
            ViewUtils.setLeftMargin(endMarker, endMarkerTextPos);
            if (music.endPos <= music.startPos) {
                endMarker.setVisibility(View.INVISIBLE);
            } else {
                endMarker.setVisibility(View.VISIBLE);
            }
        }
        waveform.invalidate();
    }
    public final void refreshSegmentUi() {
    }

    public final boolean isPlaying() {
        return SegmentPlayerServiceUtils.isMixPlaying(segment.getSongMixId());
    }

    /**
     * Each flag chooses between the marker's current time and the segment's stored value, so
     * releasing one marker leaves the other end unchanged. post3 drops the event while either end
     * is -1.
     */
    public void saveSegmentTimes(boolean hasStart, boolean hasEnd) {
        long startTs = hasStart ? frameFromIndex(music.startPos) : segment.startMs;
        long endTs = hasEnd ? frameFromIndex(music.endPos) : segment.endMs;
        segment.startMs = startTs;
        segment.endMs = endTs;
        MixStatus.withRange(MixStatus.STATE_PAUSE, startTs, endTs).post3();
    }

    public final void setRangeFrames(int startFrame, int endFrame) {
        long startMs = frameFromIndex(startFrame);
        long endMs = frameFromIndex(endFrame);
        onRangeChanged(startMs, endMs);
    }

    public final long frameFromIndex(int index) {
        return waveform.pixelToTime(index);
    }

    public long getCurrentPosition() {
        return fragment.cutController.getEndPos();
    }


    public final void onRangeChanged(long startMs, long endMs) {
    }

    /**
     * Builds the duration label from one of two fixed prefixes, chosen by smartCut, followed by
     * the formatted time.
     */
    public final SpannableStringBuilder buildTimeLabel(long durationMs) {
        SpannableStringBuilder label = new SpannableStringBuilder();
        if (smartCut) {
            label.append("已智能截曲 ");
        } else {
            label.append("已截取 ");
        }
        label.append(TimeUtils.formatDuration(durationMs));
        return label;
    }

    public long getPlayerPosition() {
        return fragment.cutController.getStartPos();
    }

    public final Resources getResources() {
        return context.getResources();
    }

    /**
     * Looks up climax info for the song hash. When an entry comes back, it places and shows the
     * two handle views at its start and end times.
     */
    public void loadWaveformAsync(String hash, long mixId) {
        Observable.fromCallable(() -> {
                ArrayList<String> hashList = new ArrayList<>();
                hashList.add(hash);
                ArrayList<Long> mixIds = new ArrayList<>();
                mixIds.add(mixId);
                ArrayList<AudioClimaxInfo> climaxList = new AudioClimaxInfoProtocol().fetchClimaxInfo(null, hashList);
                // Only the first entry is used. A null or empty list yields null, which the
                // subscriber ignores.
                return climaxList == null || climaxList.isEmpty() ? null : climaxList.get(0);
            })
            .compose(new ThreadSchedulerTransformer<>())
            .subscribe(info -> {
                if (info != null) {
                    int startMs = msToFrame(info.getStartTime());
                    int duration = msToFrame(info.getEndTime());
                    ViewUtils.setLeftMargin(startHandle, startMs - startHandle.getWidth() / 2 + markerOffset);
                    ViewUtils.setLeftMargin(endHandle, duration - endHandle.getWidth() / 2 + markerOffset);
                    ViewExtKt.setVisible(startHandle, true);
                    ViewExtKt.setVisible(endHandle, true);
                }
            }, Throwable::printStackTrace);
    }



    public final int msToFrame(long timeMs) {
        return waveform.timeToPixel(timeMs);
    }

    /**
     * Keeps a position within 0..maxFrames. Until decoding sets maxFrames, every value becomes 0.
     */
    public final int clampFrame(int frame) {
        return Math.max(0, Math.min(frame, maxFrames));
    }

    /**
     * When min exceeds max, the result is min: clampRange(5, 10, 3) returns 10.
     */
    public final int clampRange(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Moves both markers to millisecond times without saving them to the segment or posting an
     * event.
     */
    public void setMarkerTimes(long startTs, long endTs) {
        music.startPos = msToFrame(startTs);
        music.endPos = msToFrame(endTs);
        refresh();
        updateTimeTexts();
    }

}
