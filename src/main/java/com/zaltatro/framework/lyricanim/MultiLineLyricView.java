/*
 * Forwards each lyric call to the one FadingLyricView held in a. The constructor creates it from
 * the frame's own attrs and defStyle and adds it filling the frame. No other state is kept here,
 * so getLyricView and every setter act on that one object. A few setters follow the forwarded call
 * with invalidate, invalidateView or relayoutCells on the child. Listener setters hand the
 * listener through unchanged, typed by the MultipleLineLyricView and BaseLyricView interfaces.
 */
package com.zaltatro.framework.lyricanim;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric4.BaseLyricView;
import com.zaltatro.framework.lyric4.MultipleLineLyricView;

import app.lyric.download.IDefaultLyricView;

import core.lyric.view.player.DjPlayerManager;

import java.util.List;

/**
 * A frame holding one FadingLyricView (field "a", read by reflection in LyricDelegate) across its
 * whole area; the lyric calls are handed on to it.
 */
public class MultiLineLyricView extends FrameLayout implements IDefaultLyricView, DjPlayerManager {

    /**
     * Within this class it is assigned only in the constructor, so every forwarding method reaches
     * the same child.
     */
    public FadingLyricView a;

    public MultiLineLyricView(Context context) {
        this(context, null);
    }

    public MultiLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing attrs on lets the child read the styling written on the frame's own XML tag.
        a = new FadingLyricView(context, attrs, defStyle);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FadingLyricView getLyricView() {
        return a;
    }

    public void setLyricData(LyricData lyricData) {
        a.setLyricData(lyricData);
    }

    public LyricData getLyricData() {
        return a.getLyricData();
    }

    /**
     * updatePlayTime and syncLyricTime each go to the child's method of the same name; the frame
     * adds nothing to either.
     */
    public void updatePlayTime(long playTime) {
        a.updatePlayTime(playTime);
    }

    public void syncLyricTime(long ms) {
        a.syncLyricTime(ms);
    }

    public void release() {
        a.release();
    }

    public boolean isLyricReady() {
        return a.isLyricReady();
    }

    @Override
    public void setDefaultMsg(String msg) {
        a.setDefaultMsg(msg);
        // invalidateView follows setDefaultMsg so the new message is drawn at once.
        a.invalidateView();
    }

    public void setTextSize(float size) {
        a.setTextSize(size);
        // relayoutCells follows the size change, as in DuplicateLineLyricView.setTextSize; the
        // colour setters below skip that step.
        a.relayoutCells();
    }

    public void setTextColor(int color) {
        a.setTextColor(color);
    }

    public void setTextHighLightColor(int color) {
        a.setTextHighLightColor(color);
    }

    public void setDefaultMessageStyle(int color) {
        a.setDefaultMessageStyle(color);
    }

    public void setPressColor(int color) {
        a.setPressColor(color);
    }

    public void setBreakFactor(float factor) {
        a.setBreakFactor(factor);
    }

    public void setCellRowMargin(float margin) {
        a.setCellRowMargin(margin);
    }

    public void setCellLineSpacing(int spacing) {
        a.setCellLineSpacing(spacing);
    }

    public void setSubLyricMarginTop(int margin) {
        a.setSubLyricMarginTop(margin);
    }

    public void setTranslationTextSize(int size) {
        a.setTranslationTextSize(size);
    }

    public void setTransliterationTextSize(int size) {
        a.setTransliterationTextSize(size);
    }

    public void setCellClickEnable(boolean enable) {
        a.setCellClickEnable(enable);
    }

    public void setCellLongClickEnable(boolean enable) {
        a.setCellLongClickEnable(enable);
    }

    public void setCanSlide(boolean canSlide) {
        a.setCanSlide(canSlide);
    }

    public void setCellAlignMode(int mode) {
        a.setCellAlignMode(mode);
    }

    public void setEnableFadingEdge(boolean enabled) {
        a.setEnableFadingEdge(enabled);
        // The plain View invalidate redraws the child, so turning fading edges on or off shows
        // immediately.
        a.invalidate();
    }

    public void applyTypeface(Typeface typeface, boolean bold) {
        a.applyTypeface(typeface, bold);
    }

    public List<Language> getCanUseType() {
        return a.getCanUseType();
    }

    public void setLanguage(Language language) {
        a.setLanguage(language);
    }

    public void setHeaderVisible(boolean visible) {
        a.setHeaderVisible(visible);
    }

    /**
     * The two zoom setters differ only in which child method they reach; the frame does not choose
     * between them.
     */
    public void setLineZoomWithBounceAnim(float rate) {
        a.setLineZoomWithBounceAnim(rate);
    }

    public void setLineZoomWithoutBounceAnim(float rate) {
        a.setLineZoomWithoutBounceAnim(rate);
    }

    public void switchToScaleMode() {
        a.switchToScaleMode();
    }

    public void applyBounceAnim() {
        a.applyBounceAnim();
    }

    public void applyWithoutBounceAnim() {
        a.applyWithoutBounceAnim();
    }

    public void setLyricMakerStyle(int color, int textSize) {
        a.setLyricMakerStyle(color, textSize);
    }

    public void setLyricMakerHighlightStyle(int color, int textSize) {
        a.setLyricMakerHighlightStyle(color, textSize);
    }

    public void setLyricMakerLineSpacing(int spacing) {
        a.setLyricMakerLineSpacing(spacing);
    }

    /**
     * The listener types belong to MultipleLineLyricView and BaseLyricView, so callers register
     * listeners without naming the child's class.
     */
    public void setOnLyricMakerClickListener(MultipleLineLyricView.OnLyricMakerClickListener listener) {
        a.setOnLyricMakerClickListener(listener);
    }

    public void setOnLyricSlideListener(MultipleLineLyricView.OnLyricSlideListener listener) {
        a.setOnLyricSlideListener(listener);
    }

    public void setOnLyricViewClickListener(BaseLyricView.OnLyricViewClickListener listener) {
        a.setOnLyricViewClickListener(listener);
    }

    public void setOnLyricViewBlankAreaClickListener(BaseLyricView.OnBlankAreaClickListener listener) {
        a.setOnLyricViewBlankAreaClickListener(listener);
    }

    public void setOnLyricDataLoadListener(BaseLyricView.OnLyricDataLoadListener listener) {
        a.setOnLyricDataLoadListener(listener);
    }
}
