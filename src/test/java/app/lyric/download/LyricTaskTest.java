/*
 * Tests LyricTask, built from a LyricSearchRequest, which looks up the stored lyric by its lyric
 * id. storeLyric writes a two-line LRC file and records it through LyricDao with a last download
 * time. A fresh record makes the task local with the file's path. A record three days old makes it
 * an update task that still keeps the stored path after download. An id with no record makes a
 * network task that ends with no path and error type E1.
 */
package app.lyric.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.album.classification.LyricDao;
import app.lyric.download.entity.LyricInfo;
import app.model.LyricSearchRequest;

/**
 * The lyric of the playing song as LyrAndAvatarOperation asks for it: a LyricTask per request,
 * local when the lyric store (KugouDJProvider) holds the file of its lyric id, else fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The application object is built before each test, ahead of any LyricDao or LyricTask
        // use.
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
    }

    /**
     * Records the id, the file path and the last download time as decimal epoch milliseconds; a
     * positive insert result is required.
     */
    private String storeLyric(int lyricId, long lastDownload) throws Exception {
        File file = folder.newFile("lyric-" + lyricId + ".lrc");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("[00:01.00]first line\n[00:03.00]second line\n".getBytes("UTF-8"));
        }
        LyricInfo info = new LyricInfo();
        info.setLyricId(lyricId);
        info.setFileName(file.getPath());
        info.setLastDownloadTime(String.valueOf(lastDownload));
        assertTrue(LyricDao.insertLyric(info) > 0);
        return file.getPath();
    }

    /**
     * Only the lyric id and the file hash differ between tests.
     */
    private static LyricSearchRequest request(String lyricId, String fileHash) {
        LyricSearchRequest request = new LyricSearchRequest();
        request.setId(9L);
        request.setTrack("Song");
        request.setLyricId(lyricId);
        request.setFileHash(fileHash);
        return request;
    }

    @Test
    public void aStoredLyricIsShownFromItsFile() throws Exception {
        // A current timestamp makes the record fresh.
        String path = storeLyric(42, System.currentTimeMillis());

        LyricTask task = new LyricTask(request("42", "HASH1"));

        assertTrue(task.isLocal());
        assertFalse(task.isNetworkTask());
        assertTrue(task.needsReset());
        assertEquals("HASH1", task.getHash());
        assertEquals(path, task.getLyricPath());
        // The path points at the real file, which parses into its two lines.
        LyricParseResult result = DeviceMonitor.getInstance().parse(task.getLyricPath());
        assertFalse(result.hasError);
        assertEquals(2, result.lyricData.getWords().length);
    }

    @Test
    public void anExpiredLyricIsShownAndFetchedAgain() throws Exception {
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days back, an age the test expects to count
        // as expired.
        String path = storeLyric(43, System.currentTimeMillis() - 3L * 24 * 3600 * 1000);

        LyricTask task = new LyricTask(request("43", "HASH2"));

        assertTrue(task.isUpdateTask());
        assertTrue(task.isNetworkTask());
        assertFalse(task.needsReset());
        // Even after download, the path stays on the stored file.
        task.download();
        assertEquals(path, task.getLyricPath());
    }

    @Test
    public void aLyricNoStoreHoldsEndsWithAnError() {
        // No record exists for id 77.
        LyricTask task = new LyricTask(request("77", "HASH3"));

        assertTrue(task.isNetworkTask());
        assertFalse(task.isUpdateTask());
        task.download();
        assertNull(task.getLyricPath());
        assertNotNull(task.getError());
        assertEquals("E1", task.getError().getErrorType());
    }
}
