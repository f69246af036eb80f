/*
 * Runs song downloads end to end: each test registers song bytes with the loopback tracker, builds
 * a KGFile for the song, adds it to the download holder and follows the job through the states the
 * listener records. The listener is called off the test thread, so its two collections are
 * concurrent types: `states` keeps each job's own history and `order` keeps the sequence across
 * jobs. setUp binds the background service and starts the server before registering the listener,
 * and tearDown undoes this in reverse. Each test waits in BackgroundService.await until ended()
 * holds, then checks the queue, the download records and the bytes on disk.
 */
package com.zaltatro.common.filemanager.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.AppConstants;
import app.download.local.callback.DownloadCallbackRegistry;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TrackerEndpoints;

/**
 * Song downloads through the program's queue: FileServiceUtil in the UI process reaches FileManagerImpl (binder 2
 * of BinderPool in the :djbg process), which records the files, queues their jobs under the download holder and
 * has the tracker of the loopback server asked for each song; the files end in the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadQueueTest {
    /**
     * The queue and record queries take this integer holder type, while the add and delete calls
     * take the holder object FileHolderPool.DOWNLOADHOLDER.
     */
    private static final int DOWNLOAD = FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();

    /**
     * Job id to every state reported for it, in arrival order; computeIfAbsent on the concurrent
     * map creates a job's list only once, even when two callbacks for it arrive together.
     */
    private final Map<Long, List<FileDownloadState>> states = new ConcurrentHashMap<>();
    /**
     * Entries of the form "id:state" for all jobs, so indexOf can tell whether one job's state
     * came before another job's.
     */
    private final List<String> order = new CopyOnWriteArrayList<>();
    private final DownloadCallbackRegistry listener = new DownloadCallbackRegistry() {
        @Override
        public void onStateChanged(long id, KGDownloadingInfo info, int error) {
            // The error argument is not recorded; the tests judge outcomes only by the states.
            states.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(info.getStateNow());
            order.add(id + ":" + info.getStateNow());
        }
    };

    @Before
    public void setUp() {
        // The service is bound and the server started before the listener is registered, so the
        // server is up before any job asks it for a song.
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        LoopbackServer.start();
        listener.registerCallbacks(false);
    }

    @After
    public void tearDown() {
        listener.unregisterCallbacks();
        LoopbackServer.stop();
    }

    /**
     * Deterministic content: byte i is i*13 + seed cut to 8 bits, so seed 5 gives 5, 18, 31, … and
     * at i = 20 gives 265, stored as 9. Distinct seeds make distinct files, so a mix-up between
     * songs fails the byte comparison.
     */
    private static byte[] songBytes(int size, int seed) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 13 + seed);
        }
        return bytes;
    }

    /** The song's file as the fee download task hands it on: KGMusic's file of the chosen quality, class 1. */
    private static KGFile song(String hash, String name) {
        KGMusic music = new KGMusic();
        music.setHashValue(hash);
        music.setDisplayName(name);
        KGFile file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
        file.setClassid(1);
        return file;
    }

    /**
     * Looks up the download record by the file's user key; the tests read its download state,
     * which is 1 after success and 0 after failure.
     */
    private static KGFileDownloadInfo record(String fileKey) {
        return FileServiceUtil.getFileDownloadInfoByKey(fileKey);
    }

    /**
     * Holds once either terminal state has been seen, so the waits end whether the job succeeded
     * or failed.
     */
    private static boolean ended(List<FileDownloadState> states) {
        return states.contains(FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED)
                || states.contains(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED);
    }

    @Test
    public void twoSongsAreQueuedAndDownloadedIntoTheDownloadFolder() throws Exception {
        // 200 KiB (204800 bytes) and 90 KiB (92160 bytes) with different seeds, so the two
        // downloads cannot pass for each other.
        byte[] first = songBytes(200 * 1024, 5);
        byte[] second = songBytes(90 * 1024, 9);
        TrackerEndpoints.addSong("0a1b2c3d0a1b2c3d0a1b2c3d0a1b2c3d", "mp3", 320000, first);
        TrackerEndpoints.addSong("4e5f6a7b4e5f6a7b4e5f6a7b4e5f6a7b", "mp3", 128000, second);

        KGFile[] files = {song("0a1b2c3d0a1b2c3d0a1b2c3d0a1b2c3d", "Singer - Queued One"),
                song("4e5f6a7b4e5f6a7b4e5f6a7b4e5f6a7b", "Singer - Queued Two")};
        // With false the jobs are only added, not started, as the empty-queue check below shows;
        // the other tests pass true and never call startDownload.
        long[] ids = FileServiceUtil.addDownloadFilesReturnIds(files, FileHolderPool.DOWNLOADHOLDER, false);
        assertEquals(2, ids.length);
        assertTrue(ids[0] > 0 && ids[1] > 0);
        // added, not started: nothing in the download holder's queue yet
        assertTrue(FileServiceUtil.getDownloadingInfoInQueueByHolder(DOWNLOAD).isEmpty());

        // Both starts are issued back to back, so the queue holds both jobs at the same moment,
        // which the ordering check below relies on.
        assertTrue(FileServiceUtil.startDownload(ids[0]));
        assertTrue(FileServiceUtil.startDownload(ids[1]));
        assertTrue(BackgroundService.await(() -> ended(states.get(ids[0])) && ended(states.get(ids[1]))));

        for (long id : ids) {
            List<FileDownloadState> seen = states.get(id);
            // Even a job with nothing ahead of it reports waiting first, before it reaches
            // downloading.
            assertEquals(FileDownloadState.FILE_DOWNLOAD_STATE_WAITING, seen.get(0));
            assertTrue(seen.contains(FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING));
            assertEquals(FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED, seen.get(seen.size() - 1));
        }
        // one download at a time: the second song starts only after the first is done
        assertTrue(order.indexOf(ids[1] + ":" + FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING)
                > order.indexOf(ids[0] + ":" + FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED));

        // Only the first song's parent folder is compared; the second is checked by its content.
        File folder = new File(AppConstants.defaultDownloadPath);
        // The stored file is read back to get the path it was given once the download finished.
        KGFile done1 = FileServiceUtil.getFileById(files[0].getFileid());
        KGFile done2 = FileServiceUtil.getFileById(files[1].getFileid());
        assertEquals(folder.getAbsolutePath(), new File(done1.getFilepath()).getParentFile().getAbsolutePath());
        assertArrayEquals(first, Files.readAllBytes(new File(done1.getFilepath()).toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(done2.getFilepath()).toPath()));
        // finished jobs leave the queue; both download records stay with the holder, done
        assertTrue(FileServiceUtil.getDownloadingInfoInQueueByHolder(DOWNLOAD).isEmpty());
        // The holder keeps a record for each of the two songs after their jobs leave the queue.
        assertEquals(2, FileServiceUtil.getFileDownloadInfoByHolder(DOWNLOAD).size());
        assertEquals(1, record(files[0].getFileuserkey()).getDownloadState());
        assertEquals(1, record(files[1].getFileuserkey()).getDownloadState());
    }

    @Test
    public void aSongTheServerRefusesEndsFailed() throws Exception {
        // The refused flag is set on the registration that addSong returns, so the tracker turns
        // this song down.
        TrackerEndpoints.addSong("badc0ffebadc0ffebadc0ffebadc0ffe", "mp3", 128000, songBytes(4096, 1)).refused = true;

        KGFile file = song("badc0ffebadc0ffebadc0ffebadc0ffe", "Singer - Refused");
        // With true the job starts at once; getJobID is the id the listener reports states under.
        long id = FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true).getJobID();
        assertTrue(BackgroundService.await(() -> ended(states.get(id))));

        List<FileDownloadState> seen = states.get(id);
        assertEquals(FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, seen.get(seen.size() - 1));
        assertTrue(FileServiceUtil.getDownloadingInfoInQueueByHolder(DOWNLOAD).isEmpty());
        // The record stays after the failure, with download state 0.
        assertEquals(0, record(file.getFileuserkey()).getDownloadState());
        // No file is left under the display name with the song's extension.
        assertFalse(new File(AppConstants.defaultDownloadPath, "Singer - Refused.mp3").exists());
    }

    @Test
    public void aSongOnDiskIsNotDownloadedAgain() throws Exception {
        // 64 KiB, 65536 bytes.
        byte[] bytes = songBytes(64 * 1024, 3);
        TrackerEndpoints.addSong("77aa77aa77aa77aa77aa77aa77aa77aa", "mp3", 128000, bytes);

        KGFile file = song("77aa77aa77aa77aa77aa77aa77aa77aa", "Singer - Once");
        long id = FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true).getJobID();
        assertTrue(id > 0);
        assertTrue(BackgroundService.await(() -> ended(states.get(id))));
        assertEquals(1, record(file.getFileuserkey()).getDownloadState());

        // asked again: the file is already in the download folder, so no job (id 0) and no download
        KGFile again = song("77aa77aa77aa77aa77aa77aa77aa77aa", "Singer - Once");
        assertEquals(0, FileServiceUtil.addDownloadFile(again, FileHolderPool.DOWNLOADHOLDER, true).getJobID());
        assertTrue(FileServiceUtil.getDownloadingInfoInQueueByHolder(DOWNLOAD).isEmpty());
        // The stored file still holds the bytes of the first download.
        assertArrayEquals(bytes, Files.readAllBytes(new File(FileServiceUtil.getFileById(file.getFileid()).getFilepath()).toPath()));
    }

    @Test
    public void aDownloadedSongIsFoundByItsHashAtItsQuality() throws Exception {
        TrackerEndpoints.addSong("3d3d3d3d3d3d3d3d3d3d3d3d3d3d3d3d", "mp3", 128000, songBytes(48 * 1024, 6));
        KGFile file = song("3d3d3d3d3d3d3d3d3d3d3d3d3d3d3d3d", "Singer - Found");
        long id = FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true).getJobID();
        assertTrue(BackgroundService.await(() -> ended(states.get(id))));

        // what the song's download marks read: slot 1 is the standard quality, done
        KGFileDownloadInfo[] infos = FileServiceUtil.getFileDownloadInfosByMixIdHash(0, "3d3d3d3d3d3d3d3d3d3d3d3d3d3d3d3d", FileHolderPool.DOWNLOADHOLDER);
        assertNotNull(infos);
        assertNotNull(infos[1]);
        assertEquals(1, infos[1].getDownloadState());
    }

    @Test
    public void aDownloadedSongRemovedFromTheHolderIsDeleted() throws Exception {
        TrackerEndpoints.addSong("55cc55cc55cc55cc55cc55cc55cc55cc", "mp3", 128000, songBytes(32 * 1024, 8));
        KGFile file = song("55cc55cc55cc55cc55cc55cc55cc55cc", "Singer - Removed");
        long id = FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true).getJobID();
        assertTrue(BackgroundService.await(() -> ended(states.get(id))));
        // The path is taken before the removal, because the file record is gone afterwards.
        File onDisk = new File(FileServiceUtil.getFileById(file.getFileid()).getFilepath());
        assertTrue(onDisk.exists());

        // what the download list's remove does (DownloadQueueManager.removeDownload)
        assertTrue(FileServiceUtil.deleteFileHolderByIDAndHolder(file.getFileid(), FileHolderPool.DOWNLOADHOLDER, true));
        assertFalse(onDisk.exists());
        assertTrue(FileServiceUtil.getFileDownloadInfoByHolder(DOWNLOAD).isEmpty());
        // The file record itself is removed, not only its link to the holder.
        assertEquals(null, FileServiceUtil.getFileById(file.getFileid()));
    }
}
