/*
 * Plays an AnimationDrawable's frames one at a time on an ImageView by posting messages to a
 * Handler on the main looper. loadFrames copies each frame's drawable and duration into FrameEntry
 * objects linked in a ring, then shows the first frame. start posts the entry at currentIndex.
 * handleMessage then draws that entry, records its index and schedules the next entry after the
 * frame's duration, so the chain continues while running is true. stop and detaching drop the
 * pending messages, and attaching restarts playback when autoRun is set.
 */
package com.zaltatro.dj.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.dj.R;

import app.framework.util.LogUtil;
import app.rallanex.Flags;

import java.util.ArrayList;

public class FrameAnimationView extends ImageView implements Handler.Callback {

    public ArrayList<FrameEntry> frames = new ArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public boolean running = false;
    public int currentIndex = 0;
    public boolean autoRun = false;

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFrames(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads attribute 0 of the FrameAnimationView styleable as the source drawable; only an
     * AnimationDrawable source fills the frame list, and any other or missing drawable leaves it
     * empty, so start and stop then do nothing.
     */
    public void loadFrames(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FrameAnimationView);
        Drawable src = null;

        try {
            src = a.getDrawable(0);
            a.getColor(1, Integer.MIN_VALUE);
        } catch (OutOfMemoryError e) { // on out of memory,
            // ignore all attributes
            return;
        } finally {
            // Runs on every path, including the early return after an OutOfMemoryError, so the
            // TypedArray is always given back.
            a.recycle();
        }

        if (src != null && src instanceof AnimationDrawable) {
            AnimationDrawable ani = (AnimationDrawable) src;
            int count = ani.getNumberOfFrames();
            Drawable frame = null;
            for (int i = 0; i < count; i++) {
                frame = ani.getFrame(i);
                // Each entry keeps the frame's own duration, which handleMessage later uses as the
                // delay before showing the following frame.
                frames.add(new FrameEntry(frame, ani.getDuration(i), i));
            }

            // link each frame to the next one, the last back to the first
            for (int i = 0; i < frames.size(); i++) {
                FrameEntry e = frames.get(i);
                // With three frames the links are 0 to 1, 1 to 2 and 2 to 0, so playback loops
                // with no end check.
                e.setNext(frames.get((i == frames.size() - 1) ? 0 : i + 1));
            }

            // A zero-frame AnimationDrawable stops here, so frames.get(0) is never called on an
            // empty list.
            if (isEmpty())
                return;

            setImageDrawable(frames.get(0).getDrawable());
        }
    }

    public boolean isEmpty() {
        return frames.size() < 1;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // The running check prevents a second message chain, which would advance frames twice per
        // cycle; resuming from currentIndex continues at the last shown frame after a stop.
        if (isEmpty() || isRunning())
            return;

        running = true;
        Message msg = handler.obtainMessage(136, frames.get(currentIndex));
        msg.sendToTarget();
    }

    public void stop() {
        if (isEmpty())
            return;

        // Clearing the flag makes handleMessage drop any frame message that is still delivered,
        // and removeMessages discards the one pending.
        running = false;
        handler.removeMessages(136);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall back to its own handleMessage for other codes.
        if (msg.what != 136)
            return false;

        // For an entry with index 1 and duration 100, frame 1 is shown, currentIndex becomes 1,
        // and entry 2 is delivered 100 ms later; when not running, the message is consumed without
        // reposting, which ends the chain.
        if (running) {
            FrameEntry entry = (FrameEntry) msg.obj;
            setImageDrawable(entry.getDrawable());
            currentIndex = entry.getIndex();
            msg = handler.obtainMessage(136, entry.getNext());
            handler.sendMessageDelayed(msg, entry.getDuration());
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoRun is only read here, so calling setAutoRun(true) on an already attached view does
        // not start playback.
        if (autoRun) start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (Flags.ENABLED) {
            LogUtil.logInfo("FrameAnimationView", "FrameAnimationView onDetachedFromWindow");
        }

        stop();
        // Passing null clears every message and Runnable queued on this handler, not only the
        // frame messages.
        handler.removeCallbacksAndMessages(null);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        LogUtil.logInfo("FrameAnimationView", "FrameAnimationView" + " isRunning@" + isRunning() + " instance@" + (getTag() == null ? this : getTag())
        + " visibility@" + getVisibility());
    }

    /**
     * next stays null until the second loop in loadFrames links the entries.
     */
    public class FrameEntry {
        public Drawable drawable;
        public int duration;
        public int index;
        public FrameEntry next;

        public FrameEntry(Drawable drawable, int duration, int index) {
            super();
            this.drawable = drawable;
            this.duration = duration;
            this.index = index;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public int getDuration() {
            return duration;
        }

        public int getIndex() {
            return index;
        }

        public FrameEntry getNext() {
            return next;
        }

        public void setNext(FrameEntry next) {
            this.next = next;
        }
    }
}
