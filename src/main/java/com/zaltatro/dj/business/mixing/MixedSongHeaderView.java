/*
 * Header above a list of mix segments that shows their total duration in two text views and has a
 * play-all button. The button and its icon are driven by a PlaylistSegmentPlayer supplied through
 * setController. Child views are found in onFinishInflate, so this view has to be inflated from a
 * layout before any setter is called.
 */
package com.zaltatro.dj.business.mixing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.statistics.easytrace.task.ClickTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.uilib.widget.layout.constraintLayout.KGUIConstraintLayout;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.mixing.cut.PlaylistSegmentPlayer;
import app.util.TimeUtils;

import java.util.List;

public class MixedSongHeaderView extends KGUIConstraintLayout implements View.OnClickListener {
    public TextView durationText;
    public TextView durationLabel;
    public ImageView playButton;
    public View durationContainer;
    public PlaylistSegmentPlayer controller;

    public MixedSongHeaderView(Context context) {
        super(context);
    }

    public MixedSongHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixedSongHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        TextView durationTitle = (TextView) findViewById(R.id.duration_title);
        durationText = (TextView) findViewById(R.id.duration_text);
        playButton = (ImageView) findViewById(R.id.play_all_btn);
        durationContainer = findViewById(R.id.duration_container);
        durationLabel = (TextView) durationContainer.findViewById(R.id.duration_label);
        playButton.setOnClickListener(this);
    }

    public void setController(PlaylistSegmentPlayer controller) {
        this.controller = controller;
    }

    /**
     * Sums the segments with SongSegment.totalLength and syncs the button only when a controller
     * is set, so it works without one.
     */
    public void setSegments(List<SongSegment> data) {
        long sum = SongSegment.totalLength(data);
        setTotalDuration(sum);
        if (controller != null) {
            setIsPlaying(controller.isPlaying());
        }
    }

    /**
     * play_105 marks the playing state and play_103 the stopped state, the same icons the cut page
     * uses.
     */
    public void setIsPlaying(boolean active) {
        if (active) {
            playButton.setImageResource(R.drawable.play_105);
        } else {
            playButton.setImageResource(R.drawable.play_103);
        }
    }

    public void setTotalDuration(long sum) {
        // The same text goes into both views, durationText and the label inside durationContainer.
        String text = "总时长：" + TimeUtils.formatDuration(sum);
        durationText.setText(text);
        durationLabel.setText(text);

    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            StatisticsReporter.reportClick(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("全部播放"));
            if (controller != null) {
                // With no controller the click is still reported but nothing plays.
                controller.playAll();
            }
        }
    }

    /**
     * Unlike setSegments this does not check controller, so setController must be called first.
     */
    public void refreshPlayState() {
        setIsPlaying(controller.isPlaying());
    }
}
