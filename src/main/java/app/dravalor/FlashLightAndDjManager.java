/*
 * Coordinates a player-side DJ remix and a light that flashes in time with music, moving nearly
 * all work onto one background HandlerThread through LightHandler messages. Public setters and a
 * broadcast receiver change shared fields and post messages. Handler cases then do two kinds of
 * work. They load per-song beat, chord, tonality and segment data, which is cached on disk in a
 * per-hash folder or else fetched, or they load word-timed lyrics. They then schedule delayed on
 * and off light messages against the player's position and speed. Fields such as lastPts,
 * lyricLines and the lyric timing arrays are shared state cleared by resetState and
 * cancelLightMessages. attachPlayer must run before any method that posts to handler, because it
 * creates the thread and the handler.
 */
package app.dravalor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.apm.auto.net.ResponseHandlerForApm;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.framework.lyric.LyricData;

import app.account.EqualizerPrefs;
import app.orientation.EQManager;
import app.audio.climax.ClimaxData;
import app.audio.climax.ClimaxDownloader;
import app.audio.climax.ClimaxInfoLoader;
import app.broadcast.BroadcastHelper;
import app.env.CommonEnvHelper;
import app.env.EnvStore;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.lyric.avatar.LyricAvatarOperator;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 闪光灯智能DJ管理器
 * 包括DJ、节拍闪光、人声闪光、闪光灯
 */
public class FlashLightAndDjManager {

    private static final String TAG = "FlashLightAndDjManager";
    /**
     * Player that receives track info, sample packs and remixer toggles, and reports position,
     * speed and hash; it is set by attachPlayer.
     */
    public DJPlayerManager playerManager;
    /**
     * Background thread and its handler, both created by startHandlerThread, so they are null
     * until attachPlayer runs.
     */
    public HandlerThread handlerThread;
    public LightHandler handler;

    /**
     * Set false when a DJ check starts, and set back to true only when track or sample loading
     * fails in MSG_DJ_CHECK_LIGHT.
     */
    public boolean initialized = false; // 标识歌曲数据读取状态

    /**
     * Bluetooth-light flags written from handler messages; refreshLight flashes only when
     * bluetoothLightOn, lightOn and lightAvailable are all true, and volatile lets other threads
     * read the latest values of the marked fields.
     */
    public volatile boolean lightAvailable;
    public boolean bluetoothLightOn;
    /**
     * Set by refreshLight: 10 while the light feature is open and 1 otherwise.
     */
    public int pendingLight;
    public boolean djOpen;
    public boolean lightOpen;
    public boolean playing;
    public volatile boolean lightOn;
    public volatile int lightColor;
    /**
     * Style numbers where 0 means not yet read, so loadStyles fetches them from preferences
     * lazily.
     */
    public int djStyle = 0;
    public int lightStyle = 0;
    /**
     * Holds the beat file's lines for beat flash. Drumbeats lines hold one bare time each, and
     * dbbeats lines are tab-separated with the time first.
     */
    public List<String> lyricLines;
    /**
     * Last beat or line time already scheduled, in milliseconds. Scheduling skips points at or
     * before it, and cancelLightMessages resets it to 0.
     */
    public long lastPts;
    /**
     * Hash of the song whose lyrics are loaded, used to ignore repeated lyric-ready broadcasts for
     * the same song.
     */
    public String currentHash;
    /**
     * Per-line lyric start times and durations, plus per-word offsets and durations relative to
     * each line start, all trimmed by clipLyricHead so that index 0 is the first kept line.
     * lineEndTimes holds the durations from getLineDurations.
     */
    public long[] lineStartTimes;
    public long[] lineEndTimes;
    public long[][] wordStarts;
    public long[][] wordDurations;
    /**
     * Added to the player position when matching lyric lines, moving player time onto the lyric
     * timeline.
     */
    public int lyricOffset;
    /**
     * Reusable output buffer for Color.colorToHSV.
     */
    public float[] hsv = new float[3];
    /**
     * True when lyricLines came from drumbeats, whose lines hold a bare time rather than
     * tab-separated fields.
     */
    public boolean songPtsDrum;
    public long lastLightOnTime;

    /**
     * Acts only while the light is open in lyric style 2. A lyrics-loaded or not-prepared action
     * hands the hash to the handler thread; the unsupported, empty and failed actions each show a
     * toast.
     */
    public BroadcastReceiver lyricReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isLightOpen() || getLightStyle() != 2) {
                return;
            }

            String action = intent.getAction();
            if ("com.zaltatro.dj.music.lyrloadsuccess".equals(action)
                    || "action_music_not_prepare".equals(action)) {
                String hash = intent.getStringExtra("hash");
                handler.obtainMessage(LightHandler.MSG_GET_LYRIC_DURATION, hash).sendToTarget();
            } else if ("com.zaltatro.dj.music.lyrloadugc".equals(action)
                    || "com.zaltatro.dj.music.lyrloadempty".equals(action)) {
                ToastUtils.postLongText(KGCommonApplication.getContext(), "当前歌曲暂不支持人声闪光");
            } else if ("com.zaltatro.dj.music.lyrloadfail".equals(action)) {
                ToastUtils.postLongText(KGCommonApplication.getContext(), "读取人声闪光文件失败，请保持良好网络");
            }
        }
    };

    public FlashLightAndDjManager() {

    }

    /**
     * Returns the single instance from InstanceHolder, which is created when the holder class is
     * first initialised.
     */
    public static FlashLightAndDjManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reads the stored style on first use, so the value may change from 0 after the first call.
     */
    public int getLightStyle() {
        loadStyles();
        return lightStyle;
    }

    public boolean isDjOpen() {
        return djOpen;
    }

    public boolean isLightOpen() {
        return lightOpen;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * synchronized so that concurrent callers read preferences once per zero field. If a
     * preference itself returns 0, the read repeats on every call.
     */
    public final synchronized void loadStyles() {
        if (djStyle == 0) {
            djStyle = EqualizerPrefs.getInstance().getDjStyle();
        }
        if (lightStyle == 0) {
            lightStyle = EqualizerPrefs.getInstance().getDjFlashStyle();
        }
    }

    public int getDjStyle() {
        loadStyles();
        return djStyle;
    }

    /**
     * No-op when the state is unchanged. Otherwise posts MSG_DJ_CHANGE, which loads DJ data when
     * opening and disables the remixer when closing. handler must already exist.
     */
    public void setDjOpen(boolean open) {
        if (djOpen == open) {
            return;
        }

        loadStyles();
        djOpen = open;
        handler.sendEmptyMessage(LightHandler.MSG_DJ_CHANGE);

        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "setDjOpen: djOpen=" + djOpen + ", isLightOpen=" + lightOpen + ", djStyle="
                    + djStyle + ", lightStyle=" + lightStyle);
        }
    }

    /**
     * Must be called before anything posts to handler; each call starts a new thread named
     * KGPlayerLight.
     */
    public void attachPlayer(DJPlayerManager playerManager) {
        this.playerManager = playerManager;

        startHandlerThread();
    }

    /**
     * Style 0 is ignored. A repeat of the current style is ignored only while DJ is open, so
     * picking it while closed still persists it. The new style is stored in preferences and
     * reloaded through MSG_DJ_CHANGE only when DJ is open.
     */
    public void setDjStyle(int djStyle) {
        if (djStyle == 0) {
            return;
        }

        if (this.djStyle == djStyle && isDjOpen()) {
            return;
        }

        this.djStyle = djStyle;
        EqualizerPrefs.getInstance().setDjStyle(this.djStyle);

        if (djOpen) {
            handler.sendEmptyMessage(LightHandler.MSG_DJ_CHANGE);
        }

        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "setDjStyle: djOpen=" + djOpen + ", isLightOpen=" + lightOpen + ", djStyle="
                    + this.djStyle + ", lightStyle=" + lightStyle);
        }
    }

    public final void startHandlerThread() {
        handlerThread = new HandlerThread("KGPlayerLight");
        handlerThread.start();

        handler = new LightHandler(handlerThread.getLooper());
    }

    /**
     * Stops the per-song cache from growing without limit. Once the climax directory holds 100 or
     * more entries, one call removes the single entry with the oldest lastModified. Example: with
     * 120 entries, one call leaves 119.
     */
    public final void trimCache() {
        File cache = new File(EQManager.climaxDir);
        if (cache.exists() && cache.isDirectory()) {
            File[] files = cache.listFiles();
            // minLastModified starts at the current time, so only entries modified before now can
            // be chosen; otherwise position stays -1 and nothing is deleted.
            if (files != null && files.length >= 100) {
                long minLastModified = System.currentTimeMillis();
                int position = -1;
                for (int i = 0; i < files.length; ++i) {
                    long lastModified = files[i].lastModified();
                    if (lastModified < minLastModified) {
                        minLastModified = lastModified;
                        position = i;
                    }
                }

                // delete the oldest file in cache
                if (position != -1) {
                    FileUtils.deleteFile(files[position].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Reloads DJ data for the current song on the handler thread; ignored while DJ is closed.
     */
    public void checkDjAndLight() {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(TAG, "checkDjAndLight ");
        }

        if (djOpen) {
            handler.sendEmptyMessage(LightHandler.MSG_DJ_CHECK_LIGHT);
        }
    }

    /**
     * Maps styles 1 to 4 to their sample folders; any other value gives null, which loadLightData
     * treats as failure. Pairs with getSampleUrl by style number.
     */
    public static String getStyleDir(int djStyle) {
        switch (djStyle) {
            case 1:
                return EQManager.sample1Dir;
            case 2:
                return EQManager.sample2Dir;
            case 3:
                return EQManager.sample3Dir;
            case 4:
                return EQManager.sample0Dir;
        }
        return null;
    }

    /**
     * Returns true only when a network is up and CommonEnvHelper reports ready. Each failure shows
     * a toast whose text depends on whether DJ or beat flash asked.
     */
    public final boolean checkNetworkForDj(boolean isDjEnable) {
        if (SystemUtils.isNetworkAvailableNow()) {
            if (!CommonEnvHelper.checkEnvReady()) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), isDjEnable
                        ? "读取一键DJ文件失败，请关闭仅Wi-Fi联网功能" : "读取节拍闪光文件失败，请关闭仅Wi-Fi联网功能");
                return false;
            }
        }
        else {
            ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.no_network);
            return false;
        }

        return true;
    }

    /**
     * 加载智能DJ数据节拍、和弦、调性、段落和节拍闪光驯数据
     *
     * @param isDjEnable
     * 是否是Dj触发
     * @return 是否成功
     */
    public final boolean loadTrackData(String hash, boolean isDjEnable) {
        // Runs on the handler thread, called from MSG_DJ_CHECK_LIGHT and MSG_DJ_FLASHLIGHT_STATE,
        // and may block on the network. It tries the cache folder first, then fetches and caches.
        // DJ mode passes four file paths to the player; beat-flash mode fills lyricLines and posts
        // MSG_FLASHLIGHT_LOAD_BEAT. An empty hash fails at once.
        if (TextUtils.isEmpty(hash)) {
            return false;
        }
        // 读取本地缓存
        String climaxFolder = EQManager.climaxDir + hash + File.separator;
        // Fixed file names inside the per-hash folder; the same paths are used to read cached data
        // and to write fetched data.
        String dbbeatsPath = climaxFolder + "dbbeats";
        String chordsPath = climaxFolder + "chords";
        String tonalityPath = climaxFolder + "tonality";
        String segmentsPath = climaxFolder + "segments";
        String drumbeatsPath = climaxFolder + "drumbeats";
        if (new File(climaxFolder).exists()) {
            // DJ needs all four files; if any one is missing, the code falls through to the
            // network path.
            if (isDjEnable) {
                if (FileUtils.fileExists(dbbeatsPath) && FileUtils.fileExists(chordsPath)
                        && FileUtils.fileExists(tonalityPath) && FileUtils.fileExists(segmentsPath)) {
                    playerManager.setTrackInfo(dbbeatsPath, chordsPath, tonalityPath, segmentsPath);
                    return true;
                }
            }
            else {
                String beatContent = null;
                // Drumbeats take priority over dbbeats when both are cached.
                boolean isSongDrum = FileUtils.fileExists(drumbeatsPath);
                if (isSongDrum || FileUtils.fileExists(dbbeatsPath)) {
                    beatContent = FileUtils.readText(isSongDrum ? drumbeatsPath : dbbeatsPath);
                }

                if (!TextUtils.isEmpty(beatContent)) {
                    String[] beats = beatContent.split("\\n");
                    // A single line counts as unusable, so the network path is tried instead.
                    if (beats.length > 1) {
                        lyricLines = Arrays.asList(beats);
                        lastPts = 0;
                        songPtsDrum = isSongDrum;

                        handler.obtainMessage(LightHandler.MSG_FLASHLIGHT_LOAD_BEAT).sendToTarget();
                        return true;
                    }
                }
            }
        }

        // 读取本地缓存失败网络检查
        if (!checkNetworkForDj(isDjEnable)) {
            return false;
        }

        // 缓存空间不足清除空间
        trimCache();

        // Reached only on a cache miss after a passing network check and one trimCache step. A
        // null result counts as a network failure and is reported to APM; an empty list means the
        // song has no data.
        NetApmData netApmData = new NetApmData();
        ArrayList<ClimaxData> response = ClimaxInfoLoader.load(hash, netApmData);
        if (response == null) {
            ResponseHandlerForApm.getNetApmDataWhenSuccess(netApmData.getCommonEIDErrorCode(), "");

            ToastUtils.postShortText(KGCommonApplication.getContext(), isDjEnable
                    ? "读取智能DJ文件失败，请保持良好网络" : "读取节拍闪光文件失败，请保持良好网络");
            return false;
        }

        if (response.isEmpty()) {
            ToastUtils.postShortText(KGCommonApplication.getContext(), isDjEnable
                    ? "当前歌曲暂不支持智能DJ" : "当前歌曲暂不支持节拍闪光");
            return false;
        }

        // Only the first result is used. Every non-empty field is written to disk before
        // validation, so a partial response still leaves its files cached.
        ClimaxData data = response.get(0);
        String dbbeats = data.getDbeats();
        String chords = data.getChords();
        String tonality = data.getTonality();
        String segments = data.getSegments();
        String drumbeats = data.getDrumbeats();
        boolean dbbeatsOk = !TextUtils.isEmpty(dbbeats);
        boolean chordsOk = !TextUtils.isEmpty(chords);
        boolean tonalityOk = !TextUtils.isEmpty(tonality);
        boolean segmentsOk = !TextUtils.isEmpty(segments);
        boolean drumbeatsOk = !TextUtils.isEmpty(drumbeats);

        // 保存节拍，和弦，调性和段落文件
        if (dbbeatsOk) {
            FileUtils.writeBytes(dbbeatsPath, dbbeats.getBytes());
        }
        if (chordsOk) {
            FileUtils.writeBytes(chordsPath, chords.getBytes());
        }
        if (tonalityOk) {
            FileUtils.writeBytes(tonalityPath, tonality.getBytes());
        }
        if (segmentsOk) {
            FileUtils.writeBytes(segmentsPath, segments.getBytes());
        }
        if (drumbeatsOk) {
            FileUtils.writeBytes(drumbeatsPath, drumbeats.getBytes());
        }

        // Dj检查是否有数据失败
        if (isDjEnable) {
            if (!dbbeatsOk || !chordsOk || !tonalityOk || !segmentsOk) {
                // 有数据但是破损显示'当前歌曲暂不支持智能dj'
                ToastUtils.postShortText(KGCommonApplication.getContext(), "当前歌曲暂不支持智能DJ");
                return false;
            }
        }
        else {
            if (!dbbeatsOk && !drumbeatsOk) {
                // 无节拍和打鼓节拍显示当前歌曲暂不支持节拍闪光
                ToastUtils.postShortText(KGCommonApplication.getContext(), "当前歌曲暂不支持节拍闪光");
                return false;
            }
        }

        if (isDjEnable) {
            playerManager.setTrackInfo(dbbeatsPath, chordsPath, tonalityPath, segmentsPath);
        } else {
            // flashlight, check total count
            String beatContent = drumbeatsOk ? drumbeats : dbbeats;
            // Fresh data also prefers drumbeats. songPtsDrum records which format lyricLines holds
            // so the beat handler parses the lines correctly.
            String[] beats = beatContent.split("\\n");
            // beats must have more than 1 line
            if (beats.length == 1) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), "读取节拍闪光文件失败，" +
                        "请保持良好网络");
                return false;
            }

            lyricLines = Arrays.asList(beats);
            lastPts = 0;
            songPtsDrum = drumbeatsOk;

            handler.obtainMessage(LightHandler.MSG_FLASHLIGHT_LOAD_BEAT).sendToTarget();
        }
        return true;
    }

    /**
     * 加载智能DJ样本数据
     */
    public final boolean loadLightData(int djStyle, String hash) {
        // Loads the sample pack for djStyle, downloading and unzipping it when the .pcm files,
        // array.txt or metadata.txt are absent, then hands it to the player. Fails when the style
        // has no folder, when files are still missing after the download, or when the player has
        // moved to another song in the meantime.
        if (TextUtils.isEmpty(hash)) {
            return false;
        }

        String styleUrl = getSampleUrl(djStyle);
        String styleDir = getStyleDir(djStyle);
        // check style dir
        if (styleDir == null) {
            return false;
        }
        File style = new File(styleDir);

        String arrayPath = styleDir + "array.txt";
        String metadatePath = styleDir + "metadata.txt";

        String[] pcmNames = style.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".pcm");
            }
        });
        File arrayFile = new File(arrayPath);
        File metadataFile =  new File(metadatePath);

        // Triggers a download when listing fails (null), when there are no .pcm files, or when
        // either text file is missing.
        final boolean filesExist = pcmNames != null && arrayFile.exists() && metadataFile.exists()
                && pcmNames.length != 0;

        // check dj zip file
        if (!filesExist) {
            if (!checkNetworkForDj(true)) {
                return false;
            }

            // start download dj zip file
            ClimaxDownloader downloader = new ClimaxDownloader();
            // The zip is saved in the style folder's parent. Unzipping runs only when the download
            // reports success, and the re-check below decides the result either way.
            String zipFile = downloader.buildPathFromUrl(styleUrl, style.getParent());
            if (downloader.downloadToFile(styleUrl, zipFile, new NetApmData())) {
                downloader.downloadAndUnzip(zipFile, styleDir);
            }

            // check again
            pcmNames = style.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".pcm");
                }
            });
            final boolean filesAgainExist = pcmNames != null && arrayFile.exists() && metadataFile.exists()
                    && pcmNames.length != 0;

            if (!filesAgainExist) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), "读取一键DJ文件失败，请保持良好网络");
                return false;
            }
        }
        // reread playing hash
        String currentHash = playerManager.getHashvalue();
        if (!TextUtils.isEmpty(currentHash) && !hash.equals(currentHash)) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "getDj: next song before setDj");
            }

            return false;
        }

        // With beat flash active, DJ takes over timing: any pending beat load is dropped and
        // MSG_FC_SWITCH resets the beat schedule.
        if (lightOpen && lightStyle == 1) {
            handler.removeMessages(LightHandler.MSG_DJ_FLASHLIGHT_STATE);
            handler.sendEmptyMessage(LightHandler.MSG_FC_SWITCH);
        }

        // list returns bare file names, so each one is turned into a full path before setPackInfo.
        for (int i = 0; i < pcmNames.length; ++i) {
            pcmNames[i] = styleDir + pcmNames[i];
        }
        playerManager.setPackInfo(metadatePath, arrayPath, pcmNames);
        playerManager.setRtReMixerVolume(0, 6.0F);
        // switch style
        playerManager.setRtReMixerEnable(false);
        // Turning the remixer off and then on makes it use the new pack and volume.
        playerManager.setRtReMixerEnable(true);

        return true;
    }

    /**
     * Download location of each style's sample zip, keyed the same way as getStyleDir; other
     * styles give null.
     */
    public static String getSampleUrl(int djStyle) {
        switch (djStyle) {
            case 1:
                return "http://sound.example/sample-2.zip";
            case 2:
                return "http://sound.example/sample-1.zip";
            case 3:
                return "http://sound.example/sample-3.zip";
            case 4:
                return "http://sound.example/sample-0.zip";
        }
        return null;
    }

    /**
     * Display name for each style, including 0; other values give null.
     */
    public static String getStyleName(int djStyle) {
        switch (djStyle) {
            case 0:
                return "智能DJ";
            case 1:
                return "慢摇";
            case 2:
                return "弹跳";
            case 3:
                return "抖腿";
            case 4:
                return "劲爆";
        }
        return null;
    }

    /**
     * Runs on handlerThread, so every case here, and the fields it touches, runs on that one
     * thread in turn. Delayed messages carry the light schedule, and arg1 of
     * MSG_FLASHLIGHT_CHECK_LIGHT is the brightness: positive for on, 0 for off.
     */
    public class LightHandler extends Handler {
        /**
         * Message codes. Several cases post other codes, so the order in which messages arrive is
         * what sequences the reset and load steps.
         */
        public static final int MSG_FLASHLIGHT_CHECK_LIGHT = 1;
        public static final int MSG_FLASHLIGHT_LOAD_BEAT = 2;
        public static final int MSG_FLASHLIGHT_CHECK = 3;
        public static final int MSG_PLAYER_SWITCHED = 4;
        public static final int MSG_LIGHT_STATE_PLAY = 5;
        public static final int MSG_FC_INIT = 6;
        public static final int MSG_FC_SWITCH = 7;
        public static final int MSG_DJ_FLASHLIGHT_STATE = 8;
        public static final int MSG_DJ_CHECK_LIGHT = 9;
        public static final int MSG_GET_LYRIC_DURATION = 10;
        public static final int MSG_FLASHLIGHT_LYRIC_CHECK = 11;
        public static final int MSG_DJ_CHANGE = 12;
        public static final int MSG_LIGHT_STATE_CHANGE = 13;
        public static final int MSG_DJ_FLASHLIGHT_INIT = 14;
        public static final int MSG_BLUETOOTHLIGHT_COLOR = 15;
        public static final int MSG_DJ_FLASHLIGHT_ON_OFF = 16;
        public static final int MSG_FLASHLIGHT_PRE_REFRESH = 17;
        public static final int MSG_BLUETOOTHLIGHT_ON = 18;
        public static final int MSG_BLUETOOTHLIGHT_AVAILABLE = 19;
        public static final int MSG_MUSIC_NOT_PREPARE = 20;

        public LightHandler(Looper looper) {
            super(looper);
        }

        /**
         * Flashing runs only when the bluetooth light is on, lit and available. While the light
         * feature is open, the 50 ms pre-refresh loop is stopped and pendingLight is 10; otherwise
         * pendingLight is 1 and the loop is started. In any other state the loop is stopped.
         */
        public final void refreshLight() {
            if (bluetoothLightOn && lightOn && lightAvailable) {
                Color.colorToHSV(lightColor, hsv);
                if (lightOpen) {
                     pendingLight = 10;
                     removeMessages(MSG_FLASHLIGHT_PRE_REFRESH);
                } else {
                    pendingLight = 1;
                    obtainMessage(MSG_FLASHLIGHT_PRE_REFRESH).sendToTarget();
                }
            } else {
                removeMessages(MSG_FLASHLIGHT_PRE_REFRESH);
            }
        }

        /**
         * Matches a joined lyric line containing a case-sensitive credit keyword followed later by
         * an ASCII or full-width colon with at least one character after it. Example: "vocal: A"
         * matches, "vocal A" does not (no colon), and "Vocal: A" does not (capital V).
         */
        public Pattern creditPattern = Pattern
                .compile("[\\S\\s]*(和声|伴唱|合音|和音|詞|词|曲|编|混(?!唱)|监|笛|箫|琴|album|arragement|artist|background|bass|drum|engineer|flute|guitar|harmony|Instrument|isrc|keyboad|medley|mix|pgm|piano|produc|program|publish|sax|singer|writer|string|synthesize|sythn|title|trumpet|vocal|OP|宣传|宣发|推广|顾问|封面|剪辑|鸣谢|出品|企划|营销|发行|出品|制作|统筹|字幕|策划|秀导|海报|摄影|mv合成|影视|母带|录音|后期|画师|调教|音响师|美工|题字|助理|乐务|经理|嘉宾|歌手|演奏|艺人|原唱|演唱|主唱|女声独唱|童声合唱|女声合唱|配唱| 配器师|合唱团|乐团|乐队|合声|歌曲语言|所属语言|语言类别|首席|唤醒师|歌姬|领舞|编舞|伴舞|舞蹈|舞团|原调|中阮|吉他|吉它|鼓|贝司|贝斯|键盘|器乐|弦琴|二胡|三弦|弦乐|古筝|琵琶|管乐|木管|铜管|管子|管弦|低音管|双簧管|黑管|单簧管|克拉管|大号|长号|小号|圆号|柔音号|萨克斯|打击|小打|时长|歌名|专辑|群号|企鹅号|uc号|短号|版权|qq|唱吧|示例|公众号|地址|上传|共享|krc|lrc|lyric|http)[\\S\\s]*[:：][\\S\\s]+");

        @Override
        public void handleMessage(Message msg) {

            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "handleMessage: what=" + msg.what);
            }

            switch (msg.what) {
                // Only logs. When logging is on, an on message records its time so the matching
                // off message can log how long the light stayed on.
                case MSG_FLASHLIGHT_CHECK_LIGHT: {
                    int brightness = msg.arg1;

                    if (LogUtils.toastEnabled) {
                        if (brightness > 0) {
                            lastLightOnTime = System.currentTimeMillis();
                            LogUtils.debug(TAG, "handleMessage: exe light, curTime=" + System.currentTimeMillis() + ", brightness=" + brightness);
                        } else {
                            LogUtils.debug(TAG, "handleMessage: exe light, curTime=" + System.currentTimeMillis() + ", brightness=" + brightness
                            + ", duration=" + (System.currentTimeMillis() - lastLightOnTime));
                        }
                    }
                    break;
                }

                // Beat-flash scheduling. Picks the next few beat times that lie after both the
                // playback position and lastPts. Schedules an on at each and an off 100 ms later,
                // scaled by speed, then re-posts itself before the last picked beat. Example:
                // speed {1,1} gives playSpeed 1.0 and pointCount 3.
                case MSG_FLASHLIGHT_LOAD_BEAT: {
                    if (!playing || lightStyle != 1) {
                        return;
                    }

                    int[] speed = playerManager.getPlaySpeed();
                    float playSpeed = 1f * speed[0] / speed[1];
                    int curPostion = playerManager.getCurrentPosition();

                    // The cast applies before the multiply: playSpeed is rounded to the nearest
                    // whole number and then tripled, so at 1.5x the result is (int) 2.0 * 3 = 6.
                    int pointCount = (int) (playSpeed + 0.5) * 3;
                    List<Integer> handlePtsList = new ArrayList<>(pointCount);

                    if (lyricLines == null || lyricLines.isEmpty()) {
                        return;
                    }
    
                    long prePts = 0;
                    String handlePts = "";
                    for (int i = 0, count = 0; i < lyricLines.size(); ++i) {
                        // Drumbeat lines are a bare time; dbbeats lines are tab-separated with the
                        // time first. Times are in seconds, so "12.5" becomes 12500 ms. Lines that
                        // cannot be parsed are skipped.
                        String[] pts = songPtsDrum ? new String[]{lyricLines.get(i)}
                                : lyricLines.get(i).split("\\t");
                        int curPts;
                        try {
                            curPts = (int) (Float.valueOf(pts[0]) * 1000);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        // Keeps picked points strictly increasing by skipping duplicate or
                        // out-of-order times.
                        if (prePts >= curPts) {
                            continue;
                        }

                        if (lastPts < curPts && curPostion < curPts) {
                            count++;
                            if (count > pointCount) {
                                break;
                            }

                            handlePtsList.add(curPts);
                            handlePts += curPts + ", ";
                            prePts = curPts;
                        }
                    }

                    if (LogUtils.toastEnabled) {
                        LogUtils.debug(TAG, "handleMessage: MSG_FLASHLIGHT_CHECK handlePts=" + handlePts
                                + " curPostion=" + curPostion + ", lastPts=" + lastPts
                                + ", isSongPtsDrum=" + songPtsDrum);
                    }

                    int curPtsCount = handlePtsList.size();
                    if (curPtsCount < 2) {
                        return;
                    }
                    // lastPts is set to the second-to-last point rather than the last one. The
                    // last point only times the next pass and gets no flash, so the next pass can
                    // pick it up again. With fewer than two points nothing is scheduled and the
                    // loop stops until it is posted again.
                    lastPts = handlePtsList.get(curPtsCount - 2);

                    int offDelay = 0;
                    for (int i = 0; i < handlePtsList.size(); ++i) {
                        if (i == handlePtsList.size() - 1) {
                            // The next pass runs two thirds of the way from the previous off time
                            // to the last point. Example: offDelay 900 and lastDelay 1500 give
                            // 1500 - 600 / 3 = 1300 ms.
                            int lastDelay = (int) ((handlePtsList.get(i) - curPostion) / playSpeed);
                            int delay = lastDelay - (lastDelay - offDelay) * 1 / 3;
                            sendEmptyMessageDelayed(MSG_FLASHLIGHT_LOAD_BEAT, delay);
                            if (LogUtils.toastEnabled) {
                                LogUtils.debug(TAG, "handleMessage: MSG_FLASHLIGHT_CHECK delay=" + delay);
                            }
                            break;
                        }
                        int curPts = handlePtsList.get(i);
                        // Delays are in wall-clock milliseconds: the media-time distance divided
                        // by playSpeed. Example: beat at 5000, position 4000 and speed 2.0 give an
                        // on after 500 ms and an off after 550 ms.
                        offDelay = (int) ((curPts - curPostion) / playSpeed);
                        sendMessageDelayed(obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 1, 0), offDelay);

                        offDelay += (int) (100f / playSpeed);
                        sendMessageDelayed(obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 0, 0), offDelay);

                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(TAG, "handleMessage: MSG_FLASHLIGHT_CHECK schedule "
                                    + "nextPts=" + curPts + ", curPosition=" + curPostion
                                    + ", ondelay=" + (offDelay - (int) (100f / playSpeed)) + ", offdelay=" + offDelay);
                        }
                    }
                    break;
                }

                // Schedules flashes from a packed buffer in msg.obj, laid out in native byte order
                // as an int count followed by records of long time, long duration and int
                // brightness. Its arrival cancels any pending beat-file schedule, so this source
                // takes over.
                case MSG_FLASHLIGHT_CHECK: {
                    if (!playing || lightStyle != 1) {
                        return;
                    }
                    byte[] pts = (byte[]) msg.obj;


                    if (handler.hasMessages(MSG_FLASHLIGHT_LOAD_BEAT)) {
                        handler.removeMessages(MSG_FLASHLIGHT_LOAD_BEAT);
                        handler.removeMessages(MSG_FLASHLIGHT_CHECK_LIGHT);
                    }

                    if (pts == null) {
                        return;
                    }

                    ByteBuffer scoreBuffer = ByteBuffer.wrap(pts);
                    scoreBuffer.order(ByteOrder.nativeOrder());
                    try {
                        // A count of 0 ends here. A short or malformed buffer throws from the
                        // getters, and the catch drops the remaining records while keeping those
                        // already scheduled.
                        int count = scoreBuffer.getInt();
                        if (count == 0) {
                            return;
                        }

                        int curPostion = playerManager.getCurrentPosition();
                        int[] speed = playerManager.getPlaySpeed();
                        final float playSpeed = 1f * speed[0] / speed[1];
                        for (int i = 1; i < count; ++i) {
                            final long currentPts = scoreBuffer.getLong();
                            final long duration = scoreBuffer.getLong();
                            int brightness = scoreBuffer.getInt();

                            if (lastPts >= currentPts) {
                                // pts has been handling, ignore it
                                continue;
                            }

                            if (curPostion < currentPts) {
                                lastPts = currentPts;

                                // Example: time 5000, position 4000, speed 2.0 and duration 200
                                // give an on after 500 ms and an off after 600 ms.
                                int delay = (int) ((currentPts - curPostion) / playSpeed);
                                final int offDelay = delay + (int) (duration / playSpeed);
                                if (LogUtils.toastEnabled) {
                                    LogUtils.debug(TAG, "handleMessage: MSG_DJ_FLASHLIGHT_CHECK schedule lightn on, "
                                            + "curTime=" + System.currentTimeMillis()
                                            + ", speed=" + playSpeed + ", nextPts=" + currentPts + ", curPosition=" + curPostion + ", duation=" + duration
                                            + ", delay=" + delay + ", duration=" + offDelay);
                                }

                                Message msgOn = handler.obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, brightness, 0);
                                handler.sendMessageDelayed(msgOn, delay);

                                // A record with zero brightness sends only that message, with no
                                // paired off message.
                                if (brightness > 0) {
                                    Message msgOff = handler.obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 0, 0);
                                    handler.sendMessageDelayed(msgOff, offDelay);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // malformed pts buffer, ignore the rest
                    }
                    break;
                }

                // A player change drops every pending light message and resets lastPts.
                case MSG_PLAYER_SWITCHED: {
                    cancelLightMessages();
                    break;
                }

                // Clears loaded data and schedules; then, if the light is lit, sends brightness 1
                // at once.
                case MSG_FC_INIT: {
                    resetState();

                    if (lightOn) {
                        Message msg2 = handler.obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 1, 0);
                        handler.sendMessage(msg2);
                    }
                    break;
                }

                // Restarts the schedule from the current position. Lyric style re-enters the lyric
                // check; beat style reloads beats only while the remixer is off.
                case MSG_LIGHT_STATE_PLAY: {
                    cancelLightMessages();

                    if (lightStyle == 2) {
                        sendEmptyMessage(MSG_FLASHLIGHT_LYRIC_CHECK);
                    } else if (!playerManager.isRtReMixerEnable() && lightStyle == 1) {
                        sendEmptyMessage(MSG_FLASHLIGHT_LOAD_BEAT);
                    }

                    break;
                }

                case MSG_FC_SWITCH: {
                    resetState();
                    break;
                }

                // Loads word-timed lyrics for hash, which comes from the receiver or from
                // MSG_DJ_FLASHLIGHT_INIT, and starts the lyric schedule. A hash equal to
                // currentHash is ignored, so repeated broadcasts do not restart it.
                case MSG_GET_LYRIC_DURATION: {
                    if (!lightOpen || lightStyle != 2) {
                        return;
                    }

                    String hash = (String) msg.obj;
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug(TAG, "handleMessage: MSG_GET_LYRIC_DURATION lyric curhash=" + currentHash + ", hash=" + hash);
                    }
                    if (TextUtils.isEmpty(hash)) {
                        return;
                    } else if (currentHash != null && currentHash.equals(hash)) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(TAG, "handleMessage: MSG_GET_LYRIC_DURATION lyric hash duplication");
                        }
                        return;
                    }

                    // resetState clears the timing arrays, so any failure below leaves them null
                    // and MSG_FLASHLIGHT_LYRIC_CHECK returns at once.
                    resetState();

                    // Every array must be present and lyricType must be 1; otherwise the song is
                    // reported as unsupported.
                    LyricData lyricData = EnvStore.getInstance().getLyricData(41);
                    final int lyricType = 1;
                    if (lyricData == null || lyricData.getLyricType() != lyricType
                            || lyricData.getLineStartTimes() == null || lyricData.getLineDurations() == null
                            || lyricData.getWordStartTimes() == null || lyricData.getWordDurations() == null
                            || lyricData.getWordTexts() == null || lyricData.getWordTexts().length == 0) {
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "当前歌曲暂不支持人声闪光");
                        return;
                    }

                    // currentHash is set before clipping, so a song whose lyrics fail the later
                    // checks is still treated as handled for this hash.
                    currentHash = hash;

                    lyricOffset = (int) LyricAvatarOperator.getPosition();

                    // 歌词截取，裁剪开头的制作信息、鸣谢等歌词数据
                    int effectStartPos = clipLyricHead(lyricData);
                    // 裁剪冒号及之前的部分 如：a:im stupid, 保留im stupid
                    String[][] lines = lyricData.getWordTexts();
                    // clipLyricHead fills the timing fields and returns the first kept line, or
                    // -1. With -1, clipLyricChorus does nothing and the empty check below catches
                    // it.
                    clipLyricChorus(effectStartPos, lines);
                    if (wordStarts == null || wordStarts.length == 0) {
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "当前歌曲暂不支持人声闪光");
                        return;
                    }

                    // A current media item is required before scheduling.
                    if (playerManager.getCurrentMedia() == null) {
                        ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.tips_no_song_to_play);
                        return;
                    }

                    Message msg2 = handler.obtainMessage(MSG_FLASHLIGHT_LYRIC_CHECK);
                    handler.sendMessage(msg2);
                    break;
                }

                // Lyric-flash scheduling. Finds the line to work on and schedules an on at each
                // word start still ahead, with an off after three quarters of that word's
                // duration. Then it re-posts itself before the next line.
                case MSG_FLASHLIGHT_LYRIC_CHECK: {
                    if (!playing || lightStyle != 2) {
                        return;
                    }

                    if (lineStartTimes == null || lineEndTimes == null
                            || wordStarts == null || wordDurations == null) {
                        return;
                    }

                    int[] speed = playerManager.getPlaySpeed();
                    float playSpeed = 1f * speed[0] / speed[1];
                    int curPosition = lyricOffset + playerManager.getCurrentPosition();
                    int matchedLineIndex = -1;

                    long lastEndTime = 0;
                    for (int i = 0; i < wordStarts.length; ++i) {
                        final long lineStart = lineStartTimes[i];
                        if (lastPts != 0) {
                            if (lineStart <= lastPts) {
                                continue;
                            }

                            matchedLineIndex = i;
                            break;
                        } else if (curPosition <= 0) {
                            matchedLineIndex = 0;
                            break;
                        } else if (curPosition > lastEndTime && curPosition < lineStart) {
                            matchedLineIndex = i;
                            break;
                        } else {
                            // lineEndTimes holds durations, so the end is start plus duration.
                            // Example: start 10000 and duration 3000 give an end of 13000.
                            final long lineEnd = lineStart + lineEndTimes[i];
                            if (curPosition > lineStart && curPosition < lineEnd) {
                                long[] lineWordStarts = wordStarts[i];
                                if (lineWordStarts == null || lineWordStarts.length < 2
                                        || curPosition > lineStart + lineWordStarts[lineWordStarts.length - 2]) {
                                    matchedLineIndex = i + 1;
                                    break;
                                }
                                matchedLineIndex = i;
                                break;
                            }
                            lastEndTime = lineEnd;
                        }
                    }

                    // -1 when nothing matched, or wordStarts.length when the last line was chosen
                    // as the next one.
                    if (matchedLineIndex < 0 || matchedLineIndex >= wordStarts.length) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(TAG, "handleMessage: MSG_FLASHLIGHT_LYRIC_CHECK row=" + matchedLineIndex + ", length=" + wordStarts.length + ", position=" + curPosition);
                        }
                        return;
                    }

                    final long lineStart = lineStartTimes[matchedLineIndex];
                    final long[] lineWordStarts = wordStarts[matchedLineIndex];
                    final long[] lineWordDurations = wordDurations[matchedLineIndex];
                    // Marks this line as handled so the next pass moves past it.
                    lastPts = lineStart;

                    if (lineWordStarts == null || lineWordDurations == null) {
                        int nextLine = matchedLineIndex + 1;
                        if (nextLine >= wordStarts.length) {
                            return;
                        }
                        int delay = (int) ((lineStartTimes[nextLine] - curPosition) / playSpeed);
                        sendEmptyMessageDelayed(MSG_FLASHLIGHT_LYRIC_CHECK, delay - delay * 2 / 3);
                        return;
                    }

                    final long gap = 0;
                    int ontime = 0;
                    int offtime = 0;
                    int i = 0;
                    // The last word of a line gets no flash, and only words whose start is still
                    // ahead are scheduled. Example: line start 10000, word offset 500, position
                    // 9800, speed 1.0 and word duration 400 give an on at 700 ms and an off at
                    // 1000 ms.
                    for (; i < lineWordStarts.length - 1; ++i) {
                        long wordStart = lineStart + lineWordStarts[i];
                        if (wordStart > curPosition) {
                            ontime = (int) ((wordStart - curPosition + gap) / playSpeed);
                            sendMessageDelayed(obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 1, 0), ontime);

                            offtime = ontime + (int) ((lineWordDurations[i] * 3 / 4) / playSpeed);
                            sendMessageDelayed(obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 0, 0), offtime);
                            if (LogUtils.toastEnabled) {
                                LogUtils.debug(TAG, "handleMessage: MSG_FLASHLIGHT_LYRIC_CHECK schedule "
                                        + "lyricOffset=" + lyricOffset + ", wordBegin=" + wordStart + ", wordDelay=" + lineWordDurations[i] + ", curPosition=" + curPosition
                                        + ", ondelay=" + ontime + ", delayOff=" + offtime + ", speed=" + playSpeed);
                            }
                        }
                    }
                    // No re-post after the last line.
                    if (matchedLineIndex == wordStarts.length - 1) {
                        return;
                    }
                    // The next pass lands two thirds of the way from the last off time to the next
                    // line. Example: delay 3000 and offtime 1200 give 3000 - 1800 * 2 / 3 = 1800
                    // ms.
                    int delay = (int) ((lineStartTimes[matchedLineIndex + 1] - curPosition) / playSpeed);
                    sendEmptyMessageDelayed(MSG_FLASHLIGHT_LYRIC_CHECK, delay - (delay - offtime) * 2 / 3);
                    break;
                }

                // Disables the remixer, then loads the track data and the style's samples for the
                // current song. initialized goes back to true only when either step fails, and
                // loadLightData re-enables the remixer on success.
                case MSG_DJ_CHECK_LIGHT: {
                    if (!djOpen) {
                        return;
                    }
                    initialized = false;
                    playerManager.setRtReMixerEnable(false);
                    String hash = playerManager.getHashvalue();
                    if (!loadTrackData(hash, true)) {
                        initialized = true;
                        break;
                    }
                    if (!loadLightData(djStyle, hash)) {
                        initialized = true;
                    }
                    break;
                }

                // When DJ is closing, a running remixer is switched off; if beat flash is open, it
                // is restarted through MSG_DJ_FLASHLIGHT_INIT.
                case MSG_DJ_CHANGE: {
                    // 智能DJ开启歌曲信息加载
                    if (djOpen) {
                        sendEmptyMessage(MSG_DJ_CHECK_LIGHT);
                        break;
                    }

                    // DJ关闭状态灯
                    boolean isRemixerEnable = playerManager.isRtReMixerEnable();
                    if (isRemixerEnable) {
                        playerManager.setRtReMixerEnable(false);
                    }
                    if (isRemixerEnable && lightOpen && lightStyle == 1) {
                        handler.obtainMessage(MSG_DJ_FLASHLIGHT_INIT, lightStyle, lightStyle).sendToTarget();
                    }
                    break;
                }

                // Reacts to the light being opened or closed. Closing unregisters the lyric
                // receiver for style 2 and resets through MSG_FC_INIT; both paths then refresh the
                // bluetooth light.
                case MSG_LIGHT_STATE_CHANGE: {
                    if (lightOpen) {
                        // arg1 carries the current style, which MSG_DJ_FLASHLIGHT_INIT reads as
                        // the previous style.
                        Message msg2 = obtainMessage(MSG_DJ_FLASHLIGHT_INIT, lightStyle, lightStyle);
                        msg2.sendToTarget();
                    } else {
                        if (lightStyle == 2) {
                            // cancel lyric receiver
                            BroadcastHelper.unregisterReceiver(lyricReceiver);
                        }

                        handler.sendEmptyMessage(MSG_FC_INIT);
                    }

                    refreshLight();

                    break;
                }

                // Messages run in queue order, so the reset from MSG_FC_SWITCH runs before the
                // lyric load or beat load posted after it.
                case MSG_DJ_FLASHLIGHT_INIT: {
                    int previousStyle = msg.arg1;

                    if (!lightOpen) {
                        return;
                    }

                    if (lightOn && lightAvailable) {
                        Message msg2 = handler.obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 1, 0);
                        handler.sendMessage(msg2);
                    }

                    sendEmptyMessage(MSG_FC_SWITCH);
                    if (lightStyle == 2) {
                        // The receiver is registered after the load is posted, so later
                        // lyric-ready broadcasts for new songs also trigger loading.
                        handler.obtainMessage(MSG_GET_LYRIC_DURATION, playerManager.getPlayingHashvalue()).sendToTarget();

                        // register broadcast
                        registerLyricReceiver();
                    } else if (lightStyle == 1) {
                        // Switching from lyric style to beat style drops the lyric receiver.
                        if (previousStyle == 2) {
                            // cancel lyric receiver
                            BroadcastHelper.unregisterReceiver(lyricReceiver);
                        }

                        handler.sendEmptyMessage(MSG_DJ_FLASHLIGHT_STATE);
                    }

                    break;
                }
                // Loads beat data for beat flash unless the remixer is on. If the song changed
                // while loading, the queued beat schedule is dropped so it does not flash for the
                // wrong song.
                case MSG_DJ_FLASHLIGHT_STATE: {
                    if (!lightOpen || lightStyle != 1) {
                        break;
                    }
                    if (playerManager.isRtReMixerEnable()) {
                        // dj with flashlight on
                        break;
                    }
                    String hash = playerManager.getHashvalue();
                    if (!loadTrackData(hash, false)) {
                        break;
                    }
                    // reread playing hash
                    String currentHash = playerManager.getHashvalue();
                    if (!TextUtils.isEmpty(currentHash) && !hash.equals(currentHash)) {
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(TAG, "getLight: next song before setLight");
                        }

                        removeMessages(MSG_FLASHLIGHT_LOAD_BEAT);
                        break;
                    }

                    break;
                }
                // arg1 is the colour. A repeat is ignored; otherwise its HSV form is cached in
                // hsv.
                case MSG_BLUETOOTHLIGHT_COLOR: {
                    int color = msg.arg1;
                    if (lightColor == color) {
                        // ignore when exist same color
                        break;
                    }
                    lightColor = color;
                    Color.colorToHSV(lightColor, hsv);
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug(TAG, "handleMessage: MSG_BLUETOOTHLIGHT_COLOR color=["
                                + Color.red(lightColor) + ", " + Color.green(lightColor)
                                + ", " + Color.blue(lightColor) + "], hsv=["
                                + hsv[0] + ", " + hsv[1] + ", " + hsv[2] + "]");
                    }
                    break;
                }

                // arg1 of 1 turns the bluetooth light on, and repeats of the current state are
                // ignored. Turning it off also sends a brightness 1 light message.
                case MSG_DJ_FLASHLIGHT_ON_OFF: {
                    boolean left = msg.arg1 == 1;
                    if (bluetoothLightOn == left) {
                        // ignore when exist same state
                        break;
                    }

                    bluetoothLightOn = left;
                    refreshLight();
                    if (!bluetoothLightOn) {
                        obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 1, 0).sendToTarget();
                    }
                    break;
                }

                // Repeats itself every 50 ms and sends brightness 1 while playing; only the
                // removeMessages calls in refreshLight stop it.
                case MSG_FLASHLIGHT_PRE_REFRESH: {
                    if (playing) {
                        obtainMessage(MSG_FLASHLIGHT_CHECK_LIGHT, 1, 0).sendToTarget();
                    }
                    sendMessageDelayed(obtainMessage(MSG_FLASHLIGHT_PRE_REFRESH), 50);
                    break;
                }

                // A lit light drops pending on and off light messages.
                case MSG_BLUETOOTHLIGHT_ON: {
                    lightOn = msg.arg1 == 1;
                    if (lightOn) {
                        removeMessages(MSG_FLASHLIGHT_CHECK_LIGHT);
                    }
                    break;
                }

                case MSG_BLUETOOTHLIGHT_AVAILABLE: {
                    lightAvailable = msg.arg1 == 1;
                    refreshLight();
                    break;
                }

                // Stops any pending DJ check and the remixer. With the light open, it also drops
                // the pending beat load and clears all light state.
                case MSG_MUSIC_NOT_PREPARE: {
                    removeMessages(MSG_DJ_CHECK_LIGHT);
                    playerManager.setRtReMixerEnable(false);
                    if (!lightOpen) {
                        break;
                    }

                    removeMessages(MSG_DJ_FLASHLIGHT_STATE);
                    resetState();
                    break;
                }

                default:
                    break;
            }
        }

        /**
         * Clears loaded beat and lyric data plus currentHash, so the next load for any hash, even
         * the same one, goes ahead.
         */
        public final void resetState() {
            cancelLightMessages();

            lyricLines = null;
            lineStartTimes = null;
            lineEndTimes = null;
            wordStarts = null;
            wordDurations = null;
            lyricOffset = 0;
            songPtsDrum = false;
            currentHash = null;
        }

        /**
         * The actions match those handled by lyricReceiver; registration uses the local variant in
         * BroadcastHelper.
         */
        public final void registerLyricReceiver() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zaltatro.dj.music.lyrloadsuccess");
            filter.addAction("action_music_not_prepare");
            filter.addAction("com.zaltatro.dj.music.lyrloadugc");
            filter.addAction("com.zaltatro.dj.music.lyrloadempty");
            filter.addAction("com.zaltatro.dj.music.lyrloadfail");
            BroadcastHelper.registerLocalReceiver(lyricReceiver, filter);
        }

        /**
         * Drops leading credit lines. Scans backward for the last line that starts within the
         * first 40 s and matches creditPattern, keeps everything after it in the manager's timing
         * fields and returns that start index. Returns -1 and leaves the fields unset when the
         * last line itself matches, when the only remaining line is null or one of two placeholder
         * texts, or when copying fails.
         */
        public final int clipLyricHead(LyricData lyricData) {
            // 裁剪开头的制作信息、鸣谢部分歌词
            long[] lineStarts = lyricData.getLineStartTimes();
            long[] lineEnds = lyricData.getLineDurations();
            long[][] wordStarts = lyricData.getWordStartTimes();
            long[][] wordDurations = lyricData.getWordDurations();
            String[][] lyrics = lyricData.getWordTexts();

            // 从后往前找40秒内最后一行制作信息
            int clipEffectPos = lyrics.length - 1;
            for (; clipEffectPos >= 0; clipEffectPos--) {
                if (lineStarts[clipEffectPos] <= 40 * 1000 && isLyricHeaderLine(lyrics[clipEffectPos])) {
                    break;
                }
            }
            if (LogUtils.toastEnabled) {
                LogUtils.debug(TAG, "clipLyricHead: clip head line=" + clipEffectPos);
            }

            int startPos = clipEffectPos + 1;
            // all lines are skipped
            if (clipEffectPos == lyrics.length - 1) {
                return -1;
            }

            if (startPos == lyrics.length - 1) {
                String[] line = lyrics[startPos];

                StringBuilder sb = new StringBuilder();
                if (line == null) {
                    return -1;
                }

                for (int i = 0; i < line.length; ++i) {
                    sb.append(line[i]);
                }
                if ("示例音乐  就是歌多".equals(sb.toString())
                        || "纯音乐，请欣赏".equals(sb.toString())) {
                    return -1;
                }
            }

            // Math.min keeps copyOfRange in bounds when a timing array is shorter than the text
            // array, giving an empty copy instead of an error.
            if (startPos != 0) {
                try {
                    FlashLightAndDjManager.this.lineStartTimes = Arrays.copyOfRange(lineStarts, Math.min(startPos, lineStarts.length), lineStarts.length);
                    FlashLightAndDjManager.this.lineEndTimes = Arrays.copyOfRange(lineEnds, Math.min(startPos, lineEnds.length), lineEnds.length);
                    FlashLightAndDjManager.this.wordStarts = Arrays.copyOfRange(wordStarts, Math.min(startPos, wordStarts.length), wordStarts.length);
                    FlashLightAndDjManager.this.wordDurations = Arrays.copyOfRange(wordDurations, Math.min(startPos, wordDurations.length), wordDurations.length);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            } else {
                // With nothing clipped, the array references from lyricData are stored as they
                // are.
                FlashLightAndDjManager.this.lineStartTimes = lineStarts;
                FlashLightAndDjManager.this.lineEndTimes = lineEnds;
                FlashLightAndDjManager.this.wordStarts = wordStarts;
                FlashLightAndDjManager.this.wordDurations = wordDurations;
            }

            return startPos;
        }

        /**
         * Joins the line's words and tests the whole text against creditPattern.
         */
        public final boolean isLyricHeaderLine(String[] wordArray) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < wordArray.length; ++i) {
                sb.append(wordArray[i]);
            }
            String first = sb.toString();
            return creditPattern.matcher(first).matches();
        }

        /**
         * start is the offset returned by clipLyricHead, so row i of lyricTexts maps to row i -
         * start of the clipped wordStarts and wordDurations. At the first word that equals a
         * colon: if it ends the line, the line's word arrays become null; otherwise the words up
         * to and including it are dropped. Example: ["a", ":", "im", " stupid"] has colonIndex 1,
         * so timings are kept from index 2. Line start times are unchanged.
         */
        public final boolean clipLyricChorus(int start, String[][] lyricTexts) {
            if (start < 0) {
                return false;
            }
            // 裁剪冒号及之前的部分 如：a:im stupid, 保留im stupid
            for (int i = start; i < lyricTexts.length; ++i) {
                String[] words = lyricTexts[i];

                boolean matchWords = false;
                int colonIndex = -1;
                for (int j = 0; j < words.length; ++j) {
                    if (":".equals(words[j]) || "：".equals(words[j])) {
                        matchWords = true;
                        colonIndex = j;
                        break;
                    }
                }
                if (!matchWords) {
                    continue;
                }
                if (colonIndex == words.length - 1) {
                    wordStarts[i - start] = null;
                    wordDurations[i - start] = null;
                } else {
                    long[] starts = wordStarts[i - start];
                    long[] durations = wordDurations[i - start];
                    int count = colonIndex + 1;
                    // If the timing arrays are missing or shorter than the number of words to
                    // drop, the line is emptied instead.
                    if (starts != null && durations != null
                            && count <= starts.length && count <= durations.length) {
                        wordStarts[i - start] = Arrays.copyOfRange(starts, count, starts.length);
                        wordDurations[i - start] = Arrays.copyOfRange(durations, count, durations.length);
                    } else {
                        wordStarts[i - start] = null;
                        wordDurations[i - start] = null;
                    }
                }
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(TAG, "clipLyricChorus: line=" + i + ", colonIndex=" + colonIndex);
                }
            }
            return true;
        }

        /**
         * lastPts returns to 0 so the next schedule starts from the playback position instead of
         * skipping earlier points; only these four light message types are removed.
         */
        public final void cancelLightMessages() {
            lastPts = 0;

            removeMessages(MSG_FLASHLIGHT_CHECK_LIGHT);
            removeMessages(MSG_FLASHLIGHT_LOAD_BEAT);
            removeMessages(MSG_FLASHLIGHT_CHECK);
            removeMessages(MSG_FLASHLIGHT_LYRIC_CHECK);
        }
    }

    public static class InstanceHolder {
        public static final FlashLightAndDjManager INSTANCE = new FlashLightAndDjManager();

        public static FlashLightAndDjManager getInstance() {
            return INSTANCE;
        }
    }


}
