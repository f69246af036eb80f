/*
 * Writes rows through the DAO helpers of this package and related ones, or straight through the
 * ContentResolver on the kugou_songs URI, then reads them back by id, name, path or hash. setUp
 * only builds KGCommonApplication, and each test writes and checks its own rows. The last test
 * checks that null, zero, unknown or negative input is answered with a refusal or a default value.
 */
package app.album.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.android.common.entity.RecentPlay;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.database.operators.SongAuthorIdDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.avatar.entity.AvatarCacheEntity;
import app.lyric.download.entity.LyricInfo;
import app.model.SongInfo;

/**
 * The music database: rows written and read back through the DAOs of app.album.classification,
 * which reach the manifest's KugouDJProvider (authority com.zaltatro.dj.provider) through the
 * application's ContentResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDatabaseTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        new KGCommonApplication(app, 0, true, 0L, 0L, null);
    }

    @Test
    public void recentPlaysAreListedNewestFirst() {
        assertTrue(RecentPlayDao.insertRecentPlay(101L, 11L, null) > 0);
        // Advancing the Robolectric clock five seconds gives the second play a strictly later
        // last-play time. Both the newest-first order and the comparison below rely on this.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The second play carries a fee album id while the first passes null, so the read-back can
        // tell which row is which.
        assertTrue(RecentPlayDao.insertRecentPlay(102L, 12L, "album-7") > 0);

        List<RecentPlay> plays = RecentPlayDao.getAllRecentPlays();
        assertEquals(2, plays.size());
        assertEquals(102L, plays.get(0).getSongid());
        assertEquals("album-7", plays.get(0).getFeeAlbumId());
        assertEquals(101L, plays.get(1).getSongid());
        assertTrue(plays.get(0).getLastPlaytime() > plays.get(1).getLastPlaytime());
        // The count must agree with the list: 2 rows written, 2 counted.
        assertEquals(2, RecentPlayDao.getRecentPlayCount());
    }

    @Test
    public void lyricIsStoredAndFoundByFileName() {
        LyricInfo info = new LyricInfo();
        info.setLyricId(42);
        info.setFileName("Singer - Song-abc.krc");
        info.setDefaultOffset(-300L);
        info.setUserSet(true);
        info.setSongHash("ABCDEF");
        // The download time is now, stored as a millisecond string, which is why
        // isDownloadExpired(42) below returns false.
        info.setLastDownloadTime(String.valueOf(System.currentTimeMillis()));
        assertTrue(LyricDao.insertLyric(info) > 0);

        // Lookups go by the exact file name the lyric was stored with. An unknown name answers -1
        // rather than throwing.
        assertEquals(42, LyricDao.getLyricId("Singer - Song-abc.krc"));
        assertEquals(-300L, LyricDao.getDefaultOffset("Singer - Song-abc.krc"));
        assertTrue(LyricDao.isUserSet(42));
        assertFalse(LyricDao.isDownloadExpired(42));
        assertEquals(-1, LyricDao.getLyricId("missing.krc"));
    }

    @Test
    public void avatarRecordIsCreatedThenUpdated() {
        assertTrue(AvatarDao.markAvatarDown(7, "Some Singer", 3));
        AvatarCacheEntity entity = AvatarDao.findByAuthorId(7);
        assertNotNull(entity);
        // The name is stored lowercased, so "Some Singer" comes back as "some singer".
        assertEquals("some singer", entity.getName());
        assertEquals(3, entity.getCount());

        // A second mark for the same author id 7 updates the existing row instead of adding one,
        // so the count reads 5 rather than 3.
        assertTrue(AvatarDao.markAvatarDown(7, "Some Singer", 5));
        assertEquals(5, AvatarDao.findByAuthorId(7).getCount());
        assertNull(AvatarDao.findByAuthorId(8));
    }

    @Test
    public void albumDownloadKeepsItsAvatarCount() {
        assertTrue(AlbumCache.recordAlbumDownload(31, 6));
        // getAlbumDownloadInfo returns a pair whose second value is the count passed when
        // recording, 6 here.
        assertEquals(Integer.valueOf(6), AlbumCache.getAlbumDownloadInfo(31).second);
    }

    @Test
    public void authorNameAndAvatarAreReadBack() {
        assertTrue(AuthorCache.insertAuthor("Author A", 5, "http://img.example/a.jpg"));
        assertEquals("Author A", AuthorCache.getAuthorName(5));
        assertEquals("http://img.example/a.jpg", AuthorCache.getAuthorAvatar(5));
    }

    @Test
    public void singerIdsSavedWithoutAHashAreFoundByFileName() {
        List<Integer> ids = Arrays.asList(12, 34);
        // With an empty hash and mix id 0, the singer ids are keyed by the file name alone. The
        // same three values are passed again to find them.
        assertTrue(SongAuthorIdDao.insertAuthorInfo(SongAuthorIdDao.AuthorDBInfo.create(ids, "Singer - Song.mp3", "", 0L)));
        assertEquals(ids, SongAuthorIdDao.findAuthorIds("Singer - Song.mp3", "", 0L));
    }

    @Test
    public void lyricFileOffsetIsStoredAndFoundByPath() {
        SongInfo record = new SongInfo();
        // The SongInfo setters stand in for the file table's columns. The title holds the lyric
        // path and fileSize holds the offset, so the offset update to 500 is read back through
        // getFileSize.
        record.setTitle("/sdcard/dj/lyrics/a.krc");
        record.setFileSize(250L);
        record.setPath("ext");
        record.setHash("HASH1");
        assertTrue(FileDao.insertFile(record) > 0);
        FileDao.updateOffsetByPath("/sdcard/dj/lyrics/a.krc", 500L);

        SongInfo found = FileDao.findByPath("/sdcard/dj/lyrics/a.krc");
        assertNotNull(found);
        assertEquals(500L, found.getFileSize());
        assertNull(FileDao.findByPath("/sdcard/dj/lyrics/b.krc"));
    }

    @Test
    public void songRowIsReadBackThroughTheProvider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("display_name", "Singer - Song");
        values.put("hashValue", "0123ABCD");
        values.put("charge", 1);
        // This writes to the provider URI directly, bypassing the DAOs. A non-null URI back shows
        // a row was inserted.
        Uri row = resolver.insert(Uri.parse("content://com.zaltatro.dj.provider/kugou_songs"), values);
        assertNotNull(row);
        Cursor cursor = resolver.query(Uri.parse("content://com.zaltatro.dj.provider/kugou_songs"),
                new String[]{"display_name"}, "hashValue = ?", new String[]{"0123abcd"}, null);
        assertNotNull(cursor);
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("Singer - Song", cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void mixIdIsFoundByAlbumAndHash() {
        ContentValues values = new ContentValues();
        values.put("album_id", 7);
        values.put("hash_std", "abcd0123");
        values.put("mix_id", 555L);
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://com.zaltatro.dj.provider/kugou_songs"), values));

        // The row is found by album id 7 together with the hash_std value, and its mix_id, 555, is
        // returned.
        assertEquals(555L, MusicDao.queryMixIdByAlbum(7, "abcd0123"));
    }

    @Test
    public void invalidInputIsRefusedWithoutWriting() {
        // A null lyric gives -1 and author id 0 is refused. Lyric id 999 was never stored, so it
        // counts as expired, and a negative limit yields an empty list.
        assertEquals(-1L, LyricDao.insertLyric(null));
        assertFalse(AvatarDao.markAvatarDown(0, "Nobody", 1));
        assertTrue(LyricDao.isDownloadExpired(999));
        assertEquals(0, RecentPlayDao.getTopRecentPlays(-5).size());
    }
}
