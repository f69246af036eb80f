/*
 * Runs song downloads through DownloadEngine against the loopback server's tracker and file
 * storage. Each song's url comes from a UrlRequestor, is wrapped in a KGDownloadKey, converted to
 * the engine's file info and started with a target path. The engine's callback records every state
 * per key and counts down the shared latch on a final state, so each test arms done with the
 * number of downloads before starting them and then awaits it.
 */
package com.zaltatro.common.filemanager.downloadengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.KGDownloadKey;
import com.zaltatro.common.filemanager.protocol.BaseNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.CommNetSongUrlInfo;
import com.zaltatro.common.filemanager.protocol.FeeOption;
import com.zaltatro.common.filemanager.protocol.UrlRequestor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.AppConstants;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TrackerEndpoints;

/**
 * Song downloads as the file manager runs them: the tracker is asked for each song's URL (the
 * download requestor of SongUrlMaker), the download key becomes the engine's file info, and the
 * engine downloads into the temp path and moves the file into the download folder, against the
 * loopback server's tracker and file storage.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {
    /**
     * Every state reported per key, in order of arrival. The map is concurrent because callbacks
     * come from engine threads.
     */
    private final Map<String, List<Integer>> states = new ConcurrentHashMap<>();
    /**
     * The succeeded or failed info for each key, which holds the target path and error code.
     */
    private final Map<String, DownloadStateInfo> finals = new ConcurrentHashMap<>();
    /**
     * Set by each test to the number of downloads it expects, before starting any of them, since
     * callbacks may arrive at once.
     */
    private CountDownLatch done;
    private DownloadEngine engine;

    @Before
    public void setUp() {
        LoopbackServer.start();
        engine = new DownloadEngine(new Engine.IDownloadCallback() {
            @Override
            public void onDownloadStateChanged(String key, DownloadStateInfo info) {
                states.computeIfAbsent(key, k -> new ArrayList<>()).add(info.getState());
                // Only succeeded and failed end a download, and each ending counts down the latch
                // once.
                if (info.getState() == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal()
                        || info.getState() == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
                    finals.put(key, info);
                    done.countDown();
                }
            }

            @Override
            public void onDownloadStatus(String key, DownloadStatusInfo info) {
            }
        });
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    /**
     * Builds repeatable content. With seed 1, i=0 gives 1 and i=1 gives 32, and the byte cast
     * wraps modulo 256, so different seeds give different files.
     */
    private static byte[] songBytes(int size, int seed) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + seed);
        }
        return bytes;
    }

    private static CommNetSongUrlInfo askTracker(String hash) {
        FeeOption option = FeeOption.createFeePotion("", "download", false, "", 0, 0, 0);
        // Asks the tracker for the highest quality download url of the hash; the returned info
        // carries the url, size, bit rate and error details.
        return new UrlRequestor(hash, "song", AudioQuality.QUALITY_HIGHEST.getType(), false, false, false, option,
                false, false, false, false, null, false, null).getUrl();
    }

    /** Starts the file as RuntimeFile does: its key's file info, and the target in the download folder. */
    private boolean start(long fileId, CommNetSongUrlInfo info, String target) {
        // Temp files sit in the cache directory as id.kgtmp; the first test checks that this file
        // is gone after success.
        File temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileId + ".kgtmp");
        // A missing url becomes an empty url array, not an array holding null.
        String[] urls = info.getUrl() == null ? new String[0] : new String[]{info.getUrl()};
        // The callbacks report this download under its fileId as text, which is why the tests look
        // up "1", "2" and "3".
        KGDownloadKey key = new KGDownloadKey(fileId, temp.getAbsolutePath(), info.getFileSize(), urls, 0, info.getHash(),
                info.getHash(), info.getQuality(), info.getExtName(), false, 1, "", 1, "", 0L, new TrackerExtraParam(),
                false, true, info.getBitRate(), 0L, false, false, 0, false, "", false, false, 0);
        DownloadOption option = new DownloadOption(3, true, false, false, false, false, 0);
        // The engine moves the finished temp file to this path.
        option.setTargetPath(target, 0);
        return engine.startDownload(KGDownloadKey.toDJDownloadFileInfo(key), option);
    }

    @Test
    public void twoSongsAreDownloadedIntoTheDownloadFolder() throws Exception {
        byte[] first = songBytes(300 * 1024, 1);
        byte[] second = songBytes(120 * 1024, 7);
        TrackerEndpoints.addSong("A1B2C3", "mp3", 320000, first);
        TrackerEndpoints.addSong("D4E5F6", "mp3", 128000, second);
        File folder = new File(AppConstants.defaultDownloadPath);

        // The song was added as A1B2C3 but is asked for in lower case, and must still be found.
        CommNetSongUrlInfo info1 = askTracker("a1b2c3");
        CommNetSongUrlInfo info2 = askTracker("D4E5F6");
        assertTrue(info1.isUseful());
        // 300 * 1024 gives 307200 bytes, the size the tracker reports.
        assertEquals(first.length, info1.getFileSize());
        assertEquals(320000, info1.getBitRate());

        done = new CountDownLatch(2);
        assertTrue(start(1L, info1, new File(folder, "Singer - First.mp3").getAbsolutePath()));
        assertTrue(start(2L, info2, new File(folder, "Singer - Second.mp3").getAbsolutePath()));
        assertTrue(done.await(20, TimeUnit.SECONDS));

        for (String key : new String[]{"1", "2"}) {
            // Each download's first reported state must be downloading.
            assertEquals(FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING.ordinal(), (int) states.get(key).get(0));
            assertEquals(FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal(), finals.get(key).getState());
            assertEquals(DownloadStateInfo.ERROR_DONE, finals.get(key).getError());
        }
        File file1 = new File(finals.get("1").getTargetPath());
        assertEquals(folder.getAbsolutePath(), file1.getParentFile().getAbsolutePath());
        assertArrayEquals(first, Files.readAllBytes(file1.toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(finals.get("2").getTargetPath()).toPath()));
        // The temp file of a finished download must not be left behind.
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "1.kgtmp").exists());
    }

    @Test
    public void aSongTheServerRefusesEndsFailed() throws Exception {
        // The refused flag makes the tracker answer this hash with its refusal code.
        TrackerEndpoints.addSong("BADBAD", "mp3", 128000, songBytes(1024, 3)).refused = true;

        CommNetSongUrlInfo refused = askTracker("BADBAD");
        assertFalse(refused.isUseful());
        assertEquals(BaseNetSongUrlInfo.ERROR_SERVER, refused.getErrorType());
        // The net error id is the tracker's refusal code as a string.
        assertEquals(String.valueOf(TrackerEndpoints.ERR_REFUSED), refused.getNetEID());

        // A URL the storage answers with an error: the file ends failed and nothing reaches the folder.
        CommNetSongUrlInfo stale = askTracker("BADBAD");
        // The url is set by hand to the file host, so the engine reaches storage even though the
        // tracker refused.
        stale.setUrl("https://" + TrackerEndpoints.FILE_HOST + "/v5/file?hash=BADBAD");
        File target = new File(AppConstants.defaultDownloadPath, "Singer - Refused.mp3");
        done = new CountDownLatch(1);
        assertTrue(start(3L, stale, target.getAbsolutePath()));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal(), finals.get("3").getState());
        // The storage's error answer must end the download with ERROR_HTTP_STATUS.
        assertEquals(DownloadStateInfo.ERROR_HTTP_STATUS, finals.get("3").getError());
        // A failed download must leave no file at its target.
        assertFalse(target.exists());
    }
}
