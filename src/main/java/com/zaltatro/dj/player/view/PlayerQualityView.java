/*
 * Shows the current audio quality as a small tappable label in the player. The view is built
 * through the MVP base class. createView inflates the layout into this view, and bindView finds
 * the label, fills it once and makes a click post a NullableIntHolder holding 1. QualityPresenter
 * refreshes the label whenever a QualityChangedEvent, or a PlaybackEvent with what 2, arrives.
 * Each refresh reads quality and duration from PlaybackServiceUtil and restyles the label.
 */
package com.zaltatro.dj.player.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatro.common.base.mvp.BaseMvpRelativeLayout;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.event2.EventPoster;
import app.playback.event.PlaybackEvent;
import app.playback.model.NullableIntHolder;
import app.download.event.QualityChangedEvent;

public class PlayerQualityView extends BaseMvpRelativeLayout<PlayerQualityView.QualityPresenter> implements PresenterMarker {
    public KGTransTextView qualityText;

    public PlayerQualityView(Context context) {
        super(context);
        this.initParamsIfNeeded();
    }

    @Override
    public void onInitParams() {
    }

    public PlayerQualityView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PlayerQualityView(Context context, AttributeSet attr, int viewId) {
        super(context, attr, viewId);
    }

    @Override
    public View createView(Context context) {
        // Passing this as root attaches the inflated layout to this view and returns this view, so
        // bindView searches the whole view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.swf_player_quality_layout, this);
        return rootView;
    }

    @Override
    public PlayerQualityView.QualityPresenter createPresenter() {
        return new PlayerQualityView.QualityPresenter(this);
    }

    @Override
    public void bindView(View rootView) {
        this.qualityText = rootView.findViewById(R.id.iv_player_quality);
        this.updateQualityView();
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                NullableIntHolder eventHolder = new NullableIntHolder((short) 1);
                EventPoster.postEvent(eventHolder);
            }
        });
    }

    /**
     * 更新qualityView
     */
    public final void updateQualityView() {
        int curQuality = PlaybackServiceUtil.getQuality();
        // The label shows only when a track has a positive duration and the quality is zero or
        // more; with duration 0, or quality -1, it is GONE, though the text is still updated
        // below.
        int qualityViewVisibility = PlaybackServiceUtil.getCurrentDuration() > 0L && curQuality >= 0 ? VISIBLE : GONE;
        setVisibility(qualityViewVisibility);
        String quality = AudioQuality.audioQualityToStr(curQuality);
        if (this.qualityText != null) {
            int textColor;
            int textBackground;
            int drawableId;
            // The super quality gets its own colour, background and arrow; every other level
            // shares the high-quality styling.
            if (curQuality == AudioQuality.QUALITY_SUPER.getType()) {
                textColor = ContextCompat.getColor(this.getContext(), R.color.player_quality_text);
                textBackground = R.drawable.musicui_player_quality_super_bg;
                drawableId = R.drawable.musicui_quality_arrow_down_super_icon;
            } else {
                textColor = ContextCompat.getColor(this.getContext(), R.color.player_quality_text_high);
                textBackground = R.drawable.musicui_player_quality_bg;
                drawableId = R.drawable.musicui_quality_arrow_down_icon;
            }
            this.qualityText.setTextColor(textColor);
            this.qualityText.setBackgroundResource(textBackground);
            this.qualityText.setText(quality);
            this.qualityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        }
    }


    public static class QualityPresenter extends WeakRefPresenter<PlayerQualityView> {
        public QualityPresenter(PlayerQualityView view) {
            super(view);
        }

        public void onEventMainThread(QualityChangedEvent event) {
            // getView may return null once the view is gone, so each handler checks before
            // updating.
            if (this.getView() != null) {
                this.getView().updateQualityView();
            }
        }

        public void onEventMainThread(PlaybackEvent event) {
            if (this.getView() != null) {
                if (event.getWhat() == 2) {
                    this.getView().updateQualityView();
                }
            }
        }
    }
}
