/*
 * Hosts the lyric view with two draggable markers and their time labels, so the user can pick a
 * lyric line range. After inflation, initViews finds the children and attaches one shared touch
 * listener to both markers. A drag moves a marker, maps its centre to a lyric line and sets
 * startMs or endMs on the lyric view. Release snaps the marker to the line edge and posts a
 * MixStatus carrying the range. The startDragging and endDragging flags are shared state: while
 * either is set, layoutMarker leaves that marker alone and auto-scroll is off.
 */
package com.zaltatro.dj.business.mixing.lyric;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.widget.MarkerView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.cell.Cell;

import app.util.SystemUtils;
import app.mixing.cut.MixStatus;
import app.view.util.ViewExtKt;
import lyric.cell.group.CellGroup;
import app.dj.player.SegmentPlayerServiceUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class SelectLyricContainer extends FrameLayout {

    public MarkerView startMarker, endMarker;
    public TextView startTimeText, endTimeText;
    public DJSelectedMultiLineLyricView lyricView;
    public boolean startDragging, endDragging;
    /**
     * The pattern is mm:ss in UTC, so a millisecond duration prints as elapsed time with no local
     * offset, e.g. 75000 becomes "01:15". Minutes wrap at each hour, so 3660000 becomes "01:00".
     */
    public SimpleDateFormat timeFormat;
    public MarkerView.EmptyMarkerListener outMarkListener;
    /**
     * Upper bound for the end time chosen by dragging; applyMarkerPosition clamps to it.
     */
    public long maxTime = Integer.MAX_VALUE;

    public SelectLyricContainer(Context context) {
        super(context);
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public SelectLyricContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public SelectLyricContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Only maxTime comes back from SavedState; the selection itself is not part of the saved
        // state.
        maxTime = ss.time;

    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.time = maxTime;
        return ss;
    }

    /**
     * Set maximum selection time in milliseconds.
     *
     * @param maxMillisecond The maximum time in milliseconds.
     */
    public void setMaxTime(long maxMillisecond) {
        this.maxTime = maxMillisecond;
    }

    public void setOutMarkListener(MarkerView.EmptyMarkerListener listener) {
        outMarkListener = listener;
    }

    public void updateAutoScroll() {
        // Auto-scroll stays on only while a segment plays and neither marker is being dragged, so
        // lines do not move under the user's finger.
        boolean isPlaying = SegmentPlayerServiceUtils.isSegmentPlaying();
        boolean needChange = startDragging || endDragging;
        if (lyricView != null) {
            lyricView.setAutoScroll(isPlaying && !needChange);
        }
    }

    public void updateEndMarker() {
        layoutMarker(endMarker);
        endTimeText.setText(formatTime(lyricView.endMs));
    }

    public void updateMarkerPositions() {
        // Only toggles visibility; the positions themselves are set by layoutMarker.
        ViewExtKt.setVisible(startMarker, isSelectionValid());
        ViewExtKt.setVisible(endMarker, isSelectionValid());
    }

    public void updateMarkers() {
        updateStartMarker();
        updateEndMarker();
    }

    public void updateStartMarker() {
        layoutMarker(startMarker);
        startTimeText.setText(formatTime(lyricView.startMs));
    }

    /**
     * Moves the marker to the top of the selected start line or the bottom of the selected end line.
     *
     * @return false if the marker is being dragged or the selection is not valid.
     */
    public final boolean layoutMarker(final MarkerView marker) {
        // Identity check: any marker other than startMarker is treated as the end marker.
        boolean isStartMarker = (marker == startMarker);
        if ((isStartMarker && startDragging) || (!isStartMarker && endDragging)) {
            return false;
        }

        if (!isSelectionValid()) {
            return false;
        }
        // Lyric lines sit after an offset among the cell group's children, so a line index plus
        // this offset gives the child index.
        int lyricStartPosition = lyricView.getLyricCellStartPosition();
        int markerPosition, currentLineIndex;
        if (isStartMarker) {
            currentLineIndex = lyricView.startIndex;
            final int startPosition = currentLineIndex + lyricStartPosition;
            markerPosition = lyricView.cellGroup.getChild(startPosition).getTop();
        } else {
            currentLineIndex = lyricView.endIndex;
            final int endPosition = currentLineIndex + lyricStartPosition;

            markerPosition = lyricView.cellGroup.getChild(endPosition).getBottom();
        }

        int markHeight = marker.getHeight();
        // The height is 0 until the marker is measured, so a 20dp fallback keeps the centring
        // roughly right on first layout.
        if (markHeight == 0) {
            markHeight = SystemUtils.dpToPx(20.0F);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) marker.getLayoutParams();
        // Turns the line edge from lyric content coordinates into container coordinates, then
        // centres the marker on it. Example: edge 400, scrollY 300, paddingTop 20, height 40 gives
        // 400 - 300 + 20 - 20 = 100.
        params.topMargin = (markerPosition - lyricView.getScrollY() + lyricView.getPaddingTop()) - (markHeight / 2);
        marker.setLayoutParams(params);
        return true;
    }

    public final void initViews() {
        startMarker = (MarkerView) findViewById(R.id.mark_start);
        endMarker = (MarkerView) findViewById(R.id.mark_end);
        startTimeText = (TextView) findViewById(R.id.selection_time_start);
        endTimeText = (TextView) findViewById(R.id.selection_time_end);

        lyricView = (DJSelectedMultiLineLyricView) findViewById(R.id.dj_lyr_lv_main);
        lyricView.setIsAutoScrollBackToCurrentPosition(false);
        // Re-lays out both markers on every lyric scroll, so they stay attached to their lines.
        lyricView.setOnScrollChangedListener(new DJSelectedMultiLineLyricView.ScrollListener() {
            @Override
            public void onLyricScrolled(int l, int t) {
                SelectLyricContainer.this.updateMarkers();
            }
        });

        MarkerView.EmptyMarkerListener markListener = new MarkerView.EmptyMarkerListener() {
            // Both markers share this one listener, so these values hold whichever marker was
            // pressed last.
            private float downY, startMargin;

            private void applyMarkerPosition(int y, boolean isStartMarker) {
                CellGroup globals = lyricView.cellGroup;
                int start = lyricView.getLyricCellStartPosition();
                int end = lyricView.getLyricCellEndPosition();
                for (int i = start; i < end; i++) {
                    Cell cell = globals.getChild(i);
                    int top = cell.getTop();
                    int bottom = cell.getBottom();
                    if (isStartMarker && y < bottom) {
                        int seletcedPosition = i;
                        if (y >= (top + bottom) / 2) {
                            seletcedPosition = Math.min(i + 1, end - 1);
                        }
                        // Subtracting start turns the child index back into a lyric line index.
                        long startTime = lyricView.getLyricData().getRowStartTimes()[seletcedPosition - start];
                        lyricView.setStartMs((int) startTime);
                        break;
                    }

                    if (!isStartMarker && y < bottom) {
                        int seletcedPosition = i;
                        if (y < (top + bottom) / 2) {
                            seletcedPosition = Math.max(start, i - 1);
                        }
                        // The end time is the chosen line's start plus its duration, so the whole
                        // line is included.
                        long endtime = (lyricView.getLyricData().getRowStartTimes()[seletcedPosition - start])
                                + lyricView.getLyricData().getRowDurations()[seletcedPosition - start];

                        endtime = Math.min(endtime, maxTime);
                        lyricView.setEndMs((int) endtime);
                        break;
                    }
                }
            }

            @Override
            public void onDown(MarkerView adjustMarker, float x, float y) {
                this.downY = y;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adjustMarker.getLayoutParams();
                startMargin = params.topMargin;
                if (adjustMarker == startMarker) {
                    startDragging = true;
                } else {
                    endDragging = true;
                }

                // Called after the flag is set, so auto-scroll turns off for the drag.
                updateAutoScroll();

                if (outMarkListener != null) {
                    outMarkListener.onDown(adjustMarker, x, y);
                }
            }

            @Override
            public void onMove(MarkerView adjustMarker, float x, float y) {
                float deltaY = y - downY;
                int newMargin = (int) (startMargin + deltaY);


                // Comparing top margins keeps the start marker from passing below the end marker,
                // and the end marker from passing above the start marker.
                if (adjustMarker == startMarker) {
                    // limit the start marker within the end marker.
                    newMargin = Math.min(newMargin, ViewUtils.getTopMargin(endMarker));
                } else {
                    // limit the end marker within the start marker
                    newMargin = Math.max(newMargin, ViewUtils.getTopMargin(startMarker));
                }


                // Takes the marker's centre and adds the lyric scroll offset and padding to get a
                // lyric content y for line lookup.
                int y2List = newMargin + adjustMarker.getHeight() / 2 + lyricView.getScrollY() + lyricView.getPaddingTop();

                applyMarkerPosition(y2List, adjustMarker == startMarker);

                // During a drag the marker follows the finger freely. Snapping to a line edge
                // happens only in onUp.
                ViewUtils.setTopMargin(adjustMarker, newMargin);

                if (adjustMarker == startMarker) {
                    startTimeText.setText(formatTime(lyricView.startMs));
                } else {
                    endTimeText.setText(formatTime(lyricView.endMs));
                }

                if (outMarkListener != null) {
                    outMarkListener.onMove(adjustMarker, x, y);
                }
            }

            @Override
            public void onUp(MarkerView adjustMarker, float x, float y) {
                // The dragging flag is cleared before updateStartMarker or updateEndMarker,
                // because layoutMarker does nothing while its marker is flagged as dragging.
                boolean isStart = (adjustMarker == startMarker);
                if (isStart) {
                    startDragging = false;

                    updateStartMarker();
                    // Releasing the start marker posts STATE_READY and releasing the end marker
                    // posts STATE_DONE. Both carry the current start and end times.
                    MixStatus status = MixStatus.of(MixStatus.STATE_READY);
                    status.setRange(lyricView.startMs, lyricView.endMs);
                    status.post3();

                } else {
                    endDragging = false;

                    updateEndMarker();
                    MixStatus status = MixStatus.of(MixStatus.STATE_DONE);
                    status.setRange(lyricView.startMs, lyricView.endMs);
                    status.post3();
                }

                // Auto-scroll resumes only if playback is running and the other marker is not also
                // being dragged.
                updateAutoScroll();

                if (outMarkListener != null) {
                    outMarkListener.onUp(adjustMarker, x, y);
                }
            }
        };

        startMarker.setListener(markListener);
        endMarker.setListener(markListener);
    }

    /**
     * A selection needs at least two lyric lines, a lyric type other than 3, a non-empty cell
     * group, and both indices resolved from -1. Otherwise the markers are hidden and layoutMarker
     * does nothing.
     */
    public final boolean isSelectionValid() {
        LyricData lyricData = lyricView.getLyricData();
        if (lyricData == null || lyricData.getLines() == null || lyricData.getLines().length <= 1) {
            return false;
        }

        if (lyricData.getLyricType() == 3) {
            return false;
        }

        CellGroup globals = lyricView.cellGroup;

        if (globals == null) {
            return false;
        }

        if (globals.isEmpty()) {
            return false;
        }

        if (lyricView.startIndex == -1 || lyricView.endIndex == -1) {
            return false;
        }

        return true;
    }

    public String formatTime(long ms) {
        return timeFormat.format(ms);
    }

    /**
     * Saves only the maximum selection time across view state restoration.
     */
    public static class SavedState extends BaseSavedState {
        public long time;

        /**
         * Constructor called from {@link View#onSaveInstanceState()}
         *
         * @param superState
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}.
         *
         * @param in
         */
        public SavedState(Parcel in) {
            super(in);
            // Reads fields in the same order writeToParcel writes them after the super state.
            time = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(time);
        }

        /**
         * Parcelable needs this static creator to rebuild SavedState from a parcel during
         * restoration.
         */
        @SuppressWarnings("UnusedDeclaration") public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
