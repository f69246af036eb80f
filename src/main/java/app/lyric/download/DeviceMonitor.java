package app.lyric.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zaltatro.framework.lyric.LyricData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.lyric.parser.LrcParser;
import core.lyric.view.player.DjPlayerManager;

/**
 * The lyric of the playing song as the UI process shows it: parses lyric files (keeping the
 * last few results by path), holds the current lyric data, and keeps the attached lyric views
 * (player screen, playing bar, drive mode) on it and on the play position. While started, a
 * ticker on the main thread moves the position on with the clock and hands it to every view.
 */
public class DeviceMonitor {

    /** How often, in ms, the attached views get the advancing position. */
    public static final long TICK_MS = 100;
    /** How many parsed lyric files are kept. */
    public static final int CACHE_SIZE = 4;

    private static volatile DeviceMonitor instance;

    public static DeviceMonitor getInstance() {
        if (instance == null) {
            synchronized (DeviceMonitor.class) {
                if (instance == null) {
                    instance = new DeviceMonitor();
                }
            }
        }
        return instance;
    }

    public final List<WeakReference<DjPlayerManager>> views = new ArrayList<WeakReference<DjPlayerManager>>();
    public final Map<String, LyricParseResult> cache = new LinkedHashMap<String, LyricParseResult>(CACHE_SIZE, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, LyricParseResult> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    public LyricData lyricData;
    /** The play position at positionTime (elapsed realtime). */
    public long position;
    public long positionTime;
    public boolean started;
    public Handler handler;

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            dispatchPosition(getCurrentPosition());
            getHandler().postDelayed(this, TICK_MS);
        }
    };

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    // ---- parsing ----

    /** Parses the lyric file at the path (a cached result when it was parsed before). */
    public LyricParseResult parse(String path) {
        synchronized (cache) {
            LyricParseResult cached = path != null ? cache.get(path) : null;
            if (cached != null) {
                return cached;
            }
        }
        LyricParseResult result = new LrcParser().load(path);
        if (result != null && !result.hasError && path != null) {
            result.filePath = path;
            synchronized (cache) {
                cache.put(path, result);
            }
        }
        return result;
    }

    /** The parse result of the lyric file (by its path), or null when it isn't cached. */
    public LyricParseResult getCachedLyric(String key) {
        synchronized (cache) {
            return key != null ? cache.get(key) : null;
        }
    }

    // ---- views ----

    public synchronized void attachLyricView(DjPlayerManager view) {
        if (view == null) {
            return;
        }
        for (WeakReference<DjPlayerManager> ref : views) {
            if (ref.get() == view) {
                bind(view);
                return;
            }
        }
        views.add(new WeakReference<DjPlayerManager>(view));
        bind(view);
    }

    public void bindLyricView(DjPlayerManager view) {
        attachLyricView(view);
    }

    public void showLyric(DjPlayerManager view) {
        attachLyricView(view);
    }

    public synchronized void detachLyricView(DjPlayerManager view) {
        Iterator<WeakReference<DjPlayerManager>> it = views.iterator();
        while (it.hasNext()) {
            DjPlayerManager v = it.next().get();
            if (v == null || v == view) {
                it.remove();
            }
        }
    }

    /** Number of attached views still alive. */
    public synchronized int getCount() {
        return liveViews().size();
    }

    public synchronized List<DjPlayerManager> liveViews() {
        List<DjPlayerManager> live = new ArrayList<DjPlayerManager>();
        Iterator<WeakReference<DjPlayerManager>> it = views.iterator();
        while (it.hasNext()) {
            DjPlayerManager v = it.next().get();
            if (v == null) {
                it.remove();
            } else {
                live.add(v);
            }
        }
        return live;
    }

    public void bind(DjPlayerManager view) {
        if (lyricData != null && view.getLyricData() != lyricData) {
            view.setLyricData(lyricData);
        }
        if (lyricData != null) {
            view.updatePlayTime(getCurrentPosition());
        }
    }

    // ---- data and position ----

    /** The current song's lyric (null: none); every attached view shows it. */
    public void setLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        // the views are the UI's: a lyric set on another thread (the lyric refresh handler's) reaches them on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    setLyricData(DeviceMonitor.this.lyricData);
                }
            });
            return;
        }
        for (DjPlayerManager v : liveViews()) {
            if (lyricData == null) {
                v.release();
            } else {
                v.setLyricData(lyricData);
                v.updatePlayTime(getCurrentPosition());
            }
        }
    }

    public LyricData getLyricData() {
        return lyricData;
    }

    /** The play position is now pos (ms); the ticker moves on from it. */
    public void updatePosition(long pos) {
        this.position = pos < 0 ? 0 : pos;
        this.positionTime = SystemClock.elapsedRealtime();
    }

    public void setStartPosition(long pos) {
        updatePosition(pos);
    }

    public void setDuration(long pos) {
        updatePosition(pos);
    }

    public void updateLength(long pos) {
        updatePosition(pos);
    }

    public long getCurrentPosition() {
        if (!started) {
            return position;
        }
        return position + (SystemClock.elapsedRealtime() - positionTime);
    }

    public void start() {
        if (started) {
            position = getCurrentPosition();
            positionTime = SystemClock.elapsedRealtime();
            return;
        }
        positionTime = SystemClock.elapsedRealtime();
        started = true;
        getHandler().removeCallbacks(ticker);
        getHandler().post(ticker);
    }

    /** Stops the ticker; the position stays where it got to. */
    public void stop() {
        if (started) {
            position = getCurrentPosition();
            started = false;
        }
        getHandler().removeCallbacks(ticker);
    }

    public boolean isStarted() {
        return started;
    }

    public void dispatchPosition(long pos) {
        if (lyricData == null) {
            return;
        }
        for (DjPlayerManager v : liveViews()) {
            v.updatePlayTime(pos);
        }
    }

    /** Hands the current position to the views now (e.g. after new lyrics or a new position). */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        dispatchPosition(getCurrentPosition());
    }

    /** The position was changed from outside (a seek): the views follow at once. */
    public void notifyChanged() {
        refresh();
    }

    /** No song any more: the lyric and position are dropped and the views cleared. */
    public void reset() {
        stop();
        position = 0;
        setLyricData(null);
    }
}
