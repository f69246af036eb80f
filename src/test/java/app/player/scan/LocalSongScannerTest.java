/*
 * Registers a media store provider that returns five fixed audio rows, runs scanLocalSongs against
 * it, and checks which two rows are kept and in what order. It also checks how a combined
 * "artist-title" title is split when the artist column holds "<unknown>". The provider ignores the
 * projection, selection and sort order it is given, so any filtering and ordering in the result
 * comes from the scanner itself.
 */
package app.player.scan;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.dj.business.uploadsong.entity.LocalSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The local songs the upload page lists (UploadFragment calls scanLocalSongs): the phone's audio files as the
 * media store reports them, with what is too small, too short or not an mp3 left out, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSongScannerTest {

    /** The phone's media store, holding the audio files of this test. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The columns of every row the cursor returns; query always uses these, whatever
         * projection is asked for.
         */
        static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Expected outcome per row: rows 1 and 2 are kept, row 3 lasts only 5 s, row 4 is a
            // flac file and row 5 is 500 bytes. Dates 300 and 100 put row 2 before row 1.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            cursor.addRow(new Object[]{1L, "Singer A-Song One", "<unknown>", "Album", "/sdcard/Music/one.mp3", 240000, 4000000L, 100L});
            // The upper-case .MP3 extension is expected to pass, so the extension check must not
            // depend on letter case.
            cursor.addRow(new Object[]{2L, "Song Two", "Singer B", "Album", "/sdcard/Music/two.MP3", 180000, 3000000L, 300L});
            cursor.addRow(new Object[]{3L, "Ring", "Phone", "", "/sdcard/Ringtones/ring.mp3", 5000, 80000L, 400L});
            cursor.addRow(new Object[]{4L, "Live", "Singer C", "", "/sdcard/Music/live.flac", 300000, 9000000L, 500L});
            cursor.addRow(new Object[]{5L, "Tiny", "Singer D", "", "/sdcard/Music/tiny.mp3", 60000, 500L, 600L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining overrides return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void mp3FilesOfHalfAMinuteOrMoreAreListedNewestFirst() {
        // Registers the provider under MediaStore.AUTHORITY, so resolver queries on media store
        // URIs reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        List<LocalSong> songs = LocalSongScanner.scanLocalSongs(RuntimeEnvironment.getApplication());

        assertEquals(2, songs.size());
        assertEquals("Song Two", songs.get(0).title);
        assertEquals("Singer B", songs.get(0).artist);
        assertEquals("/sdcard/Music/two.MP3", songs.get(0).path);
        // "artist-title" in the title gives both
        assertEquals("Song One", songs.get(1).title);
        assertEquals("Singer A", songs.get(1).artist);
        assertEquals(240000, songs.get(1).duration);
    }
}
