/*
 * Wraps a FixLineLyricView capped at LINES rows and a TextureView, both filling one FrameLayout.
 * Every lyric, text and release call goes to the origin view only, whichever view
 * setGlTextureViewEnabled has chosen, so the origin view keeps its data while hidden.
 * setGlTextureViewEnabled is the only method that changes either view's visibility.
 */
package com.zaltatro.framework.lyricanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric3.util.StartOffsetMode;
import com.zaltatro.framework.lyric4.FixLineLyricView;

import app.lyric.download.IDefaultLyricView;

/**
 * The two-line lyric of the player page: the playing line and the next one, drawn by a
 * FixLineLyricView (the origin view). A texture view stands beside it for GL drawing; it stays
 * hidden while GL drawing is off (the default), and touches go to whichever view shows.
 */
public class DuplicateLineLyricView extends FrameLayout implements IDefaultLyricView {

    /**
     * Passed to the origin view's setMaxRow in the constructor.
     */
    public static final int LINES = 2;

    public FixLineLyricView mOriginLyricView;
    public TextureView mGlTextureView;
    public boolean glTextureViewEnabled;

    public DuplicateLineLyricView(Context context) {
        this(context, null);
    }

    public DuplicateLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuplicateLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The frame's own attrs and defStyle are handed on, so the origin view reads the styling
        // given on the frame's XML tag.
        mOriginLyricView = new FixLineLyricView(context, attrs, defStyle);
        mOriginLyricView.setStartOffsetMode(StartOffsetMode.FIRST);
        mOriginLyricView.setMaxRow(LINES);
        addView(mOriginLyricView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // It is added after the origin view, so it draws above it. It starts GONE, which matches
        // the false default of glTextureViewEnabled.
        mGlTextureView = new TextureView(context);
        mGlTextureView.setVisibility(View.GONE);
        addView(mGlTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FixLineLyricView getmOriginLyricView() {
        return mOriginLyricView;
    }

    public TextureView getmGlTextureView() {
        return mGlTextureView;
    }

    public boolean isGlTextureViewEnabled() {
        return glTextureViewEnabled;
    }

    /** Shows the GL texture view instead of the origin view (or back). */
    public void setGlTextureViewEnabled(boolean enabled) {
        // The two visibilities are always set opposite each other: enabled gives the texture view
        // VISIBLE and the origin view GONE, and disabled gives the reverse.
        this.glTextureViewEnabled = enabled;
        mGlTextureView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mOriginLyricView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void setLyricData(LyricData lyricData) {
        mOriginLyricView.setLyricData(lyricData);
    }

    public LyricData getLyricData() {
        return mOriginLyricView.getLyricData();
    }

    public void updatePlayTime(long playTime) {
        mOriginLyricView.updatePlayTime(playTime);
    }

    public boolean isLyricReady() {
        return mOriginLyricView.isLyricReady();
    }

    @Override
    public void setDefaultMsg(String msg) {
        // The origin view is invalidated straight away, so the message is drawn without waiting
        // for a play-time update.
        mOriginLyricView.setDefaultMsg(msg);
        mOriginLyricView.invalidateView();
    }

    public void setTextSize(float size) {
        // Only the size setter follows up with relayoutCells; the colour setters pass their value
        // on alone.
        mOriginLyricView.setTextSize(size);
        mOriginLyricView.relayoutCells();
    }

    public void setTextColor(int color) {
        mOriginLyricView.setTextColor(color);
    }

    public void setTextHighLightColor(int color) {
        mOriginLyricView.setTextHighLightColor(color);
    }

    public void release() {
        mOriginLyricView.release();
    }
}
