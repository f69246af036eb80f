/*
 * Slides a rounded tip banner in from the right screen edge and back out again on a SurfaceView,
 * drawing its text, optional badges and fading alpha. Callers first call setupPaints. enqueueTip
 * then measures a tip into a ViewDrawInfo, appends it to the synchronized tipQueue and posts an
 * enter message; requestExitAnimation, requestReset and surface changes post further messages.
 * TipHandler runs each animation as one loop on a single background HandlerThread, so a loop
 * always completes before the next message runs. The loops share offset, textAlpha, bgAlpha and
 * state with drawTip, which renders one frame from them, and finishAnimation clears the surface
 * and notifies the AnimationEndListener.
 */
package com.zaltatro.android.priribex.kuqunchat.surfaceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import ui.color.ColorUtil;
import app.util.DisplayUtil;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.media.CollectionUtils;
import app.event.filter.PriribexGroupManager;
import app.ui.layout.LayoutSplit;
import app.telnonix.ViewDrawInfo;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.levelbadge.LevelBadgeHelper;
import app.common.module.room.msg.model.MemberRoleUtil;
import app.priribex.msg.model.TipInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The surface sits on top with a transparent format, so every frame first clears it and only the
 * tip's pixels cover what lies underneath.
 */
public class OnlineTipSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback {
    /**
     * Alpha fraction passed to ColorUtil.withAlpha for the faint left end of the gradient
     * background.
     */
    private static final float ARGB_ALPHA_02 = 0.2f;
    /**
     * Message codes handled by TipHandler; each one maps to a single method run on the work
     * thread.
     */
    private static final int ENTER_ANIMATION = 1;
    private static final int EXIT_ANIMATION = 2;
    private static final int REDRAW_CURRENT_TIP = 3;
    private static final int RESET = 4;
    /**
     * Stop positions for the three gradient colors: faint at the left edge, then full color from
     * 60% of the width to the right edge.
     */
    private static final float[] GRADIENT_POSITION = {0, 0.6F, 1};

    /**
     * Values of state. setTipVisible shows the view only when state is not STATE_INITIAL, and
     * redrawCurrent acts only in STATE_ANIMATION_IN_COMPLETED; enqueueTip sets
     * STATE_ANIMATION_NULL while a tip waits for its enter animation.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_ANIMATION_IN = 1;
    private static final int STATE_ANIMATION_IN_COMPLETED = 2;
    private static final int STATE_ANIMATION_OUT = 3;
    private static final int STATE_ANIMATION_NULL = 4;

    /**
     * Started by getWorkLooper and quit by release; release leaves the field set, so the thread is
     * not started again.
     */
    public HandlerThread workThread;
    public TipHandler workHandler;

    public int viewHeight;
    public float textBaseline;
    public SurfaceHolder surfaceHolder;
    /**
     * Starts true and then follows the surface callbacks; finishAnimation checks it before locking
     * the canvas.
     */
    public boolean surfaceDestroyed = true;
    public Paint textPaint, fillPaint, gradientPaint, backgroundPaint;
    /**
     * Full display width in pixels. The tip's left edge is screenWidth - offset, so offset is the
     * number of pixels of the tip visible from the right screen edge.
     */
    public int screenWidth;

    // animation
    public int offset;
    /**
     * Current alphas, cast to int for Paint.setAlpha; they step toward maxTextAlpha and maxBgAlpha
     * on enter and toward 0 on exit.
     */
    public float textAlpha = 0;
    public float bgAlpha = 0;
    /**
     * Per-frame alpha increments, set in setupPaints as the max alpha divided by animationStep, so
     * a full fade takes animationStep frames; e.g. maxTextAlpha 255 with animationStep 10 gives
     * 25.5 per frame.
     */
    public float textAlphaStep, bgAlphaStep;
    public int state;

    /**
     * Target milliseconds per frame; each loop sleeps for whatever is left after drawing.
     * animationStep is the number of frames a slide is split into.
     */
    public int frameDuration;
    public int animationStep;

    /**
     * Size, baseline and spacing for the small group-name text inside the badge pill; smallGap
     * (2dp) also separates the badges from the main text.
     */
    public float smallTextSize;
    public float smallTextBaseline;
    public int smallGap;

    /**
     * 默认的背景色
     */
    public int defaultColor;
    /**
     * Main text size; it is also the radius of the two left corners in cornerRadii.
     */
    public float textSize;
    public float maxTextAlpha;
    public float maxBgAlpha;
    //left corners use textSize as radius
    public float[] cornerRadii = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Added on both sides of plain text to form displayWidth, and used as the text's left inset
     * when no badges are drawn.
     */
    public int textPaddingLeft;

    //图标和文字间距
    public int iconPadding;

    /**
     * Called by finishAnimation, which runs on the work thread when reached from runExitAnimation
     * or a RESET message.
     */
    public AnimationEndListener animationEndListener;
    /**
     * 勋章徽章相关数据和绘图处理
     */
    public LevelBadgeHelper badgeManager;

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Runs on the work thread's looper. Each call runs a full animation loop, so a message posted
     * mid-animation waits until that loop returns.
     */
    public class TipHandler extends Handler {

        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ENTER_ANIMATION:
                    runEnterAnimation();
                    break;
                case EXIT_ANIMATION:
                    runExitAnimation();
                    break;
                case REDRAW_CURRENT_TIP:
                    redrawCurrent();
                    break;
                case RESET:
                    // Empties the shared queue before finishAnimation, so the next enqueued tip
                    // starts again from offset 0.
                    tipQueue.clear();
                    resetView(OnlineTipSurfaceView.this);
                    break;
                default:
                    break;
            }
        }
    }

    // 需要绘制的tip列表
    public List<ViewDrawInfo> tipQueue = Collections.synchronizedList(new ArrayList<ViewDrawInfo>());

    public OnlineTipSurfaceView(Context context, AttributeSet attrs,
            int defstyle) {
        super(context, attrs, defstyle);
        initAttributes(context, attrs);

    }

    public OnlineTipSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);

    }

    // 获得工作线程的looper 如果没有创建就先创建
    private Looper getWorkLooper() {
        // Starts the background thread on first use; later calls reuse its looper.
        if (workThread == null) {
            workThread = new HandlerThread("OnlineTipSurfaceView",
                    Process.THREAD_PRIORITY_BACKGROUND);
            workThread.start();
        }
        return workThread.getLooper();
    }

    /**
     * 请求退出动画
     */
    public void requestExitAnimation() {
        // Posts the request instead of running it, so the exit loop starts only after any queued
        // enter animation has finished.
        if (workHandler == null) {
            workHandler = new TipHandler(getWorkLooper());
        }

        workHandler.sendEmptyMessage(EXIT_ANIMATION);
    }

    /**
     * 播放进场动画
     */
    public void runEnterAnimation() {
        // Slides the head tip left by moveOffset per frame and raises both alphas until the last
        // queued tip is fully shown. The step uses integer division: drawWidth 250 and
        // animationStep 10 give 25, reaching 250 in 10 frames; with 255 the step is still 25 and
        // the min clamp supplies the eleventh frame. moveOffset is computed once from the first
        // tip, and again only when switching tips.
        state = STATE_ANIMATION_IN;
        long startTime;
        int drawWidth = 0;

        int moveOffset = 0;
        ViewDrawInfo drawInfo;
        while (CollectionUtils.isNotEmpty(tipQueue)) {
            startTime = System.currentTimeMillis();
            drawInfo = tipQueue.get(0);
            drawWidth = drawInfo.displayWidth;
            if (moveOffset == 0) {
                moveOffset = (int) Math.ceil(drawWidth / animationStep);
            }
            //检查是否需要切换tip绘制
            boolean needChangTip = false;
            // When the head is fully shown and another tip waits, the head is dropped and the next
            // tip is drawn fully in place at once (offset set to its width), with no slide or
            // alpha step for that frame.
            if (tipQueue.size() >= 2 && offset >= drawWidth) {
                tipQueue.remove(0);
                drawInfo = tipQueue.get(0);
                drawWidth = drawInfo.displayWidth;
                offset = drawWidth;
                moveOffset = (int) Math.ceil(drawWidth / animationStep);
                needChangTip = true;
            }
            try {
                if (!needChangTip) {
                    offset += moveOffset;
                    textAlpha += textAlphaStep;
                    bgAlpha += bgAlphaStep;
                    // Clamps so the tip never moves further left than its own width and the alphas
                    // never pass their maxima.
                    offset = Math.min(offset, drawWidth);
                    textAlpha = Math.min(textAlpha, maxTextAlpha);
                    bgAlpha = Math.min(bgAlpha, maxBgAlpha);
                }
                drawTip(null, drawInfo, drawWidth);
                // Once the tip is fully shown, the loop stops if it is the last one; otherwise it
                // goes straight back, without sleeping, to switch tips, so each extra queued tip
                // shows for just one frame.
                if (offset >= drawWidth) {
                    if (tipQueue.size() == 1) {
                        break;
                    } else {
                        continue;
                    }
                }
                // Sleeps only for the rest of the frame budget; e.g. frameDuration 16 and a 5 ms
                // draw give an 11 ms sleep, while a draw slower than 16 ms gives no sleep.
                long afterTime = frameDuration - (System.currentTimeMillis() - startTime);
                if (afterTime > 0) {
                    Thread.sleep(afterTime);
                }


            } catch (Exception e) {
                // Exceptions, including an interrupted sleep, are logged and the loop carries on
                // with the same state.
                LogUtils.logException(e);
            }
        }

        // Reached when the loop breaks or the queue empties; redrawCurrent repaints only in this
        // state.
        state = STATE_ANIMATION_IN_COMPLETED;
    }

    /**
     * 播放退场动画
     */
    public void runExitAnimation() {
        // Slides the tip back to the right and fades both alphas, removing each tip as its offset
        // reaches 0. finishAnimation runs only once the queue is empty, so an exit drains every
        // queued tip; e.g. width 200 with animationStep 10 steps offset through 200, 180 and on
        // down to 0 over 10 frames.
        state = STATE_ANIMATION_OUT;
        ViewDrawInfo drawInfo;
        int drawWidth = 0;

        int moveOffset = 0;

        long startTime;
        while (CollectionUtils.isNotEmpty(tipQueue)) {
            startTime = System.currentTimeMillis();
            drawInfo = tipQueue.get(0);
            drawWidth = drawInfo.displayWidth;
            if (moveOffset == 0) {
                moveOffset = (int) Math.ceil(drawWidth / animationStep);
            }

            //检查是否需要切换tip绘制
            if (tipQueue.size() >= 2 && offset < drawWidth) {
                // Once the head has started leaving and another tip waits, the exit carries on
                // with the next tip from the current offset instead of finishing the head.
                tipQueue.remove(0);
                drawInfo = tipQueue.get(0);
                drawWidth = drawInfo.displayWidth;
                moveOffset = (int) Math.ceil(drawWidth / animationStep);
            }

            try {
                offset -= moveOffset;
                textAlpha -= textAlphaStep;
                bgAlpha -= bgAlphaStep;
                // Floors offset and both alphas at 0, so the tip stops at the right screen edge
                // and Paint.setAlpha never gets a negative value.
                offset = Math.max(offset, 0);
                textAlpha = textAlpha < 0 ? 0 : textAlpha;
                bgAlpha = bgAlpha < 0 ? 0 : bgAlpha;
                drawTip(null, drawInfo, drawWidth);
                if (offset < drawWidth) {
                    long afterTime = frameDuration - (System.currentTimeMillis() - startTime);
                    if (afterTime > 0) {
                        Thread.sleep(afterTime);
                    }
                }

                // At offset 0 the tip is off screen; removing it lets the loop end or move on to
                // the next tip.
                if (offset == 0) {
                    tipQueue.remove(0);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        // Clears the surface, zeroes progress, notifies the listener and returns state to
        // STATE_INITIAL.
        finishAnimation();
    }

    public void redrawCurrent() {
        // Repaints only a tip that has finished entering and rests fully shown, e.g. after
        // surfaceChanged; frames in the middle of an animation are left to the running loop.
        if (!CollectionUtils.isNotEmpty(tipQueue)
                || state != STATE_ANIMATION_IN_COMPLETED || offset <= 0) {
            return;
        }
        ViewDrawInfo drawInfo = tipQueue.get(0);
        try {
            if (offset == drawInfo.displayWidth) {
                drawTip(null, drawInfo, offset);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 释放Surfaceview持有的资源
     */
    public void release() {
        // Drops pending enter and exit messages, quits the looper, then clears the badge data held
        // by badgeManager.
        workHandler.removeMessages(ENTER_ANIMATION);
        workHandler.removeMessages(EXIT_ANIMATION);
        if (workThread != null) {
            workThread.quit();
        }

        if (badgeManager != null) {
            badgeManager.clear();
        }
    }

    public static void resetView(OnlineTipSurfaceView v) {
        // Used by the RESET message to end any shown tip at once, without an exit slide.
        v.finishAnimation();
    }

    public void requestReset() {
        // Reset goes through the work thread, so it can never run in the middle of an animation
        // loop.
        if (workHandler != null) {
            workHandler.sendEmptyMessage(RESET);
        }
    }

    public void resetProgress() {
        // Puts the tip back off screen and fully transparent, which is the starting point for the
        // next enter animation.
        offset = 0;
        textAlpha = 0;
        bgAlpha = 0;
    }

    public void setAnimationEndListener
            (AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // After a size or format change the surface must be redrawn; the request is queued, so it
        // runs after any animation in progress.
        if (workHandler != null) {
            workHandler.sendEmptyMessage(REDRAW_CURRENT_TIP);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceDestroyed = false;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceDestroyed = true;
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        // Reads the full display width, since the tip is positioned against the screen's right
        // edge rather than the view's own width.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        screenWidth = p.x;
        TypedArray typeArray = context.obtainStyledAttributes(
                attrs, R.styleable.OnlineTipSurfaceView);
        // Attributes that are not set default to 0; a frameDuration of 0 means the loops never
        // sleep between frames.
        viewHeight = typeArray.getDimensionPixelSize(R.styleable
                .OnlineTipSurfaceView_displayHeight, 0);
        textPaddingLeft = typeArray.getDimensionPixelSize(R.styleable
                .OnlineTipSurfaceView_textpaddingLeft, 0);
        typeArray.getDimensionPixelSize(R.styleable
                .OnlineTipSurfaceView_textpaddingTop, 0);
        textSize = typeArray.getDimensionPixelSize(R.styleable
                .OnlineTipSurfaceView_textsize, 0);
        maxTextAlpha = typeArray.getFloat(R.styleable
                .OnlineTipSurfaceView_maxTextAplha, 0);
        maxBgAlpha = typeArray.getFloat(R.styleable
                .OnlineTipSurfaceView_maxBgAplha, 0);
        frameDuration = typeArray.getInt(R.styleable
                .OnlineTipSurfaceView_frameDuraion, 0);
        animationStep = typeArray.getInt(R.styleable
                .OnlineTipSurfaceView_animationStep, 0);

        iconPadding = DisplayUtil.dpToPxWithContext(context, 3);
        SystemUtils.dpToPx(21);
        smallGap = SystemUtils.dpToPx(2);
        typeArray.recycle();

        // Registers for surface callbacks, puts the surface on top and makes it transparent, so
        // cleared pixels show what is underneath.
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        this.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        // Creates the handler and starts the work thread right away, so requestReset and
        // surfaceChanged can post as soon as the view is constructed.
        workHandler = new TipHandler(getWorkLooper());
        badgeManager = new LevelBadgeHelper(context);
    }

    public void setTipVisible(boolean visible) {
        // Shows the view only while a tip is pending or animating (state not STATE_INITIAL);
        // hiding needs no such check.
        int currentVisibility = getVisibility();
        if (visible && currentVisibility != View.VISIBLE && state != STATE_INITIAL) {
            setVisibility(View.VISIBLE);
        } else if (!visible && currentVisibility == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    public final void requestEnter(boolean animate) {
        // Without animation the visibility is left as it is, but the enter message is still
        // posted.
        if (getVisibility() != View.VISIBLE && animate) {
            //只有动画执行才显示
            setVisibility(View.VISIBLE);
        }
        if (workHandler == null) {
            workHandler = new TipHandler(getWorkLooper());
        }
        workHandler.sendEmptyMessage(ENTER_ANIMATION);
    }


    /**
     * 设置背景和文字所用的画笔
     */
    public void setupPaints(Paint fillPaint, Paint gradientPaint, Paint textPaint) {
        // Must run before any tip is enqueued or drawn, because layoutTip and drawTip use these
        // paints, the baselines and the alpha steps.
        this.fillPaint = fillPaint;
        this.gradientPaint = gradientPaint;
        this.textPaint = textPaint;
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Centers text vertically. top is negative, so e.g. viewHeight 60, top -30 and bottom 8
        // give (60 - 8 + 30) / 2 = 41 in integer math.
        textBaseline = (viewHeight - fm.bottom - fm.top) / 2;
        // Path.addRoundRect reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners are rounded.
        cornerRadii[7] = cornerRadii[6] = cornerRadii[1] = cornerRadii[0] = textSize;
        textAlphaStep = maxTextAlpha / animationStep;
        bgAlphaStep = maxBgAlpha / animationStep;
        // A tip whose thirdColor equals this color is painted with the plain fill instead of a
        // gradient.
        defaultColor = fillPaint.getColor();
        smallTextSize = SystemUtils.dpToPx(8);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.priribex_nameplate_background_color));
        // Leaves textPaint at the small size; drawTip sets the size again before each text it
        // draws.
        textPaint.setTextSize(smallTextSize);
        fm = textPaint.getFontMetricsInt();
        smallTextBaseline = (viewHeight - fm.bottom - fm.top) / 2;
    }

    /**
     * 将tip信息加入待绘制队列
     */
    public void enqueueTip(TipInfo tipInfo, TextPaint textPaint, boolean animate) {
        // Marks a tip as pending so setTipVisible can show the view; prepareTip may set the state
        // back to STATE_INITIAL.
        state = STATE_ANIMATION_NULL;
        ViewDrawInfo drawTipInfo = new ViewDrawInfo();
        drawTipInfo.tip = tipInfo.getTip();
        prepareTip(tipInfo, drawTipInfo, textPaint, animate);
    }

    public final void prepareTip(TipInfo tipInfo, ViewDrawInfo drawInfo, TextPaint textPaint, boolean animate) {
        // A negative first split count drops the tip without queueing it; zero and positive counts
        // both lay it out with the nickname as the content.
        int split[] = LayoutSplit.splitCounts(tipInfo.getLevel());
        if (split[0] == 0) {
            layoutTip(drawInfo, tipInfo.getNickName(), textPaint, animate);
        } else if (split[0] > 0) {
            layoutTip(drawInfo, tipInfo.getNickName(), textPaint, animate);
        } else {
            state = STATE_INITIAL;
        }
    }

    public final void layoutTip(ViewDrawInfo drawInfo, String content, TextPaint textPaint, boolean animate) {
        String tip = drawInfo.tip;
        // Plain width is the measured text plus textPaddingLeft on both sides; e.g. 200 px of text
        // with 10 px of padding gives 220.
        drawInfo.displayWidth = (int) textPaint.measureText(tip) + textPaddingLeft * 2;
        // Solid background by default, since drawTip compares thirdColor with defaultColor.
        drawInfo.thirdColor = defaultColor;
        // With no nickname, or one not found in the tip, start, end and both widths are 0 and the
        // text is white.
        if (TextUtils.isEmpty(content)) {
            drawInfo.end = 0;
            drawInfo.start = 0;
            drawInfo.firstSubWidth = 0;
            drawInfo.secondSubWidth = 0;
            drawInfo.firstColor = 0xFFFFFFFF;

        } else {
            // Only the first occurrence of the nickname is marked.
            int start = tip.indexOf(content);
            if (start < 0) {
                drawInfo.end = 0;
                drawInfo.start = 0;
                drawInfo.firstSubWidth = 0;
                drawInfo.secondSubWidth = 0;
                drawInfo.firstColor = 0xFFFFFFFF;
            } else {
                drawInfo.start = start;
                drawInfo.end = start + content.length();
                // When the nickname is at the start, it becomes the first part in 0xFFFFEB40 and
                // the rest is white. Otherwise the white prefix's width goes into firstSubWidth
                // and the nickname's width into secondSubWidth.
                if (start == 0) {
                    drawInfo.firstSubWidth = textPaint.measureText
                            (tip, start, drawInfo.end);
                    drawInfo.secondSubWidth = 0;
                    drawInfo.firstColor = 0xFFFFEB40;
                    drawInfo.secondColor = 0xFFFFFFFF;
                } else {
                    drawInfo.firstSubWidth = textPaint.measureText
                            (tip, 0, drawInfo.start);
                    drawInfo.secondSubWidth = textPaint.measureText
                            (tip, start, drawInfo.end);
                    drawInfo.firstColor = 0xFFFFFFFF;
                    drawInfo.secondColor = 0xFFFFEB40;
                }
                // With a positive updateTime the width is rebuilt around badges: attachBadges sets
                // displayWidth to the right edge of its last segment, then the text width,
                // smallGap and one textPaddingLeft are added; e.g. 128 + 200 + 4 + 10 = 342. If no
                // member is cached, attachBadges leaves displayWidth at 0.
                if (drawInfo.updateTime > 0) {
                    drawInfo.displayWidth = 0;
                    attachBadges(drawInfo, tip, textPaint);
                    drawInfo.displayWidth += (int) textPaint.measureText(tip);
                    drawInfo.displayWidth += smallGap + textPaddingLeft;

                }
            }
        }
        if (LogUtils.isDebug) {
            LogUtils.debug("tipview_opt", "drawinfo = " + drawInfo.toString());
        }
        // Appended from the caller's thread while the work thread may be reading or removing; the
        // synchronized list guards each single call.
        tipQueue.add(drawInfo);

        // Each enqueued tip posts its own enter message.
        requestEnter(animate);
    }

    public final ViewDrawInfo attachBadges(ViewDrawInfo drawInfo, String tip, TextPaint textPaint) {
        // 4dp, used as the top y of the role badge and the group pill, and also added into the
        // pill's bottom.
        int badgeOffset = SystemUtils.dpToPx(4);
        PririBexMember target = PririBexMemberUtils.getCachedMember(drawInfo.updateTime);
        // In each segment, leftOffset is an x position from the tip's left edge and width holds
        // the segment's right edge. rightOffset is the top y where drawTip places it, and padding
        // is the pill's bottom y.
        ViewDrawInfo.Segment segment;
        if (target != null) {
            int nextOffset = 0;
            // The role badge goes into segments[1] at x smallGap; e.g. at density 2 with a 30 px
            // bitmap, its left is 4 and its right edge is 34.
            if (MemberRoleUtil.isTypeOneOrTwo(target.getRole())) {
                Bitmap bt = badgeManager.getRoleBitmap(target.getRole());
                if (bt != null && !bt.isRecycled()) {
                    drawInfo.lineCount = target.getRole();
                    segment = new ViewDrawInfo.Segment();
                    segment.bitmap = bt;
                    //text 之间间距为segment 的 left
                    nextOffset += smallGap;
                    segment.leftOffset = nextOffset;
                    nextOffset += bt.getWidth();
                    segment.width = nextOffset;
                    segment.rightOffset = badgeOffset;
                    drawInfo.segments[1] = segment;
                }
            }
            // Group pill in segments[2]: its left is 2dp after the previous segment and its right
            // edge is 16dp plus the text width further on; e.g. 38 + 32 + 60 = 130, spanning y 8
            // to 32.
            String subTip = PriribexGroupManager.getInstance().getGroupName();
            if (!TextUtils.isEmpty(subTip)) {
                segment = new ViewDrawInfo.Segment();
                segment.leftOffset = nextOffset + SystemUtils.dpToPx(2);
                int contentWidth = badgeManager.measureTextWidth(subTip);
                segment.width = segment.leftOffset + SystemUtils.dpToPx(16) + contentWidth;
                segment.rightOffset = badgeOffset;
                segment.padding = badgeOffset + SystemUtils.dpToPx(12);
                drawInfo.segments[2] = segment;
                nextOffset = segment.width;
                drawInfo.subTip = subTip;
                // Roles matched by isTypeOne get level -1 instead of the member's charm.
                int charm = MemberRoleUtil.isTypeOne(target.getRole()) ? -1 : target.getCharm();
                Bitmap bm = badgeManager.getLevelBitmap(charm);
                if (bm != null && !bm.isRecycled()) {
                    segment = new ViewDrawInfo.Segment();
                    segment.bitmap = bm;

                    // Placed inside the pill, 5dp after the group name text; e.g. 38 + 60 + 10 =
                    // 108, and a 20 px bitmap gives a right edge of 128, which becomes
                    // displayWidth.
                    segment.leftOffset = drawInfo.segments[2].leftOffset + contentWidth + SystemUtils.dpToPx(5);
                    segment.width = segment.leftOffset + bm.getWidth();
                    segment.rightOffset = SystemUtils.dpToPx(3);
                    drawInfo.segments[3] = segment;
                    nextOffset = segment.width;
                }
            }
            // Left untouched when no member is cached for updateTime.
            drawInfo.displayWidth = nextOffset;
        }
        return drawInfo;
    }

    public final void finishAnimation() {
        // Clears only while the surface exists; progress, the listener and state are updated
        // either way.
        if (!surfaceDestroyed && surfaceHolder != null) {
            try {
                Canvas c = surfaceHolder.lockCanvas();
                if (c != null) {
                    c.drawColor(Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR);
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        resetProgress();
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
        state = STATE_INITIAL;
    }

    private void setTextPaintColor(int color) {
        // setColor also replaces the paint's alpha, so the current textAlpha is applied again
        // afterwards.
        textPaint.setColor(color);
        textPaint.setAlpha((int) textAlpha);
    }

    public void drawTip(Canvas canvas, ViewDrawInfo drawInfo, int drawWidth) {
        // The canvas parameter is not read. Each frame locks the holder's canvas and returns
        // without drawing when none is available.
        Canvas c = surfaceHolder.lockCanvas();
        if (c == null) {
            return;
        }
        // 先用透明色刷一下
        c.drawColor(Color.TRANSPARENT,
                PorterDuff.Mode.CLEAR);
        // The tip rectangle runs from screenWidth - offset to that plus drawWidth; e.g.
        // screenWidth 1080, offset 100 and drawWidth 300 give 980 to 1280, so 100 px show.
        RectF rectF = new RectF(screenWidth - offset, 0, screenWidth - offset
                + drawWidth, viewHeight);
        Path path = new Path();
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);

        Paint p;
        int color;
        // 背景色使用纯色
        if (drawInfo.thirdColor == defaultColor) {
            fillPaint.setAlpha((int) bgAlpha);    //android 背景透明度
            p = fillPaint;
        } else {
            if (drawInfo.gradientColors != null) {
                int size = drawInfo.gradientColors.length;
                int[] grandientColors;
                // With two or more colors: the faint second color at the left, the full second
                // color from 60%, and the first color at the right edge. With a single color, it
                // fades in and then stays constant.
                if (size > 1) {
                    grandientColors = new int[3];
                    grandientColors[0] = ColorUtil.withAlpha(drawInfo.gradientColors[1], ARGB_ALPHA_02);
                    grandientColors[1] = drawInfo.gradientColors[1];
                    grandientColors[2] = drawInfo.gradientColors[0];
                } else {
                    color = drawInfo.gradientColors[0];
                    grandientColors = new int[3];
                    grandientColors[0] = ColorUtil.withAlpha(color, ARGB_ALPHA_02);
                    grandientColors[1] = drawInfo.gradientColors[0];
                    grandientColors[2] = drawInfo.gradientColors[0];
                }


                // The gradient is rebuilt on every frame because its coordinates follow the moving
                // left edge.
                LinearGradient gradient = new LinearGradient(screenWidth - offset, 0
                        , screenWidth - offset + drawWidth, 0, grandientColors, GRADIENT_POSITION
                        , Shader.TileMode.CLAMP);
                gradientPaint.setShader(gradient);
            } else {
                int[] grandientColors = new int[3];
                color = drawInfo.thirdColor;
                grandientColors[0] = ColorUtil.withAlpha(color, ARGB_ALPHA_02);
                grandientColors[2] = grandientColors[1] = drawInfo.thirdColor;

                LinearGradient gradient = new LinearGradient(screenWidth - offset, 0
                        , screenWidth - offset + drawWidth, 0, grandientColors, GRADIENT_POSITION
                        , Shader.TileMode.CLAMP);
                gradientPaint.setShader(gradient);
            }
            p = gradientPaint;
        }
        c.drawPath(path, p);
        textPaint.setAlpha((int) textAlpha);       //android 文字透明度
        int textOffset;
        // Plain tips start the text at textPaddingLeft. Tips with badges draw them first and start
        // the text smallGap after drawInfo.getLastSegmentWidth().
        if (drawInfo.updateTime <= 0) {
            textOffset = textPaddingLeft;
        } else {
            if (drawInfo.hasSecondSegmentBitmap()) {
                ViewDrawInfo.Segment segment = drawInfo.segments[1];
                c.drawBitmap(segment.bitmap,
                        segment.leftOffset + screenWidth - offset, segment.rightOffset, textPaint);
            }
            if (drawInfo.hasSubTipSegment()) {
                ViewDrawInfo.Segment segment = drawInfo.segments[2];
                // The pill's corner radius is three smallGaps; the group name sits two smallGaps
                // inside it, on the small baseline.
                RectF rectLevelBg = new RectF(screenWidth - offset + segment.leftOffset, segment.rightOffset,
                        screenWidth - offset + segment.width, segment.padding);
                c.drawRoundRect(rectLevelBg, smallGap * 3, smallGap * 3, backgroundPaint);
                setTextPaintColor(0xFFFFFFFF);
                textPaint.setTextSize(smallTextSize);
                c.drawText(drawInfo.subTip, screenWidth - offset + segment.leftOffset + smallGap * 2, smallTextBaseline, textPaint);
                if (drawInfo.hasThirdSegmentBitmap()) {
                    ViewDrawInfo.Segment ssegment = drawInfo.segments[3];
                    c.drawBitmap(ssegment.bitmap, screenWidth
                                    - offset + ssegment.leftOffset
                            , ssegment.rightOffset, textPaint);
                }
            }
            textOffset = smallGap + drawInfo.getLastSegmentWidth();
        }
        float x = screenWidth - offset + textOffset;
        // Restores the main size, which the pill text changed.
        textPaint.setTextSize(textSize);
        // Picks one of three layouts using ViewDrawInfo's range checks. In the two split layouts,
        // drawInfo.height places drawInfo.bitmap: 1 puts it before the text with iconPadding after
        // it, and 2 puts it after the first part with iconPadding on both sides; it is centered
        // vertically either way.
        if (drawInfo.isFullRange()) {
            setTextPaintColor(drawInfo.firstColor);
            c.drawText(drawInfo.tip, x, textBaseline, textPaint);
        } else if (drawInfo.hasOnlyEnd()) {
            if (drawInfo.bitmap != null && drawInfo.height == 1) {
                c.drawBitmap(drawInfo.bitmap, x, (getHeight() -
                        drawInfo.bitmap.getHeight()) / 2, textPaint);
                x += drawInfo.bitmap.getWidth() + iconPadding;
            }
            setTextPaintColor(drawInfo.firstColor);
            // Draws tip[start, end) in firstColor, then moves x on by firstSubWidth and draws the
            // rest from end in secondColor.
            c.drawText(drawInfo.tip, drawInfo.start, drawInfo.end, x, textBaseline, textPaint);
            setTextPaintColor(drawInfo.secondColor)
            ;
            x += drawInfo.firstSubWidth;
            if (drawInfo.bitmap != null && drawInfo.height == 2) {
                x += iconPadding;
                c.drawBitmap(drawInfo.bitmap, x, (getHeight() -
                        drawInfo.bitmap.getHeight()) / 2, textPaint);
                x += drawInfo.bitmap.getWidth() + iconPadding;
            }
            c.drawText(drawInfo.tip, drawInfo.end, drawInfo.tip.length(), x, textBaseline, textPaint);
        } else {
            if (drawInfo.bitmap != null && drawInfo.height == 1) {
                c.drawBitmap(drawInfo.bitmap, x, (getHeight() -
                        drawInfo.bitmap.getHeight()) / 2, textPaint);
                x += drawInfo.bitmap.getWidth() + iconPadding;
            }
            // Three parts: the prefix and the tail in firstColor and the nickname in secondColor,
            // each placed by adding the previous part's measured width to x.
            setTextPaintColor(drawInfo.firstColor);
            c.drawText(drawInfo.tip, 0, drawInfo.start, x, textBaseline, textPaint);
            setTextPaintColor(drawInfo.secondColor);
            x += drawInfo.firstSubWidth;
            if (drawInfo.bitmap != null && drawInfo.height == 2) {
                x += iconPadding;
                c.drawBitmap(drawInfo.bitmap, x, (getHeight() -
                        drawInfo.bitmap.getHeight()) / 2, textPaint);
                x += drawInfo.bitmap.getWidth() + iconPadding;
            }
            c.drawText(drawInfo.tip, drawInfo.start, drawInfo.end, x, textBaseline, textPaint);
            setTextPaintColor(drawInfo.firstColor);
            x += drawInfo.secondSubWidth;
            c.drawText(drawInfo.tip, drawInfo.end, drawInfo.tip.length(), x, textBaseline, textPaint);
        }
        // Posts the finished frame to the screen.
        surfaceHolder.unlockCanvasAndPost(c);
    }
}
